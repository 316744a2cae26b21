/*
 * Shows a searchable list of sights for a city and lets the user switch cities through a bottom
 * address picker. The query kept in commonBean's type starts as the stored city name, is replaced
 * by the search text on every edit, and by the city picked in the dialog. Each of these, plus the
 * first load and pull-to-refresh, calls getDataFromNet, which posts the query, parses the JSON and
 * then, through App.handler, installs a new SightSpotAdapter. The picker loads provinces, then the
 * cities of a chosen province, from two endpoints and feeds them into the dialog's selector.
 * Choosing an address updates the label, the map coordinates and the query.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.activity.SightSpotMapActivity;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShiBean;
import com.example.yjf.tata.wode.xiaodian.bean.Street;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点
 */
public class MoreZiJiaListActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private LinearLayout ll_common_back;
    private EditText etJingDian;
    private ImageView iv_caidan;//显示地图
    private TextView tvLocation;//定位城市
    private RefreshLayout refreshLayout;
    private RecyclerView rv_luxian;
    /**
     * Last parsed province response; read again inside the posted Runnable, so it must be assigned
     * before that Runnable runs, which the order in parseNetworkResponse ensures.
     */
    private ShengBean proviceAllBean;
    /**
     * Address label built in onAddressSelected as province, "·", city, two spaces, then county.
     */
    private String th_shengshiqu;
    /**
     * Province rows from the latest successful province response, turned into Province objects for
     * the picker.
     */
    private List<ShengBean.ContentBean> data;
    /**
     * Created only when a province list arrives with code 200, so the selector callbacks below
     * that use it can only fire after such a response.
     */
    private BottomSelectorDialog dialog;
    /**
     * Latitude and longitude of the current city as strings, from preferences at start or from the
     * picked City later; the map button needs both non-empty.
     */
    private String latitude_city;
    private String longitude_city;
    /**
     * Result list of the latest successful search; the same list object is handed to the
     * SightSpotAdapter.
     */
    private List<TaTaPoiBean.ContentBean> content;

    /**
     * Only its type value is used here: it holds the search query sent to the server and passed to
     * the map screen.
     */
    private CommonBean commonBean = new CommonBean();
    private SightSpotAdapter sightSpotAdapter;

    @Override
    protected int initContentView() {
        return R.layout.more_zijia_list_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        etJingDian = (EditText) view.findViewById(R.id.etJingDian);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_luxian = (RecyclerView) view.findViewById(R.id.rv_luxian);

        //定位当前城市(首页)
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        String province = PrefUtils.getParameter("province");//省份
        String city = PrefUtils.getParameter("city");//城市
        latitude_city = PrefUtils.getParameter("y");//维度
        longitude_city = PrefUtils.getParameter("x");//经度
        tvLocation.setText(province + "·" + city + "  ");
        // The initial query is the city name, so the first list shows sights for the stored city.
        commonBean.setType(city);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tvLocation.setOnClickListener(this);


        etJingDian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, sends a new request with the trimmed
                // text; an empty box sends an empty query rather than falling back to the city
                // name.
                String jingDian = etJingDian.getText().toString().trim();
                commonBean.setType(jingDian);
                getDataFromNet();

            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The refresh waits 1.5 seconds before acting; both branches end the refresh
                // animation and reset the no-more-data state, and the offline branch only adds a
                // toast.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshlayout.finishRefresh();/*传入false表示刷新失败*/
                            refreshlayout.setNoMoreData(false);//恢复上拉状态
                        } else {
                            refreshlayout.finishRefresh();/*传入false表示刷新失败*/
                            refreshlayout.setNoMoreData(false);//恢复上拉状态
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);//1.5秒后执行Runnable中的run方法
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the map icon image only; whether the icon is visible is decided later by each
        // search result.
        iv_caidan.setImageResource(R.mipmap.sigt_spot_change);
        // The first load uses whatever query commonBean holds at this point, which initView sets
        // to the stored city name.
        getDataFromNet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back://返回
                finish();
                break;
            case R.id.tvLocation://选择城市
                showPopupWindowCity();
                break;
            case R.id.iv_caidan://显示景点地图
                // The map opens only when both coordinates are non-empty; after an address is
                // chosen with no city both become empty strings, so the icon then does nothing.
                if (!TextUtils.isEmpty(latitude_city) && !TextUtils.isEmpty(longitude_city)) {
                    Intent intent = new Intent(App.context, SightSpotMapActivity.class);
                    // The map receives the same query as the list, so it is either the search text
                    // or the chosen city name.
                    intent.putExtra("query", commonBean.getType());
                    intent.putExtra("latitude_city", latitude_city);
                    intent.putExtra("longitude_city", longitude_city);
                    startActivity(intent);
                }

                break;
        }
    }

    private void showPopupWindowCity() {
        // Offline nothing happens and no dialog appears; the dialog is built only when the
        // province request succeeds with code 200.
        if (AppUtils.IsHaveInternet(App.context)) {
            String url = "http://203.0.113.10:8082/tt/service/selectProv.do";
            OkHttpUtils.get().url(url).addParams("fff", "").build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read and parsed here, and all dialog work is posted to
                    // App.handler so views are touched from that handler's thread.
                    final String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //解析json
                        proviceAllBean = JsonUtil.parseJsonToBean(string, ShengBean.class);
                        if (proviceAllBean != null) {
                            int code = proviceAllBean.getCode();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //弹出对话框（解析数据）
                                        dialog = new BottomSelectorDialog(MoreZiJiaListActivity.this);
                                        dialog.setOnAddressSelectedListener(MoreZiJiaListActivity.this);
                                        //得到适配器需要的数据
                                        data = proviceAllBean.getContent();
                                        List<Province> provinces = new ArrayList<>();
                                        // Each content row maps to one Province, CODE_PROV as id
                                        // and NAME_PROV as name.
                                        for (int i = 0; i < data.size(); i++) {
                                            Province province = new Province();
                                            province.id = data.get(i).getCODE_PROV();
                                            province.name = data.get(i).getNAME_PROV();
                                            provinces.add(province);
                                            dialog.getSelector().setProvinces(provinces);
                                        }
                                        dialog.show();
                                    }
                                });
                            }
                        }
                    }
                    // The returned string is what onResponse receives, and onResponse ignores it.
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
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Missing parts become empty strings; for province P, city C and no county the label
        // becomes "P·C  " with the county part empty.
        String province_name = province == null ? "" : province.name;
        String city_name = city == null ? "" : city.name;
        String county_name = county == null ? "" : county.name;
        th_shengshiqu = province_name + "·" + city_name + "  " + county_name;
        //拿到经纬度
        latitude_city = city == null ? "" : city.latitude_city + "";
        longitude_city = city == null ? "" : city.longitude_city + "";
        dialog.dismiss();
        //进行赋值
        commonBean.setType(city_name);
        //调接口，做列表展示
        getDataFromNet();
        tvLocation.setText(th_shengshiqu);
    }

    @Override
    public void onProvinceSelected(Province province) {
        // This City only carries the province id as the CODE_PROV parameter; the cities shown are
        // built later from the response.
        final City city = new City();
        city.province_id = province.id;
        if (AppUtils.IsHaveInternet(App.context)) {

            //获取市
            String url = "http://203.0.113.10:8082/tt/service/selectCityByProv.do";
            // Cities of the chosen province are fetched by POST; offline, or on a non-200 code,
            // the city level of the picker is not filled.
            OkHttpUtils.post().url(url).addParams("CODE_PROV", city.province_id).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                //解析json
                                final ShiBean shiBean = JsonUtil.parseJsonToBean(string, ShiBean.class);
                                if (shiBean != null) {
                                    int code = shiBean.getCode();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                //dialog显示数据
                                                List<ShiBean.ContentBean> content = shiBean.getContent();
                                                List<City> cities = new ArrayList<>();
                                                for (int i = 0; i < content.size(); i++) {
                                                    // Each row maps to a City with code, name and both
                                                    // coordinates, which onAddressSelected later reads
                                                    // for the map button.
                                                    City city = new City();
                                                    city.id = content.get(i).getCODE_CITY();
                                                    city.name = content.get(i).getNAME_CITY();
                                                    city.latitude_city = content.get(i).getLatitude_city();
                                                    city.longitude_city = content.get(i).getLongitude_city();
                                                    cities.add(city);
                                                    dialog.getSelector().setCities(cities);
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
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    @Override
    public void onCitySelected(City city) {
        // No county data is fetched; the selector receives null instead of a county list.
        dialog.getSelector().setCountries(null);
    }

    @Override
    public void onCountySelected(County county) {
        // No street data is fetched; the selector receives null instead of a street list.
        dialog.getSelector().setStreets(null);
    }

    public void getDataFromNet() {
        // Offline this does nothing, not even the progress dialog, and the current list stays as
        // it is.
        if (AppUtils.IsHaveInternet(this)) {
            // The progress dialog opened here is closed in onError or onResponse, whichever the
            // request ends with.
            showProgressDialog(false);
            String urll = "http://203.0.113.10:8082/tt/trip/selectSpotListByQuery.do";
            OkHttpUtils.post().url(urll).addParams("query", commonBean.getType()).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //解析json
                        final TaTaPoiBean taTaPoiBean = JsonUtil.parseJsonToBean(string, TaTaPoiBean.class);
                        if (taTaPoiBean != null) {
                            // The code is copied into a final local so the posted Runnable can
                            // test it; a non-200 code leaves the list as it was.
                            final int code = taTaPoiBean.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        //进行数据显示
                                        content = taTaPoiBean.getContent();
                                        // A new LinearLayoutManager is set on every successful
                                        // response, before the adapter is chosen.
                                        rv_luxian.setLayoutManager(new LinearLayoutManager(MoreZiJiaListActivity.this));
                                        // An empty or null result hides the map icon and detaches
                                        // the previous adapter, so the old rows are cleared.
                                        if (content != null && content.size() > 0) {
                                            iv_caidan.setVisibility(View.VISIBLE);//显示导航图标
                                            // A fresh adapter is built for each result instead of
                                            // updating the old one, so old rows are dropped at
                                            // once.
                                            sightSpotAdapter = new SightSpotAdapter(content);
                                            rv_luxian.setAdapter(sightSpotAdapter);
                                        } else {
                                            iv_caidan.setVisibility(View.GONE);//隐藏导航图标
                                            rv_luxian.setAdapter(null);
                                        }

                                    }
                                }
                            });
                        }
                    }
                    return string;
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
     * 设置显示的属性
     */
    public class ShuXingAdapter extends RecyclerView.Adapter<ShuXingAdapter.ViewHolder> {
        /**
         * Tag strings for one sight; each element becomes one row.
         */
        private String[] hobby;

        public ShuXingAdapter(String[] hobby) {
            this.hobby = hobby;
        }

        @Override
        public int getItemCount() {
            // The row count is the array length; the single-tag case in SightSpotAdapter still
            // passes a one-element array.
            return hobby.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jingdian_shuixing_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The text view is looked up once here and kept in the holder, so binding only sets
            // text.
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (hobby != null) {
                holder.tvContent.setText(hobby[position]);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public class SightSpotAdapter extends RecyclerView.Adapter<SightSpotAdapter.ViewHolder> {
        /**
         * Holds the same list object the activity stored in its content field for this result.
         */
        private List<TaTaPoiBean.ContentBean> content;

        public SightSpotAdapter(List<TaTaPoiBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getItemCount() {
            // One row per sight in the result list; an empty list gives no rows.
            return content.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_zijia_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.iv_head = (RoundUpImageView) view.findViewById(R.id.iv_head);
            viewHolder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            viewHolder.iv_head = (RoundUpImageView) view.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_city = (TextView) view.findViewById(R.id.tv_city);
            viewHolder.tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            viewHolder.tvMenPiao = (TextView) view.findViewById(R.id.tvMenPiao);//门票
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            viewHolder.tvHuiYuan = (TextView) view.findViewById(R.id.tvHuiYuan);
            viewHolder.rv_shuxing = (RecyclerView) view.findViewById(R.id.rv_shuxing);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Text fields that are empty on the server are cleared on the recycled view, and the
            // date is hidden explicitly.
            if (content.size() > 0) {
                final TaTaPoiBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    //数据绑定
                    String title = contentBean.getTitle();
                    final String scenery_img = contentBean.getScenery_img();
                    final int id = contentBean.getId();//详情id
                    final String latitude_end = contentBean.getLatitude();//纬度
                    final String longitude_end = contentBean.getLongitude();//经度
                    String hobby = contentBean.getHobby();//属性
                    String distance = contentBean.getDistance();//距离
                    String admission_ticket = contentBean.getAdmission_ticket();//门票
                    String member_price = contentBean.getMember_price();//会员
                    String member_time = contentBean.getMember_time();//会员时间
                    String area_name = contentBean.getArea_name();//地址
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_name.setText(title);//标题
                    } else {
                        holder.tv_name.setText("");
                    }
                    if (!TextUtils.isEmpty(distance)) {
                        holder.tvDistance.setText(distance);
                    } else {
                        holder.tvDistance.setText("");
                    }
                    if (!TextUtils.isEmpty(admission_ticket)) {
                        // A ticket value of "0" means free: the ticket slot is cleared and the
                        // free label goes into the member slot. For "0" the texts are "" and
                        // "门票:免费"; for "50" with member price "40" they are "门票:￥50" and "会员:￥40".
                        if ("0".equals(admission_ticket)) {
                            holder.tvMenPiao.setText("");
                            holder.tvHuiYuan.setText("门票:免费");
                        } else {
                            holder.tvMenPiao.setText("门票:￥" + admission_ticket);
                            if (!TextUtils.isEmpty(member_price)) {
                                holder.tvHuiYuan.setText("会员:￥" + member_price);
                            } else {
                                holder.tvHuiYuan.setText("");
                            }
                        }
                    } else {
                        holder.tvMenPiao.setText("");
                        holder.tvHuiYuan.setText("");
                    }
                    // The date view is shown only when a member time exists, so rows without one
                    // take no space for it.
                    if (!TextUtils.isEmpty(member_time)) {
                        holder.tvDate.setVisibility(View.VISIBLE);//显示
                        holder.tvDate.setText(member_time);
                    } else {
                        holder.tvDate.setVisibility(View.GONE);//隐藏
                    }
                    if (!TextUtils.isEmpty(area_name)) {
                        holder.tv_city.setText(area_name);
                    } else {
                        holder.tv_city.setText("");
                    }
                    // The image is loaded only when the URL is non-empty; Glide ties the load to
                    // this activity.
                    if (!TextUtils.isEmpty(scenery_img)) {
                        Glide.with(MoreZiJiaListActivity.this).load(scenery_img).into(holder.iv_head);
                    }
                    if (!TextUtils.isEmpty(hobby)) {
                        String[] hobbys = null;
                        // Tags are comma separated: "a,b,c" gives three tags, while "a" gives a
                        // one-element array.
                        if (hobby.contains(",")) {
                            hobbys = hobby.split(",");
                        } else {
                            hobbys = new String[1];
                            hobbys[0] = hobby;
                        }
                        //设置布局管理器
                        holder.rv_shuxing.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
                        //设置适配器
                        holder.rv_shuxing.setAdapter(new ShuXingAdapter(hobbys));
                    }
                    // The listener captures this row's id and coordinates in final locals; binding
                    // the holder again replaces it with the new row's values.
                    holder.iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                            // The id and coordinates are sent as strings, with "" appended to
                            // convert them.
                            intent.putExtra("id", id + "");
                            intent.putExtra("latitude_end", latitude_end + "");
                            intent.putExtra("longitude_end", longitude_end + "");
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Every view field is filled once in onCreateViewHolder and only read during binding.
             */
            RoundUpImageView iv_head;
            TextView tv_name;
            TextView tv_city;
            LinearLayout ll_all;
            TextView tvDistance;
            TextView tvMenPiao;
            TextView tvDate;
            TextView tvHuiYuan;
            RecyclerView rv_shuxing;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
