/*
 * Lets the user request a verification code for the logged-in account's phone and then forwards
 * the entered code to ResetPwdFirstActivity. The send button checks that the typed number matches
 * the stored login phone and passes a mobile-number check and a network check. It then posts the
 * number AES-encrypted and shows the server's content field as a toast. The confirm button only
 * requires that the code input has completed, so the code is not checked here before the next
 * screen opens.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.main.YanZhengMaBean;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.StringUtils;
import com.example.yjf.tata.view.VerificationCodeInput;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class ForgivePwdActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.bt_que)
    Button btQue;
    @BindView(R.id.tv_user_code)
    TextView tvUserCode;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput input;

    /**
     * Created in initData, but the request encrypts through the static AES.encrypt.
     */
    private AES mAes;
    /**
     * Stays empty until the code input reports completion. bt_que refuses to continue while it is
     * empty.
     */
    private String yanzhengma="";
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        // Fires when the code boxes are filled, storing the full code and closing the keyboard.
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                yanzhengma=content;
                AppUtils.hideSoftKeyboard(ForgivePwdActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // This screen uses the right-side tvRemark text as its heading and leaves tvCommonTitle
        // unset.
        tvRemark.setText("设置支付密码");
        mAes = new AES();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_forgive_pwd;
    }


    @OnClick({R.id.ll_common_back, R.id.bt_que, R.id.tv_user_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.bt_que:
                // The second check adds nothing to TextUtils.isEmpty, which already covers both
                // null and "".
                if(TextUtils.isEmpty(yanzhengma)||"".equals(yanzhengma)){
                    showToastShort("请输入验证码");
                    return;
                }
                Intent intent = new Intent(this, ResetPwdFirstActivity.class);
                intent.putExtra("yanzhengma", yanzhengma);
                startActivity(intent);
                // Finishing means Back from the next screen skips this one.
                finish();
                break;
            case R.id.tv_user_code:
                String userPhone = PrefUtils.getParameter("user_login_phone");
                String trim = etPhone.getText().toString().trim();
                // Compares against the trimmed input, so spaces around the typed number still
                // match.
                if(!userPhone.equals(trim)){
                    showToastShort("输入的手机号与当前账号不符!");
                    return;
                }
                if (!TextUtils.isEmpty(trim)) {
                    boolean mobileNumber = StringUtils.isMobileNumber(trim);
                    if (mobileNumber == false) {
                        Toast.makeText(App.context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Only the encrypted form is sent. An empty result skips the request
                            // and shows nothing.
                            String mingWen1 = AES.encrypt(trim);
                            String mingWen = mingWen1;
                            if (!TextUtils.isEmpty(mingWen)) {
                                OkHttpUtils
                                        .post()
                                        .url("http://203.0.113.1:8082/tt/userInfo/getVerifyCode.do")
                                        .addParams("user_phone", mingWen)
                                        .build()
                                        .execute(new com.zhy.http.okhttp.callback.Callback() {


                                            @Override
                                            public Object parseNetworkResponse(Response response) throws IOException {
                                                final String result = response.body().string();
                                                if (!TextUtils.isEmpty(result)) {
                                                    YanZhengMaBean yanZhengMaBean = JsonUtil.parseJsonToBean(result, YanZhengMaBean.class);
                                                    if (yanZhengMaBean != null) {
                                                        final String content = yanZhengMaBean.getContent();
                                                        String msg = yanZhengMaBean.getMsg();
                                                        final int code = yanZhengMaBean.getCode();
                                                        App.handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToastShort(content);
                                                            }
                                                        });

                                                    }
                                                }
                                                // The raw body is returned as the parsed result.
                                                // onResponse and onError leave it and any failure
                                                // without further handling.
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
                        } else {
                            Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(App.context, "请填写手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
