/*
 * Shows a shop's bill summary and transaction list, fetched from the server, and links to the
 * withdrawal, bill-record and in-progress-transaction screens. initView looks up the views,
 * initListener wires clicks to onClick, and initData sets the titles and starts getDataFromNet.
 * The request's parseNetworkResponse parses the reply into ZhangDanListBean and posts a Runnable
 * through App.handler. That Runnable fills the three totals and, for a non-empty list, installs a
 * new ZhangDanAdapter. The field current_balance is the only state written outside initView,
 * holding the balance from the latest reply.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.WdTiXianActivity;
import com.example.yjf.tata.wode.qianbao.WdZhangDanActivity;
import com.example.yjf.tata.wode.xiaodian.bean.ZhangDanListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 账单管理的界面
 */

public class ZhangDanGuanLiActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Header text view; hidden in initView, though its text and color are still set in initData.
     */
    private TextView tv_wenxintishi;
    //头部
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_pending_account;
    private TextView tv_cumulative_income;
    private TextView tv_tiqu;
    private ListView listview;
    private TextView tv_zhanghu;
    private LinearLayout ll_jiaoyi;
    private TextView tv_tixianjilu;
    /**
     * Balance from the most recent server reply; stays null until a reply with a maps object
     * arrives.
     */
    private String current_balance;

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_zhangdanguanli_activity;
    }

    @Override
    protected void initView() {
        // The back button, title and hint are looked up inside the included title layout, not the
        // root view, because they live in that sub-layout.
        ll_common_back = (LinearLayout)view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        listview = (ListView)view.findViewById(R.id.listview);
        tv_wenxintishi.setVisibility(View.GONE);
        tv_zhanghu = (TextView)view.findViewById(R.id.tv_zhanghu);
        tv_tixianjilu= (TextView)view.findViewById(R.id.tv_tixianjilu);
        tv_tiqu = (TextView)view.findViewById(R.id.tv_tiqu);
        ll_jiaoyi= (LinearLayout)view.findViewById(R.id.ll_jiaoyi);
        tv_cumulative_income= (TextView)view.findViewById(R.id.tv_cumulative_income);
        tv_pending_account= (TextView)view.findViewById(R.id.tv_pending_account);
    }

    @Override
    protected void initListener() {
        // Needs initView to have run first; every field used here is null until then.
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        tv_tixianjilu.setOnClickListener(this);
        ll_jiaoyi.setOnClickListener(this);
        tv_tiqu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("账单管理");
        tv_wenxintishi.setText("提现方式");
        // Returns at once; the totals and list are filled in later, when the reply arrives.
        getDataFromNet();
        tv_wenxintishi.setTextColor(Color.parseColor("#101010"));
    }

    private void getDataFromNet() {
        // With no connection nothing is sent, and the screen keeps the layout's default texts and
        // an empty list.
        if (AppUtils.IsHaveInternet(this)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_billmanage/billmanagementlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            //停止加载数据的进度对话框
                            stopProgressDialog();
                        }

                        // In this HTTP library this callback runs off the main thread, so every
                        // view change below is posted through App.handler instead of being made
                        // here. An empty body, an unparsable reply or a missing content object
                        // changes nothing on screen. The raw JSON is still returned and passed to
                        // onResponse, which only stops the progress dialog.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                ZhangDanListBean zhangDanListBean = JsonUtil.parseJsonToBean(json, ZhangDanListBean.class);
                                if (zhangDanListBean!=null){
                                    final ZhangDanListBean.ContentBean content = zhangDanListBean.getContent();
                                    if (content!=null){
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                final List<ZhangDanListBean.ContentBean.ListBean> list = content.getList();
                                                ZhangDanListBean.ContentBean.MapsBean maps = content.getMaps();
                                                String cumulative_income=null;
                                                String pending_account=null;
                                                // Without maps the three totals keep whatever they
                                                // showed before, and current_balance keeps its old
                                                // value.
                                                if (maps!=null){

                                                    cumulative_income = maps.getCumulative_income();
                                                    current_balance = maps.getCurrent_balance();
                                                    pending_account = maps.getPending_account();

                                                    tv_cumulative_income.setText(cumulative_income);
                                                    tv_zhanghu.setText(current_balance);
                                                    tv_pending_account.setText(pending_account);
                                                }
                                                // A null or empty list leaves any adapter from an
                                                // earlier load in place rather than clearing the
                                                // list.
                                                if (list!=null&&list.size()>0){
                                                    listview.setAdapter(new ZhangDanAdapter(list));
                                                }
                                            }
                                        });
                                    }
                                }

                            }
                            return json;
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Picks the action by view id. Any id without a case, such as the header hint's, falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tixianjilu:
                 openActivity(WdZhangDanActivity.class);
                break;
            case R.id.ll_jiaoyi:
                 openActivity(XdJiaoYIZhongActivity.class);
                break;
            case R.id.tv_tiqu:
                openActivity(WdTiXianActivity.class);
                break;
        }
    }

    /**
     * Binds bill entries to rows, one per list element; the list is held by reference and never
     * copied.
     */
    public class ZhangDanAdapter extends BaseAdapter {

        private List<ZhangDanListBean.ContentBean.ListBean> list;

        public ZhangDanAdapter(List<ZhangDanListBean.ContentBean.ListBean> list) {
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, since the entries carry no id used here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RescueViewHoler rescueViewHoler;
            // Rows are inflated only when the ListView has none to reuse. The holder is stored in
            // the tag so a recycled row skips the findViewById calls.
            if (view==null){
                view = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_zhangdan_list_item,null);
                rescueViewHoler = new RescueViewHoler(view);
                view.setTag(rescueViewHoler);
            }else {
                rescueViewHoler = (RescueViewHoler)view.getTag();
            }
            ZhangDanListBean.ContentBean.ListBean listBean = list.get(i);
            if (listBean!=null){
                String operation_amount = listBean.getOperation_amount();
                String order_system_time = listBean.getOrder_system_time();
                String reference_type = listBean.getReference_type();
                // reference_type "0" shows 支付成功 and "2" shows 退款. Any other value leaves tv_type
                // as it was, which on a recycled row is the text of an earlier entry.
                if ("0".equals(reference_type)){
                    rescueViewHoler.tv_type.setText("支付成功");
                }else if ("2".equals(reference_type)){
                    rescueViewHoler.tv_type.setText("退款");
                }
                rescueViewHoler.tv_date.setText(order_system_time);
                // The amount is shown as received with a ¥ prefix, e.g. "12.50" becomes "¥12.50";
                // a null amount prints as "¥null".
                rescueViewHoler.tv_jiner.setText("¥"+operation_amount);
            }

            return view;
        }

        /**
         * Caches the four text views of one row layout so each bind only sets text.
         */
        class RescueViewHoler{
            private TextView tv_type;
            private TextView tv_jiner;
            private TextView tv_date;
            private TextView tv_yuer;
            public RescueViewHoler(View view) {
                tv_type = (TextView)view.findViewById(R.id.tv_type);
                tv_jiner = (TextView)view.findViewById(R.id.tv_jiner);
                tv_date = (TextView)view.findViewById(R.id.tv_date);
                tv_yuer = (TextView)view.findViewById(R.id.tv_yuer);
            }
        }
    }

}
