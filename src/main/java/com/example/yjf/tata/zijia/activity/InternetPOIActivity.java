/*
 * Searches a remote spot list and returns the picked entry to the caller. initData shows title()
 * and fetches once, and each edit of the search box fetches again with the trimmed query and the
 * stored coordinates. The parsed response goes to showList through App.handler; showList rebuilds
 * the two-line rows and stores the same list in content, so a tapped row maps to its entry. choose
 * packs the entry into an Intent, sets resultCode() and finishes. The protected hooks let
 * subclasses change layout, title, result code and display without repeating the request code.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 搜索景点,选中一个带回去(latitude、longitude、address、name、city、id),结果码333。
 * 定制路线添加想去的地方、发布视频和图文选景点时打开
 */
public class InternetPOIActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected LinearLayout ll_common_back;
    protected TextView tv_title;
    protected EditText et_search;
    protected ListView lv_list;
    protected TextView tv_empty;
    /**
     * Holds the entries currently shown. onItemClick indexes it by row position, so it must be
     * replaced together with the adapter, as showList does.
     */
    protected List<TaTaPoiBean.ContentBean> content = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.internet_poi_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_search = view.findViewById(R.id.et_search);
        lv_list = view.findViewById(R.id.lv_list);
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        lv_list.setOnItemClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including deleting down to an empty box, which then sends
                // an empty query.
                getDataFromNet();
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText(title());
        //按当前位置由近到远排
        new BaiduLocation().baiduLocation();
        getDataFromNet();
    }

    protected String title() {
        return "选择景点";
    }

    /**
     * 描述: 选中后返回的结果码
     */
    protected int resultCode() {
        return 333;
    }

    private void getDataFromNet() {
        // Without a connection the method returns silently, and the list keeps whatever it showed.
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        // latitude is read from the "y" preference and longitude from "x", at the moment each
        // request is built.
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/trip/selectSpotListByQuery.do")
                .addParams("query", et_search.getText().toString().trim())
                .addParams("latitude", PrefUtils.getParameter("y"))
                .addParams("longitude", PrefUtils.getParameter("x"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read in this callback, ahead of onResponse; the view update
                        // is posted to App.handler instead of being done here.
                        String string = response.body().string();
                        final TaTaPoiBean bean = JsonUtil.parseJsonToBean(string, TaTaPoiBean.class);
                        // A null parse, a code other than 200 or a null content leaves the current
                        // list untouched. onError is empty too, so failures show nothing.
                        if (bean != null && 200 == bean.getCode() && bean.getContent() != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showList(bean.getContent());
                                }
                            });
                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    protected void showList(List<TaTaPoiBean.ContentBean> list) {
        content = list;
        List<Map<String, String>> rows = new ArrayList<>();
        for (TaTaPoiBean.ContentBean bean : list) {
            Map<String, String> row = new HashMap<>();
            row.put("title", bean.getTitle());
            // Second-line example: area "A", address "B" and distance "3km" give "A  B  3km"; an
            // empty distance gives "A  B".
            String info = bean.getArea_name() + "  " + bean.getAddress();
            row.put("info", TextUtils.isEmpty(bean.getDistance()) ? info : info + "  " + bean.getDistance());
            rows.add(row);
        }
        lv_list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The empty-state text appears only when the server returned an empty list.
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 描述: 把选中的景点带回上一页
     */
    protected void choose(TaTaPoiBean.ContentBean bean) {
        Intent data = new Intent();
        // The id is turned into a String with + "", like the coordinates, so the receiver reads
        // these extras with getStringExtra.
        data.putExtra("id", bean.getId() + "");
        data.putExtra("name", bean.getTitle());
        data.putExtra("address", bean.getAddress());
        data.putExtra("city", bean.getArea_name());
        data.putExtra("latitude", bean.getLatitude());
        data.putExtra("longitude", bean.getLongitude());
        // setResult must come before finish so the caller receives this code and data.
        setResult(resultCode(), data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches content because showList builds the rows from that list in the same
        // order.
        choose(content.get(position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }
}
