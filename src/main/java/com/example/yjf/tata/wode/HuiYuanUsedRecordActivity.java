/*
 * Lists a user's usage records, each a spot name and a time, in a RecyclerView for the id passed
 * as the "user_id" extra. initData sets the title, stores the id, loads once, then wires up
 * pull-to-refresh and load-more. Both of those wait 1500 ms and rerun the same full request.
 * getDataFromNet posts the id, parses the reply, and on code 200 with a non-empty list installs a
 * new RemarkAdapter through App.handler. Load-more marks the list as having no more data after its
 * reload, and refresh clears that mark.
 */
package com.example.yjf.tata.wode;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.SpotRecordsBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

public class HuiYuanUsedRecordActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView listView;
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private RemarkAdapter remarkAdapter;
    /**
     * Read from the intent in initData before the first request; every reload posts this same id.
     */
    private String user_id;
    private RefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.only_list_two_activity;
    }

    @Override
    protected void initView() {

        listView = (RecyclerView) view.findViewById(R.id.lv_list);
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Without a layout manager the RecyclerView would not lay out any rows, so it is set here
        // before any adapter arrives.
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("使用记录");
        // Must be stored before getDataFromNet runs, because that method posts this field.
        user_id = getIntent().getStringExtra("user_id");

        getDataFromNet();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clearing the no-more-data mark lets load-more work again after a
                            // refresh.
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);

            }
        });
        // Load-more does not fetch a next page; it reloads the whole list and then sets
        // no-more-data. Only the next refresh clears that mark.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshLayout.finishLoadMore();
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);

            }
        });
    }

    private void getDataFromNet() {
        // Without a network the initial load returns silently, with no dialog and no toast.
        if (AppUtils.IsHaveInternet(HuiYuanUsedRecordActivity.this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/spotRecords.do")
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                final SpotRecordsBean spotRecordsBean = JsonUtil.parseJsonToBean(json, SpotRecordsBean.class);
                                if (spotRecordsBean != null) {
                                    final int code = spotRecordsBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-200 code, or a 200 with null or empty content,
                                            // keeps whatever adapter was already set, so rows from
                                            // an earlier load stay on screen. Each successful load
                                            // replaces the adapter instead of updating the old
                                            // one.
                                            if (200 == code) {
                                                List<SpotRecordsBean.ContentBean> content = spotRecordsBean.getContent();
                                                if (content != null && content.size() > 0) {
                                                    remarkAdapter = new RemarkAdapter(content);
                                                    listView.setAdapter(remarkAdapter);
                                                }

                                            }
                                        }
                                    });
                                }
                            }
                            // The returned string reaches onResponse, whose only job is closing
                            // the progress dialog; onError closes it when the request fails.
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_common_back) {
            finish();
        }
    }


    /**
     * Uses a single row type, so every holder it creates is a ViewHolder1.
     */
    public class RemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SpotRecordsBean.ContentBean> content;


        public RemarkAdapter(List<SpotRecordsBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getItemCount() {
            return content.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.huiyuan_usedrecord_item, parent, false);
            return new ViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The position comes from the RecyclerView and stays below getItemCount, so the get is
            // within range.
            SpotRecordsBean.ContentBean contentBean = content.get(position);
            String spot_name = contentBean.getSpot_name();
            String sys_time = contentBean.getSys_time();

            if (holder instanceof ViewHolder1) {
                // Text is set only for non-empty values, so a reused holder keeps the text it last
                // showed when a record's field is empty.
                if (!TextUtils.isEmpty(spot_name) && !TextUtils.isEmpty(spot_name)) {
                    ((ViewHolder1) holder).tv_name.setText(spot_name);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    ((ViewHolder1) holder).tv_time.setText(sys_time);
                }

            }
        }

        public class ViewHolder1 extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_time;

            public ViewHolder1(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);

            }
        }
    }
}
