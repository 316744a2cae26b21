/*
 * Lets the user enter a withdrawal amount and checks it against the wallet balance. On start,
 * getData fetches the balance for the stored user_id and shows it. On submit, onClick compares the
 * typed amount with that balance before opening the card list screen with the amount. The balance
 * string saved by getData is the shared state onClick reads, so until the fetch has succeeded,
 * tapping submit does nothing.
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
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.bean.QianbaoBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.math.BigDecimal;

/*
* 提现
* */
public class WdTiXianActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title,tv_tijiao,tv_num;
    private EditText edittext;
    /**
     * Raw balance text from the server. It stays null until getData succeeds, and onClick treats
     * an empty value as an unknown balance.
     */
    private String current_balance;

    @Override
    protected int initContentView() {
        return R.layout.wd_tixian_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_tijiao= (TextView) view.findViewById(R.id.tv_tijiao);
        tv_num= (TextView) view.findViewById(R.id.tv_num);
        edittext=(EditText) view.findViewById(R.id.edittext);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("提现");
        getData();

    }

    /**
     * Only a non-empty body that parses, carries code 200 and has a non-null content updates the
     * screen. Any other outcome leaves current_balance null and the label unchanged, and onError
     * does nothing.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8082/tt/mywallet/selectwalletmoney.do")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            final QianbaoBean qianbaoBean = JsonUtil.parseJsonToBean(json, QianbaoBean.class);
                            if (qianbaoBean != null) {
                                int code = qianbaoBean.getCode();
                                if (200 == code) {
                                    // parseNetworkResponse is not where views are touched here, so
                                    // the field and label are set inside the Runnable posted to
                                    // App.handler.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            QianbaoBean.ContentBean content = qianbaoBean.getContent();
                                            if (content != null) {
                                                //获取当前余额
                                                current_balance = content.getCurrent_balance();
                                                tv_num.setText(current_balance);
                                            }
                                        }
                                    });
                                }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:
                // A null or empty balance means the fetch has not succeeded, so the tap is ignored
                // without any message.
                if (!TextUtils.isEmpty(current_balance)){
                    //提现金额
                    String editStr = edittext.getText().toString();
                    if (TextUtils.isEmpty(editStr)){
                        showToastShort("请输入提现金额");
                        return;
                    }
                    //比较大小
                    BigDecimal current_balance1;
                    BigDecimal editStr1;
                    // Non-numeric input such as "abc" throws here and gets the same prompt as an
                    // empty field.
                    try {
                        current_balance1 = new BigDecimal(current_balance);
                        editStr1 = new BigDecimal(editStr);
                    } catch (NumberFormatException e) {
                        showToastShort("请输入提现金额");
                        return;
                    }
                    // compareTo ignores scale. A balance of "100.00" and an input of "100" compare
                    // equal and pass, while an input of "100.5" gives -1 and shows the
                    // insufficient-balance toast.
                    if (current_balance1.compareTo(editStr1)==-1){
                        showToastShort("余额不足");
                        return;
                    }
                    //跳转界面
                    Intent intent = new Intent(WdTiXianActivity.this, BangDingYhkListActivity.class);
                    // The type extra marks this launch as a withdrawal. The amount is sent as the
                    // BigDecimal's string form, so "50.50" stays "50.50".
                    intent.putExtra("type","tixian");

                    intent.putExtra("money_in",editStr1+"");
                    startActivity(intent);

                    // This screen closes once the card list opens, so backing out of that list
                    // does not return here.
                    finish();
                }

                break;

        }
    }
}
