/*
 * Lists sightseeing spots returned by a server for a text query and the stored coordinates, and
 * lets the user change the search area or open a map of the results. A shared CommonBean holds the
 * current query. initView seeds it with the stored city name, typing replaces it with the search
 * text, and a completed area pick replaces it with the chosen city. Each of these changes is
 * followed by getDataFromNet. The area picker is a bottom dialog built after a province request
 * succeeds, and picking a province fills its city level. Results are bound through
 * SightSpotAdapter, which nests a ShuXingAdapter in each row for its comma-separated tags.
 */
package com.example.yjf.tata.zijia.activity;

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
import android.widget.RelativeLayout;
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
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.activity.SightSpotMapActivity;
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
 * Serves as the click listener for the back button, the map icon and the location label, and as
 * the listener for the area dialog's selection callbacks.
 */
public class JingDianListActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {

    private LinearLayout ll_common_back;
    private ImageView iv_caidan;
    private EditText etJingDian;
    private RecyclerView rv_jingdain;
    private RefreshLayout refreshLayout;
    /**
     * Coordinates handed to the map screen: read from the preference keys "y" and "x" at start,
     * then replaced by the picked city's values, or set to empty when the pick has no city.
     */
    private String latitude_city;
    private String longitude_city;
    /**
     * Label text built in onAddressSelected from the picked province, city and county names.
     */
    private String th_shengshiqu;
    private TextView tvLocation;
    /**
     * Province response, parsed in the network callback and read later by the posted runnable that
     * builds the dialog.
     */
    private ShengBean proviceAllBean;
    /**
     * Spot list from the last successful load; the adapter is built on this same list object.
     */
    private List<TaTaPoiBean.ContentBean> content;
    private SightSpotAdapter sightSpotAdapter;
    private List<ShengBean.ContentBean> data;
    /**
     * Its type field carries the search text sent as the "query" parameter; it is not a category.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Assigned only after a successful province response; the selection callbacks below
     * dereference it.
     */
    private BottomSelectorDialog dialog;


    @Override
    protected void initView() {
        // Views are looked up on the root view inherited from the base class, so they are
        // available before initListener and initData use them.
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        etJingDian = (EditText) view.findViewById(R.id.etJingDian);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_jingdain = (RecyclerView) view.findViewById(R.id.rv_jingdain);
        //获取当前地址
        BaiduLocation baiduLocation = new BaiduLocation();
        // The names and coordinates below come from preference keys, not from this object.
        baiduLocation.baiduLocation();
        String ad_ProvName = PrefUtils.getParameter("province");
        String ad_CityName = PrefUtils.getParameter("city");
        latitude_city = PrefUtils.getParameter("y");
        longitude_city = PrefUtils.getParameter("x");
        // Shows the stored province and city joined by a dot, with two trailing spaces; provinces
        // A and B give "A·B  ".
        tvLocation.setText(ad_ProvName + "·" + ad_CityName + "  ");
        // Seeds the query with the city name, so the first load from initData searches the current
        // city.
        commonBean.setType(ad_CityName);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // Each text change, including clearing the field, sets a new query and sends one request.
        etJingDian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces sends an empty query.
                String str_jingdian = etJingDian.getText().toString().trim();
                commonBean.setType(str_jingdian);
                getDataFromNet();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Waits 1500 ms, then ends the refresh animation right after starting the request,
                // without waiting for its response.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Both branches reset the no-more-data state, so the footer is usable
                            // again after any refresh.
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

    }

