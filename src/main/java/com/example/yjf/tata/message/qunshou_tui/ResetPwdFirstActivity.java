/*
 * First step of setting a new password. The user types the new password into a code-style input.
 * The confirm button then passes it, with the verification code from the launching intent, to
 * ResetPwdSecondActivity. That screen is started for a result, and when it reports success this
 * screen finishes too, so both steps close together.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.view.VerificationCodeInput;

/**
 * 修改密码第一个界面
 */
public class ResetPwdFirstActivity extends BaseActivity {


    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput input;
    @BindView(R.id.bt_que)
    Button btQue;
    /**
     * Read from the launching intent in initData and only passed on, never checked here.
     */
    private String yanzhengma = "";
    /**
     * Stays empty until the input reports it is complete, so a partly typed password counts as no
     * password.
     */
    private String newPwd = "";

    @Override
    protected void initView() {
        // Fills the @BindView fields; input and tvCommonTitle stay null until this runs, so
        // initListener and initData depend on it having run first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                newPwd = content;
                // Once the entry is complete the keyboard is hidden, so the confirm button is
                // visible.
                AppUtils.hideSoftKeyboard(ResetPwdFirstActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("设置密码");
        yanzhengma = getIntent().getStringExtra("yanzhengma");
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_reset_pwd_first;
    }


    @OnClick({R.id.ll_common_back, R.id.bt_que})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.bt_que:
                if (TextUtils.isEmpty(newPwd) || "".equals(newPwd)) {
                    showToastShort("请输入新的密码");
                    return;
                }
                Intent intent = new Intent(ResetPwdFirstActivity.this, ResetPwdSecondActivity.class);
                intent.putExtra("yanzhengma", yanzhengma);
                intent.putExtra("newPwd", newPwd);
                // Request code 123 is what onActivityResult matches.
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResetPwdSecondActivity sets 1234 only after the server accepts the password. Any other
        // outcome, such as backing out of the second screen, leaves this screen open so the
        // password can be typed again.
        if (requestCode == 123 && resultCode == 1234) {
            finish();
        }
    }
}
