/*
 * Shows the current user's pending ledger entries for a chosen month, with three summary figures
 * above the list. On start, initData sets the title, requests data for today's date with filter
 * type "1", and builds a year-and-month picker. Picking a month changes the shared field
 * selectedTime, and choosing a popup option changes the shared field type. Each change then calls
 * getDataFromNet again, which posts both fields along with the device and user ids. The response
 * is parsed inside the network callback, and all view updates are posted through App.handler.
 * ZhangDanAdapter binds each entry's amount, time and reference type to a recycled row.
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
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.ZhangDanListBean;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XdJiaoYIZhongActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView listview;
    private TextView tv_zhanghu;
    private TextView tv_wenxintishi;
    private TextView tv_type;
    /**
     * Sent as reference_type on every request. The popup sets it to "1" for 全部, "2" for 有退款 and
     * "0" for 无退款.
     */
    private String type="1";//默认是全部
    private TextView tv_date_choose;
    @Override
    protected void initView() {
        // Both title views sit inside the included title layout, so they are looked up through
        // R.id.title_include first.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
         listview = (ListView) view.findViewById(R.id. listview);
         tv_zhanghu = (TextView) view.findViewById(R.id.tv_zhanghu);
         tv_type = (TextView) view.findViewById(R.id. tv_type);
        tv_date_choose = (TextView) view.findViewById(R.id.tv_date_choose);
        tv_cumulative_income = (TextView) view.findViewById(R.id.tv_cumulative_income);
        tv_pending_account = (TextView) view.findViewById(R.id.tv_pending_account);
    }

    @Override
    protected void initListener() {
        // These calls use fields assigned in initView, so initView has to have run before this
        // method.
        ll_common_back.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_date_choose.setOnClickListener(this);
        view.findViewById(R.id.tv_tixianjilu).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tv_common_title.setText("待入账");
        // The first request runs before the picker exists; it only needs selectedTime and type,
        // which already have their starting values.
        getDataFromNet();
        startTIme();
    }

    private TimePickerView pvTime;
    /**
     * Starts as the current moment, so the first request asks for today's date until the user
     * picks a month.
     */
    private Date selectedTime = new Date();
    /**
     * Sets the date label to the current year and month and builds the month picker that onClick
     * shows from tv_date_choose.
     */
    private void startTIme() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based and single-digit months are zero-padded. For example, month
        // 8 gives 8+1=9, which is not above 9, so the label shows "0"+9 = "09"; month 9 gives 10.
        tv_date_choose.setText("" + year + "-" + (month+1>9?month+1:"0"+(month+1)));
        // With zero-based months, the earliest selectable date is 23 January 1950.
        startDate.set(1950, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable date is the 28th of the current month.
        endDate.set(year, month, 28);
        // Only the year and month wheels are enabled, with 年 and 月 labels centred. The dialog
        // opens on the current date.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                // The new date is stored before the refetch because getDataFromNet reads
                // selectedTime rather than taking a parameter.
                selectedTime = date;
                getDataFromNet();
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Uses the same yyyy-MM form as the initial label, so the label looks the same before and
     * after a pick.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String format1 = format.format(date);
        return format1;
    }

    /**
     * Sends selectedTime in yyyy-MM-dd form as star_time and the current type as reference_type.
     * Each call issues a new request, and the summary and list are replaced from whichever
     * response is handled.
     */
    private void getDataFromNet() {
        Date date = selectedTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String format1 = format.format(date);
        // Without a connection, no request is made and the screen keeps its previous contents.
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_billmanage/pendingaccountlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("star_time", format1)
                    .addParams("reference_type", type)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once. The same string is returned so that
                            // it reaches onResponse.
                            String string = response.body().string();
                            // An empty body, an unparseable body or a missing content object all
                            // skip the UI update, leaving the old data shown.
                            if (!TextUtils.isEmpty(string)) {
                                ZhangDanListBean zhangDanListBean = JsonUtil.parseJsonToBean(string, ZhangDanListBean.class);
                                if (zhangDanListBean != null) {
                                    final ZhangDanListBean.ContentBean content = zhangDanListBean.getContent();
                                    if (content != null) {
                                        // Views are changed only inside this Runnable posted to
                                        // App.handler, not directly in the parsing callback.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<ZhangDanListBean.ContentBean.ListBean> list = content.getList();
                                                ZhangDanListBean.ContentBean.MapsBean maps = content.getMaps();
                                                // When maps is null, the three summary texts keep
                                                // their previous values.
                                                if(maps!=null){
                                                    String cumulative_income = maps.getCumulative_income();
                                                    String current_balance = maps.getCurrent_balance();
                                                    String pending_account = maps.getPending_account();
                                                    tv_cumulative_income.setText(cumulative_income);//累计收益
                                                    tv_zhanghu.setText(current_balance);//到账入账
                                                    // The pending_account count is inserted into a fixed
                                                    // sentence: "有申请退款订单：" followed by the count and
                                                    // "笔".
                                                    tv_pending_account.setText("有申请退款订单："+pending_account+"笔");
                                                }

                                                // A fresh adapter is built for each non-empty
                                                // result. A null or empty list removes the adapter,
                                                // so rows from the previous month or filter
                                                // disappear.
                                                if (list != null && list.size() > 0) {
                                                    listview.setAdapter(new ZhangDanAdapter(list));
                                                } else {
                                                    listview.setAdapter(null);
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
                            // Both outcomes end by calling stopProgressDialog, whether the request
                            // failed or the parse completed.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }
    /**
     * These are declared here but assigned in initView together with the other views.
     */
    private TextView tv_cumulative_income;
    private TextView tv_pending_account;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tixianjilu:
                openActivity(TiXianJiLuActivity.class);
                break;
            case R.id.tv_type:
                toDialog();
                break;
            case R.id.tv_date_choose:
                // Passing tv_date_choose makes it the view that onTimeSelect receives and
                // relabels.
                pvTime.show(tv_date_choose);
                break;
        }
    }

    /**
     * Inflates a new popup on each tap of tv_type, reusing a three-option layout and replacing its
     * option texts with the filter names.
     */
    private void toDialog() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.gongkai_siyou_layout, null);
        TextView tv_gongkai = (TextView) popupView.findViewById(R.id.tv_gongkai);
        tv_gongkai.setText("全部");
        TextView tv_ziji = (TextView) popupView.findViewById(R.id.tv_ziji);
        tv_ziji.setText("有退款");
        TextView tv_friend = (TextView) popupView.findViewById(R.id.tv_friend);
        tv_friend.setText("无退款");

        SimplePopupWindow popupWindow = SimplePopupWindow.Builder.build(this, popupView)
                .setAlpha(1.0f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();//设置相对于按钮的位置
        // Shown relative to tv_type, with the offsets 2 and 0 passed as given. Touching outside
        // the popup dismisses it.
        popupWindow.showAtAnchorView(tv_type, 2, 0);

        tv_gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is assigned before getDataFromNet because the request reads the field at
                // call time.
                type = "1";
                getDataFromNet();
                tv_type.setText("全部");
                popupWindow.dismiss();//全部
            }
        });
        tv_ziji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                getDataFromNet();
                tv_type.setText("有退款");
                popupWindow.dismiss();
            }
        });
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                getDataFromNet();
                tv_type.setText("无退款");
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_jiaoyizhong_activity;
    }

    public
    class ZhangDanAdapter extends BaseAdapter {
        /**
         * The adapter keeps the list it is given. The activity builds it only with a non-null,
         * non-empty list, so getCount and getView can index into it directly.
         */
        private List<ZhangDanListBean.ContentBean.ListBean> list;

        public ZhangDanAdapter(List<ZhangDanListBean.ContentBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated once, with App.context and no parent, and their view holder is stored
         * as the tag. A recycled convertView reuses that holder instead of calling findViewById
         * again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RescueViewHoler rescueViewHoler;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_zhangdan_list_item, null);
                rescueViewHoler = new RescueViewHoler(convertView);
                convertView.setTag(rescueViewHoler);
            } else {
                rescueViewHoler = (RescueViewHoler) convertView.getTag();
            }
            ZhangDanListBean.ContentBean.ListBean listBean = list.get(position);
            if (listBean != null) {
                String operation_amount = listBean.getOperation_amount();
                String order_system_time = listBean.getOrder_system_time();
                String reference_type = listBean.getReference_type();
                // Reference type "0" is labelled 支付成功 and "2" is labelled 退款. Any other value sets
                // no type text in this method.
                if ("0".equals(reference_type)) {
                    rescueViewHoler.tv_type.setText("支付成功");
                } else if ("2".equals(reference_type)) {
                    rescueViewHoler.tv_type.setText("退款");
                }
                rescueViewHoler.tv_date.setText(order_system_time);
                // The amount string is shown unchanged after a ¥ prefix, with no numeric
                // formatting.
                rescueViewHoler.tv_jiner.setText("¥" + operation_amount);
            }
            return convertView;
        }


        /**
         * Caches the row's four text views, looked up once per inflated row.
         */
        class RescueViewHoler {
            private TextView tv_type;
            private TextView tv_jiner;
            private TextView tv_date;
            private TextView tv_yuer;

            public RescueViewHoler(View view) {
                tv_type = (TextView) view.findViewById(R.id.tv_type);
                tv_jiner = (TextView) view.findViewById(R.id.tv_jiner);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_yuer = (TextView) view.findViewById(R.id.tv_yuer);
            }

        }
    }
}
