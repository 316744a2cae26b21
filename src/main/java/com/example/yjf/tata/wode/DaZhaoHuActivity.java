/*
 * Lets the user send a greeting message to another user whose ID arrives in the launching intent
 * under "follower_id". The BaseActivity hooks supply the layout, bind views and read that ID. The
 * confirm button then posts the callee ID, the stored own user_id and a message to the callUser
 * endpoint. The message is the trimmed typed text, or a default built from the stored nickname.
 * The raw reply is parsed into CallSuccessBean, and its outcome is posted to App.handler, which
 * shows a toast and finishes on code 200. The progress dialog shown before the request is
 * dismissed in onError or onResponse.
 */
package com.example.yjf.tata.wode;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * 打招呼Activity
 */

public class DaZhaoHuActivity extends BaseActivity {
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
    @BindView(R.id.et_dazhaohu)
    EditText etDazhaohu;
    @BindView(R.id.btn_que)
    Button btnQue;
    private String follower_id;

    @Override
    protected void initView() {
        // Fills every @BindView field and wires the two @OnClick ids to onViewClicked, so it must
        // run before any bound view is touched.
        ButterKnife.bind(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_da_zhao_hu;
    }

    @Override
    protected void initData() {
        // Read once here and used later as the callee's user_id when the confirm button is
        // pressed.
        follower_id = getIntent().getStringExtra("follower_id");

    }

    @Override
    protected void initListener() {

    }

    /**
     * Both the back area and the confirm button land here, and the view id decides which action
     * runs.
     */
    @OnClick({R.id.ll_common_back, R.id.btn_que})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.btn_que:
               /*
                caller_id：主叫用户ID
                user_id：被叫用户ID
                masg_text：招呼语*/
                dazhaohu(follower_id);
                break;
        }
    }

    /**
     * @param follower_id 打招呼
     */
    private void dazhaohu(String follower_id) {
        // The request is only built when a connection is reported, so without one the click shows
        // nothing.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            // For example, input "  hi  " is sent as "hi", while empty or whitespace-only input
            // becomes "我是" followed by the stored my_nick_name.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/callUser.do")
                    .addParams("user_id", follower_id)
                    .addParams("caller_id", PrefUtils.getParameter("user_id"))
                    .addParams("masg_text", TextUtils.isEmpty(etDazhaohu.getText().toString().trim()) ? "我是" + PrefUtils.getParameter("my_nick_name") : etDazhaohu.getText().toString().trim())
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read as a string only once, and that same string is
                            // returned to become the object handed to onResponse.
                            String network = response.body().string();
                            // An empty body, or JSON that parses to null, produces no toast and no
                            // finish, and only the dialog is dismissed.
                            if (!TextUtils.isEmpty(network)) {
                                CallSuccessBean object = JsonUtil.parseJsonToBean(network, CallSuccessBean.class);
                                if (object != null) {
                                    // Copied into a final local so the Runnable can read it.
                                    final int whCode = object.getCode();
                                    String msg = object.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == whCode) {
                                                showToastShort("成功向对方打了招呼");
                                                // The result is set before finish so the launching
                                                // activity receives result code 121212.
                                                setResult(121212);
                                                finish();
                                            } else {
                                                showToastShort(object.getMsg());
                                            }
                                        }
                                    });
                                }
                            }
                            return network;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Dismisses the dialog on failure, and the screen stays open so the
                            // user can retry.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }
}
