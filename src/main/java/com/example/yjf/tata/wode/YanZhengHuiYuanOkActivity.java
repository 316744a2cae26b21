/*
 * Confirmation screen that shows a sentence built around the name extra. The back button and the
 * OK button share onClick, which finishes without checking the view id, so either one closes the
 * screen.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

/**
 * 描述:扫景区码验证会员成功 extra name 景区名
 */
public class YanZhengHuiYuanOkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_content;
    private TextView tv_ok;

    @Override
    protected int initContentView() {
        return R.layout.yanzheng_huiyuan_ok_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_ok = view.findViewById(R.id.tv_ok);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("会员验证");
        // A missing name extra is concatenated into the sentence as the text "null".
        tv_content.setText("已在" + getIntent().getStringExtra("name") + "完成会员验证");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
