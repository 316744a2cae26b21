/*
 * Shows a title bar with a fixed withdrawal-success title and a back button that closes the
 * screen. It loads no data and reads nothing from its Intent.
 */
package com.example.yjf.tata.wode.qianbao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

public class ZhangDanContentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;

    @Override
    protected int initContentView() {
        return R.layout.zhangdan_content_activity;
    }

    @Override
    protected void initView() {
        // Both views come from the included title bar, and they are the only views this screen
        // touches.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("提现成功");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }
}
