/*
 * Payment confirmation screen. initData reads the order number, number and price extras into text
 * views and keeps the order number in a field. Tapping pay starts AppPay with that order number
 * and the type "huiyuan".
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.pay.AppPay;

/**
 * 描述:开通/续费会员的支付页 extra order_number 订单号, pay_price 金额, tt_number 开通会员的沓沓号;支付交给 AppPay
 */
public class HuiYuanZhongXinTwoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_name;
    private TextView tv_order_number;
    private TextView tv_pay_price;
    private TextView tv_pay;
    /**
     * Kept so onClick can pass it on after initData has run; it is null if the starting intent had
     * no such extra.
     */
    private String order_number;

    @Override
    protected int initContentView() {
        return R.layout.huiyuan_zhongxin_two_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_name = view.findViewById(R.id.tv_name);
        tv_order_number = view.findViewById(R.id.tv_order_number);
        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tv_pay = view.findViewById(R.id.tv_pay);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("开通会员");
        // A missing extra comes back null and is concatenated into the labels as the text "null".
        order_number = getIntent().getStringExtra("order_number");
        tv_name.setText("沓沓号：" + getIntent().getStringExtra("tt_number"));
        tv_order_number.setText("订单号：" + order_number);
        tv_pay_price.setText("¥" + getIntent().getStringExtra("pay_price"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(this, AppPay.class);
                intent.putExtra("order_number", order_number);
                // AppPay receives only the order number and this type; the price shown here is not
                // passed on.
                intent.putExtra("type", "huiyuan");
                startActivity(intent);
                break;
        }
    }
}
