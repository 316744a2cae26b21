/*
 * Static screen: sets the title text and finishes when the back area is tapped. It loads no data
 * and shows nothing beyond its layout.
 */
package com.example.yjf.tata.zijia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

/**
 * 描述: 租车订单,租车列表里点"预订"打开(不带数据),没有可显示的订单
 */
public class RentCarOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_title;

    @Override
    protected int initContentView() {
        return R.layout.rent_car_order_activity;
    }

    @Override
    protected void initView() {
        // Both views sit inside the included title bar, so they are looked up through
        // R.id.title_include first.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("租车订单");
    }

    @Override
    public void onClick(View v) {
        // Only the back area registers this listener, so this id check is the only case handled.
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }
}
