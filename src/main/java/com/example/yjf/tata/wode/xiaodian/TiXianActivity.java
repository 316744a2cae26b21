/*
 * Shows the earnings-withdrawal screen. It sets the title and closes on the back button, and on
 * submit it opens BangDingYhkListActivity with the extra type set to "tixian".
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.wode.qianbao.BangDingYhkListActivity;

public class TiXianActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_tijiao;
    private TextView tv_quanbutixian;

    @Override
    protected int initContentView() {
        return R.layout.tixian_activity;
    }

    @Override
    protected void initView() {
        // The back button and the title are looked up inside the included title_include layout
        // rather than directly in the content view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        tv_quanbutixian = (TextView) view.findViewById(R.id.tv_quanbutixian);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_quanbutixian.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("提取收益");
    }

    @Override
    public void onClick(View v) {
        // Handles each click by view id; only the back and submit ids have a case.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:

                //去提现
                Intent intent = new Intent(this, BangDingYhkListActivity.class);
                // The bank-card row in TiXianFangShiActivity sends the same type extra, so both
                // screens open the card list the same way.
                intent.putExtra("type", "tixian");
                startActivity(intent);
                break;
        }
    }
}
