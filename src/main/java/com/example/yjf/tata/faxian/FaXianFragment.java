/*
 * Drives a tabbed fragment: a radio group picks the page of a NoScrollViewPager, and a live-stream
 * button is shown only while the fifth button is checked. Tapping that button checks runtime
 * permissions, login and network, then asks the server for the user's shop status and opens
 * identity upload, live preparation or a status dialog. On each onResume it reads preferences for
 * a pending video publish of type "0"; if one exists and none is running, it fetches upload
 * tokens, sends a cover image and the video to Qiniu storage with a progress popup, and on success
 * posts the publish record and clears the stored values. The uploading field and the static
 * ShiPinFragment.can_upload flag carry that upload's state across resumes and to the other screen.
 */
package com.example.yjf.tata.faxian;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLivePrepareActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class FaXianFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    private NoScrollViewPager viewPager;
    private RadioGroup rg_all;
    private RadioButton rb_gc;
    private RadioButton rb_dt;
    private RadioButton rb_ht;
    private RadioButton rb_sc;

    /**
     * Progress badge shown during the video upload; showUploadView builds a new one each time,
     * dismissing any earlier instance first, and the upload callbacks dismiss it on progress 100,
     * on failure or on a token request error.
     */
    PopupWindow popupBigPhoto;
    private RelativeLayout home_title;
    private CirclePercentView circlePercentView;
    /**
     * Publish type read from preferences in showUploadView; the upload only starts when it is "0",
     * and sendData uses it to pick the endpoint and sends it as find_type.
     */
    private String type_shipinfabu;
    /**
     * Circle id read from preferences alongside the type and sent as circle_id by the circle
     * publish request in sendData.
     */
    private String circle_id_shipinfabu;
    /**
     * Storage key for the video, set in senVideoQiNiu and later used by sendData to build the
     * public video_url, so sendData must run after senVideoQiNiu has set it.
     */
    private String key;
    /**
     * Storage key for the cover image, built from the same timestamp as key so the pair share a
     * suffix; sendData turns it into video_img.
     */
    private String key_image;
    /**
     * Qiniu uploader, recreated on each upload start in showUploadView and shared by the cover and
     * video puts in senVideoQiNiu.
     */
    private UploadManager uploadManager;
    private ImageView iv_zhibo_now;
    /**
     * Success popup created once and reused; sendData shows it for two seconds after the server
     * accepts the publish.
     */
    private PopupWindow tipsPop;
    /**
     * Guards against starting a second upload: set true just before senVideoQiNiu, and set false
     * again on token error, upload failure, or once the publish request in sendData finishes, with
     * or without error.
     */
    private boolean uploading;

    /**
     * Request code passed to requestPermissions; 1 << 4 is 16.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    /**
     * Every permission here must be granted before checkPermission lets zhibo run.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Empty, so this fragment loads nothing lazily; all setup happens in setInitView.
     */
    @Override
    protected void lazyLoad() {

    }


    /**
     * Inflates the layout, wires the radio group, attaches the pager adapter and selects page 1 so
     * the pager starts on the rb_gc tab.
     */
    @Override
    protected View setInitView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fx_fragment, null);
        viewPager = (NoScrollViewPager) inflate.findViewById(R.id.fx_view_pager);
        iv_zhibo_now = (ImageView) inflate.findViewById(R.id.iv_zhibo_now);
        rb_gc = (RadioButton) inflate.findViewById(R.id.rb_gc);
        home_title = (RelativeLayout) inflate.findViewById(R.id.home_title);
        rg_all = (RadioGroup) inflate.findViewById(R.id.rg_all);
        rb_dt = (RadioButton) inflate.findViewById(R.id.rb_dt);
        rb_gc = (RadioButton) inflate.findViewById(R.id.rb_gc);
        rb_ht = (RadioButton) inflate.findViewById(R.id.rb_ht);
        rb_sc = (RadioButton) inflate.findViewById(R.id.rb_sc);
        rg_all.setOnCheckedChangeListener(this);
        // Makes rb_dt bold before rb_gc is checked below; if that check fires onCheckedChanged,
        // the fonts are reset so only rb_gc is bold.
        rb_dt.setTypeface(null, Typeface.BOLD);//设置粗体
        FxFragmentAdapter fxFragmentAdapter = new FxFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fxFragmentAdapter);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one stays
        // loaded.
        viewPager.setOffscreenPageLimit(0);//左右只预加载一个
        // The listener is already attached, so if this changes the checked button,
        // onCheckedChanged runs and sets fonts, page and button visibility.
        rb_gc.setChecked(true);
        // Sets page 1 without animation directly, so the starting page does not depend on the
        // listener having fired.
        viewPager.setCurrentItem(1, false);
        // getData has an empty body, so this call has no effect.
        getData();
        setListener();
        return inflate;
    }


    /**
     * Only the live button gets a click handler here; tab clicks arrive through onCheckedChanged.
     */
    private void setListener() {
        //点击直播现在
        iv_zhibo_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    /**
     * Stops at the first permission not yet granted; when all are granted it goes straight to
     * zhibo, otherwise it asks the activity to request the whole array with code 16, and this
     * method does not start zhibo afterwards.
     */
    private void checkPermission() {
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
            // The request is made through the host activity, so the result callback goes to that
            // activity, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQ_CODE);
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Not logged in opens the login screen; logged in but offline shows a toast; otherwise it
     * posts user_id to the status endpoint and acts on shop_static once the reply arrives.
     */
    private void zhibo() {
        //判断登录和网络
        boolean isLogin = AppUtils.IsLogin();
        if (isLogin) {
            boolean haveInternet = AppUtils.IsHaveInternet(getContext());
            if (haveInternet) {
                //显示ProgressDialog
                showProgressDialog(getActivity(), false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/tt_shop/selectzhibozhuangtai.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // The body is read and parsed in parseNetworkResponse; any UI work
                                // is posted to App.handler below rather than run here.
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    final ZhiBoZhuangTaiBean isRenZhengBean = JsonUtil.parseJsonToBean(string, ZhiBoZhuangTaiBean.class);
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only a 200 code with non-null content leads
                                            // anywhere; any other reply just closes the progress
                                            // dialog.
                                            if (200 == isRenZhengBean.getCode()) {
                                                ZhiBoZhuangTaiBean.ContentBean content = isRenZhengBean.getContent();
                                                if (content != null) {
                                                    final String shop_static = content.getShop_static();
                                                        /*0.审核中
                                                    1.审核成功
                                                    2.审核失败4.未认证*/
                                                    String refuse_content = content.getRefuse_content();
                                                    // Routing by status: "4" opens identity upload
                                                    // tagged "zhibo", "1" opens live preparation, "0"
                                                    // shows a pending dialog, "2" shows the refusal
                                                    // reason with a re-verify button; any other value
                                                    // does nothing.
                                                    if ("4".equals(shop_static)) {
                                                        Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                                                        intent.putExtra("type", "zhibo");
                                                        startActivity(intent);
                                                    } else if ("1".equals(shop_static)) {
                                                        Intent intent = new Intent(App.context, TencentLivePrepareActivity.class);
                                                        startActivity(intent);
                                                    } else if("0".equals(shop_static)){
                                                        tiShi("审核中", "您已提交成功，请耐心等待审核通过", "知道了", shop_static);
                                                    } else if("2".equals(shop_static)){
                                                        // shop_static is passed on so the dialog's button
                                                        // knows to reopen identity upload for status "2".
                                                        tiShi("认证失败", refuse_content, "重新认证",shop_static);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // The raw body is returned and reaches onResponse, which only
                                // closes the progress dialog.
                                return string;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                //关闭ProgressDialog
                                stopProgressDialog();
                            }

                            @Override
                            public void onResponse(Object response) {
                                //关闭ProgressDialog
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
     * Builds a titled dialog from layout_zhibo_renzheng_dia, sizes it to a share of the screen,
     * and gives its single button a meaning that depends on shop_static.
     */
    private void tiShi(String tvTitle, String tvContent, String ButtonName,String shop_static) {
        View timepicker = LayoutInflater.from(App.context).inflate(R.layout.layout_zhibo_renzheng_dia, null);
        //设置对话框布局
        TextView tv_know = (TextView) timepicker.findViewById(R.id.tv_know);
        TextView title = (TextView) timepicker.findViewById(R.id.tvTitle);
        TextView content = (TextView) timepicker.findViewById(R.id.tvContent);
        content.setText(tvContent);
        title.setText(tvTitle);
        tv_know.setText(ButtonName);
        final AlertDialog dialog01 = new AlertDialog.Builder(getActivity(), R.style.Dialog)
                .setView(timepicker)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read from the activity's default display so the dialog can be sized
        // relative to it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams params;
        params = dialog01.getWindow()
                .getAttributes();
        // Integer math, multiply before divide: on a 1080 by 1920 screen this gives width 1080 * 2
        // / 3 = 720 and height 1920 / 2 = 960.
        params.width = width * 2 / 3; // 宽度为屏幕的2/3
        params.height = height / 2; // 高度为屏幕的1/2
        // The changed attributes are written back to the already shown dialog window.
        dialog01.getWindow().setAttributes(params);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only for status "2" does the button lead to identity upload; for other statuses
                // it just closes the dialog.
                if ("2".equals(shop_static)) {
                    Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                    intent.putExtra("type", "zhibo");
                    startActivity(intent);
                }
                dialog01.dismiss();
            }
        });
        // Back press or a touch outside can also close the dialog, with no navigation.
        dialog01.setCancelable(true);
        dialog01.show();
    }


    /**
     * Each of the four named buttons bolds itself, resets the other three and switches to its
     * page, 0 to 3, with the live button hidden; rb_sp moves to page 4 and shows the live button,
     * leaving fonts unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_dt:
                rb_dt.setTypeface(null, Typeface.BOLD);//设置粗体
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.NORMAL);
                // false turns off the slide animation, so the pager jumps straight to the page.
                viewPager.setCurrentItem(0, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_gc:
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.BOLD);//设置粗体
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.NORMAL);
                viewPager.setCurrentItem(1, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_ht:
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.BOLD);//设置粗体
                rb_sc.setTypeface(null, Typeface.NORMAL);
                viewPager.setCurrentItem(2, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_sc:
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.BOLD);//设置粗体
                viewPager.setCurrentItem(3, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            // rb_sp has no field, so its typeface is not touched and the last bolded button keeps
            // its bold style.
            case R.id.rb_sp:
                viewPager.setCurrentItem(4, false);
                iv_zhibo_now.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs every time the fragment resumes, which is how a publish queued in preferences by
     * another screen gets picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        //视频上传  网络上传
        showUploadView();
    }

    //视频上传
    public void showUploadView() {
        // video_url, trim, type and circle id come from preferences written elsewhere; an empty
        // video_url means nothing is pending.
        String videoPath = PrefUtils.getString(getContext(), "video_url", "");
        String trim = PrefUtils.getString(getContext(), "trim", "");
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");
        // Starts only for publish type "0" and only when no upload is already running, so repeated
        // resumes during an upload do not start another.
        if("0".equals(type_shipinfabu) && !uploading){
            uploadManager = new UploadManager();
            if (!TextUtils.isEmpty(videoPath)) {
                if (!TextUtils.isEmpty(videoPath)) {
                    //把can_upload的状态改变——————————————————————————————不可编辑
                    ShiPinFragment.can_upload = false;
                    View inflateUploadProgress = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                    circlePercentView = (CirclePercentView) inflateUploadProgress.findViewById(R.id.progress);
                    final ImageView ivUpload = (ImageView) inflateUploadProgress.findViewById(R.id.iv);
                    // Any earlier progress popup is closed before the field is replaced.
                    if (popupBigPhoto != null) {
                        popupBigPhoto.dismiss();
                    }
                    // Fixed size of 300 by 500 pixels; the two calls after it make it ignore
                    // outside touches and leave focus with the screen beneath.
                    popupBigPhoto = new PopupWindow(inflateUploadProgress, 300, 500, true);
                    popupBigPhoto.setOnDismissListener(this);
                    popupBigPhoto.setOutsideTouchable(false);
                    popupBigPhoto.setFocusable(false);
                    popupBigPhoto.setTouchable(true);
                    popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                    circlePercentView.setPercentage(0);

                    View inflatesuccess = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                    // The success popup is built only once; later calls reuse it.
                    if (tipsPop == null) {
                        tipsPop = new PopupWindow(inflatesuccess, WindowManager.LayoutParams.MATCH_PARENT, 300, true);
                        tipsPop.setOnDismissListener(this);
                        tipsPop.setOutsideTouchable(true);
                        tipsPop.setFocusable(true);
                        tipsPop.setTouchable(true);
                        tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                    }
                    final ImageView fengmian = (ImageView) inflatesuccess.findViewById(R.id.fengmian);
                    // Set before the network calls start so an onResume during the token request
                    // is already blocked.
                    uploading = true;
                    senVideoQiNiu(trim, ivUpload, fengmian);
                }
            }
        }
    }

    /**
     * Fires two token requests at once, one for the cover key and one for the video key, each
     * followed by its own Qiniu put; only the video upload's outcome drives the UI and sendData,
     * while the cover result is just logged.
     */
    private void senVideoQiNiu(final String finalTrim, final ImageView ivUpload, final ImageView fengmian) {
        //把can_upload的状态改变——————————————————————————————不可编辑
        ShiPinFragment.can_upload = false;
        final String videoPath = PrefUtils.getString(getContext(), "video_url", "");
        final String image = PrefUtils.getString(getContext(), "bitmap_video", "");
        if (!TextUtils.isEmpty(videoPath)) {
            //获取当前时间毫秒数
            Calendar cal = Calendar.getInstance();
            long millis = cal.getTimeInMillis();
            // Both keys share one timestamp; with millis 12345 they become fx_shipin12345.mp4 and
            // fx_shipin_image12345.jpg.
            key = "fx_shipin" + millis + ".mp4";
            key_image = "fx_shipin_image" + millis + ".jpg";
            // Glide renders a frame of the local video as the thumbnail in both the success popup
            // image and the progress badge.
            Glide.with(this).load(videoPath).into(fengmian);
            Glide.with(this).load(videoPath).into(ivUpload);
            circlePercentView.setPercentage(0);
            // The popup was just created in showUploadView, so it is normally not showing and this
            // shows it at 30, 30 from the title bar's top left.
            if (popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 30, 30);
            }
            // The server returns a token for the given key; the cover file path comes from the
            // bitmap_video preference.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key_image).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        TokenBean parseJsonToBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                        final TokenBean.ContentBean content = parseJsonToBean.getContent();
                        String token = content.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // No upload options are passed, so there is no progress reporting for
                            // the cover.
                            uploadManager.put(new File(image), key_image, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                            } else {
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                        }
                    }
                    return string;
                }

                // A failed cover token request leaves no trace; the video upload goes on
                // separately.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }
            });
            //请求接口获取到七牛云的token
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //建议（key=x:<自定义变量名>）
                        HashMap<String, String> params = new HashMap<>();
                        params.put("x:phone", "1234567-8");
                        TokenBean parseJsonToBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                        final TokenBean.ContentBean content = parseJsonToBean.getContent();
                        String token = content.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // The video path was read from preferences when this method started,
                            // so later changes to video_url do not affect this upload.
                            final File data = new File(videoPath);
                            //**注意** 上传获取到token和要上传到的空间一定要相同，否则回导致上传失败！
                            uploadManager.put(data, key, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                                //视频上传成功发送参数
                                                sendData(finalTrim);
                                            } else {
                                                // On failure the error text is shown and the popup,
                                                // the flag and uploading are reset, so the next
                                                // onResume can try again with the same stored video.
                                                String error = info.error;
                                                showToastShort(error);
                                                popupBigPhoto.dismiss();
                                                ShiPinFragment.can_upload = true;
                                                uploading = false;
                                            }
                                        }
                                    }, new UploadOptions(params, null, false,
                                            new UpProgressHandler() {
                                                public void progress(String key, double percent) {
                                                    Log.i("qiniu", key + ": " + percent);
                                                    // percent is a fraction from 0 to 1; 0.456 becomes
                                                    // 45 after truncation, and only a full 1.0 gives
                                                    // 100.
                                                    int current = (int) (percent * 100);
                                                    circlePercentView.setPercentage(current);
                                                    // At 100 the badge is hidden and the other screen
                                                    // re-enabled, before the completion handler above
                                                    // reports the result.
                                                    if (current == 100) {
                                                        //把can_upload的状态改变————————————————————————可编辑
                                                        ShiPinFragment.can_upload = true;
                                                        popupBigPhoto.dismiss();
                                                    }
                                                }
                                            }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            // Always false, so nothing cancels the upload once it
                                            // starts.
                                            return false;
                                        }
                                    }));
                        }
                    }
                    return string;
                }

                // A failed video token request undoes the upload state and tells the user, so a
                // later onResume can retry.
                @Override
                public void onError(Request request, Exception e) {
                    popupBigPhoto.dismiss();
                    ShiPinFragment.can_upload = true;
                    uploading = false;
                    showToastShort("上传失败");
                }

                @Override
                public void onResponse(Object response) {

                }
            });


        }
    }


    /**
     * Gathers the publish details stored in preferences, posts them with the two public URLs built
     * from key and key_image to one of two endpoints, and on a reply clears those preferences.
     */
    private void sendData(String videoName) {
        String isPublic = PrefUtils.getString(getContext(), "quanxian", "");
        String anniversary = PrefUtils.getString(getContext(), "cb_jinian", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String address = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String goods_id = PrefUtils.getString(getContext(), "goods_id", "");
        String jingdian_id = PrefUtils.getString(getContext(), "jingdian_id", "");
        // Type "4" goes to releaseVideo, which also takes mall_id; every other type goes to the
        // circle endpoint, which also takes circle_id and find_type.
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", videoName)
                    .addParams("is_public", isPublic)
                    .addParams("anniversary", anniversary)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", address)
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body
                                    ().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil
                                        .parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // Both success and failure replies post their UI work to
                                    // App.handler, since this method runs in parseNetworkResponse.
                                    if (200 == code) {
                                        App.handler.post(new Runnable
                                                () {
                                            @Override

                                            public void run() {
                                                showToastShort(msg);
                                                // Emptying video_url is what keeps showUploadView
                                                // from restarting the upload on the next onResume.
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;
                                                // If the success popup is somehow already showing it
                                                // is just closed; otherwise it appears at the top
                                                // left for two seconds.
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 0, 0);
                                                    // Handler() with no Looper binds to the current
                                                    // thread's Looper, which here is the one App.handler
                                                    // posts to.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                        }
                                                        //delay时间/ms后执行
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable
                                                () {
                                            @Override

                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        // A failed publish request keeps the stored values, so the next onResume
                        // uploads the same video again.
                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        // onResponse runs after parseNetworkResponse returns, so uploading is
                        // cleared whatever code the server sent.
                        @Override
                        public void onResponse(Object response) {
                            uploading = false;
                        }
                    });
        } else {
            // The circle publish sends the video name as title and the publish type as find_type.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", videoName)
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", address)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", isPublic)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", anniversary)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body
                                    ().string();
                            if (!TextUtils.isEmpty(string)) {
                                CallSuccessBean callSuccessBean = JsonUtil
                                        .parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable
                                                () {
                                            @Override

                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    // Shown for two seconds; only when it closes are the
                                                    // sticky EventBus event and the local broadcast
                                                    // sent.
                                                    tipsPop.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            // A sticky post is kept so a subscriber that
                                                            // registers later still receives it, and the
                                                            // broadcast reaches receivers registered for the
                                                            // same action string.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            LocalBroadcastManager.getInstance(App.context).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                        }
                                                        //delay时间/ms后执行
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable
                                                () {
                                            @Override

                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        // As in the other branch, a network failure keeps the preferences so the
                        // publish is retried on a later resume.
                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("发布失败，请稍后重试");
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Object response) {
                            uploading = false;
                        }
                    });
        }
    }


    /**
     * Called once from setInitView; nothing is fetched because the body is empty.
     */
    public void getData() {

    }

    /**
     * Both popups register this listener, so closing either one runs this empty method and
     * triggers no further work.
     */
    @Override
    public void onDismiss() {

    }

}
