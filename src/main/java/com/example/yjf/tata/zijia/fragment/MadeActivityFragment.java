/*
 * Collects a self-drive trip request from a form, posts it to a trip-planning service, and opens
 * the trip detail screen with the trip id that comes back. Creating the view inflates the layout,
 * binds the widgets, attaches listeners, builds the date picker and fetches the interest
 * categories. The fetched categories fill rv_xingqu, and each tap toggles that category's id in
 * selectDatas. Start, end and extra places come back from child activities through
 * onActivityResult into the location fields and the placeName/placeId lists, which
 * PlayPlaceAdapter draws. jumpNext reads all of this shared state, checks it in a fixed order, and
 * sends it only when a network is available.
 */
package com.example.yjf.tata.zijia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.example.yjf.tata.zijia.activity.MadeLineMapActivity;
import com.example.yjf.tata.zijia.activity.MapChooseLocationActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.bean.MadeLinePostBean;
import com.example.yjf.tata.zijia.bean.SelectTripAttributeBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every tappable widget in the form, so onClick dispatches on the
 * view id of whichever widget was tapped.
 */
public class MadeActivityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static reference set in initUI to the most recently built instance, so other classes can
     * reach the fragment without holding it themselves.
     */
    public  static  MadeActivityFragment instance;
    private RecyclerView rv_xingqu;
    private LinearLayout ll_choose_start;
    private LinearLayout ll_choose_end;
    private TextView tv_choose_start;
    private TextView tv_choose_end;
    private Button bt_fabu;
    private TimePickerView pvTime;
    private RecyclerView recyclerView;
    /**
     * Start point values copied from the location chooser's extras. They stay null until a result
     * with code 111 arrives, and jumpNext treats an empty latitude_start as "no start chosen yet".
     */
    private String latitude_start;
    private String longitude_start;
    private String address_start;
    private String city_start;
    private String name_start;
    /**
     * End point values filled the same way from a result with code 222; an empty latitude_end
     * blocks submission.
     */
    private String latitude_end;
    private String longitude_end;
    private String address_end;
    private String city_end;
    private String name_end;
    private EditText et_now_have_people_number;
    private EditText et_now_have_car_number;
    private EditText etStartTime;
    private EditText et_phone;
    private EditText et_qq;
    private EditText et_wechat;
    private EditText etJoinPeopleNumber;
    private EditText etJoinCarNumber;
    private EditText etStartOld;
    private EditText etEndOld;
    private EditText etGoDays;
    /**
     * Ids of the ticked interest categories as strings, in tap order; on submit they are joined
     * into the attribute_ids parameter.
     */
    private List<String> selectDatas = new ArrayList<>();
    /**
     * Empty until a strength radio button is tapped, then "1", "2" or "3" depending on which one;
     * while empty, jumpNext refuses to submit.
     */
    private String strength="";
    /**
     * Same scheme as strength, but for the three accommodation radio buttons; empty also blocks
     * submission.
     */
    private String accommodation="";
    /**
     * placeName and placeId grow together as places come back from InternetPOIActivity. The grid
     * shows placeName, and placeId becomes spot_ids, so both lists are removed from at the same
     * index.
     */
    private List<String> placeName=new ArrayList<>();
    private List<String> placeId=new ArrayList<>();
    private PlayPlaceAdapter playPlaceAdapter;
    private ImageView iv_add;
    private RadioButton rbStrengthQingsong;
    private RadioButton rbStrengthShiZhong;
    private RadioButton rbStrengthJinCou;
    private TextView tv_one;
    private TextView tv_three;
    private TextView tv_two;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private RadioButton rbAccommodationJingJi;
    private RadioButton rbAccommodationShiZhong;
    private RadioButton rbAccommodationHaoHua;
    /**
     * Comma-joined placeId values recomputed on every submit; it is an empty string when no place
     * was added.
     */
    private String playID="";

    @Override
    protected View setInitView() {
        // Inflated with no parent, so layout params from the root of the XML are not applied
        // against a container here.
        View view = LayoutInflater.from(App.context).inflate(R.layout.zijia_activity_fragment, null);
        initUI(view);
        return view;
    }

    /**
     * Binds every widget first, then calls initListener and initData. Both dereference these
     * fields, so they must run after the findViewById calls.
     */
    private void initUI(View view) {
        rv_xingqu = (RecyclerView) view.findViewById(R.id.rv_xingqu);
        ll_choose_start = (LinearLayout) view.findViewById(R.id.ll_choose_start);
        ll_choose_end = (LinearLayout) view.findViewById(R.id.ll_choose_end);
        tv_choose_start = (TextView) view.findViewById(R.id.tv_choose_start);
        tv_choose_end = (TextView) view.findViewById(R.id.tv_choose_end);
        bt_fabu = (Button) view.findViewById(R.id.bt_fabu);
        instance = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        rbStrengthQingsong = (RadioButton) view.findViewById(R.id.rbStrengthQingsong);
        rbStrengthShiZhong = (RadioButton) view.findViewById(R.id.rbStrengthShiZhong);
        rbStrengthJinCou = (RadioButton) view.findViewById(R.id.rbStrengthJinCou);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        rbAccommodationJingJi = (RadioButton) view.findViewById(R.id.rbAccommodationJingJi);
        rbAccommodationShiZhong = (RadioButton) view.findViewById(R.id.rbAccommodationShiZhong);
        rbAccommodationHaoHua = (RadioButton) view.findViewById(R.id.rbAccommodationHaoHua);
        et_now_have_people_number = (EditText) view.findViewById(R.id.et_now_have_people_number);
        et_now_have_car_number = (EditText) view.findViewById(R.id.et_now_have_car_number);
        etStartTime = (EditText) view.findViewById(R.id.etStartTime);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_qq = (EditText) view.findViewById(R.id.et_qq);
        et_wechat = (EditText) view.findViewById(R.id.et_wechat);
        etJoinPeopleNumber = (EditText) view.findViewById(R.id.etJoinPeopleNumber);
        etJoinCarNumber = (EditText) view.findViewById(R.id.etJoinCarNumber);
        etStartOld = (EditText) view.findViewById(R.id.etStartOld);
        etEndOld = (EditText) view.findViewById(R.id.etEndOld);
        etGoDays = (EditText) view.findViewById(R.id.etGoDays);
        // Making the time field unfocusable means a tap raises a click instead of the keyboard, so
        // its text can only come from the time picker.
        etStartTime.setFocusableInTouchMode(false);
        etStartTime.setFocusable(false);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        tv_six = (TextView) view.findViewById(R.id.tv_six);
        initListener();
        initData();
    }



    /**
     * Each radio button is registered separately because onClick sets the strength and
     * accommodation codes from the view id, not from a group change listener.
     */
    private void initListener() {
        bt_fabu.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        ll_choose_start.setOnClickListener(this);
        ll_choose_end.setOnClickListener(this);
        etStartTime.setOnClickListener(this);
        rbStrengthQingsong.setOnClickListener(this);
        rbStrengthJinCou.setOnClickListener(this);
        rbStrengthShiZhong.setOnClickListener(this);
        rbAccommodationJingJi.setOnClickListener(this);
        rbAccommodationShiZhong.setOnClickListener(this);
        rbAccommodationHaoHua.setOnClickListener(this);
    }



    /**
     * Sets up both lists and the picker, then starts the interest-category request; rv_xingqu has
     * no adapter until that request succeeds.
     */
    private  void initData(){
        //兴趣偏好的recyclerView
        rv_xingqu.setHasFixedSize(true);
        rv_xingqu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //玩的地方的recyclerView
        recyclerView.setHasFixedSize(true);
        // Extra places show three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(App.context,3));
        playPlaceAdapter = new PlayPlaceAdapter();
        recyclerView.setAdapter(playPlaceAdapter);
        // Builds pvTime here so that it already exists when etStartTime is first tapped.
        startTIme();
        getDataFromNet();


    }

    @Override
    public void onClick(View v) {
        Intent intent1=new Intent(App.context,MadeLineMapActivity.class);
        // Opens the location chooser, with the "type" extra telling it which end is being picked.
        // onActivityResult branches on resultCode, so the chooser has to finish with 111 for a
        // start point or 222 for an end point.
        Intent intent = new Intent(App.context, MapChooseLocationActivity.class);
        switch (v.getId()) {
            case R.id.bt_fabu:
                jumpNext();
                break;
            case R.id.ll_choose_start://选择起始位置
                intent.putExtra("type","start");
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_choose_end://选择终点位置
                intent.putExtra("type","end");
                startActivityForResult(intent, 222);
                break;
            // Passing etStartTime as the anchor is what lets the picker callback cast that view to
            // TextView and write the chosen time into it.
            case R.id.etStartTime:
                pvTime.show(etStartTime);
                break;
            // Adds a place to visit; its data is used only when the POI screen finishes with
            // result code 333.
            case R.id.iv_add:
                Intent intent2=new Intent(App.context, InternetPOIActivity.class);
                startActivityForResult(intent2, 333);
                break;
            // Strength and accommodation are each one code from "1" to "3". A later tap simply
            // overwrites the earlier value.
            case R.id.rbStrengthQingsong:
                strength="1";
                break;
            case R.id.rbStrengthShiZhong:
                strength="2";
                break;
            case R.id.rbStrengthJinCou:
                strength="3";
                break;
            case R.id.rbAccommodationJingJi:
                accommodation="1";
                break;
            case R.id.rbAccommodationShiZhong:
                accommodation="2";
                break;
            case R.id.rbAccommodationHaoHua:
                accommodation="3";
                break;
            // The six small labels each open the same explanation dialog, with a title and body
            // about the matching section of the form.
            case R.id.tv_one:
                showDia("选择参加旅途的人数和车辆数限制","选择你希望本次定制路线所参与\n的人数和车辆数\n可以更好的定制化你的交友旅途");
                break;
            case R.id.tv_two:
                showDia("选择参加旅途的人员年龄限制","选择希望你本次定制路线所参与\n的人员年龄限制\n可以更好的与同道好友开启\n你们的自驾之旅");
                break;
            case R.id.tv_three:
                showDia("输入想去的地点（或省市）","AI秒速分析你想去的景点和\n沿途风景等数据，排列组合\n生成最优路线，让你尽情体验\n【公路旅行】的魅力");
                break;
            case R.id.tv_four:
                showDia("输入天数","不同天数对应不同的AI推荐策略\n让你在有限的时间里\n探索到更多、更美的地方\n且每一天都尽可能的新鲜多样");
                break;
            case R.id.tv_five:
                showDia("选择兴趣偏好","AI分析每一处景点，沿途路线\n与人性化情绪关联，哪怕是一\n条相同的行程都将因你的个人\n兴趣而生成既然不同的走法");
                break;
            case R.id.tv_six:
                showDia("选择驾驶强度","驾驶习惯定制行程，若你想\n少开点儿车，就选择轻松\n若你很享受开车在路上的乐趣\n那就请选择紧凑");
                break;

        }

    }

    /**
     * Loads the interest categories once. Without a network nothing is requested and nothing is
     * shown. onError and onResponse do nothing, so all the work happens in parseNetworkResponse.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.1:8082/tt/trip/selectTripAttribute.do")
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
                            // The response body can be read only once, so it is kept in a local
                            // and returned at the end.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {

                                SelectTripAttributeBean selectTripAttributeBean = JsonUtil.parseJsonToBean(string, SelectTripAttributeBean.class);
                                // Only a parsed bean with code 200 is used. For anything else,
                                // including unparseable text, the category list stays without an
                                // adapter.
                                if (selectTripAttributeBean != null && 200 == selectTripAttributeBean.getCode()) {

                                    // Stored in the fragment's field, not a local, so the click
                                    // listener below can map a tapped position to its category id
                                    // later.
                                    content = selectTripAttributeBean.getContent();

                                    if (content != null) {
                                        // The adapter is built inside a Runnable posted to
                                        // App.handler instead of on the thread that parses the
                                        // network response.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // A new adapter starts with every selection flag
                                                // false.
                                                mAdapter = new XingQuAdapter(content);
                                                rv_xingqu.setAdapter(mAdapter);
                                                mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        // Toggle example: tapping position 2, whose id is 7,
                                                        // flips its flag from false to true and appends "7".
                                                        // A second tap flips it back and removes "7", so
                                                        // selectDatas mirrors the flags.
                                                        boolean aBoolean = mAdapter.isSelected.get(position);
                                                        if (!aBoolean) {//没被选中
                                                            mAdapter.isSelected.put(position, true);
                                                            mAdapter.notifyDataSetChanged();
                                                            selectDatas.add("" + content.get(position).getId());
                                                        } else {//被选中
                                                            mAdapter.isSelected.put(position, false);
                                                            mAdapter.notifyDataSetChanged();
                                                            // remove(Object) deletes the first string equal to
                                                            // the id, which is the one added by the matching
                                                            // earlier tap.
                                                            selectDatas.remove("" + content.get(position).getId());
                                                        }

                                                    }

                                                    @Override
                                                    public void onItemLongClick(View view, int position) {

                                                    }
                                                });
                                            }
                                        });
                                    }

                                }
                            }
                            // The returned string is passed on to onResponse, which ignores it.
                            return string;
                        }
                    });
        }
    }

    /**
     * Reads the form and stops at the first missing item with a toast, so one tap shows at most
     * one message. Then it posts the request. phone, qq and wechat stay empty strings and are
     * forwarded only to the next screen.
     */
    private void jumpNext() {

        String nowHavePeopleNumber = et_now_have_people_number.getText().toString().trim();
        String nowHaveCarNumber = et_now_have_car_number.getText().toString().trim();
        String StartTime = etStartTime.getText().toString().trim();
        String phone = "";
        String qq = "";
        String wechat = "";
        String joinPeople = etJoinPeopleNumber.getText().toString().trim();
        String joinCarNumber = etJoinCarNumber.getText().toString().trim();
        String startOld = etStartOld.getText().toString().trim();
        String endOld = etEndOld.getText().toString().trim();
        String goDays = etGoDays.getText().toString().trim();


        // The latitude stands in for the whole point: name, longitude and city are not checked on
        // their own.
        if(TextUtils.isEmpty(latitude_start)){
            Toast.makeText(App.context, "请选择起点位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(latitude_end)){
            Toast.makeText(App.context, "请选择终点位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // Typed fields are checked only for being non-empty. Numbers and ranges are not validated
        // here, so a start age above the end age still passes.
        if(TextUtils.isEmpty(nowHavePeopleNumber)){
            Toast.makeText(App.context, "请填写现有人数", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(nowHaveCarNumber)){
            Toast.makeText(App.context, "请填写现有车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(StartTime)){
            Toast.makeText(App.context, "请选择出发时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(joinPeople)){
            Toast.makeText(App.context, "请填写参加现有人数", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(joinCarNumber)){
            Toast.makeText(App.context, "请填写参加现有车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(startOld)){
            Toast.makeText(App.context, "请填写开始年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(endOld)){
            Toast.makeText(App.context, "请填写结束年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(goDays)){
            Toast.makeText(App.context, "请填写出行天数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strength)) {
            Toast.makeText(App.context, "请选择强度", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(accommodation)) {
            Toast.makeText(App.context, "请选择住宿条件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectDatas.size() == 0) {
            Toast.makeText(App.context, "请选择兴趣偏好", Toast.LENGTH_SHORT).show();
            return;
        }
        // List.toString gives the bracketed form, for example selectDatas of "3" and "7" becomes
        // "[3, 7]".
        String asList = selectDatas.toString();

        // Strips the brackets from the list text. For example, placeId of "12" and "15" becomes
        // "[12, 15]" and then "12, 15", with a comma and a space between ids.
        if(placeId.size()>0){
            String tempID=placeId.toString();
            playID = tempID.substring(1, tempID.length() - 1);
        }else {
            playID="";
        }


        // Same bracket stripping for the interests, so "[3, 7]" is sent as "3, 7".
        String xingqupianhao = asList.substring(1, asList.length() - 1);


        // Without a network, jumpNext returns without sending the request or showing any message.
        if (AppUtils.IsHaveInternet(App.context)) {

            // Shown before the request and hidden again on each completion path below: onError,
            // onResponse and the posted Runnable.
            showProgressDialog(getActivity(), false, "正在智能查询中。。。");


            // Identifies the sender by the stored user_id preference and by a device id from
            // AppUtils.
            String user_id = PrefUtils.getParameter("user_id");
            String id = AppUtils.getId(getActivity());

            // Sends every form value as a POST parameter. friend_requirement joins the two ages
            // with a hyphen, for example 18 and 30 give "18-30". spot_ids and attribute_ids are
            // the comma-space lists built above, and change_trip is always "0".
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/trip/customizedTrip.do")
                    .addParams("user_id", user_id)
                    .addParams("device_id", id)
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
                    .addParams("people_num",joinPeople)
                    .addParams("car_num", joinCarNumber)
                    .addParams("friend_requirement", startOld+"-"+endOld)
                    .addParams("spot_ids",playID)
                    .addParams("trip_days", goDays)
                    .addParams("attribute_ids", xingqupianhao)
                    .addParams("strength", strength)
                    .addParams("accommodation", accommodation)
                    .addParams("change_trip", "0")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Hides the progress dialog when the request fails, so the form is
                            // usable again.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // Also called when parsing completes; the Runnable below may hide the
                            // dialog a second time.
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            // Logs the raw server reply under the tag "calkBack" before it is
                            // parsed.
                            Log.e("calkBack", result);

                            if (!TextUtils.isEmpty(result)) {

                                // An empty body or a null parse result does nothing more. Only
                                // onResponse or onError then hides the dialog.
                                MadeLinePostBean madeLinePostBean = com.example.yjf.tata.utils.JsonUtil.parseJsonToBean(result, MadeLinePostBean.class);
                                if (madeLinePostBean != null) {
                                    int code = madeLinePostBean.getCode();

                                    String msg = madeLinePostBean.getMsg();

                                    MadeLinePostBean.ContentBean content = madeLinePostBean.getContent();

                                    // code, msg and content are captured here and acted on inside
                                    // the Runnable posted to App.handler.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With code 200 the trip screen opens only when
                                            // trip_id is non-empty; otherwise the dialog just
                                            // closes. Any other code closes the dialog and shows
                                            // the server's msg.
                                            if (200 == code) {

                                                String trip_id = content.getTrip_id();

                                                if(!TextUtils.isEmpty(trip_id)){
                                                    // Passes the trip id plus everything posted, and
                                                    // both addresses, which were not part of the
                                                    // request. This gives the next screen the same
                                                    // inputs without a new lookup.
                                                    Intent intent = new Intent(getContext(), ZiJiaPictureWordContentActivity.class);
                                                    intent.putExtra("trip_id",trip_id);
                                                    intent.putExtra("type1111","0");
                                                    intent.putExtra("latitude_start",latitude_start);
                                                    intent.putExtra("longitude_start",longitude_start);
                                                    intent.putExtra("city_start",city_start);
                                                    intent.putExtra("name_start",name_start);
                                                    intent.putExtra("latitude_end",latitude_end);
                                                    intent.putExtra("longitude_end",longitude_end);
                                                    intent.putExtra("city_end",city_end);
                                                    intent.putExtra("name_end",name_end);
                                                    intent.putExtra("address_start",address_start);
                                                    intent.putExtra("address_end",address_end);
                                                    intent.putExtra("nowHavePeopleNumber",nowHavePeopleNumber);
                                                    intent.putExtra("nowHaveCarNumber",nowHaveCarNumber);
                                                    intent.putExtra("StartTime",StartTime);
                                                    intent.putExtra("phone",phone);
                                                    intent.putExtra("qq",qq);
                                                    intent.putExtra("wechat",wechat);
                                                    intent.putExtra("joinPeople",joinPeople);
                                                    intent.putExtra("joinCarNumber",joinCarNumber);
                                                    intent.putExtra("startOld",startOld);
                                                    intent.putExtra("endOld",endOld);
                                                    intent.putExtra("goDays",goDays);
                                                    intent.putExtra("strength",strength);
                                                    intent.putExtra("accommodation",accommodation);
                                                    intent.putExtra("xingqupianhao",xingqupianhao);
                                                    intent.putExtra("jingdianIDList", playID);
                                                    startActivity(intent);
                                                }
                                                stopProgressDialog();
                                            } else {
                                                stopProgressDialog();
                                                // Shows the server's own message text for any code
                                                // other than 200.
                                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });


                                }

                            }

                            // Passed on to onResponse, which only hides the dialog.
                            return result;
                        }
                    });
        }

    }


    /**
     * Builds the date-time picker used by etStartTime. Selection is limited to a fixed window
     * between startDate and endDate, and the picker opens at the current moment.
     */
    private void startTIme() {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month and 11 in endDate is the
        // twelfth.
        startDate.set(2020, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 28);
        // The type array enables year, month, day, hour and minute but not seconds, and the labels
        // follow the same order. On confirm, the chosen date is formatted by getTime and written
        // into the anchor view passed to show.
        pvTime = new TimePickerView.Builder(
                getActivity(), (date, v) -> {//选中事件回调
                    ((TextView) v).setText(getTime(date));
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)//滚轮文字大小
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as a four-digit year, two-digit month and day, then 24-hour hour and minute, with no
     * seconds. This is the exact text sent as start_time.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * Returns early when there is no data or no extras, so a cancelled pick leaves the earlier
     * choice untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bundle bundle = data == null ? null : data.getExtras();
        if (bundle == null) {
            return;
        }

        // Branches on resultCode, not requestCode. The result is used only when the finishing
        // activity returns 111, 222 or 333.
        switch (resultCode) {
            case 111://起始点位置的返回值
                latitude_start = bundle.getString("latitude");
                longitude_start = bundle.getString("longitude");
                address_start = bundle.getString("address");
                name_start = bundle.getString("name");
                city_start=bundle.getString("city");
                // When the name is empty, the placeholder text and grey colour come back, but the
                // coordinates just read are still stored.
                if (!TextUtils.isEmpty(name_start)) {
                    tv_choose_start.setText(name_start);
                    tv_choose_start.setTextColor(getResources().getColor(R.color._101010));
                } else {
                    tv_choose_start.setText("选择起始位置");
                    tv_choose_start.setTextColor(getResources().getColor(R.color._c1c1c1));
                }
                break;
            case 222://终点位置的返回值
                latitude_end = bundle.getString("latitude");
                longitude_end = bundle.getString("longitude");
                address_end = bundle.getString("address");
                name_end = bundle.getString("name");
                city_end = bundle.getString("city");
                if (!TextUtils.isEmpty(name_end)) {
                    tv_choose_end.setText(name_end);
                    tv_choose_end.setTextColor(getResources().getColor(R.color._101010));
                } else {

                    tv_choose_end.setText("选择终点位置");
                    tv_choose_end.setTextColor(getResources().getColor(R.color._c1c1c1));
                }
                break;
            // A picked place appends its name and id, each only when it is non-empty. The grid is
            // then redrawn from placeName.
            case 333://玩的地方的返回值
                String latitude=bundle.getString("latitude");
                String longitude=bundle.getString("longitude");
                String address=bundle.getString("address");
                String name=bundle.getString("name");
                String id=bundle.getString("id");
                if(!TextUtils.isEmpty(name)){
                    placeName.add(name);
                }
                if(!TextUtils.isEmpty(id)){
                    placeId.add(id);
                }
                playPlaceAdapter.notifyDataSetChanged();
                break;
        }

    }


    /**
     * mAdapter and content are set together by the category request and read by the item click
     * listener.
     */
    private XingQuAdapter mAdapter;
    private List<SelectTripAttributeBean.ContentBean> content;
    /**
     * Draws the interest categories in a horizontal row. Selection is kept in isSelected, keyed by
     * adapter position, and each position has its own ticked and unticked drawables.
     */
    public class XingQuAdapter extends RecyclerView.Adapter {
        private List<SelectTripAttributeBean.ContentBean> content;

        public HashMap<Integer, Boolean> isSelected;

        private OnItemClickLitener mOnItemClickLitener;

        /**
         * 构造方法
         */
        public XingQuAdapter(List<SelectTripAttributeBean.ContentBean> content) {
            this.content = content;
            init();
        }

        /**
         * 初始化的方法
         */
        public void init() {
            // Puts false for every index, so the unboxing get in onBindViewHolder finds a value
            // for each position in the list.
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < content.size(); i++) {
                isSelected.put(i, false);
            }
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xingqu_item, parent, false);
            return new MultiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MultiViewHolder) {
                final MultiViewHolder viewHolder = (MultiViewHolder) holder;
                // The selected state is pushed to the item view, and the background is chosen from
                // the position below.
                viewHolder.itemView.setSelected(isSelected.get(position));
                if (isSelected.get(position)) {//当前item处于选中的状态
                    // Only positions 0 to 5 have drawables. Any later item keeps whatever
                    // background its view already had.
                    switch (position){
                        case 0:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_ziran_ok);
                            break;
                        case 1:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_renwen_ok);
                            break;
                        case 2:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_tanxian_ok);
                            break;
                        case 3:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_langman_ok);
                            break;
                        case 4:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_yule_ok);
                            break;
                        case 5:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_qinzi_ok);
                            break;
                    }
                } else {//当前item处于没选中的状态
                    switch (position){
                        case 0:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_ziran_no);
                            break;
                        case 1:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_renwen_no);
                            break;
                        case 2:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_tanxian_no);
                            break;
                        case 3:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_langman_no);
                            break;
                        case 4:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_yule_no);
                            break;
                        case 5:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_qinzi_no);
                            break;
                    }
                }
                // 如果设置了回调，则设置点击事件
                if (mOnItemClickLitener != null) {
                    // A fresh listener is attached on each bind. getAdapterPosition is read at
                    // click time, so the position reported is the holder's current one.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            if (content != null && content.size() > 0) {
                return content.size();
            } else {
                return 0;
            }
        }

        /**
         * llAll carries the background drawable; mTvName is bound but never given text in this
         * adapter.
         */
        class MultiViewHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            LinearLayout llAll;
            public MultiViewHolder(View view) {
                super(view);
                mTvName = (TextView) view.findViewById(R.id.tv_content);
                llAll = (LinearLayout) view.findViewById(R.id.llAll);
            }

        }
    }

    /**
     * Draws the extra places. It reads the fragment's placeName and placeId lists directly, so any
     * change to them needs notifyDataSetChanged on this adapter.
     */
    public class PlayPlaceAdapter extends RecyclerView.Adapter<PlayPlaceAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return placeName.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_place_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An empty name leaves the row's text as it was.
            String name = placeName.get(position);
            if (!TextUtils.isEmpty(name)) {
                holder.tv_name.setText(name);
            }
            // Delete removes the entry at the position this row was bound with from both lists,
            // which relies on them staying index-aligned. It then redraws the whole grid so every
            // remaining row gets rebound with its new index.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placeId.remove(position);
                    placeName.remove(position);
                    playPlaceAdapter.notifyDataSetChanged();

                }
            });


        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            private ImageView tv_delete;

            public ViewHolder(View view) {
                super(view);
                tv_delete = (ImageView) view.findViewById(R.id.tv_delete);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
            }

        }
        /**
         * Returning the position gives every row its own view type, so holders are never shared
         * between different positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Shows a modal explanation dialog sized from the screen. Only the "know" label closes it.
     */
    public void showDia(String strTitle , String strContent){

        View view = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp =dialog.getWindow().getAttributes();
        // Example: a 1080 by 1920 pixel screen gives a dialog 720 pixels wide and 960 pixels tall.
        lp.width=screenWidth*2/3;
        lp.height=screenHeight/2;
        dialog.getWindow().setAttributes(lp);
        tv_title.setText(strTitle);
        tv_content.setText(strContent);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With cancelable false, neither the back key nor a tap outside closes the dialog; only
        // tv_know dismisses it.
        dialog.setCancelable(false);
        dialog.show();


    }
    /**
     * Required by BaseFragment but empty, since all loading starts from setInitView through
     * initData.
     */
    @Override
    protected void lazyLoad() {

    }

}
