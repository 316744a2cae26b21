/*
 * Screen for creating or editing a delivery address. initData reads intent extras, and an empty
 * "type" extra picks add mode while any other value picks edit mode; this choice fixes the url,
 * key and value that every save and delete later sends. Picking a region is a chain: tapping the
 * region field fetches provinces and opens BottomSelectorDialog, choosing a province fetches its
 * cities, and choosing a city fetches its counties. onAddressSelected then stores the chosen names
 * into the th_* fields. Saving posts the form fields, those names and the default flag, and the
 * screen closes when the server answers with code 200.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.view.MClearEditText;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.QuBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShiBean;
import com.example.yjf.tata.wode.xiaodian.bean.Street;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDiZhiAcrivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private String user_id;
    private String type;
    private TextView tv_diqu,tv_baocun;
    /**
     * Display text for the region field, built from the province, city and county names in
     * onAddressSelected.
     */
    private String th_shengshiqu;
    /**
     * Last parsed province response. It is kept as a field because the Runnable posted from the
     * network callback reads it later.
     */
    private ShengBean proviceAllBean;
    /**
     * Created fresh in showPopupWindowCity before it is shown. The province, city, county and
     * final-selection callbacks all reach the selector through this reference.
     */
    private BottomSelectorDialog dialog;
    private List<ShengBean.ContentBean> data;
    /**
     * 省
     */
    private String th_sheng_id;
    /**
     * 市
     */
    private String th_shi_id;
    /**
     * 区
     */
    private String th_qu_id;
    /**
     * Set in initData by mode. In add mode the key is "user_id_address" with the stored user id as
     * its value; in edit mode the key is "id" with the user_id_address extra. The delete request
     * also sends value as its id.
     */
    private String url = "";
    private String key = "";
    private String value = "";
    private MClearEditText et_phone;
    private MClearEditText et_address;
    private MClearEditText et_name;
    private CheckBox cb_guige;
    private TextView tv_wenxintishi;

    @Override
    protected int initContentView() {
        return R.layout.add_dizhi_activity;
    }

    @Override
    protected void initView() {
        // The back control, the title and the right-hand text all live inside the included
        // title_include layout, so each is looked up through it.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        //地区
        tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
        tv_baocun = (TextView) view.findViewById(R.id.tv_baocun);
        //姓名
        et_name = (MClearEditText) view.findViewById(R.id.et_name);
        //checkbox
        cb_guige = (CheckBox) view.findViewById(R.id.cb_guige);
        //手机号
        et_phone = (MClearEditText) view.findViewById(R.id.et_phone);
        //详细地址
        et_address = (MClearEditText) view.findViewById(R.id.et_address);


    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_diqu.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        // The title bar's right-hand text is used as the delete button for this screen.
        tv_wenxintishi.setText("删除");
    }

    @Override
    protected void initData() {
        user_id = PrefUtils.getString(AddDiZhiAcrivity.this, "user_id", "");
        type = getIntent().getStringExtra("type");
        final String user_phone = getIntent().getStringExtra("user_phone");
        final String user_prov = getIntent().getStringExtra("user_prov");
        final String user_city = getIntent().getStringExtra("user_city");
        final String defaults = getIntent().getStringExtra("defaults");
        final String user_name = getIntent().getStringExtra("user_name");
        final String user_coun = getIntent().getStringExtra("user_coun");
        final String moren = getIntent().getStringExtra("moren");
        final String user_id_address = getIntent().getStringExtra("user_id_address");

        // The mode depends only on whether the "type" extra is empty or missing; its actual
        // content is never read.
        if (TextUtils.isEmpty(type)) {
            tv_common_title.setText("新增地址");
            url = "http://203.0.113.10:8082/tt/tt_address/addaddress.do";
            key = "user_id_address";
            value = PrefUtils.getParameter("user_id");
            tv_wenxintishi.setVisibility(View.GONE);
        } else {
            tv_wenxintishi.setVisibility(View.GONE);
            url = "http://203.0.113.10:8082/tt/tt_address/updateaddress.do";
            tv_common_title.setText("修改地址");
            key = "id";
            value = user_id_address;
        }

        if (!TextUtils.isEmpty(user_name)) {
            et_name.setText(user_name);
            // Each prefilled field moves its cursor to the end of the restored text.
            et_name.setSelection(user_name.length());
        }
        if (!TextUtils.isEmpty(user_phone)) {
            et_phone.setText(user_phone);
            et_phone.setSelection(user_phone.length());
        }
        if (!TextUtils.isEmpty(defaults)) {
            et_address.setText(defaults);
            et_address.setSelection(defaults.length());
        }
        // The region is prefilled only when all three extras are non-empty. Otherwise the th_*
        // fields stay null until a region is picked in the dialog.
        if (!TextUtils.isEmpty(user_prov) && !TextUtils.isEmpty(user_city) && !TextUtils.isEmpty(user_coun)) {
            tv_diqu.setText(user_prov + user_city + user_coun);
            th_sheng_id = user_prov;
            th_shi_id = user_city;
            th_qu_id = user_coun;
        }
        // A "moren" of "1" ticks the default box and any other non-empty value clears it. When the
        // extra is missing or empty, the box keeps its layout state.
        if (!TextUtils.isEmpty(moren)) {
            if ("1".equals(moren)) {
                cb_guige.setChecked(true);
            } else {
                cb_guige.setChecked(false);
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_baocun:
                // Values are trimmed and sent without any local checks. A server rejection shows
                // up only as the message toast in sedData.
                String detal_address = et_address.getText().toString().trim();//详细地址
                String et_phone_s = et_phone.getText().toString().trim();//电话
                String et_name_s = et_name.getText().toString().trim();//姓名
                // Both modes send "1" for a ticked box and "0" otherwise. The mode changes the
                // request only through the url, key and value chosen in initData.
                if (TextUtils.isEmpty(type)) {
                    //设为默认地址的提交参数：1 。否则：0
                    if (cb_guige.isChecked()) {
                        sedData(et_name_s, et_phone_s, detal_address, "1");
                    } else {
                        sedData(et_name_s, et_phone_s, detal_address, "0");
                    }
                } else {
                    if (cb_guige.isChecked()) {
                        sedData(et_name_s, et_phone_s, detal_address, "1");
                    } else {
                        sedData(et_name_s, et_phone_s, detal_address, "0");
                    }

                }
                break;
            case R.id.tv_diqu:
                showPopupWindowCity();
                break;
            // Delete posts the current value as "id". On code 200 it returns result code 1111 to
            // the launching screen and finishes; any other code shows the server message.
            case R.id.tv_wenxintishi:
                // With no connection the tap does nothing, and no progress dialog or toast
                // appears.
                if (AppUtils.IsHaveInternet(App.context)){
                    showProgressDialog(false);
                    Map<String, String> deletemap = new HashMap<String, String>();
                    deletemap.put("id", value);
                    HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_shop/deladdress.do", deletemap, BaseBean.class, new RequestCallBack<BaseBean>() {
                        @Override
                        public void requestSuccess(BaseBean baseBean) {
                            if (baseBean.getCode() == 200) {
                                AddDiZhiAcrivity.this.showToastShort("删除成功");
                                setResult(1111);
                                finish();
                            }else {
                                AddDiZhiAcrivity.this.showToastShort(baseBean.getMsg());
                            }
                            // The progress dialog is stopped after both success and failure codes.
                            // The error path stops it too, so it never stays on screen after a
                            // reply.
                            stopProgressDialog();
                        }

                        @Override
                        public void requestError(String paramString, int paramInt) {
                            stopProgressDialog();
                        }
                    });

                }
                break;
        }

    }

    /**
     * Posts the address form to the url set in initData. The province, city and county params come
     * from the th_* fields, which hold names, not codes. Toasts and finish are posted through
     * App.handler instead of being called inside the network callback.
     */
    private void sedData(String et_name_s, String et_phone_s, String detal_address, String moRenDiZhi) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams(key, value)
                .addParams("user_name", et_name_s)
                .addParams("user_phone", et_phone_s)
                .addParams("user_prov", th_sheng_id)
                .addParams("user_city", th_shi_id)
                .addParams("user_coun", th_qu_id)
                .addParams("address_details", detal_address)
                .addParams("defaults", moRenDiZhi)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                            // When the body is not valid JSON for CallSuccessBean, the raw string
                            // is returned with no toast, and the screen stays open.
                            if (callSuccessBean == null) {
                                return string;
                            }

                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
                                    showToastShort(msg);
                                    // Only code 200 closes the screen. Every other code leaves the
                                    // form open and shows the server message so the user can
                                    // correct it.
                                    if (200 == code) {
                                        finish();
                                    }
                                }
                            });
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

    /**
     * Loads the province list and, on code 200, builds a new selector dialog and shows it. An
     * empty or failed reply opens nothing.
     */
    private void showPopupWindowCity() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8082/tt/service/selectProv.do")
                .addParams("fff", "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            proviceAllBean = JsonUtil.parseJsonToBean(string, ShengBean.class);
                            if (proviceAllBean != null && 200 == proviceAllBean.getCode()) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new dialog is created on every tap. It replaces the
                                        // field reference and registers this activity as its
                                        // listener before any later callbacks run.
                                        dialog = new BottomSelectorDialog(AddDiZhiAcrivity.this);
                                        dialog.setOnAddressSelectedListener(AddDiZhiAcrivity.this);
                                        data = proviceAllBean.getContent();
                                        List<Province> provinces = new ArrayList<Province>();
                                        // Each entry maps CODE_PROV to id and NAME_PROV to name.
                                        // The selector gets the list that is still being built, so
                                        // it holds every province by the time show is called.
                                        for (int i = 0; i < data.size(); i++) {
                                            Province province = new Province();
                                            // id,name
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

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Missing levels become empty strings. For example, province "A", no city and county "C"
        // give "AC".
        th_shengshiqu = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name);
        // These store the chosen names in the same form as the user_prov, user_city and user_coun
        // extras. sedData then posts them unchanged.
        th_sheng_id = province == null ? "" : "" + province.name;
        th_shi_id = city == null ? "" : "" + city.name;
        th_qu_id = county == null ? "" : "" + county.name;
        // dialog is non-null here, because showPopupWindowCity sets it before attaching this
        // activity as the listener.
        dialog.dismiss();

        tv_diqu.setText(th_shengshiqu);
    }

    @Override
    public void onProvinceSelected(Province province) {
        // This temporary City only carries the province id into the request. The cities shown to
        // the user are built separately from the reply.
        City city = new City();

        city.province_id = province.id;

        // The CODE_PROV sent here is the province code taken from the earlier province list, not
        // its name.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/selectCityByProv.do")
                .addParams("CODE_PROV", city.province_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            final ShiBean shiBean = JsonUtil.parseJsonToBean(string, ShiBean.class);
                            if (shiBean != null && 200 == shiBean.getCode()) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<ShiBean.ContentBean> contentBeen = shiBean.getContent();
                                        List<City> citys = new ArrayList<City>();
                                        // Each city maps CODE_CITY to id and NAME_CITY to name.
                                        // The list passed to the selector is filled in place as
                                        // the loop runs.
                                        for (int i = 0; i < contentBeen.size(); i++) {
                                            City city = new City();
                                            // id,name
                                            city.id = contentBeen.get(i).getCODE_CITY();
                                            city.name = contentBeen.get(i).getNAME_CITY();
                                            citys.add(city);
                                            dialog.getSelector().setCities(citys);
                                        }
                                    }
                                });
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

    @Override
    public void onCitySelected(City city) {
        // Like onProvinceSelected, except the city's code is sent as CODE_CITY to fetch that
        // city's counties.
        County county = new County();
        county.city_id = city.id;
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/selectCounByCity.do")
                .addParams("CODE_CITY", county.city_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            final QuBean quBean = JsonUtil.parseJsonToBean(string, QuBean.class);
                            if (quBean != null && 200 == quBean.getCode()) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<QuBean.ContentBean> contentBeen = quBean.getContent();
                                        List<County> counties = new ArrayList<County>();
                                        // Each county maps CODE_COUN to id and NAME_COUN to name
                                        // before it is handed to the selector.
                                        for (int i = 0; i < contentBeen.size(); i++) {
                                            County county = new County();
                                            // id,name
                                            county.id = contentBeen.get(i).getCODE_COUN();
                                            county.name = contentBeen.get(i).getNAME_COUN();
                                            counties.add(county);
                                            dialog.getSelector().setCountries(counties);
                                        }
                                    }
                                });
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

    @Override
    public void onCountySelected(County county) {

        // Choosing a county makes no network request. It gives the selector null for the street
        // level.
        dialog.getSelector().setStreets(null);
    }
}
