/*
 * Collects a new goods item and posts it to the server. The item has a title, a description and a
 * category, plus either one price and stock or up to three named specs with their values, along
 * with title and detail pictures. Picked pictures live in img_uri and img_uritwo, and while a list
 * is below its limit its last entry is a null placeholder that the grid adapters draw as an add
 * button. Any change to a picture list clears that list's URL list and uploads every picture
 * again, one senPicQiNiu call per index; each call fetches a token and then puts the file, and
 * each success appends a public URL. Specs live in guige_list and are edited through GuiGeAdapter
 * rows, GuiGeZhiAdapter value grids and the setText and querenDialog dialogs, while category and
 * spec details come back through onActivityResult. Submitting validates the fields and requires
 * the URL counts to match the picture counts before senData posts everything.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.MClearEditText;
import com.example.yjf.tata.wode.xiaodian.bean.GuiGeListBean;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.photo.util.FileUtils;
import com.example.yjf.tata.zijia.view.Config;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.example.yjf.tata.zijia.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

//商家应用添加商品 - 添加商品的页面
public class AddShangPinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Side in pixels of each square picture cell in both grids; computed once in initView.
     */
    private int screen_widthOffset;
    private LinearLayout ll_dan_guige;
    private LinearLayout ll_duo_guige;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private MyGridView my_imgs_GV;
    private MyGridView my_goods_GV_Two;
    private TextView tv_yulan;
    private CheckBox cb_guige;
    GridImgAdapter gridImgsAdapter;
    GridImgAdapterTwo gridImgsAdaptetwo;
    /**
     * Entries are local picture paths wrapped in UploadGoodsBean; countPics skips the trailing
     * null, and the list holds at most 9 real pictures.
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>(); //标题图片
    /**
     * Filled as each title upload succeeds, in completion order, and cleared before each re-upload
     * round, so its size equals countPics(img_uri) only after every current picture is uploaded.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>(); //图片的url
    /**
     * Detail counterpart of sp_bt_url, filled by uploads of type other than "bt" and compared with
     * countPics(img_uritwo) on submit.
     */
    private ArrayList<String> sp_xq_url = new ArrayList<>(); //图片的url
    /**
     * Kept like img_uri, but up to 20 real pictures before the null placeholder stops being
     * appended.
     */
    private ArrayList<UploadGoodsBean> img_uritwo = new ArrayList<>();//详情图片
    private TextView tv_xinzeng_guige;
    private RelativeLayout rl_guige_mingxi;
    private RelativeLayout rl_sp_leimu;
    private TextView tv_tijiao;
    private String user_id;
    /**
     * Starts with one empty spec; tv_xinzeng_guige caps it at 3 entries and the row delete button
     * refuses to drop the last one.
     */
    private ArrayList<GuiGeListBean> guige_list = new ArrayList<>();
    /**
     * Holds only the value adapter made for the most recently bound spec row; each row gets its
     * own in GuiGeAdapter.getView.
     */
    private GuiGeZhiAdapter guiGeZhiAdapter;
    private GuiGeAdapter guiGeAdapter;
    private AdListView lv_list;
    private EditText ed_jianjie_content;
    private MClearEditText et_name;
    private MClearEditText et_jiage;
    private MClearEditText et_kucun;
    /**
     * Set from SpGuiGeMIngXiActivity's result under request code 3; while it is empty, multi-spec
     * submission is refused.
     */
    private String mingxi = "";
    private TextView tv_sp_leimu;
    /**
     * Set from ShangPinLeiMuActivity's result under request code 2; empty or null blocks
     * submission.
     */
    private String leimuid = "";
    /**
     * One manager shared by every file put started in senPicQiNiu.
     */
    private UploadManager uploadManager;//七牛上传管理器

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_add_shangpin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title are found inside the view with id title_include, not directly
        // in the activity's layout.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);


        Config.ScreenMap = Config.getScreenSize(this, this);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Three 2dp gaps are taken off the width and the rest split in three. Example: a
        // 1080-pixel width where dip2px(this, 2) gives 6 yields (1080 - 18) / 3 = 354.
        screen_widthOffset = (width - DbTOPxUtils.dip2px(this, 2) * 3) / 3;

        et_name = (MClearEditText) findViewById(R.id.et_name);
        et_jiage = (MClearEditText) findViewById(R.id.et_jiage);
        et_kucun = (MClearEditText) findViewById(R.id.et_kucun);
        ed_jianjie_content = (EditText) findViewById(R.id.ed_jianjie_content);
        tv_sp_leimu = (TextView) findViewById(R.id.tv_sp_leimu);
        tv_yulan = (TextView) findViewById(R.id.tv_yulan);
        ll_dan_guige = (LinearLayout) findViewById(R.id.ll_dan_guige);
        ll_duo_guige = (LinearLayout) findViewById(R.id.ll_duo_guige);
        rl_guige_mingxi = (RelativeLayout) findViewById(R.id.rl_guige_mingxi);
        rl_sp_leimu = (RelativeLayout) findViewById(R.id.rl_sp_leimu);
        cb_guige = (CheckBox) findViewById(R.id.cb_guige);
        tv_xinzeng_guige = (TextView) findViewById(R.id.tv_xinzeng_guige);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        lv_list = (AdListView) findViewById(R.id.lv_list);
        my_imgs_GV = (MyGridView) findViewById(R.id.my_goods_GV);
        my_goods_GV_Two = (MyGridView) findViewById(R.id.my_goods_GV_Two);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_yulan.setOnClickListener(this);
        cb_guige.setOnClickListener(this);
        tv_xinzeng_guige.setOnClickListener(this);
        rl_guige_mingxi.setOnClickListener(this);
        rl_sp_leimu.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no stored user_id this stays empty, and senData sends it as-is.
        user_id = PrefUtils.getString(AddShangPinActivity.this, "user_id", "");
        uploadManager = new UploadManager();
        tv_common_title.setText("添加商品");

        //设置适配器
        guiGeAdapter = new GuiGeAdapter();
        gridImgsAdapter = new GridImgAdapter();
        gridImgsAdaptetwo = new GridImgAdapterTwo();
        // The adapters go onto views found in initView, so initView has to have run first.
        lv_list.setAdapter(guiGeAdapter);
        my_imgs_GV.setAdapter(gridImgsAdapter);
        my_goods_GV_Two.setAdapter(gridImgsAdaptetwo);
        // Each picture list starts as just the placeholder, so each grid first shows a single add
        // cell.
        img_uri.add(null);
        img_uritwo.add(null);
        gridImgsAdapter.notifyDataSetChanged();
        gridImgsAdaptetwo.notifyDataSetChanged();

        //将规格列表中，有一条默认的数据（规格名称为空，值列表也是空）
        GuiGeListBean guiGeListBean = new GuiGeListBean();
        guiGeListBean.setGuige_name("");
        ArrayList<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = new ArrayList<>();
        guiGeListBean.setGuiGeZhiBeans(guiGeZhiBeans);
        // This default spec has an empty name, so opening spec details or submitting in multi-spec
        // mode is refused until it is named.
        guige_list.add(guiGeListBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkbox alone decides which fields submission checks: checked means the spec
            // list and mingxi, unchecked means price and stock.
            case R.id.cb_guige://单规格选项切换
                if (cb_guige.isChecked()) {
                    ll_dan_guige.setVisibility(View.GONE);
                    ll_duo_guige.setVisibility(View.VISIBLE);
                } else {
                    ll_dan_guige.setVisibility(View.VISIBLE);
                    ll_duo_guige.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_common_back://跳转回上一个页面
                finish();
                break;
            case R.id.rl_guige_mingxi://跳转到规格明细页面
                //点击查看规格明细时，需要对规格名列表进行非空判断
                // 规格名称不能为空
                for (GuiGeListBean guiGeListBean : guige_list){
                    if (TextUtils.isEmpty(guiGeListBean.getGuige_name())){
                        showToastShort("规格名称不能为空");
                        return;
                    }
                    // 规格值列表中，至少有一个规格值
                    ArrayList<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
                    if (guiGeZhiBeans.size() == 0){
                        showToastShort("规格值不能为空");
                        return;
                    }else {
                        for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans){
                            // 规格值值不能为空
                            if (TextUtils.isEmpty(guiGeZhiBean.getGuigezhi())){
                                showToastShort("规格值不能为空");
                                return;
                            }
                        }
                    }
                }

                // The whole spec list travels as a Serializable extra, and only the jiagemingxi
                // string of the result is kept.
                Intent intent = new Intent(AddShangPinActivity.this, SpGuiGeMIngXiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("guige_list", guige_list);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_sp_leimu: //跳转到商品类目的页面
                Intent intent_lm = new Intent(AddShangPinActivity.this, ShangPinLeiMuActivity.class);
                // The current category id is passed along, so the category screen receives
                // whatever was chosen last, or empty at first.
                intent_lm.putExtra("leimuid", leimuid);
                startActivityForResult(intent_lm, 2);
                break;
            case R.id.tv_xinzeng_guige: // 主页面上添加规格名称
                // Adding works while fewer than 3 specs exist; each new spec starts with an empty
                // name and an empty value list, then the rows are redrawn.
                if (guige_list.size() < 3) {
                    GuiGeListBean newGuiGe = new GuiGeListBean();
                    newGuiGe.setGuige_name("");
                    newGuiGe.setGuiGeZhiBeans(new ArrayList<GuiGeListBean.GuiGeZhiBean>());
                    guige_list.add(newGuiGe);
                    guiGeAdapter.notifyDataSetChanged();
                } else {
                    showToastShort("最多三种规格");
                }
                break;
            case R.id.tv_tijiao: //商品的添加提交
                // Inputs are trimmed, so text made only of spaces counts as empty.
                String name = et_name.getText().toString().trim();
                String jianjie_content = ed_jianjie_content.getText().toString().trim();
                String jiage = et_jiage.getText().toString().trim();
                String kucun = et_kucun.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToastShort("商品标题不能为空");
                    return;
                }

                if (TextUtils.isEmpty(jianjie_content)) {
                    showToastShort("商品详情不能为空");
                    return;
                }

                if (TextUtils.isEmpty(leimuid)){
                    showToastShort("请选择商品类目");
                    return;
                }

                // Multi-spec mode skips the price and stock checks, so jiage and kucun may be sent
                // empty; single-spec mode never looks at guige_list or mingxi.
                if (cb_guige.isChecked()) {
                    // （1）规格名称不能为空
                    // （2）规格明细不能为空
                    for (GuiGeListBean guiGeListBean : guige_list){
                        if (TextUtils.isEmpty(guiGeListBean.getGuige_name())){
                            showToastShort("规格名不能为空");
                            return;
                        }
                        ArrayList<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
                        // An empty value list passes this loop; only blank value strings are
                        // rejected here.
                        for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans){
                            if (TextUtils.isEmpty(guiGeZhiBean.getGuigezhi())){
                                showToastShort("规格值不能为空");
                                return;
                            }
                        }
                    }

                    if (TextUtils.isEmpty(mingxi)) {
                        showToastShort("请填写规格明细");
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(jiage)) {
                        showToastShort("商品价格不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(kucun)) {
                        showToastShort("商品库存不能为空");
                        return;
                    }
                }

                // A size of 1 means only the placeholder is left, so no picture was chosen.
                if (img_uri.size() <= 1) {
                    showToastShort("商品图片不能为空");
                    return;
                }

                if (img_uritwo.size() <= 1) {
                    showToastShort("商品详情图片不能为空");
                    return;
                }

                // Uploads run in the background, and each success appends one URL, so a mismatch
                // means an upload is still running or has failed. Example: three title pictures
                // plus the placeholder give countPics 3, so with only 2 URLs so far the submit is
                // refused.
                if (sp_bt_url.size() != countPics(img_uri) || sp_xq_url.size() != countPics(img_uritwo)) {
                    showToastShort("图片上传未完成或失败，请稍后重试");
                    return;
                }

                // Price and stock are passed in both modes, though only single-spec mode checks
                // them.
                senData(name, jianjie_content, jiage, kucun);

                break;
        }
    }

    //图片上传到七牛（这种方案下，图片的url不是以一个整体出现，而是零散分布在多个元素里面）
    private void senPicQiNiu(final String key, final int position, final String type) {
        // The dialog is stopped when the token request ends in onResponse or onError; the file put
        // reports later through its own UpCompletionHandler, so the dialog can close before the
        // upload finishes.
        showProgressDialog(false);
        // Asks the server for an upload token for this key; the same key then names the stored
        // file.
        OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            // When the body or the token is empty, nothing is uploaded and no URL
                            // is added, so submission stays blocked until the pictures are
                            // uploaded again.
                            TokenBean bean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                            final String token = bean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                UploadGoodsBean uploadGoodsBean = null;
                                // A type of "bt" selects img_uri and any other value selects
                                // img_uritwo; position indexes that list as it stands when the
                                // token response arrives.
                                if ("bt".equals(type)) {
                                    uploadGoodsBean = img_uri.get(position);
                                } else {
                                    uploadGoodsBean = img_uritwo.get(position);
                                }
                                // The placeholder index yields null here, so it costs a token
                                // request but uploads nothing.
                                if (uploadGoodsBean != null) {
                                    String url = uploadGoodsBean.getUrl();
                                    File file = new File(url);
                                    // The bean's url is a local path, opened directly as the file
                                    // to put under this key.
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info,
                                                                     JSONObject res) {
                                                    // A success appends the fixed domain prefix plus the
                                                    // key to the matching URL list, so the list follows
                                                    // completion order rather than position.
                                                    if (info.isOK()) {
                                                        // 七牛公有云域名
                                                        if ("bt".equals(type)) {
                                                            sp_bt_url.add("http://img.example/" + key);
                                                        } else {
                                                            sp_xq_url.add("http://img.example/" + key);
                                                        }
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                        App.handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToastShort("图片上传失败，请重新选择图片");
                                                            }
                                                        });
                                                    }
                                                }
                                            }, null);
                                }
                            }
                        }
                        // The raw body goes on to onResponse, which only closes the progress
                        // dialog.
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        stopProgressDialog();
                    }
                });
    }

    //统计已选择的图片数量（不含添加按钮占位）
    private int countPics(ArrayList<UploadGoodsBean> list) {
        int count = 0;
        for (UploadGoodsBean bean : list) {
            if (bean != null) {
                count++;
            }
        }
        return count;
    }

    //数据添加商品，跳转到待审核页面
    private void senData(String name, String jinajie_content, String jiage, String kucun) {

        String x, y;
        BaiduLocation baiduLocation = new BaiduLocation();
        // BaiduLocation.baiduLocation() is called, then x and y are read from preferences under
        // keys "x" and "y" with empty defaults; x is sent as longitude and y as latitude.
        baiduLocation.baiduLocation();
        y = PrefUtils.getString(App.context, "y", "");
        x = PrefUtils.getString(App.context, "x", "");


        // When AppUtils.IsHaveInternet returns false, the method ends with nothing sent and no
        // message shown.
        if (AppUtils.IsHaveInternet(this)) {
            String bt_url;//标题图片地址
            String tz_url;//详情图片地址
            bt_url = sp_bt_url.toString();
            tz_url = sp_xq_url.toString();
            String bt_pic_url_photo_path;
            String tz_pic_url_photo_path;
            // ArrayList.toString gives "[u1, u2]"; cutting the first and last characters and later
            // removing spaces turns this into "u1,u2". An empty list gives "[]" and so an empty
            // string.
            bt_pic_url_photo_path = bt_url.substring(1, bt_url.length() - 1);
            tz_pic_url_photo_path = tz_url.substring(1, tz_url.length() - 1);
            OkHttpUtils.post().url("http://203.0.113.10:8082//tt/tt_shop/addshopinfomations.do")
                    .addParams("fenlei_id", leimuid)
                    .addParams("shop_name", name)
                    .addParams("remark", jinajie_content)
                    .addParams("user_id", user_id)
                    .addParams("shop_price", jiage)
                    .addParams("longitude", x)//经度
                    .addParams("latitude", y)//纬度
                    .addParams("commodity_stocks", kucun)
                    .addParams("title_pic_json", bt_pic_url_photo_path.replace(" ", ""))
                    .addParams("info_pic_json", tz_pic_url_photo_path.replace(" ", ""))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // A body that parses to null shows nothing, and any code other
                                // than 200 only shows the server message.
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // The toast, the move to DengDaiShenHeActivity and finish()
                                    // are posted through App.handler instead of being run inside
                                    // parseNetworkResponse.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastShort(msg);
                                            if (200 == code) {
                                                openActivity(DengDaiShenHeActivity.class);
                                                finish();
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
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    //跨页面返回值的处理
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Request codes: 0 for title pictures, 1 for detail pictures, 2 for the category and 3 for
        // spec details. A null data Intent leaves all state unchanged.
        switch (requestCode) {
            case 0: //标题图片
                if (data != null) {
                    // photos is read as a List<String> of local file paths from
                    // PhotoSelectorActivity.
                    List<String> imgs = (List<String>) data.getExtras()
                            .getSerializable("photos");
                    // Drops the last entry, which is the placeholder when the picker was opened
                    // from the add cell, so new pictures go after the existing ones.
                    if (img_uri.size() > 0) {
                        img_uri.remove(img_uri.size() - 1);
                    }
                    for (int i = 0; i < imgs.size(); i++) {
                        String url = imgs.get(i);
                        UploadGoodsBean bean = new UploadGoodsBean(url, false);
                        img_uri.add(bean);
                    }
                    // The placeholder returns only while fewer than 9 entries exist. Example: [a,
                    // b, null] plus 3 picks becomes [a, b, c, d, e] and gains a null; 2 existing
                    // plus 7 picks reaches 9 and gets no add cell.
                    if (img_uri.size() < 9) {
                        img_uri.add(null);
                    }
                    gridImgsAdapter.notifyDataSetChanged();

                    //商品不是以多张图片的形式上传，而是一张一张的分别上传，所以循环的每一次循环都要获取一个url
                    sp_bt_url.clear();
                    for (int i = 0; i < img_uri.size(); i++) {
                        // 同一毫秒内生成多个key，加上序号以免重名
                        String key = "tat_spbiaoti" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg";
                        senPicQiNiu(key, i, "bt");
                    }
                }
                break;
            case 1: //详情图片
                if (data != null) {
                    List<String> imgs = (List<String>) data.getExtras()
                            .getSerializable("photos");
                    if (img_uritwo.size() > 0) {
                        img_uritwo.remove(img_uritwo.size() - 1);
                    }
                    for (int i = 0; i < imgs.size(); i++) {
                        String url = imgs.get(i);
                        UploadGoodsBean bean = new UploadGoodsBean(url, false);

                        img_uritwo.add(bean);
                    }
                    // The limit of 20 matches the picker limit of 20 - (size - 1) set in
                    // GridImgAdapterTwo.
                    if (img_uritwo.size() < 20) {
                        img_uritwo.add(null);
                    }
                    gridImgsAdaptetwo.notifyDataSetChanged();
                    sp_xq_url.clear();
                    for (int i = 0; i < img_uritwo.size(); i++) {
                        // Same key scheme as the title pictures, with the tat_spxiangqing prefix
                        // and upload type "xq".
                        String key = "tat_spxiangqing" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg";
                        senPicQiNiu(key, i, "xq");

                    }
                }
                break;
            case 2: //商品类目页面返回值的获取
                if (data != null) {
                    String leimuming = data.getStringExtra("leimu");
                    // leimuid is overwritten even when the result lacks it and becomes null, which
                    // the submit check treats as empty; the shown name changes only when a
                    // non-empty one returns.
                    leimuid = data.getStringExtra("leimuid");
                    if (!TextUtils.isEmpty(leimuming)) {
                        tv_sp_leimu.setText(leimuming);
                    }
                }
                break;
            case 3: //规格明细页面返回值的获取
                if (data != null) {
                    String jiage_mingxi = data.getStringExtra("jiagemingxi");
                    if (!TextUtils.isEmpty(jiage_mingxi)) {
                        // An empty or missing jiagemingxi keeps the previous mingxi.
                        mingxi = jiage_mingxi;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //确认删除的dialog， 参数1是dialog中标题的内容，参数2是规格名称的位置，参数3是要删除的规格或规格值的位置
    private void querenDialog(final String tishi_content, final int guige_position, final int position) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        final TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        final TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) view.findViewById(R.id.tv_tishi_content);
        tv_tishi_content.setText(tishi_content);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        AddShangPinActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sized from the screen: width minus 400 pixels and half the height, so 1080 x 1920 gives
        // 680 x 960.
        int imageParamsW = dm.widthPixels - 400;
        int imageParamsH = dm.heightPixels / 2;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = imageParamsW;
        layoutParams.height = imageParamsH;
        dialog.getWindow().setAttributes(layoutParams);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("是否确认删除规格".equals(tishi_content)) {
                    guige_list.remove(position);
                } else {
                    guige_list.get(guige_position).getGuiGeZhiBeans().remove(position);
                }

                // Redrawing the spec list rebuilds each row's value adapter, so removed values
                // vanish too.
                guiGeAdapter.notifyDataSetChanged(); //整体列表进行刷新
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    //弹出输入规格名或规格值的dialog
    public void setText(final String name, final GuiGeListBean guiGeListBean) {
        // Both main text fields lose focus while this dialog is open, and either button gives it
        // back.
        et_name.setFocusable(false);
        ed_jianjie_content.setFocusable(false);
        View view = LayoutInflater.from(App.context).inflate(R.layout.xd_sp_guige_settext, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        ImageView tv_queren = (ImageView) view.findViewById(R.id.tv_queren);
        ImageView tv_quxiao = (ImageView) view.findViewById(R.id.tv_quxiao);
        tv_title.setText(name);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        AddShangPinActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four fifths of the screen width and half its height, so 1080 x 1920 gives 864 x 960.
        int imageParamsW = dm.widthPixels * 4 / 5;
        int imageParamsH = dm.heightPixels / 2;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = imageParamsW;
        layoutParams.height = imageParamsH;
        dialog.getWindow().setAttributes(layoutParams);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // The prompt text picks the mode: the exact spec-name prompt renames the given
                    // spec, and any other prompt appends a value to it.
                    if ("请输入规格名".equals(name)) {
                        // Every spec is compared, including the one being edited, so entering its
                        // current name again is refused.
                        for (GuiGeListBean bean : guige_list) {
                            if (content.equals(bean.getGuige_name())) {
                                showToastShort("规格名字不能重复");
                                return;
                            }
                        }
                        guiGeListBean.setGuige_name(content);
                    } else {
                        ArrayList<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
                        // Values only need to be unique within this spec; the same value may
                        // appear under another spec.
                        for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans) {
                            if (content.equals(guiGeZhiBean.getGuigezhi())) {
                                showToastShort("规格值不能重复");
                                return;
                            }
                        }
                        GuiGeListBean.GuiGeZhiBean guiGeZhiBean = new GuiGeListBean.GuiGeZhiBean();
                        guiGeZhiBean.setGuigezhi(content);
                        guiGeZhiBeans.add(guiGeZhiBean);
                    }

                    //恢复输入框的焦点
                    et_name.setFocusable(true);
                    et_name.setFocusableInTouchMode(true);
                    ed_jianjie_content.setFocusableInTouchMode(true);
                    ed_jianjie_content.setFocusable(true);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                    dialog.dismiss();
                    // Only a valid entry reaches this point; an empty or duplicate entry shows a
                    // toast and leaves the dialog open.
                    guiGeAdapter.notifyDataSetChanged();
                } else {
                    showToastShort("请输入" + name);
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                ed_jianjie_content.setFocusableInTouchMode(true);
                ed_jianjie_content.setFocusable(true);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //规格名的适配器
    public class GuiGeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return guige_list.size();
        }

        @Override
        public Object getItem(int position) {
            return guige_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RescueViewHoler viewHodler;
            if (convertView == null) {
                // Rows are reused through the holder kept in the view's tag, and listeners are set
                // again on each bind so they use the current position and spec.
                convertView = View.inflate(App.context, R.layout.wd_xd_addsp_guige_item, null);
                viewHodler = new RescueViewHoler(convertView);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (RescueViewHoler) convertView.getTag();
            }

            final GuiGeListBean guiGeListBean = guige_list.get(position);
            String guige_name = guiGeListBean.getGuige_name();
            viewHodler.mgv_guigezhi.setFocusable(false);
            if (TextUtils.isEmpty(guige_name)) {
                viewHodler.tv_guigeming.setText("点击输入规格名");
            } else {
                viewHodler.tv_guigeming.setText(guige_name);
            }

            // A new 3-column staggered layout and value adapter are set on each bind, so a reused
            // row always shows the values of the spec at this position.
            viewHodler.mgv_guigezhi.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            guiGeZhiAdapter = new GuiGeZhiAdapter(position);
            viewHodler.mgv_guigezhi.setAdapter(guiGeZhiAdapter);

            viewHodler.tv_add_guigezhi.setOnClickListener(new View.OnClickListener() { //弹出输入规格值的dialog
                @Override
                public void onClick(View v) {
                    setText("请输入规格值", guiGeListBean);
                }
            });

            viewHodler.tv_shan_guige.setOnClickListener(new View.OnClickListener() { //删除一个规格名称分类
                @Override
                public void onClick(View v) {
                    // The last spec can't be deleted; otherwise deletion goes through
                    // querenDialog, where the 0 passed as guige_position goes unused.
                    if (guige_list.size() > 1) {
                        querenDialog("是否确认删除规格", 0, position);
                    } else {
                        showToastShort("多规格至少包含一种规格");
                    }
                }
            });

            viewHodler.tv_guigeming.setOnClickListener(new View.OnClickListener() { //弹出输入规格名的dialog
                @Override
                public void onClick(View v) {
                    setText("请输入规格名", guiGeListBean);
                }
            });


            return convertView;
        }

        class RescueViewHoler {
            private RecyclerView mgv_guigezhi;
            private TextView tv_guigeming;
            private TextView tv_add_guigezhi;
            private TextView tv_shan_guige;

            public RescueViewHoler(View view) {
                mgv_guigezhi = (RecyclerView) view.findViewById(R.id.mgv_guigezhi);
                tv_guigeming = (TextView) view.findViewById(R.id.tv_guigeming);
                tv_add_guigezhi = (TextView) view.findViewById(R.id.tv_add_guigezhi);
                tv_shan_guige = (TextView) view.findViewById(R.id.tv_shan_guige);
            }

        }
    }

    //规格值的适配器
    public class GuiGeZhiAdapter extends RecyclerView.Adapter<GuiGeZhiAdapter.ViewHolder> {
        /**
         * The spec is looked up by this index in guige_list on every call, so values added later
         * show without a new adapter.
         */
        private int guige_position;

        public GuiGeZhiAdapter(int guige_position) {
            this.guige_position = guige_position;
        }

        @Override
        public int getItemCount() {
            return guige_list.get(guige_position).getGuiGeZhiBeans().size();
        }

        @Override
        public GuiGeZhiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rootView = inflater.inflate(R.layout.wd_xd_addsp_guigezhi_item, parent, false);
            GuiGeZhiAdapter.ViewHolder vh = new ViewHolder(rootView);
            return vh;
        }

        @Override
        public void onBindViewHolder(GuiGeZhiAdapter.ViewHolder holder, final int position) {
            ArrayList<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guige_list.get(guige_position).getGuiGeZhiBeans();
            // Guards against a missing or empty value list before reading the text for this
            // position.
            if (guiGeZhiBeans != null && guiGeZhiBeans.size() > 0) {
                //把值都显示在对应的文本框中
                String content = guiGeZhiBeans.get(position).getGuigezhi();
                holder.tv_guigezhi.setText(content);
            }

            holder.iv_shanchu.setOnClickListener(new View.OnClickListener() { //删除guiGeZhiBeans中对应position的值
                @Override
                public void onClick(View v) {
                    // Removal happens only when the dialog is confirmed, and querenDialog then
                    // redraws the spec list itself.
                    querenDialog("是否确认删除规格值", guige_position, position);
                    guiGeAdapter.notifyDataSetChanged();
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_shanchu;
            TextView tv_guigezhi;

            public ViewHolder(View view) {
                super(view);
                iv_shanchu = (ImageView) view.findViewById(R.id.iv_shanchu);
                tv_guigezhi = (TextView) view.findViewById(R.id.tv_guigezhi);
            }
        }
    }


    /**
     * Title picture grid: a null entry draws the add cell that opens PhotoSelectorActivity, and
     * any other entry draws the local file with a delete button.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            return img_uri.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A fresh cell is inflated on every call, and each cell is forced to a
            // screen_widthOffset square.
            convertView = LayoutInflater.from(AddShangPinActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddShangPinActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    screen_widthOffset, screen_widthOffset));

            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);

                holder.add_IB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) { //选取标题图片
                        Intent intent = new Intent(AddShangPinActivity.this,
                                PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The picker limit is 9 minus the real pictures, which is the list size
                        // less the placeholder. Example: [a, b, c, null] gives 9 - 3 = 6.
                        int canSelect = 9 - (img_uri.size() - 1);
                        intent.putExtra("limit", canSelect);
                        startActivityForResult(intent, 0);
                    }
                });

            } else {

                ImageLoader.getInstance().displayImage(
                        "file://" + img_uri.get(position).getUrl(),
                        holder.add_IB);

                holder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    // Reset on each click; it stays true only if no null is left after the
                    // removal.
                    private boolean is_addNull = true;

                    @Override
                    public void onClick(View arg0) {
                        is_addNull = true;
                        // position is the index captured when this cell was bound.
                        String url = img_uri.remove(position).getUrl();
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        // A placeholder is added only when none is left, which means the list was
                        // full. Example: 9 pictures, one deleted, 8 remain and the add cell comes
                        // back.
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // The removed picture's path is passed to FileUtils.DeleteFolder.
                        FileUtils.DeleteFolder(url);
                        //重新上传剩余的标题图片
                        sp_bt_url.clear();
                        for (int i = 0; i < img_uri.size(); i++) {
                            String key = "tat_spbiaoti" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg";
                            senPicQiNiu(key, i, "bt");
                        }
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }
    }

    /**
     * Same as GridImgAdapter but for img_uritwo, with a limit of 20, picker request code 1 and
     * upload type "xq".
     */
    class GridImgAdapterTwo extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            return img_uritwo.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            convertView = LayoutInflater.from(AddShangPinActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddShangPinActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    screen_widthOffset, screen_widthOffset));

            if (img_uritwo.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);

                holder.add_IB.setOnClickListener(new View.OnClickListener() { //选取详情图片

                    @Override
                    public void onClick(View arg0) {

                        Intent intent = new Intent(AddShangPinActivity.this,
                                PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Example: 5 detail pictures plus the placeholder give 20 - 5 = 15.
                        int canSelect = 20 - (img_uritwo.size() - 1);
                        intent.putExtra("limit", canSelect);
                        startActivityForResult(intent, 1);
                    }
                });

            } else {

                ImageLoader.getInstance().displayImage(
                        "file://" + img_uritwo.get(position).getUrl(),
                        holder.add_IB);

                holder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    private boolean is_addNull = true;

                    @Override
                    public void onClick(View arg0) {
                        is_addNull = true;
                        String url = img_uritwo.remove(position).getUrl();
                        for (int i = 0; i < img_uritwo.size(); i++) {
                            if (img_uritwo.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        // Example: 20 pictures, one deleted, 19 remain and the add cell comes
                        // back.
                        if (is_addNull) {
                            img_uritwo.add(null);
                        }
                        FileUtils.DeleteFolder(url);
                        //重新上传剩余的详情图片
                        sp_xq_url.clear();
                        for (int i = 0; i < img_uritwo.size(); i++) {
                            String key = "tat_spxiangqing" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_" + i + ".jpg";
                            senPicQiNiu(key, i, "xq");
                        }
                        gridImgsAdaptetwo.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }
    }

}
