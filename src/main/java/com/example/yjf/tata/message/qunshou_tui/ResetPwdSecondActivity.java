/*
 * Second step of setting a new password. It receives the verification code and the first password
 * from ResetPwdFirstActivity, then asks the user to type the password again. On confirm it checks
 * that both entries match and posts the user id, code and password to the server. A 200 reply sets
 * result 1234 and finishes, which also closes the first screen.
 */
package com.example.yjf.tata.message.qunshou_tui;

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
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.view.VerificationCodeInput;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码第二个界面
 */
public class ResetPwdSecondActivity extends BaseActivity {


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
    private String yanzhengma;
    /**
     * The first entry, compared with newPwdAgain before anything is sent.
     */
    private String newPwd;
    /**
     * Starts empty and is set only by the input's completion callback, so a partly typed
     * confirmation is refused.
     */
    private String newPwdAgain = "";

    @Override
    protected void initView() {
        // Fills the @BindView fields; input and tvCommonTitle are null until this runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                newPwdAgain = content;
                AppUtils.hideSoftKeyboard(ResetPwdSecondActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        //获取上一个界面的 验证码 和 新密码
        yanzhengma = getIntent().getStringExtra("yanzhengma");
        // The keys must match the extras put by ResetPwdFirstActivity, otherwise these stay null.
        newPwd = getIntent().getStringExtra("newPwd");

        tvCommonTitle.setText("确认密码");

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_reset_pwd_second;
    }


    @OnClick({R.id.ll_common_back, R.id.bt_que})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.bt_que:
                if (TextUtils.isEmpty(newPwdAgain) || "".equals(newPwdAgain)) {
                    showToastShort("请再次输入新的密码");
                    return;
                }
                //如果两次密码一致开始请求网络
                if (! newPwd.equals(newPwdAgain)) {
                    showToastShort("两次输入密码不一致");
                    return;
                }
                //开始网络请求
                showProgressDialog(false, "正在请求中...");
                Map<String, String> params = new HashMap<>();
                // The user id comes from stored preferences, not from the previous screen.
                params.put("user_id", PrefUtils.getParameter("user_id"));
                params.put("code_message", yanzhengma);
                // The two entries are equal here, so sending the second is the same as sending the
                // first.
                params.put("password", newPwdAgain);

                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/setNewPassword.do", params, BaseBean.class, new RequestCallBack<BaseBean>() {
                    @Override
                    public void requestSuccess(BaseBean baseBean) {
                        stopProgressDialog();
                        // Only code 200 counts as success. Result 1234 makes ResetPwdFirstActivity
                        // finish as well; any other code keeps this screen open.
                        if (baseBean.getCode() == 200) {
                            setResult(1234);
                            finish();
                        }
                        // The server's message is shown for success and failure alike.
                        showToastShort(baseBean.getMsg());

                    }

                    @Override
                    public void requestError(String message, int code) {
                        // An error only closes the dialog: no message is shown and the screen
                        // stays open for another try.
                        stopProgressDialog();
                    }
                });


                break;
        }
    }
}
