/*
 * Static waiting-for-review screen. It inflates its layout, and its only behaviour is the back
 * control in the included title bar, which closes the activity; initData loads nothing.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.view.View;
import android.widget.LinearLayout;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

/**
 * 类描述：等待审核页面
 */

public class DengDaiShenHeActivity extends BaseActivity {

    private LinearLayout ll_common_back;

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_dengdaishenhe_activity;
    }

    @Override
    protected void initView() {
        // The back control is looked up inside the included title_include layout, not directly on
        // the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
