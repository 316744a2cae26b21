/*
 * Searches the current user's friends by nickname as the user types, and lets them open a friend's
 * profile or start a one-to-one chat. The first load, every text change and each pull-to-refresh
 * call getDataFromNet, which bumps requestSeq, clears the shared mContent list and posts the
 * stored user_id with the query text. A successful reply whose sequence number is no longer the
 * latest is dropped before it is parsed, so only the newest search fills the list. The adapter
 * reads mContent by reference and binds each friend's avatar, name, level badge and sex icon.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.SearchFriendListBean;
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
 * 搜索好友界面
 */

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private RefreshLayout refreshLayout;
    List<SearchFriendListBean.ContentBean> mContent = new ArrayList<>();
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private EditText et_nick_name;
    /**
     * Counts searches sent; each request keeps its own value so its reply can tell whether a newer
     * search has started since.
     */
    private int requestSeq;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        et_nick_name = (EditText) view.findViewById(R.id.et_nick_name);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

        ll_common_back.setOnClickListener(this);
        // Only pull-down refresh is used; loading more at the end of the list is switched off.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mContent.clear();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void initData() {

        tv_common_title.setText("搜索好友");
        daZhaoHuAdapter = new DaZhaoHuAdapter(mContent);
        lv_list.setAdapter(daZhaoHuAdapter);
        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deleting back to an empty box, sends a new search;
                // requestSeq keeps overlapping replies from mixing in the list.
                getDataFromNet();
            }
        });
        // First load, sent with whatever the box holds at that point as the query.
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Pre-increment gives the first request 1; the value is copied into seq for the callback
        // to compare against the field later.
        final int seq = ++requestSeq;
        // Clearing before the request shows an empty list while the search is in flight, and means
        // the reply never appends onto results of an earlier query.
        mContent.clear();
        daZhaoHuAdapter.notifyDataSetChanged();
        Map<String, String> maps = new HashMap<>();
        maps.put("follower_id", PrefUtils.getParameter("user_id"));
        // The box text is sent as typed, without trimming; an empty box sends an empty query.
        maps.put("query", et_nick_name.getText().toString());
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/message/friendList.do")
                .params(maps)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToastShort("与服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The refresh header is closed before the staleness check, so even a
                        // superseded reply stops the spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Example: the first load takes seq 1, typing a takes 2 and typing ab
                        // takes 3; if the reply for 2 arrives after the third request went out, 2
                        // differs from 3 and is ignored, leaving the list for the reply to 3.
                        if (seq != requestSeq) {
                            return;
                        }
                        SearchFriendListBean searchFriendListBean = JsonUtil.parseJsonToBean(response, SearchFriendListBean.class);
                        // Any code other than 200 shows the server's msg and leaves the list
                        // empty.
                        if (searchFriendListBean.getCode() == 200) {
                            List<SearchFriendListBean.ContentBean> content = searchFriendListBean.getContent();
                            mContent.addAll(content);
                            daZhaoHuAdapter.notifyDataSetChanged();
                            // The toast fires only when the latest search matched nobody.
                            if ((mContent.size() == 0)) {
                                showToastShort("暂时没有沓沓好友");
                            }
                        } else {
                            showToastShort(searchFriendListBean.getMsg());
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


    /*
           打开单聊界面
    */
    private void imlogin(String tName, String to) {

        // Builds a one-to-one ChatInfo addressed by the given id and titled with the given name,
        // then opens ChatActivity with it.
        ChatInfo chatInfo = new ChatInfo();
        // 1：单聊会话
        chatInfo.setType(1);
        chatInfo.setId(to);
        chatInfo.setChatName(tName);

        Intent in = new Intent(App.context, ChatActivity.class);
        in.putExtra("chatInfo", chatInfo);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // Context, and this start goes through App.context rather than this activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(in);

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search_friend;
    }

    /**
     * Adapter over the activity's mContent list; it keeps the reference it is given, so clears and
     * appends made through mContent show up after notifyDataSetChanged.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {
        private List<SearchFriendListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<SearchFriendListBean.ContentBean> content) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DaZhaoHuViewHoler daZhaoHuViewHoler;
            if (convertView == null) {
                // A row and its holder are inflated once, then reused through the view tag when
                // the ListView recycles the row.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(daZhaoHuViewHoler);
            } else {
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if (content != null) {
                final SearchFriendListBean.ContentBean contentBean = content.get(position);


                // A null entry gets no binding, so its row keeps whatever a recycled view last
                // showed.
                if (contentBean != null) {
                    // The action text is the same for every row, whatever the friend's data.
                    daZhaoHuViewHoler.tv_guanzhu.setText("发消息");
                    String nick_name = contentBean.getNick_name();

                    // Tapping the row body opens ChengYuanXiangQingActivity with fans_id passed as
                    // user_id, while the action text starts a chat; listeners are reset on each
                    // bind so a recycled row acts on the friend now at this position.
                    daZhaoHuViewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SearchFriendActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", contentBean.getFans_id());
                            startActivity(intent);
                        }
                    });
                    daZhaoHuViewHoler.tv_name.setText(nick_name);
                    daZhaoHuViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //发起单聊
                            String tName = contentBean.getNick_name();
                            String to = contentBean.getFans_id();
                            // The chat is addressed by fans_id, with the nickname as its title.
                            imlogin(tName, to);
                        }
                    });
                    String headImg = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // An empty image URL skips Picasso, so a recycled row keeps the avatar it last
                    // showed.
                    if (!TextUtils.isEmpty(headImg)) {
                        Picasso.with(App.context).load(headImg).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                    }
                    // Example: level "1" hides the VIP badge and sets the name to R.color._101010;
                    // "2" or any other non-empty value shows the badge and turns the name red; an
                    // empty level changes neither, keeping the recycled row's state.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    // "0" shows the zhaohu_woman icon, "1" the zhaohu_man icon and any other
                    // non-empty value hides the icon; an empty value leaves the icon as the
                    // recycled row had it.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }
                }

            }
            return convertView;
        }

        /**
         * Holds the row's container, avatar, name, sex icon, VIP badge and action text so getView
         * does not repeat findViewById on reused rows.
         */
        class DaZhaoHuViewHoler {
            private CircleImageView ciHead;
            private ImageView ivSex;
            private TextView tv_name;
            private ImageView ivVip;
            private TextView tv_guanzhu;
            private LinearLayout ll_item;

            public DaZhaoHuViewHoler(View view) {
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                ivSex = (ImageView) view.findViewById(R.id.ivSex);
                ivVip = (ImageView) view.findViewById(R.id.ivVip);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            }
        }
    }
}
