/*
 * Completes a bank-card withdrawal with an SMS verification step. initData reads the holder name,
 * card number, bank name and amount from the launching Intent and shows the first three. Tapping
 * the code button checks that the phone number has 11 characters, encrypts it with AES, stores the
 * result in enString and asks the server to send a code. Submitting then posts the amount, the
 * card details, that stored encrypted phone and the typed code. The code request has to come
 * before submit, because tiXian reads enString rather than the phone field.
 */
package com.example.yjf.tata.wode.qianbao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.YanZhengMaBean;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.CountDownTimerUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/*
* 银行卡提现
* */
public class YhkTiXianActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title, tvGetPassWord, tv_tata_id,tv_id_card,tv_name;
    private TextView tv_tijiao;
    private EditText et_name,et_number;
    private CountDownTimerUtils countDownTimer;
    private AES mAes;
    /**
     * Encrypted phone from the latest code request. tiXian sends this value rather than the
     * current text of et_name, so editing the phone after requesting a code does not change what
     * submit sends.
     */
    private String enString;
    /**
     * Filled only in initData from the Intent extras. Each is null if the sender did not supply
     * it.
     */
    private String user_name,card_number,bank_name,money_in;

    @Override
    protected int initContentView() {
        return R.layout.yhk_tixian_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvGetPassWord = (TextView) view.findViewById(R.id.tvGetPassWord);
        tv_tata_id= (TextView) view.findViewById(R.id.tv_tata_id);
        tv_id_card= (TextView) view.findViewById(R.id.tv_id_card);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        et_name = (EditText) view.findViewById(R.id.et_name);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        et_number= (EditText) view.findViewById(R.id.et_number);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvGetPassWord.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        user_name = intent.getStringExtra("user_name");
        card_number = intent.getStringExtra("card_number");
        bank_name = intent.getStringExtra("bank_name");
        money_in = intent.getStringExtra("money_in");

        tv_tata_id.setText(user_name);
        tv_name.setText(bank_name);
        tv_id_card.setText(card_number);

        //加密
        mAes = new AES();
        // Bound to the code button and started only after the server accepts a code request.
        countDownTimer = new CountDownTimerUtils(tvGetPassWord, 60000, 1000);//定时器
        tv_common_title.setText("提现");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvGetPassWord:
                //获取手机号
                String trim = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入手机号");
                    return;
                }
                // Only the length is checked here. A 10- or 12-character entry is rejected, while
                // any 11 characters go on to encryption.
                if (trim.length() != 11) {
                    showToastShort("请输入正确的手机号");
                    return;
                }
                getPassWord(trim);
                break;
            case R.id.tv_tijiao:
                //提现
                String number = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToastShort("请输入验证码");
                    return;
                }
                // The code is only checked for being non-empty; whether it matches is left to the
                // server.
                tiXian(number);

                break;

        }
    }
    /*
* 去提现
* */
    private void tiXian(String number) {
        // money_type is always sent as "1". user_phone is the enString stored by getPassWord.
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/mywallet/cash_out.do")
                .addParams("user_id",PrefUtils.getParameter("user_id"))
                .addParams("money_type","1")
                .addParams("money_in",money_in)
                .addParams("user_phone",enString)
                .addParams("code_message",number)
                .addParams("user_name",user_name)
                .addParams("bank_name",bank_name)
                .addParams("card_number",card_number)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)){
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                            if (callSuccessBean!=null){
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On code 200 the screen closes and the success screen
                                        // opens. The server's msg is shown as a toast for every
                                        // code, whether or not it is 200.
                                        int code = callSuccessBean.getCode();
                                        String msg = callSuccessBean.getMsg();
                                        if (200==code){
                                            finish();
                                            openActivity(TiXianSucceedActivity.class);

                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only shows a generic failure toast. The form keeps its
                        // inputs, so the user can submit again.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToastShort("提现失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });

    }

    /*
* 获取验证码
* */
    private void getPassWord(String trim) {
        // An empty encryption result stops here without a request or a message, and leaves
        // enString empty for a later submit.
        enString = mAes.encrypt(trim);
        if (!TextUtils.isEmpty(enString)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/mywallet/verifyCode.do")
                    .addParams("user_phone",enString)
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final YanZhengMaBean yanZhengMaBean = JsonUtil.parseJsonToBean(result, YanZhengMaBean.class);
                                if (yanZhengMaBean != null) {
                                    final String content = yanZhengMaBean.getContent();
                                    final int code = yanZhengMaBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Only code 200 starts the countdown and shows the
                                            // server's content text. Other codes show nothing, and
                                            // the countdown is not started.
                                            if (200 == code) {
                                                countDownTimer.start();
                                                showToastShort(content);
                                            }
                                        }
                                    });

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
    }

}
