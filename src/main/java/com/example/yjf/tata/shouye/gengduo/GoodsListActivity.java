/*
 * Shows a two-column grid of goods loaded by POST from a mall goods-list endpoint, filtered by
 * search text, a province code and coordinates read from preferences. initView binds the views,
 * initListener wires search, pull-to-refresh, load-more and clicks, and initData starts the first
 * request. Both fetch methods send the same parameters with the current pager and pass the JSON to
 * processData, which parses it where it is called and posts all view changes through App.handler.
 * The shared list backs the adapter, while list_content holds the last load-more page and decides
 * when paging stops. Picking a province returns through onActivityResult and reloads from page 1.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.shouye.bean.GoodsListBean;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Des: 商品列表
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    /**
     * Backing data for the adapter: replaced when a non-empty first page arrives, appended to on
     * each load-more page.
     */
    private List<GoodsListBean.ContentBean.ListBean> list = new ArrayList<>();

    /**
     * 1-based page number sent as "pager"; search, refresh and province change reset it to 1, and
     * load-more increments it before requesting.
     */
    private int pager = 1;
    private String shop_name = "";//查询的
    private String code_prov = "";//省份编码
    /**
     * Shown in the location label until a province is picked or a response reports one.
     */
    private String name_prov = "黑龙江省";
    private TextView text_include_location;
    private LinearLayout ll_address;
    private EditText et_sousuo;
    /**
     * Filled from the preference keys "y" and "x" in initData; an empty string is sent when
     * nothing is stored.
     */
    private String latitude;
    private String longitude;
    /**
     * Shown in place of the grid when a first-page request returns no items.
     */
    private TextView tv_zanwu;

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        back = (ImageView) view.findViewById(R.id.back);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
        text_include_location = (TextView) view.findViewById(R.id.text_include_location);
        et_sousuo = (EditText) view.findViewById(R.id.et_sousuo);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        text_include_location.setText(name_prov);
    }


    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each edit, down to a single typed character, resets to page 1 and sends a new
            // request with the trimmed text; typing three characters sends three requests.
            @Override
            public void afterTextChanged(Editable editable) {
                shop_name = et_sousuo.getText().toString().trim();
                pager = 1;
                getDataFromNet();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh work runs 1500 ms later. finishRefresh is called right after the
                // request starts, not when it returns. setNoMoreData(false) re-enables load-more
                // after an earlier finishLoadMoreWithNoMoreData.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            // Clearing list_content sends the next load-more down the null branch,
                            // so it always requests.
                            list_content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // list_content is the page returned by the previous load-more; null
                            // means none since the last refresh. Example: after a refresh pager is
                            // 1, the first pull makes it 2 and requests. If page 2 returns an
                            // empty list, the next pull shows the toast and locks load-more. A
                            // response whose list is null leaves list_content null, so pulls keep
                            // requesting.
                            if (list_content != null) {
                                if (list_content.size() == 0) {
                                    showToastShort("没有更多数据啦！");
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pager++;
                                    getMoreDataFromNet();
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }


    @Override
    protected void initData() {
        // The coordinates are read right after location is started, so the first request uses
        // whatever is stored at that moment.
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();

        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        getDataFromNet();
    }

    /**
     * Loads the first page and lets processData replace the list; when offline it does nothing and
     * shows no message.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/mallGoodsList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("shop_name", shop_name)
                    .addParams("prov_id", code_prov)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(final Response response) throws IOException {
                            // An empty body skips processData, so the views stay as they were, but
                            // onResponse still closes the dialog.
                            String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                processData(jsonString, false);
                            }
                            return jsonString;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure only the dialog is closed; the list and views keep their
                            // current state.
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
     * Sends the same request as getDataFromNet for the pager value already incremented by the
     * load-more listener; processData appends the result.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/mallGoodsList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("shop_name", shop_name)
                    .addParams("prov_id", code_prov)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(final Response response) throws IOException {
                            String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                processData(jsonString, true);
                            }
                            return jsonString;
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

    private GoodsListAdapter goodsListAdapter;
    /**
     * The most recent load-more page, or null after a refresh; read by the load-more listener to
     * stop paging.
     */
    private List<GoodsListBean.ContentBean.ListBean> list_content;

    /**
     * The parsed bean is captured and all view changes are posted through App.handler. A null bean
     * or null content changes nothing, not even the label.
     */
    private void processData(final String jsonString, final boolean ismore) {
        final GoodsListBean goodsListBean = JsonUtil.parseJsonToBean(jsonString, GoodsListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (goodsListBean != null) {

                    GoodsListBean.ContentBean content = goodsListBean.getContent();
                    if (content != null) {
                        String province = content.getProvince();
                        // The province reported by the server replaces the label text, including
                        // one chosen in ChooseProvinceActivity.
                        text_include_location.setText(province);
                        if (!ismore) {
                            if (content != null) {
                                // A non-empty first page replaces the list and installs a fresh
                                // layout manager and adapter. This is the only place
                                // goodsListAdapter is assigned.
                                if (content.getList() != null && content.getList().size() != 0) {
                                    if (list.size() != 0) {
                                        list.clear();
                                    }
                                    List<GoodsListBean.ContentBean.ListBean> listBeans = content.getList();
                                    if (listBeans != null)
                                        list.addAll(listBeans);
                                    recyclerview.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 2));
                                    goodsListAdapter = new GoodsListAdapter();
                                    recyclerview.setAdapter(goodsListAdapter);

                                } else {
                                    // An empty first page shows the empty-state text and returns
                                    // early, skipping the notify below. The list keeps its
                                    // previous items.
                                    tv_zanwu.setVisibility(View.VISIBLE);
                                    recyclerview.setVisibility(View.GONE);
                                    return;
                                }
                            }
                        } else {
                            // Records this page for the next load-more decision and appends it
                            // without removing duplicates.
                            list_content = content.getList();
                            if (list_content != null)
                                list.addAll(list_content);
                        }
                        // The adapter stays null until a non-empty first page has arrived.
                        if (goodsListAdapter != null) {
                            goodsListAdapter.notifyDataSetChanged();
                        }
                        tv_zanwu.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reads the activity's list directly, so the item count always equals list.size() and every
     * change must be followed by a notify.
     */
    public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {


        @Override
        public GoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated against the parent without attaching, so RecyclerView can add
            // it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sy_goods_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.iv_head = (RoundUpImageView) view.findViewById(R.id.iv_head);
            viewHolder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            viewHolder.iv_head = (RoundUpImageView) view.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_city = (TextView) view.findViewById(R.id.tv_city);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_huiyuan = (TextView) view.findViewById(R.id.tv_huiyuan);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GoodsListAdapter.ViewHolder holder, int position) {
            // Guards against an empty list, although getItemCount already returns 0 in that case.
            if (list.size() > 0) {
                final GoodsListBean.ContentBean.ListBean listBean = list.get(position);
                if (listBean != null) {
                    String shop_name = listBean.getShop_name();
                    holder.tv_name.setText(shop_name);
                    String shop_img = listBean.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)) {
                        Glide.with(GoodsListActivity.this).load(shop_img).into(holder.iv_head);
                    }
                    String city = listBean.getCity();
                    String area = listBean.getArea();
                    String member_price = listBean.getMember_price();
                    String shop_price = listBean.getShop_price();
                    // The member price is preferred and the tv_huiyuan marker appears only with
                    // it. Example: member "9.9" and shop "12" shows 9.9 with the marker; an empty
                    // member price shows 12 without it.
                    if (TextUtils.isEmpty(member_price)) {
                        holder.tv_huiyuan.setVisibility(View.GONE);
                        holder.tv_price.setText(shop_price);
                    } else {
                        holder.tv_huiyuan.setVisibility(View.VISIBLE);
                        holder.tv_price.setText(member_price);
                    }
                    // Copied into a final local so the click listener below can use this row's id.
                    final int id = listBean.getId();
                    // String concatenation turns a null city or area into the text "null".
                    holder.tv_city.setText(city+area);
                    holder.ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                            // The detail screen receives the goods id as a string extra named
                            // "goods_id".
                            intent.putExtra("goods_id", id+"");
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The fields are assigned in onCreateViewHolder, not in this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_all;
            RoundUpImageView iv_head;
            TextView tv_name;
            TextView tv_city;
            TextView tv_price;
            TextView tv_huiyuan;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // Request code 111 is the one onActivityResult checks for.
                startActivityForResult(new Intent(GoodsListActivity.this, ChooseProvinceActivity.class), 111);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; only a null intent skips the reload. An empty code or
        // name keeps the previous value, and the label, page and data are then refreshed from page
        // 1.
        if (requestCode == 111) {

            if (data != null) {
                String code_city = data.getStringExtra("code_prov");
                String name_city = data.getStringExtra("name_prov");
                if (!TextUtils.isEmpty(code_city)) {
                    code_prov = code_city;
                }
                if (!TextUtils.isEmpty(name_city)) {
                    name_prov = name_city;
                }
                text_include_location.setText(name_prov);
                pager = 1;
                getDataFromNet();
            }
        }
        // super is called after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int initContentView() {
        // Layout used by BaseActivity for this screen.
        return R.layout.goods_list_activity;
    }
}
