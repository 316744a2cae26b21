/*
 * Shows the details of one order, using the order number passed in the launching intent, and
 * offers the actions that fit the order's status. initData reads the number and calls getData.
 * getData posts it to the server, parses the reply on the network callback and posts all view
 * updates to App.handler. That step also stores the status, payment status, seller phone, courier
 * number and chat peer in fields. onClick reads those fields to decide what the bottom buttons do,
 * so each action reflects the last completed fetch. cheXiao and queRenShouHuo ask for confirmation
 * before sending a change, and an EventBus event re-runs getData.
 */
package com.example.yjf.tata.wode.dingdan;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Description: 订单详情页面
 */
public class WdDingDanXiangQingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_status;
    private TextView tv_kefu;
    private TextView tv_name_address;
    private TextView tv_phone_address;
    private TextView tv_xiangxi_address;
    private TextView tv_name;
    private TextView tv_danjia;
    private TextView tv_number;
    private TextView tv_shopname;
    private TextView tv_pay_price;
    private TextView tv_goods_name;
    private TextView tv_id;
    private TextView tv_order_number;
    private TextView tv_call;
    private TextView tv_time;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_lianxi;
    private TextView tv_beizhu;
    private RoundImageView riv_pic;
    /**
     * Comes from the intent extra and is reused by getData, the event refresh, both dialogs and
     * the screens started from onClick.
     */
    private String order_number;
    /**
     * Kept as received from the server and decrypted with AES.decrypt only when the call button is
     * pressed.
     */
    private String seller_phone;
    /**
     * The chat target. getData sets this and user_id, and the customer-service button reads them.
     */
    private String nick_name;
    private String user_id;
    /**
     * Status code string ("1" to "5") set by getData. It chooses both the button labels and what
     * onClick does.
     */
    private String order_status;
    private LinearLayout ll_bottom;
    /**
     * Appended to the tracking page URL when tv_two is pressed.
     */
    private String courier_number;
    /**
     * Read only when order_status is "5", where it picks the refund sub-state.
     */
    private String payment_status;

    @Override
    protected int initContentView() {
        return R.layout.wd_dingdanxiangqiang_activity;
    }

    @Override
    protected void initView() {
        // The back button and title sit inside the included title layout, so the lookup goes
        // through title_include first.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_kefu = (TextView) view.findViewById(R.id.tv_kefu);
        tv_name_address = (TextView) view.findViewById(R.id.tv_name_address);
        tv_phone_address = (TextView) view.findViewById(R.id.tv_phone_address);
        tv_xiangxi_address = (TextView) view.findViewById(R.id.tv_xiangxi_address);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_danjia = (TextView) view.findViewById(R.id.tv_danjia);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_id = (TextView) view.findViewById(R.id.tv_id);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_lianxi = (TextView) view.findViewById(R.id.tv_lianxi);
        tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
        // Hidden at start, and nothing in this class shows it again.
        tv_lianxi.setVisibility(View.GONE);
        riv_pic = (RoundImageView) view.findViewById(R.id.riv_pic);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // Registers onEvent with the default bus. onDestroy undoes this, so the bus does not keep
        // a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("订单详情");
        order_number = getIntent().getStringExtra("order_number");
        getData(order_number);
    }

    private void getData(String order_number) {
        // The progress dialog opened here is closed by either onError or onResponse, whatever the
        // reply contains.
        showProgressDialog(false);
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/showorderinfomation.do")
                .addParams("order_number",order_number)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Runs on the network callback, which is why every view change below is posted to
                // App.handler instead of being applied here.
                String json = response.body().string();
                // An empty body, unparsable JSON or a null content object leave all views and
                // fields as they were. json is still returned so onResponse closes the progress
                // dialog.
                if (!TextUtils.isEmpty(json)) {
                    WdDingDanContentBean wdDingDanContentBean = JsonUtil.parseJsonToBean(json, WdDingDanContentBean.class);
                    if (wdDingDanContentBean != null) {
                        WdDingDanContentBean.ContentBean content = wdDingDanContentBean.getContent();
                        if (content != null) {
                            // Fields are assigned inside this Runnable on the main thread, so
                            // onClick only sees new values after it has run.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String address_details = content.getAddress_details();//详细地址
                                    String user_phone = content.getUser_phone();//电话
                                    String shop_name = content.getShop_name();//商品名称
                                    courier_number = content.getCourier_number();//快递单号
                                    long order_time = content.getOrder_time();//下单时间
                                    String tt_number = content.getTt_number();
                                    nick_name = content.getNick_name();
                                    user_id = content.getUser_id();
                                    order_status = content.getOrder_status();
                                    payment_status = content.getPayment_status();

                                    // Maps status to label and buttons. For example, "2" makes
                                    // tv_one "确认收货" and tv_two "查看物流". That branch is the only
                                    // place that makes tv_two visible.
                                    if ("1".equals(order_status)) {
                                        //已付款
                                        tv_order_status.setText("已付款");
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_one.setText("退款");
                                    } else if ("2".equals(order_status)) {
                                        //已发货
                                        tv_order_status.setText("已发货");
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_two.setVisibility(View.VISIBLE);
                                        tv_one.setText("确认收货");
                                        tv_two.setText("查看物流");
                                    } else if ("3".equals(order_status)) {
                                        //未评价
                                        tv_order_status.setText("未评价");
                                        tv_one.setVisibility(View.VISIBLE);
                                        tv_one.setText("评价");
                                    } else if ("4".equals(order_status)) {
                                        //已完成
                                        tv_order_status.setText("已完成");
                                        // A finished order hides the whole bottom button bar.
                                        ll_bottom.setVisibility(View.GONE);
                                    } else if ("5".equals(order_status)) {
                                        // Refund orders take their label from payment_status. For
                                        // example, "2" shows tv_one as "撤销申请" so the request can
                                        // be withdrawn.
                                        if ("2".equals(payment_status)){
                                            //待退款
                                            tv_order_status.setText("待退款");
                                            tv_one.setVisibility(View.VISIBLE);
                                            tv_one.setText("撤销申请");
                                        }else if ("3".equals(payment_status)){
                                            //退款中
                                            tv_order_status.setText("退款中");
                                        }else if ("4".equals(payment_status)) {
                                            //已退款
                                            tv_order_status.setText("已退款");
                                            tv_one.setText("已退款");
                                        }else if ("5".equals(payment_status)) {
                                            //退款失败
                                            tv_order_status.setText("退款失败");
                                        }
                                    }
                                    String user_name = content.getUser_name();

                                    // Java string concatenation turns any null value into the text
                                    // "null" in these labels.
                                    tv_id.setText("买家ID：" + tt_number);
                                    tv_name_address.setText("收货人：" + user_name);
                                    String timeFormat = AppUtils.timeFormat(order_time);
                                    tv_time.setText("下单时间：" + timeFormat);
                                    tv_beizhu.setText("备注 : " + content.getBuyer_message());
                                    tv_order_number.setText("订单编号：" + order_number);
                                    String buyer_nike_name = content.getBuyer_nike_name();
                                    tv_name.setText("买家昵称：" + buyer_nike_name);
                                    String seller_shop_name = content.getSeller_shop_name();
                                    String user_prov = content.getUser_prov();
                                    String user_city = content.getUser_city();
                                    String user_coun = content.getUser_coun();
                                    seller_phone = content.getSeller_phone();
                                    // Province, city, county and street details are joined with no
                                    // separator.
                                    tv_xiangxi_address.setText("收货地址：" + user_prov + user_city + user_coun + address_details);
                                    tv_phone_address.setText(user_phone);
                                    tv_goods_name.setText(shop_name);
                                    tv_shopname.setText(seller_shop_name);
                                    String shop_price = content.getShop_price();
                                    // Prices are shown exactly as the server strings with a
                                    // currency sign, with no number formatting.
                                    tv_danjia.setText("￥" + shop_price);
                                    String num = content.getNum();
                                    tv_number.setText("X" + num);
                                    String pay_price = content.getPay_price();
                                    tv_pay_price.setText("￥" + pay_price);
                                    String shop_img = content.getShop_img();
                                    // The image is loaded only for a non-empty URL, and the tata
                                    // mipmap is shown while loading and on error.
                                    if (!TextUtils.isEmpty(shop_img)) {
                                        Glide.with(App.context).load(shop_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                                    }
                                }
                            });
                        }
                    }
                }
                // The return value goes to onResponse, which only closes the progress dialog.
                return json;
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure only the dialog closes, and the screen keeps whatever it showed
                // before.
                stopProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                stopProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_call:
                // Does nothing until a fetch has filled seller_phone. The stored value is
                // decrypted before being handed to CallPhone with a confirmation prompt.
                if (!TextUtils.isEmpty(seller_phone)) {
                    AppUtils.CallPhone(this,"是否拨打卖家电话", AES.decrypt(seller_phone));
                }
                break;
            case R.id.tv_two:
                // Acts only for shipped orders. It opens a tracking page for courier_number in an
                // external viewer through ACTION_VIEW.
                if ("2".equals(order_status)) {
                    //已发货
                    Uri uri = Uri.parse("https://m.kuaidi100.com/result.jsp?nu=" + courier_number);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case R.id.tv_one:
                // Uses the same status codes as getData. "1" opens the refund screen, "2" asks to
                // confirm receipt, "3" opens the rating screen and "5" may open the withdraw
                // dialog.
                if ("1".equals(order_status)) {
                    //退款
                    Intent intent = new Intent(this, TuiKuanActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                } else if ("2".equals(order_status)) {
                    //确认收货
                    queRenShouHuo(order_number);
                } else if ("3".equals(order_status)) {
                    //未评价
                    Intent intent = new Intent(this, GoodsPingJiaActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                } else if ("5".equals(order_status)){
                    // Refunded orders (payment_status "4") skip the dialog, and any other payment
                    // state opens it.
                    if (!"4".equals(payment_status)){
                        //未点已退款
                        cheXiao(order_number);
                    }
                }
                break;
            case R.id.tv_kefu:
                //客服
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(user_id);
                chatInfo.setChatName(nick_name);
                Intent intent = new Intent(App.context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // The activity is started from the application context rather than an Activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to withdraw the refund request. On confirm it posts request_refund "0" with the
     * device id and order number. A reply with code 200 shows the server message and closes the
     * dialog. The order details are not reloaded here.
     */
    private void cheXiao(String order_number) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否撤销申请？");
        // The dialog is shown at once, and its window is resized below.
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();//创建AlertDialog
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        // Sizes the dialog to four fifths of the screen width and half its height. For example, a
        // 1080×1920 screen gives 864×960 pixels.
        params.width = width * 4 / 5;
        params.height = hight / 2;
        dialog01.getWindow().setAttributes(params);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing and the dialog stays open.
                if (AppUtils.IsHaveInternet(WdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/updateorderrequestrefund.do")
                            .addParams("device_id",AppUtils.getId(WdDingDanXiangQingActivity.this))
                            .addParams("order_number",order_number)
                            .addParams("request_refund","0")
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            int code = callSuccessBean.getCode();
                                            String msg = callSuccessBean.getMsg();
                                            // Any other code, or an unparsable reply, leaves the
                                            // dialog open with no message, though onResponse still
                                            // closes the progress dialog.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog01.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return json;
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
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog01.dismiss();
            }
        });
        // With cancel disabled, only the confirm and cancel buttons close the dialog.
        dialog01.setCancelable(false);
        dialog01.show();//显示dialog
    }

    /**
     * Asks whether to confirm receipt. On confirm it posts order_status "3" for this order and, on
     * a 200 reply, moves straight to the rating screen.
     */
    private void queRenShouHuo(String order_number) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否确认收货？");
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();//创建AlertDialog
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width * 4 / 5;
        params.height = hight / 2;
        dialog01.getWindow().setAttributes(params);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.IsHaveInternet(WdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/userConfirmsReceipt.do")
                            .addParams("device_id",AppUtils.getId(WdDingDanXiangQingActivity.this))
                            .addParams("order_number",order_number)
                            .addParams("order_status","3")
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        // A null bean and a non-200 code are treated the same, and
                                        // the dialog stays open.
                                        if (callSuccessBean != null && 200 == callSuccessBean.getCode()) {
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This details page is not finished, so it remains
                                                    // behind the rating screen.
                                                    Intent intent = new Intent(WdDingDanXiangQingActivity.this, GoodsPingJiaActivity.class);
                                                    intent.putExtra("order_number",order_number);
                                                    startActivity(intent);
                                                    dialog01.dismiss();
                                                }
                                            });
                                        }
                                    }
                                    return json;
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
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();//显示dialog
    }

    /**
     * 刷新全部订单
     */

    public void onEvent(MyEvent myEvent) {
        // Only the event whose message is exactly "刷新全部订单" triggers a refetch of the same order,
        // and all other events are ignored.
        if (myEvent.getMsg().equals("刷新全部订单")) {
            getData(order_number);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
