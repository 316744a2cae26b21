/*
 * Lets the user pick a city and returns the choice to the calling screen. initData reads stored
 * coordinates and calls getDataFromNet, which posts them to the city-list service; processData
 * parses the reply, builds the section letters and installs a CityAdapter. The quick index bar,
 * pull-to-refresh and row clicks all read the shared cityList and sections fields. Each exit sets
 * result code 111 with area_name and area_id extras: empty strings when the user backs out, the
 * located city when tv_location is tapped, or the confirmed row's name and code.
 */
package com.example.yjf.tata.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.bean.OpenCityBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

//首页选择地理位置界面
public class LocationActivity extends BaseActivity implements View.OnClickListener {

    //当前定位城市的名称和ID
    private String area_id;
    /**
     * Filled only by processData from the response content; both this and area_id stay null until
     * a load succeeds, and that is what a tap on tv_location returns.
     */
    private String area_name;
    //标题左上角返回键的条目
    private LinearLayout ll_common_back;
    //标题首页的处理
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    //城市列表的ListView
    private ListView listview_all_city;

    /**
     * Parallel to cityList: entry i holds the pinyin when row i starts a new group and ""
     * otherwise, so an index found here is directly a list position.
     */
    private String[] sections;//存放存在的汉语拼音首字母
    private TextView tv_letter_city;
    private TextView tv_location;
    private HashMap<String, Integer> letterIndexes; //存放存在的汉语拼音首字母和与之对应的列表位置

    private QuickIndexBar quickIndexBar;
    /**
     * Read from preference keys y and x; when nothing was stored these are empty strings, and they
     * are sent to the server as they are.
     */
    private String latitude;//纬度
    private String longitude;//经度
    /**
     * Replaced on every parsed response; the row click handler indexes it by position, which lines
     * up with the adapter because the adapter is built from the same list.
     */
    private List<OpenCityBean.ContentBean.CityListBean> cityList;

