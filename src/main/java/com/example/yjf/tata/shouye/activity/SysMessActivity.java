/*
 * Shows the user's system messages in a pull-to-refresh list. initListener wires the back button
 * and the refresh gesture, and starts the first load. getDataFromNet posts the stored user_id to
 * the message-list endpoint and parses the reply into a SysMessBean. When the reply has a 200 code
 * and a non-empty content list, it installs a new SysMessAdapter on the ListView. The adapter
 * fills each row with a ContentBean's avatar, title, text and receive time, and keeps each row's
 * views in a view holder.
 */
package com.example.yjf.tata.shouye.activity;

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
import com.example.yjf.tata.shouye.bean.SysMessBean;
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

//系统消息
public class SysMessActivity extends BaseActivity {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    //ListView
    private ListView lv_list;
    //刷新控件
    private RefreshLayout refreshLayout;
    @Override
    protected int initContentView() {
        // The layout must supply the title_include, lv_list and refreshLayout views that initView
        // looks up.
        return R.layout.only_shuaxin_activity;
    }

    /**
     * Finds the back button and title inside the included title bar, then the list and refresh
     * views. initListener and initData use these fields, so they must be assigned first.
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
     * The first fetch starts here, not only on pull-down, so the list loads as soon as listeners
     * are wired.
     */
    @Override
    protected void initListener() {
        //设置点击事件
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获得数据
        getDataFromNet();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The handler waits 1500 ms before acting. In both branches it closes the
                // indicator and resets no-more-data to false. Without a connection it also shows a
                // toast asking the user to check the network.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            //重新请求请求数据
                            getDataFromNet();
                            // finishRefresh runs right after the request is queued, so the
                            // indicator closes before the reply arrives; the callback updates the
                            // list later.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
    }

    /**
     * Does nothing when there is no connection. Otherwise it shows the progress dialog and posts
     * the user_id saved in preferences. onError or onResponse closes the dialog, whichever way the
     * request ends.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            //初始化一个进度
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/messageList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Reads the whole body as a string. An empty body, or one that
                            // JsonUtil cannot turn into a bean, leaves the list unchanged.
                            final String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                final SysMessBean sysMessBean = JsonUtil.parseJsonToBean(jsonString, SysMessBean.class);
                                if (sysMessBean != null) {
                                    final int code = sysMessBean.getCode();
                                    // The adapter is set inside a Runnable posted to App.handler,
                                    // not directly in this parse method.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 首先第一步判断状态码是否为200
                                            if (HttpURLConnection.HTTP_OK == code) {
                                                List<SysMessBean.ContentBean> content = sysMessBean.getContent();
                                                // The adapter is replaced only for a 200 code with a
                                                // non-empty content list; any other reply keeps what
                                                // the list already shows. Each successful reply
                                                // builds a fresh SysMessAdapter.
                                                if(content!=null&&content!=null&&content.size()>0){
                                                    lv_list.setAdapter(new SysMessAdapter(content));
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                            // The raw string is passed on to onResponse, which ignores it and only
                            // closes the dialog.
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
        tv_common_title.setText("系统消息");
    }


    //以下是ListView的适配器
    public class SysMessAdapter extends BaseAdapter {

        /**
         * getDataFromNet creates this adapter only with a non-null, non-empty list, so getCount
         * and getItem can use it directly.
         */
        private List<SysMessBean.ContentBean> content;

        public SysMessAdapter(List<SysMessBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, since items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and tagged with a fresh holder only when convertView is null.
            // Otherwise the holder stored in the tag is reused, so the findViewById lookups run
            // once per row view.
            SysMessAdapter.SportMessageViewHoler sportMessageViewHoler = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.sys_mess_list_item, null);
                sportMessageViewHoler = new SysMessAdapter.SportMessageViewHoler(convertView);
                convertView.setTag(sportMessageViewHoler);
            } else {
                sportMessageViewHoler = (SysMessAdapter.SportMessageViewHoler) convertView.getTag();
            }
            if(content!=null){
                SysMessBean.ContentBean contentBean = content.get(position);
                if(contentBean!=null){
                    //头像
                    String head_img = contentBean.getHead_img();
                    //标题
                    String title = contentBean.getTitle();
                    String msg_text = contentBean.getMsg_text();
                    String receive_time = contentBean.getReceive_time();
                    //设置数据
                    if(!TextUtils.isEmpty(head_img)){
                        // Each field is written only when its value is non-empty. Picasso shows
                        // the official logo while the avatar loads and if loading fails.
                        Picasso.with(App.context).load(head_img).error(R.mipmap.logo_guanfang).placeholder(R.mipmap.logo_guanfang).into(sportMessageViewHoler.ciHead);
                    }
                    if(!TextUtils.isEmpty(title)){
                        sportMessageViewHoler.tvName.setText(title);
                    }
                    if(!TextUtils.isEmpty(msg_text)){
                        sportMessageViewHoler.tvRemark.setText(msg_text);
                    }
                    if(!TextUtils.isEmpty(receive_time)){
                        sportMessageViewHoler.tvDate.setText(receive_time);
                    }
                }
            }
            return convertView;
        }

        //ViewHoler
        class SportMessageViewHoler {
            private CircleImageView ciHead;
            private TextView tvName;
            //时间
            private TextView tvDate;
            //内容
            private TextView tvRemark;
            /**
             * Looks up the four row views from sys_mess_list_item once, when the row is first
             * inflated, so getView can bind data without searching again.
             */
            public SportMessageViewHoler(View convertView) {
                ciHead = (CircleImageView) convertView.findViewById(R.id.ciHead);
                tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
            }
        }
    }

}
