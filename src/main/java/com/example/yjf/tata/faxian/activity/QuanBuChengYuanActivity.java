/*
 * Shows the members of one circle as a paged list with pull-to-refresh, load-more and a follow
 * button on each row. The circle id comes from the "circle_id" intent extra. getDataFromNet and
 * getMoreDataFromNet post the same member-list request with the current pager value, and both pass
 * the reply to processData. processData either replaces or extends the shared list, then rebuilds
 * or notifies the adapter. QuanChengYuanAdapter draws each row from that list and, by the row's
 * attention code, wires its button to guanzhu, huiguan or quxiaoguanzhu, each of which posts a
 * follow change and reloads page 1 when the server answers with code 200.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ChengYuanListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuanBuChengYuanActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private ListView lv_quan_chengyuan;
    private QuanChengYuanAdapter quanChengYuanAdapter;
    /**
     * Set once in initData from the launching intent and sent with every member-list request;
     * getStringExtra gives null here if the extra is absent.
     */
    private String circle_id;;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent to the server, starting at 1. getDataFromNet resets it to 1, and each
     * load-more adds 1 before requesting, so the first scroll to the bottom asks for page 2 and
     * the next for page 3.
     */
    private int pager = 1;
    /**
     * Most recent non-empty page that processData stored. Refresh sets it back to null, and the
     * load-more listener reads it to decide whether to stop paging.
     */
    private List<ChengYuanListBean.ContentBean> content;
    /**
     * Every row shown so far and the adapter's only data source. It is changed only inside the
     * runnable that processData posts, and item clicks index into it by position.
     */
    private List<ChengYuanListBean.ContentBean> list = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.fx_ckqbcy_activity;
    }

    @Override
    protected void initView() {
        // The back button and the title sit inside the included title bar, so they are looked up
        // under title_include rather than directly on the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_quan_chengyuan = (ListView) view.findViewById(R.id.lv_quan_chengyuan);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        //条目点击事件
        lv_quan_chengyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which lines up with the rows because getCount
                // returns list.size(); the size check skips the click when the list is empty.
                if(list.size() > 0){
                    ChengYuanListBean.ContentBean contentBean = list.get(position);

                    if(contentBean != null){
                        String follower_id = contentBean.getFollower_id();
                        Intent intent = new Intent(QuanBuChengYuanActivity.this,ChengYuanXiangQingActivity.class);
                        // The detail screen receives this member's follower_id under the key
                        // "user_id".
                        intent.putExtra("user_id",follower_id);
                        startActivity(intent);
                    }
                }
            }
        });
        //刷新和加载更多
        /**
         * 设置了各种监听
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reload runs only after the 1500 ms delay, and the network check is made at
                // that moment rather than when the gesture started.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override public void run() {

                        //如果有网就刷新数据
                        if (AppUtils.IsHaveInternet(App.context)) {

                            // Resetting pager and clearing content lets paging start over after a
                            // refresh, even if load-more had earlier reached its stop state;
                            // setNoMoreData(false) below re-enables the footer for the same
                            // reason.
                            pager = 1;
                            content = null;

                            //重新请求网络数据
                            getDataFromNet();

                            // finishRefresh is called as soon as the request has been started, so
                            // the header closes before processData replaces the rows.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // Offline, the header is still closed and the footer re-enabled, but
                            // list, content and pager stay as they were.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                //可以在这里调用接口加载更多数据页面
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Paging stops only when content is a non-null empty list; while
                            // content is null or holds rows, pager is advanced and the next page
                            // is requested.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is bumped before the call so getMoreDataFromNet sends the
                                // new number; for example, 1 becomes 2 on the first load-more.
                                pager = pager + 1;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

    }

    @Override
    protected void initData() {
        tv_title.setText("成员");

        // Must be read before getDataFromNet, because the request builder reads circle_id when it
        // is built.
        circle_id = getIntent().getStringExtra("circle_id");
        getDataFromNet();
    }

    /**
     * 加载更多的时候调用的
     */
    public void getMoreDataFromNet() {
        // Returns with no message when offline; the load-more listener has already checked
        // connectivity and shown its own toast.
        if(!AppUtils.IsHaveInternet(this)){
            return;
        }
        // The dialog opened here is closed in onResponse or onError, whichever the callback
        // reaches.
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_circle/circle_people_list.do")
                .addParams("device_id", AppUtils.getId(this))
                .addParams("pager", pager + "")
                .addParams("circle_id", circle_id)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    /**
                     * 解析网络返回的数据
                     * @param response
                     * @return
                     * @throws IOException
                     */
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // body().string() consumes the body, so parsing happens here and the raw
                        // text is returned to onResponse. isMore true makes processData append
                        // this page, and an empty body leaves the list as it is.
                        String result = response.body().string();
                        //得到json字符串数据了
                        if (!TextUtils.isEmpty(result)) {
                            processData(result, true);
                        }
                        return result;
                    }

                    /**
                     * 联网成功
                     * @param response
                     */
                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }

                    /**
                     * 联网失败
                     * @param request
                     * @param e
                     */
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }
                });

    }
    /**
     * 联网
     */
    public void getDataFromNet() {
        // Always asks for page 1, so refresh, initData and the three follow actions all reload
        // from the first page.
        pager = 1;
        if(!AppUtils.IsHaveInternet(this)){
            return;
        }
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_circle/circle_people_list.do")
                .addParams("device_id", AppUtils.getId(this))
                .addParams("pager", pager + "")
                .addParams("circle_id", circle_id)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    /**
                     * 解析网络返回的数据
                     * @param response
                     * @return
                     * @throws IOException
                     */
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        //得到json字符串数据了
                        if (!TextUtils.isEmpty(result)) {
                            // isMore false makes processData replace the current rows with this
                            // page.
                            processData(result, false);
                        }
                        return result;
                    }

                    /**
                     * 联网成功
                     * @param response
                     */
                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }

                    /**
                     * 联网失败
                     * @param request
                     * @param e
                     */
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }
                });

    }

    /**
     * Parses the JSON into a bean first, then posts all list and adapter changes through
     * App.handler in one runnable. A null bean, null content or an empty page changes nothing, so
     * an empty reply keeps whatever rows are already shown.
     */
    private void processData(String result, final boolean isMore) {
        //json-->bean数据
        final ChengYuanListBean chengYuanListBean = JsonUtil.parseJsonToBean(result, ChengYuanListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {

                if(chengYuanListBean != null && chengYuanListBean.getContent() != null && chengYuanListBean.getContent().size() != 0){

                    // A first-page load clears the old rows and binds a new adapter; a later page
                    // is appended and the existing adapter is only notified.
                    if(!isMore){
                        if(list.size()!=0){
                            list.clear();//------------------------清空----------------
                        }
                        content = chengYuanListBean.getContent();

                        if (content != null) {
                            list.addAll(content);
                        }
                        //设置适配器
                        quanChengYuanAdapter = new QuanChengYuanAdapter();
                        lv_quan_chengyuan.setAdapter(quanChengYuanAdapter);
                    }else{
                        content = chengYuanListBean.getContent();
                        list.addAll(content);
                        //刷新适配器
                        if (quanChengYuanAdapter == null) {
                            quanChengYuanAdapter = new QuanChengYuanAdapter();
                            lv_quan_chengyuan.setAdapter(quanChengYuanAdapter);
                        } else {
                            quanChengYuanAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener in initListener, so the switch has
        // a single case.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }


    /**
     * Reads the activity's list directly, so every change to list must be followed by setAdapter
     * or notifyDataSetChanged, as processData does.
     */
    public class QuanChengYuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
           ViewHoler viewHoler = null;
            // A row's child views are found once when it is inflated, stored as its tag and reused
            // each time the row is recycled for another member.
            if(view == null){
                view = LayoutInflater.from(App.context).inflate(R.layout.fx_quan_chengyuan_list_item,null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            }else{
                viewHoler = (ViewHoler) view.getTag();
            }

            if(list != null){
                final ChengYuanListBean.ContentBean contentBean = list.get(i);

                if(contentBean != null){
                    String nick_name = contentBean.getNick_name();
                    //设置昵称
                    viewHoler.tv_name.setText(nick_name);

                    // Declared final so the click listeners created below can capture this row's
                    // member id.
                    final String follower_id = contentBean.getFollower_id();
//0 未关注 1 回关 2 已关注（粉丝） 3 互相关注 4 自己
                    String head_img = contentBean.getHead_img();
                    //设置头像 Glide
                    if(!TextUtils.isEmpty(head_img)){
                        Glide.with(QuanBuChengYuanActivity.this).load(head_img).into(viewHoler.cv_head);
                    }
                    String introduce = contentBean.getIntroduce();
                    //设置简介
                    viewHoler.tv_jianjie.setText(introduce);
                    String attention = contentBean.getAttention();
                    //关注
                    if(!TextUtils.isEmpty(attention)){

                        // Made visible first because a recycled row may have been hidden by the
                        // code "4" branch for a previous member.
                        viewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                        // Code "0" calls guanzhu, "1" calls huiguan, "2" and "3" both call
                        // quxiaoguanzhu, and "4" hides the button. Each bind sets a new listener,
                        // replacing the one left from the row's previous member.
                        if("0".equals(attention)){//未关注

                            viewHoler.tv_guanzhu.setText("未关注");
                            viewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guanzhu(follower_id);
                                }
                            });
                        }else if("1".equals(attention)){//回关

                            viewHoler.tv_guanzhu.setText("回关");
                            viewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //回关服务器处理
                                    huiguan(follower_id);
                                }
                            });
                        }else if("2".equals(attention)){//已关注（粉丝）
                            viewHoler.tv_guanzhu.setText("已关注");

                            viewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消关注服务器处理
                                    quxiaoguanzhu(follower_id);
                                }
                            });
                        }else if("3".equals(attention)){
                            viewHoler.tv_guanzhu.setText("互相关注");
                            viewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消关注服务器处理
                                    quxiaoguanzhu(follower_id);
                                }
                            });
                        }else if("4".equals(attention)){//自己
                            viewHoler.tv_guanzhu.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return view;
        }

        /**
         * Holds the four child views of one row so that getView does not search the row layout on
         * every bind.
         */
        class ViewHoler{
            private CircleImageView cv_head;
            private TextView tv_name;
            private TextView tv_jianjie;
            private TextView tv_guanzhu;

            public ViewHoler(View view) {
                cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
                tv_jianjie = (TextView) view.findViewById(R.id.tv_jianjie);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            }
        }
    }


    /**
     * 回关
     * @param follower_id
     */
    private void huiguan(String  follower_id) {
        // This call sends the current user as follower_id and the clicked member as fans_id, the
        // reverse of the order used by guanzhu and quxiaoguanzhu.
        if(AppUtils.IsHaveInternet(App.context)){

            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id",user_id)
                    .addParams("fans_id",follower_id)
                    .build()
                    .execute(new Callback() {
                        /**
                         * 解析网络返回的数据
                         * @param response
                         * @return
                         * @throws IOException
                         */
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            //得到json字符串数据了
                            if(!TextUtils.isEmpty(result)){
                                //json-->bean数据
                                final CallSuccessBean  ucGuanZhuBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                // If the reply is empty or cannot be parsed, neither the toast nor
                                // the reload happens; only the progress dialog is closed, by
                                // onResponse.
                                if(ucGuanZhuBean != null){
                                    final int code = ucGuanZhuBean.getCode();
                                    final String msg = ucGuanZhuBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 reloads page 1 so the buttons show the
                                            // new relationship; msg is toasted for every parsed
                                            // reply, whether it succeeded or not.
                                            if(200 == code){
                                                //刷新列表
                                                getDataFromNet();
                                            }
                                            //提示服务器返回的信息
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }

                            return result;
                        }

                        /**
                         * 联网成功
                         * @param response
                         */
                        @Override
                        public void onResponse(Object response) {
                            // Runs after parseNetworkResponse has returned; the reload posted
                            // there opens its own dialog through getDataFromNet.
                            stopProgressDialog();
                        }

                        /**
                         * 联网失败
                         * @param request
                         * @param e
                         */
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });

        }
    }

    /**
     * 对一个人进行关注
     */
    private void guanzhu(String  follower_id) {
        if(AppUtils.IsHaveInternet(App.context)){

            // When offline or when the id is empty, the click does nothing, with no dialog and no
            // message.
            if(TextUtils.isEmpty(follower_id)){
                return;
            }
            // The current user is sent as fans_id and the clicked member as follower_id.
            String fans_id = PrefUtils.getParameter("user_id");
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/followUser.do")
                    .addParams("follower_id",follower_id)
                    .addParams("fans_id",fans_id)
                    .build()
                    .execute(new Callback() {
                        /**
                         * 解析网络返回的数据
                         * @param response
                         * @return
                         * @throws IOException
                         */
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            //得到json字符串数据了
                            if(!TextUtils.isEmpty(result)){
                                //json-->bean数据
                                final CallSuccessBean  ucGuanZhuBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                if(ucGuanZhuBean != null){
                                    final int code = ucGuanZhuBean.getCode();
                                    final String msg = ucGuanZhuBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On code 200, reloading page 1 replaces the whole
                                            // list, so this member's row is redrawn with the code
                                            // the server now returns.
                                            if(200 == code){
                                                //刷新列表
                                                getDataFromNet();
                                            }
                                            //提示服务器返回的信息
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }

                            return result;
                        }

                        /**
                         * 联网成功
                         * @param response
                         */
                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        /**
                         * 联网失败
                         * @param request
                         * @param e
                         */
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });

        }
    }

    /**
     * 对一个人进行取消关注
     */
    private void quxiaoguanzhu(String  follower_id) {
        if(AppUtils.IsHaveInternet(App.context)){

            // Like guanzhu, this returns without a message for an empty id, and it uses the same
            // parameter layout on a different endpoint.
            if(TextUtils.isEmpty(follower_id)){
                return;
            }
            showProgressDialog(false);
            String fans_id = PrefUtils.getParameter("user_id");
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id",follower_id)
                    .addParams("fans_id",fans_id)
                    .build()
                    .execute(new Callback() {
                        /**
                         * 解析网络返回的数据
                         * @param response
                         * @return
                         * @throws IOException
                         */
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            //得到json字符串数据了
                            if(!TextUtils.isEmpty(result)){
                                //json-->bean数据
                                final CallSuccessBean  ucGuanZhuBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);

                                if(ucGuanZhuBean != null){
                                    final int code = ucGuanZhuBean.getCode();
                                    final String msg = ucGuanZhuBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same handling as the other two follow calls: page 1
                                            // is reloaded only on code 200, and the server's msg
                                            // is always shown.
                                            if(200 == code){
                                                //刷新列表
                                                getDataFromNet();
                                            }
                                            //提示取消关注的原因
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }

                            return result;
                        }

                        /**
                         * 联网成功
                         * @param response
                         */
                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        /**
                         * 联网失败
                         * @param request
                         * @param e
                         */
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });

        }
    }

}
