/*
 * Shows the user's wallet transactions for one month in a list. initData first builds a year-month
 * picker and writes the current month into tv_date, then calls getZhangDan, which posts that text
 * as system_time along with the user_id. Picking another month rewrites tv_date and runs the
 * request again. The parsed entries are kept in the content field, which both the adapter and the
 * item click handler index by position. A progress dialog is shown for each request and dismissed
 * in either callback.
 */
package com.example.yjf.tata.wode.qianbao;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.example.yjf.tata.wode.qianbao.bean.ZhangDanBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
* 账单
* */
public class WdZhangDanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView listview;
    private TextView tv_date;
    private TimePickerView pvTime;
    /**
     * Latest list from the server, replaced on every parsed response. It may be null or empty when
     * the chosen month has no entries.
     */
    private List<ZhangDanBean.ContentBean> content;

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

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        // Guards against a tap while content is null or empty. position lines up with this list
        // because the adapter was built from the same list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (content!=null){
                    int size = content.size();
                    if (size>0){
                        ZhangDanBean.ContentBean contentBean = content.get(position);
                        if (contentBean!=null){
                            contentBean.getType();

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("账单");
        //时间选择器
        startTIme();
        //数据请求
        getZhangDan();

    }

    /**
     * Binds each ContentBean to a wd_xd_zhangdan_list_item row. It is only constructed with a
     * non-empty list, so getCount does not meet a null list.
     */
    public class TiXianAdapter extends BaseAdapter{
        private List<ZhangDanBean.ContentBean> content;

        public TiXianAdapter(List<ZhangDanBean.ContentBean> content) {
            this.content=content;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            RescueViewHoler hoder;
            // Rows are recycled. A row is inflated and its holder stored as the tag only when no
            // convertView is offered; otherwise the stored holder is reused.
            if (convertView==null){
                view  = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_zhangdan_list_item, null);
                hoder=new RescueViewHoler(view);
                view.setTag(hoder);
            }else {
                view=convertView;
                hoder= (RescueViewHoler) view.getTag();
            }
            //隐藏余额
            hoder.tv_yuer.setVisibility(View.GONE);
            //数据绑定
            ZhangDanBean.ContentBean contentBean = content.get(position);
            // A null entry skips binding, so a recycled row keeps the texts it had before.
            if (contentBean!=null){
                //操作金额
                String operation_amount = contentBean.getOperation_amount();
                String sys_time = contentBean.getSys_time();
                String type = contentBean.getType();
                hoder.tv_date.setText(sys_time);
                hoder.tv_jiner.setText(operation_amount);
                hoder.tv_type.setText(type);
            }

            return view;
        }

        /**
         * Holds a row's four TextViews so getView looks them up once per inflated row rather than
         * on every bind.
         */
        class RescueViewHoler {
            private TextView tv_type,tv_jiner,tv_date,tv_yuer;

                public RescueViewHoler(View view) {
                tv_type= (TextView) view.findViewById(R.id.tv_type);
                tv_jiner= (TextView) view.findViewById(R.id.tv_jiner);
                tv_date= (TextView) view.findViewById(R.id.tv_date);
                tv_yuer= (TextView) view.findViewById(R.id.tv_yuer);

            }


        }
    }

    /*
    * 账单接口 *
    */
    private void getZhangDan() {
        // The month sent is whatever tv_date currently shows, so startTIme must fill it before the
        // first call. The dialog opened here is closed in onError or onResponse.
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/mywallet/showWalletDetail.do")
                .addParams("system_time",tv_date.getText().toString())
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            if (!TextUtils.isEmpty(result)) {
                                final ZhangDanBean zhangDanBean = JsonUtil.parseJsonToBean(result, ZhangDanBean.class);
                                if (zhangDanBean!=null){
                                    // The field and the ListView are only changed inside this
                                    // posted Runnable. Any parsed bean is applied here, whatever
                                    // its code.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //数据解析
                                           content = zhangDanBean.getContent();
                                            // A missing or empty list clears the adapter, so rows
                                            // from a previously chosen month do not stay on
                                            // screen.
                                            if (content!=null && content.size()>0){
                                                TiXianAdapter adapter = new TiXianAdapter(content);
                                                listview.setAdapter(adapter);
                                            } else {
                                                listview.setAdapter(null);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return result;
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


    /**
     * Builds the month picker and sets the starting tv_date text. Calendar months are 0-based, so
     * month index 2 is written as "03" and index 10 as "11", the same year-month shape that
     * getTimes produces later.
     */
    private void startTIme() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(selectedDate.MONTH);
        tv_date.setText(year+"-"+(month + 1>9?(month + 1):("0"+(month + 1))));
        startDate.set(1950, 0, 23);
        Calendar endtDate = Calendar.getInstance();
        // The selectable range ends inside the current month, so the picker offers no later month.
        endtDate.set(year, month, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(WdZhangDanActivity.this, new TimePickerView.OnTimeSelectListener() {
            // v is the view passed to pvTime.show, which onClick sets to tv_date. The cast
            // therefore holds, and the new text is what getZhangDan sends next.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                getZhangDan();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endtDate)
                .setDecorView(null)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_date:
                // pvTime is built in startTIme from initData, so this tap relies on initData
                // having run.
                pvTime.show(tv_date);
                break;
        }
    }
    /**
     * Formats the picked date as year plus two-digit month, matching what startTIme writes, so
     * every request sends the same format.
     */
    private String getTimes(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }
}
