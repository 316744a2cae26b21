/*
 * Lists the spot records returned for the user_id kept in PrefUtils, and reloads them each time
 * the activity resumes and on pull-to-refresh. getDataFromNet parses the reply in
 * parseNetworkResponse and posts to App.handler. There, a code of 200 with a non-empty list
 * replaces the ListView's adapter with a new SportMessageAdapter. Each row shows the spot's name,
 * member price and time, and switches between two evaluation views according to the record's
 * evaluate value. The evaluation view starts JingQuRemarkActivity with the record id and spot id;
 * tapping the whole row starts SightSpotContentActivity with the spot id.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.SpotRecordsBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

public class QuGuoDeJingQuActivity extends BaseActivity {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        //返回
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The pull gesture waits 1500 ms before acting. finishRefresh is then called at once in
        // both branches, so the refresh header closes without waiting for the request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AppUtils.IsHaveInternet(App.context)){
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Resets the layout's no-more-data flag in both branches.
                            refreshLayout.setNoMoreData(false);
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // Without a connection only a toast is shown, and the list keeps its
                            // rows.
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
    }

    /**
     * Loading here instead of in initData fetches the list on first show and again after returning
     * from the activities this screen starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataFromNet();

    }

    /**
     * 联网请求数据
     */
    private void getDataFromNet() {
        // With no connection nothing is sent and no progress dialog opens.
        if (AppUtils.IsHaveInternet(App.context)){

            showProgressDialog(false);
            //okhttp网络请求
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/userInfo/spotRecords.do")
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String result = response.body().string();
                            Log.e("zhangleide", result);
                            if (!TextUtils.isEmpty(result)) {
                                // The bean is final so the Runnable below can read its content on
                                // the handler.
                                final SpotRecordsBean callListBean = JsonUtil.parseJsonToBean(result, SpotRecordsBean.class);
                                if (callListBean != null) {

                                    final int code = callListBean.getCode();


                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // A null or empty content list leaves the previous
                                            // adapter, and its rows, in place.
                                            if (200 == code) {
                                                List<SpotRecordsBean.ContentBean> content = callListBean.getContent();
                                                if (content!=null&&content.size()>0){
                                                    lv_list.setAdapter(new SportMessageAdapter(content));
                                                }
                                            }
                                        }
                                    });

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

    }

    /**
     * initData only sets the title; loading is left to onResume.
     */
    @Override
    protected void initData() {

        tv_common_title.setText("去过的景区");
    }



    @Override
    protected int initContentView() {
        return R.layout.only_shuaxin_activity;
    }
    /**
     * 适配器
     */
    public class SportMessageAdapter extends BaseAdapter{

        /**
         * Reads the list given at construction and never changes it; new data arrives as a new
         * adapter.
         */
        private List<SpotRecordsBean.ContentBean> content;
        public SportMessageAdapter(List<SpotRecordsBean.ContentBean> content) {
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
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SportMessageViewHoler viewHoler = null;

            // Standard row recycling: inflate and tag a new holder only when no view is passed in,
            // otherwise reuse the tagged holder.
            if (view==null){
                view = LayoutInflater.from(App.context).inflate(R.layout.quguodejingqu_list_item_layout, null);
                viewHoler = new SportMessageViewHoler(view);
                view.setTag(viewHoler);
            }else{
                viewHoler = (SportMessageViewHoler) view.getTag();
            }

            SpotRecordsBean.ContentBean contentBean = content.get(position);
            String spot_name = contentBean.getSpot_name();
            String member_price = contentBean.getMember_price();
            String sys_time = contentBean.getSys_time();
            String evaluate = contentBean.getEvaluate();


            if (!TextUtils.isEmpty(spot_name)){
                viewHoler.tvName.setText(spot_name);
            }

            // The price is shown as the label followed by ¥ and the raw value, so "58" appears as
            // ¥58 after the label.
            if (!TextUtils.isEmpty(member_price)){
                viewHoler.tvHuiYuan.setText("会员：¥"+member_price);
            }

            if (!TextUtils.isEmpty(sys_time)){
                viewHoler.tvDate.setText(sys_time);
            }

            // An evaluate value of "0" shows tvDianPing and hides tvYiDianPing; any other
            // non-empty value does the reverse; an empty or null value leaves both as they were.
            if (!TextUtils.isEmpty(evaluate)){
                if ("0".equals(evaluate)){
                    viewHoler.tvDianPing.setVisibility(View.VISIBLE);
                    viewHoler.tvYiDianPing.setVisibility(View.GONE);
                }else{
                    viewHoler.tvDianPing.setVisibility(View.GONE);
                    viewHoler.tvYiDianPing.setVisibility(View.VISIBLE);
                }

            }

            // Both ids are captured as finals so this row's listeners keep the values for this
            // position, even after the row view is recycled.
            final int id = contentBean.getId();
            final int spot_id = contentBean.getSpot_id();

            viewHoler.tvDianPing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both ids are sent as String extras under "id" and "spot_id".
                    Intent intent = new Intent(App.context,JingQuRemarkActivity.class);
                    intent.putExtra("id",id+"");
                    intent.putExtra("spot_id",spot_id+"");
                    startActivity(intent);
                }
            });

            viewHoler.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Here the spot id is passed under the key "id", not "spot_id".
                    Intent intent = new Intent(App.context,SightSpotContentActivity.class);
                    intent.putExtra("id",spot_id+"");
                    startActivity(intent);

                }
            });



            return view;
        }

        /**
         * Caches the row's views so each inflated row looks them up only once.
         */
        class SportMessageViewHoler{

            private TextView tvHuiYuan;
            private TextView tvDate;
            private TextView tvDianPing;
            private TextView tvYiDianPing;
            private TextView tvName;
            private LinearLayout ll_all;

            public SportMessageViewHoler(View view) {
                tvHuiYuan = view.findViewById(R.id.tvHuiYuan);
                tvDate = view.findViewById(R.id.tvDate);
                tvDianPing = view.findViewById(R.id.tvDianPing);
                tvYiDianPing = view.findViewById(R.id.tvYiDianPing);
                tvName = view.findViewById(R.id.tvName);
                ll_all = view.findViewById(R.id.ll_all);
            }
        }

    }
}
