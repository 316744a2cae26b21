/*
 * Shows one self-drive trip, fetched by trip id, as a page of text and pictures: a header with
 * cover, title, owner and counts, an interest radar chart, tag grids, and a day strip whose
 * selected day fills the route, hotel and restaurant lists. getDataFromNet does the loading and
 * decides which action button the viewer gets from the is_call and trip_status fields, storing the
 * choice in type for onClick. huanyihuan posts the planning inputs from the launching intent to
 * regenerate a trip, then reloads with the returned trip_id. A new cover is picked through
 * PhotoSelectorActivity and uploaded to Qiniu, and publishing ends in a dialog that closes this
 * screen and the route-making screens. Network callbacks parse the body and then post every view
 * change through App.handler.
 */
package com.example.yjf.tata.zijia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.DaZhaoHuActivity;
import com.example.yjf.tata.wode.WdHuoDongActivity;
import com.example.yjf.tata.zijia.adapter.DayLineAdapter;
import com.example.yjf.tata.zijia.adapter.DayaAdapter;
import com.example.yjf.tata.zijia.adapter.FanDianAdapter;
import com.example.yjf.tata.zijia.adapter.HotelAdapter;
import com.example.yjf.tata.zijia.adapter.ShuXingAdapter;
import com.example.yjf.tata.zijia.bean.MadeLinePostBean;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.view.AbilityMapView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自驾图文界面
 */

public class ZiJiaPictureWordContentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_fabu;
    private ImageView iv_top;
    private TextView tv_huanyihuan;
    private TextView tv_common_title;
    private RecyclerView rv_come_huati;
    private RecyclerView rv_shuxing;
    private ImageView iv_caidan;
    private RecyclerView rv_day;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private LinearLayout ll_fandian;
    private LinearLayout ll_hotel;
    private RecyclerView list_liudian;
    private RecyclerView rv_zhinan;
    private TextView tv_start_date;
    private RecyclerView list_line;
    private ScrollView scroll_view;
    private EditText tv_trip_name;
    private TextView tv_trip_places;
    private TextView tvBianJi;
    private TextView tv_brand_series;
    private TextView tv_trip_km;
    private TextView tv_days;
    private TextView tv_name;
    private TextView tv_car_number;
    private TextView tv_gaisu;
    private TextView tv_friend_requirement;
    private TextView tv_xianzhi_car_number;
    private TextView tv_xianzhi_people_number;
    private RecyclerView list_fandian;
    private CircleImageView cv_head;
    private TextView tv_DaZhaoHu;
    /**
     * Points at whichever instance last ran initView, so other code can reach this screen
     * statically.
     */
    public static ZiJiaPictureWordContentActivity stance;
    /**
     * Starts as the intent's trip_id and is replaced when huanyihuan succeeds, so the later
     * detail, publish, share, map and sign-up calls all use the regenerated trip.
     */
    private String trip_id;
    /**
     * One entry per trip day. A position reported by the day strip's adapter is used directly as
     * an index into this list.
     */
    private List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList;
    /**
     * The six interest scores, kept in the same order as the label array built in getDataFromNet.
     */
    private int abilityScoreOne;
    private int abilityScoreTwo;
    private int abilityScoreThree;
    private int abilityScoreFour;
    private int abilityScoreFive;
    private int abilityScoreSix;
    private AbilityMapView abilityMapView;
    private DayaAdapter dayaAdapter;
    /**
     * Tag texts split from spot_hobby_str. The list is cleared before each refill, so a reload
     * does not pile duplicate tags into the grid.
     */
    private List<String> shuixng = new ArrayList<>();
    private String trip_img;
    private String trip_name;
    private String follower_id;
    private String trip_days;
    private String user_name;
    private String trip_places;
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    /**
     * Created in initData and used by senPicQiNiuOne to send the chosen cover file to Qiniu
     * storage.
     */
    private UploadManager uploadManager;
    /**
     * Set to "fabu" for the owner's unpublished trip and to "join" for another user's trip in
     * status 2 or 3. While it is still null, tapping tv_fabu does nothing.
     */
    private String type;
    /**
     * Sent as the change_trip parameter of the regenerate request. Its value is set from isChange
     * just before each request.
     */
    private String change_trip = "0";
    /**
     * Flips on every regenerate tap, so successive taps send "0", "1", "0" and so on, starting
     * with "0".
     */
    private boolean isChange = true;

    @Override
    protected int initContentView() {
        // Supplies the layout whose widget ids initView looks up below.
        return R.layout.made_line_pictureword_activity;
    }

    @Override
    protected void initView() {
        // Every widget is looked up from view, the inflated root held by the base class, so all
        // ids must exist in the layout returned by initContentView.
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        tv_fabu = (TextView) view.findViewById(R.id.tv_fabu);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        tv_huanyihuan = (TextView) view.findViewById(R.id.tv_huanyihuan);
        stance = this;
        tv_common_title = (TextView) view.findViewById(R.id.tv_common_title);
        rv_come_huati = (RecyclerView) view.findViewById(R.id.rv_come_huati);
        rv_shuxing = (RecyclerView) view.findViewById(R.id.rv_shuxing);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        rv_day = (RecyclerView) view.findViewById(R.id.rv_day);
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        ll_fandian = (LinearLayout) view.findViewById(R.id.ll_fandian);
        ll_hotel = (LinearLayout) view.findViewById(R.id.ll_hotel);
        list_liudian = (RecyclerView) view.findViewById(R.id.list_liudian);
        rv_zhinan = (RecyclerView) view.findViewById(R.id.rv_zhinan);
        tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
        list_line = (RecyclerView) view.findViewById(R.id.list_line);
        tv_DaZhaoHu = (TextView) view.findViewById(R.id.tv_DaZhaoHu);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        tv_trip_name = (EditText) view.findViewById(R.id.tv_trip_name);
        tv_trip_places = (TextView) view.findViewById(R.id.tv_trip_places);
        tvBianJi = (TextView) view.findViewById(R.id.tvBianJi);
        tv_brand_series = (TextView) view.findViewById(R.id.tv_brand_series);
        tv_trip_km = (TextView) view.findViewById(R.id.tv_trip_km);
        tv_days = (TextView) view.findViewById(R.id.tv_days);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_car_number = (TextView) view.findViewById(R.id.tv_car_number);
        tv_gaisu = (TextView) view.findViewById(R.id.tv_gaisu);
        tv_friend_requirement = (TextView) view.findViewById(R.id.tv_friend_requirement);
        tv_xianzhi_car_number = (TextView) view.findViewById(R.id.tv_xianzhi_car_number);
        tv_xianzhi_people_number = (TextView) view.findViewById(R.id.tv_xianzhi_people_number);
        list_fandian = (RecyclerView) view.findViewById(R.id.list_fandian);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        // Three scroll calls, one animated and two immediate, all ask the page to start at its top
        // offset.
        scroll_view.smoothScrollTo(0, 0);
        scroll_view.smoothScrollBy(0, 0);
        scroll_view.scrollTo(0, 0);
        Intent intent = getIntent();
        img_uri.add(null);
        // This id drives the first load. A null id is still sent to the server as the trip_id
        // parameter.
        trip_id = intent.getStringExtra("trip_id");
        // A non-empty type1111 extra is the only thing that shows the regenerate button. Screens
        // that omit it cannot trigger huanyihuan.
        String type1111 = intent.getStringExtra("type1111");
        if (!TextUtils.isEmpty(type1111)) {
            tv_huanyihuan.setVisibility(View.VISIBLE);
        } else {
            tv_huanyihuan.setVisibility(View.GONE);
        }
        // The title starts read-only. Only a tap on tvBianJi, which is visible only for the
        // owner's unpublished trip, makes it editable.
        editTextable(tv_trip_name, false);
        // Starts the detail request right away. The views it fills are updated later, inside the
        // Runnable posted from the response callback.
        getDataFromNet(trip_id);
    }

    @Override
    protected void initListener() {
        // iv_top is not registered here. getDataFromNet attaches or removes its listener depending
        // on the viewer's role, which controls whether the cover can be changed.
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        tv_common_title.setOnClickListener(this);
        tv_DaZhaoHu.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tvBianJi.setOnClickListener(this);
        tv_huanyihuan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created once per screen and reused for every cover upload started from onActivityResult.
        uploadManager = new UploadManager();
        rv_come_huati.setHasFixedSize(true);
        rv_shuxing.setHasFixedSize(true);
        rv_day.setHasFixedSize(true);

        list_liudian.setHasFixedSize(true);
        rv_zhinan.setHasFixedSize(true);
        list_fandian.setHasFixedSize(true);
        list_line.setHasFixedSize(true);

        // Nested scrolling is turned off on every list, so the outer ScrollView alone handles
        // scrolling and the lists scroll with the page.
        list_line.setNestedScrollingEnabled(false);

        rv_come_huati.setNestedScrollingEnabled(false);
        list_liudian.setNestedScrollingEnabled(false);
        rv_shuxing.setNestedScrollingEnabled(false);
        rv_day.setNestedScrollingEnabled(false);
        list_fandian.setNestedScrollingEnabled(false);
        rv_zhinan.setNestedScrollingEnabled(false);

        // Topics and tags use four-column grids. Days, guides, hotels and restaurants are
        // horizontal strips, and the selected day's stops form a vertical list.
        rv_come_huati.setLayoutManager(new GridLayoutManager(this, 4));
        rv_shuxing.setLayoutManager(new GridLayoutManager(this, 4));
        rv_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_zhinan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_line.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list_liudian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_fandian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Regenerates a trip from the planning values the launching screen put in the intent. It posts
     * them together with change_trip. On code 200 it adopts the returned trip_id and reloads the
     * page; otherwise it shows the server's msg. Without a connection it returns without any
     * feedback.
     */
    private void huanyihuan() {
        Intent intent = getIntent();
        String latitude_start = intent.getStringExtra("latitude_start");//开始纬度
        String longitude_start = intent.getStringExtra("longitude_start");//开始经度
        String latitude_end = intent.getStringExtra("latitude_end"); //结束纬度
        String longitude_end = intent.getStringExtra("longitude_end");   //结束经度
        String city_start = intent.getStringExtra("city_start");  //开始城市
        String city_end = intent.getStringExtra("city_end");  //结束城市
        String name_start = intent.getStringExtra("name_start");  //开始名称
        String name_end = intent.getStringExtra("name_end");  //结束名称
        intent.getStringExtra("address_start");  //开始地址
        intent.getStringExtra("address_end");    //结束地址

        String nowHavePeopleNumber = intent.getStringExtra("nowHavePeopleNumber");  //已有几人
        String nowHaveCarNumber = intent.getStringExtra("nowHaveCarNumber"); //已有几车
        String StartTime = intent.getStringExtra("StartTime");  //出发时间
        String joinCarNumber = intent.getStringExtra("joinCarNumber"); //参与几车
        String joinPeople = intent.getStringExtra("joinPeople"); //参与几人
        String jingdianIDList = intent.getStringExtra("jingdianIDList"); //景点id
        String goDays = intent.getStringExtra("goDays");
        String xingqupianhao = intent.getStringExtra("xingqupianhao"); //兴趣标签
        String accommodation = intent.getStringExtra("accommodation"); //住宿
        String strength = intent.getStringExtra("strength"); //体力
        String startOld = intent.getStringExtra("startOld"); //最小年龄
        String endOld = intent.getStringExtra("endOld"); //最大年龄

        // The device id and the stored user id identify the requester to the server alongside the
        // route inputs.
        String device_id = AppUtils.getId(this);
        String user_id = PrefUtils.getParameter("user_id");
        if (AppUtils.IsHaveInternet(App.context)) {
            // The dialog is closed by onError or onResponse, and also inside the posted Runnable
            // for either code branch.
            showProgressDialog(false, "正在智能查询中。。。");
            // The age range is joined as start, dash, end. For example, startOld "18" and endOld
            // "40" are sent as friend_requirement "18-40", the same form the detail view later
            // shows with a 岁 suffix.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/customizedTrip.do")
                    .addParams("user_id", user_id)
                    .addParams("device_id", device_id)
                    .addParams("start_name", name_start)
                    .addParams("start_latitude", latitude_start)
                    .addParams("start_longtitute", longitude_start)
                    .addParams("start_city_name", city_start)
                    .addParams("end_name", name_end)
                    .addParams("end_longtitute", longitude_end)
                    .addParams("end_latitude", latitude_end)
                    .addParams("end_city_name", city_end)
                    .addParams("confirm_people_num", nowHavePeopleNumber)
                    .addParams("confirm_car_num", nowHaveCarNumber)
                    .addParams("start_time", StartTime)
                    .addParams("people_num", joinPeople)
                    .addParams("car_num", joinCarNumber)
                    .addParams("friend_requirement", startOld + "-" + endOld)
                    .addParams("spot_ids", jingdianIDList)
                    .addParams("trip_days", goDays)
                    .addParams("attribute_ids", xingqupianhao)
                    .addParams("strength", strength)
                    .addParams("accommodation", accommodation)
                    .addParams("change_trip", change_trip)
                    .build()
                    .execute(new Callback() {

                        // The body is read and parsed here, and all view and field changes go into
                        // a Runnable posted through App.handler rather than being made directly in
                        // this callback.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The response body can be read only once, so the text is kept and
                            // returned for onResponse.
                            final String calkBack = response.body().string();
                            Log.e("calkBack", calkBack);
                            // An empty body, or one that JsonUtil cannot turn into a bean, changes
                            // nothing on screen. Only the dialog is closed, by onResponse.
                            if (!TextUtils.isEmpty(calkBack)) {
                                final MadeLinePostBean madeLinePostBean = JsonUtil.parseJsonToBean(calkBack, MadeLinePostBean.class);
                                if (madeLinePostBean != null) {
                                    final int code = madeLinePostBean.getCode();
                                    final String msg = madeLinePostBean.getMsg();
                                    final MadeLinePostBean.ContentBean content = madeLinePostBean.getContent();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replacing trip_id before reloading means publishing,
                                            // sharing, the map and joining all refer to the newly
                                            // generated trip from now on.
                                            if (code == 200) {
                                                trip_id = content.getTrip_id();
                                                // getDataFromNet opens its own progress dialog,
                                                // which its own callbacks close once the new details
                                                // arrive.
                                                getDataFromNet(trip_id);
                                                stopProgressDialog();
                                            } else {
                                                stopProgressDialog();
                                                Toast.makeText(ZiJiaPictureWordContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw text is handed on to onResponse, which uses it only as the
                            // signal to close the dialog.
                            return calkBack;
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
     * Loads the full detail for a trip as seen by the current user and fills the whole page from
     * it. It runs on first start, after regenerating, and after returning from the greeting
     * screen. It does nothing when there is no connection.
     */
    private void getDataFromNet(String trip_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/detailTuWen.do")
                    .addParams("trip_id", trip_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            // Logs the raw detail JSON before parsing, which helps when a field
                            // comes back in an unexpected form.
                            Log.e("11111111111111", string);
                            if (!TextUtils.isEmpty(string)) {
                                final PictureWordCommonBean pictureWordCommonBean = JsonUtil.parseJsonToBean(string, PictureWordCommonBean.class);
                                if (pictureWordCommonBean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Views change only for code 200 with non-null
                                            // content. Any other outcome leaves what was displayed
                                            // before.
                                            if (200 == pictureWordCommonBean.getCode()) {
                                                PictureWordCommonBean.ContentBean content = pictureWordCommonBean.getContent();
                                                if (content != null) {
                                                    // These values are kept in fields rather than locals
                                                    // because onClick reuses them for the share popup,
                                                    // the profile link and the greeting screen.
                                                    trip_img = content.getTrip_img();
                                                    trip_name = content.getTrip_name();
                                                    follower_id = content.getFollower_id();
                                                    String head_img = content.getHead_img();
                                                    user_name = content.getUser_name();
                                                    trip_days = content.getTrip_days();
                                                    trip_places = content.getTrip_places();
                                                    String trip_km = content.getTrip_km();
                                                    String start_time = content.getStart_time();
                                                    String seriesid = content.getSeriesid();
                                                    String car_number = content.getCar_number();
                                                    String confirm_people_num = content.getConfirm_people_num();
                                                    String people_num = content.getPeople_num();
                                                    String car_num = content.getCar_num();
                                                    follower_id = content.getFollower_id();
                                                    String confirm_car_num = content.getConfirm_car_num();
                                                    String friend_requirement = content.getFriend_requirement();
                                                    String spot_hobby_str = content.getSpot_hobby_str();
                                                    String is_call = content.getIs_call();
                                                    String trip_status = content.getTrip_status();
                                                    String joined = content.getJoined();

                                                    String start_place = content.getStart_place();//出发地名称
                                                    String end_place = content.getEnd_place();//目的地名称

                                                    // Throughout this method an empty or missing value
                                                    // leaves the widget's current text unchanged instead
                                                    // of blanking it.
                                                    if (!TextUtils.isEmpty(start_place)) {
                                                        tv_start_address.setText(start_place);
                                                    }
                                                    if (!TextUtils.isEmpty(end_place)) {
                                                        tv_end_address.setText(end_place);
                                                    }

                                                    // is_call "2" marks the viewer as the trip's owner.
                                                    // Owners never see the greeting button, and
                                                    // trip_status "1" (not yet published) is the only
                                                    // state in which the owner may publish, edit the
                                                    // title or change the cover.
                                                    if (!TextUtils.isEmpty(is_call)) {
                                                        if ("2".equals(is_call)) {//达人自己
                                                            tv_DaZhaoHu.setVisibility(View.GONE);
                                                            if (!TextUtils.isEmpty(trip_status)) {
                                                                if ("1".equals(trip_status)) {//未发布
                                                                    tv_fabu.setText("发布活动");
                                                                    type = "fabu";
                                                                    tvBianJi.setVisibility(View.VISIBLE);
                                                                    iv_caidan.setVisibility(View.GONE);
                                                                    // The cover click listener is attached only here,
                                                                    // which is the sole route into the cover-change
                                                                    // dialog.
                                                                    iv_top.setOnClickListener(ZiJiaPictureWordContentActivity.this);
                                                                    tv_fabu.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    // For an owner's trip in any other status, publish
                                                                    // and edit are hidden and the cover stops reacting
                                                                    // to taps.
                                                                    tv_fabu.setVisibility(View.GONE);
                                                                    tvBianJi.setVisibility(View.GONE);
                                                                    editTextable(tv_trip_name, false);
                                                                    iv_top.setOnClickListener(null);
                                                                }

                                                            }
                                                        } else {
                                                            // For other viewers, "0" gives the pink greeting
                                                            // button and "1" gives the gray already-greeted
                                                            // label. onClick checks that label text to block a
                                                            // second greeting.
                                                            if ("0".equals(is_call)) {
                                                                tv_DaZhaoHu.setBackgroundResource(R.drawable.pink_sanshisi_round_bg);
                                                                tv_DaZhaoHu.setText("打招呼");
                                                            } else if ("1".equals(is_call)) {
                                                                tv_DaZhaoHu.setBackgroundResource(R.drawable.gray_sanshisi_bg_shape);
                                                                tv_DaZhaoHu.setText("已打招呼");
                                                            }
                                                            if (!TextUtils.isEmpty(trip_status)) {
                                                                // Another user's trip can be joined only in status 2
                                                                // or 3. Any other status hides the action button and
                                                                // leaves type unchanged.
                                                                if (!"2".equals(trip_status) && !"3".equals(trip_status)) {
                                                                    tv_fabu.setVisibility(View.GONE);
                                                                    tvBianJi.setVisibility(View.GONE);
                                                                    iv_top.setOnClickListener(null);
                                                                    editTextable(tv_trip_name, false);
                                                                } else {
                                                                    // Sets type to "join" so tv_fabu opens the sign-up
                                                                    // screen. The button is then hidden for joined "Y",
                                                                    // shown for "N", and left visible for any other
                                                                    // value.
                                                                    tv_fabu.setText("参加活动");
                                                                    tv_fabu.setVisibility(View.VISIBLE);
                                                                    type = "join";
                                                                    editTextable(tv_trip_name, false);
                                                                    tvBianJi.setVisibility(View.GONE);
                                                                    iv_top.setOnClickListener(null);
                                                                    if (!TextUtils.isEmpty(joined)) {

                                                                        if ("Y".equals(joined)) {
                                                                            tv_fabu.setVisibility(View.GONE);//已经参与过的
                                                                        } else if ("N".equals(joined)) {
                                                                            tv_fabu.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // The greeting button is shown for every non-owner
                                                            // once is_call is present, whatever the trip status.
                                                            tv_DaZhaoHu.setVisibility(View.VISIBLE);//别人的活动
                                                        }
                                                    }

                                                    //兴趣偏好分值
                                                    PictureWordCommonBean.ContentBean.SpotHobbyImgBean spot_hobby_img = content.getSpot_hobby_img();

                                                    //数据集合
                                                    sortDayList = content.getSortDayList();

                                                    // The six scores are read straight from
                                                    // spot_hobby_img and copied into fields before being
                                                    // passed to the chart.
                                                    abilityScoreOne = spot_hobby_img.getLm();
                                                    abilityScoreTwo = spot_hobby_img.getYl();
                                                    abilityScoreThree = spot_hobby_img.getTx();
                                                    abilityScoreFour = spot_hobby_img.getRw();
                                                    abilityScoreFive = spot_hobby_img.getZr();
                                                    abilityScoreSix = spot_hobby_img.getQz();

                                                    // The score array and the label array must stay
                                                    // index-aligned, because the chart pairs
                                                    // abilityScore[i] with ability[i]. Reordering one
                                                    // without the other mislabels the chart.
                                                    int[] abilityScore = {abilityScoreOne, abilityScoreTwo, abilityScoreThree, abilityScoreFour, abilityScoreFive, abilityScoreSix};
                                                    String[] ability = {"浪漫", "娱乐", "探险", "人文", "自然", "亲子"};
                                                    // The chart is given labels, scores, a full mark of
                                                    // 5 and 3 layers, then invalidated so it redraws
                                                    // with the new values on each reload.
                                                    abilityMapView = (AbilityMapView) findViewById(R.id.abilityView);
                                                    abilityMapView.setAbility(ability);
                                                    abilityMapView.setAbilityScore(abilityScore);
                                                    abilityMapView.setAbilityFullMark(5);
                                                    abilityMapView.setLayer(3);
                                                    abilityMapView.invalidate();

                                                    //路线概述
                                                    String summary = content.getSummary();
                                                    // The day adapter is created even for an empty list,
                                                    // but it is attached only when at least one day
                                                    // exists. With no days, rv_day keeps whatever
                                                    // adapter it had before.
                                                    dayaAdapter = new DayaAdapter(sortDayList);
                                                    if (sortDayList != null && sortDayList.size() > 0) {
                                                        rv_day.setAdapter(dayaAdapter);
                                                        // The first day is selected and its stops, hotels
                                                        // and restaurants are shown. On this first display
                                                        // the hotel and restaurant sections keep their
                                                        // visibility even when their lists are empty; only
                                                        // later day taps hide them.
                                                        dayaAdapter.setSelection(0);
                                                        PictureWordCommonBean.ContentBean.SortDayListBean sortDayListBean = sortDayList.get(0);
                                                        List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotelList = sortDayListBean.getHotelList();
                                                        List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrantList = sortDayListBean.getRestrantList();
                                                        List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean> tripDetailList = sortDayListBean.getTripDetailList();
                                                        // The activity is passed twice, as two constructor
                                                        // arguments of DayLineAdapter.
                                                        list_line.setAdapter(new DayLineAdapter(ZiJiaPictureWordContentActivity.this, ZiJiaPictureWordContentActivity.this, tripDetailList));
                                                        list_liudian.setAdapter(new HotelAdapter(ZiJiaPictureWordContentActivity.this, hotelList));
                                                        list_fandian.setAdapter(new FanDianAdapter(ZiJiaPictureWordContentActivity.this, restrantList));
                                                        // Tapping a day re-selects it in the strip and
                                                        // rebuilds all three day lists with fresh adapters,
                                                        // using the tapped position as the index into
                                                        // sortDayList.
                                                        dayaAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                            @Override
                                                            public void onItemClick(View view, int position) {
                                                                if (sortDayList != null && sortDayList.size() > 0) {
                                                                    dayaAdapter.setSelection(position);
                                                                    PictureWordCommonBean.ContentBean.SortDayListBean sortDayListBean = sortDayList.get(position);
                                                                    List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotelList = sortDayListBean.getHotelList();
                                                                    List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrantList = sortDayListBean.getRestrantList();
                                                                    List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean> tripDetailList = sortDayListBean.getTripDetailList();
                                                                    list_line.setAdapter(new DayLineAdapter(ZiJiaPictureWordContentActivity.this, ZiJiaPictureWordContentActivity.this, tripDetailList));

                                                                    // Unlike the first display, a day tap hides the
                                                                    // hotel and restaurant sections when that day has no
                                                                    // entries, and shows them again when it does.
                                                                    if (hotelList != null && hotelList.size() > 0) {
                                                                        ll_hotel.setVisibility(View.VISIBLE);
                                                                        list_liudian.setAdapter(new HotelAdapter(ZiJiaPictureWordContentActivity.this, hotelList));
                                                                    } else {
                                                                        ll_hotel.setVisibility(View.GONE);
                                                                    }

                                                                    if (restrantList != null && restrantList.size() > 0) {
                                                                        ll_fandian.setVisibility(View.VISIBLE);
                                                                        list_fandian.setAdapter(new FanDianAdapter(ZiJiaPictureWordContentActivity.this, restrantList));
                                                                    } else {
                                                                        ll_fandian.setVisibility(View.GONE);
                                                                    }

                                                                }
                                                            }

                                                            // Long presses on a day are accepted and ignored.
                                                            @Override
                                                            public void onItemLongClick(View view, int position) {

                                                            }
                                                        });
                                                    }


                                                    // The tag string is comma separated. For example,
                                                    // "a,b,c" becomes three grid cells, and an empty
                                                    // string leaves the previous tags in place.
                                                    if (!TextUtils.isEmpty(spot_hobby_str)) {

                                                        String[] split = spot_hobby_str.split(",");
                                                        shuixng.clear();
                                                        for (String s : split) {
                                                            shuixng.add(s);
                                                        }
                                                        ShuXingAdapter shuXingAdapter = new ShuXingAdapter(shuixng);
                                                        rv_shuxing.setAdapter(shuXingAdapter);
                                                    }

                                                    // Picasso shows the app's default image both while
                                                    // the cover loads and if loading fails.
                                                    if (!TextUtils.isEmpty(trip_img)) {
                                                        Picasso.with(App.context)
                                                                .load(trip_img)
                                                                .placeholder(R.mipmap.tata)
                                                                .error(R.mipmap.tata)
                                                                .into(iv_top);
                                                    }

                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        tv_trip_name.setText(trip_name);
                                                        // Places the cursor after the last character, so
                                                        // editing enabled later continues at the end of the
                                                        // title.
                                                        tv_trip_name.setSelection(trip_name.length());
                                                    }
                                                    if (!TextUtils.isEmpty(summary)) {
                                                        tv_gaisu.setText(summary);
                                                    }

                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        Picasso.with(App.context)
                                                                .load(head_img)
                                                                .placeholder(R.mipmap.tata)
                                                                .error(R.mipmap.tata)
                                                                .into(cv_head);
                                                    }

                                                    if (!TextUtils.isEmpty(user_name)) {
                                                        tv_name.setText(user_name);
                                                    }

                                                    if (!TextUtils.isEmpty(trip_days)) {
                                                        tv_days.setText(trip_days);
                                                    }
                                                    if (!TextUtils.isEmpty(trip_places)) {
                                                        tv_trip_places.setText(trip_places);
                                                    }

                                                    if (!TextUtils.isEmpty(trip_km)) {
                                                        tv_trip_km.setText(trip_km);
                                                    }

                                                    if (!TextUtils.isEmpty(start_time)) {
                                                        tv_start_date.setText(start_time);
                                                    }

                                                    if (!TextUtils.isEmpty(seriesid)) {
                                                        tv_brand_series.setText(seriesid);
                                                    }

                                                    if (!TextUtils.isEmpty(car_number)) {
                                                        tv_car_number.setText(car_number);
                                                    }

                                                    // Both counts must be present. For example,
                                                    // confirm_people_num "2" and people_num "6" give
                                                    // "人数：2/6人".
                                                    if (!TextUtils.isEmpty(confirm_people_num) && !TextUtils.isEmpty(people_num)) {
                                                        tv_xianzhi_people_number.setText("人数：" + confirm_people_num + "/" + people_num + "人");
                                                    }

                                                    // Same rule for cars. For example, confirm_car_num
                                                    // "1" and car_num "3" give "车辆：1/3辆".
                                                    if (!TextUtils.isEmpty(confirm_car_num) && !TextUtils.isEmpty(car_num)) {
                                                        tv_xianzhi_car_number.setText("车辆：" + confirm_car_num + "/" + car_num + "辆");
                                                    }

                                                    // Appends the age unit. For example, "18-40" from
                                                    // the server is shown as "18-40岁".
                                                    if (!TextUtils.isEmpty(friend_requirement)) {
                                                        tv_friend_requirement.setText(friend_requirement + "岁");
                                                    }

                                                }

                                            }

                                        }
                                    });
                                }

                            }
                            // Returned only so that onResponse fires and closes the progress
                            // dialog.
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the dialog closes and the page keeps whatever it showed
                            // before.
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
     * With false, the text field loses focus, click and cursor, so it only displays. With true,
     * all three come back and the soft keyboard opens on it straight away.
     */
    private void editTextable(EditText editText, boolean b) {
        if (!b) {//设置不可编辑
            editText.setFocusable(false);
            editText.setCursorVisible(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
        } else {//设置可编辑
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setCursorVisible(true);
            showSoftInputFromWindow(this, editText);
        }
    }

    /**
     * Makes the field focusable, requests focus and then asks the input method to show the
     * keyboard. showSoftInput acts on a view that holds focus, so the focus request has to come
     * first.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. The cover image reaches this handler only while
        // getDataFromNet has attached the listener.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                // type decides what the main button does: "join" opens the sign-up screen for this
                // trip, "fabu" publishes it, and a null type does nothing.
                if ("join".equals(type)) {
                    Intent intent = new Intent(App.context, AddSportActivity.class);
                    intent.putExtra("trip_id", trip_id);
                    startActivity(intent);
                } else if ("fabu".equals(type)) {
                    fabuVoid();
                }
                break;
            case R.id.iv_top:
                //修改封面图片
                tishi();
                break;

            case R.id.tv_huanyihuan:
                // The value is chosen before isChange flips, so the first tap sends "0" and the
                // second sends "1".
                if (isChange) {
                    change_trip = "0";
                } else {
                    change_trip = "1";
                }
                isChange = !isChange;
                huanyihuan();
                break;

            case R.id.tvBianJi:
                editTextable(tv_trip_name, true);
                break;
            case R.id.iv_caidan:
                // Passes the trip's title, share link, subtitle, cover, owner id, the constant "5"
                // and the trip id. For example, trip_days "3" and trip_places "5" make the
                // subtitle "3天·5个景点".
                SharedUtils.showPopupWindow(App.context, this, trip_name, "http://www.share.example:89/cms/wap/share/route.html?id=" + trip_id, trip_days + "天·" + trip_places + "个景点", trip_img, "http://www.share.example:89/cms/wap/share/route.html?id=" + trip_id, follower_id, "5",trip_id);
                break;
            case R.id.tv_DaZhaoHu:
                // The button's own label is the greeted state. Once it reads 已打招呼, a tap only
                // shows a toast.
                if ("已打招呼".equals(tv_DaZhaoHu.getText().toString())) {
                    showToastShort("已经打过招呼了");
                } else {
                    dazhaohu();
                }
                break;
            case R.id.tv_common_title:
                // Opens the map view of the same trip. The id is passed as a string.
                Intent intent = new Intent(App.context, ZiJiaMapContentActivity.class);
                intent.putExtra("trip_id", trip_id + "");
                startActivity(intent);
                break;

            case R.id.cv_head:
                // Opens the owner's member page, keyed by follower_id from the last detail load.
                Intent intent1 = new Intent(App.context, ChengYuanXiangQingActivity.class);
                intent1.putExtra("user_id", follower_id);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Asks the user to confirm before replacing the cover. On confirmation it opens the photo
     * picker for a single image under request code 0; cancelling just closes the dialog.
     */
    private void tishi() {
        final View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) view.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("更改");
        tv_tishi_content.setText("您是否更改封面图片？");
        // The size is set after show(), once the dialog has a window. For example, a 1080 by 1920
        // screen gives a 780 by 960 pixel dialog.
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width - 300;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiJiaPictureWordContentActivity.this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // A limit of 1 lets the picker return one photo, and request code 0 is what
                // onActivityResult matches to start the upload.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 0);
                dialog01.dismiss();
            }
        });
        // The dialog cannot be dismissed with Back or an outside tap, so the user must press one
        // of the two buttons.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            data.getExtras();
            if (requestCode == 0 && data != null) {
                // The picker returns the chosen file paths as a serializable list under "photos".
                // Only the first path is used, matching the limit of 1 requested.
                List<String> listTemp = (List<String>) data.getExtras().getSerializable("photos");

                if (listTemp != null && listTemp.size() > 0) {
                    String filePath = listTemp.get(0);
                    // Shows the local file immediately, so the new cover appears before the upload
                    // finishes, and regardless of whether it succeeds.
                    ImageLoader.getInstance().displayImage("file://" + filePath, iv_top);
                    // The local path is used both as the storage key and as the file to read.
                    senPicQiNiuOne(filePath, filePath);
                }
            }
            // 123 is the code dazhaohu uses, and 121212 is the result this screen expects before
            // it refreshes.
            if (requestCode == 123 && resultCode == 121212) {
                getDataFromNet(trip_id);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Two steps: request an upload token for the key from the server, then hand the file, key and
     * token to Qiniu's UploadManager. The outcome is only logged. Neither the page nor the trip
     * record is updated here.
     */
    private void senPicQiNiuOne(final String key, final String path) {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(result, TokenBean.class);
                            // The token is taken from the bean's content. When the token is empty,
                            // no upload is attempted.
                            final String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                final File file = new File(path);
                                // The final null argument means the upload runs with default
                                // options.
                                uploadManager.put(file, key, token,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                // Success is only logged and failure only read into
                                                // a local, so the user gets no feedback either way.
                                                if (info.isOK()) {
                                                    Log.e("qiniu_ojbk", "Upload Success");
                                                } else {
                                                    String error = info.error;
                                                }
                                            }
                                        }, null);
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    /**
     * Uses request code 123, the code onActivityResult matches to reload the page after greeting.
     */
    private void dazhaohu() {
        startActivityForResult(new Intent(this, DaZhaoHuActivity.class).putExtra("follower_id", follower_id), 123);
    }

    /**
     * Asks the server to publish the current trip_id. On code 200 it shows the follow-up dialog.
     * Any other code only closes the progress dialog, with no message.
     */
    private void fabuVoid() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/fabu.do")
                    .addParams("trip_id", trip_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean fabuBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (fabuBean != null) {
                                    final int code = fabuBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is built inside the posted Runnable, so
                                            // it is created on the handler's thread together with
                                            // the other UI work.
                                            if (200 == code) {
                                                showFaBu(ZiJiaPictureWordContentActivity.this);
                                            }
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
     * Shows the post-publish dialog at two thirds of the screen width and half its height; a 1080
     * by 1920 screen gives 720 by 960. Either button closes this screen, and confirming first
     * opens WdHuoDongActivity.
     */
    public void showFaBu(Activity activity) {
        final View view = LayoutInflater.from(App.context).inflate(R.layout.fabu_activity_dia_layout, null);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog)
                .setView(view)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width * 2 / 3;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                finish();
                // The route-making screens are closed only when both static instances are set; if
                // either is null, neither is finished.
                if (MadeLineMapActivity.instance != null && MadeRouteActivity.instance != null) {
                    MadeLineMapActivity.instance.finish();
                    MadeRouteActivity.instance.finish();
                }
            }
        });

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                // The activities list screen is started before this screen finishes, so the user
                // lands there rather than on an earlier screen.
                Intent intent = new Intent(App.context, WdHuoDongActivity.class);
                startActivity(intent);
                finish();
                if (MadeLineMapActivity.instance != null && MadeRouteActivity.instance != null) {
                    MadeLineMapActivity.instance.finish();
                    MadeRouteActivity.instance.finish();
                }
            }
        });
        // Not cancelable, so after publishing the user must choose one of the two buttons, both of
        // which leave this screen.
        dialog01.setCancelable(false);
        dialog01.show();
    }
}
