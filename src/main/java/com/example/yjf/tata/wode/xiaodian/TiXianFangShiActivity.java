/*
 * Lists the ways earnings can be withdrawn (bank card, zfb, wx), shows whether each is bound, and
 * lets the user bind a method or, for a bound card, go on to withdraw. getData posts user_id to
 * the server, and the parsed reply fills bind_bank, bind_alipay and bind_wxpay and toggles each
 * row's text and image. onClick reads those three fields, so each tap acts on whatever the last
 * reply held. For wx, bangDingWx asks ShareSDK to authorize, takes the openid from the stored
 * platform data and hands it to sendData. sendData posts the openid and closes the screen when the
 * server answers code 200.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.BangDingYhkActivity;
import com.example.yjf.tata.wode.qianbao.BangDingYhkListActivity;
import com.example.yjf.tata.wode.qianbao.BangDingZfbActivity;
import com.example.yjf.tata.wode.qianbao.bean.TixianFangshiBean;
import com.example.yjf.tata.wode.qianbao.bean.WxShouQuanBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

public class TiXianFangShiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RelativeLayout rl_zfb;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_yhk;
    private TextView tv_bind_bank;
    /**
     * These are the binding flags from the last getData reply, where "0" means unbound. They stay
     * null until a reply with content arrives.
     */
    private String bind_bank;
    private String bind_alipay;
    private String bind_wxpay;
    private TextView tv_bind_alipay;
    private TextView tv_bind_wxpay;
    private ImageView iv_bind_wxpay;
    private ImageView iv_bind_alipay;
    private ImageView iv_bind_bank;

    @Override
    protected int initContentView() {
        return R.layout.tixian_fangshi_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        rl_zfb = (RelativeLayout) view.findViewById(R.id.rl_zfb);
        rl_wx = (RelativeLayout) view.findViewById(R.id.rl_wx);
        rl_yhk = (RelativeLayout) view.findViewById(R.id.rl_yhk);
        tv_bind_bank = (TextView) view.findViewById(R.id.tv_bind_bank);   //绑定和未绑定

        tv_bind_alipay = (TextView) view.findViewById(R.id.tv_bind_alipay);
        tv_bind_wxpay = (TextView) view.findViewById(R.id.tv_bind_wxpay);
        iv_bind_wxpay = (ImageView) view.findViewById(R.id.iv_bind_wxpay);
        iv_bind_alipay = (ImageView) view.findViewById(R.id.iv_bind_alipay);
        iv_bind_bank = (ImageView) view.findViewById(R.id.iv_bind_bank);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_yhk.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("提现方式");
        getData();
    }

    @Override
    protected void onResume() {
        // Refetching here means a binding completed in BangDingZfbActivity or BangDingYhkActivity
        // shows up when the user comes back to this screen.
        super.onResume();
        //返回页面时刷新绑定状态
        getData();
    }

    private void getData() {
        // Without a connection nothing is sent and no dialog is shown, so the rows keep their
        // layout defaults or the previous reply.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/mywallet/cash_out_way.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here. The returned string becomes the object
                            // passed to onResponse, which only closes the dialog.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                //解析
                                final TixianFangshiBean tixianFangshiBean = JsonUtil.parseJsonToBean(json, TixianFangshiBean.class);
                                if (tixianFangshiBean != null) {
                                    // Widget updates are posted to App.handler rather than made in
                                    // this parsing callback, so they run on the handler's thread.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            TixianFangshiBean.ContentBean content = tixianFangshiBean.getContent();
                                            // A reply without content leaves the flags and the
                                            // rows as they were.
                                            if (content != null) {

                                                bind_bank = content.getBind_bank();
                                                bind_alipay = content.getBind_alipay();
                                                bind_wxpay = content.getBind_wxpay();

                                                //银行卡绑定处理
                                                if ("0".equals(bind_bank)) {
                                                    tv_bind_bank.setVisibility(View.GONE);  //隐藏文字
                                                    iv_bind_bank.setVisibility(View.VISIBLE);  //显示图片
                                                } else {
                                                    tv_bind_bank.setVisibility(View.VISIBLE);  //显示文字
                                                    iv_bind_bank.setVisibility(View.GONE);  //隐藏图片
                                                }
                                                //支付宝绑定处理
                                                if ("0".equals(bind_alipay)) {
                                                    tv_bind_alipay.setVisibility(View.GONE);
                                                    iv_bind_alipay.setVisibility(View.VISIBLE);
                                                } else {
                                                    tv_bind_alipay.setVisibility(View.VISIBLE);
                                                    iv_bind_alipay.setVisibility(View.GONE);
                                                }
                                                //微信绑定处理
                                                if ("0".equals(bind_wxpay)) {
                                                    tv_bind_wxpay.setVisibility(View.GONE);
                                                    iv_bind_wxpay.setVisibility(View.VISIBLE);
                                                } else {
                                                    tv_bind_wxpay.setVisibility(View.VISIBLE);
                                                    iv_bind_wxpay.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.rl_zfb:
                // Only an unbound zfb account reacts. Tapping a bound one, or tapping before the
                // first reply sets bind_alipay, does nothing.
                if ("0".equals(bind_alipay)) {
                    //去绑定
                    openActivity(BangDingZfbActivity.class);
                }
                break;

            case R.id.rl_wx:
                // As with zfb, the wx row does nothing while bind_wxpay is null or anything other
                // than "0".
                if ("0".equals(bind_wxpay)) {
                    bangDingWx();
                }
                break;

            case R.id.rl_yhk:
                // A bank flag that is still null before the first reply fails this test, so the
                // tap goes to the else branch and opens the card list.
                if ("0".equals(bind_bank)) {
                    //去绑定
                    openActivity(BangDingYhkActivity.class);
                } else {
                    //去提现
                    Intent intent = new Intent(this, BangDingYhkListActivity.class);
                    intent.putExtra("type", "tixian");
                    startActivity(intent);
                }

                break;
        }
    }

    /*
    * 微信授权登录，获取openid
    * */
    private void bangDingWx() {
        //做登录授权
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The current activity is registered with ShareSDK before authorize() is called on the
        // platform.
        ShareSDK.setActivity(this);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //解析授权数据获取openid
                WxShouQuanBean wxLoginBean = JsonUtil.parseJsonToBean(platform.getDb().exportData(), WxShouQuanBean.class);
                if (wxLoginBean != null) {
                    String openid = wxLoginBean.getOpenid();

                    //执行绑定微信操作
                    sendData(openid);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors are only printed and onCancel is empty, so a failed or cancelled
                // authorization leaves the screen unchanged and shows no message.
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.authorize();
    }
    //给服务器传递相关参数
    private void sendData(final String openid) {
        // With no connection the openid is dropped without notice, and binding needs a new
        // authorization.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/mywallet/bindTXWay.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("type", "2")
                    .addParams("code", openid)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The server's msg is shown as a toast whatever the
                                            // code is. Only code 200 also closes the screen, so
                                            // the binding flags are not refetched here after
                                            // success.
                                            int code = callSuccessBean.getCode();
                                            String msg = callSuccessBean.getMsg();
                                            if (200 == code) {
                                                //提交成功，关闭页面
                                                finish();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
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
        }
    }
}
