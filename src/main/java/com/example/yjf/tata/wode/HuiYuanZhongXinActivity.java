/*
 * Screen with a title bar and a buy button. Tapping buy sends logged-out users to the login
 * screen; logged-in users go through kaiTong, which posts the stored user_id. On a 200 reply with
 * content it opens HuiYuanZhongXinTwoActivity carrying the order number, price and number from
 * that reply. A non-200 reply shows the server's message and a failed request shows a network
 * hint, and the progress dialog is stopped on both paths.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.ScanOpenMemberBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:会员中心(还不是会员) 会员权益和开通按钮;开通先下会员订单,再去支付页 HuiYuanZhongXinTwoActivity
 */
public class HuiYuanZhongXinActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_buy;

    @Override
    protected int initContentView() {
        return R.layout.huiyuan_zhongxin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live inside the included title layout, so they are found
        // through it.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_buy = view.findViewById(R.id.tv_buy);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("会员中心");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_buy:
                if (AppUtils.IsLogin()) {
                    kaiTong();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * 下开通会员的订单(未支付),成功后去支付
     */
    private void kaiTong() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtils.getParameter("user_id"));
        // Both callbacks below stop this dialog first, so neither outcome leaves it on screen.
        showProgressDialog(false);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/payMember.do", map, ScanOpenMemberBean.class, new RequestCallBack<ScanOpenMemberBean>() {
            @Override
            public void requestSuccess(ScanOpenMemberBean bean) {
                stopProgressDialog();
                ScanOpenMemberBean.ContentBean content = bean.getContent();
                // Both checks are needed: a 200 code with null content would otherwise fail on the
                // getters below.
                if (200 == bean.getCode() && content != null) {
                    Intent intent = new Intent(HuiYuanZhongXinActivity.this, HuiYuanZhongXinTwoActivity.class);
                    // These extra keys must match the ones HuiYuanZhongXinTwoActivity.initData
                    // reads with getStringExtra.
                    intent.putExtra("order_number", content.getOrder_number());
                    intent.putExtra("pay_price", content.getPay_price());
                    intent.putExtra("tt_number", content.getTt_number());
                    startActivity(intent);
                } else {
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
                stopProgressDialog();
                showToastShort("请检查网络连接");
            }
        });
    }
}
