/*
 * Shows a streamer's summary after a broadcast ends. On load it posts the stored user_id to the
 * end-broadcast endpoint and fills the viewer count, coins earned and earnings from the reply. The
 * activity is its own click listener: the back icon finishes it and the wallet icon opens
 * WdQianBaoActivity. Views found in initView are used both by initListener and by the posted
 * update, so initView has to run before either.
 */
package com.example.yjf.tata.faxian.tencentlive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhuBoExitBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.WdQianBaoActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class ZhuBoZhiBoEndActivity extends BaseActivity implements View.OnClickListener{


    private ImageView iv_common_back;
    /**钱包入口*/
    private ImageView iv_common_wallet;
    /**观看人数*/
    private TextView tvPeopleNum;
    /**获得U豆*/
    private TextView tvYouNum;
    /**收益金额*/
    private TextView tvMoney;

    @Override
    protected void initView() {
        iv_common_wallet = view.findViewById(R.id.iv_common_wallet);
        iv_common_back = view.findViewById(R.id.iv_common_back);
        tvPeopleNum = view.findViewById(R.id.tvPeopleNum);
        tvYouNum = view.findViewById(R.id.tvYouNum);
        tvMoney = view.findViewById(R.id.tvMoney);
    }

    @Override
    protected void initListener() {
        iv_common_wallet.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {

            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_common_wallet:
                openActivity(WdQianBaoActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {

        // The summary is requested each time initData runs, with no cached copy. Without a
        // connection the three labels keep their layout defaults.
        getDataFromNet();
    }

    /**从网络上获取数据*/
    private void getDataFromNet() {

        /**检测是否联网*/
        if (AppUtils.IsHaveInternet(App.context)) {
            // The progress dialog is opened only when a request is actually made. Whichever of
            // onError or onResponse ends the request closes it.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/endBroadcast.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))//用户ID
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Parsing and the code check happen here. onResponse receives only the
                            // raw string returned at the end, and all it does is close the dialog.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {

                                final ZhuBoExitBean zhuBoExitBean = JsonUtil.parseJsonToBean(string, ZhuBoExitBean.class);
                                if (zhuBoExitBean != null) {
                                    final int code = zhuBoExitBean.getCode();
                                    // The labels are written inside a Runnable posted to
                                    // App.handler, not directly in this callback. code is copied
                                    // to a final local so the Runnable can read it.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Any code other than 200, or a null content, leaves
                                            // all three labels untouched.
                                            if (200 == code) {
                                                ZhuBoExitBean.ContentBean content = zhuBoExitBean.getContent();
                                                if (content != null) {
                                                    String browse = content.getBrowse();
                                                    String master_coin = content.getMaster_coin();
                                                    String pay_price = content.getPay_price();

                                                    // Each field is set only when non-empty and is
                                                    // decorated as text. For example, browse "35" shows
                                                    // "35人" and pay_price "8.00" shows "¥8.00", while
                                                    // master_coin is shown as is.
                                                    if (!TextUtils.isEmpty(browse)) {
                                                        tvPeopleNum.setText(browse+"人");
                                                    }
                                                    if (!TextUtils.isEmpty(master_coin)) {
                                                        tvYouNum.setText(master_coin);
                                                    }
                                                    if (!TextUtils.isEmpty(pay_price)) {
                                                        tvMoney.setText("¥"+pay_price);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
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
    protected int initContentView() {
        return R.layout.zhubo_likai_layout;
    }
}