    @Override
    protected void initData() {
        iv_caidan.setImageResource(R.mipmap.sigt_spot_change);
        //获取景点数据
        getDataFromNet();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_caidan:
                // Opens the map only when both coordinates are non-empty; after an area pick with
                // no city they are empty and the tap does nothing.
                if (!TextUtils.isEmpty(latitude_city) && !TextUtils.isEmpty(longitude_city)) {
                    Intent intent = new Intent(App.context, SightSpotMapActivity.class);
                    // The map screen receives the same query the list was last loaded with.
                    intent.putExtra("query", commonBean.getType());
                    intent.putExtra("latitude_city", latitude_city);
                    intent.putExtra("longitude_city", longitude_city);
                    startActivity(intent);

                }
                break;
            case R.id.tvLocation:
                showPopupWindowCity();
                break;

        }
    }

    /**
     * Requests the province list and shows the dialog only on a code-200 reply; with no
     * connection, or an empty, unparsable or non-200 reply, nothing appears.
     */
    private void showPopupWindowCity() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.get().url("http://203.0.113.1:8082/tt/service/selectProv.do").addParams("fff", "")
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String stringShi = response.body().string();
                    if (!TextUtils.isEmpty(stringShi)) {
                        proviceAllBean = JsonUtil.parseJsonToBean(stringShi, ShengBean.class);
                        if (proviceAllBean != null) {
                            int code = proviceAllBean.getCode();
                            if (200 == code) {
                                // The dialog is created in a runnable posted through App.handler
                                // instead of inside the response parser.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each tap on the label creates a new dialog and
                                        // overwrites the previous reference.
                                        dialog = new BottomSelectorDialog(JingDianListActivity.this);
                                        // 设置监听器
                                        dialog.setOnAddressSelectedListener(JingDianListActivity.this);
                                        //第一步：第一级城市集合
                                        data = proviceAllBean.getContent();
                                        // Maps each entry's CODE_PROV to the province id and
                                        // NAME_PROV to its name.
                                        List<Province> provinces = new ArrayList<>();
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
                    // The raw body is returned to onResponse, which ignores it.
                    return stringShi;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });

        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // A missing level becomes an empty name. Province A, city B and no county give the label
        // "A·B  ".
        String name_province = province == null ? "" : province.name;
        String name_city = city == null ? "" : city.name;
        String name_county = county == null ? "" : county.name;
        th_shengshiqu = name_province + "·" + name_city + "  " + name_county;
        // The picked city's coordinates are turned into strings by concatenation and replace those
        // used by the map icon.
        latitude_city = city == null ? "" : city.latitude_city + "";//纬度
        longitude_city = city == null ? "" : city.longitude_city + "";//经度
        // The dialog is dismissed before the reload so the list refresh happens after the picker
        // closes.
        dialog.dismiss();
        // Uses the same null-safe city name as the label, so a pick with no city still reloads
        // the list.
        commonBean.setType(name_city);
        getDataFromNet();
        tvLocation.setText(th_shengshiqu);

    }

    @Override
    public void onProvinceSelected(Province province) {
        // This City object only carries the province id sent as the CODE_PROV parameter.
        City city = new City();
        city.province_id = province.id;
        if (AppUtils.IsHaveInternet(App.context)) {
            // A successful reply fills the dialog's city level; a failed or non-200 reply leaves
            // that level unchanged.
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/selectCityByProv.do").addParams("CODE_PROV", city.province_id).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        final ShiBean shiBean = JsonUtil.parseJsonToBean(string, ShiBean.class);
                        if (shiBean != null) {
                            int code = shiBean.getCode();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each city keeps its coordinates so onAddressSelected can
                                        // later hand them to the map screen.
                                        List<ShiBean.ContentBean> content = shiBean.getContent();
                                        List<City> cities = new ArrayList<>();
                                        for (int i = 0; i < content.size(); i++) {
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
                public void onResponse(Object o) {

                }
            });

        }
    }

    @Override
    public void onCitySelected(City city) {

        //第一步：第二级城市集合
        dialog.getSelector().setCountries(null);
    }

    @Override
    public void onCountySelected(County county) {
        //第一步：第三级城市集合
        dialog.getSelector().setStreets(null);

    }

    /**
     * Loads spots for the current query. With no connection it returns at once, leaving the list
     * and progress dialog untouched.
     */
    public void getDataFromNet() {
        boolean haveInternet = AppUtils.IsHaveInternet(this);
        if (haveInternet) {
            //获取当前地址
            BaiduLocation baiduLocation = new BaiduLocation();
            baiduLocation.baiduLocation();
            // Coordinates are read from preferences on each call, so the request uses the stored
            // device position even after a city is picked in the dialog.
            String ad_Latitude = PrefUtils.getParameter("y");
            String ad_Longitude = PrefUtils.getParameter("x");
            // The progress dialog shown here is closed in either onError or onResponse.
            showProgressDialog(false);
            OkHttpUtils.
                    post().
                    url("http://203.0.113.1:8082/tt/trip/selectSpotListByQuery.do").
                    addParams("query", commonBean.getType()).
                    addParams("latitude", ad_Latitude).
                    addParams("longitude", ad_Longitude).
                    build().
                    execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String string_jingdian = response.body().string();
                            if (!TextUtils.isEmpty(string_jingdian)) {
                                final TaTaPoiBean taTaPoiBean = JsonUtil.parseJsonToBean(string_jingdian, TaTaPoiBean.class);
                                if (taTaPoiBean != null) {
                                    final int code = taTaPoiBean.getCode();
                                    // The code check runs inside the posted runnable; a non-200
                                    // reply leaves the current list on screen.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                content = taTaPoiBean.getContent();
                                                // A new layout manager is set on every successful
                                                // load.
                                                rv_jingdain.setLayoutManager(new LinearLayoutManager(JingDianListActivity.this));
                                                // On an empty result the map icon is hidden and the
                                                // old adapter is cleared, so no previous spots stay
                                                // on screen.
                                                if (content == null || content.size() <= 0) {
                                                    iv_caidan.setVisibility(View.GONE);
                                                    rv_jingdain.setAdapter(null);
                                                } else {
                                                    iv_caidan.setVisibility(View.VISIBLE);
                                                    // A new adapter is created for each load rather than
                                                    // updating the existing one.
                                                    sightSpotAdapter = new SightSpotAdapter(content);
                                                    rv_jingdain.setAdapter(sightSpotAdapter);
                                                }
                                            }

                                        }
                                    });

                                }
                            }
                            return string_jingdian;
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
    protected int initContentView() {
        return R.layout.sight_spot_list_activity;
    }

    /**
     * Binds one row per spot from the list given to its constructor, which is the activity's
     * content list itself.
     */
    public class SightSpotAdapter extends RecyclerView.Adapter<SightSpotAdapter.ViewHolder> {
        private List<TaTaPoiBean.ContentBean> content;

        public SightSpotAdapter(List<TaTaPoiBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getItemCount() {
            // Only constructed by getDataFromNet with a non-empty list, so the list is never null
            // here.
            return content.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Child views are looked up once per holder and stored on it for reuse on each bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jingdian_list_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.riHead = (RoundImageView) view.findViewById(R.id.riHead);
            viewHolder.ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
            viewHolder.rlAll = (RelativeLayout) view.findViewById(R.id.rlAll);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            viewHolder.tvCity = (TextView) view.findViewById(R.id.tvCity);
            viewHolder.tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            viewHolder.tvMenPiao = (TextView) view.findViewById(R.id.tvMenPiao);
            viewHolder.tvHuiYuan = (TextView) view.findViewById(R.id.tvHuiYuan);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            viewHolder.rv_shuxing = (RecyclerView) view.findViewById(R.id.rv_shuxing);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (content.size() > 0) {
                TaTaPoiBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    final int id = contentBean.getId();
                    String scenery_img = contentBean.getScenery_img();
                    String hobby = contentBean.getHobby();
                    String title = contentBean.getTitle();
                    String area_name = contentBean.getArea_name();
                    String distance = contentBean.getDistance();
                    String admission_ticket = contentBean.getAdmission_ticket();
                    String member_price = contentBean.getMember_price();
                    String member_time = contentBean.getMember_time();
                    if (!TextUtils.isEmpty(title)) {
                        holder.tvName.setText(title);
                    }
                    if (!TextUtils.isEmpty(area_name)) {
                        holder.tvCity.setText(area_name);
                    }
                    if (!TextUtils.isEmpty(distance)) {
                        holder.tvDistance.setText(distance);
                    }
                    if (!TextUtils.isEmpty(admission_ticket)) {
                        // A ticket of "0" clears the ticket text and shows the free label in the
                        // member field. Ticket "30" with member price "20" gives "门票:￥30" and
                        // "会员:￥20". With no member price, the member field is cleared.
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
                    }
                    if (!TextUtils.isEmpty(member_time)) {
                        holder.tvDate.setText(member_time);
                    }
                    if (!TextUtils.isEmpty(scenery_img)) {
                        Glide.with(JingDianListActivity.this).load(scenery_img).into(holder.riHead);
                    }
                    // Opening a spot passes its id to the detail screen as a string extra, for
                    // example 12 becomes "12".
                    holder.rlAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        }
                    });

                    if (!TextUtils.isEmpty(hobby)) {
                        String[] shuxing;
                        // "a,b,c" yields three tags; text without a comma yields a single tag.
                        if (hobby.contains(",")) {
                            shuxing = hobby.split(",");
                        } else {
                            shuxing = new String[]{hobby};
                        }
                        // Tags are laid out in a three-column vertical staggered grid, with a new
                        // adapter for each bind.
                        holder.rv_shuxing.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        holder.rv_shuxing.setAdapter(new ShuXingAdapter(shuxing));
                    }
                }
            }
        }

        /**
         * The constructor only passes the view up; the fields are filled in onCreateViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView riHead;
            ImageView ivPlay;
            RelativeLayout rlAll;
            TextView tvName;
            TextView tvCity;
            TextView tvDistance;
            TextView tvMenPiao;
            TextView tvHuiYuan;
            TextView tvDate;
            RecyclerView rv_shuxing;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows one text cell per tag string, in the order the tags were split.
     */
    public class ShuXingAdapter extends RecyclerView.Adapter<ShuXingAdapter.ViewHolder> {
        private String[] hobby;

        public ShuXingAdapter(String[] hobby) {
            this.hobby = hobby;
        }

        @Override
        public int getItemCount() {
            return hobby.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jingdian_shuixing_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each position maps directly to one tag; the item count equals the array length.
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
}
