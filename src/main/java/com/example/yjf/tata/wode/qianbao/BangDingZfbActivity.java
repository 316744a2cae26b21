/*
 * Binds an Alipay account as a withdrawal method by reusing the bank-card binding layout. initData
 * hides the bank picker and the extra link and relabels the two inputs. Tapping submit sends both
 * texts to bindTXWay with type 1 and closes the screen when the server answers code 200. The
 * server's message is toasted whether or not the binding succeeded.
 */
package com.example.yjf.tata.wode.qianbao;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * 绑定支付宝
 */

public class BangDingZfbActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_tijiao;
    private EditText et_name;
    private LinearLayout ll_choose_kaihuhang;
    private EditText et_number;
    private TextView tv_chakan;
    private TextView tv_name2;
    private TextView tv_name1;
    private TextView tv_kaihuhang;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        et_name = (EditText) view.findViewById(R.id.et_name);
        ll_choose_kaihuhang = (LinearLayout) view.findViewById(R.id.ll_choose_kaihuhang);
        et_number = (EditText) view.findViewById(R.id.et_number);
        tv_chakan = (TextView) view.findViewById(R.id.tv_chakan);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_kaihuhang = (TextView) view.findViewById(R.id.tv_kaihuhang);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The bank chooser and extra link from the bank-card layout play no part here, so they are
        // hidden.
        tv_chakan.setVisibility(View.GONE);
        ll_choose_kaihuhang.setVisibility(View.GONE);
        tv_common_title.setText("绑定银行卡");
        // Relabels the reused fields: as the hints show, et_name now takes the Alipay account and
        // et_number the account holder's real name.
        tv_name1.setText("支付宝账号");
        tv_name2.setText("姓名");
        et_name.setHint("请输入绑定支付宝账号");
        et_number.setHint("支付宝账号真实姓名");
        tv_common_title.setText("绑定银行卡");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:
                // Because of that relabelling, et_number's text goes in as userName and et_name's
                // as payeeAccount. Empty inputs are sent as they are, with no check before the
                // request.
                addZfb(et_number.getText().toString(), et_name.getText().toString());
                break;
        }
    }

    private void addZfb(String userName, String payeeAccount) {
        // No connection check is made here, unlike the card list. A failed request reaches
        // onError, which only closes the dialog.
        showProgressDialog(false);
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8082/tt/mywallet/bindTXWay.do")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("type", "1")
                .addParams("user_name", userName)
                .addParams("payee_account", payeeAccount)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int code = callSuccessBean.getCode();
                                        String msg = callSuccessBean.getMsg();
                                        // On 200 the screen finishes. Otherwise it stays open with
                                        // the inputs kept so they can be corrected. The toast
                                        // shows either way.
                                        if (200 == code) {
                                            finish();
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
                        stopProgressDialog();
                    }

                    // Both outcome callbacks only close the progress dialog.
                    @Override
                    public void onResponse(Object response) {
                    stopProgressDialog();
                    }
                });
    }

    @Override
    protected int initContentView() {
        return R.layout.qb_bangding_yhk_activity;
    }
}
