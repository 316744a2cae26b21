/*
 * Builds a multi-day travel journal and publishes it. The cover image arrives with the launching
 * intent. The user adds up to ten days, each day gets a list of spots, and each spot holds up to
 * three photos, a place name with coordinates and a description. Each day's data lives in its own
 * set of index-keyed maps, and the `days` value 0–9 picks which set every switch reads or writes.
 * LineAdapter shows the spots of the selected day and GridImgAdapter shows the photo grid of one
 * spot. Photos are queued in unUploaded and uploaded after a per-key token request, fabuLushu
 * refuses to post while that queue is non-empty, and after a successful post showDia offers to
 * open the new journal.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.InsertTripBookBean;
import com.example.yjf.tata.zijia.bean.LuShuPostJsonBean;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.photo.model.PhotoModel;
import com.example.yjf.tata.zijia.photo.util.FileUtils;
import com.example.yjf.tata.zijia.view.Config;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.example.yjf.tata.zijia.view.MyGridView;
import com.example.yjf.tata.zijia.view.MyScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also implements MyScrollView.OnScrollListener so that onScroll can move stickyLayout between its
 * place under the header (ll_topView) and the search01 bar once the user scrolls past rlayout.
 */
public class ZhiNengYouJiActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private LinearLayout ll_common_back, search01;
    private TextView tv_title, tv_day, tv_yulan, tv_add_image;
    private AdListView lv_list;
    private LineAdapter lineAdapter;
    private ImageView iv_fengmian, iv_add_day;
    /**
     * Bottom edge of rlayout in pixels, captured in onWindowFocusChanged; onScroll compares
     * scrollY against it, and while it is still 0 every scroll position counts as past the header.
     */
    private int mHeight;
    private RelativeLayout rlayout;
    private RelativeLayout stickyLayout;
    private LinearLayout ll_topView;
    private MyScrollView sv_contentView;
    //九宫格相关
    GridImgAdapter gridImgsAdapter;
    private ArrayList<UploadGoodsBean> img_uri;
    /**
     * Photo lists per spot, keyed by spot index 0..n-1; the unsuffixed map belongs to Day1 and
     * suffix k to day k+1. Keys stay contiguous because tv_add_image always inserts at key size(),
     * and the loops in onActivityResult and fabuLushu walk 0..size()-1 relying on that.
     */
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list1 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list2 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list3 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list4 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list5 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list6 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list7 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list8 = new HashMap<>();
    private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list9 = new HashMap<>();
    /**
     * Place names chosen on the POI screen, keyed by spot index, one map per day with the same
     * suffix scheme as img_uri_list.
     */
    private HashMap<Integer, String> listLocation = new HashMap<>();
    private HashMap<Integer, String> listLocation1 = new HashMap<>();
    private HashMap<Integer, String> listLocation2 = new HashMap<>();
    private HashMap<Integer, String> listLocation3 = new HashMap<>();
    private HashMap<Integer, String> listLocation4 = new HashMap<>();
    private HashMap<Integer, String> listLocation5 = new HashMap<>();
    private HashMap<Integer, String> listLocation6 = new HashMap<>();
    private HashMap<Integer, String> listLocation7 = new HashMap<>();
    private HashMap<Integer, String> listLocation8 = new HashMap<>();
    private HashMap<Integer, String> listLocation9 = new HashMap<>();
    /**
     * Spot descriptions typed into each row's etMiaoShu, written by the row TextWatcher and keyed
     * by spot index, one map per day.
     */
    private HashMap<Integer, String> listShuoMing = new HashMap<>();
    private HashMap<Integer, String> listShuoMing1 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing2 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing3 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing4 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing5 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing6 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing7 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing8 = new HashMap<>();
    private HashMap<Integer, String> listShuoMing9 = new HashMap<>();
    /**
     * Latitude strings from the POI result, keyed by spot index per day; empty or missing entries
     * are sent as "" when publishing.
     */
    private HashMap<Integer, String> listLat = new HashMap<>();
    private HashMap<Integer, String> listLat1 = new HashMap<>();
    private HashMap<Integer, String> listLat2 = new HashMap<>();
    private HashMap<Integer, String> listLat3 = new HashMap<>();
    private HashMap<Integer, String> listLat4 = new HashMap<>();
    private HashMap<Integer, String> listLat5 = new HashMap<>();
    private HashMap<Integer, String> listLat6 = new HashMap<>();
    private HashMap<Integer, String> listLat7 = new HashMap<>();
    private HashMap<Integer, String> listLat8 = new HashMap<>();
    private HashMap<Integer, String> listLat9 = new HashMap<>();
    /**
     * Longitude strings from the POI result, paired by key with the listLat maps.
     */
    private HashMap<Integer, String> listLon = new HashMap<>();
    private HashMap<Integer, String> listLon1 = new HashMap<>();
    private HashMap<Integer, String> listLon2 = new HashMap<>();
    private HashMap<Integer, String> listLon3 = new HashMap<>();
    private HashMap<Integer, String> listLon4 = new HashMap<>();
    private HashMap<Integer, String> listLon5 = new HashMap<>();
    private HashMap<Integer, String> listLon6 = new HashMap<>();
    private HashMap<Integer, String> listLon7 = new HashMap<>();
    private HashMap<Integer, String> listLon8 = new HashMap<>();
    private HashMap<Integer, String> listLon9 = new HashMap<>();
    /**
     * Spot index whose photo picker or POI screen was launched last; onActivityResult stores the
     * returned photos or place under this key. LineAdapter.getView also overwrites it on every
     * bind, which is why each click handler sets it again right before starting the child screen.
     */
    private int all_position = 0;
    /**
     * Side length in pixels of one square photo cell, set in initData and applied in
     * GridImgAdapter.getView.
     */
    private int screen_widthOffset;
    private List<PhotoModel> single_photos = new ArrayList<>();
    /**
     * Created once in initData and shared by both upload methods for every put call.
     */
    private UploadManager uploadManager;
    //rv
    private RecyclerView rv_day;
    /**
     * Adapter for the horizontal day tab strip; its click callback switches `days` and the spot
     * list.
     */
    private DaysAdapter xingQuAdapter;
    /**
     * Per-day payload beans; fabuLushu clears and rebuilds this list on each publish attempt
     * before serializing it.
     */
    private List<LuShuPostJsonBean> luShuPostJsonBeans = new ArrayList<>();
    /**
     * Day tab labels "Day1".."DayN", capped at ten entries by the iv_add_day handler; fabuLushu
     * matches these exact strings to decide which map set belongs to each day.
     */
    private List<String> daysList = new ArrayList<>();
    /**
     * Index 0–9 of the selected day tab, matching a daysList position and a map-set suffix.
     */
    private int days = 0;
    /**
     * Local path of the cover photo; it is the upload key and, prefixed with the image host, the
     * trip_img parameter of the publish request.
     */
    private String title_img;
    private EditText etTitle, etYinYan;
    private String key;
    /**
     * Keys (local file paths) whose upload has not yet reported success. A key is added before its
     * token request and removed when its upload completes OK or when its photo is deleted;
     * fabuLushu does not post while the list has entries.
     */
    private List<String> unUploaded = new ArrayList<>();

    @Override
    protected void initView() {
        // The back button and title text sit inside the included title layout, so the lookup goes
        // through title_include first.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        sv_contentView = view.findViewById(R.id.sv_contentView);
        iv_fengmian = view.findViewById(R.id.iv_fengmian);
        tv_day = view.findViewById(R.id.tv_day);
        tv_yulan = view.findViewById(R.id.tv_yulan);
        rlayout = view.findViewById(R.id.rlayout);
        iv_add_day = view.findViewById(R.id.iv_add_day);
        ll_topView = view.findViewById(R.id.ll_topView);
        stickyLayout = view.findViewById(R.id.aaaaaa);
        search01 = view.findViewById(R.id.search01);
        tv_add_image = view.findViewById(R.id.tv_add_image);
        etTitle = view.findViewById(R.id.etTitle);
        etYinYan = view.findViewById(R.id.etYinYan);
        rv_day = view.findViewById(R.id.rv_day);
        // Starts bound to the Day1 maps so initData can attach it; selecting another day tab
        // replaces it with an adapter over that day's maps.
        lineAdapter = new LineAdapter(img_uri_list, listLocation, listShuoMing);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_yulan.setOnClickListener(this);
        iv_add_day.setOnClickListener(this);
        tv_add_image.setOnClickListener(this);
        // Drives the sticky day bar in onScroll.
        sv_contentView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("智能游记");
        uploadManager = new UploadManager();
        // Stores the screen size from Config.getScreenSize in the static Config.ScreenMap field.
        Config.ScreenMap = Config.getScreenSize(this,this);
        // Cell size = (screen width − three 2dp gaps − 200px) / 3; for example a 1080px-wide
        // screen at density 3 gives (1080 − 18 − 200) / 3 = 287px.
        screen_widthOffset = (getWindowManager().getDefaultDisplay().getWidth() - DbTOPxUtils.dip2px(this, 2) * 3 - 200) / 3;
        Bundle extras = getIntent().getExtras();
        // The launching intent is expected to carry a "photos" list of local paths; only the first
        // entry is used, as the cover.
        List<String> photos = (List<String>) extras.getSerializable("photos");
        if (photos != null && photos.size() > 0) {
            title_img = photos.get(0);
            ImageLoader.getInstance().displayImage("file://" + title_img, iv_fengmian);
            // The cover is uploaded with its local path used both as the storage key and as the
            // file to send.
            senPicQiNiuOne(title_img,title_img);
        }
        // The journal starts with a single day; more are added by iv_add_day.
        daysList.add("Day1");
        //行程列表
        rv_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        xingQuAdapter = new DaysAdapter();
        rv_day.setAdapter(xingQuAdapter);
        img_uri = new ArrayList<>();
        img_uri.add(null);
        lv_list.setAdapter(lineAdapter);
        // Highlights the first tab up front; the click callback below only runs on user taps.
        xingQuAdapter.setSelection(0);
        xingQuAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switching days marks the tab, shows its label in tv_day, sets `days` and swaps
                // in a LineAdapter over that day's maps. Tab position n maps to suffix n, with
                // position 0 using the unsuffixed maps, and daysList never grows past ten entries.
                xingQuAdapter.setSelection(position);
                String s = daysList.get(position);
                if (!TextUtils.isEmpty(s)) {
                    tv_day.setText(s);
                }
                switch (position) {
                    case 0:
                        days = 0;
                        lineAdapter = new LineAdapter(img_uri_list, listLocation, listShuoMing);
                        break;
                    case 1:
                        days = 1;
                        lineAdapter = new LineAdapter(img_uri_list1, listLocation1, listShuoMing1);
                        break;
                    case 2:
                        days = 2;
                        lineAdapter = new LineAdapter(img_uri_list2, listLocation2, listShuoMing2);
                        break;
                    case 3:
                        days = 3;
                        lineAdapter = new LineAdapter(img_uri_list3, listLocation3, listShuoMing3);
                        break;
                    case 4:
                        days = 4;
                        lineAdapter = new LineAdapter(img_uri_list4, listLocation4, listShuoMing4);
                        break;
                    case 5:
                        days = 5;
                        lineAdapter = new LineAdapter(img_uri_list5, listLocation5, listShuoMing5);
                        break;
                    case 6:
                        days = 6;
                        lineAdapter = new LineAdapter(img_uri_list6, listLocation6, listShuoMing6);
                        break;
                    case 7:
                        days = 7;
                        lineAdapter = new LineAdapter(img_uri_list7, listLocation7, listShuoMing7);
                        break;
                    case 8:
                        days = 8;
                        lineAdapter = new LineAdapter(img_uri_list8, listLocation8, listShuoMing8);
                        break;
                    case 9:
                        days = 9;
                        lineAdapter = new LineAdapter(img_uri_list9, listLocation9, listShuoMing9);
                        break;
                }
                // A fresh adapter is attached because LineAdapter captures its maps in the
                // constructor, so notifyDataSetChanged alone would keep showing the previous day.
                lv_list.setAdapter(lineAdapter);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Uploads the cover photo. It first asks the server for an upload token for this key, then
     * hands the file, key and token to UploadManager.put. The key is queued in unUploaded before
     * the request so that fabuLushu waits for it. Both callback methods of the token request are
     * empty, so a failed request leaves the key queued until fabuLushu retries it through
     * senPicQiNiu.
     */
    private void senPicQiNiuOne(String key, String fileUri) {
        // The contains check keeps one entry per key even when the same photo is sent again.
        if (!unUploaded.contains(key)) {
            unUploaded.add(key);
        }
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)//fileName
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                            String token = tokenBean.getContent().getToken();
                            // Unlike senPicQiNiu, this version starts the upload only when a
                            // non-empty token came back.
                            if (!TextUtils.isEmpty(token)) {
                                File file = new File(fileUri);
                                uploadManager.put(file, key, token,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info,
                                                                 JSONObject response) {
                                                // The key reported by the completion handler shadows
                                                // the outer key and is the one removed from the
                                                // queue.
                                                if (info.isOK()) {
                                                    Log.e("qiniu", "Upload Success");
                                                    unUploaded.remove(key);
                                                } else {
                                                    // On failure the key stays in unUploaded, which
                                                    // keeps fabuLushu from posting.
                                                    String error = info.error;
                                                }
                                            }
                                        }, null);
                            }
                        }
                        return string;
                    }
                });
    }

    /**
     * Same token-then-upload flow as senPicQiNiuOne, used for spot photos and for retries from
     * fabuLushu. It passes the token to put without checking whether it is empty.
     */
    private void senPicQiNiu(String key, String fileUri) {
        // Photos whose earlier upload already succeeded were removed from the queue, so sending
        // them again queues them again until the new upload completes.
        if (!unUploaded.contains(key)) {
            unUploaded.add(key);
        }
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)//fileName
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                            String token = tokenBean.getContent().getToken();
                            File file = new File(fileUri);
                            uploadManager.put(file, key, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info,
                                                             JSONObject response) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                                unUploaded.remove(key);
                                            } else {
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                        }
                        return string;
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mHeight = rlayout.getBottom();
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Past the header bottom, stickyLayout is moved into search01 so the day bar stays
        // visible; above it, the bar goes back under ll_topView. The parent checks make each move
        // happen once per crossing, and adding a view that still has a parent would throw
        // IllegalStateException.
        if (scrollY >= mHeight) {
            if (stickyLayout.getParent() != search01) {
                ll_topView.removeView(stickyLayout);
                search01.addView(stickyLayout);
            }
        } else {
            if (stickyLayout.getParent() != ll_topView) {
                search01.removeView(stickyLayout);
                ll_topView.addView(stickyLayout);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case 0:
                    //多选完毕选中的图片集合
                    if (data != null) {
                        Bundle bundle = data.getExtras();    //选中的所有图片路径
                        // Local paths of the photos picked in PhotoSelectorActivity.
                        List<String> photos = (List<String>) bundle.getSerializable("photos");
                        ArrayList<UploadGoodsBean> strings = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            // Each path is wrapped as an UploadGoodsBean with its flag set to
                            // false.
                            strings.add(new UploadGoodsBean(photos.get(i), false));
                        }
                        // `days` picks the map set and all_position picks the spot; the new photos
                        // are appended to that spot. Every photo of every spot of the day is then
                        // sent to senPicQiNiu, not just the new ones. With a day of spots {0: [a],
                        // 1: [b, c]} this sends a, b and c.
                        switch (days) {
                            case 0:
                                img_uri_list.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 1:
                                img_uri_list1.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list1.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list1.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 2:
                                img_uri_list2.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list2.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list2.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 3:
                                img_uri_list3.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list3.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list3.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 4:
                                img_uri_list4.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list4.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list4.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 5:
                                img_uri_list5.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list5.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list5.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 6:
                                img_uri_list6.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list6.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list6.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 7:
                                img_uri_list7.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list7.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list7.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 8:
                                img_uri_list8.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list8.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list8.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                            case 9:
                                img_uri_list9.get(all_position).addAll(strings);
                                for (int i = 0; i < img_uri_list9.size(); i++) {
                                    ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list9.get(i);
                                    for (int j = 0; j < uploadGoodsBeans.size(); j++) {
                                        String s = uploadGoodsBeans.get(j).getUrl();
                                        senPicQiNiu(s, s);
                                    }
                                }
                                break;
                        }
                        // Refreshes the grid adapter bound last and the spot list, so the add cell
                        // and photo count update.
                        gridImgsAdapter.notifyDataSetChanged();
                        lineAdapter.notifyDataSetChanged();
                    }
                    break;
                // POI result: the name and coordinates are stored under all_position in the
                // current day's maps, which fabuLushu later sends as the spot's name, latitude and
                // longitude.
                case 444:
                    String latitude = extras.getString("latitude");
                    String longitude = extras.getString("longitude");
                    String address = extras.getString("address");
                    String name = extras.getString("name");
                    switch (days) {
                        case 0:
                            listLocation.put(all_position, name);
                            listLat.put(all_position, latitude);
                            listLon.put(all_position, longitude);
                            break;
                        case 1:
                            listLocation1.put(all_position, name);
                            listLat1.put(all_position, latitude);
                            listLon1.put(all_position, longitude);
                            break;
                        case 2:
                            listLocation2.put(all_position, name);
                            listLat2.put(all_position, latitude);
                            listLon2.put(all_position, longitude);
                            break;
                        case 3:
                            listLocation3.put(all_position, name);
                            listLat3.put(all_position, latitude);
                            listLon3.put(all_position, longitude);
                            break;
                        case 4:
                            listLocation4.put(all_position, name);
                            listLat4.put(all_position, latitude);
                            listLon4.put(all_position, longitude);
                            break;
                        case 5:
                            listLocation5.put(all_position, name);
                            listLat5.put(all_position, latitude);
                            listLon5.put(all_position, longitude);
                            break;
                        case 6:
                            listLocation6.put(all_position, name);
                            listLat6.put(all_position, latitude);
                            listLon6.put(all_position, longitude);
                            break;
                        case 7:
                            listLocation7.put(all_position, name);
                            listLat7.put(all_position, latitude);
                            listLon7.put(all_position, longitude);
                            break;
                        case 8:
                            listLocation8.put(all_position, name);
                            listLat8.put(all_position, latitude);
                            listLon8.put(all_position, longitude);
                            break;
                        case 9:
                            listLocation9.put(all_position, name);
                            listLat9.put(all_position, latitude);
                            listLon9.put(all_position, longitude);
                            break;
                    }
                    lineAdapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes later entries whose trip_detail_img equals an earlier one, keeping the first
     * occurrence and the order. For each i it scans j from the end down to i+1, so a removal never
     * shifts an index still to be visited. Example: [a, b, a, a] → at i=0 it removes index 3 and
     * then index 2, giving [a, b].
     */
    public static void removeDuplicate(List<LuShuPostJsonBean.SpotListBean.TripImgListBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getTrip_detail_img().equals(list.get(i).getTrip_detail_img())) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * Lists the spots of one day, one row per key of the day's photo map. The three maps are the
     * activity's own instances passed by reference, so changes made elsewhere appear after
     * notifyDataSetChanged.
     */
    public class LineAdapter extends BaseAdapter {
        private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list;
        private HashMap<Integer, String> listLocation;
        private HashMap<Integer, String> listShuoMingall;

        public LineAdapter(HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list,
                           HashMap<Integer, String> listLocation, HashMap<Integer, String> listShuoMingall) {
            this.img_uri_list = img_uri_list;
            this.listLocation = listLocation;
            this.listShuoMingall = listShuoMingall;
        }

        @Override
        public int getCount() {
            // One row per spot key, so a day with no spots shows an empty list.
            return img_uri_list.size();
        }

        @Override
        public Object getItem(int i) {
            return getItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            RescueViewHoler holer = null;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.zhineng_line_item, null);
                holer = new RescueViewHoler(view);
                view.setTag(holer);
            } else {
                holer = (RescueViewHoler) view.getTag();
            }
            holer.my_imgs_GV.setFocusable(false);
            holer.tv_positon.setText("" + (position + 1));
            // Records this row's index before opening the POI screen, so the 444 result is stored
            // under this spot.
            holer.ll_choose_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(App.context, POIDressActivity.class);
                    all_position = position;
                    intent.putExtra("type", "lushu");
                    startActivityForResult(intent, 444);
                }
            });
            // Overwritten on every bind; the click handlers set it again, so only the row actually
            // tapped decides where results go.
            all_position = position;
            // A new grid adapter per bind, pointing at this row's photo list; the field keeps the
            // one created last.
            gridImgsAdapter = new GridImgAdapter(position, img_uri_list);
            holer.my_imgs_GV.setAdapter(gridImgsAdapter);
            if (listLocation != null && listLocation.size() > 0) {
                // A spot with no chosen place yields null, which TextView shows as empty text.
                String s = listLocation.get(position);
                holer.tv_address.setText(s);
            }
            gridImgsAdapter.notifyDataSetChanged();
            holer.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(App.context, POIDressActivity.class);
                    all_position = position;
                    intent.putExtra("type", "lushu");
                    startActivityForResult(intent, 444);
                }
            });
            // The old watcher must be detached before setText. Otherwise filling a recycled row
            // would fire the previous row's watcher and store this text under that row's position.
            if (holer.watcher != null) {
                holer.etMiaoShu.removeTextChangedListener(holer.watcher);
            }
            if (listShuoMingall != null && listShuoMingall.size() > 0) {
                // A spot without a stored description yields null and clears the field.
                holer.etMiaoShu.setText(listShuoMingall.get(position));
                Log.e("1111111111", listShuoMingall.toString());
            }
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes to the description map of the `days` value at typing time rather than
                    // to the adapter's own map. The two agree because the adapter is rebuilt each
                    // time `days` changes.
                    switch (days) {
                        case 0:
                            listShuoMing.put(position, String.valueOf(s));
                            break;
                        case 1:
                            listShuoMing1.put(position, String.valueOf(s));
                            break;
                        case 2:
                            listShuoMing2.put(position, String.valueOf(s));
                            break;
                        case 3:
                            listShuoMing3.put(position, String.valueOf(s));
                            break;
                        case 4:
                            listShuoMing4.put(position, String.valueOf(s));
                            break;
                        case 5:
                            listShuoMing5.put(position, String.valueOf(s));
                            break;
                        case 6:
                            listShuoMing6.put(position, String.valueOf(s));
                            break;
                        case 7:
                            listShuoMing7.put(position, String.valueOf(s));
                            break;
                        case 8:
                            listShuoMing8.put(position, String.valueOf(s));
                            break;
                        case 9:
                            listShuoMing9.put(position, String.valueOf(s));
                            break;
                    }
                }
            };
            holer.etMiaoShu.addTextChangedListener(textWatcher);
            holer.watcher = textWatcher;
            return view;
        }

        /**
         * Caches the row's views plus the watcher currently attached to etMiaoShu, so getView can
         * detach that watcher on rebind.
         */
        class RescueViewHoler {
            private MyGridView my_imgs_GV;
            private TextView tv_positon, tv_address;
            private EditText etMiaoShu;
            private LinearLayout ll_choose_address;
            private TextWatcher watcher;

            public RescueViewHoler(View view) {
                my_imgs_GV = (MyGridView) view.findViewById(R.id.my_goods_GV);
                tv_positon = (TextView) view.findViewById(R.id.tv_positon);
                tv_address = (TextView) view.findViewById(R.id.tv_address);
                etMiaoShu = (EditText) view.findViewById(R.id.etMiaoShu);
                ll_choose_address = (LinearLayout) view.findViewById(R.id.ll_choose_address);
            }
        }
    }

    /**
     * Shows the photo grid of one spot (all_position1) in the given day map: up to three photo
     * cells plus one add cell while the spot has fewer than three photos.
     */
    private class GridImgAdapter extends BaseAdapter implements ListAdapter {
        private int all_position1;
        private HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list;

        public GridImgAdapter(int all_position1, HashMap<Integer, ArrayList<UploadGoodsBean>> img_uri_list) {
            this.all_position1 = all_position1;
            this.img_uri_list = img_uri_list;
        }

        @Override
        public int getCount() {
            // Adds one cell for the add button while the spot has fewer than three photos. For
            // example 2 photos give 3 cells with the last one as the add cell, and 3 photos give 3
            // cells with no add cell.
            if (img_uri_list.get(all_position1).size() < 3) {
                return img_uri_list.get(all_position1).size() + 1;
            } else {
                return img_uri_list.get(all_position1).size();
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new view is inflated on every call and convertView is not reused, so the holder's
            // views are looked up again each time.
            View view = LayoutInflater.from(ZhiNengYouJiActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (view != null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ZhiNengYouJiActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.add_IB = (RoundImageView) view.findViewById(R.id.add_IB);
            viewHolder.delete_IV = (ImageView) view.findViewById(R.id.delete_IV);

            // square cell sized from the screen width
            view.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset));
            // The position one past the last photo is the add cell.
            if (img_uri_list.get(all_position1).size() < position + 1) {
                viewHolder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131165647", viewHolder.add_IB);
                viewHolder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records which spot the picker is for, so onActivityResult appends the
                        // chosen photos to it.
                        all_position = all_position1;
                        Intent intent = new Intent(ZhiNengYouJiActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(0x00010000);
                        // The picker may return only as many photos as free slots remain: 3 −
                        // current count, so one existing photo gives a limit of 2.
                        intent.putExtra("limit", 3 - img_uri_list.get(all_position1).size());
                        startActivityForResult(intent, 0);
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("file://" + img_uri_list.get(all_position1).get(position).getUrl(), viewHolder.add_IB);
                viewHolder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a photo removes it from the spot's list and calls
                        // FileUtils.DeleteFolder on its path. It also drops the path from
                        // unUploaded so publishing no longer waits for that upload, then refreshes
                        // both lists.
                        ArrayList<UploadGoodsBean> strings = img_uri_list.get(all_position1);
                        String s = strings.get(position).getUrl();
                        strings.remove(position);
                        FileUtils.DeleteFolder(s);
                        unUploaded.remove(s);
                        gridImgsAdapter.notifyDataSetChanged();
                        lineAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            RoundImageView add_IB;
            ImageView delete_IV;
        }
    }

    /**
     * Shows the dialog after a successful publish, sized to two thirds of the screen width and
     * half its height (a 1080×1920 screen gives 720×960). "Look" opens TaTaYouJiActivity with the
     * new journal id and finishes this screen; "back" only finishes. The dialog is non-cancelable,
     * so one of the two buttons must be pressed.
     */
    public void showDia(String id) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.post_lushu_dialog_layout, null);
        TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
        TextView tv_look = (TextView) view.findViewById(R.id.tv_look);

        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics metric = new DisplayMetrics();  //创建了一个DisplayMetrics对象
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        int height = metric.heightPixels;
        // The window attributes are changed after the first show() so they apply to the created
        // dialog window.
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width * 2 / 3;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                Intent intent = new Intent(ZhiNengYouJiActivity.this, TaTaYouJiActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_add_image:
                switch (days) {
                    case 0:
                        // The new spot key equals the current count, which keeps keys contiguous.
                        // With spots 0 and 1 the new key is 2.
                        int size = img_uri_list.size();
                        img_uri_list.put(size, new ArrayList<UploadGoodsBean>());
                        break;
                    case 1:
                        int size1 = img_uri_list1.size();
                        img_uri_list1.put(size1, new ArrayList<UploadGoodsBean>());
                        break;
                    case 2:
                        int size2 = img_uri_list2.size();
                        img_uri_list2.put(size2, new ArrayList<UploadGoodsBean>());
                        break;
                    case 3:
                        int size3 = img_uri_list3.size();
                        img_uri_list3.put(size3, new ArrayList<UploadGoodsBean>());
                        break;
                    case 4:
                        int size4 = img_uri_list4.size();
                        img_uri_list4.put(size4, new ArrayList<UploadGoodsBean>());
                        break;
                    case 5:
                        int size5 = img_uri_list5.size();
                        img_uri_list5.put(size5, new ArrayList<UploadGoodsBean>());
                        break;
                    case 6:
                        int size6 = img_uri_list6.size();
                        img_uri_list6.put(size6, new ArrayList<UploadGoodsBean>());
                        break;
                    case 7:
                        int size7 = img_uri_list7.size();
                        img_uri_list7.put(size7, new ArrayList<UploadGoodsBean>());
                        break;
                    case 8:
                        int size8 = img_uri_list8.size();
                        img_uri_list8.put(size8, new ArrayList<UploadGoodsBean>());
                        break;
                    case 9:
                        int size9 = img_uri_list9.size();
                        img_uri_list9.put(size9, new ArrayList<UploadGoodsBean>());
                        break;
                }
                lineAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_add_day:
                // Ten days is the limit because there are exactly ten map sets; further taps do
                // nothing.
                if (daysList.size() >= 10) {
                    break;
                }
                // The label follows the count, so with three days the new tab is "Day4", which
                // matches the string fabuLushu compares against.
                daysList.add(daysList.size(), "Day" + (daysList.size() + 1));
                xingQuAdapter.notifyDataSetChanged();
                img_uri.add(null);
                lineAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_yulan:
                // Publishing needs a logged-in user; otherwise the login screen opens and nothing
                // is posted.
                if (AppUtils.IsLogin()) {
                    fabuLushu();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    private void fabuLushu() {
        // Without network the method returns silently. Title and introduction must be non-empty,
        // and all uploads must have finished before the payload is built and posted.
        if (AppUtils.IsHaveInternet(App.context)) {
            String lushu_title = etTitle.getText().toString().trim();
            String lushu_introduction = etYinYan.getText().toString().trim();
            if (TextUtils.isEmpty(lushu_title)) {
                Toast.makeText(ZhiNengYouJiActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(lushu_introduction)) {
                Toast.makeText(ZhiNengYouJiActivity.this, "请填写引言", Toast.LENGTH_SHORT).show();
                return;
            }
            // Pending uploads are retried and the user is told to try again; nothing is posted
            // this time. The loop iterates over a copy because upload callbacks remove entries
            // from unUploaded.
            if (!unUploaded.isEmpty()) {
                for (String k : new ArrayList<>(unUploaded)) {
                    senPicQiNiu(k, k);
                }
                Toast.makeText(ZhiNengYouJiActivity.this, "图片上传中，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared so a repeated attempt does not append the days a second time.
            luShuPostJsonBeans.clear();
            for (int i = 0; i < daysList.size(); i++) {
                LuShuPostJsonBean luShuPostJsonBean = new LuShuPostJsonBean();
                List<LuShuPostJsonBean.SpotListBean> spotListBeans = new ArrayList<>();
                luShuPostJsonBean.setSort_day(daysList.get(i));
                // The day label decides which map set fills this day's spots; the labels are
                // generated in order, so daysList index i uses map set i.
                if ("Day1".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Sort numbers run across the whole journal, starting at 1 for Day1's
                        // first spot.
                        spotListBean.setSort_num((j+1)+"");
                        // A missing or empty map value is sent as "" so every spot carries all
                        // four fields.
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat.get(j))?listLat.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon.get(j))?listLon.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation.get(j))?listLocation.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing.get(j))?listShuoMing.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            // The image address is the image host prefix plus the local path,
                            // matching the key the photo was uploaded under.
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            // Duplicates within one spot are removed after each add, and the
                            // spot's image list is reassigned each time. A spot without photos
                            // never reaches setTrip_img_list, so that field keeps the bean's
                            // default.
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day2".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list1.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Day2 numbers continue after Day1; if Day1 has 2 spots, Day2's first spot
                        // gets 0 + 1 + 2 = 3.
                        spotListBean.setSort_num((j+1+img_uri_list.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat1.get(j))?listLat1.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon1.get(j))?listLon1.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation1.get(j))?listLocation1.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing1.get(j))?listShuoMing1.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list1.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day3".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list2.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of Day1 and Day2; with 2 and 3 spots, Day3's
                        // first spot gets 6.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat2.get(j))?listLat2.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon2.get(j))?listLon2.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation2.get(j))?listLocation2.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing2.get(j))?listShuoMing2.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list2.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day4".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list3.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the three earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat3.get(j))?listLat3.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon3.get(j))?listLon3.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation3.get(j))?listLocation3.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing3.get(j))?listShuoMing3.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list3.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day5".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list4.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the four earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat4.get(j))?listLat4.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon4.get(j))?listLon4.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation4.get(j))?listLocation4.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing4.get(j))?listShuoMing4.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list4.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day6".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list5.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the five earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size()+img_uri_list4.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat5.get(j))?listLat5.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon5.get(j))?listLon5.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation5.get(j))?listLocation5.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing5.get(j))?listShuoMing5.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list5.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day7".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list6.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the six earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size()+img_uri_list4.size()+img_uri_list5.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat6.get(j))?listLat6.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon6.get(j))?listLon6.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation6.get(j))?listLocation6.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing6.get(j))?listShuoMing6.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list6.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day8".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list7.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the seven earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size()+img_uri_list4.size()+img_uri_list5.size()+img_uri_list6.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat7.get(j))?listLat7.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon7.get(j))?listLon7.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation7.get(j))?listLocation7.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing7.get(j))?listShuoMing7.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list7.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day9".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list8.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of the eight earlier days.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size()+img_uri_list4.size()+img_uri_list5.size()+img_uri_list6.size()+img_uri_list7.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat8.get(j))?listLat8.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon8.get(j))?listLon8.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation8.get(j))?listLocation8.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing8.get(j))?listShuoMing8.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list8.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                } else if ("Day10".equals(daysList.get(i))) {
                    for (int j = 0; j < img_uri_list9.size(); j++) {
                        List<LuShuPostJsonBean.SpotListBean.TripImgListBean> tripImgListBeans = new ArrayList<>();
                        LuShuPostJsonBean.SpotListBean spotListBean = new LuShuPostJsonBean.SpotListBean();
                        // Offset by the spot counts of all nine earlier days, so the last day
                        // continues the global numbering.
                        spotListBean.setSort_num((j+1+img_uri_list.size()+img_uri_list1.size()+img_uri_list2.size()+img_uri_list3.size()+img_uri_list4.size()+img_uri_list5.size()+img_uri_list6.size()+img_uri_list7.size()+img_uri_list8.size())+"");
                        spotListBean.setLatitude(!TextUtils.isEmpty(listLat9.get(j))?listLat9.get(j):"");
                        spotListBean.setLongtitute(!TextUtils.isEmpty(listLon9.get(j))?listLon9.get(j):"");
                        spotListBean.setTrip_scenic_name(!TextUtils.isEmpty(listLocation9.get(j))?listLocation9.get(j):"");
                        spotListBean.setTrip_scenic_remark(!TextUtils.isEmpty(listShuoMing9.get(j))?listShuoMing9.get(j):"");
                        ArrayList<UploadGoodsBean> uploadGoodsBeans = img_uri_list9.get(j);
                        for (int k = 0; k < uploadGoodsBeans.size(); k++) {
                            String s = uploadGoodsBeans.get(k).getUrl();
                            LuShuPostJsonBean.SpotListBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.SpotListBean.TripImgListBean();
                            tripImgListBean.setTrip_detail_img("http://images.example/" + s);
                            tripImgListBeans.add(tripImgListBean);
                            removeDuplicate(tripImgListBeans);
                            spotListBean.setTrip_img_list(tripImgListBeans);
                        }
                        spotListBeans.add(spotListBean);
                    }
                    luShuPostJsonBean.setSpotList(spotListBeans);
                }
                luShuPostJsonBeans.add(luShuPostJsonBean);
            }
            // The JSON array of day beans becomes the "data" parameter of the publish request.
            String post_json = new Gson().toJson(luShuPostJsonBeans);
            Log.e("post_json",post_json);
            // The progress dialog is dismissed in onError or onResponse.
            showProgressDialog(false);
            // Sends the user id, the cover address built the same way as the spot images, the
            // title, the introduction and the day JSON.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/insertTripBook.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("trip_img", "http://images.example/" + title_img)
                    .addParams("trip_name", lushu_title)
                    .addParams("summary", lushu_introduction)
                    .addParams("data", post_json)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final InsertTripBookBean insertTripBookBean = JsonUtil.parseJsonToBean(string, InsertTripBookBean.class);
                                if (insertTripBookBean != null) {
                                    final int code = insertTripBookBean.getCode();
                                    final String msg = insertTripBookBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                InsertTripBookBean.ContentBean content = insertTripBookBean.getContent();
                                                if (content != null) {
                                                    String id = content.getId();
                                                    showDia(id);
                                                }
                                            }
                                            Toast.makeText(ZhiNengYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only hides the progress dialog; nothing is shown to
                            // the user.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // Runs after parseNetworkResponse has posted its UI work, and only
                            // hides the progress dialog.
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.zhineng_youji_activity;
    }
    /**
     * Day tab strip with one tab per daysList entry. The selected tab is marked with setSelected
     * and a visible view_line. selected starts at -1, meaning no tab, until initData calls
     * setSelection(0).
     */
    public class DaysAdapter extends RecyclerView.Adapter {
        private int selected = -1;

        /**
         * A full refresh so both the previously selected tab and the new one rebind with the right
         * highlight.
         */
        public void setSelection(int selection) {
            selected = selection;
            notifyDataSetChanged();
        }

        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_day_item, parent, false);
            return new MultiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MultiViewHolder) {
                final MultiViewHolder viewHolder = (MultiViewHolder) holder;
                if (selected == position) {
                    viewHolder.itemView.setSelected(true);
                    viewHolder.view_line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.setSelected(false);
                    viewHolder.view_line.setVisibility(View.INVISIBLE);
                }
                // The label comes from the position rather than daysList; the two match because
                // the labels are generated as "Day" + (index + 1).
                viewHolder.mTvName.setText("Day" + (position + 1));
                //如果设置了回调，则设置点击事件
                if (mOnItemClickLitener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition is read at click time, so the callback receives
                            // the tab's current position rather than the one captured at bind.
                            mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Tab count follows daysList, which iv_add_day grows up to ten.
            return daysList.size();
        }

        class MultiViewHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            TextView view_line;

            public MultiViewHolder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.rb_dt);
                view_line = itemView.findViewById(R.id.view_line);
            }
        }
    }
}
