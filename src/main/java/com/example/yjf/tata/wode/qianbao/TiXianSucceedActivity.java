/*
 * Shows a withdrawal-success page on the shared pay_succeed_activity layout. The order link and
 * extra text are hidden, and both titles read 提现成功 (withdrawal succeeded). Back simply finishes.
 */
package com.example.yjf.tata.wode.qianbao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.wode.dingdan.WdDingDanActivity;

/**
 * 提现成功
 */

public class TiXianSucceedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_dingdang;
    private TextView tv_content;
    private TextView tv_title;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // In the shared layout, the order link is the view with id textView.
        tv_dingdang = (TextView) view.findViewById(R.id.textView);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_dingdang.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_dingdang.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        tv_common_title.setText("提现成功");
        tv_title.setText("提现成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.textView:
                // Opens the order list and finishes this page, so Back from the order list skips
                // it.
                openActivity(WdDingDanActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.pay_succeed_activity;
    }
}
