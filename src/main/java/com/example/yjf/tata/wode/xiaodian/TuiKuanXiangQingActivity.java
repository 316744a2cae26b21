package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.example.yjf.tata.zijia.view.MyGridView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

public class TuiKuanXiangQingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_status, tv_three, tv_two, tv_one, tv_money;
    private TextView tv_goods_name;
    private TextView tv_danjia;
    private TextView tv_number;
    private TextView tv_lianxi, tv_name, tv_yuanyin, tv_order_number, tv_time, beizhu;
    private String order_number;
    private String user_phone;
    private TextView tv_tuikuan_type;
    private RoundImageView riv_pic;
    private MyGridView my_goods_GV;

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_status = view.findViewById(R.id.tv_order_status);
        tv_three = view.findViewById(R.id.tv_three);
        tv_two = view.findViewById(R.id.tv_two);
        tv_one = view.findViewById(R.id.tv_one);
        tv_money = view.findViewById(R.id.tv_money);
        tv_goods_name = view.findViewById(R.id.tv_goods_name);
        tv_danjia = view.findViewById(R.id.tv_danjia);
        tv_number = view.findViewById(R.id.tv_number);
        tv_lianxi = view.findViewById(R.id.tv_lianxi);
        tv_name = view.findViewById(R.id.tv_name);
        tv_yuanyin = view.findViewById(R.id.tv_yuanyin);
        tv_order_number = view.findViewById(R.id.tv_order_number);
        tv_time = view.findViewById(R.id.tv_time);
        beizhu = view.findViewById(R.id.beizhu);
        tv_tuikuan_type = view.findViewById(R.id.tv_tuikuan_type);
        riv_pic = view.findViewById(R.id.riv_pic);
        my_goods_GV = view.findViewById(R.id.my_goods_GV);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_lianxi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("退款详情");
        Intent intent = getIntent();
        order_number = intent.getStringExtra("order_number");
        getData();
    }

    private void getData() {
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_order/showorderinfomation.do")
                .addParams("order_number", order_number)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Log.e("qqqqqqqqqqqqq", string);
                        if (!TextUtils.isEmpty(string)) {
                            WdDingDanContentBean wdDingDanContentBean = JsonUtil.parseJsonToBean(string, WdDingDanContentBean.class);
                            if (wdDingDanContentBean != null) {
                                WdDingDanContentBean.ContentBean content = wdDingDanContentBean.getContent();
                                if (content != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String buyer_nike_name = content.getBuyer_nike_name();
                                            tv_name.setText("买家昵称：" + buyer_nike_name);
                                            String shop_name = content.getShop_name();
                                            user_phone = content.getUser_phone();
                                            tv_goods_name.setText(shop_name + "");
                                            String shop_price = content.getShop_price();
                                            tv_danjia.setText("￥" + shop_price);
                                            String num = content.getNum();

                                            if ("0".equals(content.getRefund_method())) {
                                                tv_tuikuan_type.setText("退款方式：仅退款");
                                            } else {
                                                tv_tuikuan_type.setText("退款方式：退货退款");
                                            }
                                            String reason_return = content.getReason_return();
                                            if (!TextUtils.isEmpty(reason_return)) {
                                                switch (reason_return) {
                                                    case "0":
                                                        tv_yuanyin.setText("申请原因：商品与实际不符");
                                                        break;
                                                    case "1":
                                                        tv_yuanyin.setText("申请原因：商品存在质量问题");
                                                        break;
                                                    case "2":
                                                        tv_yuanyin.setText("申请原因：商品破损");
                                                        break;
                                                    case "3":
                                                        tv_yuanyin.setText("申请原因：卖家未发货");
                                                        break;
                                                    case "4":
                                                        tv_yuanyin.setText("申请原因：快递/物流未送到");
                                                        break;
                                                }
                                            }
                                            tv_number.setText("X" + num);
                                            tv_order_number.setText("退款单号：" + order_number);
                                            String pay_price = content.getPay_price();
                                            tv_money.setText("退款金额：￥" + pay_price);

                                            String shop_img = content.getShop_img();
                                            if (!TextUtils.isEmpty(shop_img)) {
                                                Glide.with(App.context).load(shop_img)
                                                        .placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                                            }

                                            String refund_description = content.getRefund_description();
                                            if (!TextUtils.isEmpty(refund_description)) {
                                                beizhu.setText(refund_description);
                                            }

                                            if (!TextUtils.isEmpty(content.getRefund_url())) {
                                                ArrayList<String> imageList = new ArrayList<>();
                                                final String[] split = content.getRefund_url().split(",");
                                                if (split.length > 0) {
                                                    for (int i = 0; i < split.length; i++) {
                                                        imageList.add(split[i]);
                                                    }
                                                    my_goods_GV.setAdapter(new BaseAdapter() {
                                                        @Override
                                                        public int getCount() {
                                                            return split.length;
                                                        }

                                                        @Override
                                                        public Object getItem(int position) {
                                                            return split[position];
                                                        }

                                                        @Override
                                                        public long getItemId(int position) {
                                                            return position;
                                                        }

                                                        @Override
                                                        public View getView(final int position, View convertView, ViewGroup parent) {
                                                            ViewHolder holder;
                                                            if (convertView == null) {
                                                                convertView = View.inflate(TuiKuanXiangQingActivity.this, R.layout.item_tuikuan_xiangqing_pic, null);
                                                                holder = new ViewHolder();
                                                                convertView.setTag(holder);
                                                            } else {
                                                                holder = (ViewHolder) convertView.getTag();
                                                            }
                                                            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                                                            holder.iv.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    //大图展示
                                                                    SharedUtils.ImageShowList(TuiKuanXiangQingActivity.this, imageList, position, "", "2");
                                                                }
                                                            });
                                                            Picasso.with(App.context)
                                                                    .load(split[position])
                                                                    .error(R.mipmap.tata)
                                                                    .placeholder(R.mipmap.tata)
                                                                    .into(holder.iv);
                                                            return convertView;
                                                        }

                                                        class ViewHolder {
                                                            ImageView iv;
                                                        }
                                                    });
                                                }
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
            case R.id.ll_common_back://返回
                finish();
                break;
            case R.id.tv_lianxi:
                AppUtils.CallPhone(this, "是否拨打买家电话？", user_phone);
                break;
            case R.id.tv_one://同意退款
                tishi("是否确认同意退款", "1", "0");
                break;
            case R.id.tv_two://不同意退款
                tishi("是否确认不同意退款", "0", "0");
                break;
            case R.id.tv_three://平台介入
                tishi("是否平台介入", "", "1");
                break;
        }
    }

    private void tishi(String zhonglei, String type, String leixing) {
        final View wenxin = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView content = (TextView) wenxin.findViewById(R.id.tv_content);
        TextView queren = (TextView) wenxin.findViewById(R.id.tv_queren);
        TextView quxiao = (TextView) wenxin.findViewById(R.id.tv_quxiao);
        content.setText(zhonglei);
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(wenxin).show();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        android.view.ViewGroup.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = screenHeight / 2;
        dialog01.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        /**
         *      确定
         */
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退款确定
                if ("0".equals(leixing)) {
                    if (AppUtils.IsHaveInternet(TuiKuanXiangQingActivity.this)) {
                        showProgressDialog(false);
                        OkHttpUtils
                                .post()
                                .url("http://203.0.113.1:8082/tt/tt_order/updatePlatform.do")
                                .addParams("device_id", AppUtils.getId(TuiKuanXiangQingActivity.this))
                                .addParams("order_number", order_number)
                                .addParams("platform_type", type)
                                .build()
                                .execute(new Callback() {
                                    @Override
                                    public Object parseNetworkResponse(Response response) throws IOException {
                                        String string = response.body().string();
                                        if (!TextUtils.isEmpty(string)) {
                                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                            if (callSuccessBean != null) {
                                                int code = callSuccessBean.getCode();
                                                final String msg = callSuccessBean.getMsg();
                                                if (200 == code) {
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToastShort(msg);
                                                            dialog01.dismiss();
                                                            Intent intent1 = new Intent().putExtra("state", "1");
                                                            setResult(12345, intent1);
                                                            finish();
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
                } else {
                    //平台介入确定
                    startActivity(new Intent(App.context, PingTaiJieRuActivity.class).putExtra("order_number", order_number));
                    dialog01.dismiss();
                }
            }
        });
        /**
         *      取消
         */
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    protected int initContentView() {
        return R.layout.tuikuan_xiangqing_activity;
    }
}
