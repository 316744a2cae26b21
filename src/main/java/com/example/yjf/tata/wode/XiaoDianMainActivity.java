/*
 * Shows a shop dashboard for the current user. initData takes user_id from preferences, and
 * getData, also called from every onResume, fetches the shop summary. It fills the order counts,
 * balance, income, avatar and shop name, and keeps the URL opened by the ll_diannaoduan tile.
 * onClick sends each tile to its screen and passes a tab position to the order screen. The
 * title-bar icon starts a code scan after a login check and a permission request, and
 * onActivityResult toasts the result.
 */
package com.example.yjf.tata.wode;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.DiZhiGuanLiActivity;
import com.example.yjf.tata.wode.xiaodian.ShangPinGuanLiActivity;
import com.example.yjf.tata.wode.xiaodian.XdDingDanActivity;
import com.example.yjf.tata.wode.xiaodian.ZhangDanGuanLiActivity;
import com.example.yjf.tata.wode.xiaodian.bean.XiaoDianMainBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class XiaoDianMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView iv_caidan;

    private LinearLayout ll_daifahuo;
    private LinearLayout ll_yiwancheng;
    private LinearLayout ll_daituikuan;
    private LinearLayout ll_shangpin_gl;
    private LinearLayout ll_zhangdan_gl;
    private LinearLayout ll_dizhi_gl;
    private LinearLayout ll_xiaoxi;
    private LinearLayout ll_diannaoduan;
    private CircleImageView civ_head;
    private TextView tv_name_dian;
    private TextView tv_daituikuan_num;
    private TextView tv_daifahuo_num;
    private TextView tv_yiwancheng_num;
    private TextView tv_zhanghujine;
    private TextView tv_leijishouru;
    /**
     * Set on each successful load and null before the first one; whatever it holds is passed as
     * the url extra when the tile is tapped.
     */
    private String diannaoduan;
    private ImageView iv_bottom;
    /**
     * Read once in initData, defaulting to an empty string, and reused by every summary request
     * and by the avatar tap.
     */
    private String user_id;


    @Override
    protected int initContentView() {
        return R.layout.wd_xd_main_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // The title bar's menu icon serves as the scan button; its icon and visibility are set in
        // initData.
        iv_caidan = view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);

        ll_daifahuo = view.findViewById(R.id.ll_daifahuo);
        ll_yiwancheng = view.findViewById(R.id.ll_yiwancheng);
        ll_daituikuan = view.findViewById(R.id.ll_daituikuan);
        ll_shangpin_gl = view.findViewById(R.id.ll_shangpin_gl);
        ll_zhangdan_gl = view.findViewById(R.id.ll_zhangdan_gl);
        ll_dizhi_gl = view.findViewById(R.id.ll_dizhi_gl);
        ll_xiaoxi = view.findViewById(R.id.ll_xiaoxi);
        ll_diannaoduan = view.findViewById(R.id.ll_diannaoduan);
        civ_head = view.findViewById(R.id.civ_head);
        tv_name_dian = view.findViewById(R.id.tv_name_dian);

        tv_daituikuan_num = view.findViewById(R.id.tv_daituikuan_num);
        tv_daifahuo_num = view.findViewById(R.id.tv_daifahuo_num);
        tv_yiwancheng_num = view.findViewById(R.id.tv_yiwancheng_num);
        tv_zhanghujine = view.findViewById(R.id.tv_zhanghujine);
        tv_leijishouru = view.findViewById(R.id.tv_leijishouru);
        iv_bottom = view.findViewById(R.id.iv_bottom);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
        ll_daituikuan.setOnClickListener(this);
        ll_yiwancheng.setOnClickListener(this);
        ll_shangpin_gl.setOnClickListener(this);
        ll_zhangdan_gl.setOnClickListener(this);
        ll_dizhi_gl.setOnClickListener(this);
        ll_xiaoxi.setOnClickListener(this);
        ll_diannaoduan.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        civ_head.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        iv_caidan.setImageResource(R.mipmap.wd_saoyisao);
        iv_caidan.setVisibility(View.VISIBLE);
        tv_common_title.setText("沓沓小店");
        user_id = PrefUtils.getString(App.context, "user_id", "");
        getData();
    }

    /**
     * The summary is fetched again each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Sends a GET without checking the network or showing a progress dialog. A failure or a
     * non-200 code leaves the last shown figures in place.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8082/tt/tt_shop/tataxiaodian.do")
                .addParams("user_id", user_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {

                        String json = response.body().string();

                        if (!TextUtils.isEmpty(json)) {
                            // Parsing happens on the OkHttpUtils worker thread; only the view
                            // updates are posted to App.handler.
                            final XiaoDianMainBean xiaoDianMainBean = JsonUtil.parseJsonToBean(json, XiaoDianMainBean.class);
                            if (xiaoDianMainBean != null) {
                                int code = xiaoDianMainBean.getCode();
                                if (200 == code) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            XiaoDianMainBean.ContentBean content = xiaoDianMainBean.getContent();
                                            if (content != null) {
                                                String daifahuo = content.getDaifahuo();//待发货
                                                String dengdaituikuan = content.getDengdaituikuan();//待退款
                                                String yiwanchengdingdan = content.getYiwanchengdingdan();//已完成
                                                String zhanghujine = content.getZhanghujine();//账户余额
                                                String leijishouru = content.getLeijishouru();//累计收入
                                                diannaoduan = content.getDiannaoduan();

                                                // These are set even when a value is null, which
                                                // empties the TextView. The avatar is loaded only
                                                // for a non-empty URL and otherwise keeps its
                                                // previous image.
                                                tv_zhanghujine.setText(zhanghujine);
                                                tv_leijishouru.setText(leijishouru);
                                                tv_daituikuan_num.setText(dengdaituikuan);
                                                tv_yiwancheng_num.setText(yiwanchengdingdan);
                                                tv_daifahuo_num.setText(daifahuo);
                                                String head_img = content.getHead_img();//头像

                                                if (!TextUtils.isEmpty(head_img)) {
                                                    Glide.with(App.context).load(head_img).into(civ_head);
                                                }
                                                String nick_name = content.getNick_name();//昵称

                                                tv_name_dian.setText(nick_name + "的小店");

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
                    public void onResponse(Object o) {
                    }
                });
    }

    /**
     * Ties the scanner's startActivityForResult to the check in onActivityResult; both read this
     * field.
     */
    private int REQUEST_CODE_SCAN = 11111;

    /**
     * Handles only the scan request. A cancelled scan does nothing. A successful scan with a
     * non-empty codedContent extra shows it as a long toast. A null intent shows the failure
     * toast, and an empty result shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (null != intent) {
                    String codedContent = intent.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(codedContent)) {
                        showToastLong(codedContent);
                    }
                } else {
                    showToastLong("扫描失败！");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch and used only by the three order tiles, which differ only in the
        // position extra.
        final Intent intent = new Intent(XiaoDianMainActivity.this, XdDingDanActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_caidan:
                // Scanning requires login; otherwise the login screen opens instead.
                if (AppUtils.IsLogin()) {
                    // AndPermission asks for camera and storage access; onGranted opens the
                    // scanner and onDenied handles a refusal.
                    AndPermission.with(this)
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Intent intent = new Intent(XiaoDianMainActivity.this, CaptureActivity.class);
                            // ZxingConfig是配置类，这里设置扫描框颜色等
                            ZxingConfig config = new ZxingConfig();
                            // The frame and scan-line colors are passed as color resource ids.
                            config.setReactColor(R.color.pink);
                            config.setScanLineColor(R.color.pink);
                            config.setFullScreenScan(false);
                            intent.putExtra("zxingConfig", config);

                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }
                    }).onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // On refusal the app's system settings page opens so the permissions
                            // can be granted there, and a toast says scanning is not possible.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(XiaoDianMainActivity.this, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                        }
                    }).start();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;

            case R.id.ll_daifahuo://待发货
                // The order screen gets the tab index as a string: 0 for pending shipment, 1 for
                // pending refund and 3 for completed.
                intent.putExtra("position", "0");
                startActivity(intent);
                break;
            case R.id.ll_daituikuan://待退款
                intent.putExtra("position", "1");
                startActivity(intent);
                break;
            case R.id.ll_yiwancheng://已完成
                intent.putExtra("position", "3");
                startActivity(intent);
                break;
            case R.id.ll_shangpin_gl://商品管理
                openActivity(ShangPinGuanLiActivity.class);
                break;
            case R.id.ll_zhangdan_gl://帐单管理
                openActivity(ZhangDanGuanLiActivity.class);
                break;
            case R.id.ll_dizhi_gl://地址管理
                openActivity(DiZhiGuanLiActivity.class);
                break;
            case R.id.ll_diannaoduan://电脑端
                Intent intent3 = new Intent(XiaoDianMainActivity.this, CommonWebActivity.class);
                // Passes the link from the last successful load; before any load this is null.
                intent3.putExtra("url", diannaoduan);
                intent3.putExtra("type", "电脑端");
                startActivity(intent3);
                break;
            case R.id.civ_head:
                Intent intent5 = new Intent(this, ChengYuanXiangQingActivity.class);
                // Opens the member detail screen for the owner's own user_id.
                intent5.putExtra("user_id", user_id);
                startActivity(intent5);

                break;
        }
    }
}
