/*
 * Entry screen for opening a shop. It shows the agreement checkbox, opens the agreement text in
 * CommonWebActivity, and moves on to the identity-upload screen only when the box is ticked.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.utils.PrefUtils;

public class XiaoDianRenZhengActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private CheckBox rb_xieyi;
    private TextView tv_shenqing;
    private TextView tv_xieyi;
    private String user_id;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        tv_shenqing = (TextView) view.findViewById(R.id.tv_shenqing);
        tv_xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        rb_xieyi = (CheckBox) view.findViewById(R.id.rb_xieyi);

    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_renzheng_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        tv_shenqing.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        user_id = PrefUtils.getString(App.context, "user_id", "");
        tv_common_title.setText("开通小店申请 ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_shenqing:
                // Only a ticked checkbox lets the user continue; otherwise a toast asks them to
                // read and accept the agreement.
                boolean checked = rb_xieyi.isChecked();
                if (checked) {
                    nextActivity();
                } else {
                    showToastShort("请阅读并同意《沓沓商品分享协议》");
                }
                break;
            case R.id.tv_xieyi:
                // The url and type extras are read by CommonWebActivity, which decides how the
                // page is shown.
                Intent intent = new Intent(App.context, CommonWebActivity.class);
                intent.putExtra("url", "http://www.agreement.example:89/cms/wap/agreement/recruit_rule");
                intent.putExtra("type", "xiaodianzhaomu");
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts the upload screen with type "xiaodian" and finishes this one, so pressing back from
     * the next screen does not return here.
     */
    private void nextActivity() {
        Intent intent = new Intent(this, ShangChuanShenFenActivity.class);
        intent.putExtra("type", "xiaodian");
        startActivity(intent);
        finish();
    }
}
