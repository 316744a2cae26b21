/*
 * Shows the detail page of one post, identified by the "type_id" intent extra: author, title,
 * time, view and like counts, an image grid and a paged comment list, with like, comment, share,
 * report and delete actions. initView binds the views and builds the comment adapter, initListener
 * wires clicks and load-more, and initData reads the id and fetches page 1. Every request to the
 * post-detail endpoint ends in processData, which parses the JSON and posts all view updates
 * through App.handler. Its ismore flag decides whether a comment page replaces or extends the
 * shared list. Liking and commenting reset pager to 1 and refetch, so the page is redrawn from the
 * server's reply rather than patched locally.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.adapter.BaseCommonAdapter;
import com.example.yjf.tata.base.adapter.BaseViewHolder;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangXiangQingBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are written by processData and read later by the click handlers, so share,
 * delete and profile taps use whatever the most recent response supplied, or null before the first
 * one arrives.
 */
public class TuWenXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_gv_content;
    private TextView tv_dz_number;
    private TextView tv_address;
    private AdListView lv_pinglun;
    private ImageView iv_common_back;
    /**
     * Post id from the launching intent; it is sent as content_id when loading, main_id when
     * liking or commenting, id when deleting and jibao_id to the report screen, and is appended to
     * the share link.
     */
    private String type_id;
    /**
     * Comments of the most recently received page only; load-more treats an empty page here as the
     * end of the list, and it stays null until a response with content arrives.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> comment_list;
    private TextView tv_caidan;
    private TextView tv_name;
    private TextView tv_quan_title;
    private TextView tv_release_time;
    private TextView tv_browse;
    private String title;
    private String multi_graph;
    /**
     * Image URLs split from multi_graph; null until a response with images arrives, in which case
     * fenXiang falls back to the author avatar.
     */
    private String[] strs;
    private RecyclerView recyclerview;
    private CircleImageView cv_head;
    private String head_img;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent with each detail request; load-more increments it before
     * fetching, and a successful like or any parsed comment reply resets it to 1.
     */
    private int pager = 1;
    /**
     * Backing list of commentAdapter, accumulating pages; the adapter holds this same instance, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> list = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private TextView tv_fx_number;
    /**
     * Same URLs as strs in the same order, kept as an ArrayList for the full-screen viewer so a
     * grid position maps to the same image.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private String nick_name;
    /**
     * Author id of the post; compared with the logged-in user_id to decide whether delete stays
     * visible, and passed on when the author avatar is tapped.
     */
    private String follower_id;
    private TextView tv_delete;

    @Override
    protected void initView() {
        // Views are looked up on the base class's view field; the three bottom-bar views sit
        // inside the included pl_content_bottom_include layout, so they are found through that
        // container.
        lv_pinglun = view.findViewById(R.id.lv_pl);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tv_name = view.findViewById(R.id.tv_name);
        tv_address = view.findViewById(R.id.tv_address);
        iv_common_back = view.findViewById(R.id.iv_common_back);
        tv_caidan = view.findViewById(R.id.tv_caidan);
        tv_delete = view.findViewById(R.id.tv_delete);
        cv_head = view.findViewById(R.id.cv_head);
        tv_quan_title = view.findViewById(R.id.tv_quan_title);
        tv_browse = view.findViewById(R.id.tv_browse);
        tv_release_time = view.findViewById(R.id.tv_release_time);
        View viewById = view.findViewById(R.id.pl_content_bottom_include);
        tv_gv_content = viewById.findViewById(R.id.tv_gv_content);
        tv_dz_number = viewById.findViewById(R.id.tv_dz_number);
        tv_fx_number = viewById.findViewById(R.id.tv_fx_number);
        lv_pinglun.setFocusable(false);
        // The adapter is created once over the shared list but is attached to the ListView only
        // when a first-load page arrives in processData.
        commentAdapter = new CommentAdapter(list, App.context, R.layout.shuoche_pl_item);
    }

    @Override
    protected void initListener() {
        tv_caidan.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
        tv_gv_content.setOnClickListener(this);
        tv_dz_number.setOnClickListener(this);
        // Delete starts visible here; processData later hides it (INVISIBLE, keeping its space)
        // when follower_id is present and differs from the logged-in user, and leaves it visible
        // when follower_id is empty.
        tv_delete.setVisibility(View.VISIBLE);
        tv_delete.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The check runs after 1.5 seconds. An empty latest page ends paging, while a null
                // comment_list (no page received yet) falls into the else branch and still
                // fetches.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            if (comment_list != null && comment_list.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                // Marks the footer as having no more data, so further load-more
                                // gestures stop triggering this listener's fetch path.
                                refreshLayout.finishLoadMoreWithNoMoreData();

                            } else {
                                // The page number grows before the request, e.g. after the first
                                // load pager goes from 1 to 2 and page 2 is appended with ismore
                                // true; finishLoadMore below runs right away, before the reply
                                // arrives.
                                pager++;
                                //联网请求
                                getMoreDataFromNet();
                                //刷新完成
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Without network nothing is requested and pager is left unchanged, so
                            // the next attempt asks for the same page.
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
        // Must be read before getDataFromNet, because the request sends it as content_id.
        type_id = getIntent().getStringExtra("type_id");
        getDataFromNet();

    }

    /********************************************************************************
     * 请求加载更多数据
     *********************************************************************************/
    public void getMoreDataFromNet() {
        //判断网络是否可用
        if (AppUtils.IsHaveInternet(TuWenXiangQingActivity.this)) {
            // Same endpoint and parameters as getDataFromNet; only the true flag passed to
            // processData differs, which makes the page append instead of replace.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(TuWenXiangQingActivity.this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is parsed in parseNetworkResponse, processData hands view
                            // work to App.handler, and onResponse only closes the progress dialog;
                            // an empty body skips processing, but the dialog is still closed.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, true);
                            }
                            return string;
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

    /********************************************************************************
     * 获取数据
     *********************************************************************************/
    public void getDataFromNet() {
        //判断网络是否可用
        if (AppUtils.IsHaveInternet(this)) {
            // Loads the page currently held in pager, which is 1 on first open and after like or
            // comment resets it.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(TuWenXiangQingActivity.this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // false means the returned comments replace the list, so a reload
                                // after liking or commenting shows page 1 again rather than
                                // duplicating entries.
                                processData(string, false);
                            }
                            return string;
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
     * Builds the bean from the raw JSON, then updates views in a Runnable posted to App.handler;
     * nothing changes unless the bean is non-null, code is 200 and content is present.
     */
    private void processData(String response, final boolean ismore) {
        final GuangChangXiangQingBean contentBean = JsonUtil.parseJsonToBean(response, GuangChangXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (contentBean != null) {
                    int code = contentBean.getCode();
                    // This test always passes, since an int joined with "" always yields digits;
                    // only the 200 comparison below filters replies.
                    if (!TextUtils.isEmpty(code + "")) {
                        if (200 == code) {
                            GuangChangXiangQingBean.ContentBean content = contentBean.getContent();
                            if (content != null) {
                                String is_public = content.getIs_public();
                                // The share button shows only when is_public is "0"; any other
                                // value, including null, hides it.
                                if ("0".equals(is_public)) {
                                    tv_fx_number.setVisibility(View.VISIBLE);
                                } else {
                                    tv_fx_number.setVisibility(View.GONE);
                                }
                                // Stored before the null check further down, so load-more sees
                                // this page's list (or null) either way.
                                comment_list = content.getComment_list();
                                String address = content.getAddress();
                                if (TextUtils.isEmpty(address)) {
                                    tv_address.setVisibility(View.GONE);
                                } else {
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(address);
                                }
                                title = content.getTitle();
                                nick_name = content.getNick_name();
                                follower_id = content.getFollower_id();
                                if (!TextUtils.isEmpty(follower_id)) {
                                    String parameter = PrefUtils.getParameter("user_id");
                                    if (parameter.equals(follower_id)) {
                                        tv_delete.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_delete.setVisibility(View.INVISIBLE);
                                    }
                                }
                                tv_name.setText(nick_name);
                                tv_quan_title.setText(title);
                                String sys_time = content.getSys_time();
                                // Kept for fenXiang, which uses it as the share image when the
                                // post has no pictures; an empty value leaves the previous avatar
                                // on screen.
                                head_img = content.getHead_img();
                                if (!TextUtils.isEmpty(head_img)) {
                                    Glide.with(TuWenXiangQingActivity.this)
                                            .load(head_img)
                                            .into(cv_head);
                                }

                                tv_release_time.setText(sys_time);
                                String browse = content.getBrowse();
                                // The count is shown with 浏览 appended, e.g. "12" becomes 12浏览; a
                                // null count renders as null浏览.
                                tv_browse.setText(browse + "浏览");
                                String praise_num = content.getPraise_num();
                                tv_dz_number.setText(praise_num);
                                String praise = content.getPraise();
                                // The icon reflects whether the current user has liked: "0" shows
                                // the plain icon, "1" the selected one, and any other value keeps
                                // the previous drawable. setBounds is required because
                                // setCompoundDrawables draws using the drawable's existing bounds.
                                if ("0".equals(praise)) {
                                    Drawable dz_bt = getResources().getDrawable(R.mipmap.dz_bt);
                                    dz_bt.setBounds(0, 0, dz_bt.getMinimumWidth(), dz_bt.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(dz_bt, null, null, null);
                                } else if ("1".equals(praise)) {
                                    Drawable select = getResources().getDrawable(R.mipmap.fx_sc_zan_select);
                                    select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(select, null, null, null);
                                }
                                multi_graph = content.getMulti_graph();
                                // Images arrive as one comma-separated string, e.g.
                                // "a.jpg,b.jpg,c.jpg" gives three entries in both strs and
                                // imageList, while a value without commas gives a one-element
                                // array. If multi_graph is empty, strs and the grid keep their
                                // previous state.
                                if (!TextUtils.isEmpty(multi_graph)) {
                                    if (multi_graph.contains(",")) {
                                        strs = multi_graph.split(",");
                                    } else {
                                        strs = new String[]{multi_graph};
                                    }
                                    imageList.clear();
                                    for (String string : strs
                                    ) {
                                        imageList.add(string);
                                    }

                                    // A new three-column staggered grid and a new adapter are set
                                    // on every successful response, including load-more responses
                                    // for the same post.
                                    recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                                    QuanPicAdapter picAdapter = new QuanPicAdapter(strs);
                                    recyclerview.setAdapter(picAdapter);
                                }
                                if (comment_list != null) {
                                    // First load or reload: the list is cleared and refilled, the
                                    // adapter is set, and the ListView height is recomputed from
                                    // its children through AppUtils.
                                    if (!ismore) {
                                        if (list.size() != 0) {
                                            list.clear();
                                        }
                                        list.addAll(comment_list);
                                        lv_pinglun.setAdapter(commentAdapter);
                                        AppUtils.setListViewHeightBasedOnChildren(lv_pinglun);
                                    } else {
                                        // Load-more: the page is appended and the adapter
                                        // notified, e.g. with 10 comments shown and 10 more
                                        // returned, the list holds 20.
                                        list.addAll(comment_list);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

    }

    /********************************************************************************
     * 适配器
     *********************************************************************************/
    private class CommentAdapter extends BaseCommonAdapter {

        public CommentAdapter(List list, Context context, int layoutId) {
            super(list, context, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // Items are the CommentListBean objects held in the shared list; the cast throws for
            // any other type.
            GuangChangXiangQingBean.ContentBean.CommentListBean listBean = (GuangChangXiangQingBean.ContentBean.CommentListBean) item;
            final String comment = listBean.getComment();
            String head_img = listBean.getHead_img();
            String nick_name = listBean.getNick_name();
            String comment_time = listBean.getComment_time();
            String user_id = listBean.getUser_id();
            holder.setText(R.id.tv_pingjia_name, nick_name);
            holder.setText(R.id.tv_pl_content, comment);
            holder.setText(R.id.tv_pingjia_time, comment_time);
            holder.setPic(R.id.cv_pingjia, head_img);
            // Tapping a commenter's avatar opens the member page for that row's user_id, captured
            // when the row is bound.
            holder.getView(R.id.cv_pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TuWenXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
            });

        }
    }

    /********************************************************************************
     * 图片适配器
     *********************************************************************************/
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Holds the array given at construction; a new adapter is made per response, so each one
         * reflects only the response that created it.
         */
        private String[] strs;

        public QuanPicAdapter(String[] strings) {
            strs = strings;
        }

        @Override
        public int getItemCount() {
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String imagePath = strs[position];
            Glide.with(App.context)
                    .load(imagePath)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer with imageList, which was filled from the same split as
                    // this adapter's array, so position selects the tapped image.
                    SharedUtils.ImageShowList(TuWenXiangQingActivity.this, imageList, position, "", "2");
                }
            });

        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete type sent to the server is "2" when the post has images and "0"
            // otherwise; the confirmation dialog performs the request.
            case R.id.tv_delete:
                if (!TextUtils.isEmpty(multi_graph)) {
                    tishi("2", type_id);
                } else {
                    tishi("0", type_id);
                }

                break;
            // Opens the author's member page; follower_id is null until the first response
            // arrives.
            case R.id.cv_head:
                Intent intent = new Intent(TuWenXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                intent.putExtra("user_id", follower_id);
                startActivity(intent);
                break;
            case R.id.iv_common_back://返回
                finish();
                break;
            case R.id.tv_caidan://菜单
                // The report screen receives the post id as jibao_id and type "0".
                Intent intent2 = new Intent(TuWenXiangQingActivity.this, JuBaoActivity.class);
                intent2.putExtra("jibao_id", type_id);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
            case R.id.tv_gv_content://评论
                // Commenting requires login; otherwise the login screen opens and no dialog is
                // shown.
                if (AppUtils.IsLogin()) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_dz_number://点击赞数量
                contentDianZan();
                break;
            case R.id.tv_fx_number://分享
                fenXiang();
                break;
        }
    }

    /**
     * Sharing uses the first image with type "2" when images exist, otherwise the author avatar
     * with type "0". The shown title falls back to the nickname followed by 的作品 when title is
     * empty, while the raw title is still passed as the next argument, and the same link built
     * from type_id fills both link arguments.
     */
    private void fenXiang() {
        String img;
        String type;
        if (strs != null && strs.length > 0) {
            img = strs[0];
            type = "2";
        } else {
            img = head_img;
            type = "0";
        }

        SharedUtils.showPopupWindow(App.context,
                TuWenXiangQingActivity.this,
                TextUtils.isEmpty(title) ? (nick_name + "的作品") : title,
                "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id,
                title,
                img,
                "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id,
                follower_id,
                type,
                type_id);
    }

    /********************************************************************************
     * 点赞请求
     *********************************************************************************/
    private void contentDianZan() {
        // Nothing happens without a post id or network. On code 200 the page is reloaded from page
        // 1, so the like count and icon come from the server; msg is toasted whatever the code.
        if (!TextUtils.isEmpty(type_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(TuWenXiangQingActivity.this))
                        .addParams("like_type", "1")
                        .addParams("main_id", type_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    pager = 1;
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
                            public void onResponse(Object response) {
                                stopProgressDialog();
                            }
                        });
            }

        }

    }

    /**
     * Shows a non-cancelable confirmation built from queren_dialog; only the cancel and delete
     * buttons close it, and confirming passes type and id straight to shanchu before dismissing.
     */
    private void tishi(final String type, final String id) {

        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");
        final AlertDialog dialog = new AlertDialog
                .Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        // 获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sizes the shown dialog from the screen in pixels, e.g. a 1080 by 1920 screen gives a
        // dialog 780 wide and 960 high.
        params.width = width - 300;
        params.height = height / 2;
        dialog.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchu(type, id);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /********************************************************************************
     * 删除
     *********************************************************************************/
    private void shanchu(String type, String id) {
        // Sends the delete with is_public "0" and the chosen type; code 200 closes this screen,
        // and msg is toasted for every parsed reply.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                finish();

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
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /********************************************************************************
     * 评论请求
     *********************************************************************************/
    private void showCommentDialog() {
        // Empty input only shows a hint and sends nothing; this request shows no progress dialog
        // and its error and response callbacks do nothing.
        CommentDialog commentDialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(TuWenXiangQingActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", PrefUtils.getParameter("user_id"))
                            .addParams("device_id", AppUtils.getId(TuWenXiangQingActivity.this))
                            .addParams("like_type", "1")
                            .addParams("comment", inputText)
                            .addParams("main_id", type_id)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if (!TextUtils.isEmpty(string)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            // As in processData this test always passes, so any
                                            // parsed reply, whatever its code, reloads page 1 and
                                            // toasts msg.
                                            if (!TextUtils.isEmpty(code + "")) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pager = 1;
                                                        getDataFromNet();
                                                        Toast.makeText(TuWenXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return string;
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
        });
        commentDialog.show(getSupportFragmentManager(), "comment");
    }

    @Override
    protected int initContentView() {
        // Layout whose views initView looks up, including the bottom bar include and the refresh
        // layout.
        return R.layout.tuwen_xq_activity;
    }
}
