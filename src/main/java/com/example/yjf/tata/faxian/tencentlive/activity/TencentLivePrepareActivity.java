/*
 * Lets a user enter a live title and start broadcasting. startLive checks the trimmed title and
 * the connection, then sends the title to the server under the stored user_id. On code 200 it
 * opens TencentLiveChatActivity as the room creator and closes itself; any other code shows the
 * server's msg. The back button in the title bar just finishes.
 */
package com.example.yjf.tata.faxian.tencentlive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 描述: 开播准备 填写直播标题, 开播后以主播身份进入直播间
 */
public class TencentLivePrepareActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**直播标题*/
    private EditText etTitle;
    /**开始直播*/
    private TextView tvStartLive;

    @Override
    protected int initContentView() {
        return R.layout.tencent_live_prepare_activity;
    }

    @Override
    protected void initView() {
        // Both title-bar views sit inside the included title_include layout, so they are found
        // through it.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        etTitle = view.findViewById(R.id.etTitle);
        tvStartLive = view.findViewById(R.id.tvStartLive);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvStartLive.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sets the title bar's text for this screen.
        tv_common_title.setText("开启直播");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvStartLive:
                startLive();
                break;
        }
    }

    /**登记本场直播, 然后进直播间建房推流*/
    private void startLive() {
        // Trimming means a title of only spaces counts as empty and is rejected.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToastShort("请输入直播标题");
            return;
        }
        if (!AppUtils.IsHaveInternet(App.context)) {
            showToastShort("请检查网络连接");
            return;
        }
        // Dismissed in both onError and onResponse, so every finished request closes it.
        showProgressDialog(false);
        // Read once and kept final, so the callback passes the live screen the same id that was
        // sent here.
        final String user_id = PrefUtils.getParameter("user_id");
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/TencentCloud/modifyBroadcast.do")
                .addParams("user_id", user_id)
                .addParams("content", title)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The parse result is what onResponse receives as its Object.
                        return JsonUtil.parseJsonToBean(response.body().string(), CallSuccessBean.class);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                        showToastShort("请检查网络连接");
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                        CallSuccessBean bean = (CallSuccessBean) response;
                        // With no bean, nothing happens beyond closing the dialog: no toast and no
                        // navigation.
                        if (bean == null) {
                            return;
                        }
                        // A non-200 reply shows the server's own msg and keeps the user on this
                        // screen to try again.
                        if (200 != bean.getCode()) {
                            showToastShort(bean.getMsg());
                            return;
                        }
                        Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                        // createRoom true and zhubo_id set to the current user are the extras the
                        // live screen receives for a room this user creates.
                        intent.putExtra("createRoom", true);
                        intent.putExtra("zhubo_id", user_id);
                        startActivity(intent);
                        // Finishing removes this screen, so backing out of the live room does not
                        // return to the title form.
                        finish();
                    }
                });
    }
}
