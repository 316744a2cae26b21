/*
 * Shows an order and pays it. initData reads the order number and type from the intent, asks the
 * server for the amount to pay and shows it. The pay button passes the order number and that
 * amount to PayService.pay, and its callback decides the result returned to the caller. A
 * successful payment returns PAY_SUCCESS and closes the screen, first posting an EventBus event
 * for the "liwu" type. An unfinished payment shows a status line and keeps the screen open.
 */
package com.example.yjf.tata.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.faxian.tencentlive.bean.RechargeCoinBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import billing.PayService;
import de.greenrobot.event.EventBus;

/**
 * 描述:支付 extra order_number 订单号,type 订单类型(shangpin 商品,liwu 充值,1 群收款,2 群退款)
 */
public class AppPay extends BaseActivity implements View.OnClickListener {
    /** 支付成功的结果码 */
    public static final int PAY_SUCCESS = 4321;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_number;
    private TextView tv_pay_price;
    private TextView tv_pay_state;
    private TextView tv_pay;
    /**
     * Sent to the server and to PayService unchanged.
     */
    private String order_number;
    private String type;
    /**
     * Set only when the price request returns code 200 with content; until then it is null.
     */
    private String pay_price;

    @Override
    protected int initContentView() {
        return R.layout.activity_app_pay;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("支付");
        order_number = getIntent().getStringExtra("order_number");
        type = getIntent().getStringExtra("type");
        tv_order_number.setText("订单号:" + order_number);
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/tt_pay_order.do")
                .addParams("order_number", order_number)
                .addParams("type", type)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Parsing happens in parseNetworkResponse, so onResponse receives the bean or
                // null.
                return JsonUtil.parseJsonToBean(response.body().string(), RechargeCoinBean.class);
            }

            @Override
            public void onError(Request request, Exception e) {
                showToastShort("请检查网络连接");
            }

            @Override
            public void onResponse(Object response) {
                RechargeCoinBean bean = (RechargeCoinBean) response;
                // A null bean shows nothing. A non-200 bean, or one without content, shows the
                // server message.
                if (bean != null && 200 == bean.getCode() && bean.getContent() != null) {
                    pay_price = bean.getContent().getPay_price();
                    tv_pay_price.setText("¥" + pay_price);
                } else if (bean != null) {
                    showToastShort(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_pay:
                PayService.pay(order_number, pay_price, new PayService.Result() {
                    @Override
                    public void onPayResult(boolean paid) {
                        if (paid) {
                            showToastShort("支付成功");
                            // Only gift recharges notify other screens through EventBus.
                            if ("liwu".equals(type)) {
                                EventBus.getDefault().post(new MyEvent("礼物充值成功"));
                            }
                            // The caller sees 4321 on success.
                            setResult(PAY_SUCCESS);
                            finish();
                        } else {
                            tv_pay_state.setText("支付未完成");
                            showToastShort("支付未完成");
                            // The screen stays open so the user can press pay again; the caller
                            // gets whichever result was set last.
                            setResult(RESULT_CANCELED);
                        }
                    }
                });
                break;
        }
    }
}
