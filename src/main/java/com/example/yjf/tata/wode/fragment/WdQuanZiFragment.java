/*
 * Shows a circle's header, its member avatars and a paged feed of posts fetched from the server,
 * with pull-to-refresh, load-more, liking, sharing and follow requests. setInitView inflates the
 * layout, reads user_id through getData and requests the first page. Each response body is parsed
 * in the HTTP callback and handed to processData, which applies it to the views on App.handler.
 * The shared fields pager, list and content carry the paging state: a first-page load resets pager
 * and replaces list, while load-more increments pager and appends. Likes and follow changes reload
 * the first page on success, and onResume reloads it as well.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.NewQuanZiActivity;
import com.example.yjf.tata.faxian.activity.QuanBuChengYuanActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.QuanXiangQingBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.RoundHeadImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心圈子Fragment
 */

public class WdQuanZiFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_common_back;
    private RelativeLayout title_include;
    private RelativeLayout rl_title;
    private AdListView lv_quan_content;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;
    private TextView tv_chengyuan_number;
    private TextView tv_circle_name;
    private TextView tv_join;
    private LinearLayout ll_fabu;
    private ImageView iv_top_bg;
    private RefreshLayout refreshLayout;
    private TextView tv_jianjie;
    private CircleImageView civ_head;
    private LinearLayout ll_group;
    private TextView tv_all_chengyuan;
    private LinearLayout ll_chuangjian;
    private ScrollView scrollview;
    /**
     * Current user id, read from preferences by getData. It is sent with the list and like
     * requests, so getData must run before those requests.
     */
    private String user_id;

    @Override
    protected View setInitView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.quan_xq_activity, null);
        lv_quan_content = (AdListView) inflate.findViewById(R.id.lv_quan_content);
        iv_ht_add_tuwen = (ImageView) inflate.findViewById(R.id.iv_ht_add_tuwen);
        iv_ht_add_video = (ImageView) inflate.findViewById(R.id.iv_ht_add_video);
        tv_chengyuan_number = (TextView) inflate.findViewById(R.id.tv_chengyuan_number);
        tv_circle_name = (TextView) inflate.findViewById(R.id.tv_circle_name);
        tv_join = (TextView) inflate.findViewById(R.id.tv_join);
        // The join label starts hidden. processData shows it only when the circle info reports
        // isjoin "0".
        tv_join.setVisibility(View.GONE);
        ll_fabu = (LinearLayout) inflate.findViewById(R.id.ll_fabu);
        tv_all_chengyuan = (TextView) inflate.findViewById(R.id.tv_all_chengyuan);
        iv_top_bg = (ImageView) inflate.findViewById(R.id.iv_top_bg);
        refreshLayout = (RefreshLayout) inflate.findViewById(R.id.refreshLayout);
        tv_jianjie = (TextView) inflate.findViewById(R.id.tv_jianjie);
        civ_head = (CircleImageView) inflate.findViewById(R.id.civ_head);
        rl_title = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        ll_group = (LinearLayout) inflate.findViewById(R.id.ll_group);
        ll_chuangjian = (LinearLayout) inflate.findViewById(R.id.ll_chuangjian);
        title_include = (RelativeLayout) inflate.findViewById(R.id.title_include);
        title_include.setVisibility(View.GONE);
        scrollview = (ScrollView) inflate.findViewById(R.id.scrollview);
        lv_quan_content.setVerticalScrollBarEnabled(false);
        lv_quan_content.setFastScrollEnabled(false);
        lv_quan_content.setFocusable(false);
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);
        // Starts the first-page load. getData reads user_id before it calls getDataFromNet, so the
        // request carries the stored id.
        getData();
        setListener();
        return inflate;
    }

    @Override
    protected void lazyLoad() {

    }

    public void getData() {
        // When no id is stored, the empty default is still sent as user_id.
        user_id = PrefUtils.getString(getContext(), "user_id", "");
        getDataFromNet();
    }

    /**
     * Routes the publish, create and all-members clicks to onClick, and attaches pull-to-refresh
     * and load-more handlers to refreshLayout.
     */
    private void setListener() {
        iv_ht_add_tuwen.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        ll_chuangjian.setOnClickListener(this);
        tv_all_chengyuan.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh and load-more both wait 1500 ms before acting. Each finishes its
                // indicator as soon as the request is started, not when the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Clearing content matters because the end-of-data check in load-more
                            // needs a non-null empty page. Until the new reply arrives, a
                            // load-more therefore fetches instead of reporting the end.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clears any no-more-data state left by an earlier load-more, so
                            // paging works again after a refresh.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // content holds the last page received, and only a non-null empty page
                            // counts as the end. Example: page 3 returns an empty info_list, so
                            // the next pull shows the toast and disables loading. A null content
                            // still leads to a fetch.
                            if (content != null && 0 == content.size()) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is incremented before the request. After the first page
                                // (pager 1), the first load-more asks for page 2, the next for
                                // page 3.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // When offline, the indicator is finished without touching pager, so
                            // the next attempt asks for the same page again.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Fetches page pager of the circle list and appends it through processData with isMore true.
     * Unlike getDataFromNet, it never resets pager and shows no toast when offline.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read and parsed inside parseNetworkResponse. processData then
                    // posts its view changes to App.handler.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        // true marks this reply as an appended page, so the header and existing
                        // rows are kept.
                        processData(string, true);
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // The progress dialog is closed on both error and response, including when the
                    // body was empty and nothing was parsed.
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
     * 1-based page number sent with the list requests. It is reset to 1 for a fresh load and
     * incremented by load-more.
     */
    private int pager = 1;
    /**
     * All rows shown by QuanContentAdapter. It is cleared on a first-page load and extended by
     * each page that arrives.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> list = new ArrayList<>();
    /**
     * Last page of rows received. It is null before any reply and right after a refresh, and it
     * drives the end-of-data check in load-more.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> content;

    /**
     * Loads the first page together with the circle info and members, and replaces the feed
     * through processData with isMore false. pager is forced to 1, so this request never reuses a
     * later page number.
     */
    public void getDataFromNet() {
        pager = 1;
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        // false makes processData rebuild the header, members and rows from
                        // scratch.
                        processData(string, false);
                    }
                    return string;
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
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * Sent as the id parameter of both list requests.
     */
    private String quan_id = "";

    /**
     * Parses the JSON on the calling thread, then applies the result inside a Runnable posted to
     * App.handler. isMore false rebuilds the header and list, while true only appends rows. A null
     * bean, or a code other than 200 or 201, leaves the views unchanged.
     */
    private void processData(String string, final boolean isMore) {
        final QuanXiangQingBean quanXiangQingBean = JsonUtil.parseJsonToBean(string, QuanXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != quanXiangQingBean) {
                    int code = quanXiangQingBean.getCode();
                    if (200 == code) {
                        // Code 200 shows the publish bar and hides the create-circle entry. Code
                        // 201 further down does the reverse.
                        ll_chuangjian.setVisibility(View.GONE);
                        ll_fabu.setVisibility(View.VISIBLE);
                        QuanXiangQingBean.ContentBean content = quanXiangQingBean.getContent();
                        if (null != content) {
                            if (!isMore) {
                                // A first-page load discards the earlier rows, so refreshing never
                                // duplicates them.
                                if (list.size() != 0) {
                                    list.clear();
                                }
                                QuanXiangQingBean.ContentBean.CircleInfoBean circle_info = content.getCircle_info();
                                if (null != circle_info) {
                                    // The join label shows only when isjoin is exactly "0". Any
                                    // other value, including null, hides it.
                                    if ("0".equals(circle_info.getIsjoin())) {
                                        tv_join.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_join.setVisibility(View.GONE);
                                    }
                                    String circle_img = circle_info.getCircle_img();
                                    // circle_id is kept for the publish and all-members intents.
                                    // It stays null until a reply carrying circle info arrives.
                                    circle_id = "" + circle_info.getId();
                                    String circle_name = circle_info.getCircle_name();
                                    String introduce = circle_info.getIntroduce();
                                    // An empty name, introduction or image leaves whatever those
                                    // views already show.
                                    if (!TextUtils.isEmpty(circle_name)) {
                                        tv_circle_name.setText(circle_name);
                                    }
                                    if (!TextUtils.isEmpty(introduce)) {
                                        tv_jianjie.setText(introduce);
                                    }
                                    if (!TextUtils.isEmpty(circle_img)) {
                                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(civ_head);
                                    }
                                }
                                // Members come from the same content object. A null list leaves
                                // the count and avatars as they were.
                                List<QuanXiangQingBean.ContentBean.AttactionBean> attaction = quanXiangQingBean.getContent().getAttaction();
                                if (null != attaction) {
                                    int size = attaction.size();
                                    // The count covers every member entry, including entries
                                    // without an avatar, which are skipped below.
                                    tv_chengyuan_number.setText("成员（" + size + "）");
                                    // Old avatars are removed first, because every first-page load
                                    // adds them again.
                                    ll_group.removeAllViews();
                                    for (int i = 0; i < attaction.size(); i++) {
                                        String head_img = attaction.get(i).getHead_img();
                                        // Entries without a head image are skipped, so fewer
                                        // avatars than the count can appear.
                                        if (!TextUtils.isEmpty(head_img)) {
                                            RoundHeadImageView imageView = new RoundHeadImageView(getContext());
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(100, 100);
                                            // Avatars are 100 by 100 px, and each one after index
                                            // 0 overlaps its neighbour by 20 px. With three
                                            // avatars they start at 0, 80 and 160. The margin
                                            // follows the index i, so if entry 0 has no image,
                                            // entry 1 still gets the -20 margin.
                                            if (i == 0) {
                                                layoutParams.setMargins(0, 0, 0, 0);
                                            } else {
                                                layoutParams.setMargins(-20, 0, 0, 0);
                                            }
                                            imageView.setLayoutParams(layoutParams);
                                            Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
                                            ll_group.addView(imageView);
                                        }
                                    }
                                }
                                //圈子内容展示
                                WdQuanZiFragment.this.content = content.getInfo_list();
                                // A null info_list leaves list empty after the earlier clear.
                                if (null != WdQuanZiFragment.this.content) {
                                    list.addAll(WdQuanZiFragment.this.content);
                                }
                                quanContentAdapter = new QuanContentAdapter();
                                lv_quan_content.setAdapter(quanContentAdapter);
                            } else {
                                //圈子内容展示
                                WdQuanZiFragment.this.content = content.getInfo_list();
                                if (null != WdQuanZiFragment.this.content) {
                                    list.addAll(WdQuanZiFragment.this.content);
                                }
                                // A load-more reply can arrive before any first-page reply has
                                // created the adapter, so one is created here when missing.
                                if (null == quanContentAdapter) {
                                    quanContentAdapter = new QuanContentAdapter();
                                    lv_quan_content.setAdapter(quanContentAdapter);
                                }
                                // The adapter reads list directly, so appended rows appear only
                                // after this notification.
                                quanContentAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (201 == code) {
                        ll_chuangjian.setVisibility(View.VISIBLE);
                        ll_fabu.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both publish buttons require login and pass type "0" plus circle_id. Creating a circle
        // and viewing all members open without a login check.
        switch (v.getId()) {
            case R.id.iv_ht_add_tuwen:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), TuWenFaBuActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_ht_add_video:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.ll_chuangjian:
                openActivity(NewQuanZiActivity.class);
                break;
            case R.id.tv_all_chengyuan:
                Intent intent1 = new Intent(getContext(), QuanBuChengYuanActivity.class);
                intent1.putExtra("circle_id", circle_id);
                startActivity(intent1);
                break;
        }
    }

    private String circle_id;
    private QuanContentAdapter quanContentAdapter;

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Adapter over list. Each row shows the author, title, time and either a video cover or an
     * image grid, and wires the like, share and navigation clicks.
     */
    public class QuanContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes straight from the shared list, so any change to list must be
            // followed by notifyDataSetChanged or a new adapter.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CircleViewHoler finalCircleViewHoler;
            // Rows are recycled, with the holder stored in the view's tag, so each bind must reset
            // every view it changes.
            if (null == convertView) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                finalCircleViewHoler = new CircleViewHoler(convertView);
                convertView.setTag(finalCircleViewHoler);
            } else {
                finalCircleViewHoler = (CircleViewHoler) convertView.getTag();
            }
            // Row values are copied into finals so the click handlers set below capture this row's
            // data, not data from a later reuse of the view.
            QuanXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(position);
            final int circle_id = infoListBean.getCircle_id();
            String circle_img = infoListBean.getCircle_img();
            String circle_name = infoListBean.getCircle_name();
            final int content_id = infoListBean.getContent_id();
            final String follower_id = infoListBean.getFollower_id();
            final String head_img = infoListBean.getHead_img();
            final String img = infoListBean.getMulti_graph();
            final String nick_name = infoListBean.getNick_name();
            String sys_time = infoListBean.getSys_time();
            String praise = infoListBean.getPraise();
            // praise "0" shows the plain like icon and "1" the selected one. Any other value
            // leaves the icon as it was, which on a recycled row is the previous row's icon.
            if ("0".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            final String title = infoListBean.getTitle();
            final String video_img = infoListBean.getVideo_img();
            final String video_url = infoListBean.getVideo_url();
            // The circle header of each row is always hidden here, though its image, name and
            // click handler are still set.
            finalCircleViewHoler.rl_quan.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.iv_aa);
            }
            if (!TextUtils.isEmpty(circle_name)) {
                finalCircleViewHoler.tv_quan_name.setText(circle_name);
            }
            //是否关注
            String isfollowing = "";
            if (!TextUtils.isEmpty(isfollowing))
                finalCircleViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
            // The follow label is hidden on every row.
            finalCircleViewHoler.tv_guanzhu.setVisibility(View.GONE);
            // Tapping the author area opens ChengYuanXiangQingActivity with follower_id passed as
            // user_id.
            finalCircleViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });
            // Opens the circle detail with circle_id as quan_id, or the login screen when signed
            // out.
            finalCircleViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        Intent intent = new Intent(getActivity(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", "" + circle_id);
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            finalCircleViewHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video screen opens only for rows with a video_url, and receives
                    // content_id as a String type_id.
                    if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty("" + content_id)) {
                        Intent intent = new Intent(getActivity(), GcVideoXiangQingActivity.class);
                        intent.putExtra("type_id", "" + content_id);
                        startActivity(intent);
                    }
                }
            });
            finalCircleViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image-post screen gets content_id as an int extra here, while
                    // QuanPicAdapter passes it as a String.
                    if (!TextUtils.isEmpty("" + content_id)) {
                        Intent intent = new Intent(getActivity(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });
            finalCircleViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing requires login. When signed out, the login screen opens instead.
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty("" + content_id)) {
                            String picurl;
                            String type;
                            // The share picture and type are chosen by priority: the first image
                            // of multi_graph with type "2", else the video cover with "1", else
                            // the author's head image with "0". Example: multi_graph "a.jpg,b.jpg"
                            // gives picurl "a.jpg" and type "2".
                            if (!TextUtils.isEmpty(img)) {
                                String[] picurll;
                                if (img.contains(",")) {
                                    picurll = img.split(",");
                                } else {
                                    picurll = new String[]{img};
                                }
                                picurl = picurll[0];
                                type = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                picurl = video_img;
                                type = "1";
                            } else {
                                picurl = head_img;
                                type = "0";
                            }
                            // The same share page address, built from content_id, is passed twice,
                            // along with the author, title, picture, follower_id, type and
                            // circle_id.
                            SharedUtils.showPopupWindow(App.context, getActivity(), nick_name, "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, title, picurl, "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, follower_id, type, "" + circle_id);
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            finalCircleViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty("" + content_id)) {
                        // On success the like request reloads the first page, and the rows
                        // re-render from their praise values.
                        contentDianZan("" + content_id, finalCircleViewHoler.iv_dianzan);
                    }
                }
            });
            if (!TextUtils.isEmpty(nick_name)) {
                finalCircleViewHoler.tv_name.setText(nick_name);
            }
            // An empty title hides its view. An empty name, time or head image instead leaves the
            // recycled row's previous content.
            if (!TextUtils.isEmpty(title)) {
                finalCircleViewHoler.tv_quan_title.setText(title);
                finalCircleViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sys_time)) {
                finalCircleViewHoler.tv_release_time.setText(sys_time);
            }
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.cv_head);
            }
            // A video takes precedence over images: a row with a video_url shows only the cover,
            // even when multi_graph is set.
            if (!TextUtils.isEmpty(video_url)) {
                finalCircleViewHoler.rl_video.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(video_img)) {
                    Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalCircleViewHoler.iv_ship_bg);
                }
                // ll_pic and rl_video are set in every branch, so a recycled row never shows both.
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(img)) {
                String[] strs;
                // multi_graph is a comma-separated list of image URLs. A single URL without commas
                // becomes a one-element array.
                if (img.contains(",")) {
                    strs = img.split(",");
                } else {
                    strs = new String[]{img};
                }
                // A fresh three-column staggered layout manager and a new QuanPicAdapter are set
                // on every bind.
                finalCircleViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs, "" + content_id);
                finalCircleViewHoler.recyclerview.setAdapter(quanPicAdapter);
                finalCircleViewHoler.ll_pic.setVisibility(View.VISIBLE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            } else {
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Views of one row, looked up once when the row is inflated and reused through the view
         * tag.
         */
        class CircleViewHoler {
            private RelativeLayout rl_quan;
            private TextView tv_quan_name;
            private TextView tv_guanzhu;
            private LinearLayout ll_user_content;
            private TextView tv_name;
            private TextView tv_quan_title;
            private CircleImageView cv_head;
            private LinearLayout ll_pic;
            private RecyclerView recyclerview;
            private TextView tv_release_time;
            private LinearLayout ll_content;
            private RelativeLayout rl_video;
            private RoundImageView iv_ship_bg;
            private CircleImageView iv_aa;
            private ImageView iv_dianzan;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_dianzan;

            public CircleViewHoler(View inflate) {
                tv_quan_name = (TextView) inflate.findViewById(R.id.tv_quan_name);
                iv_dianzan = (ImageView) inflate.findViewById(R.id.iv_dianzan);
                recyclerview = (RecyclerView) inflate.findViewById(R.id.recyclerview);
                tv_guanzhu = (TextView) inflate.findViewById(R.id.tv_guanzhu);
                rl_quan = (RelativeLayout) inflate.findViewById(R.id.rl_quan);
                ll_content = (LinearLayout) inflate.findViewById(R.id.ll_content);
                ll_zhuanfa = (LinearLayout) inflate.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = (LinearLayout) inflate.findViewById(R.id.ll_dianzan);
                ll_user_content = (LinearLayout) inflate.findViewById(R.id.ll_user_content);
                ll_pic = (LinearLayout) inflate.findViewById(R.id.ll_pic);
                tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_quan_title = (TextView) inflate.findViewById(R.id.tv_quan_title);
                tv_release_time = (TextView) inflate.findViewById(R.id.tv_release_time);
                iv_ship_bg = (RoundImageView) inflate.findViewById(R.id.iv_ship_bg);
                cv_head = (CircleImageView) inflate.findViewById(R.id.cv_head);
                iv_aa = (CircleImageView) inflate.findViewById(R.id.iv_aa);
                rl_video = (RelativeLayout) inflate.findViewById(R.id.rl_video);
            }
        }
    }

    /**
     * Posts a like (like_type "1") for content_id by the current user. On code 200 it reloads the
     * first page, and it shows the server message whatever the code. It does nothing when
     * content_id is empty or the device is offline.
     */
    private void contentDianZan(final String content_id, final ImageView imageView) {
        if (!TextUtils.isEmpty(content_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("like_type", "1")
                    .addParams("main_id", content_id)
                    .addParams("user_id", user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (null != callSuccessBean) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // The reload and toast are posted to App.handler from the parse step,
                            // where the body is read.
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
                    return string;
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
     * RecyclerView adapter over one post's image URLs. Tapping any image opens
     * TuWenXiangQingActivity with the post's id.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // One cell per URL. For example, "a.jpg,b.jpg,c.jpg" yields three cells filling one
            // row of the three-column grid.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String url = strs[position];
            // Grid images are loaded with Glide, while the rest of the screen uses Picasso.
            Glide.with(App.context).load(url).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(getActivity(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Holds the single image view of one grid cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }

    }

    /**
     * Follows back: the current user from PrefUtils is sent as follower_id and the argument as
     * fans_id, the reverse of guanzhu. Unlike guanzhu, it sends even an empty id. On code 200 it
     * reloads the first page, and the server message is toasted either way.
     */
    final void huiguan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fans_id).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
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
                            return string;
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
     * Follows follower_id on behalf of the current user, who is sent as fans_id. An empty id
     * returns before any dialog is shown, and offline nothing happens. Success reloads the first
     * page, and the server message is toasted either way.
     */
    final void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) return;
            // The current user is read through PrefUtils.getParameter here, while the list
            // requests use the user_id field loaded by getData.
            String fans_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", fans_id).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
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
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On error the dialog is only closed, so a failed request shows no
                            // message.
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
     * Takes the same parameters as guanzhu but calls the cancel-follow endpoint. An empty id or
     * being offline sends nothing. Success reloads the first page, and the server message is
     * toasted.
     */
    final void quxiaoguanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) return;
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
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
                            return string;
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
}
