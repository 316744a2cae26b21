/*
 * Shows the merchant withdrawal records for one month together with that month's total. startTIme
 * writes the current year and month into tv_date and builds the month picker. getZhangDan then
 * sends tv_date's text as system_time, so startTIme must run first. Picking a month rewrites
 * tv_date and calls getZhangDan again. The reply's amount goes into tv_zong, and its list is bound
 * to the ListView through TiXianAdapter, which turns each record's type, time, amount and balance
 * into one row.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.XdTiXianListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TiXianJiLuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView listview;
    private TextView tv_date;
    /**
     * The picker is built once in startTIme and shown from onClick, so the tv_date click relies on
     * initData having already run.
     */
    private TimePickerView pvTime;
    private TextView tv_zong;

    @Override
    protected int initContentView() {
        return R.layout.tixianjilu_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_zong = (TextView) view.findViewById(R.id.tv_zong);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_date.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("提现记录");
        // This call must come before getZhangDan, because the request reads its filter from
        // tv_date.
        startTIme();
        getZhangDan();
    }

    private void getZhangDan() {
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_circle/merchantwithdrawallist.do")
                .addParams("system_time", tv_date.getText().toString())
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read once here. The string becomes onResponse's argument,
                        // which only closes the dialog.
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            if (!TextUtils.isEmpty(json)) {
                                final XdTiXianListBean xdTiXianListBean = JsonUtil.parseJsonToBean(json, XdTiXianListBean.class);
                                if (xdTiXianListBean != null) {
                                    // The list and total are set inside a Runnable posted to
                                    // App.handler, not directly in this parsing callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            XdTiXianListBean.ContentBean content = xdTiXianListBean.getContent();
                                            if (content != null) {
                                                String amount = content.getAmount();
                                                // The total is shown exactly as the server returns
                                                // it, behind the ¥ prefix and with no number
                                                // formatting.
                                                tv_zong.setText("总提现金额：¥" + amount);

                                                List<XdTiXianListBean.ContentBean.ListBean> list = content.getList();
                                                // A fresh adapter is built on every reply. An empty
                                                // or null list sets the adapter to null, so the
                                                // previous month's rows are cleared.
                                                if (list != null && list.size() > 0) {
                                                    //填充适配器
                                                    listview.setAdapter(new TiXianAdapter(list));
                                                } else {
                                                    listview.setAdapter(null);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return json;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only the dialog is closed; the list and total from the
                        // previous request stay on screen.
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * 初始化年月选择器
     */
    private void startTIme() {
        // selectedDate serves as both the initial label and the picker's preselected month.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so month index 2 is written as 3, with no zero padding.
        int month = selectedDate.get(Calendar.MONTH);

        tv_date.setText(year + "-" + (month + 1));
        // The lower bound is fixed. The upper bound is day 28 of the current month, a day every
        // month has, so the picker reaches the current month but no later one.
        startDate.set(1950, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, 28);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //选中事件回调
                ((TextView) v).setText(getTimes(date));
                getZhangDan();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build();
    }

    private String getTimes(Date date) {
        // The yyyy-MM pattern gives a four-digit year and a two-digit month, so month 3 becomes
        // 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_date:
                pvTime.show(tv_date);
                break;
        }
    }

    /**
     * The adapter keeps the list it is given and never changes it; each reload replaces the whole
     * adapter.
     */
    public class TiXianAdapter extends BaseAdapter {


        private List<XdTiXianListBean.ContentBean.ListBean> content;

        public TiXianAdapter(List<XdTiXianListBean.ContentBean.ListBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RescueViewHoler holer = null;
            //优化处理
            if (convertView == null) {
                //容器不存在，重新生成
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_zhangdan_list_item, null);
                //创建holer
                holer = new RescueViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (RescueViewHoler) convertView.getTag();
            }

            //获取相关数据
            XdTiXianListBean.ContentBean.ListBean listBean = content.get(position);
            // A null entry skips every text update for that row.
            if (listBean != null) {
                String the_balance = listBean.getThe_balance();
                String trading_time = listBean.getTrading_time();
                String withdrawal_amount = listBean.getWithdrawal_amount();
                String withdrawal_type = listBean.getWithdrawal_type();
                //"withdrawal_type": 0提现的方式，0：银行卡，1  支付宝 2 微信
                if ("0".equals(withdrawal_type)) {
                    holer.tv_type.setText("提现到银行卡");
                } else if ("1".equals(withdrawal_type)) {
                    holer.tv_type.setText("提现到支付宝");
                } else if ("2".equals(withdrawal_type)) {
                    holer.tv_type.setText("提现到微信");
                }
                holer.tv_date.setText(trading_time);
                // The amount is prefixed with a minus sign as an outgoing sum, and the balance
                // gets its own label prefix.
                holer.tv_jiner.setText("-" + withdrawal_amount);
                holer.tv_yuer.setText("余额" + the_balance);
            }


            return convertView;
        }

        /**
         * Caches the row's four text views; it is created once per inflated row and kept in that
         * row's tag.
         */
        class RescueViewHoler {
            private final TextView tv_type;
            private final TextView tv_jiner;
            private final TextView tv_date;
            private final TextView tv_yuer;

            public RescueViewHoler(View convertView) {
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);  //提现方式
                tv_jiner = (TextView) convertView.findViewById(R.id.tv_jiner);
                tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                tv_yuer = (TextView) convertView.findViewById(R.id.tv_yuer);
            }
        }
    }
}
