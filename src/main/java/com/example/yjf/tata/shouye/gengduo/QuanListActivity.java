/*
 * Shows a paged, pull-to-refresh list of circle posts loaded from a server, where each row offers
 * member, circle, detail, share and like actions. onResume and pull-to-refresh reset pager to 1
 * and call getDataFromNet. Load-more increments pager and calls getMoreDataFromNet. Both send the
 * same POST and pass the JSON to processData, which parses it and posts to App.handler. There it
 * either replaces or extends the shared list that DongTaiAdapter reads. The content field holds
 * the last appended page and decides whether load-more keeps going, and a successful like reloads
 * page 1.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.DongTaiListBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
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

public class QuanListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RefreshLayout refreshLayout;
    private ListView lv_quan;
    /**
     * Created when page 1 loads; later pages reuse it through notifyDataSetChanged, and a new
     * instance is made only if none exists yet.
     */
    private DongTaiAdapter dongTaiAdapter;
    /**
     * The single backing list that DongTaiAdapter reads. It is changed only inside runnables that
     * processData posts to App.handler.
     */
    private List<DongTaiListBean.ContentBean> list = new ArrayList<>();
    /**
     * The page returned by the latest append, or null right after a reset. Load-more treats a
     * non-null empty list as the end of the data.
     */
    private List<DongTaiListBean.ContentBean> content;
    /**
     * 1-based page number sent as the "pager" parameter. Refresh, onResume and a successful like
     * reset it to 1.
     */
    private int pager = 1;

    /**
     * The base class inflates this layout; initView then finds its views through the inherited
     * view field.
     */
    @Override
    protected int initContentView() {
        return R.layout.sy_quan_list_activity;
    }

    /**
     * The back button and the title live inside the included title layout, so they are found
     * through title_include rather than directly on the root view.
     */
    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(
                R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(
                R.id.tv_common_title);

        lv_quan = view.findViewById(R.id.lv_quan);
        refreshLayout = view.findViewById(R.id.refreshLayout); //刷新加载
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Waits 1500 ms before acting, so the refresh indicator stays visible for at least
                // that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Clearing content along with the page number lets load-more run again
                            // after a refresh, even if an earlier append had ended paging.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // finishRefresh runs right after the request is sent, not when its
                            // response arrives, so the indicator closes while the data may still
                            // be loading.
                            refreshLayout.finishRefresh();
                            // Re-enables load-more in case finishLoadMoreWithNoMoreData switched
                            // it off earlier.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // Offline, the indicator is still closed and load-more re-enabled, so
                            // the gesture never hangs.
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
                // Same 1500 ms delay as refresh before the next page is requested.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {

                            // Only a non-null empty page stops paging. A null content (just reset
                            // by refresh or onResume) moves on to the next page.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The page number rises before the request is sent. For example,
                                // after page 1 has loaded, the first load-more asks for page 2,
                                // the next for page 3.
                                pager++;
                                getMoreDataFromNet();
                                // Like refresh, the load-more indicator closes as soon as the
                                // request is sent.
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Offline, the page number is left unchanged, so the same page is
                            // asked for again next time.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("更多圈子");

    }

    /**
     * Reloads page 1 each time the screen comes back to the foreground, such as after returning
     * from a detail, share or login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pager = 1;
        content = null;
        getDataFromNet();
    }

    /**
     * Same endpoint and parameters as getDataFromNet. It differs only in passing isMore = true, so
     * the rows are appended, and in showing no progress dialog. Offline, it does nothing.
     */
    public void getMoreDataFromNet() { //动态列表
        if (AppUtils.IsHaveInternet(this)) {
            String url = "http://203.0.113.10:8082/tt/tt_circle/ttcirclelist.do";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here and parsed before this method returns.
                            // processData moves all view and list work onto App.handler.
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final boolean isMore = true;
                                processData(json, isMore);
                            }
                            // The returned string becomes the object handed to onResponse, which
                            // ignores it and only closes the dialog.
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Errors are not reported to the user; any rows already shown stay as
                            // they were.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Fetches the page named by pager with isMore = false, so processData replaces the list rather
     * than extending it. It shows a progress dialog that either callback closes. Offline, it does
     * nothing.
     */
    public void getDataFromNet() { //动态列表
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            String url = "http://203.0.113.10:8082/tt/tt_circle/ttcirclelist.do";
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final boolean isMore = false;
                                processData(json, isMore);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Parses on the caller's thread, then posts the list and adapter updates to App.handler.
     */
    private void processData(String json, final boolean isMore) {
        final DongTaiListBean dongTaiListBean = JsonUtil.parseJsonToBean(json, DongTaiListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A missing or empty result changes nothing: the list keeps its old rows and
                // content keeps its previous value.
                if (dongTaiListBean != null && dongTaiListBean.getContent() != null && dongTaiListBean.getContent().size() != 0) {

                    // First-page result: the old rows are dropped and a new adapter is attached,
                    // so the list shows exactly this page.
                    if (!isMore) { //不是更多

                        if (list.size() != 0) {
                            list.clear();
                        }

                        List<DongTaiListBean.ContentBean> content = dongTaiListBean.getContent();
                        if (content != null) {
                            list.addAll(content);
                        }
                        dongTaiAdapter = new DongTaiAdapter();
                        lv_quan.setAdapter(dongTaiAdapter);

                    } else { //是更多
                        // Stores the appended page in the field so load-more can check it. The
                        // assignment uses the outer field explicitly because the local named
                        // content in the other branch could be confused with it.
                        QuanListActivity.this.content = dongTaiListBean.getContent();
                        list.addAll(QuanListActivity.this.content);
                        // The adapter can be null if no first-page result has arrived yet; in that
                        // case one is created here.
                        if (dongTaiAdapter == null) {
                            dongTaiAdapter = new DongTaiAdapter();
                            lv_quan.setAdapter(dongTaiAdapter);
                        } else {
                            dongTaiAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * Reads the outer list directly, so every change to list must be followed by
     * notifyDataSetChanged or a new adapter before the ListView draws again.
     */
    public class DongTaiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable when the list is replaced.
            return position;
        }

        /**
         * Reuses recycled rows through the holder kept in the view's tag. All click listeners are
         * set again on every bind, so a recycled row always acts on its current post and not on
         * the one it showed before.
         */
        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {
            CircleViewHoler circleViewHoler;
            View view;
            if (convertView == null) {
                // Inflated with no parent, so the item layout's own root layout parameters are not
                // applied.
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                circleViewHoler = new CircleViewHoler(view);
                view.setTag(circleViewHoler);
            } else {
                view = (View) convertView;
                circleViewHoler = (CircleViewHoler) view.getTag();
            }

            // The fields are copied into final locals so that the anonymous listeners below can
            // capture the values for this row.
            DongTaiListBean.ContentBean contentBean = list.get(position);
            final int circle_id = contentBean.getCircle_id();
            final String find_type = contentBean.getFind_type();
            String circle_img = contentBean.getCircle_img();
            String circle_name = contentBean.getCircle_name();
            final int content_id = contentBean.getContent_id();
            final String follower_id = contentBean.getFollower_id();
            String head_img = contentBean.getHead_img();
            String multi_graph1 = contentBean.getMulti_graph();
            String nick_name = contentBean.getNick_name();
            String sys_time = contentBean.getSys_time();
            String title1 = contentBean.getTitle();
            String praise = contentBean.getPraise();
            final String address = contentBean.getAddress();
            final String forward_title = contentBean.getForward_title();
            final String forward_user_id = contentBean.getForward_user_id();
            final String multi_graph = contentBean.getMulti_graph();
            final String title = title1;

            // praise "0" shows the empty like icon and "1" the filled one. Any other value leaves
            // the icon unchanged.
            if ("0".equals(praise)) {
                circleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                circleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }

            final String video_img = contentBean.getVideo_img();
            final String video_url = contentBean.getVideo_url();

            // A post with circle_id 1 gets no circle header; every other id shows the circle image
            // and name.
            if (1 == circle_id) {
                circleViewHoler.rl_quan.setVisibility(View.GONE);
            } else {
                circleViewHoler.rl_quan.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(circleViewHoler.iv_aa);
            }
            circleViewHoler.tv_quan_name.setText(circle_name);

            // Opens the member page of the poster, passing follower_id as user_id.
            circleViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() { //成员详情
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuanListActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });

            // The circle page needs a logged-in user; otherwise the login screen opens instead.
            circleViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() { //圈子详情
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        Intent intent = new Intent(QuanListActivity.this, QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", circle_id + "");
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            circleViewHoler.ll_pinglun.setOnClickListener(new View.OnClickListener() { //评论
                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(content_id + "")) {

                        // A post with a video URL opens the video detail screen; any other post
                        // opens the image-and-text detail screen.
                        if (!TextUtils.isEmpty(video_url)) {
                            Intent intent = new Intent(QuanListActivity.this, GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });

            // Sharing needs a logged-in user; otherwise the login screen opens instead.
            circleViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() { //分享
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String share_type; //2 图片 1视频 0用户头像
                            String image;
                            // Picks the share type and image in this order: first picture, then
                            // video cover, then the poster's avatar. For example, multi_graph
                            // "a.jpg,b.jpg" gives type "2" and image "a.jpg". An empty multi_graph
                            // with a video_img gives type "1".
                            if (!TextUtils.isEmpty(multi_graph)) {
                                String[] multi_graph2;
                                if (multi_graph.contains(",")) {
                                    multi_graph2 = multi_graph.split(",");
                                } else {
                                    multi_graph2 = new String[]{multi_graph};
                                }
                                share_type = "2";
                                image = multi_graph2[0];
                            } else if (!TextUtils.isEmpty(video_img)) {
                                share_type = "1";
                                image = video_img;
                            } else {
                                share_type = "0";
                                image = head_img;
                            }


                            if (!TextUtils.isEmpty(share_type)) {
                                // Passes forward_title, address and the whole multi_graph string,
                                // with the same post link twice. The poster id and share type are
                                // sent as empty strings when the post belongs to the logged-in
                                // user.
                                SharedUtils.showPopupWindow(App.context, QuanListActivity.this, forward_title, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id, address, multi_graph, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : share_type, content_id + "");
                            } else {
                                SharedUtils.showPopupWindow(App.context, QuanListActivity.this, title, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id, "", image, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : share_type, content_id + "");
                            }
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            circleViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() { //图文详情
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {

                        // find_type "0" opens the image-and-text detail with type_id, and "1"
                        // opens the topic screen with huati_id. Any other value does nothing.
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                            intent.putExtra("huati_id", content_id + "");
                            startActivity(intent);
                        }

                    }
                }
            });

            circleViewHoler.rl_video.setOnClickListener(new View.OnClickListener() { //视频详情
                @Override
                public void onClick(View v) {
                    // Reacts only when the post has a video URL. It then routes by find_type,
                    // where "0" opens the video detail screen instead of the image-and-text one.
                    if (!TextUtils.isEmpty(content_id + "") && !TextUtils.isEmpty(video_url)) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                            intent.putExtra("huati_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });

            // Liking needs a logged-in user. contentDianZan sends the request and reloads the list
            // when it succeeds.
            circleViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() { //点赞
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            circleViewHoler.tv_name.setText(nick_name);

            // The title row is hidden when there is no title, so rows without one close up.
            if (!TextUtils.isEmpty(title)) {
                circleViewHoler.tv_quan_title.setText(title);
                circleViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                circleViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            circleViewHoler.tv_release_time.setText(sys_time);

            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(circleViewHoler.cv_head);
            }
            String[] multi_graph2;

            // A video takes priority over pictures. The video block is shown, the picture grid is
            // hidden, and the cover is loaded only if one is given.
            if (!TextUtils.isEmpty(video_url)) { //显示视频
                circleViewHoler.rl_video.setVisibility(View.VISIBLE);
                circleViewHoler.ll_pic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(video_img)) {
                    Glide.with(App.context).load(video_img).into(circleViewHoler.iv_ship_bg);
                }
            } else if (!TextUtils.isEmpty(multi_graph1)) { //图片

                // The comma-separated string becomes one grid cell per URL. For example, "a,b,c"
                // gives three cells, and a string with no comma gives one.
                if (multi_graph1.contains(",")) {
                    multi_graph2 = multi_graph1.split(",");
                } else {
                    multi_graph2 = new String[]{multi_graph1};
                }
                // A new three-column staggered layout and a new adapter are set on every bind, so
                // a recycled row never keeps the previous post's pictures.
                circleViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(multi_graph2, content_id + "", find_type);
                circleViewHoler.recyclerview.setAdapter(quanPicAdapter);

                circleViewHoler.ll_pic.setVisibility(View.VISIBLE);
                circleViewHoler.rl_video.setVisibility(View.GONE);
            } else {
                // A post with neither a video nor pictures shows no media block at all.
                circleViewHoler.ll_pic.setVisibility(View.GONE);
                circleViewHoler.rl_video.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Holds the views of one row, found once when the row is inflated and read back from the
         * tag when the row is recycled.
         */
        class CircleViewHoler {
            private TextView tv_quan_name;
            private ImageView iv_dianzan;
            private RecyclerView recyclerview;
            private TextView tv_guanzhu;
            private RelativeLayout rl_quan;
            private LinearLayout ll_content;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_user_content;
            private LinearLayout ll_pic;
            private LinearLayout ll_pinglun;
            private TextView tv_name;
            private TextView tv_quan_title;
            private TextView tv_release_time;
            private RoundImageView iv_ship_bg;
            private CircleImageView cv_head;
            private CircleImageView iv_aa;
            private RelativeLayout rl_video;

            public CircleViewHoler(View view) {
                tv_quan_name = view.findViewById(R.id.tv_quan_name);
                iv_dianzan = view.findViewById(R.id.iv_dianzan);
                recyclerview = view.findViewById(R.id.recyclerview);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
                rl_quan = view.findViewById(R.id.rl_quan);
                ll_content = view.findViewById(R.id.ll_content);
                ll_zhuanfa = view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = view.findViewById(R.id.ll_dianzan);
                ll_user_content = view.findViewById(R.id.ll_user_content);
                ll_pic = view.findViewById(R.id.ll_pic);
                ll_pinglun = view.findViewById(R.id.ll_pinglun);
                tv_name = view.findViewById(R.id.tv_name);
                tv_quan_title = view.findViewById(R.id.tv_quan_title);
                tv_release_time = view.findViewById(R.id.tv_release_time);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = view.findViewById(R.id.iv_aa);

                rl_video = view.findViewById(R.id.rl_video);
            }

        }

    }

    /**
     * Sends a like with like_type "1" for the given post. It shows a progress dialog that either
     * callback closes, and does nothing when offline or when the id is empty.
     */
    private void contentDianZan(String content_id) {
        if (!TextUtils.isEmpty(content_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();
                                if (!TextUtils.isEmpty(json)) {
                                    // A reply that cannot be parsed produces no toast and no
                                    // reload.
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);

                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Code 200 reloads page 1 so the like icon shows the
                                                // new state. Unlike refresh, the content field is
                                                // left as it is. The server message is shown
                                                // whatever the code.
                                                if (200 == code) {
                                                    pager = 1;
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);

                                            }
                                        });
                                    }
                                }
                                return json;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();
                            }

                            @Override
                            public void onResponse(Object response) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }

    /**
     * Fills the picture grid of one post with one cell per image URL. Tapping any cell opens the
     * same screen as tapping the picture area of the row.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;
        private String find_type;

        public QuanPicAdapter(String[] strs, String content_id, String find_type) {
            this.strs = strs;
            this.content_id = content_id;
            this.find_type = find_type;
        }

        @Override
        public int getItemCount() {
            // The array always has at least one entry, because getView creates this adapter only
            // for a non-empty picture string.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item,
                    parent, false);

            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            String str = strs[position];
            // Loads each URL into its cell through Glide, with no placeholder or error image.
            Glide.with(App.context).load(str).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes by find_type just like the row's picture area: "0" opens the
                    // image-and-text detail and "1" the topic screen; any other value does
                    // nothing.
                    if ("0".equals(find_type)) {
                        Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    } else if ("1".equals(find_type)) {
                        Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                        intent.putExtra("huati_id", content_id + "");
                        startActivity(intent);
                    }

                }
            });
        }

        /**
         * Holds the one image view of a grid cell, found when the cell is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

}
