/*
 * Hosts two pages from WdQuanZiFragmentAdapter in a NoScrollViewPager and switches between them
 * from a RadioGroup: the check listener maps rb_quanbu to page 0 and rb_shipin to page 1. The back
 * image finishes the activity through the shared onClick handler, which initListener registers on
 * a view that initView has already found.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.adapter.WdQuanZiFragmentAdapter;

public class QuanZiActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {



    private NoScrollViewPager viewPager;
    private RadioGroup rg_all;
    private ImageView iv_common_back;
    private TextView tv_common_title;
    private LinearLayout ll_common_back;

    @Override
    protected void initView() {
        viewPager = view.findViewById(R.id.view_pager);
        rg_all = view.findViewById(R.id.rg_all);
        iv_common_back = view.findViewById(R.id.iv_common_back);

        rg_all.setOnCheckedChangeListener(this);

        // The adapter gets this activity's support fragment manager, so the pages are fragments
        // owned by this activity.
        viewPager.setAdapter(new WdQuanZiFragmentAdapter(getSupportFragmentManager()));
        //预加载
        viewPager.setOffscreenPageLimit(0);

    }

    @Override
    protected void initListener() {
        iv_common_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; any other view given this listener does nothing.
        switch (view.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checks of any other id are ignored, so the current page stays.
        switch (checkedId){
            case R.id.rb_quanbu:
                // Passing false jumps to the page without a scroll animation.
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.rb_shipin:
                viewPager.setCurrentItem(1,false);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_quanzi_activity;
    }
}
