/*
 * Hosts a two-page pager whose pages come from ZiJiaFragmentAdapter, switched by a radio group
 * where the first button shows page 0 and the second shows page 1, while the back icon finishes
 * the screen.
 */
package com.example.yjf.tata.zijia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.zijia.adapter.ZiJiaFragmentAdapter;

public class MadeRouteActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private NoScrollViewPager viewPager;
    /**
     * Static handle set in initView so other screens can reach this activity. It is cleared in
     * onDestroy so it does not outlive the activity.
     */
    public static MadeRouteActivity instance = null;
    private RadioGroup rg_all;
    private ImageView ivBack;

    @Override
    protected void initView() {
        instance = this;
        //viewpager初始化
        viewPager = (NoScrollViewPager) view.findViewById(R.id.fx_view_pager);
        //radiogroup
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        // Registered in initView, before initData sets the pager adapter.
        rg_all.setOnCheckedChangeListener(this);

        //返回
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ZiJiaFragmentAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_activity:
                // Passing false switches pages without a scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_zijia:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.made_route_activity;
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points to this activity, so a newer instance that set
        // it in its own initView is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
