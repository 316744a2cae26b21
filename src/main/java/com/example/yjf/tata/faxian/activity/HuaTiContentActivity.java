/*
 * Shows one topic's detail screen: a header (author, text, optional video and image grid) above a
 * paged list of replies, all loaded from the server and reloaded from page 1 on every onResume.
 * initData reads the topic id and login id that every request sends and attaches the reply
 * adapter. getDataFromNet and getMoreDataFromNet hand the raw JSON to processData, which posts to
 * App.handler to fill the header and either rebuild or extend the shared list behind
 * HtContentAdapter. Pull-to-refresh resets pager while load-more advances it. The menu popup leads
 * to deletion (tishi, then shanchu) or to a report screen.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.HuaTiXiangQingBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.NetUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class HuaTiContentActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_common_back;
    private TextView tv_canyu_huida, tv_name, tv_address, tv_yd,tv_number_canyu;
    private CircleImageView cv_head;
    private TextView tv_time;
    //总的布局对象
    private ScrollView scrollview;
    /**
     * Topic id taken from the intent extra "huati_id". It is sent as content_id when loading
     * pages, as circle_id to the reply screen, and as the id for deletion and reporting.
     */
    private String huati_id;
    private TextView tv_ht_title,tv_ht_content;
    private LinearLayout ll_pic;
    private RecyclerView recyclerview;
    /**
     * Header image URLs, produced by splitting multi_graph on commas in processData.
     */
    private String[] strs;
    private JCVideoPlayerStandard videoplayer;
    /**
     * Set from the header on each first-page load. onClick uses it with multi_graph to choose the
     * delete type passed to tishi.
     */
    private String video_url;
    private String multi_graph;
    private ImageView iv_caidan;
    /**
     * Logged-in user's id, read from PrefUtils in initData and sent with every page request.
     */
    private String user_id;
    /**
     * Header text. It is shown in tv_ht_content and passed as the "title" extra to
     * CanYuHuiDaActivity.
     */
    private String infomation;
    private String title;
    private String head_img;
    /**
     * Topic author's id from the header. It stays null until the first page loads, which gates the
     * avatar click and the visibility of the delete entry.
     */
    private String user_id1;
    private String video_img;
    /**
     * Page number sent to the server, starting at 1. Refresh and onResume reset it to 1, and
     * load-more increments it before requesting.
     */
    private int pager=1;
    private RefreshLayout refreshLayout;
    /**
     * Backing data for HtContentAdapter. A first-page load clears and refills it, and load-more
     * appends to it.
     */
    private List<HuaTiXiangQingBean.ContentBean.InfoListBean> list =new ArrayList<HuaTiXiangQingBean.ContentBean.InfoListBean>();
    private HtContentAdapter htContentAdapter;
    private AdListView lv_ht_huida;
    /**
     * Reply list from the most recent load-more page. Refresh sets it to null so paging restarts.
     * Only a non-null empty page ends paging: if page 3 returns [], the next load-more shows a
     * toast and marks no more data without sending a request.
     */
    private List<HuaTiXiangQingBean.ContentBean.InfoListBean> content;

    @Override
    protected void initView() {
        // The back button and menu icon live inside the title_include sub-layout, and the menu
        // icon is hidden by default, so it is made visible here.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        iv_caidan = (ImageView)view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        iv_caidan.setVisibility(View.VISIBLE);
        lv_ht_huida= (AdListView) view.findViewById(R.id.lv_ht_huida);//加载条目布局
        //头布局
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);//头像
        tv_name = (TextView) view.findViewById(R.id.tv_name);//发布人姓名
        tv_canyu_huida = (TextView) view.findViewById(R.id.tv_canyu_huida);//参与回答
        tv_address = (TextView) view.findViewById(R.id.tv_address);//发布人所在地区
        tv_yd = (TextView)view.findViewById(R.id.tv_yd);//阅读数量
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);//总的布局对象
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_time = (TextView) view.findViewById(R.id.tv_time);//发布的时间
        tv_number_canyu = (TextView)view.findViewById(R.id.tv_number_canyu);//参与人数
        //创建图片的recyclerview列表
        ll_pic = (LinearLayout)view.findViewById(R.id.ll_pic);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        //视频播放器
        videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        videoplayer.setFocusable(true);
        //标题和内容
        tv_ht_title = (TextView)view.findViewById(R.id.tv_ht_title);//标题
        tv_ht_content = (TextView)view.findViewById(R.id.tv_ht_content);//内容

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every JCVideoPlayer so no playback outlives the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground. The video starts again on
        // return only because onResume reloads page 1 and processData calls bofang again.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initListener() {
        tv_canyu_huida.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Waits 1500 ms before acting so the refresh header stays visible. finishRefresh
                // is called as soon as the request starts, not when the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            // Resetting pager to 1 and content to null clears the end-of-data
                            // state that the load-more check relies on.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData
                            // disabled it.
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                },1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.IsHaveInternet(App.context)){
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }else{
                            // content is null when no load-more page has arrived since the last
                            // refresh, so paging continues. Only an empty page that did arrive
                            // stops it.
                            if (content!=null&&content.size()==0){
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                // Advances before the request. For example, the first load-more
                                // after a refresh asks for page 2.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                },1500);
            }
        });

    }

    /**
     * Sets up the player with the URL and a thumbnail, then simulates a start-button press to
     * autoplay. The player is also stored in App.application.VideoPlaying. Only network states 2
     * and 1 are handled, and state 2 adds a toast first. Any other state, or an empty URL, leaves
     * the player unprepared, though processData has already made it visible.
     */
    private void bofang(String video_url,String video_img_true){

        if (!TextUtils.isEmpty(video_url)){
            int type = NetUtil.getNetWorkState(App.context);
            if (type==2){
                showToastShort("建议Wifi环境下观看视频");
                videoplayer.setUp(video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(video_img_true).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying=videoplayer;
            }else if (type==1){
                videoplayer.setUp(video_url, 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(video_img_true).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying=videoplayer;
            }

        }

    }

    @Override
    protected void initData() {
        //解决页面滑动到中间的问题
        scrollview.smoothScrollTo(0,0);

        // Read here, before any request, because getDataFromNet sends both values. onResume issues
        // the first request.
        huati_id = getIntent().getStringExtra("huati_id");
        user_id = PrefUtils.getString(this, "user_id", "");
        // Attaching an adapter early means the list view always has one. A first-page load in
        // processData replaces it with a new instance over the same list.
        htContentAdapter=new HtContentAdapter();
        lv_ht_huida.setAdapter(htContentAdapter);

    }

    @Override
    public void onClick(View v) {
        // Handles the title bar, the header avatar, the reply button, and the popup's tv_1 and
        // tv_2, which toDialog wires to this same listener.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_canyu_huida:
                // The reply screen receives the topic text as "title" and the topic id as
                // "circle_id".
                Intent intent=new Intent(this, CanYuHuiDaActivity.class);
                intent.putExtra("title",infomation);
                intent.putExtra("circle_id",huati_id);
                startActivity(intent);
                break;
            case R.id.cv_head:
                // Does nothing until a header has supplied the author's id.
                if (!TextUtils.isEmpty(user_id1)){
                    Intent intent1=new Intent(this, ChengYuanXiangQingActivity.class);
                    intent1.putExtra("user_id",user_id1);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_caidan:
                toDialog();
                break;
            case R.id.tv_1:
                // tv_1 deletes the topic. The type argument depends on the content: video gives
                // "1", otherwise images give "2", and plain text gives "0". A topic with both
                // video and images gets "1", because the video check comes first.
                if (!TextUtils.isEmpty(video_url)){
                    tishi("1",huati_id);
                }else if (!TextUtils.isEmpty(multi_graph)){
                    tishi("2",huati_id);
                }else{
                    tishi("0",huati_id);
                }
                break;
            case R.id.tv_2:
                // Opens the report screen with the topic id as "jibao_id" and type "0".
                Intent intent1=new Intent(App.context, JuBaoActivity.class);
                intent1.putExtra("jibao_id",huati_id);
                intent1.putExtra("type","0");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds the menu popup from pop_add and anchors it to the menu icon with offsets 2 and 0.
     * Outside touches dismiss it.
     */
    private void toDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_add,null);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        // Hides the delete entry when the stored login id differs from the author's id. Before the
        // header has loaded, the entry keeps its layout default visibility.
        if (!TextUtils.isEmpty(user_id1)){
            if (PrefUtils.getParameter("user_id").equals(user_id1)){
                tv_1.setVisibility(View.VISIBLE);
            }else{
                tv_1.setVisibility(View.GONE);
            }
        }
        SimplePopupWindow.Builder.build(this, view)
                .setAlpha(1f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow()
                .showAtAnchorView(iv_caidan, 2, 0);
    }

    /**
     * Sends the same endpoint and parameters as getDataFromNet but with the incremented pager.
     * processData receives ismore=true, so it appends instead of replacing. When offline it
     * returns silently.
     */
    public void getMoreDataFromNet(){
        if (AppUtils.IsHaveInternet(this)){
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/selectCircleContentMap.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager+"")
                    .addParams("content_id",huati_id)
                    .addParams("user_id",user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // processData does its UI work through App.handler, so it can be called
                    // straight from this parsing callback. The returned string is not used for
                    // anything else.
                    String result = response.body().string() ;
                    if (!TextUtils.isEmpty(result) ){
                        processData(result,true);
                    }
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // The progress dialog is closed on both success and failure.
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
     * Loads the page given by pager, which is 1 when called from refresh or onResume. processData
     * then replaces the header and the reply list.
     */
    public void getDataFromNet(){
        if (AppUtils.IsHaveInternet(this)){
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/selectCircleContentMap.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager+"")
                    .addParams("content_id",huati_id)
                    .addParams("user_id",user_id)
                    .build().execute(new Callback(){
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String result = response.body().string() ;
                    // Logs the raw response body before parsing.
                    Log.e("1111111111111",result);
                    if (!TextUtils.isEmpty(result) ){
                        processData(result,false);
                    }
                    return result;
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
        }else{
            showToastShort("请检查网络连接");
        }
    }

    private void processData(String result,final boolean ismore) {

        // Parsing runs on the calling thread. Only the view updates below are posted to the main
        // handler.
        final HuaTiXiangQingBean huaTiXiangQingBean = JsonUtil.parseJsonToBean(result, HuaTiXiangQingBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                //界面已关闭时不再加载
                if (isDestroyed()) {
                    return;
                }
                if (huaTiXiangQingBean!=null){
                    HuaTiXiangQingBean.ContentBean content = huaTiXiangQingBean.getContent();
                    if (content!=null){
                        // First-page branch: clear the list, refill every header field, add page
                        // 1's replies, and attach a fresh adapter.
                        if (!ismore){
                            if (list.size() != 0) {
                                list.clear();
                            }
                            //头布局
                            final HuaTiXiangQingBean.ContentBean.InfoHeadBean infoHead = content.getInfoHead();
                            if (infoHead!=null){
                                head_img = infoHead.getHead_img();
                                if (!TextUtils.isEmpty(head_img)){
                                    Glide.with(HuaTiContentActivity.this).load(head_img).into(cv_head);
                                }
                                //视频的播放路径
                                video_url = infoHead.getVideo_url();
                                //地址
                                String address = infoHead.getAddress();
                                if (TextUtils.isEmpty(address)){
                                    tv_address.setVisibility(View.GONE);
                                }else{
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(address);
                                }
                                video_img = infoHead.getVideo_img();
                                //多图
                                multi_graph = infoHead.getMulti_graph();
                                //播放视频
                                if (TextUtils.isEmpty(video_url)){
                                    videoplayer.setVisibility(View.GONE);
                                }else{
                                    videoplayer.setVisibility(View.VISIBLE);
                                    bofang(video_url,video_img);
                                }
                                //大图
                                if (TextUtils.isEmpty(multi_graph)){
                                    ll_pic.setVisibility(View.GONE);
                                }else{
                                    ll_pic.setVisibility(View.VISIBLE);
                                    //对大图进行处理，进行拆分
                                    if (multi_graph.contains(",")){
                                        strs = multi_graph.split(",");
                                    }else{
                                        strs = new String[]{multi_graph};
                                    }
                                    //创建大图的图片列表
                                    recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
                                    QuanPicAdapter adapter = new QuanPicAdapter(strs);
                                    recyclerview.setAdapter(adapter);
                                }
                                String browse = infoHead.getBrowse();
                                // The read count from the server is shown followed by a fixed
                                // suffix.
                                tv_yd.setText(browse+"次阅读");
                                //内容
                                infomation = infoHead.getInfomation();
                                tv_ht_content.setText(infomation);
                                //参与人数
                                String join_people = infoHead.getJoin_people();
                                tv_number_canyu.setText(join_people+"");
                                //标题
                                title = infoHead.getTitle();
                                tv_ht_title.setText(title);
                                //发布人名字
                                String nick_name = infoHead.getNick_name();
                                tv_name.setText(nick_name);
                                //时间
                                String sys_time = infoHead.getSys_time();
                                tv_time.setText(sys_time);
                                // Stored for the avatar click and for the owner check in toDialog.
                                user_id1 = infoHead.getUser_id();
                            }
                            List<HuaTiXiangQingBean.ContentBean.InfoListBean> infoList = content.getInfoList();
                            if (infoList!=null){
                                list.addAll(infoList);
                            }
                            // Every HtContentAdapter reads the same list field, so swapping in a
                            // new instance simply redraws from the refilled list.
                            htContentAdapter = new HtContentAdapter();
                            lv_ht_huida.setAdapter(htContentAdapter);
                        }else{
                            // Load-more branch: keep this page in the content field for the
                            // end-of-data check, append it, and notify the existing adapter. This
                            // relies on initData having already created htContentAdapter.
                            HuaTiContentActivity.this.content = content.getInfoList();
                            if (HuaTiContentActivity.this.content !=null){
                                list.addAll(HuaTiContentActivity.this.content);
                            }
                            htContentAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }
    /**
     * Reads the activity's list directly. Any change to list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    public class HtContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Recycles row views through a ViewHolerTuPian stored in the view's tag, so the child
            // lookups happen only when a row is first inflated.
            ViewHolerTuPian holder;
            if (view == null) {
                //加载列表的布局
                view = LayoutInflater.from(App.context).inflate(R.layout.ht_content_list_item_tupian, null);
                holder = new ViewHolerTuPian(view);
                //打标记
                view.setTag(holder);
            } else {
                //从convertView中获取布局
                holder = (ViewHolerTuPian) view.getTag();
            }
            if (list.size()>0){
                HuaTiXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(i);
                if (infoListBean!=null){
                    final String head_img = infoListBean.getHead_img();
                    final String user_id = infoListBean.getUser_id();
                    if (!TextUtils.isEmpty(head_img)){
                        Glide.with(HuaTiContentActivity.this).load(head_img).into(holder.cv_head);
                    }
                    // The listener is reassigned on every bind, so a recycled row opens the
                    // profile of its current reply's author, not a previous one.
                    holder.cv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(HuaTiContentActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id",user_id);
                            startActivity(intent);
                        }
                    });


                    //内容
                    String infomation = infoListBean.getInfomation();
                    holder.tv_quan_title.setText(""+infomation);
                    //时间
                    String sys_time = infoListBean.getSys_time();
                    holder.tv_time.setText(""+sys_time);

                    //名字
                    String nick_name = infoListBean.getNick_name();
                    holder.tv_name.setText(""+nick_name);
                    //多图
                    String multi_graph = infoListBean.getMulti_graph();//图片
                    // The image area is hidden explicitly when a reply has no images. Otherwise a
                    // recycled row would keep showing the previous reply's pictures.
                    if (!TextUtils.isEmpty(multi_graph)){
                        holder.ll_pic_item.setVisibility(View.VISIBLE);
                        String[] strs;
                        //对大图进行处理，进行拆分
                        if (multi_graph.contains(",")){
                            strs = multi_graph.split(",");
                        }else{
                            strs = new String[]{multi_graph};
                        }
                        //创建大图的图片列表
                        holder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
                        QuanPicAdapter adapter = new QuanPicAdapter(strs);
                        holder.recyclerview.setAdapter(adapter);
                    }else{
                        holder.ll_pic_item.setVisibility(View.GONE);
                    }
                }
            }


            return view;
        }

        /**
         * Caches the child views of one reply row: time, name, text, avatar, and image grid.
         */
        class ViewHolerTuPian {
            private LinearLayout ll_pic_item;
            private TextView tv_time;
            private TextView tv_name;
            private RecyclerView recyclerview;
            private TextView tv_quan_title;
            private CircleImageView cv_head;

            public ViewHolerTuPian(View view) {
                ll_pic_item = (LinearLayout)view.findViewById(R.id.ll_pic_item);

                //头布局
                tv_time = (TextView) view.findViewById(R.id.tv_time);//发布的时间
                tv_name = (TextView) view.findViewById(R.id.tv_name);//发布人姓名
                //创建图片的recyclerview列表
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                //标题和内容
                tv_quan_title = (TextView)view.findViewById(R.id.tv_quan_title);//内容
                cv_head= (CircleImageView)view.findViewById(R.id.cv_head);//头像

            }
        }
    }
    /**
     * Shows an array of image URLs. Tapping one opens SharedUtils.ImageShowList with all URLs and
     * the tapped index. For example, tapping the third of ["a","b","c"] passes a, b, c and index
     * 2.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        public QuanPicAdapter(String[] strs){
            this.strs=strs;
        }

        @Override
        public int getItemCount() {
            // The array must be non-null. Both places that build this adapter always pass at least
            // one element.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quan_piclist_item, viewGroup, false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            public ViewHolder(View view){
                super(view);
                imageView = (ImageView)view.findViewById(R.id.imageView);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            //获取数据
            String url = strs[i];
            //绘制到界面
            Glide.with(App.context).load(url).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // imageList is shared by every grid on the screen, so it is cleared first to
                    // hold only this grid's URLs.
                    imageList.clear();
                    for (String str:strs) {
                        imageList.add(str);
                    }
                    SharedUtils.ImageShowList(HuaTiContentActivity.this, imageList,i,"","2");
                }
            });

        }
    }

    /**
     * Reusable buffer that QuanPicAdapter refills on each image tap before opening the viewer.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Shows a confirmation dialog for deleting the topic and passes type and circle_id to shanchu
     * on confirm. It is sized to the screen width minus 300 px and half the screen height: on a
     * 1080x1920 display the window is 780x960.
     */
    private void tishi(final String type, final String circle_id) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) inflate.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");
        final AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        //获取屏幕的高度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //1.得到屏幕高度
        int screenHeight = metrics.heightPixels;
        //2.得到屏幕宽度
        int screenWidth = metrics.widthPixels;

        // The window exists only after the builder's show(), which is why the size is changed
        // after it.
        WindowManager.LayoutParams params = show.getWindow().getAttributes();
        params.width = screenWidth - 300;
        params.height = screenHeight/2;
        show.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击的时候消失
                show.dismiss();

            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request starts before the dialog closes. Its progress dialog and result
                // toast appear over the screen.
                shanchu(type, circle_id);
                show.dismiss();
            }
        });
        // The dialog is not cancelable, so back presses and outside touches cannot close it. Only
        // the two buttons do.
        show.setCancelable(false);
        show.show();
    }

    /**
     * Posts the deletion with the topic id, the content type from tishi, fixed like_type "1" and
     * is_public "0", and the stored login id. When offline it does nothing.
     */
    private void shanchu(final String type, final String circle_id) {
        if (AppUtils.IsHaveInternet(App.context)){
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id",circle_id)
                    .addParams("like_type","1")
                    .addParams("type",type)
                    .addParams("is_public","0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)){
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                        if (callSuccessBean!=null){
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On code 200 the screen closes and a MyEvent is posted on the
                                    // default EventBus so subscribers can react. The server's
                                    // message is shown whatever the code.
                                    if (200==code){
                                        finish();
                                        EventBus.getDefault().post(new MyEvent("删除了自己的话题"));
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }
                    }
                    return s;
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
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1. Replies added on the reply screen appear,
        // and the header video is set up again after onPause released it.
        pager = 1;
        getDataFromNet();
    }

    @Override
    protected int initContentView() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.ht_content_activity;
    }
}
