/*
 * Shows an "About" screen whose title is set to "关于" and whose version label shows AppUtils'
 * version name when one is available. Views are looked up from the inherited root view, and the
 * back area inside the included title layout closes the screen.
 */
package com.example.yjf.tata.wode;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;

public class GuanYuTataActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tvVersion;

    @Override
    protected void initView() {
        // Searching inside title_include picks the back area and title of that included layout.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvVersion = (TextView) view.findViewById(R.id.tvVersion);

    }

    @Override
    protected int initContentView() {
        return R.layout.wd_guanyutata_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("关于");
        String versionName = AppUtils.getVersionName();
        // A null or empty version name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(versionName)) {
            tvVersion.setText(versionName);
        }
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
