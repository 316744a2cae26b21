/*
 * Lets the user request a refund for the order whose number arrives in the order_number extra. On
 * submit it requires a chosen reason, derives a method code and a reason index from the two radio
 * groups, and posts them with the optional description. A 200 reply broadcasts a refresh event and
 * closes the screen; the server message is toasted either way.
 */
package com.example.yjf.tata.wode.dingdan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 描述: 申请退款（extra order_number）：选退款方式和原因，提交后订单为“待退款”，等卖家处理
 */
public class TuiKuanActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_number;
    private RadioGroup rg_method;
    private RadioGroup rg_reason;
    private EditText et_shuoming;
    private TextView tv_tijiao;
    /**
     * Read once in initData and sent unchanged with the request.
     */
    private String order_number;

    @Override
    protected int initContentView() {
        return R.layout.tuikuan_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        rg_method = (RadioGroup) view.findViewById(R.id.rg_method);
        rg_reason = (RadioGroup) view.findViewById(R.id.rg_reason);
        et_shuoming = (EditText) view.findViewById(R.id.et_shuoming);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("申请退款");
        order_number = getIntent().getStringExtra("order_number");
        tv_order_number.setText("订单编号：" + order_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:
                //原因的序号：0 商品与实际不符 1 质量问题 2 破损 3 卖家未发货 4 快递/物流未送到
                RadioButton reason = (RadioButton) rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
                if (reason == null) {
                    showToastShort("请选择退款原因");
                    return;
                }
                //退款方式：0 仅退款 1 退货退款
                String method = rg_method.getCheckedRadioButtonId() == R.id.rb_tuihuo ? "1" : "0";
                // The index is the button's position among rg_reason's children, e.g. the third
                // button sends "2"; reordering buttons or adding other children in the layout
                // shifts these codes.
                tuiKuan(method, "" + rg_reason.indexOfChild(reason), reason.getText().toString());
                break;
        }
    }

    private void tuiKuan(String method, String reasonReturn, String reasonText) {
        // Offline, the method returns without a request or any message.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils.post().url(AppUrl.updateorderrequestrefund)
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("order_number", order_number)
                    .addParams("request_refund", "1")
                    .addParams("refund_method", method)
                    .addParams("reason_return", reasonReturn)
                    .addParams("refund_reason", reasonText)
                    .addParams("refund_description", et_shuoming.getText().toString().trim())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once, so the same string is both parsed
                            // here and returned to onResponse.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    // The event, finish and toast are posted through App.handler
                                    // rather than done directly in this callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 fires the refresh event and closes the
                                            // screen; other codes leave the form open for another
                                            // try.
                                            if (200 == callSuccessBean.getCode()) {
                                                EventBus.getDefault().post(new MyEvent("刷新全部订单"));
                                                finish();
                                            }
                                            // Runs for every parsed reply, so both success and
                                            // failure show the server's msg.
                                            showToastShort(callSuccessBean.getMsg());
                                        }
                                    });
                                }
                            }
                            // An empty or unparseable body skips all of the above, so the user
                            // only sees the progress dialog close.
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes stop the progress dialog; errors show no message.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }
}
