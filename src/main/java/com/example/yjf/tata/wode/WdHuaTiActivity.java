/*
 * Shows a "my topics" screen made of a title bar and two radio buttons over a pager that cannot be
 * swiped. Checking a button jumps the pager to page 0 or 1 without animation. initView wires the
 * radio listener and the fragment adapter, initData sets the button and title labels, and the back
 * area finishes the activity.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.adapter.WdHuaTiFragmentAdapter;

public class WdHuaTiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private NoScrollViewPager viewPager;
    private RadioButton rb_quanbu;
    private RadioButton rb_shipin;
    private RadioGroup rg_all;

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        viewPager = view.findViewById(R.id.view_pager);
        rb_quanbu = view.findViewById(R.id.rb_quanbu);
        rb_shipin = view.findViewById(R.id.rb_shipin);
        rg_all = view.findViewById(R.id.rg_all);
        rg_all.setOnCheckedChangeListener(this);
        // The pages are fragments supplied by WdHuaTiFragmentAdapter, using this activity's
        // support fragment manager.
        WdHuaTiFragmentAdapter wdHuaTiFragmentAdapter = new WdHuaTiFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(wdHuaTiFragmentAdapter);
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        rb_quanbu.setText("我参与的");
        rb_shipin.setText("我发起的");
        tv_common_title.setText("我的话题");
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_huati_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_quanbu maps to page 0 and rb_shipin to page 1. Any other id is ignored, and passing
        // false skips the scroll animation.
        switch (checkedId) {
            case R.id.rb_quanbu:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_shipin:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

}
