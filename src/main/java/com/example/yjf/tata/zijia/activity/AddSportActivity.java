/*
 * Lets the user sign up for a trip or activity chosen elsewhere, then submit the sign-up form.
 * initData builds the time picker and the 0–15 spinner choices, reads trip_id from the launching
 * Intent and fetches the trip's name, image and phone to prefill the page. The user picks a start
 * time, picks a start location through MapChooseLocationActivity (returned in onActivityResult)
 * and fills in the other fields. Tapping join checks the required fields and posts them together
 * with the fetched trip data. A success code opens a dialog that closes this screen and
 * ZiJiaPictureWordContentActivity.stance.
 */
package com.example.yjf.tata.zijia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.WdHuoDongActivity;
import com.example.yjf.tata.zijia.bean.GoJoinTripBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 参加活动界面
 */

public class AddSportActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read-only box: focus is disabled in initView, so its text comes only from the time picker's
     * callback.
     */
    private EditText etStartTime;
    private EditText etStartLocation;
    private EditText etMyself;
    private TextView tv_join;
    private EditText tv_phone;
    private EditText etCarCard;
    private ImageView iv_isShow;
    private Spinner spinnerWoman;
    private Spinner spinnerMan;
    private TextView tv_content;
    private LinearLayout ll_common_back;
    private EditText etCarNum;
    private EditText etCarStyle;
    private EditText rdJoinPeopleNumber;
    private ImageView iv_top;
    private TextView tv_title;
    private LinearLayout llSwitch;
    private TimePickerView pvTime;
    /**
     * Backing list shared by both spinners through a single adapter, so the position reported by
     * either spinner indexes this list directly.
     */
    private List<String> data_list = new ArrayList<>();
    private ArrayAdapter<String> arr_adapter;
    /**
     * Head counts picked in the spinners; they stay empty until a spinner reports a selection and
     * are sent unchanged as lady_num and boy_num.
     */
    private String manNum = "";
    private String womanNum = "";
    /**
     * Sent as show_car_number: "1" goes with the switch-on icon and "2" with the switch-off icon,
     * and "2" is the value if the switch row is never tapped.
     */
    private String show_car_number = "2";
    /**
     * Toggled after every tap on llSwitch; the click branch reads it before flipping it.
     */
    private boolean isShow = false;
    /**
     * Taken from the "trip_id" Intent extra in initData and used by both the fetch and the join
     * request.
     */
    private String trip_id;
    /**
     * These three are filled from the goJoinTrip response and sent back unchanged as trip fields
     * of the join request, so they stay null if the fetch fails or returns no content.
     */
    private String user_phone;
    private String trip_img;
    private String trip_name;
    /**
     * Filled only by the map picker result in onActivityResult; a null name_start blocks
     * submission.
     */
    private String address_start;
    private String longitude_start;
    private String latitude_start;
    private String name_start;


    @Override
    protected void initView() {
        etStartTime = (EditText) view.findViewById(R.id.etStartTime);
        etStartLocation = (EditText) view.findViewById(R.id.etStartLocation);
        etMyself = (EditText) view.findViewById(R.id.etMyself);
        tv_join = (TextView) view.findViewById(R.id.tv_join);
        tv_phone = (EditText) view.findViewById(R.id.tv_phone);
        etCarCard = (EditText) view.findViewById(R.id.etCarCard);
        iv_isShow = (ImageView) view.findViewById(R.id.iv_isShow);
        spinnerWoman = (Spinner) view.findViewById(R.id.spinnerWoman);
        spinnerMan = (Spinner) view.findViewById(R.id.spinnerMan);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        etCarNum = (EditText) view.findViewById(R.id.etCarNum);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        rdJoinPeopleNumber = (EditText) view.findViewById(R.id.rdJoinPeopleNumber);
        etCarStyle = (EditText) view.findViewById(R.id.etCarStyle);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        llSwitch = (LinearLayout) view.findViewById(R.id.llSwitch);

        // With focus turned off, a tap does not open the keyboard and goes to onClick instead,
        // which opens the picker or the map.
        etStartTime.setFocusableInTouchMode(false);
        etStartLocation.setFocusableInTouchMode(false);

        etStartTime.setFocusable(false);
        etStartLocation.setFocusable(false);
    }

    @Override
    protected void initListener() {
        etStartTime.setOnClickListener(this);
        etStartLocation.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        tv_join.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
        // The llSwitch row is shown only while the plate box holds non-whitespace text. Clearing
        // the box hides the row but keeps the last show_car_number value.
        etCarCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = etCarCard.getText().toString().trim();

                if (trim.length() > 0) {
                    //可见
                    llSwitch.setVisibility(View.VISIBLE);
                } else {
                    //不可见
                    llSwitch.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both listeners store the chosen string, for example position 3 stores "3", because the
        // list holds the numbers in order.
        spinnerWoman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                womanNum = data_list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerMan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manNum = data_list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    protected int initContentView() {
        return R.layout.add_sport_activity;
    }


    /**
     * The picker must exist before any tap on etStartTime, and trip_id must be read before
     * getDataFromNet, because the request sends it.
     */
    @Override
    protected void initData() {
        startTIme();
        String s = "1、 发起人会通过你的【自我介绍】和【个人资料】来确定是否与你同行，越详细真诚的介绍越容易成功。\n" +
                "2、报名后，可向发起人打招呼，待发起人同意后，可获得对方联系方式询问具体细节，得到确认后在赴约成行。\n" +
                "3、本活动由发起人自行发布，沓沓仅提供信息展示，不代表认可其个人意志，真实性及安全性。";
        tv_content.setText(s);
        // The title stays blank until a successful fetch supplies a trip name.
        tv_title.setText("");


        // Fills "0" to "15", giving sixteen choices for each spinner.
        for (int i = 0; i < 16; i++) {
            data_list.add("" + i);
        }
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        /* 设置下拉列表风格 */
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        /* 将适配器加载到控件中 */
        spinnerWoman.setAdapter(arr_adapter);
        spinnerMan.setAdapter(arr_adapter);

        trip_id = getIntent().getStringExtra("trip_id");
        getDataFromNet();
    }

    /**
     * Fetches the trip's display data; when there is no connection it does nothing and shows no
     * message.
     */
    private void getDataFromNet() {

        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
        if (haveInternet) {
            showProgressDialog(false);
            String parameter = PrefUtils.getParameter("user_id");
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/goJoinTrip.do")
                    .addParams("trip_id", trip_id)
                    .addParams("user_id", parameter)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();

                            // An empty body or a body that does not parse leaves the page
                            // unfilled; the progress dialog is still closed by onResponse.
                            if (!TextUtils.isEmpty(string)) {
                                final GoJoinTripBean goJoinTripBean = JsonUtil.parseJsonToBean(string, GoJoinTripBean.class);
                                if (goJoinTripBean != null) {
                                    final int code = goJoinTripBean.getCode();
                                    // The widget updates are posted through App.handler so they
                                    // run on that handler's thread rather than inside the
                                    // response-parsing callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any code other than 200 leaves the defaults in place
                                            // without telling the user.
                                            if (200 == code) {

                                                GoJoinTripBean.ContentBean content = goJoinTripBean.getContent();
                                                if (content != null) {

                                                    trip_img = content.getTrip_img();
                                                    trip_name = content.getTrip_name();
                                                    user_phone = content.getUser_phone();

                                                    if (!TextUtils.isEmpty(trip_img)) {
                                                        Picasso.with(App.context)
                                                                .load(trip_img)
                                                                .placeholder(R.mipmap.tata)
                                                                .error(R.mipmap.tata)
                                                                .into(iv_top);
                                                    }

                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        tv_title.setText(trip_name);
                                                    }

                                                    // Prefills the phone box with the returned number
                                                    // and moves the cursor to its end; an 11-character
                                                    // number puts the cursor at index 11.
                                                    if (!TextUtils.isEmpty(user_phone)) {
                                                        tv_phone.setText(user_phone);
                                                        int length = user_phone.length();
                                                        tv_phone.setSelection(length);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw body is handed on to onResponse, which only closes the
                            // progress dialog.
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
     * Shows the success dialog, sized relative to the screen and not cancelable, with two buttons.
     * Both buttons close this activity and ZiJiaPictureWordContentActivity.stance.
     */
    public void showJoin(final Activity activity) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.join_activity_dia_layout, null);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        final TextView tvLook = (TextView) view.findViewById(R.id.tv_look);
        //创建dialog
        final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog).setView(view)
                .show();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //屏幕宽度（像素）
        int width = metrics.widthPixels;
        //屏幕高度（像素）
        int height = metrics.heightPixels;

        //设置dialog大小
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        // For a 1080×1920 pixel screen the dialog becomes 720 wide (1080*2/3) and 960 tall
        // (1920/2).
        params.width = width * 2 / 3;

        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                // Finishes the static stance instance of the earlier screen as well, so the user
                // does not return to the trip page.
                ZiJiaPictureWordContentActivity.stance.finish();
                finish();
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                // The "look" button also opens WdHuoDongActivity after closing both screens.
                AddSportActivity.this.finish();
                ZiJiaPictureWordContentActivity.stance.finish();
                Intent intent = new Intent(App.context, WdHuoDongActivity.class);
                startActivity(intent);
            }
        });
        // With back and outside taps disabled, the two buttons are the only way out of the dialog.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 起始时间
     */
    private void startTIme() {
        //时间
        Calendar startDate = Calendar.getInstance();
        // The picker limits selection to the range from endDate to c. Calendar months start at
        // zero, so the 0 and 11 passed here mean January and December.
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, 0, 23);
        Calendar c = Calendar.getInstance();
        c.set(2050, 11, 28);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view passed to pvTime.show, which is etStartTime in onClick, so the
                // formatted time lands in that box.
                TextView tv = (TextView) v;
                String times = getTimes(date);
                tv.setText(times);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(startDate)
                .setRangDate(endDate, c)
                .setDecorView(null)
                .build();

    }

    /**
     * Formats as zero-padded year-month-day and 24-hour hour:minute; for example, quarter past
     * nine in the morning gives a time part of "09:15".
     */
    private String getTimes(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * One handler serves the two pickers, the plate-visibility switch, back and join, dispatching
     * on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etStartLocation:
                Intent intent3 = new Intent(App.context, MapChooseLocationActivity.class);
                intent3.putExtra("type", "start");
                // Request code 111 starts the map picker with type "start". onActivityResult
                // checks the result code against 111, not the request code.
                startActivityForResult(intent3, 111);
                break;
            case R.id.etStartTime:
                pvTime.show(etStartTime);
                break;
            // Because the branch reads isShow before flipping it, the first tap sets "2" with the
            // off icon and the second sets "1" with the on icon.
            case R.id.llSwitch:
                if (isShow) {
                    show_car_number = "1";
                    iv_isShow.setImageResource(R.mipmap.zijia_switch_on);

                } else {
                    show_car_number = "2";
                    iv_isShow.setImageResource(R.mipmap.zijia_switch_off);

                }
                isShow = !isShow;


                break;
            case R.id.ll_common_back:
                finish();
                break;
            // Fields are checked in this order and the first empty one produces a toast and stops.
            // The car series and the plate number are optional.
            case R.id.tv_join:
                String phoneNum = tv_phone.getText().toString().trim();
                String peopleNum = rdJoinPeopleNumber.getText().toString().trim();
                // The car-count box (etCarNum) is read into start_location, which postjoinTrip
                // sends as car_num.
                String start_location = etCarNum.getText().toString().trim();
                String seriesId = etCarStyle.getText().toString().trim();
                String car_num = etCarCard.getText().toString().trim();
                String introduce = etMyself.getText().toString().trim();
                String stat_Time = etStartTime.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(App.context, "请输入参加者手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(peopleNum)) {
                    Toast.makeText(App.context, "请输入参加人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(start_location)) {
                    Toast.makeText(App.context, "请输入参加车数量", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(stat_Time)) {
                    Toast.makeText(App.context, "请选择出发时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The location name can only come from the map result, so a user who never picks a
                // location is stopped here even if other fields are filled.
                if (TextUtils.isEmpty(name_start)) {
                    Toast.makeText(App.context, "请选择位置", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(introduce)) {
                    Toast.makeText(App.context, "请填写自我介绍", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner counts and show_car_number are not validated and are sent as they
                // stand, empty strings included.
                postjoinTrip(phoneNum, peopleNum, womanNum, manNum, start_location, seriesId, car_num, show_car_number, stat_Time, name_start, address_start,
                        longitude_start, latitude_start, introduce
                );

                break;
        }
    }

    /**
     * s carries show_car_number. Like the fetch, this method does nothing when there is no
     * connection.
     */
    private void postjoinTrip(String phoneNum, String peopleNum, String womanNum, String manNum, String start_location, String seriesId, String car_num, String s, String stat_Time,
                              String name_start, String address_start, String longitude_start, String latitude_start, String introduce) {

        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
        if (haveInternet) {

            showProgressDialog(false);
            String parameter = PrefUtils.getParameter("user_id");
            String id = AppUtils.getId(this);
            // Logs the device id obtained from AppUtils.getId, which is also sent as device_id.
            Log.e("trip_debug", id);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/joinTrip.do")
                    .addParams("trip_id", trip_id)
                    .addParams("device_id", id)
                    .addParams("trip_name", trip_name)
                    .addParams("trip_img", trip_img)
                    .addParams("user_id", parameter)
                    .addParams("user_phone", phoneNum)
                    .addParams("people_num", peopleNum)
                    .addParams("lady_num", womanNum)
                    .addParams("boy_num", manNum)
                    .addParams("car_num", start_location)
                    .addParams("seriesid", !TextUtils.isEmpty(seriesId) ? seriesId : "")
                    .addParams("car_number", !TextUtils.isEmpty(car_num) ? car_num : "")
                    .addParams("show_car_number", s)
                    .addParams("start_time", stat_Time)
                    .addParams("position", name_start)
                    .addParams("address", address_start)
                    .addParams("longitude", longitude_start)
                    .addParams("latitude", latitude_start)
                    .addParams("introduce", introduce)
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

                                            // A 200 code opens the success dialog. msg is toasted
                                            // in every case that parses, so the server's message
                                            // appears on success and on failure alike.
                                            if (200 == code) {
                                                showJoin(AddSportActivity.this);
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
     * Only a result code of 111 is handled; a null Intent, for example after cancelling the map,
     * leaves the location unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 取消选择时没有返回数据
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        switch (resultCode) {
            case 111:
                latitude_start = extras.getString("latitude");
                longitude_start = extras.getString("longitude");

                address_start = extras.getString("address");
                name_start = extras.getString("name");
                // An empty address restores the grey "添加位置" placeholder, but the name and
                // coordinates from the result are still stored.
                if (!TextUtils.isEmpty(address_start)) {
                    etStartLocation.setText(address_start);
                    etStartLocation.setTextColor(getResources().getColor(R.color._101010));
                } else {
                    etStartLocation.setText("添加位置");
                    etStartLocation.setTextColor(getResources().getColor(R.color._c1c1c1));

                }
                break;
        }
    }
}
