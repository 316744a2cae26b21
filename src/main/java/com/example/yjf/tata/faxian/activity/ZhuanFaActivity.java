/*
 * Shows a screen for forwarding an item to the circle. initData reads the item's title, text,
 * image and ids from the launching Intent and fills the preview. The user types an optional
 * comment and picks a visibility in the radio group, which sets the shared quanxian field. Tapping
 * the send label posts all of this to the server. The reply is parsed on the HTTP callback thread,
 * and only a 200 code is passed to the main thread to show a toast and close the screen.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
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
 *    转发
 */
public class ZhuanFaActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener {

    private TextView tv_common_title;
    private LinearLayout ll_common_back;
    private RoundImageView riv_head;
    private TextView tv_title;
    private TextView tv_content;
    private RadioGroup rg_all;
    private TextView tvRemark;
    /**
     * Visibility flag sent as is_public. It starts at "0", which matches the rb_dt choice, and
     * only onCheckedChanged changes it.
     */
    private String quanxian = "0";
    private String forward_type;
    private String title;
    private String forward_info_id;
    /**
     * The forwarded item's text, from the Intent extra "conent". sendData sends it as the
     * "address" param; its own parameter of the same name shadows this field.
     */
    private String conent;
    private String image;
    private String forward_user_id;
    private EditText et_title;

    @Override
    protected void initView() {
        tvRemark = view.findViewById(R.id.tvRemark);
        tv_common_title = view.findViewById(R.id.tv_common_title);
        ll_common_back = view.findViewById(R.id.ll_common_back);
        riv_head = view.findViewById(R.id.riv_head);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        rg_all = view.findViewById(R.id.rg_all);
        et_title = view.findViewById(R.id.et_title);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        rg_all.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        forward_type = intent.getStringExtra("forward_type");
        title = intent.getStringExtra("title");
        forward_info_id = intent.getStringExtra("forward_info_id");
        conent = intent.getStringExtra("conent");
        image = intent.getStringExtra("image");
        forward_user_id = intent.getStringExtra("forward_user_id");
        // A null or empty image URL hides the avatar instead of loading it, so the preview shows
        // only title and text.
        if(!TextUtils.isEmpty(image)){
            Glide.with(this).load(image).into(riv_head);
        }else {
            riv_head.setVisibility(View.GONE);
        }
        tvRemark.setText("发送");
        tv_common_title.setText("转发");
        tv_content.setText(conent);
        tv_title.setText(title);
        tvRemark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                // Passes the typed comment, which may be empty; sendData turns an empty value into
                // "".
                sendData(et_title.getText().toString());
                break;

        }
    }

    /**
     * Sends only when AppUtils reports a connection; with no connection the tap does nothing.
     * Inside, the unqualified conent is the typed comment, and this.conent is the forwarded text.
     */
    private void sendData(String  conent) {
        if(AppUtils.IsHaveInternet(App.context)){
            // A null image is sent as "" so multi_graph is always present; the other Intent extras
            // are sent as received.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/forwardcirclefriends.do")
                    .addParams("circle_id", "1")
                    .addParams("title", TextUtils.isEmpty(conent) ?"":conent)
                    .addParams("forward_title", title)
                    .addParams("address", this.conent)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("is_public", quanxian)
                    .addParams("multi_graph",image == null ? "" : image)
                    .addParams("forward_user_id",forward_user_id)
                    .addParams("forward_type",forward_type)
                    .addParams("forward_info_id",forward_info_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once, so it is read here; the returned
                            // string becomes the argument to onResponse.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                               CallSuccessBean fisrtListVo = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if(fisrtListVo != null){
                                    final int code = fisrtListVo.getCode();
                                      final  String msg = fisrtListVo.getMsg();
                                    // parseNetworkResponse runs off the UI thread, so the toast
                                    // and finish() are posted to App.handler.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 closes the screen; any other code
                                            // leaves it open with no message.
                                            if(200 ==code){
                                                showToastShort(msg);
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Dismisses the progress dialog on failure, as onResponse does on
                            // success, so it ends either way.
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than rb_dt or rb_gc leaves the previous visibility unchanged.
        switch (checkedId){
            case R.id.rb_dt:
                quanxian = "0";
                break;
            case R.id.rb_gc:
                quanxian = "1";
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.zhuanfa_activity;
    }
}
