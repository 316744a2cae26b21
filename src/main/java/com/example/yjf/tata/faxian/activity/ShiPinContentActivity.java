/*
 * Shows a vertical, one-page-per-screen feed of videos for the video id passed in the launching
 * Intent, loaded page by page from the videoDetail.do endpoint into the shared list that backs
 * ShiPinAdapter. Pull-to-refresh reloads page 1 and replaces the list. Load-more requests the next
 * page and appends to it, and the content field marks when a page came back empty.
 * MyLayoutManager's page callbacks drive playback: the settled page's first attached child is
 * played, and the page being left is stopped. Like, follow, follow-back and unfollow clicks on an
 * item post to their own endpoints, and most of them reload page 1 on success so the list shows
 * the server's new state.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ShiPinContentListBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.FullWindowVideoView;
import com.example.yjf.tata.view.MyLayoutManager;
import com.example.yjf.tata.view.OnViewPagerListener;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the two header views only; list items register their own
 * anonymous listeners in the adapter.
 */
public class ShiPinContentActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_exam_back;
    private TextView tv_caidan;
    private RecyclerView mRecyclerView;
    //上下滑动的ViewPager的LayoutManager
    private MyLayoutManager myLayoutManager;
    private ShiPinAdapter shiPinAdapter;
    /**
     * Backing store for ShiPinAdapter and the only source of item data; it is cleared and refilled
     * on a full load and appended to on load-more, always inside the Runnable posted by
     * processData.
     */
    private List<ShiPinContentListBean.ContentBean> list = new ArrayList<>();
    /**
     * Page number sent as the "pager" parameter. getDataFromNet resets it to 1 and each accepted
     * load-more adds 1 before requesting, so it always names the last page asked for.
     */
    private int pager = 1 ;
    private String video_id;
    /**
     * End-of-data marker for load-more. null means no load-more result has arrived since the last
     * full load. A non-empty list holds the last appended page. An empty list means the last
     * load-more returned nothing, which makes the next pull stop with "no more data".
     */
    private List<ShiPinContentListBean.ContentBean> content;
    /**
     * Written as the tapped item's adapter position in decimal, for example "4", by the follow,
     * follow-back, unfollow and like click handlers before they send their request.
     */
    private String choose_id;
    private RefreshLayout refreshLayout;

    /**
     * Looks up views from the base class's inflated view; initListener and initData dereference
     * these fields, so this must run before them.
     */
    @Override
    protected void initView() {
        mRecyclerView = view.findViewById(R.id.rv_shipin);
        ll_exam_back = view.findViewById(R.id.ll_exam_back);
        tv_caidan = view.findViewById(R.id.tv_caidan);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener(){
        tv_caidan.setOnClickListener(this);
        ll_exam_back.setOnClickListener(this);
        // Refresh waits 1500 ms, then restarts from page 1. The spinner is closed and no-more-data
        // is cleared as soon as the request is sent, not when its response arrives, and also when
        // there is no network.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            // Clearing content re-enables load-more after an earlier empty page;
                            // getDataFromNet repeats both resets itself.
                            content = null;
                            getDataFromNet();
                            refreshlayout.finishRefresh();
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
        // Load-more also waits 1500 ms. It stops for good only when content is a non-null empty
        // list, meaning the previous load-more page had no items. A null content, as after a
        // refresh, always lets the next page be requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Example: pages 2 and 3 were appended, and page 4 came back empty, so
                            // processData set content to an empty list. The next pull lands here,
                            // shows the toast and marks no more data, and pager stays at 4.
                            if (null!=content&&content.size()==0){
                                showToastShort("没有更多数据啦！");
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the request so getMoreDataFromNet sends
                                // the new page number; the spinner is closed right after the
                                // request is sent.
                                pager = pager + 1;
                                getMoreDataFromNet();
                                refreshlayout.finishLoadMore();
                            }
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
        // Feed key for every videoDetail.do request. If the extra is missing, getDataFromNet sends
        // nothing and the list stays empty.
        video_id = getIntent().getStringExtra("video_id");

        shiPinAdapter = new ShiPinAdapter();

        mRecyclerView.setAdapter(shiPinAdapter);
        // The request is asynchronous, so setting the layout manager afterwards is still in time.
        // Items appear only when processData's posted Runnable calls notifyDataSetChanged.
        getDataFromNet();
        //创建对象
        myLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(myLayoutManager);

        // Page callbacks use child indexes of the RecyclerView, not adapter positions, which is
        // why position is not passed on.
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // When moving forward, the page being left is taken to be the first attached child
                // (0). When moving back, it is taken to be the second (1). releaseVideo silently
                // ignores an index with no child.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            // After a page settles, the visible page is the first attached child, so child 0 is
            // played whatever position or isBottom say.
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                playVideo(0);
            }
        });
    }

    /**
     * Restarts playback of the first attached child on each resume. On the first resume the list
     * may not be laid out yet, and playVideo then finds no child and does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //第一次启动
        if (mRecyclerView != null) {
            playVideo(0);
        }
    }

    /**
     * Full reload of page 1 that replaces the list. It resets pager and content first, and it
     * sends nothing when video_id is empty or there is no network, so those cases leave the list
     * and progress dialog untouched.
     */
    private void getDataFromNet(){
        pager = 1;
        content = null;
        if (!TextUtils.isEmpty(video_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            refreshLayout.setNoMoreData(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/videoDetail.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("id", video_id)
                    .addParams("pager", pager + "")
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here and parsed in this callback; processData
                            // posts the list update, and the returned string is what onResponse
                            // receives.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string,false);
                            }
                            return string;
                        }

                        // Both outcomes only close the progress dialog. A failed request leaves
                        // the current list and pager as they were.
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
     * Requests the page currently in pager and appends it. Unlike getDataFromNet, it does not
     * reset pager or content and does not check video_id, so load-more's increment must come
     * first.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(ShiPinContentActivity.this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/videoDetail.do")
                    .addParams("device_id", AppUtils.getId(ShiPinContentActivity.this))
                    .addParams("id", video_id)
                    .addParams("pager", pager + "")
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string,true);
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
     * Parses the JSON and applies the result through App.handler, so the list change and adapter
     * notification run in the posted Runnable and not in the network callback. isMore picks
     * between replacing the list and appending to it.
     */
    private void processData(String string,final boolean isMore) {
        final ShiPinContentListBean shiPinContentListBean = JsonUtil.parseJsonToBean(string, ShiPinContentListBean.class);
        //处理数据
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null bean, null content or zero items skips both branches. On a full load the
                // old list stays as it was, and on load-more control falls to the empty-page
                // marker below.
                if (null != shiPinContentListBean && null != shiPinContentListBean.getContent() && shiPinContentListBean.getContent().size() != 0) {
                    if (!isMore){
                        if (list.size() != 0) {
                            list.clear();
                        }
                        // This local content shadows the field, so a full load leaves the field at
                        // the null set by getDataFromNet and load-more stays open.
                        List<ShiPinContentListBean.ContentBean> content = shiPinContentListBean.getContent();
                        if (null != content) {
                            list.addAll(content);
                        }
                        shiPinAdapter.notifyDataSetChanged();
                    }else {
                        // Keeping the appended page in the field both lets the notify ranges below
                        // use its size and tells load-more the previous page was not empty.
                        content = shiPinContentListBean.getContent();
                        list.addAll(content);
                        // The range starts at the first appended row. Example: 10 items, then a
                        // 5-item page gives list size 15 and start 15 - 5 = 10, so rows 10 through
                        // 14 are inserted and then rebound.
                        shiPinAdapter.notifyItemRangeInserted(list.size()-content.size(),content.size());
                        shiPinAdapter.notifyItemRangeChanged(list.size()-content.size(),content.size());
                    }
                } else if (isMore) {
                    // Marks end of data only for load-more. The load-more listener stops at the
                    // next pull until a refresh sets content back to null.
                    content = new ArrayList<>();
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.sp_content_activity;
    }

    @Override
    public void onClick(View v) {
        // The default label comes first but is still taken only when no case matches, so other
        // views do nothing.
        switch (v.getId()) {
            default:
                break;
            case R.id.ll_exam_back:
                finish();
                break;
            case R.id.tv_caidan:
                //跳转到举报界面
                Intent intent = new Intent(this, JuBaoActivity.class);
                // The report screen is opened with an empty "jibao_id" and type "0", not with this
                // video's id.
                intent.putExtra("jibao_id","");
                intent.putExtra("type","0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Inner class so it can read list and start activities on the enclosing activity. Each row
     * fills the screen, and playback is started by playVideo, not by binding.
     */
    class ShiPinAdapter extends RecyclerView.Adapter<ShiPinAdapter.ShiPinViewHolder> {

        @Override
        public ShiPinAdapter.ShiPinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = inflater.inflate(R.layout.shipin_list_item, viewGroup, false);
            return new ShiPinViewHolder(inflate);
        }

        /**
         * The position i is captured final by the click listeners, so a listener reports the
         * position its holder had at bind time.
         */
        @Override
        public void onBindViewHolder(final ShiPinAdapter.ShiPinViewHolder shiPinViewHolder, final int i) {
            // Guards list.get against an empty list; getItemCount returns list.size(), so a bind
            // with an empty list is not expected.
            if (list.size() > 0) {
                final ShiPinContentListBean.ContentBean contentBean = list.get(i);
                if (contentBean != null) {
                    String video_img = contentBean.getVideo_img();
                    String videoPath = contentBean.getVideo_url();
                    if (!TextUtils.isEmpty(video_img)) {
                        Glide
                                .with(ShiPinContentActivity.this)
                                .load(video_img)
                                .into(shiPinViewHolder.img_thumb);
                    }
                    // Only loads the path into the VideoView; it starts playing when playVideo
                    // runs on this child.
                    if (!TextUtils.isEmpty(videoPath)) {
                        shiPinViewHolder.videoView.setVideoPath(videoPath);
                        shiPinViewHolder.videoView.requestFocus();
                    }
                    // 获取头像
                    final String head_img = contentBean.getHead_img();
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide
                                .with(ShiPinContentActivity.this)
                                .load(head_img)
                                .into(shiPinViewHolder.cv_head);
                    }
                    // 获取名字
                    final String video_name = contentBean.getVideo_name();
                    shiPinViewHolder.tv_content.setText(video_name);
                    final String mall_id = contentBean.getMall_id();
                    // The goods strip shows only when the item has a mall id, and tapping it opens
                    // the goods screen with that id as "goods_id". Views with no value, like an
                    // empty shop image, keep whatever a recycled holder showed.
                    if (TextUtils.isEmpty(mall_id)) {
                        shiPinViewHolder.ll_goods.setVisibility(View.GONE);
                    } else {
                        String url = contentBean.getShop_img();
                        if (!TextUtils.isEmpty(url)) {
                            Glide
                                    .with(ShiPinContentActivity.this)
                                    .load(url)
                                    .into(shiPinViewHolder.riv_head);
                        }
                        String shop_name = contentBean.getShop_name();
                        shiPinViewHolder.tv_goods_name.setText(shop_name);
                        shiPinViewHolder.ll_goods.setVisibility(View.VISIBLE);
                        shiPinViewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                                intent.putExtra("goods_id",mall_id);
                                startActivity(intent);
                            }
                        });
                    }
                    String comment_num = contentBean.getComment_num();
                    final int id = contentBean.getId();
                    shiPinViewHolder.tv_pl_number.setText(comment_num);
                    final String nick_name = contentBean.getNick_name();
                    shiPinViewHolder.tv_name.setText(nick_name);
                    String praise_num = contentBean.getPraise_num();
                    shiPinViewHolder.tv_zan_number.setText(praise_num);
                    String zhuanfa_num = contentBean.getZhuanfa_num();
                    final String user_id = contentBean.getUser_id();
                    String sys_time = contentBean.getSys_time();
                    // Any praise value other than "0", including null, shows the selected like
                    // icon.
                    if ("0".equals(contentBean.getPraise())) {
                        shiPinViewHolder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan);
                    } else {
                        shiPinViewHolder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan_select);
                    }
                    shiPinViewHolder.tv_date.setText(sys_time);
                    final String attention = contentBean.getAttention();
                    // Attention codes map to the follow button: "0" sends a follow, "1" a
                    // follow-back, "2" an unfollow, and "3" or "4" hide the button. An empty or
                    // other value leaves the button's visibility, text and listener as the
                    // recycled holder last had them.
                    if (!TextUtils.isEmpty(attention)) {
                        shiPinViewHolder.tv_guanzhu.setVisibility(View.VISIBLE);
                        if ("0".equals(attention)) {
                            shiPinViewHolder.tv_guanzhu.setText("关注");
                            shiPinViewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each follow action targets the item's author user_id.
                                    // guanzhu and quxiaoguanzhu reload page 1 on success, and
                                    // huiguan only relabels this button.
                                    choose_id = i+"";
                                    guanzhu(user_id);
                                }
                            });
                        } else if ("1".equals(attention)) {
                            shiPinViewHolder.tv_guanzhu.setText("回关");
                            shiPinViewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choose_id = i+"";
                                    huiguan(user_id,shiPinViewHolder.tv_guanzhu);
                                }
                            });
                        } else if ("2".equals(attention)) {
                            shiPinViewHolder.tv_guanzhu.setText("已关注");
                            shiPinViewHolder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choose_id = i+"";
                                    quxiaoguanzhu(user_id);
                                }
                            });
                        } else if ("3".equals(attention)) {
                            shiPinViewHolder.tv_guanzhu.setVisibility(View.GONE);
                        } else if ("4".equals(attention)) {
                            shiPinViewHolder.tv_guanzhu.setVisibility(View.GONE);
                        }
                    }
                    shiPinViewHolder.tv_fx_number.setText(zhuanfa_num);

                    shiPinViewHolder.cv_head.setOnClickListener(new View.OnClickListener() {//头像
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShiPinContentActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id",user_id);
                            startActivity(intent);
                        }
                    });
                    shiPinViewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {//评论
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShiPinContentActivity.this, ShiPinPingLuXiangQingActivity.class);
                            intent.putExtra("type_id", id + "");
                            startActivity(intent);
                        }
                    });
                    // Liking needs a logged-in user, otherwise the login screen opens. The request
                    // carries the item's numeric id as main_id, and a success reloads the feed so
                    // the icon and count come from the server.
                    shiPinViewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {//点赞
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {
                                    choose_id = i+"";
                                    contentDianZan(id + "", shiPinViewHolder.iv_zan_number);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // Builds the share page link from the item id and passes it twice, along with
                    // author, title, avatar and user id. It also passes the fixed type "3" and the
                    // activity's video_id, not the item's id.
                    shiPinViewHolder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedUtils.showPopupWindow(App.context, ShiPinContentActivity.this,
                                    nick_name,
                                    "http://www.share.example:89/cms/wap/share/video.html?id=" + id,
                                    video_name,
                                    head_img,
                                    "http://www.share.example:89/cms/wap/share/video.html?id=" + id,
                                    user_id,
                                    "3",
                                    video_id);
                        }
                    });
                }
            }
        }

        /**
         * One row per list entry; an empty list shows no pages, and playVideo then finds no child.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Holds the per-row views. playVideo and releaseVideo look the same views up again by id
         * from the child view rather than going through this holder.
         */
        public class ShiPinViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rootView;
            LinearLayout ll_dianzan;
            LinearLayout ll_pinglun;
            LinearLayout ll_fenxiang;
            RoundImageView riv_head;
            ImageView img_play;
            ImageView img_thumb;
            FullWindowVideoView videoView;
            RelativeLayout root_view;
            ImageView iv_zan_number;
            ImageView iv_pl_number;
            ImageView iv_fx_number;
            TextView tv_content;
            TextView tv_goods_name;
            TextView tv_guanzhu;
            TextView tv_name;
            TextView tv_date;
            TextView tv_zan_number;
            TextView tv_pl_number;
            TextView tv_fx_number;
            CircleImageView cv_head;
            private LinearLayout ll_goods;

            public ShiPinViewHolder(View itemView) {
                super(itemView);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
                riv_head = itemView.findViewById(R.id.riv_head);
                img_play = itemView.findViewById(R.id.iv_play);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.videoplayer);
                root_view = itemView.findViewById(R.id.root_view);
                iv_zan_number = itemView.findViewById(R.id.iv_zan_number);
                iv_pl_number = itemView.findViewById(R.id.iv_pl_number);
                iv_fx_number = itemView.findViewById(R.id.iv_fx_number);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_zan_number = itemView.findViewById(R.id.tv_zan_number);
                tv_pl_number = itemView.findViewById(R.id.tv_pl_number);
                tv_fx_number = itemView.findViewById(R.id.tv_fx_number);
                cv_head = itemView.findViewById(R.id.cv_head);
                ll_goods = itemView.findViewById(R.id.ll_goods);
            }
        }
    }

    /**
     * Sends a like for mainId with like_type "3". It needs a non-empty activity video_id and
     * network, and otherwise nothing is sent. A code of 200 triggers a full reload of page 1, and
     * the server's msg is toasted either way.
     */
    private void contentDianZan(String mainId, final ImageView imageView) {
        if (!TextUtils.isEmpty(video_id) && AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "3")
                    .addParams("main_id", mainId)
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reload resets the list to page 1, so a user who
                                            // had loaded more pages sees only the first page again
                                            // after liking.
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
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Follow-back with the current user as follower_id and the item's author as fans_id. A code of
     * 200 changes only the tapped button's text, with no reload, and the server message is always
     * toasted.
     */
    private void huiguan(String user_id,final TextView tv){
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", user_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (null != callSuccessBean) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The TextView was captured at bind time; if its
                                            // holder has since been rebound to another row, that
                                            // row's button gets the new text.
                                            if (200 == code) {
                                                tv.setText("互相关注");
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

    /**
     * Follow request that returns early when the author's user_id is empty. On code 200 it reloads
     * page 1 so the attention code and button label come from the server.
     */
    private void guanzhu(String user_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(user_id)) {
                return;
            }
            String user_id1 = PrefUtils.getParameter("user_id");
            // Here the author goes in follower_id and the current user in fans_id, the reverse of
            // the order huiguan uses.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", user_id1)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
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
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Unfollow request with the same parameter order as guanzhu: author as follower_id and current
     * user as fans_id. It skips an empty user_id and reloads page 1 on code 200.
     */
    private void quxiaoguanzhu(String user_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(user_id)) {
                return ;
            }
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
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
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 视频播放
     */
    private void playVideo(int position) {
        // position is a child index of the RecyclerView, 0 from every caller, so this plays
        // whichever row is first attached; a missing child makes the call a no-op. The cover is
        // shown again first and hidden only once the player reports info, so no blank frame
        // appears before the video renders.
        View view = mRecyclerView.getChildAt(position);
        if (view != null) {
            //播放封面图
            final ImageView imgThumb = (ImageView) view.findViewById(R.id.img_thumb);
            imgThumb.animate().alpha(1).start();
            //播放视频
            final FullWindowVideoView videoView = (FullWindowVideoView) view.findViewById(R.id.videoplayer);
            final ImageView imgPlay= (ImageView)view.findViewById(R.id.iv_play);
            imgPlay.setVisibility(View.GONE);
            //全视频显示区域
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.root_view);
            // A one-element array lets the anonymous listener store the MediaPlayer, since
            // captured locals must be final.
            final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //视频开始播放
                }
            });
            // Each info event sets looping and fades the cover out over 200 ms. Returning false
            // reports the event as not handled.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mediaPlayer[0] = mp;
                    //循环播放
                    mp.setLooping(true);
                    //开始播放回调后隐藏封面
                    imgThumb.animate().alpha(0).setDuration(200).start();
                    return false;
                }
            });
            // Calling start on every selection restarts playback of the prepared path. The
            // listeners above replace those from earlier calls on the same view.
            videoView.start();
            // Tapping the page toggles pause and resume. Pausing shows the play icon at 0.7 alpha,
            // and resuming fades it to 0. The icon stays in VISIBLE state after the first tap, and
            // only its alpha changes.
            rootView.setOnClickListener(new View.OnClickListener() {

                // Mirrors the last toggle only; the branch decision is made from
                // videoView.isPlaying().
                boolean isPlaying = true;

                @Override
                public void onClick(View v) {
                    imgPlay.setVisibility(View.VISIBLE);
                    if (videoView.isPlaying()) {
                        imgPlay.animate().alpha(0.7f).start();
                        videoView.pause();
                        isPlaying = false;
                    } else {
                        imgPlay.animate().alpha(0f).start();
                        videoView.start();
                        isPlaying = true;
                    }

                }
            });
        }

    }

    /**
     * 释放正在播放的
     */
    private void releaseVideo(int index) {
        // Stops the video on the child at index, 0 or 1 from onPageRelease. It shows the cover
        // again and hides the play icon, so the row looks fresh if it is shown later; an index
        // with no attached child returns at once.
        View itemView = mRecyclerView.getChildAt(index);
        if (itemView == null) {
            return;
        }
        VideoView videoView = (VideoView) itemView.findViewById(R.id.videoplayer);
        ImageView mThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        ImageView iv_play= itemView.findViewById(R.id.iv_play);
        // stopPlayback leaves the VideoView needing its path set again, which happens when the row
        // is rebound in onBindViewHolder.
        videoView.stopPlayback();
        mThumb.animate().alpha(1).start();
        iv_play.animate().alpha(0).start();
    }

}
