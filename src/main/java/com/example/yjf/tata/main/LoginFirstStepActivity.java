/*
 * Logs a user in with a phone number and an SMS code. getCode validates the number, remembers it
 * in phone, starts a 60-second countdown on the button and requests the code. onComplete then
 * sends that same remembered number with the typed code, and loggedIn saves the returned profile
 * to preferences. A user whose profile has no nickname is sent to BianJiActivity while this page
 * stays open, and the page can be reached through the static instance field.
 */
package com.example.yjf.tata.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.CountDownTimerUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.StringUtils;
import com.example.yjf.tata.view.VerificationCodeInput;
import com.example.yjf.tata.wode.BianJiActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * 描述:手机号验证码登录 新用户登录后先去完善资料
 */
public class LoginFirstStepActivity extends BaseActivity implements View.OnClickListener, VerificationCodeInput.Listener {
    /**
     * Points at the live page so another page can close it after the profile is completed;
     * onDestroy clears it only while it still refers to this page, so a newer page's reference
     * survives an older page being destroyed.
     */
    public static LoginFirstStepActivity instance;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_phone;
    private TextView tv_get_code;
    private VerificationCodeInput et_code;
    private TextView tv_login;
    /**
     * The number validated by the last getCode call, not the current text of et_phone; stays null
     * until a code has been requested.
     */
    private String phone;

    @Override
    protected int initContentView() {
        return R.layout.activity_login_first_step;
    }

    @Override
    protected void initView() {
        instance = this;
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
        et_code = (VerificationCodeInput) view.findViewById(R.id.et_code);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_code.setOnCompleteListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_login:
                // The login button reuses the code-complete callback, so both paths run the same
                // checks.
                onComplete(et_code.getText().toString().trim());
                break;
        }
    }

    /**
     * 描述:获取验证码
     */
    private void getCode() {
        String number = et_phone.getText().toString().trim();
        if (!StringUtils.isMobileNumber(number)) {
            showToastShort("请填写正确的手机号");
            return;
        }
        // Stored before the network check, so a request refused for lack of network still unlocks
        // onComplete for this number.
        phone = number;
        if (!AppUtils.IsHaveInternet(App.context)) {
            showToastShort("请检查网络连接");
            return;
        }
        // 60000 ms in total with 1000 ms ticks gives a 60-second countdown on the button; it
        // starts before the request and runs whether or not the request succeeds.
        new CountDownTimerUtils(tv_get_code, 60000, 1000).start();
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getVerifyCode.do")
                .addParams("user_phone", AES.encrypt(phone))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return JsonUtil.parseJsonToBean(response.body().string(), YanZhengMaBean.class);
            }

            @Override
            public void onError(Request request, Exception e) {
                showToastShort("请检查网络连接");
            }

            @Override
            public void onResponse(Object response) {
                YanZhengMaBean bean = (YanZhengMaBean) response;
                if (bean != null) {
                    // Only the server's message is shown; a parse that yields null shows nothing.
                    showToastShort(bean.getMsg());
                }
            }
        });
    }

    /**
     * 描述:验证码输完 登录
     */
    @Override
    public void onComplete(String code) {
        // Blocks logging in before a code was requested for a valid number.
        if (TextUtils.isEmpty(phone)) {
            showToastShort("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToastShort("请输入验证码");
            return;
        }
        showProgressDialog(false);
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/land.do")
                .addParams("user_phone", AES.encrypt(phone))
                .addParams("code_message", code)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return JsonUtil.parseJsonToBean(response.body().string(), LoginBean.class);
            }

            @Override
            public void onError(Request request, Exception e) {
                stopProgressDialog();
                showToastShort("请检查网络连接");
            }

            @Override
            public void onResponse(Object response) {
                stopProgressDialog();
                LoginBean bean = (LoginBean) response;
                // A null parse result ends silently, after the dialog has already been closed.
                if (bean == null) {
                    return;
                }
                showToastShort(bean.getMsg());
                // Only code 200 with a non-null content counts as success; any other code just
                // shows the message.
                if (200 == bean.getCode() && bean.getContent() != null) {
                    loggedIn(bean.getContent());
                }
            }
        });
    }

    /**
     * 描述:保存登录状态 没有昵称的新用户去完善资料,完善后由资料页关闭本页
     */
    private void loggedIn(LoginBean.ContentBean user) {
        // Saves the profile under fixed preference keys plus the plain phone number; ISLOGIN is
        // set last, after every profile value is written.
        PrefUtils.putString(App.context, "user_id", user.getUser_id());
        PrefUtils.putString(App.context, "tt_number", user.getTt_number());
        PrefUtils.putString(App.context, "nick_name", user.getNick_name());
        PrefUtils.putString(App.context, "head_img", user.getHead_img());
        PrefUtils.putString(App.context, "user_login_phone", phone);
        PrefUtils.putBoolean(App.context, "ISLOGIN", true);
        // Broadcasts a MyEvent whose text subscribers match on, so the string must stay exactly as
        // it is.
        EventBus.getDefault().post(new MyEvent("刷新我的"));
        // An empty or null nickname marks a new user; for example, a reply with nick_name "" opens
        // BianJiActivity and leaves this page open.
        if (TextUtils.isEmpty(user.getNick_name())) {
            startActivity(new Intent(this, BianJiActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
