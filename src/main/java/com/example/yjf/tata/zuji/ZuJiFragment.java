/*
 * Hosts a three-page pager whose page is chosen by a radio group or by MyEvent messages from
 * EventBus, and whose header image button does different things per page. chatVoid, videoVoid and
 * liveVoid keep the radio buttons, bold text, header icon, pager index and the shared isLive flag
 * in step. On the first page a tap fetches an IM signature from the server, logs into TUIKit and
 * opens MessageActivity. On the other two pages a tap checks the recording permissions, then asks
 * the server for the user's live status and routes by its shop_static code to an identity upload
 * screen, the live preparation screen or a prompt dialog.
 */
package com.example.yjf.tata.zuji;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLivePrepareActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.MessageActivity;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.example.yjf.tata.zuji.adapter.ZhongJianFragmentAdapter;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 足迹
 */
public class ZuJiFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Pages come from ZhongJianFragmentAdapter; chatVoid shows index 0, videoVoid index 1 and
     * liveVoid index 2, all without scroll animation.
     */
    private NoScrollViewPager viewPager;
    private RadioGroup rg_all;
    private RadioButton rb_chat,rb_live,rb_video;
    /**
     * Shows wd_tixing while the first page is selected and fx_zhibo_pic on the other two; its
     * click is routed by isLive.
     */
    private ImageView tvLive;
    //权限相关部分
    private String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //权限请求码
    private static final int PERMISSION_REQ_CODE = 0x10;
    /**
     * True after videoVoid or liveVoid, false after chatVoid; starts false to match the first
     * page, which setInitView selects. onClick reads it to choose between the live flow and the IM
     * login.
     */
    private boolean isLive=false;

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected View setInitView() {
        // Inflated with a null parent and the application context; the fragment base class takes
        // the returned view.
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.zuji_fragment, null);
        viewPager=inflate.findViewById(R.id.fx_view_pager);
        rg_all=inflate.findViewById(R.id.rg_all);
        tvLive=inflate.findViewById(R.id.tvLive);
        rb_chat=inflate.findViewById(R.id.rb_chat);
        rb_video=inflate.findViewById(R.id.rb_video);
        rb_live=inflate.findViewById(R.id.rb_live);
        // Sets up the same look chatVoid would give (chat icon, chat bold) without calling it, so
        // isLive keeps its false default.
        tvLive.setImageResource(R.mipmap.wd_tixing);
        rg_all.setOnCheckedChangeListener(this);
        tvLive.setOnClickListener(this);
        viewPager.setAdapter(new ZhongJianFragmentAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        rb_chat.setTypeface(null, Typeface.BOLD);
        // Guarded because onResume registers too, and EventBus refuses a second register of the
        // same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration survives pauses, since onPause does not unregister; only onDestroy does, so
        // this check is normally a no-op.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    /**
     * EventBus finds this method by name and parameter type and calls it on the posting thread.
     * Any message other than the three known ones, including null, falls back to the chat page.
     * For example, a video message runs videoVoid, whose rb_video.setChecked(true) fires
     * onCheckedChanged, which runs videoVoid again; the second setChecked changes nothing, so the
     * state ends the same.
     */
    public void onEvent(MyEvent event) {
        if (TextUtils.equals(event.getMsg(), "无奈的聊天")) {
            chatVoid();
        }else if (("无奈的视频").equals(event.getMsg())) {
            videoVoid();
        }else if (("无奈的直播").equals(event.getMsg())) {
            liveVoid();
        }else {
            chatVoid();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in setInitView and onResume; after this no MyEvent reaches
        // the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLive: {
                //还要在查看是否实名认证 跳转不同页面
                if (isLive==true){
                    checkPermission();
                }else {
                    Messagelogin();
                }
                break;
            }

        }
    }


    /**
     * Not logged in sends the user to the login screen; no network returns without any message.
     * Otherwise it posts the stored user_id and does all work in parseNetworkResponse, leaving
     * onError and onResponse empty.
     */
    private void Messagelogin() {
        //判断登录网络
        if (!AppUtils.IsLogin()) {
            openActivity(LoginFirstStepActivity.class);
            return;
        }

        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }

        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        // An empty body, unparsable JSON, a code other than 200 or a missing
                        // content block all end here or below by returning the raw string, which
                        // nothing uses.
                        if (TextUtils.isEmpty(string)) {
                            return string;
                        }
                        TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(string, TencentUserSignBean.class);
                        if (tencentUserSignBean == null) {
                            return string;
                        }
                        if (200 == tencentUserSignBean.getCode()) {
                            TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                            if (content == null) {
                                return string;
                            }
                            String userSig = content.getUserSig();
                            final String head_img = content.getHead_img();
                            final String nick_name = content.getNick_name();
                            // The local UserInfo gets the id and nickname before TUIKit.login is
                            // attempted, so it is set whether or not the login succeeds.
                            UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                            UserInfo.getInstance().setName(nick_name);
                            // The same stored user_id is the IM identity, signed by the userSig
                            // the server returned.
                            TUIKit.login(PrefUtils.getParameter("user_id"),userSig, new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    //这里登录成功
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            openActivity(MessageActivity.class);
                                            UserInfo.getInstance().setAutoLogin(true);
                                            // Copies the avatar URL and nickname from the
                                            // signature response onto the IM self profile; a
                                            // failure is only logged and MessageActivity is
                                            // already open.
                                            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                            v2TIMUserFullInfo.setFaceUrl(head_img);
                                            v2TIMUserFullInfo.setNickname(nick_name);
                                            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                @Override
                                                public void onError(int code, String desc) {
                                                    DemoLog.e("imlogin", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    DemoLog.i("imlogin", "modifySelfProfile success");
                                                }
                                            });

                                        }
                                    });
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });
                        }
                        return string;
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three buttons, such as -1 when the group is cleared, are ignored.
        switch (checkedId) {
            case R.id.rb_chat:
                chatVoid();
                break;
            case R.id.rb_live:
                liveVoid();
                break;
            case R.id.rb_video:
                videoVoid();
                break;
            default:
                break;

        }
    }

    /**
     * Page 1: sets isLive, switches to the live icon and makes only rb_video bold.
     */
    private void videoVoid() {
        tvLive.setImageResource(R.mipmap.fx_zhibo_pic);
        isLive=true;
        rb_video.setChecked(true);
        viewPager.setCurrentItem(1,false);
        rb_chat.setTypeface(null, Typeface.NORMAL);
        rb_live.setTypeface(null, Typeface.NORMAL);
        rb_video.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Page 2: same as videoVoid except rb_live is checked and bold.
     */
    private void liveVoid() {
        isLive=true;
        rb_live.setChecked(true);
        rb_chat.setTypeface(null, Typeface.NORMAL);
        rb_live.setTypeface(null, Typeface.BOLD);
        rb_video.setTypeface(null, Typeface.NORMAL);
        tvLive.setImageResource(R.mipmap.fx_zhibo_pic);
        viewPager.setCurrentItem(2,false);
    }

    /**
     * Page 0: clears isLive, restores the reminder icon and makes only rb_chat bold.
     */
    private void chatVoid() {
        isLive=false;
        rb_chat.setChecked(true);
        rb_chat.setTypeface(null, Typeface.BOLD);
        rb_live.setTypeface(null, Typeface.NORMAL);
        rb_video.setTypeface(null, Typeface.NORMAL);
        tvLive.setImageResource(R.mipmap.wd_tixing);
        viewPager.setCurrentItem(0,false);

    }


//    ------------------------------------------开启直播
    //判断权限是否授予
    private void checkPermission() {
        // Every entry in PERMISSIONS must be granted; the loop stops at the first one that is not.
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            zhibo();

        } else {
            // Requests the whole array through the host activity, so the result goes to the
            // activity with code 0x10 rather than starting zhibo here.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQ_CODE);
        }
    }
    private boolean permissionGranted(String permission) {
        int perm = ContextCompat.checkSelfPermission(getActivity(), permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    //直播
    private void zhibo() {
        // Same login and network guards as Messagelogin, but a missing network shows a toast.
        if (!AppUtils.IsLogin()) {
            openActivity(LoginFirstStepActivity.class);
            return;
        }

        if (!AppUtils.IsHaveInternet(getContext())) {
            showToastShort("请检查网络是否连接");
            return;
        }
        // The progress dialog is closed in both onError and onResponse, so it ends whether or not
        // the request succeeds.
        showProgressDialog(getActivity(),false);
        // Sends the stored user_id with shop_type "2"; the reply's shop_static value picks the
        // next screen.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/tt_shop/selectzhibozhuangtai.do")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("shop_type", "2")
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        Log.e("222222222",string);
                        if (TextUtils.isEmpty(string)) {
                            return string;
                        }
                        final ZhiBoZhuangTaiBean isRenZhengBean = JsonUtil.parseJsonToBean(string, ZhiBoZhuangTaiBean.class);

                        // Routing is posted to App.handler because it starts activities and shows
                        // a dialog.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only code 200 with a non-null content block leads anywhere;
                                // anything else does nothing beyond closing the progress dialog.
                                if (200 == isRenZhengBean.getCode()) {
                                    ZhiBoZhuangTaiBean.ContentBean content = isRenZhengBean.getContent();
                                    if (content != null) {
                                        String shop_static = content.getShop_static();
                                        String refuse_content = content.getRefuse_content();
                                        // "4" opens the identity upload screen with type "zhibo",
                                        // and "1" opens the live preparation screen directly. "0"
                                        // shows a dialog whose button only dismisses it, and "2"
                                        // shows the server's refuse_content with a button that
                                        // reopens the upload screen. Any other value does nothing.
                                        if ("4".equals(shop_static)) {
                                            Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                                            intent.putExtra("type", "zhibo");
                                            startActivity(intent);
                                        } else if ("1".equals(shop_static)) {
                                            //直接跳转
                                            Intent intent = new Intent(App.context, TencentLivePrepareActivity.class);
                                            startActivity(intent);
                                        } else if ("0".equals(shop_static)) {
                                            tiShi("审核中",//标题
                                                    "您已提交成功，请耐心等待审核通过",
                                                    "知道了",
                                                    shop_static);
                                        } else if ("2".equals(shop_static)) {
                                            tiShi("认证失败",//标题
                                                    refuse_content,
                                                    "重新认证",
                                                    shop_static);

                                        }

                                    }
                                }
                            }
                        });

                        return string;
                    }
                });

    }
    /**
     * Builds a prompt from layout_zhibo_renzheng_dia with the given title, text and button label;
     * shop_static decides what the button does.
     */
    private void tiShi(String title, String content, String button,String shop_static) {
        View view01 = LayoutInflater.from(App.context).inflate(R.layout.layout_zhibo_renzheng_dia, null);
        TextView tv_know = view01.findViewById(R.id.tv_know);
        TextView tv_title = view01.findViewById(R.id.tvTitle);
        TextView tv_content = view01.findViewById(R.id.tvContent);
        tv_content.setText(content);
        tv_title.setText(title);
        tv_know.setText(button);

        final AlertDialog dialog01 = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view01).show();

        //关键语句，必须写在show之后才有效
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Integer math on the screen size: on a 1080 by 1920 display the dialog becomes 1080 * 2 /
        // 3 = 720 wide and 1920 / 2 = 960 tall; multiplying before dividing keeps the truncation
        // to a single step.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width * 2 / 3;    //宽度设置为全屏的2/3
        p.height = height / 2;    //高度设置为全屏的1/2
        dialog01.getWindow().setAttributes(p);  //设置生效

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "2" case sends the user back to the identity upload screen, again with
                // type "zhibo"; every case then closes the dialog.
                if ("2".equals(shop_static)) {
                    Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                    intent.putExtra("type", "zhibo");
                    startActivity(intent);
                }
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(true);
        dialog01.show();
    }


}