    private CityAdapter cityAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_homepager_location;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        listview_all_city = (ListView) view.findViewById(R.id.listview_all_city);
        tv_letter_city = (TextView) view.findViewById(R.id.tv_letter_city);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        //设置某些属性，使得滚动条不显示
        listview_all_city.setVerticalScrollBarEnabled(false);
        listview_all_city.setFastScrollEnabled(false);
        listview_all_city.setFocusable(false);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        TextView tv_letter_city = (TextView) findViewById(R.id.tv_letter_city);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        //设置监听
        tv_location.setOnClickListener(this);
        // Scans sections for the first entry equal to the touched letter; since only group-first
        // rows hold a letter, the match is the first row of that group. Example: pinyins A, A, B
        // give sections A, "", B, so touching B selects row 2.
        quickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                //数据未加载时没有分组字母
                if (sections != null) {
                    for (int i = 0; i < sections.length; i++) {
                        if(s.equals(sections[i])){
                            listview_all_city.setSelection(i);
                            break;
                        }
                    }
                }
                // Checked after the scan whatever its result, so '#' always ends at row 0 even if
                // a section also matched it.
                if(s.equals("#")){
                    //回到列表顶部
                    listview_all_city.setSelection(0);
                }
                tv_letter_city.setText(s);
                tv_letter_city.setVisibility(View.VISIBLE);
                // Hides the floating letter one second after each change; every change posts its
                // own hide.
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_letter_city.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout){
                // Waits 1.5 seconds, then starts a new request; finishRefresh is called right
                // after the request is issued, not from its callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新获取数据
                        getDataFromNet();
                        refreshLayout.finishRefresh();
                    }
                }, 1500);
            }
        });
        listview_all_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拿到对应的CODE
                if(cityList!=null&&cityList.size()>0){
                    // position is used directly as an index into cityList, which relies on the
                    // adapter showing exactly one row per city.
                    final OpenCityBean.ContentBean.CityListBean cityListBean = cityList.get(position);
                    if(cityListBean!=null){
                        final String name_city = cityListBean.getNAME_CITY();
                        final String code_city = cityListBean.getCODE_CITY();
                        AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this);
                        builder.setIcon(R.mipmap.logo);
                        builder.setTitle("是否选择"+name_city);
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.putExtra("area_name",name_city);
                                intent.putExtra("area_id",code_city);
                                // Result code 111 with the chosen city's name and code is what the
                                // caller receives; finish then closes this screen.
                                setResult(111,intent);
                                finish();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns the same empty-extras result as the title back button, so the
        // caller can tell a cancel from a choice by the empty strings.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //直接做退出处理
            Intent intent = new Intent();
            intent.putExtra("area_name","");
            intent.putExtra("area_id","");
            setResult(111,intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        tv_title.setText("选择城市");
        //获取当前的经纬度
        new BaiduLocation().baiduLocation();
        //去SP中去取之前百度定位的值
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        getDataFromNet();
    }

    public void getDataFromNet() {
        // Without a connection nothing is requested and no dialog is shown, so the list keeps its
        // current content.
        if(AppUtils.IsHaveInternet(this)){
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/cityList.do")
                    .addParams("longitude", longitude)//当前的经纬度
                    .addParams("latitude", latitude)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws IOException {
                            // Runs before onResponse: the body is read once here and parsed right
                            // away, and the same string is handed on to onResponse, which only
                            // closes the dialog.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                processData(result);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes close the progress dialog opened above.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            stopProgressDialog();
                        }
                    });

        }
    }
    private void processData(String result) {
        //开始解析数据
        OpenCityBean openCityBean = JsonUtil.parseJsonToBean(result, OpenCityBean.class);
        final OpenCityBean.ContentBean content = openCityBean.getContent();
        // If content or its city list is absent or empty, nothing is posted, so the shown list,
        // the location text and the adapter stay as they were.
        if(content!=null){
            //城市列表
            cityList = content.getCityList();
            if(cityList!=null&&cityList.size()>0){
                //切回主线程更新界面
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sections are rebuilt from scratch with the same length as cityList; the
                        // comparison matches the header rule in getView, so index-bar jumps land
                        // on rows that show a header.
                        int length = cityList.size();
                        sections = new String[length];
                        for (int i = 0; i < length; i++) {
                            //本身的pinyin
                            String pinyin = cityList.get(i).getPinyin();
                            //上一个条目的pinyin
                            String lastPinyin = i >= 1 ? cityList.get(i - 1).getPinyin() : "";
                            if (TextUtils.equals(pinyin,lastPinyin)) {//与上一条相同则不作为分组首项
                                sections[i] = "";
                            } else {
                                sections[i] = pinyin;
                            }
                        }
                        //拿到城市的名称和ID
                        area_name = content.getArea_name();
                        area_id = content.getArea_id();
                        tv_location.setText(area_name);
                        //适配
                        cityAdapter = new CityAdapter(cityList);
                        listview_all_city.setAdapter(cityAdapter);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the two views registered with this listener reach this switch; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_common_back:
                //直接做退出处理
                intent.putExtra("area_name","");
                intent.putExtra("area_id","");
                setResult(111,intent);
                finish();
                break;
            case R.id.tv_location:
                // These come from the last processed response and are null if none has arrived
                // yet.
                intent.putExtra("area_name",area_name);
                intent.putExtra("area_id",area_id);
                setResult(111,intent);
                finish();
                break;
        }
    }

    /**
     * Shows one row per city with a letter header on the first row of each pinyin group; it keeps
     * the list reference it was given.
     */
    public class CityAdapter extends BaseAdapter {
        private List<OpenCityBean.ContentBean.CityListBean> cityList;

        public CityAdapter(List<OpenCityBean.ContentBean.CityListBean> cityList) {
            this.cityList = cityList;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and its text views cached in a ViewHolder tag only when no
            // recycled view is offered; recycled rows reuse the cached views.
            if (convertView == null) {
                convertView = View.inflate(App.context, R.layout.city_listview_yiji_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_item_city = (TextView) convertView.findViewById(R.id.tv_item_city);
                viewHolder.tv_item_city_listview_letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if(cityList!=null&&cityList.size()>0){
                OpenCityBean.ContentBean.CityListBean cityList = this.cityList.get(position);
                if(cityList!=null){
                    String name_city = cityList.getNAME_CITY();
                    String pinyin = cityList.getPinyin();
                    //上一个条目的pinyin
                    String lastPinyin = position >= 1 ? this.cityList.get(position - 1).getPinyin() : "";
                    // Example: pinyins A, A, B show the header on rows 0 and 2; row 0 is compared
                    // with "", so it shows a header unless its own pinyin is empty.
                    if(!TextUtils.equals(pinyin,lastPinyin)){//只在每组的首项显示字母
                        viewHolder.tv_item_city_listview_letter.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.tv_item_city_listview_letter.setVisibility(View.GONE);
                    }
                    // The text is set even when the header is hidden, so a recycled row never
                    // keeps another group's letter.
                    viewHolder.tv_item_city_listview_letter.setText(pinyin);
                    if(!TextUtils.isEmpty(name_city)){
                        viewHolder.tv_item_city.setText(name_city);
                    }
                }
            }

            return convertView;
        }

        /**
         * Holds the two text views found once per inflated row, so rebinding skips findViewById.
         */
        public class ViewHolder {
            TextView tv_item_city;
            TextView tv_item_city_listview_letter;
        }
    }
}
