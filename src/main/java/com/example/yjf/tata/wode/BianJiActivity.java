/*
 * Lets the signed-in user edit their profile: it loads the current nickname, sex, birthday, age,
 * signature, region and avatar from the server into the form, lets the user change each one, and
 * sends everything back in one update request. Each network callback parses JSON in
 * parseNetworkResponse and posts any view changes through App.handler. An avatar change goes
 * camera or gallery, then crop, then a new key, then an upload token fetched from the server, then
 * an upload of the cropped file; the save later sends that same key. Region choice is a chained
 * lookup, province then city then county, where each pick fetches the next level. Both back and
 * save pass through yanZheng, so leaving needs a nickname, a sex and an avatar key.
 */
package com.example.yjf.tata.wode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.OptionsPickerView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PhotoUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.ZiLiaoBean;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.QuBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShiBean;
import com.example.yjf.tata.wode.xiaodian.bean.Street;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BianJiActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener{
    private LinearLayout ll_common_back;//  返回键
    private TextView tv_common_title;//    导航名字
    private EditText et_nicheng;//  昵称
    private TextView et_nianling;//  年龄
    private EditText et_qianming;//  签名
    private TextView tv_diqu;//  地区
    private RelativeLayout rl_date;//  日期
    private TextView tv_date;//  日期
    private CircleImageView civ_head;//  头像
    private RelativeLayout rl_diqu;//  地区
    private TextView tv_baocun;//  保存
    private RelativeLayout rl_sex;//  性别
    private TextView tv_sex;//  性别
    /**
     * Display text for the chosen region, built in onAddressSelected by joining the province, city
     * and county names with no separator.
     */
    private String shengshiqu;
    /**
     * Index order matters: position 0 is 女 and position 1 is 男, and the sex picker stores the
     * chosen index as user_sex, which matches getData reading "0" as 女.
     */
    private ArrayList<String> sex_list = new ArrayList<>();
    /**
     * Sex value sent with the save: "0" or "1" when set by the picker, or whatever getData loaded;
     * an empty value blocks both save and back in yanZheng.
     */
    private String user_sex;
    private String user_id;
    /**
     * Age string sent with the save; filled from the server or recomputed when a birthday is
     * picked, and sent as "0" while still empty.
     */
    private String nianling = "";
    /**
     * Built once in startTIme during initData, so it exists before the date row can be clicked.
     */
    private TimePickerView pvTime;
    private PopupWindow pop;//  弹出框
    LinearLayout ll_popup;
    /**
     * Address selector, created anew each time the province list loads; the province, city, county
     * and address callbacks all act on this instance.
     */
    private BottomSelectorDialog dialog;
    private List<ShengBean.ContentBean> data;
    private ShengBean proviceAllBean;
    private UploadManager uploadManager;
    /**
     * Pixel width and height passed to the system crop for camera and gallery images, always with
     * a 1:1 aspect.
     */
    private int output_X = 480;
    private int output_Y = 480;
    /**
     * Where the camera writes the full photo; from API 24 on it is handed to the camera as a
     * FileProvider content Uri instead of a file Uri.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath()+"/photo.jpg");
    /**
     * Crop output and the file uploaded in shangchuanHead; the PictureSelector branch replaces it
     * with that library's cut file, so later crops and uploads use the replaced path.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo.jpg");
    private Bitmap bitmap;
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Request codes for the system gallery, camera and crop activities; onActivityResult routes on
     * them, while the PictureSelector flow uses 188.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Avatar object name without the image host prefix; loaded from the profile or set to
     * tata_head_<millis>.jpg after a new image, and used by both the upload and the save, so an
     * empty key blocks leaving.
     */
    private String key;
    /**
     * Permission request codes that onRequestPermissionsResult switches on to resume the camera or
     * the gallery flow.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Region ids and names sent with the save; loaded from the profile and replaced only by
     * onAddressSelected, so an untouched region is resent exactly as it came.
     */
    private String sheng_id;
    private String shi_id;
    private String qu_id;
    private String sheng_name;
    private String shi_name;
    private String qu_name;

    @Override
    protected int initContentView() {
        return R.layout.wd_bianji_activity;
    }

    @Override
    protected void initView() {
        // The title bar widgets sit inside the included title layout, so they are looked up
        // through R.id.title_include rather than directly on the root.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_nicheng = (EditText) view.findViewById(R.id.rt_nicheng);
        // Despite its et_ prefix the age field is a TextView: it is filled by getData or by the
        // birthday picker, never typed into.
        et_nianling = (TextView) view.findViewById(R.id.et_nianling);
        et_qianming = (EditText) view.findViewById(R.id.et_qianming);
        tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
        rl_date = (RelativeLayout) view.findViewById(R.id.rl_date);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
        rl_diqu = (RelativeLayout) view.findViewById(R.id.rl_diqu);
        tv_baocun = (TextView) view.findViewById(R.id.tv_baocun);
        rl_sex = (RelativeLayout) view.findViewById(R.id.rl_sex);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        // One upload manager is kept for the activity's life and reused by every avatar upload.
        uploadManager = new UploadManager();
    }

    @Override
    protected void initListener() {
        // Every clickable row routes to onClick; the back arrow and the save button both end in
        // yanZheng.
        ll_common_back.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        rl_diqu.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        user_id = PrefUtils.getString(this, "user_id", "");
        // Added once per initData call; this order defines the index-to-sex mapping shared by the
        // picker and getData.
        sex_list.add("女");
        sex_list.add("男");
        // Resize mode lets the layout shrink above the keyboard so the lower fields stay reachable
        // while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // user_id is read a second time here through App.context, and this second value is the one
        // the requests use.
        user_id = PrefUtils.getString(App.context, "user_id", "");
        tv_common_title.setText("编辑资料");
        // The profile load is asynchronous, so the form starts empty and fills later; the date
        // picker is set up right after without waiting for it.
        getData();
        startTIme();
    }

    private void getData() {
        // Fetches the profile for user_id; only a non-empty body that parses with code 200 reaches
        // the UI, while a network error or any other code leaves the form unchanged.
        OkHttpUtils.get()
                .url("http://203.0.113.10:8082/tt/userInfo/getUserInfo.do")
                .addParams("user_id",user_id)
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)){
                            final ZiLiaoBean ziLiaoBean = JsonUtil.parseJsonToBean(data, ZiLiaoBean.class);
                            if (ziLiaoBean !=null && 200 == ziLiaoBean.getCode()){
                                // View updates are posted through App.handler rather than done
                                // inside the network callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //界面已关闭时不再加载
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        ZiLiaoBean.ContentBean content = ziLiaoBean.getContent();
                                        if (content != null){
                                            // Each text field is filled only when the server value
                                            // is non-empty, so a blank value keeps the field's
                                            // layout default.
                                            String age = content.getAge();//  年龄
                                            if (!TextUtils.isEmpty(age)){
                                                nianling = age;
                                                et_nianling.setText(age);
                                            }
                                            String nick_name = content.getNick_name();//  昵称
                                            if (!TextUtils.isEmpty(nick_name)){
                                                et_nicheng.setText(nick_name);
                                                et_nicheng.setSelection(nick_name.length());
                                            }
                                            String birthday = content.getBirthday();//  日期
                                            if (!TextUtils.isEmpty(birthday)){
                                                tv_date.setText(birthday);
                                            }
                                            // user_sex is kept for the save as well as shown; "0"
                                            // shows 女 and any other non-empty value shows 男.
                                            user_sex = content.getSex();//  性别
                                            if (!TextUtils.isEmpty(user_sex)){
                                                if ("0".equals(user_sex)){
                                                    tv_sex.setText("女");
                                                }else {
                                                    tv_sex.setText("男");

                                                }
                                            }
                                            String introduce = content.getIntroduce();//  签名
                                            if (!TextUtils.isEmpty(introduce)){
                                                et_qianming.setText(introduce);
                                            }
                                            
                                            // Region ids and names are stored even when empty, but
                                            // the label is set only when a county name exists; a
                                            // profile with a province and city but no county shows
                                            // no region text.
                                            sheng_name = content.getProv_name();//  省
                                            shi_name = content.getArea_name();//  市
                                            qu_name = content.getCoun_name();//  区
                                            sheng_id = content.getProv_id();//  省
                                            shi_id = content.getArea_id();//  市
                                            qu_id = content.getCoun_id();//  区
                                            if (!TextUtils.isEmpty(qu_name)){
                                                tv_diqu.setText(sheng_name + shi_name + qu_name);
                                            }

                                            // Strips the image host prefix so key holds only the
                                            // object name; the full URL is rebuilt from that key
                                            // for display here, for the upload and for the save.
                                            key = content.getHead_img() == null ? null : content.getHead_img().replace("http://img.example/","");
                                            if (!TextUtils.isEmpty(key)){
                                                Glide.with(BianJiActivity.this).load("http://" +
                                                        "img.example/" + key).into(civ_head);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // Returning the raw body passes it on to onResponse, which does nothing
                        // with it.
                        return data;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_common_back:   // 返回键
                yanZheng("0");
                break;
            case R.id.civ_head: //  头像
                // showPopupWindow builds a new popup and assigns ll_popup, so it must run before
                // the animation and show calls that follow.
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
                pop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_date:  //  日期
                // The picker writes its result into the view passed here, which onTimeSelect
                // receives as v and sets as the date label.
                pvTime.show(tv_date);
                break;
            case R.id.rl_diqu:  //  地区
                // Starts the region flow by fetching provinces; the dialog appears only once that
                // request succeeds.
                showPopupWindowCity();
                break;
            case R.id.rl_sex:   //  性别
                // A new sex picker is built on every tap, with sex_list as its only column.
                OptionsPickerView pvOptions_sex = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = sex_list.get(options1);
                        // Stores the picked index as a string, e.g. choosing 男 at index 1 sets
                        // user_sex to "1".
                        user_sex = "" + options1;
                        tv_sex.setText(tx);
                    }
                })
                        .setTitleText("选择性别")
                        .setDividerColor(getResources().getColor(R.color._cccccc))
                        .setCancelColor(getResources().getColor(R.color._3232))
                        .setSubmitColor(getResources().getColor(R.color._3232))
                        .setTextColorCenter(getResources().getColor(R.color.colorOrange))
                        .setContentTextSize(20)
                        .build();
                pvOptions_sex.setPicker(sex_list);
                pvOptions_sex.setSelectOptions();
                pvOptions_sex.show();
                break;
            case R.id.tv_baocun:    //  保存
                yanZheng("1");
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to yanZheng("0"); returning false skips the default back
        // handling, so the screen closes only when validation passes and finish is called there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            yanZheng("0");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * type "0" means leave and "1" means save; both first require a nickname, a sex and an avatar
     * key, showing a toast and stopping at the first one missing.
     */
    private void yanZheng(final String type) {
        final String nicheng = et_nicheng.getText().toString().trim();  //  昵称
        final String introduce = et_qianming.getText().toString().trim();//  签名
        // Birthday is taken from the label text, so whatever tv_date shows is what the save sends.
        String birthday = tv_date.getText().toString().trim();//  日期

        if (TextUtils.isEmpty(nicheng)){
            showToastShort("请填写您的昵称");
            return;
        }
        if (TextUtils.isEmpty(user_sex)){
            showToastShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(key)){
            showToastShort("请选择头像");
            return;
        }

        if ("0".equals(type)){
            // Leaving returns here, so the IM nickname update below runs only on the save path.
            finish();
            return;
        } else {
             // The save request runs asynchronously, so the IM nickname change below starts at
             // once without waiting for the server's answer.
             baoCun(nicheng,nianling,introduce,birthday);
        }

        //修改用户资料相关参数
        HashMap<String, Object> profileMap = new HashMap<>();
        //修改昵称
        profileMap.put("Tag_Profile_IM_Nick", nicheng);
        //修改用户资料
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                Log.i("demo_修改腾旭云昵称","nicheng: " + nicheng);
            }
        });
    }

    /**
     * Sends every profile field in one GET request; empty optional fields become "", an empty age
     * becomes "0", and the avatar goes as a full URL built from key.
     */
    private void baoCun(final String nicheng, String age, String introduce, String birthday) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8082/tt/userInfo/updateUserInfo.do")
                .addParams("user_id",user_id)
                .addParams("head_img","http://img.example/" +key)
                .addParams("nick_name",nicheng)
                .addParams("sex",user_sex)
                .addParams("birthday",TextUtils.isEmpty(birthday) ? "" : birthday)
                .addParams("age",TextUtils.isEmpty(age) ? "0" : age)
                .addParams("introduce",TextUtils.isEmpty(introduce) ? "" : introduce)
                .addParams("prov_id",TextUtils.isEmpty(sheng_id) ? "" : sheng_id)
                .addParams("area_id",TextUtils.isEmpty(shi_id) ? "" : shi_id)
                .addParams("coun_id",TextUtils.isEmpty(qu_id) ? "" : qu_id)
                .addParams("prov_name",TextUtils.isEmpty(sheng_name) ? "" : sheng_name)
                .addParams("area_name",TextUtils.isEmpty(shi_name) ? "" : shi_name)
                .addParams("coun_name",TextUtils.isEmpty(qu_name) ? "" : qu_name)
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)){
                            CallSuccessBean quNameBean = JsonUtil.parseJsonToBean(data, CallSuccessBean.class);
                            if (quNameBean != null){
                                int code = quNameBean.getCode();
                                final String msg = quNameBean.getMsg();
                                // Only code 200 acts; any other code, or a body that does not
                                // parse, leaves the screen open with no message.
                                if (200 == code){
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-null LoginFirstStepActivity.instance means
                                            // this editor was opened from that screen; it is
                                            // closed, the nickname and avatar URL are cached in
                                            // preferences, and the V2 IM profile gets the same
                                            // name and face URL.
                                            if (LoginFirstStepActivity.instance != null){
                                                LoginFirstStepActivity.instance.finish();
                                                PrefUtils.putParameter("nick_name",nicheng);
                                                PrefUtils.putParameter("head_img","http://" +
                                                        "img.example/" + key);
                                                final V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                                                info.setFaceUrl("http://img.example/" + key);
                                                info.setNickname(nicheng);
                                                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        DemoLog.e("imloginonError", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        DemoLog.i("imloginonSuccess", "modifySelfProfile success");
                                                    }
                                                });;
                                            }
                                            // Every successful save posts the refresh event,
                                            // closes this screen and shows the server's message.
                                            EventBus.getDefault().post(new MyEvent("刷新我的"));
                                            finish();
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                        }
                        return data;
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
     * Configures the birthday picker once: the selectable range runs from a fixed earliest day to
     * today, and the picker opens on today.
     */
    private void startTIme() {
        final Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and are passed back to set unchanged, so endDate lands on
        // today.
        final int year = selectedDate.get(Calendar.YEAR); // 获取当前年份
        final int month = selectedDate.get(Calendar.MONTH);// 获取当前月份
        final int day = selectedDate.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

//设置日期的范围，在这个范围内才可以被选择，也就是必须在这个控件的起始日期startDate与结束日期endDate范围内
        //设置起始日期startDate

        startDate.set(1930, 0, 23);
//设置结束日期为当前日期
//获取当前时间

        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);

