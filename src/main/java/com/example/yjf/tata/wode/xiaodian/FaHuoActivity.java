/*
 * Shows one order's details to the seller and submits the courier details that mark it shipped.
 * initData reads order_number from the launching Intent, keeps it in a field and POSTs it to the
 * order-details endpoint. The response is parsed inside parseNetworkResponse, and view updates are
 * posted to App.handler. Tapping tv_fahuo runs fahuo, which checks both entry fields and the
 * connection, then POSTs the same stored order_number with the courier number and company. A 200
 * code closes the screen and toasts the server message; each request shows a progress dialog that
 * onError or onResponse stops.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class FaHuoActivity extends BaseActivity  implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_danhao;
    private EditText et_gongsi;
    private ImageView iv_saoyisao;
    private ImageView iv_gongsi;
    private TextView tv_danhao;
    private TextView tv_name;
    private TextView tv_name_maijia;
    private TextView tv_danjia;
    private TextView tv_shuliang;
    private TextView tv_zongjia;
    private TextView tv_fahuo;
    private RoundImageView riv_pic;
    /**
     * Set once in initData from the Intent extra and reused by fahuo, so shipping is submitted for
     * the same order whose details are displayed; it is null if the extra was absent.
     */
    private String order_number;

    @Override
    protected int initContentView() {
        return R.layout.dingdan_fahuo_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live inside the included title bar, so they are looked up
        // under title_include rather than directly on the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_danhao = (EditText)view.findViewById(R.id.et_danhao);
        et_gongsi = (EditText)view.findViewById(R.id.et_gongsi);
        iv_saoyisao = (ImageView)view.findViewById(R.id.iv_saoyisao);
        iv_gongsi = (ImageView)view.findViewById(R.id.iv_gongsi);
        tv_danhao = (TextView)view.findViewById(R.id.tv_danhao);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_name_maijia = (TextView)view.findViewById(R.id.tv_name_maijia);
        tv_danjia = (TextView)view.findViewById(R.id.tv_danjia);
        tv_shuliang = (TextView)view.findViewById(R.id.tv_shuliang);
        tv_zongjia = (TextView)view.findViewById(R.id.tv_zongjia);
        tv_fahuo = (TextView) view.findViewById(R.id.tv_fahuo);

        riv_pic = (RoundImageView)view.findViewById(R.id.riv_pic);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fahuo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       order_number = getIntent().getStringExtra("order_number");
        // The order number is passed as a parameter and also kept in the field, because the
        // callback below displays the parameter value in tv_danhao.
        getData(order_number);
        tv_common_title.setText("发货");
    }

    /**
     * 请求数据
     * @param order_number
     */
    private void getData(final String order_number) {
        // The dialog stays up until onError or onResponse calls stopProgressDialog, so each
        // outcome of the request has to stop it.
        showProgressDialog(false);

        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_order/showorderinfomation.do")
                //订单号
                .addParams("order_number",order_number)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The response body can be read only once, so it is kept in a local,
                        // parsed here and returned as the callback result.
                        final String string = response.body().string();

                        // An empty body, a null bean or null content leaves every field unfilled;
                        // onResponse still stops the dialog.
                        if (!TextUtils.isEmpty(string)){
                            WdDingDanContentBean wdDingDanContentBean = JsonUtil.parseJsonToBean(string, WdDingDanContentBean.class);
                            if (wdDingDanContentBean != null) {
                                final WdDingDanContentBean.ContentBean content = wdDingDanContentBean.getContent();
                                if (content != null) {
                                    // All view updates run in the Runnable posted to App.handler,
                                    // not directly in parseNetworkResponse where the body was
                                    // read.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //订单
                                            final String shop_name = content.getShop_name();
                                            tv_name.setText(shop_name);
                                            final String shop_price = content.getShop_price();
                                            // The server price string is shown as is after the
                                            // yuan sign, e.g. "12.50" becomes "￥12.50".
                                            tv_danjia.setText("￥"+shop_price);
                                            final String buyer_nike_name = content.getBuyer_nike_name();
                                            tv_name_maijia.setText("买家昵称："+buyer_nike_name);
                                            final String num = content.getNum();
                                            tv_shuliang.setText("X"+num);
                                            final String pay_price = content.getPay_price();
                                            // Unlike the other fields, the displayed order number
                                            // comes from the request parameter, not from the
                                            // response.
                                            tv_danhao.setText(order_number);

                                            // The total comes from the server's pay_price and is
                                            // not computed from unit price times quantity; num "2"
                                            // and pay_price "30" give "共2件商品,合计 ¥30".
                                            tv_zongjia.setText("共"+num+"件商品,合计 ¥"+pay_price);

                                            String shop_img = content.getShop_img();
                                            // With no image URL no load is started; otherwise the
                                            // tata mipmap shows while loading and replaces the
                                            // image if the load fails.
                                            if(!TextUtils.isEmpty(shop_img)){
                                                Glide.with(App.context).load(shop_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                                            }
                                        }
                                    });
                                }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fahuo:
                fahuo();
                break;
        }
    }

    /**
     * Validates the two entry fields, then submits the order number, courier number and courier
     * company as one POST.
     */
    private void fahuo() {
        String danhao = et_danhao.getText().toString();
        String gongsi = et_gongsi.getText().toString();
        // The tracking number is checked before the company, so with both empty only the first
        // prompt appears; text made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(danhao)) {
            Toast.makeText(this, "请填写快递单号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gongsi)) {
            Toast.makeText(this, "请填写快递公司！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is built only when AppUtils reports a connection; otherwise the method ends
        // here with no dialog shown.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_order/merchantshipping.do")
                    .addParams("order_number", order_number)
                    .addParams("courier_number", danhao)
                    .addParams("courier_company", gongsi)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String string = response.body().string();
                            if (!TextUtils.isEmpty(string)){
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    //code
                                    final int code = callSuccessBean.getCode();
                                    //消息
                                    final String msg = callSuccessBean.getMsg();
                                    // Only code 200 acts. Any other code or a null bean leaves the
                                    // screen open and does not use msg, while onResponse still
                                    // stops the dialog.
                                    if (200 == code){
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                // finish runs first and the server message is
                                                // toasted as the screen closes.
                                                finish();
                                                showToastShort(msg);
                                            }
                                        });
                                    }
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



}
