/*
 * Shows an order confirmation screen for one goods item and turns it into a server order followed
 * by a payment screen. initData reads goods_id from the launching Intent and user_id from
 * preferences, and getData posts them to the order-info endpoint. The response fills the goods,
 * price, stock and address views and stores those values in fields. The user can change the
 * quantity, whose total is recomputed from shop_price, or pick an address through
 * DiZhiListActivity, which returns into onActivityResult under request code 111. Tapping buy sends
 * the stored fields to the add-order endpoint and opens AppPay with the returned order number.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.jifen.view.NumberPickerViewTwo;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.EditTextIsCoverUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.QueRenDingDanBean;
import com.example.yjf.tata.wode.xiaodian.bean.TiJiaoBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 确认订单Activity
 */

public class QueRenDingDanActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_buy;
    private RelativeLayout rl_add_dizhi;
    private TextView tvTitle;
    private LinearLayout llBack;
    private LinearLayout ll_genghuan_dizhi;
    private EditText et_liuyan;
    private NumberPickerViewTwo numberPickerView;
    private RoundImageView riv_pic;
    private TextView tv_name;
    private TextView tv_danjia;
    private TextView tv_price;
    /**
     * Read from preferences with an empty default, so a missing login sends an empty user_id to
     * both endpoints.
     */
    private String user_id;
    private String goods_id;
    /**
     * Stays null until the info response arrives, so the quantity listener shows no total before
     * then.
     */
    private String shop_price;
    private String shop_url;
    private String store_name;
    private String shop_name;
    private TextView tv_name_address;
    private TextView tv_phone_address;
    private TextView tv_xiangxi_address;
    /**
     * Id of the chosen address record, not its text; it is sent to the add-order endpoint as
     * recieve_address.
     */
    private String recieve_address;
    private String phone;
    private String address;
    private String user_id_address;
    /**
     * Receiver name; the buy button refuses to submit while it is empty.
     */
    private String name;
    /**
     * Points at the most recently initialised screen, because each initView call overwrites it.
     */
    public static QueRenDingDanActivity instance;

    @Override
    protected int initContentView() {
        return R.layout.xd_querendingdan_activity;
    }

    @Override
    protected void initView() {
        EditTextIsCoverUtils.assistActivity(this);
        instance =this;
        tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        ll_genghuan_dizhi = (LinearLayout) view.findViewById(R.id.ll_genghuan_dizhi);
        llBack = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rl_add_dizhi = (RelativeLayout) view.findViewById(R.id.rl_add_dizhi);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        et_liuyan = (EditText) view.findViewById(R.id.et_liuyan);
        numberPickerView = (NumberPickerViewTwo)findViewById(R.id.purchase_num1);
        riv_pic = (RoundImageView) view.findViewById(R.id.riv_pic);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_danjia = (TextView) view.findViewById(R.id.tv_danjia);
        tv_name_address = (TextView) view.findViewById(R.id.tv_name_address);
        tv_phone_address = (TextView) view.findViewById(R.id.tv_phone_address);
        tv_xiangxi_address = (TextView) view.findViewById(R.id.tv_xiangxi_address);

        tvTitle.setText("确认订单");
    }

    @Override
    protected void initListener() {
        tv_buy.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ll_genghuan_dizhi.setOnClickListener(this);
        rl_add_dizhi.setOnClickListener(this);
        // Recomputes the total on every quantity change; the before and after hooks are not needed
        // for this.
        numberPickerView.setOnInputNumberListener(new NumberPickerViewTwo.OnInputNumberListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int numText = numberPickerView.getNumText();
                //合计钱数
                if (!TextUtils.isEmpty(shop_price)) {
                    // BigDecimal keeps the decimal price exact. For example, price "12.5" and
                    // quantity 3 give 37.5, and setScale(2, HALF_UP) makes the label "合计：￥37.50".
                    BigDecimal multiply = new BigDecimal(shop_price).multiply(new BigDecimal(numText));
                    String str = multiply.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                    tv_price.setText("合计：￥" + str);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        //获取id
        Intent intent = getIntent();
        // Server id of the goods item, sent as id when loading and as refer_id when submitting.
        goods_id = intent.getStringExtra("goods_id");
        user_id = PrefUtils.getString(this, "user_id", "");
        // The request needs both ids, so it runs only after they have been read.
        getData();
    }

    /**
     * 请求网络数据
     */
    private void getData() {
        // When there is no connection, no request is made, the fields stay null and only a toast
        // is shown.
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_shop/commentorderinfo.do")
                    .addParams("user_id", user_id)
                    .addParams("id", goods_id).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The response body can be read only once, so the string is kept here
                            // and reused for the log, the parse and the return value.
                            String str = response.body().string();
                            Log.i("devlog_确认订单", "user_id: " + user_id);
                            Log.i("devlog_确认订单", "id: " + goods_id);
                            Log.i("devlog_确认订单", "parseNetworkResponse: " + str);
                            if (!TextUtils.isEmpty(str)) {
                                final QueRenDingDanBean queRenDingDanBean = JsonUtil.parseJsonToBean(str, QueRenDingDanBean.class);
                                // The JSON is parsed inside this callback, but every view change
                                // is posted as a Runnable to App.handler.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (queRenDingDanBean != null) {
                                            QueRenDingDanBean.ContentBean content = queRenDingDanBean.getContent();
                                            if (content != null) {
                                                //商品图片
                                                shop_url = content.getShop_img();
                                                // An empty image URL skips loading entirely; a
                                                // failed load falls back to the same mipmap used as
                                                // the placeholder.
                                                if (!TextUtils.isEmpty(shop_url)) {
                                                    Picasso.with(App.context).load(shop_url). placeholder(R.mipmap. tata).error(R.mipmap.tata).into(riv_pic);
                                                }
                                                //商店名
                                                store_name = content.getStore_name();


                                                //商品名称
                                                shop_name = content.getShop_name();
                                                tv_name.setText(shop_name);


                                                //商品价格
                                                shop_price = content.getShop_price();
                                                tv_danjia.setText("￥" + shop_price);


                                                //************NumberPickerViewTwo**************
                                                //库存
                                                String commodity_stocks = content.getCommodity_stocks();
                                                // The picker is set up only when stock is present.
                                                // Both the maximum and the inventory limit equal the
                                                // stock, and the minimum and starting quantity are
                                                // both 1.
                                                if (!TextUtils.isEmpty(commodity_stocks)) {
                                                    numberPickerView.setMaxValue(Integer.parseInt(commodity_stocks))
                                                            .setCurrentInventory(Integer.parseInt(commodity_stocks))
                                                            .setMinDefaultNum(1)
                                                            .setCurrentNum(1)
                                                            .setmOnClickInputListener(new NumberPickerViewTwo.OnClickInputListener() {
                                                                @Override
                                                                public void onWarningForInventory(int inventory) {
                                                                    Toast.makeText(QueRenDingDanActivity.this, "超过最大库存", Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onWarningMinInput(int minInput) {
                                                                    Toast.makeText(QueRenDingDanActivity.this, "低于最小设定值", Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onWarningMaxInput(int maxInput) {
                                                                    Toast.makeText(QueRenDingDanActivity.this, "超过最大限制量", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                }


                                                //收货地址
                                                QueRenDingDanBean.ContentBean.AddressInfoBean address_info = content.getAddress_info();
                                                // When the server returns no address, both address
                                                // views keep their layout defaults and name stays
                                                // null, so the buy button asks the user to pick an
                                                // address.
                                                if (address_info!=null) {
                                                    //县
                                                    String user_coun = address_info.getUser_coun();
                                                    //市
                                                    String user_city = address_info.getUser_city();
                                                    //省
                                                    String user_prov = address_info.getUser_prov();
                                                    //详细地址
                                                    String address_details = address_info.getAddress_details();
                                                    // Detail text decides which panel shows: the
                                                    // change-address row when a detailed address exists,
                                                    // otherwise the add-address row.
                                                    if (!TextUtils.isEmpty(address_details)) {
                                                        rl_add_dizhi.setVisibility(View.GONE);
                                                        ll_genghuan_dizhi.setVisibility(View.VISIBLE);
                                                    }else{
                                                        rl_add_dizhi.setVisibility(View.VISIBLE);
                                                        ll_genghuan_dizhi.setVisibility(View.GONE);
                                                    }
                                                    // Builds the full address as province, city, county
                                                    // and details, with no separators.
                                                    tv_xiangxi_address.setText(user_prov + user_city + user_coun + address_details);

                                                    // Name and phone are stored even when the details
                                                    // are empty, so a non-empty name still lets the
                                                    // order be submitted.
                                                    name = address_info.getUser_name();
                                                    tv_name_address.setText("收货人：" + name);
                                                    phone = address_info.getUser_phone();
                                                    tv_phone_address.setText(phone);

                                                    // The record id goes to recieve_address and the
                                                    // detail text goes to address, the same fields that
                                                    // onActivityResult later overwrites.
                                                    recieve_address = address_info.getId();
                                                    address = address_info.getAddress_details();
                                                }




                                            }
                                        }


                                    }
                                });
                            }
                            // The raw string is passed on to onResponse, which does nothing with
                            // it.
                            return str;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    @Override
    public void onClick(View v) {
        // Built on every click, but only the two address cases use it, and both share request code
        // 111 so that onActivityResult handles either one.
        Intent intent=new Intent(QueRenDingDanActivity.this,DiZhiListActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            //更换地址
            case R.id.ll_genghuan_dizhi:
                startActivityForResult(intent,111);

                break;
            //添加地址
            case R.id.rl_add_dizhi:
                startActivityForResult(intent, 111);

                break;
            //提交订单
            case R.id.tv_buy:
                // Trimmed so that a message of only spaces is sent as an empty buyer_message.
                String liuyan = et_liuyan.getText().toString().trim();

                //判断是否已有收货人
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请选择收货地址");
                    return;
                }
                // Sends the order with the values held in the fields, which come from the info
                // response or from the last address chosen.
                sedData(liuyan);
                break;
        }
    }

    private void sedData(String liuyan) {
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/addorderinfo.do")
                    .addParams("user_id",user_id)
                    .addParams("refer_id",goods_id)
                    .addParams("num",numberPickerView.getNumText()+"")
                    .addParams("recieve_address",recieve_address)
                    .addParams("seller_shop_name",store_name)
                    .addParams("shop_img",shop_url)
                    .addParams("shop_name",shop_name)
                    .addParams("shop_price",shop_price)
                    .addParams("buyer_message",liuyan)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body string is read once, then parsed here and handed on as the
                            // return value.
                            String str = response.body().string();
                            if (!TextUtils.isEmpty(str)) {
                                final TiJiaoBean tiJiaoBean = JsonUtil.parseJsonToBean(str, TiJiaoBean.class);
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A response that fails to parse, or has no content, ends
                                        // without a message to the user.
                                        if (tiJiaoBean == null) {
                                            return;
                                        }
                                        TiJiaoBean.ContentBean content = tiJiaoBean.getContent();
                                        if (content != null) {
                                            String order_number = content.getOrder_number();
                                            // The payment screen gets the order number and the
                                            // fixed type "shangpin" as Intent extras.
                                            Intent intent = new Intent(QueRenDingDanActivity.this, AppPay.class);
                                            intent.putExtra("order_number", order_number);
                                            intent.putExtra("type", "shangpin");
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                            return str;
                        }
                    });
        }else{
            // Without a connection, nothing is sent, and the order can be retried by tapping buy
            // again.
            showToastShort("请检查网络是否连接");
        }
    }

    /**
     * 回显地址
     *
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are checked; resultCode is not checked, so
        // any returned data is applied.
        if (111==requestCode&&data!=null) {
            //联系电话
            String stringExtra = data.getStringExtra("phone");
            // Each extra replaces its field only when non-empty, so a missing extra keeps the
            // value from the server or from an earlier pick.
            if (!TextUtils.isEmpty(stringExtra)) {
                phone = stringExtra;
            }

            //地址
            String stringExtra1 = data.getStringExtra("address");
            if (!TextUtils.isEmpty(stringExtra1)) {
                address = stringExtra1;
            }

            String stringExtra2 = data.getStringExtra("user_id_address");
            if (!TextUtils.isEmpty(stringExtra2)) {
                // The chosen address id goes into both fields, and recieve_address is the one sent
                // with the order.
                user_id_address = recieve_address = stringExtra2;
            }

            //真实姓名
            String stringExtra3 = data.getStringExtra("name");
            if (!TextUtils.isEmpty(stringExtra3)) {
                name = stringExtra3;
            }

            // The address panel is refreshed only when phone, address and name are all set.
            // Otherwise the fields are updated but the labels keep their old text.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)) {
                ll_genghuan_dizhi.setVisibility(View.VISIBLE);
                rl_add_dizhi.setVisibility(View.GONE);
                tv_xiangxi_address.setText("收货地址：" + address);
                tv_phone_address.setText(phone);
                tv_name_address.setText("收货人：" + name);

            }
        }

        // The super call comes after the address handling and runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
