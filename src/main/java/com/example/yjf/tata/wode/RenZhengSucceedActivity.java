/*
 * Shows the signed-in user's verified real name and ID number, fetched once when the screen opens.
 * getData checks connectivity, shows a progress dialog and sends a GET with the stored user_id.
 * The body is parsed in parseNetworkResponse, and the two labels are filled from a Runnable posted
 * to App.handler. onError and onResponse only close the dialog, so both outcomes end the loading
 * state.
 */
package com.example.yjf.tata.wode;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.RenZhengSucceedBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RenZhengSucceedActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_number;
    private TextView tv_name;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("设置");
        getData();
    }

    private void getData() {

        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
        // Without a connection no request is sent and no dialog or message appears, so the labels
        // keep their layout text.
        if (haveInternet) {
            showProgressDialog(false);
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8082/tt/userInfo/countAuthentication.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // An OkHttp body can be read only once, so this string is both parsed
                            // here and returned for onResponse, which ignores it.
                            final String resultJson = response.body().string();
                            if (!TextUtils.isEmpty(resultJson)) {
                                final RenZhengSucceedBean renZhengSucceedBean = JsonUtil.parseJsonToBean(resultJson, RenZhengSucceedBean.class);
                                // An empty body, a null bean or any code other than 200 leaves the
                                // labels untouched; the dialog is still closed in onResponse.
                                if (renZhengSucceedBean != null && 200 == renZhengSucceedBean.getCode()) {
                                    // parseNetworkResponse runs on the HTTP library's worker
                                    // thread, so the label writes are posted through App.handler
                                    // rather than made here.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            RenZhengSucceedBean.ContentBean content = renZhengSucceedBean.getContent();
                                            // A missing content object leaves both labels as they
                                            // are; a null field inside it shows as the text null
                                            // after its prefix, since Java string concatenation
                                            // turns null into that word.
                                            if (content != null) {

                                                String idNumber = content.getId_number();
                                                String name = content.getApplicant_name();
                                                tv_name.setText("真实姓名:" + name);
                                                tv_number.setText("身份证号:" + idNumber);
                                            }
                                        }
                                    });
                                }
                            }
                            return resultJson;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Closing the dialog in both callbacks keeps it from staying up after
                            // a failed request.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.renzheng_succeed_activity;
    }
}
