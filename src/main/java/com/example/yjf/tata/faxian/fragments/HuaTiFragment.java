/*
 * Shows a pull-to-refresh, pageable list of topics with a tag cloud of hot topics above it, and
 * finishes a pending video post whenever the fragment resumes. getDataFromNet and
 * getMoreDataFromNet post the same paged request, and processData either replaces or appends the
 * shared list field, which FxHuaTiAdapter reads directly. The fields pager and content_list carry
 * paging state between the refresh, load-more and event handlers. For a draft video saved in
 * preferences, showUploadView opens a progress popup and senVideoQiNiu uploads a cover image and
 * the video to Qiniu. When the video upload completes, sendData posts the publish request and
 * clears the draft. The static can_upload flag keeps a second upload from starting while one is
 * running.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.HuaTiListBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.view.FlowLayout;
import com.example.yjf.tata.shouye.view.TagAdapter;
import com.example.yjf.tata.shouye.view.TagFlowLayout;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment listens for its own publish buttons and registers itself with EventBus, so MyEvent
 * posts reach onEvent.
 */
public class HuaTiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One-based page number sent as the "pager" parameter; reset to 1 on refresh and incremented
     * before each load-more request.
     */
    private int pager = 1;
    private RefreshLayout refreshLayout;
    private AdListView lv_fx_ht;
    /**
     * Sentinel for paging: null means more pages may exist, and an empty list (set by processData
     * when a load-more page returns nothing) makes load-more stop.
     */
    private List<HuaTiListBean.ContentBean.ListBean> content_list;
    /**
     * Backing data for FxHuaTiAdapter; every row position and item click indexes straight into
     * this list.
     */
    private List<HuaTiListBean.ContentBean.ListBean> list = new ArrayList<>();
    /**
     * Hot topics from the last first-page response, in the same order as the tags built from them,
     * so a tag position maps directly to an entry here.
     */
    private List<HuaTiListBean.ContentBean.HotListBean> hot_list;
    private FxHuaTiAdapter fxHuaTiAdapter;
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private ScrollView scrollview;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;

    /**
     * scrollview is only assigned in setInitView, so the null check keeps a call made before the
     * view exists from failing.
     */
    @Override
    protected void lazyLoad() {
        if (scrollview != null) {
            scrollview.smoothScrollTo(0, 0);
        }
    }

    /**
     * Anchor view whose window token both popups use in showAtLocation.
     */
    private RelativeLayout pop;

    /**
     * The views are looked up before getData runs, because getData scrolls the scroll view and
     * sets the list adapter straight away.
     */
    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ht_fragment, null);
        // greenrobot EventBus throws if an already registered subscriber registers again, so
        // registration is guarded; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        pop = view.findViewById(R.id.pop);
        iv_ht_add_tuwen = view.findViewById(R.id.iv_ht_add_tuwen);
        iv_ht_add_video = view.findViewById(R.id.iv_ht_add_video);
        mInflater = LayoutInflater.from(getActivity());
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        lv_fx_ht = view.findViewById(R.id.lv_fx_ht);
        lv_fx_ht.setVerticalScrollBarEnabled(false);
        lv_fx_ht.setFastScrollEnabled(false);
        lv_fx_ht.setFocusable(false);
        // The first request goes out before the listeners are attached; the response is applied
        // later, through processData.
        getData();
        setListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reacts only when both the message and the data equal the two literals checked below; any
     * other MyEvent is ignored.
     */
    public void onEvent(MyEvent myEvent) {
        String msg = myEvent.getMsg();
        if ("图文发布成功".equals(myEvent.getMsg()) && "刷新话题".equals(myEvent.getData())) {
            boolean internet = AppUtils.IsHaveInternet(App.context);
            if (internet) {
                // Same reset as a pull-down refresh: back to page 1 and clearing the sentinel, so
                // load-more is allowed again.
                pager = 1;
                content_list = null;
                getDataFromNet();
                // The refresh indicator is finished as soon as the request is sent, not when the
                // response arrives.
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            } else {
                if ("删除了自己的话题".equals(myEvent.getData())) {
                    getData();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Resets the scroll position and fires the first-page request; the fresh adapter shows
     * whatever list holds until processData replaces it.
     */
    public void getData() {
        scrollview.smoothScrollTo(0, 0);
        getDataFromNet();
        fxHuaTiAdapter = new FxHuaTiAdapter();
        lv_fx_ht.setAdapter(fxHuaTiAdapter);
    }

    private void setListener() {
        iv_ht_add_tuwen.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        //热门话题点击事件
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Tag position matches the hot_list index because processData builds the tag titles in
            // hot_list order.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (hot_list != null && hot_list.size() > 0) {
                    HuaTiListBean.ContentBean.HotListBean listBean = hot_list.get(position);
                    if (listBean != null) {
                        int content_id = listBean.getContent_id();
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        intent.putExtra("huati_id", content_id + "");
                        startActivity(intent);
                    }
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        //listview item点击事件
        lv_fx_ht.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used as an index into list with no offset, so row positions must
                // line up one to one with list entries.
                if (list.size() > 0) {
                    HuaTiListBean.ContentBean.ListBean listBean = list.get(position);
                    if (listBean != null) {
                        int content_id = listBean.getContent_id();
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        intent.putExtra("huati_id", content_id + "");
                        startActivity(intent);
                    }
                }
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Runs the refresh after a fixed 1500 ms delay on the refresh layout's view, then
                // checks connectivity.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean internet = AppUtils.IsHaveInternet(App.context);
                        if (internet) {
                            // Resetting pager to 1 and content_list to null clears any earlier
                            // end-of-data state before the first page is fetched again.
                            pager = 1;
                            content_list = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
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
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is also delayed by 1500 ms before it checks the network and paging
                // state.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean internet = AppUtils.IsHaveInternet(App.context);
                        if (internet) {
                            // An empty content_list exists only after a load-more page came back
                            // with no items, so no further page is asked for; null (after a
                            // refresh) or a non-empty page lets paging go on.
                            if (content_list != null && content_list.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The page number moves forward before the request, e.g. from 1 to
                                // 2, and getMoreDataFromNet sends that value.
                                pager = pager + 1;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);

            }
        });
    }

    /**
     * Sends the same request as getDataFromNet; the only difference is isMore=true, which makes
     * processData append rather than replace.
     */
    public void getMoreDataFromNet() {
        boolean internet = AppUtils.IsHaveInternet(getActivity());
        if (internet) {
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")//
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // A non-empty body is parsed inside parseNetworkResponse;
                                // onResponse and onError only close the progress dialog.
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


    /**
     * Fetches the page given by pager and lets processData replace the list and rebuild the
     * hot-topic tags.
     */
    public void getDataFromNet() {
        boolean internet = AppUtils.IsHaveInternet(getActivity());
        if (internet) {
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")//
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // isMore=false selects the replace path in processData.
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
     * The JSON is parsed in the calling callback, then every list, tag and adapter change is
     * posted to App.handler as a single Runnable.
     */
    private void processData(String json, boolean isMore) {
        HuaTiListBean huaTiListBean = JsonUtil.parseJsonToBean(json, HuaTiListBean.class);
        // huaTiListBean is captured by the Runnable; a null parse result or missing content leaves
        // all state unchanged.
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (huaTiListBean != null) {
                    HuaTiListBean.ContentBean content = huaTiListBean.getContent();
                    if (content != null) {
                        // This local list shadows the field, so the field is always reached as
                        // HuaTiFragment.this.list in this block.
                        List<HuaTiListBean.ContentBean.ListBean> list = content.getList();
                        if (list != null && list.size() != 0) {
                            // The first-page path runs only when the page holds at least one item;
                            // an empty first page keeps the rows already shown.
                            if (isMore == false) {
                                // Old rows are dropped before the new page is added, so a refresh
                                // never duplicates entries.
                                if (HuaTiFragment.this.list.size() != 0) {
                                    HuaTiFragment.this.list.clear();
                                }
                                // Hot topics are replaced only on the first-page path, and the tag
                                // cloud is rebuilt only when the new hot list has entries.
                                hot_list = content.getHot_list();
                                if (hot_list != null && hot_list.size() > 0) {
                                    //热门话题数据
                                    List<String> hot_sr = new ArrayList<>();
                                    for (int i = 0; i < hot_list.size(); i++) {
                                        String title = hot_list.get(i).getTitle();
                                        hot_sr.add(title);
                                    }
                                    // Each tag view is inflated from the shared inflater and given
                                    // the title at the same index as its hot_list entry.
                                    mFlowLayout.setAdapter(new TagAdapter<String>(hot_sr) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, String s) {
                                            TextView tv = (TextView) mInflater.inflate(R.layout.huati_tuijian_list_item,
                                                    mFlowLayout, false);
                                            int[] backgrounds = new int[]{R.drawable.ht_list_top_bg_one, R.drawable.ht_list_top_bg_two, R.drawable.ht_list_top_bg_three, R.drawable.ht_list_top_bg_four};
                                            // Math.random() * 4 lies in [0, 4), so the cast picks
                                            // index 0 to 3; a random value such as 0.6 gives 2.4,
                                            // which selects the third background.
                                            tv.setBackgroundResource(backgrounds[(int) (Math.random() * backgrounds.length)]);
                                            tv.setText(s);
                                            return tv;
                                        }
                                    });
                                }
                                if (list != null) {
                                    HuaTiFragment.this.list.addAll(list);
                                }
                                // A new adapter is set rather than notifying, which also rebinds
                                // the list view to the refreshed data.
                                fxHuaTiAdapter = new FxHuaTiAdapter();
                                lv_fx_ht.setAdapter(fxHuaTiAdapter);
                            } else {
                                // Keeping the page in content_list also clears the empty-list
                                // sentinel, because this page held items.
                                content_list = content.getList();
                                HuaTiFragment.this.list.addAll(content_list);
                                fxHuaTiAdapter.notifyDataSetChanged();
                            }
                        } else if (isMore) {
                            // An empty or missing page on load-more sets the empty sentinel, so
                            // the next load-more shows "no more data" instead of asking again.
                            content_list = new ArrayList<>();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the fragment's list field directly, so any change to that list must be followed by
     * notifyDataSetChanged or a new adapter.
     */
    public class FxHuaTiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count always equals the current size of the shared list; there is no separate
            // copy.
            return HuaTiFragment.this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return HuaTiFragment.this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when convertView is null, and its
            // holder is stored in the view's tag.
            ViewHoler holer;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.fx_ht_list_item, null);
                holer = new ViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            // The answer section is hidden on every bind, whatever the item holds.
            holer.ll_huida.setVisibility(View.GONE);
            if (list.size() > 0) {
                HuaTiListBean.ContentBean.ListBean listBean = list.get(position);
                if (listBean != null) {
                    String infomation = listBean.getInfomation();
                    holer.tv_ht_content.setText(infomation);
                    String video_url = listBean.getVideo_url();
                    String video_img = listBean.getVideo_img();
                    String join_people = listBean.getJoin_people();
                    String browse = listBean.getBrowse();
                    if (!TextUtils.isEmpty(join_people)) {
                        holer.tv_ht_number_cy.setText(join_people);
                    }
                    if (!TextUtils.isEmpty(browse)) {
                        holer.tv_ht_number_yd.setText(browse + "次阅读");
                    }
                    String title = listBean.getTitle();
                    holer.tv_ht_title.setText(title);
                    String multi_graph = listBean.getMulti_graph();
                    // Image choice goes by priority: multi_graph first, then a video cover, else
                    // no image at all.
                    if (!TextUtils.isEmpty(multi_graph)) {
                        holer.iv_ht_pic.setVisibility(View.VISIBLE);
                        holer.iv_video_play.setVisibility(View.GONE);
                        String[] split = null;
                        // Only the first URL is shown; for "a.jpg,b.jpg" split gives two entries
                        // and a.jpg is loaded, while a value without a comma becomes a one-element
                        // array.
                        if (multi_graph.contains(",")) {
                            split = multi_graph.split(",");
                        } else {
                            split = new String[]{multi_graph};
                        }
                        Glide.with(getActivity()).load(split[0]).into(holer.iv_ht_pic);
                    } else if (!TextUtils.isEmpty(video_url)) {
                        // For a video item the cover image video_img is loaded and the play icon
                        // is shown on top of it.
                        Glide.with(getActivity()).load(video_img).into(holer.iv_ht_pic);
                        holer.iv_video_play.setVisibility(View.VISIBLE);
                        holer.iv_ht_pic.setVisibility(View.VISIBLE);
                    } else {
                        // With neither images nor a video, both views are hidden so a recycled row
                        // shows no old image.
                        holer.iv_ht_pic.setVisibility(View.GONE);
                        holer.iv_video_play.setVisibility(View.GONE);
                    }
                }

            }
            return convertView;
        }

        /**
         * Caches the row's child views once per inflated row so getView does no lookups when it
         * rebinds.
         */
        class ViewHoler {
            private final RoundImageView iv_ht_pic;
            private final TextView tv_ht_content;
            private final TextView tv_ht_number_yd;
            private final TextView tv_ht_number_cy;
            private final ImageView iv_video_play;
            private final TextView tv_ht_title;
            private final LinearLayout ll_huida;

            public ViewHoler(View view) {
                iv_ht_pic = view.findViewById(R.id.iv_ht_pic);
                iv_video_play = view.findViewById(R.id.iv_video_play);
                ll_huida = view.findViewById(R.id.ll_huida);
                tv_ht_title = view.findViewById(R.id.tv_ht_title);
                tv_ht_content = view.findViewById(R.id.tv_ht_content);
                tv_ht_number_cy = view.findViewById(R.id.tv_ht_number_cy);
                tv_ht_number_yd = view.findViewById(R.id.tv_ht_number_yd);
            }
        }
    }

    /**
     * Both publish buttons require a logged-in user; otherwise a toast is shown and the login
     * screen opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ht_add_tuwen:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), TuWenFaBuActivity.class);
                    // Both publish screens get circle_id "1" and type "1"; type "1" is the value
                    // showUploadView checks before it resumes an upload.
                    intent.putExtra("circle_id", "1");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_ht_add_video:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("circle_id", "1");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }


    /**
     * Resuming the fragment, for example on return from the publish screen, checks for a saved
     * video draft and starts its upload.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUploadView();
    }

    private CirclePercentView circlePercentView;
    PopupWindow popupBigPhoto;
    /**
     * Static, so it is shared by every instance; false while an upload runs, set back to true on
     * progress 100, on an upload or token error, or after a successful publish.
     */
    public static boolean can_upload = true;
    /**
     * Storage key of the video; sendData appends it to the media host prefix to build video_url.
     */
    private String key;
    /**
     * Storage key of the cover image, built from the same timestamp as key so the two names pair
     * up.
     */
    private String key_image;
    /**
     * Recreated on every showUploadView call and used by both uploads in senVideoQiNiu.
     */
    private UploadManager uploadManager;
    private String type_shipinfabu, circle_id_shipinfabu;
    private PopupWindow tipsPop;

    /**
     * Runs only for a draft whose saved type is "1", when no upload is running and a video path is
     * saved.
     */
    public void showUploadView() {
        uploadManager = new UploadManager();
        String video_url = PrefUtils.getString(getContext(), "video_url", "");
        String trim = PrefUtils.getString(getContext(), "trim", "");
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");
        // type_shipinfabu and circle_id_shipinfabu are kept in fields because sendData later reads
        // them to pick the endpoint and circle.
        if ("1".equals(type_shipinfabu)) {
            if (can_upload && !TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_url)) {
                can_upload = false;
                // can_upload is cleared before anything else, so a second resume cannot start a
                // parallel upload of the same draft.
                View contentView = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                circlePercentView = contentView.findViewById(R.id.progress);
                ImageView iv = contentView.findViewById(R.id.iv);
                if (popupBigPhoto != null) {
                    popupBigPhoto.dismiss();
                }
                // A fixed 300 by 500 pixel progress popup; it is not focusable and outside touches
                // do not dismiss it, so the screen below stays usable.
                popupBigPhoto = new PopupWindow(contentView, 300, 500, true);
                popupBigPhoto.setOutsideTouchable(false);
                popupBigPhoto.setFocusable(false);
                popupBigPhoto.setTouchable(true);
                popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                circlePercentView.setPercentage(0);
                View inflate = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                // The success popup is created once and reused on later resumes; it is full width,
                // 300 pixels tall, and can be dismissed by touching outside.
                if (tipsPop == null) {
                    tipsPop = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, 300, true);
                    // 设置弹窗外可点击，默认false
                    tipsPop.setOutsideTouchable(true);
                    // 设置可以获得焦点
                    tipsPop.setFocusable(true);
                    // 设置弹窗内可点击
                    tipsPop.setTouchable(true);
                    tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                }
                ImageView iv_fm = inflate.findViewById(R.id.fengmian);
                // An empty string is passed as the title because senVideoQiNiu reads the title
                // itself from the "trim" preference.
                senVideoQiNiu("", iv, iv_fm);
            }
        }
    }

    /**
     * Gets an upload token for each object from the server, uploads the cover and the video to
     * Qiniu on their own, and lets only the video's completion go on to sendData.
     */
    private void senVideoQiNiu(String trim, ImageView iv, ImageView iv_fm) {
        can_upload = false;
        final String video_url = PrefUtils.getString(getContext(), "video_url", "");
        final String finalTrim = PrefUtils.getString(getContext(), "trim", "");
        String bitmap_video = PrefUtils.getString(getContext(), "bitmap_video", "");
        if (!TextUtils.isEmpty(video_url)) {
            // Both keys share one timestamp; with a value of 123 they become "fx_shipin123.mp4"
            // and "fx_shipin_image123.jpg".
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            // Glide loads a frame of the local video as a thumbnail into both the success popup's
            // cover and the progress popup's image.
            Glide.with(this).load(video_url).into(iv_fm);
            Glide.with(this).load(video_url).into(iv);
            circlePercentView.setPercentage(0);
            // The popup is shown at 30,30 from the top left of the anchor's window, or dismissed
            // if it is already showing.
            if (popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 30, 30);
            }
            // Token request for the cover image key; the cover is uploaded from the saved
            // bitmap_video path with no progress options, and its result is only logged.
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")//
                    .addParams("key", key_image)
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // The cover upload runs on its own, and nothing waits for it
                                    // before the video's completion triggers sendData.
                                    uploadManager.put(new File(bitmap_video), key_image, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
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
            // Token request for the video key; its upload reports progress to the popup, and its
            // completion decides whether publishing goes ahead.
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")//
                    .addParams("key", key)
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // Custom variables passed to Qiniu through UploadOptions; Qiniu
                                // only accepts custom variable names that start with "x:".
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("x:phone", "1234567-8");
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    File file = new File(video_url);
                                    // On success sendData is called with the title read before the
                                    // request; on failure can_upload is reset and Qiniu's error
                                    // text is shown.
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                        sendData(finalTrim);
                                                    } else {
                                                        String error = info.error;
                                                        can_upload = true;
                                                        showToastShort(error);
                                                    }
                                                }
                                            }, new UploadOptions(map, null, false,
                                                    new UpProgressHandler() {
                                                        // percent runs from 0 to 1; for example 0.456
                                                        // becomes 45 after the cast, and that value is what
                                                        // the circle view shows.
                                                        public void progress(String key, double percent) {
                                                            Log.i("qiniu", key + ": " + percent);
                                                            int i = (int) (percent * 100.0);
                                                            circlePercentView.setPercentage(i);
                                                            // At 100 the popup is closed and can_upload reset,
                                                            // which can happen before complete() reports the
                                                            // result.
                                                            if (i == 100) {
                                                                // 上传成功
                                                                can_upload = true;
                                                                popupBigPhoto.dismiss();
                                                            }
                                                        }
                                                    }, new UpCancellationSignal() {
                                                // Always returns false, so the video upload is never
                                                // cancelled.
                                                public boolean isCancelled() {
                                                    return false;
                                                }
                                            }));

                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed token request ends the attempt: the flag is reset and the
                            // popup closed, so the next resume can retry.
                            can_upload = true;
                            popupBigPhoto.dismiss();
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Reads the draft's details from preferences, turns the two storage keys into media URLs, and
     * posts the publish request; the type saved by showUploadView picks the endpoint.
     */
    private void sendData(String trim) {
        String quanxian = PrefUtils.getString(getContext(), "quanxian", "");
        String cb_jinian = PrefUtils.getString(getContext(), "cb_jinian", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String cb_dingwei = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String goods_id = PrefUtils.getString(getContext(), "goods_id", "");
        String jingdian_id = PrefUtils.getString(getContext(), "jingdian_id", "");
        // Type "4" posts to releaseVideo with the mall and spot ids; any other type posts a circle
        // dynamic with circle_id and find_type.
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/tt/service/releaseVideo.do")//
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))//
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", trim)
                    .addParams("is_public", quanxian)
                    .addParams("anniversary", cb_jinian)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)//
                    .addParams("address", cb_dingwei)//
                    .addParams("mall_id", goods_id)//
                    .addParams("spot_id", jingdian_id)//
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        // UI work and preference writes are posted to App.handler,
                                        // because this code runs inside parseNetworkResponse.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                // Every draft key is cleared, so showUploadView
                                                // finds no video_url on the next resume and will not
                                                // upload again.
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                can_upload = true;
                                                // If the success popup is already up it is only
                                                // dismissed; otherwise it is shown for 2000 ms, and
                                                // the list is fetched again once it closes.
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    // A new Handler() here uses the looper of the thread
                                                    // running this Runnable, which is the one
                                                    // App.handler posted to.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            getDataFromNet();
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        // On a non-200 code the server message is shown and the
                                        // draft is still cleared, so the same video is not
                                        // uploaded again on the next resume.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Only a toast is shown on a network failure; the draft preferences
                            // stay as they were.
                            showToastShort("发布失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        } else {
            // Circle publish: find_type carries the saved draft type, and circle_id comes from the
            // value showUploadView read.
            OkHttpUtils//
                    .post()//
                    .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")//
                    .addParams("circle_id", circle_id_shipinfabu)//
                    .addParams("title", trim)
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", cb_dingwei)//
                    .addParams("find_type", type_shipinfabu)//
                    .addParams("longitude", longitude)//
                    .addParams("latitude", latitude)//
                    .addParams("is_public", quanxian)//
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian)
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                can_upload = true;
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            // The sticky event stays with EventBus, so a
                                                            // subscriber registered later still receives this
                                                            // upload-success message.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            getDataFromNet();
                                                            // Listeners registered with LocalBroadcastManager
                                                            // for this action string are told the upload
                                                            // succeeded, after the list request has been sent.
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("发布失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }
}
