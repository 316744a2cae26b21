/*
 * Shows the signed-in user's friend list with a letter index bar, plus a horizontal strip of
 * recommended users and shortcuts to search, contacts, group chats and more recommendations.
 * initData calls getDataFromNet, which posts the stored user_id. The response text goes to
 * processData, which parses it and, through App.handler, builds the RecyclerView adapter and the
 * list adapter and fills sections with one index letter per friend. The index bar's listener reads
 * sections to scroll the list, so letter jumps only work after a load has filled that array.
 * Tapping a friend row opens a one-to-one chat through imlogin, and a recommendation's follow
 * button calls huiGuan, which reloads both lists when the server answers 200.
 */
package com.example.yjf.tata.wode;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GetFirstLetterUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.example.yjf.tata.wode.bean.LitaoTianHaoYouListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class HaoYouListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**
     * Friend list built by MyTaFriendAdapter; its positions match the indexes of sections.
     */
    private AdListView lv_list;
    private QuickIndexBar quickIndexBar;
    /**
     * Large letter overlay that the index bar shows for one second after each letter change.
     */
    private TextView tv_letter_city;
    private RecyclerView rv_tuijian;
    private TextView tv_more_recommend;
    /**
     * Holds one index letter per friend, in the same order as the list rows, or an empty string
     * when no letter could be taken from the nickname; stays null until the first successful load,
     * and the index listener checks for that null.
     */
    private String[] sections;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent by getMoreDataFromNet; a pull-to-refresh resets it to 1, and no shown code
     * raises it.
     */
    private int pager = 1;
    /**
     * Declared for DaZhaoHuAdapter, but no shown code assigns it.
     */
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private RelativeLayout rl_chakan;
    private RelativeLayout rl_qunliao;
    private LinearLayout ll_search;

    @Override
    protected void initView() {
        // The back button and title live inside the included title layout, so they are looked up
        // inside that view rather than directly in the screen's root view.
        View titleView = view.findViewById(R.id.title_include);
        ll_common_back = (LinearLayout) titleView.findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) titleView.findViewById(R.id.tv_common_title);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        lv_list = (AdListView) view.findViewById(R.id.lv_list);
        // Scroll bar, fast scroll and focus are turned off on the list; it is then moved only by
        // the user's scrolling or by setSelection from the index bar.
        lv_list.setVerticalScrollBarEnabled(false);
        lv_list.setFastScrollEnabled(false);
        lv_list.setFocusable(false);
        tv_letter_city = (TextView) view.findViewById(R.id.tv_letter_city);
        tv_more_recommend = (TextView) view.findViewById(R.id.tv_more_recommend);
        quickIndexBar = (QuickIndexBar) view.findViewById(R.id.quickIndexBar);
        rl_chakan = (RelativeLayout) view.findViewById(R.id.rl_chakan);
        rl_qunliao = (RelativeLayout) view.findViewById(R.id.rl_qunliao);
        rv_tuijian = (RecyclerView) view.findViewById(R.id.rv_tuijian);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("好友");

        // Starts the first load; it does nothing when AppUtils reports no network, and the lists
        // stay empty until a refresh.
        getDataFromNet();
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        rl_chakan.setOnClickListener(this);
        rl_qunliao.setOnClickListener(this);
        tv_more_recommend.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        //实现刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The work waits 1500 ms before running. finishRefresh is called right after the
                // request is issued, not when the answer arrives, so the spinner can close while
                // data is still loading.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Resets paging to the first page before reloading the whole screen.
                            pager = 1;
                            getDataFromNet();

                            refreshlayout.finishRefresh();
                            // Clears any no-more-data state so load-more can fire again after a
                            // refresh.
                            refreshlayout.setNoMoreData(false);
                        } else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 1500);
            }
        });

        // The layout starts in the no-more-data state, so load-more stays disabled until a refresh
        // clears it.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // The result is passed to processData with isMore true, and
                            // processData only changes views when isMore is false, so the lists on
                            // screen stay as they are.
                            getMoreDataFromNet();
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 1500);
            }
        });

        quickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // Scans sections from the start and stops at the first match, so the list jumps to
                // the first friend whose letter equals the tapped one. Example: sections
                // {"A","B","B"} and letter "B" select row 1; a letter found in no entry does not
                // move the list.
                for (int i = 0; sections != null && i < sections.length; i++) {
                    if (letter.equals(sections[i])) {
                        lv_list.setSelection(i);//让listview定位到指定位置
                        break;
                    }
                }
                // "#" always returns to the top, since it is checked after the loop and overrides
                // any match.
                if (letter.equals("#")) {
                    lv_list.setSelection(0);//让listview定位到指定位置.
                }
                tv_letter_city.setText(letter);
                tv_letter_city.setVisibility(View.VISIBLE);
                // Hides the overlay after 1000 ms; each letter change posts its own hide, so a
                // quick series of letters can hide the overlay one second after an earlier letter.
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_letter_city.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
    }


    /**
     * Fetches the friend and recommendation lists for the user_id kept in PrefUtils; with no
     * network nothing is sent and no dialog is shown.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {

            // The dialog opened here is closed by both onError and onResponse, so every finished
            // request dismisses it.
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/friendList2.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read and parsed in parseNetworkResponse; processData then posts
                    // the view updates through App.handler rather than touching views here. An
                    // empty body is skipped, and the dialog still closes in onResponse.
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        processData(result, false);
                    }
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object o) {
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Sends device id, page number and user_id to a separate endpoint, then passes any non-empty
     * body to processData with isMore true.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(HaoYouListActivity.this)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/myAnsoerQuestionList.do")
                    .addParams("device_id", AppUtils.getId(HaoYouListActivity.this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        processData(result, true);
                    }
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object o) {
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Parses the JSON into LitaoTianHaoYouListBean on the calling thread, then posts the view work
     * through App.handler. Nothing happens if parsing yields null, if content is null, or if
     * isMore is true.
     */
    private void processData(String result, final boolean isMore) {
        final LitaoTianHaoYouListBean guanZhuListBean = JsonUtil.parseJsonToBean(result, LitaoTianHaoYouListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (guanZhuListBean != null) {
                    if (guanZhuListBean.getContent() != null) {
                        if (!isMore) {

                            List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> recommendList = guanZhuListBean.getContent().getRecommendList();
                            List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList = guanZhuListBean.getContent().getFriendList();

                            if (recommendList != null) {
                                // A new horizontal layout manager and a new adapter are set on
                                // each load, so a refresh replaces the recommendation strip
                                // instead of adding to it.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(HaoYouListActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                rv_tuijian.setLayoutManager(layoutManager);
                                HaoYouAdapter haoYouAdapter = new HaoYouAdapter(recommendList);
                                rv_tuijian.setAdapter(haoYouAdapter);
                            }

                            if (friendList != null) {
                                MyTaFriendAdapter myTaFriendAdapter = new MyTaFriendAdapter(friendList);
                                lv_list.setAdapter(myTaFriendAdapter);

                                // The array is sized to the friend list so each index lines up
                                // with its list row, which is what lets onLetterChanged pass an
                                // array index straight to setSelection.
                                sections = new String[friendList.size()];
                                for (int i = 0; i < friendList.size(); i++) {
                                    // 当前汉语拼音首字母
                                    String currentStr = GetFirstLetterUtils.getSpells(friendList.get(i).getNick_name());
                                    // Only the first character is kept. An empty result stores "",
                                    // which never equals a letter from the index bar, so that
                                    // friend cannot be a jump target.
                                    if (currentStr.length() > 0) {
                                        sections[i] = currentStr.charAt(0) + "";
                                    } else {
                                        sections[i] = "";
                                    }
                                }

                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_haoyou_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ll_search:

                startActivity(new Intent(this, SearchFriendActivity.class));

                break;
            case R.id.rl_chakan:

                // Contacts open only after READ_CONTACTS is granted through AndPermission; if it
                // is denied, a short toast is shown and no screen starts.
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(HaoYouListActivity.this, TongXunLuActivity.class);
                                startActivity(intent);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showToastShort("未授权无法使用");
                            }
                        })
                        .start();

                break;
            case R.id.rl_qunliao:
                Intent intent = new Intent(this, QunLiaoListActivity.class);
                startActivity(intent);

                break;

            case R.id.tv_more_recommend:
                Intent intent1 = new Intent(this, MoreRecommendFriendActivity.class);
                startActivity(intent1);

                break;
        }
    }

    /**
     * Adapter for the friend rows; getCount reads friendList.size() directly, so it expects a
     * non-null list, which processData guarantees by building it only from a non-null friendList.
     */
    public class MyTaFriendAdapter extends BaseAdapter {

        private List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList;

        public MyTaFriendAdapter(List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList) {
            this.friendList = friendList;
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its child views in a ViewHolder tag on the first use;
            // recycled views reuse the cached holder so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = View.inflate(App.context, R.layout.item_wode_tayou, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                viewHolder.ciHead = (CircleImageView) convertView.findViewById(R.id.ciHead);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                viewHolder.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
                viewHolder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (friendList != null && friendList.size() > 0) {
                final LitaoTianHaoYouListBean.ContentBean.FriendListBean friendListBean = friendList.get(position);
                String head_img = friendListBean.getHead_img();
                final String level = friendListBean.getLevel();
                String sex = friendListBean.getSex();

                // With an empty head_img, Picasso is not called and the avatar keeps whatever a
                // recycled view last showed.
                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.ciHead);
                }

                // Level "1" hides the VIP icon and uses the _101010 name color; any other
                // non-empty level shows the icon and a red name. An empty level changes neither,
                // so a reused view keeps the previous row's look.
                if (!TextUtils.isEmpty(level)) {

                    if ("1".equals(level)) {

                        viewHolder.ivVip.setVisibility(View.GONE);

                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color._101010));

                    } else {
                        viewHolder.ivVip.setVisibility(View.VISIBLE);
                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                if (!TextUtils.isEmpty(sex)) {

                    // Sex "0" shows the woman icon, "1" the man icon, any other non-empty value
                    // hides it; an empty value leaves the icon as the reused view had it.
                    if ("0".equals(sex)) {

                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    } else if ("1".equals(sex)) {
                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    } else {
                        viewHolder.ivSex.setVisibility(View.GONE);
                    }
                }

                // Listeners are set again on every bind and capture this row's bean, so a recycled
                // view always acts on the row it currently shows.
                viewHolder.ciHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile screen is opened with fans_id as its user_id extra, and only
                        // when that id is non-empty.
                        String user_id = friendListBean.getFans_id();
                        if (!TextUtils.isEmpty(user_id)) {

                            Intent intent = new Intent(HaoYouListActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", user_id);
                            startActivity(intent);
                        }
                    }
                });

                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(friendListBean.getFans_id())) {

                            // The row tap opens a chat keyed by fans_id with the nickname as the
                            // chat title.
                            imlogin(friendListBean.getNick_name(), friendListBean.getFans_id());

                        }
                    }
                });

                viewHolder.tv_name.setText(friendListBean.getNick_name());


            }
            return convertView;
        }

        public class ViewHolder {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;
        }
    }

    /**
     * Adapter for the horizontal recommendation strip; unlike the friend adapter, getItemCount
     * tolerates a null list by reporting zero items.
     */
    public class HaoYouAdapter extends RecyclerView.Adapter<HaoYouAdapter.ViewHolder> {

        List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content;

        public HaoYouAdapter(List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content) {
            this.content = content;
        }

        @Override
        public int getItemCount() {
            if (content != null) {
                return content.size();
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liaotian_tuijian_haoyou, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            if (content != null) {
                final LitaoTianHaoYouListBean.ContentBean.RecommendListBean contentBean = content.get(position);

                String head_img = contentBean.getHead_img();
                String sex = contentBean.getSex();
                String level = contentBean.getLevel();

                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_head);
                }

                holder.tv_name.setText(contentBean.getNick_name());


                if (!TextUtils.isEmpty(sex)) {

                    if ("0".equals(sex)) {

                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    } else if ("1".equals(sex)) {
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    } else {
                        holder.ivSex.setVisibility(View.GONE);
                    }
                }


                // Same level rule as the friend rows: "1" means no VIP icon and the _101010 color,
                // any other non-empty value shows the icon and a red name.
                if (!TextUtils.isEmpty(level)) {

                    if ("1".equals(level)) {

                        holder.ivVip.setVisibility(View.GONE);

                        holder.tv_name.setTextColor(getResources().getColor(R.color._101010));

                    } else {
                        holder.ivVip.setVisibility(View.VISIBLE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }



                // Maps the follow state to the button text for "0" to "3"; "4" hides the button.
                // No branch makes it visible again, so a recycled holder that once showed "4"
                // keeps the button hidden, and any other value keeps the previous text.
                String each_other = contentBean.getEach_other();
                if ("0".equals(each_other)) {
                    holder.tv_guanzhu.setText("关注");
                } else if ("1".equals(each_other)) {
                    holder.tv_guanzhu.setText("回关");
                } else if ("2".equals(each_other)) {
                    holder.tv_guanzhu.setText("已关注");
                } else if ("3".equals(each_other)) {
                    holder.tv_guanzhu.setText("相互关注");
                } else if ("4".equals(each_other)) {
                    holder.tv_guanzhu.setVisibility(View.GONE);
                }

                // Whatever label is shown, a tap always sends the follow request for this user
                // through huiGuan.
                holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        huiGuan(contentBean.getFans_id());
                    }
                });

                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HaoYouListActivity.this, ChengYuanXiangQingActivity.class);

                        // Unlike the friend rows, this passes fans_id without checking that it is
                        // non-empty.
                        intent.putExtra("user_id", contentBean.getFans_id());
                        startActivity(intent);
                    }
                });
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            CircleImageView riv_head;
            TextView tv_name;
            TextView tv_des;
            TextView tv_guanzhu;
            ImageView ivSex;
            ImageView ivVip;
            LinearLayout ll_item;

            public ViewHolder(View itemView) {
                super(itemView);
                riv_head = (CircleImageView) itemView.findViewById(R.id.riv_head);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_des = (TextView) itemView.findViewById(R.id.tv_des);
                tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);
                ivSex = (ImageView) itemView.findViewById(R.id.ivSex);
                ivVip = (ImageView) itemView.findViewById(R.id.ivVip);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Row adapter for GuanZhuListBean entries that always labels the button with the same fixed
     * text; every row tap opens the profile of its fans_id.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {

        private List<GuanZhuListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<GuanZhuListBean.ContentBean> content) {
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
            DaZhaoHuViewHoler holer;
            if (convertView == null) {
                // Inflated with a null parent, so layout params from the item's root are not
                // applied against the list.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                holer = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if (content != null) {

                GuanZhuListBean.ContentBean contentBean = content.get(position);

                if (contentBean != null) {

                    // The same fixed text is set on every row, whatever follow data the bean
                    // holds.
                    holer.tv_guanzhu.setText("互相关注");

                    String follower_id = contentBean.getFollower_id();
                    final String fans_id = contentBean.getFans_id();
                    String nick_name = contentBean.getNick_name();

                    holer.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // fans_id is captured at bind time, so the tap uses the id of the row
                            // that was bound last to this view.
                            String fans_id1 = fans_id;
                            if (!TextUtils.isEmpty(fans_id1)) {

                                Intent intent = new Intent(HaoYouListActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", fans_id1);
                                startActivity(intent);

                            }
                        }
                    });

                    holer.tv_name.setText(nick_name);

                    String head_img = contentBean.getHead_img();
                    final String level = contentBean.getLevel();
                    final String sex = contentBean.getSex();

                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.ciHead);
                    }

                    if (!TextUtils.isEmpty(level)) {

                        if ("1".equals(level)) {

                            holer.ivVip.setVisibility(View.GONE);

                            holer.tv_name.setTextColor(getResources().getColor(R.color._101010));

                        } else {
                            holer.ivVip.setVisibility(View.VISIBLE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    if (!TextUtils.isEmpty(sex)) {

                        if ("0".equals(sex)) {

                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            holer.ivSex.setVisibility(View.GONE);
                        }
                    }
                }
            }

            return convertView;
        }

        class DaZhaoHuViewHoler {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            public DaZhaoHuViewHoler(View convertView) {
                ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                ciHead = (CircleImageView) convertView.findViewById(R.id.ciHead);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
                tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Posts fans_id with the current user as follower. On a parsed response it always shows the
     * server message, and on code 200 it also reloads the whole screen; network errors and
     * unparsable bodies are ignored without any message.
     */
    private void huiGuan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {

                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();

                            // The code and message are copied into final locals so the posted
                            // Runnable can use them after parseNetworkResponse returns.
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
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * Sends the given follower_id and fans_id pair to the cancel endpoint. On a parsed response it
     * always shows the server message and reloads the screen when the code is 200; errors are
     * ignored.
     */
    private void quXiaoGuanZhu(String follower_id, String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", follower_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {

                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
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
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * Opens ChatActivity for a one-to-one chat, passing a ChatInfo built from the friend's id and
     * nickname.
     */
    private void imlogin(String nick_name, String user_id) {
        ChatInfo chatInfo = new ChatInfo();
        //1代表的是单聊 2代表群聊
        chatInfo.setType(1);
        chatInfo.setId(user_id);
        chatInfo.setChatName(nick_name);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The intent is started from the application context rather than from this activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }
}
