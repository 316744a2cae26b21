/*
 * Shows the end-of-live screen for a viewer. It reads a head image URL and a name from the
 * launching Intent's extras, fills the round avatar and the name label with them, and gives a back
 * control that finishes the activity.
 */
package com.example.yjf.tata.faxian.tencentlive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 直播结束界面
 */

public class ZhiBoEndActivity extends BaseActivity {

    /**左上角标题返回*/
    private LinearLayout ll_common_back;
    private CircleImageView ciHead;
    private TextView tvName;

    @Override
    protected void initView() {
        // Views are looked up once here. initListener and initData dereference these fields, so
        // both depend on initView having run first.
        ll_common_back = view.findViewById(R.id.ll_common_back);
        ciHead = view.findViewById(R.id.ciHead);
        tvName = view.findViewById(R.id.tvName);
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
        Intent intent = getIntent();
        String head = intent.getStringExtra("head_img");
        String name = intent.getStringExtra("content1");
        // A missing or empty extra leaves the layout's own default in place. Picasso shows the
        // tata image while loading and on failure.
        if (!TextUtils.isEmpty(head)) {

            Picasso.with(App.context).load(head)
                    .placeholder(R.mipmap.tata)
                    .error(R.mipmap.tata)
                    .into(ciHead);
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.zhubo_likai_pop_layout;
    }
}