//时间选择器
        pvTime = new TimePickerView.Builder(BianJiActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView tvTime = (TextView) v;
                // Age is the year held by selectedDate, fixed when the picker was built, minus the
                // chosen year, ignoring month and day: a date 30 calendar years back gives 30 even
                // if that birthday has not yet come this year.
                int year = selectedDate.get(Calendar.YEAR);
                // BigDecimal subtraction of the two year strings yields a plain integer string
                // such as "30", which becomes nianling.
                BigDecimal bigDecimal = new BigDecimal("" + year);
                String times_year = getTimesYear(date);
                BigDecimal bigDecimal_year = new BigDecimal(times_year);
                nianling = "" + bigDecimal.subtract(bigDecimal_year);
                // The label gets the yyyy-MM-dd form, which yanZheng later reads back as the
                // birthday.
                tvTime.setText(getTimes(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(true)           //设置是否显示标签
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    /**
     * A new SimpleDateFormat is made per call and uses the device's default time zone and locale.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("yyyy-MM-dd").format(date); // 得到的格式化后的日期
    }

    private String getTimesYear(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("yyyy").format(date); // 得到的格式化后的日期
    }

    /**
     * Fetches the province list with the fff parameter sent empty; on code 200 it builds a new
     * BottomSelectorDialog with this activity as listener, fills in the provinces and shows it.
     */
    private void showPopupWindowCity() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8082/tt/service/selectProv.do")
                .addParams("fff","")
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)){
                            // The parsed result is kept in a field so the posted Runnable can read
                            // it.
                            proviceAllBean = JsonUtil.parseJsonToBean(json, ShengBean.class);
                            if (proviceAllBean != null && 200 == proviceAllBean.getCode()){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog = new BottomSelectorDialog(BianJiActivity.this);
                                        dialog.setOnAddressSelectedListener(BianJiActivity.this);
                                        data = proviceAllBean.getContent();
                                        //设置省份数据
                                        List<Province> provinceList = new ArrayList<>();
                                        // setProvinces is called inside the loop with the growing
                                        // list, so after the last pass the selector holds the full
                                        // list; an empty list still shows the dialog, with no
                                        // provinces to pick.
                                        for (int i = 0; i < data.size(); i++) {
                                            Province pro = new Province();
                                            pro.id = data.get(i).getCODE_PROV();
                                            pro.name = data.get(i).getNAME_PROV();
                                            provinceList.add(pro);
                                            dialog.getSelector().setProvinces(provinceList);
                                        }
                                        dialog.show();
                                    }
                                });
                            }
                        }
                        return json;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, gallery, crop or picker leaves the avatar
        // and key as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to imageUri; it is cropped square at output_X by output_Y into
                // fileCropUri, and the crop returns as CODE_RESULT_REQUEST.
                case CODE_CAMERA_REQUEST:           //调用相机后返回
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST:      //调用相册后返回
                    if (AppUtils.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked Uri is resolved to a file path first; below API 24 that path
                        // Uri is cropped directly, and from 24 it is wrapped in a FileProvider Uri
                        // with the same authority the camera path uses.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(BianJiActivity.this, data.getData()));
                        if (Build.VERSION.SDK_INT < 24) {
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, FileProvider.getUriForFile(BianJiActivity.this, "com.tata.fileprovider", new File(newUri.getPath())), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        showToastShort("设备没有SD卡！");
                    }
                    break;
                // Loads the cropped image, names a new key from the current time in milliseconds,
                // e.g. tata_head_<millis>.jpg, shows the preview and starts the token and upload
                // chain.
                case CODE_RESULT_REQUEST:      // 裁剪后返回
                    bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    key = "tata_head_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    if (bitmap != null) {
                        civ_head.setImageBitmap(bitmap);
                        getTokenFromService(key);
                    }
                    break;
                // 188 is the request code given to PictureSelector in autoObtainStoragePermission;
                // that library returns an already cropped file, so no system crop follows.
                case 188:           //选择返回
                    List<LocalMedia> mSelectList_image = PictureSelector.obtainMultipleResult(data);
                    // The first item's cut path is used; the selector is set to exactly one image,
                    // and fileCropUri is replaced so the upload reads this file.
                    fileCropUri = new File(mSelectList_image.get(0).getCutPath());
                    cropImageUri = Uri.fromFile(fileCropUri);
                    bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    key = "tata_head_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    if (bitmap != null) {
                        civ_head.setImageBitmap(bitmap);
                        getTokenFromService(key);
                    }
                    break;
            }
        }
    }
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        shengshiqu = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name);//省市区的合并
        sheng_id = (province == null ? "" : "" + province.id);
        sheng_name = (province == null ? "" : province.name);
        shi_name = (city == null ? "" : city.name);
        qu_name = (county == null ? "" : county.name);
        shi_id = (city == null ? "" : "" + city.id);
        qu_id = (county == null ? "" : "" + county.id);
        // Uses the dialog created in showPopupWindowCity, whose listener is this activity.
        dialog.dismiss();
        tv_diqu.setText(shengshiqu);
    }

    @Override
    public void onProvinceSelected(Province province) {
        final City city = new City();
        city.province_id = province.id;
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/service/selectCityByProv.do")
                .addParams("CODE_PROV",city.province_id)
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)){
                            final ShiBean shiBean = JsonUtil.parseJsonToBean(data, ShiBean.class);
                            if (shiBean != null && 200 == shiBean.getCode()){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<ShiBean.ContentBean> shi_list = shiBean.getContent();
                                        List<City> arr_city = new ArrayList<>();
                                        for (int i = 0; i < shi_list.size(); i++) {
                                            City city = new City();
                                            city.id = shi_list.get(i).getCODE_CITY();
                                            city.name = shi_list.get(i).getNAME_CITY();
                                            arr_city.add(city);
                                            // Cities are set on each pass with the growing list,
                                            // the last call holding all of them; an empty result
                                            // makes no call at all.
                                            dialog.getSelector().setCities(arr_city);
                                        }
                                    }
                                });
                            }
                        }

                        return data;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    public void onCitySelected(City city) {
        County county = new County();
        county.city_id = city.id;
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/service/selectCounByCity.do")
                .addParams("CODE_CITY",county.city_id)
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)){
                            final QuBean quBean = JsonUtil.parseJsonToBean(data, QuBean.class);
                            if (quBean !=null && 200 == quBean.getCode()){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<QuBean.ContentBean> data_qu = quBean.getContent();
                                        List<County> arr_county = new ArrayList<>();
                                        for (int i = 0; i < data_qu.size(); i++) {
                                            County county = new County();
                                            county.id = data_qu.get(i).getCODE_COUN();
                                            county.name = data_qu.get(i).getNAME_COUN();
                                            arr_county.add(county);
                                            // Counties are set on each pass with the growing list,
                                            // the last call holding all of them; an empty result
                                            // makes no call.
                                            dialog.getSelector().setCountries(arr_county);
                                        }
                                    }
                                });
                            }
                        }

                        return data;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    public void onCountySelected(County county) {
        dialog.getSelector().setStreets(null);
    }
    /**
     * Builds the avatar source menu with take photo, album and cancel; tapping the backdrop or any
     * button dismisses it and clears the slide-in animation.
     */
    public void showPopupWindow() {
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup= (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside touchable lets taps outside
        // the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView bt1 = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView bt2 = (TextView) view.findViewById(R.id.tv_photo_book);
        TextView bt3 = (TextView) view.findViewById(R.id.tv_exit);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Camera path: permission check, capture to fileUri, system crop, then upload.
                autoObtainCameraPermission();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Album path: PictureSelector when permission is already held, otherwise the
                // system gallery once the permission callback grants it.
                autoObtainStoragePermission();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }
    /**
     * 动态申请相机权限
     */
    private void autoObtainCameraPermission() {

        // Shooting starts at once only if both camera and storage read are granted; otherwise both
        // are requested and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.
                READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (AppUtils.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(BianJiActivity.this, "com.tata.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(BianJiActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                showToastShort("设备没有SD卡！");
            }
        } else {
            // The toast only appears after an earlier refusal; the permission request is made
            // either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showToastShort("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 动态申请存储权限
     */
    private void autoObtainStoragePermission() {
        // Without storage read permission a request is made and the flow resumes in
        // onRequestPermissionsResult with the system gallery; with it, PictureSelector opens right
        // away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // One image, camera offered inside the picker, free crop under a circular dim layer at
            // 1:1, compression on, returning to onActivityResult as 188.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .isCamera(true)
                    .isCamera(true)
                    .enableCrop(true)// 是否裁剪 true or false
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .compress(true)
                    .withAspectRatio(1,1)
                    .forResult(188);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {     //调用系统相机申请拍照权限回调
                // Only the first result, for CAMERA, is checked; when it is granted the same
                // capture steps as autoObtainCameraPermission run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= 24) {   //通过FileProvider创建一个content类型的Uri，进行封装
                            imageUri = FileProvider.getUriForFile(BianJiActivity.this, "com.tata.fileprovider", fileUri);
                        }
                        PhotoUtils.takePicture(BianJiActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        showToastShort("设备没有SD卡！");
                    }
                } else {
                    showToastShort("请允许打开相机！！");
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {    //调用系统相册申请Sdcard权限回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a fresh grant the system gallery opens with CODE_GALLERY_REQUEST,
                    // which then goes through the system crop rather than PictureSelector.
                    PhotoUtils.openPic(BianJiActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    showToastShort("请允许打操作SDCard！！");
                }
                break;
            }
        }
    }

    /**
     * 获取七牛云上传的凭证
     */
    private void getTokenFromService(final String key) {
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key",key)
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)){
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(data, TokenBean.class);
                            String token = tokenBean.getContent().getToken();
                            // An empty token skips the upload, while the preview and key set in
                            // onActivityResult stay.
                            if (!TextUtils.isEmpty(token)){
                                shangchuanHead(key,token);
                            }
                        }
                        return data;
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

    /**
     * 上传头像
     */
    private void shangchuanHead(String key,String token) {
        uploadManager.put(fileCropUri, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    Log.e("qiniu", "Upload Success");
                } else {
                    String error = info.error;
                }
            }
        }, null);
    }

}
