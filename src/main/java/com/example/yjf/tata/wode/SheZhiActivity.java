/*
 * Builds the settings screen, where initView looks up the rows, initListener registers this
 * activity on each of them, and onClick dispatches on the tapped view's id. A tap either opens
 * another activity, opens CommonWebActivity on one of two agreement pages, or shows a confirmation
 * dialog through querenDialog. The certification row calls renzheng, which posts the stored
 * user_id and, depending on the returned shop_static code, opens the identity upload screen or the
 * success screen, or shows a status dialog built by tiShi. Confirming exit logs out of TUIKit,
 * blanks the stored user fields and closes the screen.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.BlackListActivity;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * The activity is its own click listener, so every row registered in initListener is handled by
 * the single switch in onClick.
 */
public class SheZhiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_tuichu;
    private RelativeLayout rl_huancun,rl_kefu,rl_about,rl_renzheng,rlYinSi,rlUseXieYi,rl_blacklist;

    @Override
    protected void initView() {
        // The back button and title sit inside the included title bar, so they are looked up
        // through title_include rather than directly on the root view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_tuichu = view.findViewById(R.id.tv_tuichu);
        rl_huancun = view.findViewById(R.id.rl_huancun);
        rl_kefu = view.findViewById(R.id.rl_kefu);
        rl_about = view.findViewById(R.id.rl_about);
        rl_renzheng = view.findViewById(R.id.rl_renzheng);
        rlYinSi = view.findViewById(R.id.rlYinSi);
        rlUseXieYi = view.findViewById(R.id.rlUseXieYi);
        rl_blacklist = view.findViewById(R.id.rl_blacklist);
    }

    @Override
    protected void initListener() {
        rl_huancun.setOnClickListener(this);
        rl_renzheng.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rlUseXieYi.setOnClickListener(this);
        rlYinSi.setOnClickListener(this);
        rl_blacklist.setOnClickListener(this);
    }

    /**
     * Handles the certification row. A user who is not logged in is sent to
     * LoginFirstStepActivity. A user who is offline only gets a toast and no request is made.
     * Otherwise a progress dialog is shown and the status request is posted.
     */
    private void renzheng() {
        if (AppUtils.IsLogin()) {
            if (AppUtils.IsHaveInternet(SheZhiActivity.this)) {
                showProgressDialog(false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/tt_shop/selectzhibozhuangtai.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = "";
                        // The body can be read only once, so the string is kept both for parsing
                        // here and as the value returned to onResponse.
                        json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            final ZhiBoZhuangTaiBean isRenZhengBean = JsonUtil.parseJsonToBean(json, ZhiBoZhuangTaiBean.class);
                            // The parsed result drives dialogs and activity starts, so that work
                            // is posted through App.handler instead of being done inside this
                            // parsing callback.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any code other than 200, a null content, or a shop_static
                                    // outside 4, 1, 0 and 2 leads to no further action. Only the
                                    // progress dialog closes.
                                    if (200 == isRenZhengBean.getCode()) {
                                        ZhiBoZhuangTaiBean.ContentBean content = isRenZhengBean.getContent();
                                        if (content != null) {
                                            String shop_static = content.getShop_static();
                                            String refuse_content = content.getRefuse_content();
                                            // Status 4 opens the identity upload screen with type
                                            // "zhibo". Status 1 opens the success screen. Status 0
                                            // shows the pending dialog. Status 2 shows the
                                            // server's refusal text, and its button leads back to
                                            // the upload screen.
                                            if ("4".equals(shop_static)) {
                                                Intent intent = new Intent(SheZhiActivity.this, ShangChuanShenFenActivity.class);
                                                intent.putExtra("type", "zhibo");
                                                startActivity(intent);
                                            } else if ("1".equals(shop_static)) {
                                                openActivity(RenZhengSucceedActivity.class);
                                            } else if ("0".equals(shop_static)) {
                                                tiShi("审核中", "您已提交成功，请耐心等待审核通过", "知道了",shop_static);
                                            } else if ("2".equals(shop_static)) {
                                                tiShi("认证失败", refuse_content, "重新认证",shop_static);
                                            }
                                        }
                                    }
                                }

                            });
                        }
                        // onResponse ignores this value and only closes the progress dialog,
                        // whatever was parsed.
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
            } else {
                showToastShort("请检查网络是否连接");
            }
        } else {
            openActivity(LoginFirstStepActivity.class);

        }
    }
    /**
     * Shows a certification status dialog with the given title, text and button label. shop_static
     * decides what the button does: "2" opens ShangChuanShenFenActivity with type "zhibo" before
     * closing, and any other value just closes the dialog.
     */
    private void tiShi(String titlestr,String contentstr,String okstr,String shop_static) {
        View RenZhengDiaView = LayoutInflater.from(App.context).inflate(R.layout.layout_zhibo_renzheng_dia, null);
        final TextView tv_know = (TextView) RenZhengDiaView.findViewById(R.id.tv_know);
        TextView tvTitle = (TextView) RenZhengDiaView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) RenZhengDiaView.findViewById(R.id.tvContent);
        tvContent.setText(contentstr);
        tvTitle.setText(titlestr);
        tv_know.setText(okstr);
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(RenZhengDiaView).show();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp01 = dialog01.getWindow().getAttributes();
        // The window size is set after show(), so it overrides the default size. For a 1080×1920
        // display the dialog is 720 wide and 960 high.
        lp01.width = (screenWidth * 2) / 3;
        lp01.height = screenHeight / 2;
        dialog01.getWindow().setAttributes(lp01);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(shop_static)) {
                    Intent intent = new Intent(SheZhiActivity.this, ShangChuanShenFenActivity.class);
                    intent.putExtra("type", "zhibo");
                    startActivity(intent);
                }
                dialog01.dismiss();
            }
        });
        // Unlike the confirmation dialog in querenDialog, this one can be dismissed with back or
        // an outside touch.
        dialog01.setCancelable(true);
        dialog01.show();
    }
    @Override
    protected void initData() {
        tv_common_title.setText("设置");
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_shezhi_activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click, but only the two agreement rows use it. Each sets a
        // url and a type extra before starting CommonWebActivity.
        Intent intent = new Intent(App.context, CommonWebActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.rl_huancun:
                querenDialog("huancun");
                break;
            case R.id.rl_renzheng:
                renzheng();
                break;
            case R.id.tv_tuichu:
                querenDialog("exit");
                break;
            case R.id.rl_kefu:
                AppUtils.CallPhone(this, "是否拨打客服电话？", "000-00000000");
                break;
            case R.id.rl_about:
                openActivity(GuanYuTataActivity.class);
                break;
            case R.id.rlUseXieYi:
                intent.putExtra("url", "http://www.app-host.example:89/cms/wap/agreement/member_rule");
                intent.putExtra("type", "yonghuxieyi");
                startActivity(intent);
                break;
            case R.id.rlYinSi:
                intent.putExtra("url", "http://www.app-host.example:89/cms/wap/agreement/privacy_rule");
                intent.putExtra("type", "yinsizhengce");
                startActivity(intent);
                break;
            case R.id.rl_blacklist:
                openActivity(BlackListActivity.class);
                break;
        }
    }
    /**
     * Signs out of the TUIKit session only when the user is logged in and online. Both callbacks
     * are empty, so the outcome is not checked and does not hold up the local logout.
     */
    private void Messagelogout() {
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            TUIKit.logout(new IUIKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                }

                @Override
                public void onSuccess(Object data) {
                }
            });
        }
    }
    /**
     * Shows a confirm/cancel dialog whose text and confirm action depend on type. "huancun" shows
     * a toast on confirm, and "exit" logs out and closes the screen. Any other type leaves the
     * message unset, and confirm only closes the dialog.
     */
    private void querenDialog(final String type) {
        View zfbpayView = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        final TextView tv_quxiao = (TextView) zfbpayView.findViewById(R.id.tv_quxiao);
        final TextView tv_queren = (TextView) zfbpayView.findViewById(R.id.tv_queren);
        final TextView tv_tishi_content = (TextView) zfbpayView.findViewById(R.id.tv_tishi_content);
        if ("huancun".equals(type)) {
            tv_tishi_content.setText("是否确认清理缓存？");
        } else if ("exit".equals(type)) {
            tv_tishi_content.setText("是否退出登录？");
        }
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(zfbpayView).show();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp01 = dialog01.getWindow().getAttributes();
        // The width is the screen width minus a fixed 400 px, so a 1080 px wide display gives 680.
        // The height is half the screen.
        lp01.width = screenWidth - 400; // 宽度
        lp01.height = screenHeight / 2; // 高度
        dialog01.getWindow().setAttributes(lp01);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("huancun".equals(type)) {
                    Toast.makeText(SheZhiActivity.this, "缓存已清理~~~", Toast.LENGTH_SHORT).show();
                } else if ("exit".equals(type)) {
                    // Messagelogout checks AppUtils.IsLogin() itself, so it is called before the
                    // stored user_id, tt_number and ISLOGIN values are reset.
                    Messagelogout();
                    PrefUtils.putString(App.context, "user_id", "");
                    PrefUtils.putString(App.context, "tt_number", "");
                    PrefUtils.putBoolean(App.context, "ISLOGIN", false);
                    finish();
                }
                dialog01.dismiss();
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog01.setCancelable(false);
        dialog01.show();
    }
}
