/*
 * Shows one order from the seller's side and offers actions that depend on its status. Each time
 * the screen resumes, getData posts the "order_number" extra from the launching Intent, parses the
 * reply into WdDingDanContentBean and fills the views. It also stores the buyer phone, courier
 * number, order number and both status codes in fields. onClick reads those fields later to decide
 * what the two action buttons do, so before the first reply arrives the status-dependent buttons
 * do nothing. The refund path opens a confirmation dialog that posts a second request and, on code
 * 200, posts a sticky MyEvent.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 订单详情
 */
public class XdDingDanXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_status;
    private TextView tv_xiangxi_address;
    private TextView tv_danjia;
    private TextView tv_number;
    private TextView tv_kefu;
    private TextView tv_name_address;
    private TextView tv_phone_address;
    private TextView tv_name;
    private TextView tv_lianxi;
    private TextView tv_pay_price;
    private TextView tv_goods_name;
    private TextView tv_shopname;
    private TextView tv_id;
    private TextView tv_order_number;
    private TextView tv_call;
    private TextView tv_time;
    private TextView tv_one;
    private TextView tv_two;
    //用户电话、商家电话、快递单号、订单编号
    private String user_phone;
    /**
     * Read only when the status is "2", to build the tracking query; null until getData's reply
     * has been applied.
     */
    private String courier_number;
    private String order_number;
    /**
     * Status code string from the server. It is compared with "1", "2", "3" and "5" both in
     * getData and in onClick, and the two sets of checks must stay in step so each button's label
     * matches the action its click runs.
     */
    private String order_status;
    /**
     * Consulted only when order_status is "5"; only the values "2" and "4" are acted on.
     */
    private String payment_status;
    private RoundImageView riv_pic;
    private RelativeLayout rl_kefu;
    private String seller_phone;

    @Override
    protected int initContentView() {

        return R.layout.wd_dingdanxiangqiang_activity;
    }

    @Override
    protected void initView() {
        // The back button and the title sit inside the included title bar, so they are looked up
        // through the title_include view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        // The status label, the customer-service row and the shop name are hidden here, and
        // nothing later in this class makes them visible again.
        tv_order_status.setVisibility(View.GONE);
        tv_kefu = (TextView) view.findViewById(R.id.tv_kefu);
        tv_name_address = (TextView) view.findViewById(R.id.tv_name_address);
        tv_phone_address = (TextView) view.findViewById(R.id.tv_phone_address);
        tv_xiangxi_address = (TextView) view.findViewById(R.id.tv_xiangxi_address);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        rl_kefu = (RelativeLayout) view.findViewById(R.id.rl_kefu);
        rl_kefu.setVisibility(View.GONE);
        tv_danjia = (TextView) view.findViewById(R.id.tv_danjia);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_lianxi = (TextView) view.findViewById(R.id.tv_lianxi);
        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        tv_shopname.setVisibility(View.GONE);
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_id = (TextView) view.findViewById(R.id.tv_id);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        riv_pic= (RoundImageView) view.findViewById(R.id.riv_pic);
    }

    @Override
    protected void initListener() {
        // Every view registered here is routed to this activity's onClick, which switches on the
        // view id.
        ll_common_back.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_lianxi.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the fixed title is set here; the order itself is loaded in onResume.
        tv_common_title.setText("订单详情");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refetches the order each time the screen comes back
        // to the foreground, for example after FaHuoActivity or TuiKuanXiangQingActivity closes,
        // so the labels and fields reflect the latest status.
        getData();
    }

    private void getData() {
        // The progress dialog is closed by onError or onResponse, whichever ends the request.
        showProgressDialog(false);
        // The order number is taken from the Intent extra, not from the field, because the field
        // stays empty until this reply has been parsed.
        OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_order/showorderinfomation.do").addParams("order_number", getIntent().getStringExtra("order_number")).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The body is read once, parsed and applied inside this method. The same string is
                // returned, so onResponse receives it but does not use it.
                String string = response.body().string();
                // An empty body, an unparseable reply or a missing content object skips the update
                // without any message, and the views keep whatever they showed before.
                if (!TextUtils.isEmpty(string)) {
                    WdDingDanContentBean wdDingDanContentBean = JsonUtil.parseJsonToBean(string, WdDingDanContentBean.class);
                    if (wdDingDanContentBean != null) {
                        final WdDingDanContentBean.ContentBean content = wdDingDanContentBean.getContent();
                        if (content != null) {
                            // View changes are wrapped in a Runnable posted to App.handler instead
                            // of being made directly inside parseNetworkResponse.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String address_details = content.getAddress_details();
                                    user_phone = content.getUser_phone();
                                    courier_number = content.getCourier_number();
                                    String shop_name = content.getShop_name();
                                    long order_time = content.getOrder_time();
                                    String tt_number = content.getTt_number();
                                    order_status = content.getOrder_status();
                                    order_number = content.getOrder_number();
                                    payment_status = content.getPayment_status();
                                    // Sets the labels and visibility of the two action buttons,
                                    // and onClick repeats the same checks to pick the matching
                                    // action. For example, status "2" gives tv_two the tracking
                                    // action and tv_one the buyer call. Buttons are only ever made
                                    // visible here, so a status outside these branches leaves them
                                    // as the layout or an earlier reply left them.
                                    if("1".equals(order_status)){//待发货
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_two.setVisibility(View.VISIBLE);
                                        tv_one.setText("去发货");
                                        tv_two.setText("退款");
                                    }else if("2".equals(order_status)){//已发货
                                        tv_two.setVisibility(View.VISIBLE);
                                        tv_two.setText("查看物流");
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_one.setText("联系买家");
                                    }else if("3".equals(order_status)){
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_one.setText("联系买家");
                                    }else if("5".equals(order_status)){//退款/售后
                                        // Within status "5", the payment status picks the labels.
                                        // In onClick, only payment status "2" gives tv_one an
                                        // action, while tv_two calls the buyer in both cases.
                                        if("2".equals(payment_status)){
                                            tv_one.setVisibility(View.VISIBLE);
                                            tv_one.setText("退款详情");
                                            tv_two.setVisibility(View.VISIBLE);
                                            tv_two.setText("联系买家");
                                        }else if("4".equals(payment_status)){//已退款
                                            tv_one.setVisibility(View.VISIBLE);
                                            tv_one.setText("已退款");
                                            tv_two.setVisibility(View.VISIBLE);
                                            tv_two.setText("联系买家");
                                        }
                                    }
                                    String user_name = content.getUser_name();
                                    // Values are joined by string concatenation, so a null field
                                    // from the bean shows as the text "null" after its prefix.
                                    tv_id.setText("买家ID：" + tt_number);
                                    tv_name_address.setText("收货人：" + user_name);
                                    String s = AppUtils.timeFormat(order_time);
                                    tv_time.setText("下单时间：" + s);
                                    tv_order_number.setText("订单编号：" + order_number);
                                    String buyer_nike_name = content.getBuyer_nike_name();
                                    tv_name.setText("买家昵称：" + buyer_nike_name);
                                    String seller_shop_name = content.getSeller_shop_name();
                                    String user_prov = content.getUser_prov();
                                    String user_city = content.getUser_city();
                                    String user_coun = content.getUser_coun();
                                    seller_phone = content.getSeller_phone();
                                    // The four parts user_prov, user_city, user_coun and
                                    // address_details are joined with no separator. For example,
                                    // "A", "B", "C" and "D" become "ABCD" after the prefix.
                                    tv_xiangxi_address.setText("收货地址：" + user_prov + user_city + user_coun + address_details);
                                    tv_phone_address.setText(user_phone);
                                    tv_goods_name.setText(shop_name);
                                    tv_shopname.setText(seller_shop_name);
                                    String shop_price = content.getShop_price();
                                    // Prices are shown exactly as the server sends them, with a
                                    // currency sign prepended and no rounding or formatting.
                                    tv_danjia.setText("￥"+shop_price);
                                    String num = content.getNum();
                                    tv_number.setText("X"+num);
                                    String pay_price = content.getPay_price();
                                    tv_pay_price.setText("￥"+pay_price);
                                    String shop_img = content.getShop_img();
                                    // The image loads only for a non-empty URL; otherwise riv_pic
                                    // keeps its current content. The tata mipmap is shown while
                                    // loading and again if loading fails.
                                    if(!TextUtils.isEmpty(shop_img)){
                                        Glide.with(App.context)
                                                .load(shop_img)
                                                .placeholder(R.mipmap.tata)
                                                .error(R.mipmap.tata)
                                                .into(riv_pic);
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
                // A failed request only closes the progress dialog; no message is shown, and the
                // previous field values and views stay in place.
                stopProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                // By the time this runs, parseNetworkResponse has already queued the view update,
                // so only the progress dialog is closed here.
                stopProgressDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back://返回
                finish();
                break;
            case R.id.tv_lianxi:
                // user_phone is empty until getData has filled it, so the call prompt is skipped
                // instead of being offered with no number.
                if(!TextUtils.isEmpty(user_phone)){
                    AppUtils.CallPhone(this,"是否拨打买家电话",user_phone);
                }
                break;
            // The same status checks as in getData decide this button's action. Status "1" opens
            // the shipping screen with the stored order number.
            case R.id.tv_one:
                if("1".equals(order_status)){
                    Intent intent = new Intent(this, FaHuoActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                }else if("2".equals(order_status) || "3".equals(order_status)){
                    if(!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this,"是否拨打买家电话",user_phone);
                    }
                }else if("5".equals(order_status)){
                    // For status "5", only payment status "2" opens the refund detail screen.
                    if("2".equals(payment_status)){//查看退款详情
                        Intent intent = new Intent(this, TuiKuanXiangQingActivity.class);
                        intent.putExtra("order_number",order_number);
                        startActivity(intent);
                    }
                }
                break;
            // tv_two: status "1" asks to confirm a refund, "2" opens tracking, and "3" or "5"
            // offers a call to the buyer.
            case R.id.tv_two:
                if("1".equals(order_status)){
                    // The order_number field is passed, so it must come from a reply that has
                    // already been applied.
                    tishi("是否确认退款",order_number);
                }else if("2".equals(order_status)){
                    // The courier number is appended to the query without encoding and opened by
                    // whatever app handles ACTION_VIEW for this URI.
                    Uri uri = Uri.parse("https://m.kuaidi100.com/result.jsp?nu="+courier_number);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else if("3".equals(order_status)){
                    if(!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this,"是否拨打买家电话",user_phone);
                    }
                }else if("5".equals(order_status)){
                    if(!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this,"是否拨打买家电话",user_phone);
                    }
                }
                break;
        }
    }

    //退款确认提示框
    private void tishi(String str, final String order_number) {
        // Builds a custom dialog from the wenxintishi layout with str as its message. Confirming
        // sends the refund request for order_number, and cancelling only closes the dialog.
        final View inflate2 = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) inflate2.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) inflate2.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) inflate2.findViewById(R.id.tv_quxiao);
        tv_content.setText(str);
        // The dialog uses R.style.Dialog and is shown at once; its window is then resized below.
        final AlertDialog dialog2 = new AlertDialog.Builder(this, R.style.Dialog).setView(inflate2).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window dialogWindow = dialog2.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Integer arithmetic that multiplies before dividing. On a 1080x1920 screen the dialog
        // becomes 1080*4/5 = 864 px wide and 1920/2 = 960 px high; the (int) casts change nothing.
        p.width = (int) (width * 4 / 5); // 宽度设置为屏幕宽度4/5
        p.height = (int) (height / 2); // 高度设置为屏幕高度1/2
        dialog2.getWindow().setAttributes(p); // 设置生效
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click does nothing and the dialog stays open. Otherwise
                // the device id and the order number are posted.
                if (AppUtils.IsHaveInternet(XdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_order/merchant_user.do").addParams("device_id", AppUtils.getId(XdDingDanXiangQingActivity.this)).addParams("order_number", order_number).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // Only code 200 shows the server message, closes the dialog
                                    // and posts the event. postSticky keeps the event stored in
                                    // EventBus, so subscribers that register later still receive
                                    // it. Any other code, or an unparseable reply, leaves the
                                    // dialog open without a message.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                dialog2.dismiss();
                                                EventBus.getDefault().postSticky(new MyEvent("退款成功,通知刷新"));
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure only the progress dialog closes, and the confirmation
                            // stays open so the user can retry or cancel.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // The back key cannot close the dialog, and because it is not cancelable, touches outside
        // it do not close it either. It ends only through the cancel button or a successful refund
        // reply.
        dialog2.setCancelable(false);
        dialog2.show();
    }
}
