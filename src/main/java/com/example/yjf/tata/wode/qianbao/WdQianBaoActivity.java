/*
 * Wallet home screen: it shows coin, withdrawable balance, fuel total, referral count and income
 * figures fetched from selectwalletmoney. It also routes to the withdrawal, bills, FAQ and
 * bank-card screens. getData runs in onResume, so the figures load on first show and reload each
 * time the user returns from a screen opened here. Requests show no progress dialog, and a failed
 * request leaves the previous figures on screen.
 */
package com.example.yjf.tata.wode.qianbao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.bean.QianbaoBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * 我的钱包
 */

public class WdQianBaoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_wenxintishi;
    private ImageView iv_tixian;
    private LinearLayout ll_changjian;
    private LinearLayout ll_yinhangka;
    private TextView tv_tb_number;
    private TextView tv_tx_number;
    private TextView tv_shouyi_num;
    private TextView tv_you_num;
    private TextView tv_zb_num;
    private TextView tv_people_num;
    private TextView tv_yaoqing_num;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // The bills entry is the title bar's tv_wenxintishi text, relabelled 账单 (bills) in
        // initData.
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        ll_changjian = (LinearLayout) view.findViewById(R.id.ll_changjian);
        ll_yinhangka = (LinearLayout) view.findViewById(R.id.ll_yinhangka);
        tv_tb_number = (TextView) view.findViewById(R.id.tv_tb_number);
        tv_tx_number = (TextView) view.findViewById(R.id.tv_tx_number);
        tv_shouyi_num = (TextView) view.findViewById(R.id.tv_shouyi_num);
        tv_you_num = (TextView) view.findViewById(R.id.tv_you_num);
        tv_zb_num = (TextView) view.findViewById(R.id.tv_zb_num);
        tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
        tv_yaoqing_num = (TextView) view.findViewById(R.id.tv_yaoqing_num);

        iv_tixian = (ImageView) view.findViewById(R.id.iv_tixian);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_tixian.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        ll_changjian.setOnClickListener(this);
        ll_yinhangka.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("钱包");
        tv_wenxintishi.setText("账单");
    }


    /**
     * Fetches wallet figures for the stored user_id. The code is checked in the parse step, and
     * view changes are posted only for a 200 reply with non-null content.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8082/tt/mywallet/selectwalletmoney.do")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            final QianbaoBean qianbaoBean = JsonUtil.parseJsonToBean(result, QianbaoBean.class);
                            if (qianbaoBean != null) {
                                int code = qianbaoBean.getCode();
                                if (200 == code) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            QianbaoBean.ContentBean content = qianbaoBean.getContent();
                                            if (content != null) {
                                                // Server values are shown as strings, some with
                                                // fixed wording around them. For example, member_num
                                                // "3" shows as 共3位 and ruzhang "12.5" as 总计：12.5元.
                                                String you = content.getYou();
                                                tv_you_num.setText("总油" + you);

                                                String coin = content.getCoin();
                                                tv_tb_number.setText(coin);

                                                String current_balance = content.getCurrent_balance();
                                                tv_tx_number.setText(current_balance);

                                                String member_num = content.getMember_num();
                                                tv_people_num.setText("共" + member_num + "位");

                                                String member_ruzhang = content.getMember_ruzhang();
                                                // The "" + prefix turns the value into text; these
                                                // two fields show the raw number.
                                                tv_yaoqing_num.setText("" + member_ruzhang);

                                                String ruzhang = content.getRuzhang();
                                                tv_shouyi_num.setText("总计：" + ruzhang + "元");

                                                String zhibo_ruzhang = content.getZhibo_ruzhang();
                                                tv_zb_num.setText("" + zhibo_ruzhang);

                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return result;
                    }

                    // Errors and completion are ignored. No dialog was opened, so there is nothing
                    // to close, and a failed refresh shows nothing to the user.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in initData keeps the figures current after returning from
        // the withdrawal or binding screens.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_tixian:
                openActivity(WdTiXianActivity.class);
                break;
            case R.id.tv_wenxintishi://账单

                openActivity(WdZhangDanActivity.class);
                break;
            case R.id.ll_changjian:
                // The FAQ is a web page shown in CommonWebActivity, with 常见问题 (FAQ) passed as the
                // type extra.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "http://www.app.example:89/cms/wap/agreement/problem");
                intent.putExtra("type", "常见问题");
                startActivity(intent);
                break;
            case R.id.ll_yinhangka:
                // Opens the card list in a non-withdrawal mode. Type "aa" is not "tixian", so rows
                // there only offer unbinding, and money_in is empty.
                Intent intent2 = new Intent(this, BangDingYhkListActivity.class);
                intent2.putExtra("type","aa");
                intent2.putExtra("money_in","");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_qianbao_activity;
    }
}
