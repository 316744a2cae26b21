/*
 * Shows a paged list of recommended friends for the logged-in user and lets them follow a listed
 * user back. initData loads page 1, pull-to-refresh resets the page to 1, and load-more advances
 * it; all three go through getDataFromNet. That method POSTs the user id and page number and
 * parses the JSON reply. It then posts list changes to App.handler, where page 1 replaces the rows
 * and later pages append to them. Tapping a row's follow button calls huiGuan, which on success
 * reloads from page 1, so the shared page field and content list are both reset.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.LiaoTianHaoYouMoreRecommendBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoreRecommendFriendActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private DaZhaoHuAdapter daZhaoHuAdapter;
    /**
     * Rows from all pages loaded so far. Only a page-1 reply with code 200 clears it. Each adapter
     * built in getDataFromNet is handed this same list object, so appends show up after
     * notifyDataSetChanged.
     */
    private List<LiaoTianHaoYouMoreRecommendBean.ContentBean> content = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * 1-based page index sent as the "pager" parameter. Refresh and a successful follow-back set
     * it to 1, and load-more increments it before the request goes out.
     */
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_more_recommend_friend;
    }

    @Override
    protected void initView() {
        // The back button and title text live inside the included title layout, so they are looked
        // up through that view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a fixed 1500 ms delay the network is checked. finishRefresh runs as soon
                // as the request is queued, not when the reply arrives. Without a connection only
                // the spinner stops and a network-check toast appears.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            page = 1;
                            getDataFromNet();
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishRefresh();
                            showToastShort("请检查网络连接");
                        }

                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // The page is bumped before requesting. For example, after pages 1 and
                            // 2 are shown, the next load sends pager=3.
                            page++;
                            getDataFromNet();
                            refreshlayout.finishLoadMore();
                        } else {
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("推荐好友");
        // The first load uses page 1 because the field starts at 1.
        getDataFromNet();
    }

    /**
     * Does nothing at all without a connection: no dialog, no toast. Otherwise it shows a progress
     * dialog that onError or onResponse dismisses.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/friendMoreList2.do").
                    addParams("follower_id", PrefUtils.getParameter("user_id")).
                    addParams("pager",page+"").
                    build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {

                    refreshLayout.finishRefresh();

                    // The response body can be read only once, so the string is kept and reused
                    // for both parsing and the return value.
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final LiaoTianHaoYouMoreRecommendBean guanZhuListBean = JsonUtil.parseJsonToBean(json, LiaoTianHaoYouMoreRecommendBean.class);
                        // An empty body or unparsable JSON leaves the list untouched and shows no
                        // message.
                        if (guanZhuListBean != null) {
                            final int code = guanZhuListBean.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Replies whose code is not 200 are ignored silently.
                                    if(200 == code){

                                        // Page 1 replaces the rows, while any later page appends
                                        // after what is already there.
                                        if(page == 1){
                                            content.clear();
                                        }

                                        content.addAll(guanZhuListBean.getContent());
                                        if(content != null && content.size()>0){
                                            // A fresh adapter is built and set each time the
                                            // combined list is non-empty. The notify call below
                                            // covers the case where no new adapter was made.
                                            daZhaoHuAdapter = new DaZhaoHuAdapter(content);
                                            lv_list.setAdapter(daZhaoHuAdapter);
                                        }
                                        if(daZhaoHuAdapter != null){
                                            daZhaoHuAdapter.notifyDataSetChanged();
                                        }

                                        // A page shorter than 10 rows is treated as the last one.
                                        // For example, 7 rows switches the footer to its
                                        // no-more-data state and stops further load-more.
                                        if(guanZhuListBean.getContent().size() < 10){
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }

                                        // An empty page also shows a no-more-recommendations
                                        // toast.
                                        if(guanZhuListBean.getContent().size() == 0){
                                            showToastShort("没有更多推荐好友了");
                                        }
                                    }

                                }
                            });
                        }

                    }



                    return json;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * Follows back user id as the current user, with the server's fans_id set to id and
     * follower_id set to the stored user_id. No progress dialog is shown, and nothing happens
     * offline.
     */
    private void huiGuan(String id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do").
                    addParams("fans_id", id).
                    addParams("follower_id", PrefUtils.getParameter("user_id")).
                    build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        // On success the list is rebuilt from page 1 so the
                                        // changed follow state is fetched again.
                                        page = 1;
                                        getDataFromNet();
                                    }
                                    // The server's msg is toasted whatever the code, so failures
                                    // are also reported this way.
                                    showToastShort(msg);
                                }
                            });
                        }

                    }


                    return json;
                }
            });
        }
    }

    private void quXiaoGuanZhu(String id, String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do").
                    addParams("fans_id", fans_id).
                    addParams("follower_id", id).
                    build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }

                    }

                    return json;
                }


            });
        }
    }


    //打开聊天界面
    private void imlogin(String chatName, String chatId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(chatId);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }

    /**
     * List adapter over the activity's row list. Rows are read by position and the position
     * doubles as the item id.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {

        private List<LiaoTianHaoYouMoreRecommendBean.ContentBean> content;

        public DaZhaoHuAdapter(List<LiaoTianHaoYouMoreRecommendBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int i) {
            return content.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles row views, keeping the holder in the view's tag so the child views are looked
         * up only once per inflated row.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            DaZhaoHuViewHoler daZhaoHuViewHoler;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(daZhaoHuViewHoler);
            } else {
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if(content != null){
                final LiaoTianHaoYouMoreRecommendBean.ContentBean contentBean = content.get(i);
                if(contentBean != null){


                    // each_other equal to "1" labels the button with the follow-back text; any
                    // other value, including null, shows the mutual-follow text.
                    if ("1".equals(contentBean.getEach_other())){
                        daZhaoHuViewHoler.tv_guanzhu.setText("回关");
                    }else {
                        daZhaoHuViewHoler.tv_guanzhu.setText("互相关注");
                    }

                    final String fans_id = contentBean.getFans_id();
                    final String nick_name = contentBean.getNick_name();
                    // Tapping the row opens the member detail screen with fans_id as user_id, and
                    // only when fans_id is non-empty.
                    daZhaoHuViewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(fans_id)){
                                Intent intent = new Intent(MoreRecommendFriendActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", fans_id);
                                startActivity(intent);
                            }
                        }
                    });
                    daZhaoHuViewHoler.tv_name.setText(nick_name);
                    // The button calls huiGuan with this row's fans_id whichever label it shows.
                    daZhaoHuViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            huiGuan(fans_id);
                        }
                    });
                    String head = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // With no head URL the image view keeps whatever a recycled row last loaded.
                    // Otherwise Picasso uses the default avatar as placeholder and on error.
                    if(!TextUtils.isEmpty(head)){
                        Picasso.with(App.context).load(head).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                    }

                    // An empty level leaves the VIP icon and name colour as a recycled row had
                    // them.
                    if(!TextUtils.isEmpty(level)){

                        // Level "1" hides the VIP icon and uses the normal name colour. Any other
                        // non-empty value, such as "2", shows the icon and a red name.
                        if("1".equals(level)){
                            daZhaoHuViewHoler.ivVip.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        }else {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    if(!TextUtils.isEmpty(sex)){

                        // Sex "0" and "1" pick the woman or man icon, other non-empty values hide
                        // it, and an empty value leaves it unchanged.
                        if("0".equals(sex)){
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        }else if("1".equals(sex)){
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        }else {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }
                }
            }

            return convertView;
        }

        /**
         * Holds the six child views of one inflated row item.
         */
        class DaZhaoHuViewHoler{

             private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            public DaZhaoHuViewHoler(View view) {
                ll_item = view.findViewById(R.id.ll_item);
                ciHead = view.findViewById(R.id.ciHead);
                tv_name = view.findViewById(R.id.tv_name);
                ivSex = view.findViewById(R.id.ivSex);
                ivVip = view.findViewById(R.id.ivVip);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);

            }
        }
    }
}
