/*
 * Collects a shop operator's contact and region details plus a return address, and submits them to
 * the server together with identity data. initData reads the stored user id, then getData loads
 * saved identity details. When the server has none, or the request fails, fillFromIntent takes
 * them from the intent extras instead. Region picking is a chain: a tap sets type, and
 * showPopupWindowCity loads provinces and opens a BottomSelectorDialog. The dialog's province and
 * city callbacks fetch the next level, and onAddressSelected stores names and ids into the
 * operator or return fields. Submitting checks the required fields, fills blank return fields from
 * the operator's, and shangChuan posts the form.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.MClearEditText;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.QuBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShenFenXinXiBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShiBean;
import com.example.yjf.tata.wode.xiaodian.bean.Street;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XdShenQingActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_tata_id;
    private MClearEditText et_name;
    private MClearEditText et_phone;
    private MClearEditText et_address;
    private MClearEditText et_kefu_phone;
    private MClearEditText et_th_name;
    private MClearEditText et_th_phone;
    private MClearEditText et_th_address;
    private TextView tv_tijiao;
    private String user_id;
    private TextView tv_diqu;
    private TextView tv_th_diqu;
    private TextView tv_name;
    private TextView tv_id_card;
    /**
     * Identity values filled by getData or fillFromIntent and only read back in shangChuan, where
     * each null or empty one is sent as an empty string.
     */
    private String id_card;
    private String applicant_name;
    private String url_image1;
    private String url_image2;
    private String url_image3;
    private String url_image4 = "";
    private String person_enterprise_type;
    private BottomSelectorDialog dialog;
    /**
     * Operator region: shengshiqu is the concatenated province, city and county names and must be
     * non-empty before submit; the three ids are strings set together by onAddressSelected.
     */
    private String shengshiqu;
    private String sheng_id;
    private String shi_id;
    private String qu_id;
    /**
     * Return-address region, set when type is "down"; if still empty at submit, each is copied
     * from its operator counterpart.
     */
    private String th_shengshiqu;
    private String th_sheng_id;
    private String th_shi_id;
    private String th_qu_id;
    /**
     * Set by the tap that opens the region picker: "up" routes the picked address to the operator
     * fields, anything else to the return fields.
     */
    private String type;
    private List<ShengBean.ContentBean> data;
    private ShengBean proviceAllBean;

    @Override
    protected void initView() {
        // The back button and title live in an included title bar, so they are looked up inside
        // title_include rather than directly in the content view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_name = (MClearEditText) view.findViewById(R.id.et_name);
        et_phone = (MClearEditText) view.findViewById(R.id.et_phone);
        et_address = (MClearEditText) view.findViewById(R.id.et_address);
        et_kefu_phone = (MClearEditText) view.findViewById(R.id.et_kefu_phone);
        et_th_name = (MClearEditText) view.findViewById(R.id.et_th_name);
        et_th_phone = (MClearEditText) view.findViewById(R.id.et_th_phone);
        et_th_address = (MClearEditText) view.findViewById(R.id.et_th_address);
        tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);
        tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
        tv_th_diqu = (TextView) view.findViewById(R.id.tv_th_diqu);
        tv_tata_id = (TextView) view.findViewById(R.id.tv_tata_id);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_id_card = (TextView) view.findViewById(R.id.tv_id_card);
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shenqing_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_th_diqu.setOnClickListener(this);
        tv_diqu.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("填写信息");
        // The stored number is only displayed; user_id is kept because every request that
        // identifies the user sends it.
        String number = PrefUtils.getString(this, "tt_number", "");
        user_id = PrefUtils.getString(this, "user_id", "");
        tv_tata_id.setText(number);
        // Must run after user_id is read above, since the lookup request posts it as its only
        // parameter.
        getData();
    }

    /**
     * Looks up previously saved identity details for this user; without a connection it only shows
     * a toast, leaving identity fields null, which shangChuan later sends as empty strings.
     */
    private void getData() {
        if (AppUtils.IsHaveInternet(this)) {
            Callback callback = new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        // Parsing happens inside parseNetworkResponse, while the field and label
                        // writes are posted through App.handler. If the body is empty or parses to
                        // null, neither the server data nor the intent fallback is applied.
                        final ShenFenXinXiBean shenFenXinXiBean = JsonUtil.parseJsonToBean(json, ShenFenXinXiBean.class);
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (shenFenXinXiBean != null) {
                                    ShenFenXinXiBean.ContentBean content = shenFenXinXiBean.getContent();
                                    if (content != null) {
                                        id_card = content.getId_number();
                                        applicant_name = content.getApplicant_name();
                                        url_image1 = content.getId_front();
                                        url_image2 = content.getId_back();
                                        url_image3 = content.getId_hold_img();
                                        url_image4 = content.getBusiness_license_url();
                                        person_enterprise_type = content.getPerson_enterprise_type();
                                        tv_name.setText(applicant_name);
                                        tv_id_card.setText(id_card);
                                    } else {
                                        // No stored info on the server: use what the previous screen passed in
                                        fillFromIntent();
                                    }
                                }
                            }
                        });
                    }
                    // The raw body is returned only to satisfy the callback contract; onResponse
                    // does nothing with it.
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Request failed: use what the previous screen passed in
                    fillFromIntent();
                }

                @Override
                public void onResponse(Object response) {

                }
            };
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082//tt/tt_shop/selectuserinfomations.do")
                    .addParams("user_id", user_id)
                    .build()
                    .execute(callback);
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    /** 用上一页传来的信息填写 */
    private void fillFromIntent() {
        // Missing extras come back as null; shangChuan turns those into empty strings, so the form
        // still submits.
        Intent intent = getIntent();
        applicant_name = intent.getStringExtra("name");
        id_card = intent.getStringExtra("id_card");
        url_image1 = intent.getStringExtra("url_image1");
        url_image2 = intent.getStringExtra("url_image2");
        url_image3 = intent.getStringExtra("url_image3");
        url_image4 = intent.getStringExtra("url_image4");
        person_enterprise_type = intent.getStringExtra("person_enterprise_type");
        tv_name.setText(applicant_name);
        tv_id_card.setText(id_card);
    }

    @Override
    public void onClick(View v) {
        // Region taps set type before loading the picker, because onAddressSelected reads type
        // only when the user finishes picking.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_diqu:
                type = "up";
                showPopupWindowCity();
                break;
            case R.id.tv_th_diqu:
                type = "down";
                showPopupWindowCity();
                break;
            case R.id.tv_tijiao:
                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                String name = et_name.getText().toString().trim();
                String th_name = et_th_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String th_phone = et_th_phone.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                String th_address = et_th_address.getText().toString().trim();
                String kefu_phone = et_kefu_phone.getText().toString().trim();

                // Checks run in this order and stop at the first failure, so only one toast is
                // shown per tap: name, phone, detailed address, then operator region.
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToastShort("请填写联系人手机号码");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToastShort("请填写详细地址");
                    return;
                }
                if (TextUtils.isEmpty(shengshiqu)) {
                    showToastShort("请选择地区");
                    return;
                }

                // Optional fields fall back to the operator's own details
                if (TextUtils.isEmpty(kefu_phone)) {
                    kefu_phone = phone;
                }
                if (TextUtils.isEmpty(th_name)) {
                    th_name = name;
                }
                if (TextUtils.isEmpty(th_phone)) {
                    th_phone = phone;
                }
                if (TextUtils.isEmpty(th_address)) {
                    th_address = address;
                }
                // Return region ids are copied one by one; when a return region was picked,
                // onAddressSelected set all three together, so these copies only fill the ones
                // left empty.
                if (TextUtils.isEmpty(th_shengshiqu)) {
                    th_shengshiqu = shengshiqu;
                }
                if (TextUtils.isEmpty(th_sheng_id)) {
                    th_sheng_id = sheng_id;
                }
                if (TextUtils.isEmpty(th_shi_id)) {
                    th_shi_id = shi_id;
                }
                if (TextUtils.isEmpty(th_qu_id)) {
                    th_qu_id = qu_id;
                }
                // Contact texts travel as arguments, while region ids and identity data are read
                // from fields inside shangChuan.
                shangChuan(name, address, kefu_phone, th_name, th_phone, th_address);
                break;
        }
    }

    /**
     * Posts the full application in one request; without a connection it only shows a toast and
     * sends nothing.
     */
    private void shangChuan(String name, String address, String kefu_phone, String th_name, String th_phone, String th_address) {
        if (AppUtils.IsHaveInternet(this)) {
            Callback callback = new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An unparseable reply ends silently. Otherwise the server message
                                // is toasted whether or not the code is 200.
                                if (callSuccessBean == null) {
                                    return;
                                }
                                int code = callSuccessBean.getCode();
                                String msg = callSuccessBean.getMsg();
                                // On code 200, it opens the waiting-for-review screen and closes
                                // both this screen and the identity-upload screen, through that
                                // class's static instance field.
                                if (200 == code) {
                                    openActivity(DengDaiShenHeActivity.class);
                                    ShangChuanShenFenActivity.instance.finish();
                                    finish();
                                }
                                showToastShort(msg);
                            }
                        });
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }
            };
            // Each optional value is guarded with TextUtils.isEmpty and sent as "" instead of
            // null. The contact texts are already non-empty thanks to the checks and fallbacks in
            // onClick. shop_type is always "1".
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/insertttshopuser.do")
                    .addParams("related_user_id", user_id)
                    .addParams("applicant_name", TextUtils.isEmpty(applicant_name) ? "" : applicant_name)
                    .addParams("id_number", TextUtils.isEmpty(id_card) ? "" : id_card)
                    .addParams("person_enterprise_type", TextUtils.isEmpty(person_enterprise_type) ? "" : person_enterprise_type)
                    .addParams("business_license_url", TextUtils.isEmpty(url_image4) ? "" : url_image4)
                    .addParams("id_hold_img", TextUtils.isEmpty(url_image3) ? "" : url_image3)
                    .addParams("id_front", TextUtils.isEmpty(url_image1) ? "" : url_image1)
                    .addParams("id_back", TextUtils.isEmpty(url_image2) ? "" : url_image2)
                    .addParams("operators_person", name)
                    .addParams("operators_province_id", TextUtils.isEmpty(sheng_id) ? "" : sheng_id)
                    .addParams("operators_city_id", TextUtils.isEmpty(shi_id) ? "" : shi_id)
                    .addParams("operators_area_id", TextUtils.isEmpty(qu_id) ? "" : qu_id)
                    .addParams("operators_address", address)
                    .addParams("return_people", th_name)
                    .addParams("return_people_phone", th_phone)
                    .addParams("customer_service_phone", kefu_phone)
                    .addParams("return_province_id", TextUtils.isEmpty(th_sheng_id) ? "" : th_sheng_id)
                    .addParams("return_city_id", TextUtils.isEmpty(th_shi_id) ? "" : th_shi_id)
                    .addParams("return_area_id", TextUtils.isEmpty(th_qu_id) ? "" : th_qu_id)
                    .addParams("shop_type", "1")
                    .addParams("return_address", th_address)
                    .build()
                    .execute(callback);
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    /**
     * Loads the province list and, when the reply code is 200, builds a new picker dialog with
     * this activity as its listener. The later province and city callbacks depend on this dialog
     * field being set first.
     */
    private void showPopupWindowCity() {
        Callback callback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    proviceAllBean = JsonUtil.parseJsonToBean(json, ShengBean.class);
                    if (proviceAllBean != null) {
                        int code = proviceAllBean.getCode();
                        if (200 == code) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh dialog is created on each load, so the dialog field
                                    // always points at the picker currently on screen.
                                    dialog = new BottomSelectorDialog(XdShenQingActivity.this);
                                    dialog.setOnAddressSelectedListener(XdShenQingActivity.this);
                                    data = proviceAllBean.getContent();
                                    List<Province> provinces = new ArrayList<>();
                                    // Each content entry becomes a Province, with its id and name
                                    // taken from the CODE_PROV and NAME_PROV fields of the reply.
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
                return json;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {

            }
        };

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8082/tt/service/selectProv.do")
                .addParams("fff", "")
                .build()
                .execute(callback);
    }

    /**
     * Concatenates the names with no separator and turns each id into a string. Example: province
     * "A", city "B" and no county give "AB" and qu_id "". A null level contributes an empty name
     * and id.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        if ("up".equals(type)) {
            shengshiqu = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name);
            sheng_id = province == null ? "" : province.id+"";
            shi_id = city == null ? "" : city.id+"";
            qu_id = county == null ? "" : county.id+"";
            // The picker closes once an address is complete, and the chosen text is shown on the
            // label that opened it.
            dialog.dismiss();
            tv_diqu.setText(shengshiqu);
        } else {
            th_shengshiqu = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name);
            th_sheng_id = province == null ? "" : province.id+"";
            th_shi_id = city == null ? "" : city.id+"";
            th_qu_id = county == null ? "" : county.id+"";
            dialog.dismiss();
            tv_th_diqu.setText(th_shengshiqu);
        }

    }

    /**
     * The City object only carries the province id into the request; the list from the reply
     * replaces the picker's city column.
     */
    @Override
    public void onProvinceSelected(Province province) {
        final City city = new City();
        city.province_id = province.id;
        Callback callback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    final ShiBean shiBean = JsonUtil.parseJsonToBean(json, ShiBean.class);
                    if (shiBean != null) {
                        int code = shiBean.getCode();
                        if (200 == code) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<ShiBean.ContentBean> content = shiBean.getContent();
                                    List<City> cities = new ArrayList<>();
                                    // Each content entry becomes a City built from CODE_CITY and
                                    // NAME_CITY; reply codes other than 200 leave the city column
                                    // unchanged.
                                    for (int i = 0; i < content.size(); i++) {
                                        City city = new City();
                                        city.id = content.get(i).getCODE_CITY();
                                        city.name = content.get(i).getNAME_CITY();
                                        cities.add(city);
                                        dialog.getSelector().setCities(cities);
                                    }
                                }
                            });

                        }
                    }
                }
                return json;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {

            }
        };
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/selectCityByProv.do")
                .addParams("CODE_PROV", city.province_id)
                .build()
                .execute(callback);
    }

    /**
     * Same pattern one level down: the County object carries the city id, and the reply fills the
     * picker's county column.
     */
    @Override
    public void onCitySelected(City city) {
        final County county = new County();
        county.city_id = city.id;
        Callback callback = new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    final QuBean quBean = JsonUtil.parseJsonToBean(json, QuBean.class);
                    if (quBean != null) {
                        int code = quBean.getCode();
                        if (200 == code) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<QuBean.ContentBean> content = quBean.getContent();
                                    List<County> counties = new ArrayList<>();
                                    // Each content entry becomes a County built from CODE_COUN and
                                    // NAME_COUN before being handed to the selector.
                                    for (int i = 0; i < content.size(); i++) {
                                        County county = new County();
                                        county.id = content.get(i).getCODE_COUN();
                                        county.name = content.get(i).getNAME_COUN();
                                        counties.add(county);
                                        dialog.getSelector().setCountries(counties);
                                    }
                                }
                            });
                        }

                    }
                }
                return json;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {

            }
        };
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/service/selectCounByCity.do")
                .addParams("CODE_CITY", county.city_id)
                .build()
                .execute(callback);
    }

    /**
     * The chain stops at county level: no street request is made, and onAddressSelected never
     * reads the street argument.
     */
    @Override
    public void onCountySelected(County county) {
        dialog.getSelector().setStreets(null);
    }
}
