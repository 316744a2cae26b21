/*
 * Shows the current user's activity messages as a list. On start, and on each pull-to-refresh,
 * getDataFromNet posts the stored user_id to a message-list endpoint and parses the JSON reply
 * into SportMessageListBean. It then posts through App.handler to install a fresh
 * SportMessageAdapter. The adapter binds each ContentBean to a recycled row through a view holder,
 * and tapping a row or its detail link opens SporeMessContentActivity with the message id. isAgree
 * posts an agree or refuse decision and, on a 200 code, reloads the list through getDataFromNet.
 * The widget fields are set in initView and read by the other hooks, so initView must run before
 * them.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.shouye.bean.SportMessageListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

//活动消息
public class SportMessageActivity extends BaseActivity {
    /**
     * The back button and title come from the shared title bar container title_include and are
     * looked up once in initView.
     */
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    //ListView
    private ListView lv_list;

    //刷新控件
    private RefreshLayout refreshLayout;

    /**
     * Finds each widget inside the root view held by the base class in view; the back and title
     * views are looked up inside the title_include container, so the layout must include it.
     */
    @Override
    protected void initView() {
        //返回按钮
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        //标题
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        //列表
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        //刷新
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    /**
     * The first load starts here, right after the listeners are wired, and not in initData.
     */
    @Override
    protected void initListener() {
        //获得数据
        getDataFromNet();
        //设置点击事件
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Delays the work by 1500 ms so the refresh indicator stays visible. The network
                // check is repeated inside the delayed runnable because connectivity may change
                // during the wait.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            //重新请求请求数据
                            getDataFromNet();
                            // finishRefresh is called right after the request starts, because
                            // getDataFromNet returns at once, so the indicator closes while the
                            // new list may still be loading. setNoMoreData(false) resets the
                            // footer state in both branches.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // When offline, the refresh still ends and only a toast is shown; the
                            // current list stays as it was.
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
    }

    //请求接口数据
    private void getDataFromNet() {
            // Does nothing when offline, so no progress dialog appears and the list keeps its
            // previous adapter.
            if (AppUtils.IsHaveInternet(App.context)) {
                //初始化一个进度
                showProgressDialog(false);
                // Sends user_id from preferences as a form parameter. parseNetworkResponse reads
                // and parses the body and posts the list update through App.handler, while onError
                // and onResponse only dismiss the progress dialog.
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/message/joinTripList.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // A response body can be read only once, so the raw string is kept
                                // and returned; the callback framework passes that return value to
                                // onResponse.
                                final String jsonString = response.body().string();
                                if (!TextUtils.isEmpty(jsonString)) {
                                    final SportMessageListBean callListBean = JsonUtil.parseJsonToBean(jsonString, SportMessageListBean.class);
                                    if (callListBean != null) {
                                        final int code = callListBean.getCode();
                                        // Widget changes are not made in this callback but are
                                        // posted to App.handler, so they run on that handler's
                                        // thread.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 首先第一步判断状态码是否为200
                                                if (HttpURLConnection.HTTP_OK == code) {
                                                    List<SportMessageListBean.ContentBean> content = callListBean.getContent();
                                                    //解析数据
                                                    if (content != null && content.size() > 0) {
                                                        lv_list.setAdapter(new SportMessageAdapter(content));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                return jsonString;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                //进度条消失
                                stopProgressDialog();

                            }

                            @Override
                            public void onResponse(Object response) {
                                //进度条消失
                                stopProgressDialog();

                            }
                        });
            }
        }


    @Override
    protected void initData() {
        // The title is a fixed string; the list itself is filled asynchronously by getDataFromNet.
        tv_common_title.setText("活动消息");

    }

    //以下是ListView的适配器
    public class SportMessageAdapter extends BaseAdapter {

        /**
         * Holds the list reference passed in. Each successful load builds a new adapter and does
         * not update this one.
         */
        private List<SportMessageListBean.ContentBean> content;

        public SportMessageAdapter(List<SportMessageListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            // Within this class the adapter is only built with a non-empty list, so content is not
            // null here.
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, so ids do not follow items across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // When the ListView passes a recycled row, its tagged holder is reused, which avoids
            // repeated inflate and findViewById calls. New rows are inflated with a null parent.
            SportMessageViewHoler sportMessageViewHoler = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.sport_message_list_item, null);
                sportMessageViewHoler = new SportMessageViewHoler(convertView);
                convertView.setTag(sportMessageViewHoler);
            } else {
                sportMessageViewHoler = (SportMessageViewHoler) convertView.getTag();
            }
            SportMessageListBean.ContentBean contentBean = content.get(position);
            //头像
            String head_img = contentBean.getHead_img();
            //姓名
            String nick_name = contentBean.getNick_name();
            //信息内容
            String trip_name = contentBean.getTrip_name();
            //状态
            String trip_status = contentBean.getTrip_status();
            //活动id
            String trip_id = contentBean.getTrip_id();
            //消息id
            final String id = contentBean.getId();
            //设置数据
            if(!TextUtils.isEmpty(head_img)){
                // The image is loaded only for a non-empty URL; the same drawable serves as the
                // placeholder while loading and as the error image.
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(sportMessageViewHoler.ciHead);
            }
            // The name and content text are set only when non-empty.
            if(!TextUtils.isEmpty(nick_name)){
                sportMessageViewHoler.tvName.setText(nick_name);
            }
            if(!TextUtils.isEmpty(trip_name)){
                sportMessageViewHoler.tvContent.setText(trip_name);
            }

            // Maps the status string to the row's state. "0" hides both the button row and the
            // state label, while "1" and "2" hide the buttons and show the agreed or refused
            // label. An empty status, or any other value, leaves the visibility as it was last set
            // on this view.
            if(!TextUtils.isEmpty(trip_status)){
                //状态码 1:已同意 2:已拒绝
                if("0".equals(trip_status)){
                    sportMessageViewHoler.llNoOrOk.setVisibility(View.GONE);
                    sportMessageViewHoler.tvState.setVisibility(View.GONE);
                }else if("1".equals(trip_status)){
                    sportMessageViewHoler.llNoOrOk.setVisibility(View.GONE);
                    sportMessageViewHoler.tvState.setVisibility(View.VISIBLE);
                    sportMessageViewHoler.tvState.setText("已同意");
                }else if("2".equals(trip_status)){
                    sportMessageViewHoler.llNoOrOk.setVisibility(View.GONE);
                    sportMessageViewHoler.tvState.setVisibility(View.VISIBLE);
                    sportMessageViewHoler.tvState.setText("已拒绝");
                }
            }

            // The detail text and the whole row both open the detail screen with the message id,
            // not the trip id. The listeners are reset on every bind, so a recycled row always
            // points at its current item.
            sportMessageViewHoler.tvLookContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sporeMessContentActivity = new Intent(App.context, SporeMessContentActivity.class);
                    sporeMessContentActivity.putExtra("id",id);
                    startActivity(sporeMessContentActivity);
                }
            });
            sportMessageViewHoler.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sporeMessContentActivity = new Intent(App.context, SporeMessContentActivity.class);
                    sporeMessContentActivity.putExtra("id",id);
                    startActivity(sporeMessContentActivity);
                }
            });
            return convertView;
        }

        //ViewHoler
        class SportMessageViewHoler {
            /**
             * Each holder field matches one view in sport_message_list_item.
             */
            private CircleImageView ciHead;
            private TextView tvName;
            //查看详情
            private TextView tvLookContent;
            private TextView tvContent;
            private TextView tvState;
            private TextView tvOk;
            private TextView tvNo;
            private LinearLayout llNoOrOk;
            private LinearLayout llAll;
            /**
             * Runs once per newly inflated row; later binds reuse the stored references.
             */
            public SportMessageViewHoler(View convertView) {
                ciHead = (CircleImageView) convertView.findViewById(R.id.ciHead);
                tvLookContent = (TextView) convertView.findViewById(R.id.tvLookContent);
                tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                tvState = (TextView) convertView.findViewById(R.id.tvState);
                tvOk = (TextView) convertView.findViewById(R.id.tvOk);
                tvNo = (TextView) convertView.findViewById(R.id.tvNo);
                tvName = (TextView) convertView.findViewById(R.id.tvName);
                llNoOrOk = (LinearLayout) convertView.findViewById(R.id.llNoOrOk);
                llAll = (LinearLayout) convertView.findViewById(R.id.llAll);
            }
        }
    }

    //同意的接口
    private void isAgree(String trip_id,String user_id,String trip_status) {
            // Posts the trip id under the parameter name id, together with user_id and the new
            // trip_status. When offline, nothing is sent and no message is shown.
            if (AppUtils.IsHaveInternet(App.context)) {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/trip/agreeOrRefuseJoinTrip.do")
                        .addParams("id",trip_id)
                        .addParams("user_id",user_id)
                        .addParams("trip_status",trip_status)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String jsonString = response.body().string();
                                if (!TextUtils.isEmpty(jsonString)) {
                                    final CallSuccessBean callListBean = JsonUtil.parseJsonToBean(jsonString, CallSuccessBean.class);
                                    if (callListBean != null) {
                                        final int code = callListBean.getCode();
                                        final String msg = callListBean.getMsg();
                                        // On the handler, a 200 code triggers a full reload
                                        // through getDataFromNet so the list shows the changed
                                        // status. The server message is shown as a toast whatever
                                        // the code.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 首先第一步判断状态码是否为200
                                                if (HttpURLConnection.HTTP_OK == code) {
                                                    getDataFromNet();
                                                }
                                                Toast.makeText(SportMessageActivity.this,msg,Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                                return jsonString;
                            }

                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(Object response) {

                            }
                        });
            }

    }



    @Override
    protected int initContentView() {
        // This layout is the screen's root and must contain title_include, lv_list and
        // refreshLayout for the lookups in initView.
        return R.layout.only_shuaxin_activity;
    }


}
