/*
 * Collects a cardholder name, a card number and an issuing bank, then posts them to the
 * withdrawal-binding endpoint. The bank comes from a list fetched from the server on each tap and
 * shown in a dialog. The dialog stores the selected bank's id in bank_id and shows its name in
 * tv_kaihuhang. Submitting checks the three inputs in order and only then calls bindBank. Both
 * requests parse the response inside parseNetworkResponse and post any view work to App.handler,
 * and a 200 code on the bind request closes the screen.
 */
package com.example.yjf.tata.wode.qianbao;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.bean.BankListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 描述: 添加银行卡（持卡人、卡号、从平台支持的银行中选开户行），提交后作为提现方式绑定
 */
public class BangDingYhkActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_name;
    private EditText et_number;
    private LinearLayout ll_choose_kaihuhang;
    private TextView tv_kaihuhang;
    private TextView tv_tijiao;
    /**
     * Null until a bank is picked in the dialog. Submission is blocked while it is empty, and its
     * value is sent as bank_id.
     */
    private String bank_id;

    @Override
    protected int initContentView() {
        return R.layout.qb_add_yhk_activity;
    }

    @Override
    protected void initView() {
        // The back button and the title live in the included title bar, so they are looked up
        // inside title_include.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_number = (EditText) view.findViewById(R.id.et_number);
        ll_choose_kaihuhang = (LinearLayout) view.findViewById(R.id.ll_choose_kaihuhang);
        tv_kaihuhang = (TextView) view.findViewById(R.id.tv_kaihuhang);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ll_choose_kaihuhang.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("添加银行卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ll_choose_kaihuhang:
                // The bank list is requested again on every tap; nothing is cached between
                // dialogs.
                getBankList();
                break;
            case R.id.tv_tijiao:
                String name = et_name.getText().toString().trim();
                String number = et_number.getText().toString().trim();
                // The checks run in the order name, card number, bank, and the first failing check
                // shows its toast and stops. The card number is only checked for being non-empty.
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    showToastShort("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(bank_id)) {
                    showToastShort("请选择开户行");
                    return;
                }
                bindBank(name, number);
                break;
        }
    }

    /*
     * 平台支持的银行，选一个作为开户行
     * */
    private void getBankList() {
        OkHttpUtils.post().url(AppUrl.tataBankList).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The body can be read only once, so it is kept as json and also returned as the
                // callback result.
                String json = response.body().string();
                final BankListBean bankListBean = JsonUtil.parseJsonToBean(json, BankListBean.class);
                // The dialog is shown only for a parsed response with code 200 and a non-null
                // content list. Otherwise the tap has no visible effect.
                if (bankListBean != null && 200 == bankListBean.getCode() && bankListBean.getContent() != null) {
                    // This parse step runs off the UI thread, so building the dialog is posted to
                    // the main handler.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            chooseBank(bankListBean.getContent());
                        }
                    });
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

    private void chooseBank(final List<BankListBean.ContentBean> banks) {
        // names is built in the same order as banks, so the dialog's which index maps straight
        // back to the chosen bank.
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getBank_name();
        }
        new AlertDialog.Builder(this).setTitle("选择开户行").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking again overwrites the earlier choice, so only the latest bank id and name
                // are kept.
                bank_id = banks.get(which).getId();
                tv_kaihuhang.setText(banks.get(which).getBank_name());
            }
        }).show();
    }

    /*
     * 绑定银行卡（提现方式 type 3）
     * */
    private void bindBank(String name, String number) {
        // The progress dialog opened here is closed in onError or onResponse, whichever ends the
        // request.
        showProgressDialog(false);
        // The type value marks this binding as a bank card. The name, the trimmed card number and
        // the selected bank id come from the validated inputs.
        OkHttpUtils.post().url(AppUrl.bindTXWay)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("type", "3")
                .addParams("user_name", name)
                .addParams("payee_account", number)
                .addParams("bank_id", bank_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The server message is toasted for every parsed response.
                                    // Only code 200 also closes the screen, so on any other code
                                    // the user stays on the form with the inputs still filled in.
                                    if (200 == callSuccessBean.getCode()) {
                                        finish();
                                    }
                                    showToastShort(callSuccessBean.getMsg());
                                }
                            });
                        }
                        return json;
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
