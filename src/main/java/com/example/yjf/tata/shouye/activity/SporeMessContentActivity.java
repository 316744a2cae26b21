/*
 * Shows one request to join the user's activity and lets the user accept or refuse it. initData
 * takes the message id from the intent, and getDataFromNet loads the request. setData fills in the
 * applicant's details and uses trip_status to show either the accept/refuse buttons or a status
 * label. Accepting or refusing calls isAgree with "1" or "2", and a successful reply reloads the
 * details so the status label replaces the buttons. Both requests parse the reply inside
 * parseNetworkResponse and post the view work to App.handler.
 */
package com.example.yjf.tata.shouye.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.shouye.bean.SporeMessContentBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 描述: 活动消息详情 —— 谁申请加入了我的活动, 他填写的信息, 同意或拒绝 (extra: id 消息id)
 */
public class SporeMessContentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private CircleImageView ciHead;
    private TextView tvName, tvTripName, tvPhone, tvPeopleNum, tvCarNum, tvStartTime, tvIntroduce, tvState;
    private LinearLayout llNoOrOk;
    private TextView tvOk, tvNo;
    //消息id
    private String id;

    @Override
    protected int initContentView() {
        return R.layout.spore_mess_content_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvTripName = (TextView) view.findViewById(R.id.tvTripName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvPeopleNum = (TextView) view.findViewById(R.id.tvPeopleNum);
        tvCarNum = (TextView) view.findViewById(R.id.tvCarNum);
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvIntroduce = (TextView) view.findViewById(R.id.tvIntroduce);
        tvState = (TextView) view.findViewById(R.id.tvState);
        llNoOrOk = (LinearLayout) view.findViewById(R.id.llNoOrOk);
        tvOk = (TextView) view.findViewById(R.id.tvOk);
        tvNo = (TextView) view.findViewById(R.id.tvNo);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("活动消息详情");
        id = getIntent().getStringExtra("id");
        // Loaded once on entry; later loads happen only after a successful decision.
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvOk:
                isAgree("1");//同意
                break;
            case R.id.tvNo:
                isAgree("2");//拒绝
                break;
        }
    }

    //请求详情
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            // onError and onResponse both close the dialog, so every finished request dismisses
            // it.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/mesTripDetail.do")
                    .addParams("id", id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                // The bean is parsed here, and the view update is posted to
                                // App.handler in a Runnable instead of being done in this
                                // callback.
                                final SporeMessContentBean bean = JsonUtil.parseJsonToBean(jsonString, SporeMessContentBean.class);
                                if (bean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // HTTP_OK is 200, the success code this server uses.
                                            // Any other code, or missing content, shows the server
                                            // message instead.
                                            if (HttpURLConnection.HTTP_OK == bean.getCode() && bean.getContent() != null) {
                                                setData(bean.getContent());
                                            } else {
                                                showToastShort(bean.getMsg());
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw string is returned only to satisfy the callback; onResponse
                            // ignores it.
                            return jsonString;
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
        } else {
            // Without a connection no request is made, and the views keep their layout defaults.
            showToastShort("请检查网络连接");
        }
    }

    private void setData(SporeMessContentBean.ContentBean content) {
        // A missing head image leaves the view as it is. Otherwise the tata mipmap shows while
        // loading and if loading fails.
        if (!TextUtils.isEmpty(content.getHead_img())) {
            Picasso.with(App.context).load(content.getHead_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);
        }
        tvName.setText(content.getNick_name());
        tvTripName.setText("申请加入: " + content.getTrip_name());
        tvPhone.setText("联系电话: " + content.getUser_phone());
        tvPeopleNum.setText("人数: " + content.getPeople_num());
        tvCarNum.setText("车辆: " + content.getCar_num());
        tvStartTime.setText("出发时间: " + content.getStart_time());
        tvIntroduce.setText(content.getIntroduce());
        //状态码 0:待处理 1:已同意 2:已拒绝
        String trip_status = content.getTrip_status();
        // Any value other than "1" or "2", including null, counts as pending and shows the
        // buttons.
        if ("1".equals(trip_status)) {
            llNoOrOk.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("已同意");
        } else if ("2".equals(trip_status)) {
            llNoOrOk.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("已拒绝");
        } else {
            llNoOrOk.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
        }
    }

    //同意或拒绝
    private void isAgree(String trip_status) {
        if (AppUtils.IsHaveInternet(App.context)) {
            // Unlike getDataFromNet, this shows no progress dialog and no toast when there is no
            // connection.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/agreeOrRefuseJoinTrip.do")
                    .addParams("id", id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("trip_status", trip_status)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                final CallSuccessBean bean = JsonUtil.parseJsonToBean(jsonString, CallSuccessBean.class);
                                if (bean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a successful decision the details are fetched
                                            // again, and setData hides the buttons for status "1"
                                            // or "2". For example, pressing accept sends "1", the
                                            // reload returns trip_status "1", and the label shows
                                            // the agreed text.
                                            if (HttpURLConnection.HTTP_OK == bean.getCode()) {
                                                getDataFromNet();
                                            }
                                            // The server's message is shown for success and
                                            // failure codes alike.
                                            Toast.makeText(SporeMessContentActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return jsonString;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        }
    }
}
