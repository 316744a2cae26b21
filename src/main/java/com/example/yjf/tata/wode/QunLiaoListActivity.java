/*
 * Lists the current user's group chats in a pull-to-refresh list and opens the chat screen for a
 * tapped group. initView binds the views, initListener wires the back button and refresh, and
 * initData builds the adapter over the shared mContent list and starts the first load. The refresh
 * handler uses the adapter, so initData must have run before a refresh can fire. getDataFromNet
 * posts the stored user_id and appends the parsed groups to mContent, which the adapter reads
 * directly, so each change is followed by notifyDataSetChanged.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.QunLiaoListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊
 */

public class QunLiaoListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private RefreshLayout refreshLayout;
    /**
     * Backing list shared by reference with the adapter; only the network callback adds to it and
     * only the refresh handler clears it.
     */
    List<QunLiaoListBean.ContentBean> mContent = new ArrayList<>();
    private DaZhaoHuAdapter daZhaoHuAdapter;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

        ll_common_back.setOnClickListener(this);
        // Only pull-down refresh is used; loading more when the list is scrolled to the end is
        // switched off.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the fetch empties the list on screen, so the reply
                // appends to an empty list instead of duplicating the groups already shown.
                mContent.clear();
                daZhaoHuAdapter.notifyDataSetChanged();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void initData() {

        tv_common_title.setText("通讯录");
        daZhaoHuAdapter = new DaZhaoHuAdapter(mContent);
        lv_list.setAdapter(daZhaoHuAdapter);
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", PrefUtils.getParameter("user_id"));
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/trip/groupList.do")
                .params(maps)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both finish calls run in the error and the success callback, so the
                        // refresh header stops whatever the outcome.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToastShort("与服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A code of 200 means success; any other code shows the server's msg text
                        // and leaves the list as it is.
                        QunLiaoListBean qunLiaoListBean = JsonUtil.parseJsonToBean(response, QunLiaoListBean.class);
                        if (qunLiaoListBean.getCode() == 200) {
                            List<QunLiaoListBean.ContentBean> content = qunLiaoListBean.getContent();
                            // Appends rather than replaces, relying on the refresh handler having
                            // cleared the list; on the first load mContent starts empty.
                            mContent.addAll(content);
                            daZhaoHuAdapter.notifyDataSetChanged();
                            // Checked after the append, so the toast appears only when the server
                            // sent back no groups.
                            if ((mContent.size() == 0)) {
                                showToastShort("暂时没有沓沓好友");
                            }
                        } else {
                            showToastShort(qunLiaoListBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_qun_liao_list;
    }

    /**
     * Adapter over the activity's mContent list; it keeps the reference it is given, so changes
     * made through mContent show up after notifyDataSetChanged.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {
        private List<QunLiaoListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<QunLiaoListBean.ContentBean> content) {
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
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DaZhaoHuViewHoler daZhaoHuViewHoler;
            // A row and its holder are inflated once, then reused through the view tag when the
            // ListView recycles the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.item_qunliao_list, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(daZhaoHuViewHoler);
            } else {
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if (content != null) {
                final QunLiaoListBean.ContentBean contentBean = content.get(position);


                String headImg = contentBean.getTrip_img();
                // An empty image URL skips Picasso, so a recycled row keeps the avatar it last
                // showed; while loading or on failure the default image is shown.
                if (!TextUtils.isEmpty(headImg)) {
                    Picasso.with(App.context).load(headImg).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                }

                daZhaoHuViewHoler.tv_name.setText(contentBean.getTrip_name());

                // A new listener is set on each bind so a recycled row opens the group now at this
                // position, not the one it first showed.
                daZhaoHuViewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatInfo chatInfo = new ChatInfo();
                        // 2：群聊会话
                        chatInfo.setType(2);
                        // The chat is addressed by the group's tencent_id, while the title shown
                        // is trip_name.
                        chatInfo.setId(contentBean.getTencent_id());
                        chatInfo.setChatName(contentBean.getTrip_name());

                        Intent in = new Intent(App.context, ChatActivity.class);
                        in.putExtra("chatInfo", chatInfo);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's avatar, name and clickable container so getView does not repeat
         * findViewById on reused rows.
         */
        class DaZhaoHuViewHoler {
            private CircleImageView ciHead;
            private TextView tv_name;
            private LinearLayout ll_item;

            public DaZhaoHuViewHoler(View view) {
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }
}
