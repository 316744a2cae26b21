/*
 * Hosts the app's main screen: a five-page pager driven by a bottom radio group, a plus button
 * that fans out two shortcut icons, and a background flow that publishes a video prepared on
 * another screen. The video flow reads its inputs from preferences, fetches upload tokens for a
 * cover image and the video, uploads both, then posts the resulting media keys to one of two
 * publish endpoints and clears the stored inputs. The static flag can_upload marks an upload in
 * progress, and the static pager and buttons let getMain switch tabs without an instance. On
 * startup initData also reports the stored location and signs the user into instant messaging.
 */
package com.example.yjf.tata.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.adapter.MyBasePagerAdapter;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.XieYiDialogUtils;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.lidroid.xutils.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述:首页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Icons fanned out by the sector menu, in list order. Index 0 lands to the left of the plus
     * button and index 1 above it, so the order set in initData decides each icon's position.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private ImageView iv_add_line;
    private ImageView iv_zijia_line;
    /**
     * Cleared when an upload starts and set again when the video upload fails, when its progress
     * reaches 100, when the token request fails or when publishing succeeds. It is public and
     * static, so it can be read without an instance.
     */
    public static boolean can_upload = true;
    private ImageView iv_zijia_roadbook;
    /**
     * Static so that getMain can hide this menu container. Like the other static views it is only
     * set in initView.
     */
    private static FrameLayout fl_caidan;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press, so the first press always only shows the hint.
     */
    private long exitTime;
    private static NoScrollViewPager mVP_main;
    private RadioGroup mRG_menutab;
    private static RadioButton rb_one, rb_two, rb_three, rb_four, rb_five;
    /**
     * Upload keys built in senVideoQiNiu from one timestamp and read later by sendData to build
     * the media addresses it publishes, so sendData must run after senVideoQiNiu has set them.
     */
    private String key, key_image;
    private UploadManager uploadManager;
    private CirclePercentView circlePercentView;
    /**
     * Distance, in pixels of view translation, from the plus button to each fanned-out icon.
     */
    private final int radius1 = 200;
    /**
     * Progress popup for the running upload; replaced on each showUploadView call after dismissing
     * any previous one.
     */
    PopupWindow popupBigPhoto;
    /**
     * Success banner, created once on the first upload and reused after that; sendData shows it
     * when publishing succeeds.
     */
    private PopupWindow tipsPop;
    /**
     * Publish type and circle id read in showUploadView and used by sendData to choose the
     * endpoint and fill its parameters.
     */
    private String type_shipinfabu, circle_id_shipinfabu;

    @Override
    protected void initView() {
        mVP_main = (NoScrollViewPager) view.findViewById(R.id.vp_main);
        mRG_menutab = (RadioGroup) view.findViewById(R.id.rg_menutab);
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_three = (RadioButton) view.findViewById(R.id.rb_three);
        rb_four = (RadioButton) view.findViewById(R.id.rb_four);
        rb_five = (RadioButton) view.findViewById(R.id.rb_five);
        iv_add_line = (ImageView) view.findViewById(R.id.iv_add_line);
        iv_zijia_line = (ImageView) view.findViewById(R.id.iv_zijia_line);
        iv_zijia_roadbook = (ImageView) view.findViewById(R.id.iv_zijia_roadbook);
        fl_caidan = (FrameLayout) view.findViewById(R.id.fl_caidan);
        //默认选中第一页
        mVP_main.setCurrentItem(0);
        // Keeps up to 10 pages on each side alive, so switching tabs with setCurrentItem does not
        // rebuild the pages' fragments.
        mVP_main.setOffscreenPageLimit(10);
        // The terms dialog is built on every start but only shown until the user has agreed once.
        initDialogXieYi();
    }

    /**
     * 描述:初始化协议Dialog
     **/
    private void initDialogXieYi() {
        // Agreeing stores "no" under first_time_use so the dialog is skipped on later starts;
        // declining dismisses it and exits the whole app through AppUtils.AppExit.
        XieYiDialogUtils.Builder builder = new XieYiDialogUtils.Builder(this, false, false, "", "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putParameter("first_time_use", "no");
                dialog.dismiss();
            }
        }, "暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.AppExit(MainActivity.this);
            }
        });
        // Any stored value other than "no", including none at all, counts as a first use and shows
        // the dialog.
        if (!"no".equals(PrefUtils.getParameter("first_time_use")))
            builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("cuimeinadeyisheng", "wo si le ");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 描述:展示上传过程
     **/
    public void showUploadView() {
        final String videoUrl = PrefUtils.getString(this, "video_url", "");
        final String trim = PrefUtils.getString(this, "trim", "");
        type_shipinfabu = PrefUtils.getString(this, "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(this, "circle_id_shipinfabu", "");
        // Nothing happens unless another screen has stored a video path under video_url; the
        // stored path, trim text, publish type and circle id are the inputs to the whole upload
        // flow.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!TextUtils.isEmpty(videoUrl)) {

                // A new upload manager per call; the callbacks in senVideoQiNiu use this field, so
                // a second call replaces the manager for any later put calls.
                uploadManager = new UploadManager();
                can_upload = false;
                View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                circlePercentView = (CirclePercentView) popupWindow_view.findViewById(R.id.progress);//百分比控件
                ImageView iv_pic = (ImageView) popupWindow_view.findViewById(R.id.iv);//视频封面
                if (popupBigPhoto != null)
                    popupBigPhoto.dismiss();
                // Fixed 300 by 500 pixel popup that does not take focus, so key presses such as
                // back still reach the activity while the progress shows.
                popupBigPhoto = new PopupWindow(popupWindow_view, 300, 500, true);
                popupBigPhoto.setOnDismissListener(this);
                popupBigPhoto.setOutsideTouchable(false);
                popupBigPhoto.setFocusable(false); // 设置PopupWindow不会获取焦点
                popupBigPhoto.setTouchable(true); // 设置PopupWindow可触摸的
                popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                // Progress starts at 0 and is raised by the upload progress handler in
                // senVideoQiNiu.
                circlePercentView.setPercentage(0);
                //上传成功PopupWindow
                View popupWindow_view1 = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                if (tipsPop == null) {
                    // Full-width, 300 pixel high banner that takes focus and closes on an outside
                    // touch.
                    tipsPop = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                    tipsPop.setOnDismissListener(this);
                    tipsPop.setOutsideTouchable(true);
                    tipsPop.setFocusable(true); // 设置PopupWindow可获取焦点
                    tipsPop.setTouchable(true); // 设置PopupWindow可触摸的
                    tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                }
                ImageView iv_shipin_fengmian = (ImageView) popupWindow_view1.findViewById(R.id.fengmian);

                //上传七牛
                senVideoQiNiu("", iv_pic, iv_shipin_fengmian);
            }
        }
    }

    /**
     * 描述:将数据上传七牛
     **/
    private void senVideoQiNiu(String mVideoInfo, final ImageView iv_pic, final ImageView iv_fengmian) {
        // Sets the flag again here because this method does the actual upload and can be reached
        // only through showUploadView.
        can_upload = false;

        final String video_url = PrefUtils.getString(this, "video_url", "");
        final String finaltrim = PrefUtils.getString(this, "trim", "");

        final String bitmap_video = PrefUtils.getString(this, "bitmap_video", "");

        if (!TextUtils.isEmpty(video_url)) {
            // Both keys share one timestamp so the cover and the video can be matched; for a time
            // value of 1000 the keys are fx_shipin1000.mp4 and fx_shipin_image1000.jpg.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";

            //设置视频封面
            Glide.with(this).load(video_url).into(iv_fengmian);
            //设置popupWindow的视频封面
            Glide.with(this).load(video_url).into(iv_pic);
            circlePercentView.setPercentage(0);
            // Toggles the progress popup: shows it at 30, 30 from the top left of the pager when
            // hidden, and dismisses it when it is already showing.
            if (popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 30, 30);
            }


            // First token request, for the cover key. The cover is uploaded from the bitmap_video
            // path as soon as a non-empty token arrives, and its result is only logged, so a
            // failed cover upload does not stop the video from being published.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key_image).build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response)
                        throws IOException {
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        // The token is read from the parsed response's content; an empty token
                        // skips the cover upload silently.
                        TokenBean bean = JsonUtil.parseJsonToBean(responseString, TokenBean.class);
                        String token = bean.getContent().getToken();
                        if (!TextUtils.isEmpty(token))
                            uploadManager.put(new File(bitmap_video), key_image, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        Log.e("qiniu", "Upload Success");
                                    } else {
                                        String error = info.error;
                                    }
                                }
                            }, null);
                    }
                    return responseString;
                }

                @Override
                public void onError(Request request, Exception e) {

                }


                @Override
                public void onResponse(Object response) {

                }
            });


            // Second token request, for the video key, sent in parallel with the cover request;
            // only this chain leads on to sendData, and only its failure resets the flag and
            // closes the popup.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key).build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response)
                        throws IOException {
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        HashMap<String, String> params = new HashMap<>();
                        // Sent to the storage service as a custom x: variable alongside the
                        // upload.
                        params.put("x:phone", "1234567" + "-8");
                        final TokenBean bean = JsonUtil.parseJsonToBean(responseString, TokenBean.class);
                        String token = bean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            File file = new File(video_url);
                            // On success the trim text is passed to sendData as the video's name
                            // or title; on failure the error text is shown, the flag is reset and
                            // the progress popup is closed, leaving the stored inputs in place for
                            // another try.
                            uploadManager.put(file, key, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        Log.e("qiniu", "Upload Success");
                                        sendData(finaltrim);
                                    } else {
                                        String error = info.error;
                                        showToastShort(error);
                                        can_upload = true;
                                        popupBigPhoto.dismiss();
                                    }
                                }
                            }, new UploadOptions(params, null, false,
                                    new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            Log.i("qiniu", key + ": " + percent);
                                            // The handler reports a fraction from 0 to 1, scaled
                                            // and truncated to a whole percent; for example 0.456
                                            // gives 45, and only a fraction of exactly 1.0 gives
                                            // 100, which closes the popup and resets the flag.
                                            int progress = (int) (percent * 100);
                                            circlePercentView.setPercentage(progress);
                                            if (progress == 100) {
                                                can_upload = true;
                                                popupBigPhoto.dismiss();


                                            }
                                        }
                                    }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // Never cancels, so once started the upload runs to completion
                                    // or error.
                                    return false;
                                }
                            }));
                        }
                    }
                    return responseString;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // A failed token request for the video ends the flow here: the flag is reset,
                    // the popup closed and a failure toast shown.
                    can_upload = true;
                    popupBigPhoto.dismiss();
                    showToastShort("视频上传失败");
                }


                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    /**
     * 描述:发送数据
     **/
    private void sendData(String video_name) {
        // All publish fields come from preferences written by the screen that prepared the video;
        // missing ones are sent as empty strings.
        String quanxian = PrefUtils.getString(this, "quanxian", "");
        String cb_jinian = PrefUtils.getString(this, "cb_jinian", "");
        String longitude = PrefUtils.getString(this, "longitude", "");
        String latitude = PrefUtils.getString(this, "latitude", "");
        String cb_dingwei = PrefUtils.getString(this, "cb_dingwei", "");
        String goods_id = PrefUtils.getString(this, "goods_id", "");
        String jingdian_id = PrefUtils.getString(this, "jingdian_id", "");
        // Type "4" publishes a standalone video; any other type, including an empty one, publishes
        // into the circle given by circle_id_shipinfabu with the type sent as find_type.
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", video_name)
                    .addParams("is_public", quanxian)
                    .addParams("anniversary", cb_jinian)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", cb_dingwei)
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(responseString, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            if (200 == code) {
                                // Toasts, preference changes and popups run inside Runnables
                                // posted to App.handler rather than in this parse callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        // Clearing video_url ends the flow: a later showUploadView
                                        // finds no path and does nothing until a new video is
                                        // prepared.
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                        can_upload = true;
                                        // If the banner is already up it is just dismissed;
                                        // otherwise it is shown at the top and closed by a delayed
                                        // task 2000 ms later.
                                        if (tipsPop.isShowing()) {
                                            tipsPop.dismiss();
                                        } else {
                                            tipsPop.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 0, 0);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tipsPop.dismiss();
                                                }
                                            }, 2000);
                                        }
                                    }
                                });

                            } else {

                                // A non-200 reply still clears every stored input, so the prepared
                                // video is dropped and the server message is the only feedback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                    }
                                });
                            }
                        }
                    }
                    return responseString;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the stored inputs are kept, and only a toast is shown.
                    showToastShort("发布失败，请稍后重试");
                }

                @Override
                public void onResponse(Object response) {


                }
            });
        } else {
            // Same flow as the type "4" branch but against the circle endpoint, which takes a
            // title, circle_id and find_type and sends no mall_id.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do").
                    addParams("circle_id", circle_id_shipinfabu).
                    addParams("title", video_name).
                    addParams("user_id"
                            , PrefUtils.getString(this, "user_id", "")).
                    addParams("video_img", "http://media.example/" + key_image).
                    addParams("video_url", "http://media.example/" + key).
                    addParams("address", cb_dingwei).
                    addParams("find_type", type_shipinfabu).
                    addParams("longitude", longitude).
                    addParams("latitude", latitude).
                    addParams("is_public", quanxian).
                    addParams("spot_id", jingdian_id).
                    addParams("anniversary", cb_jinian).build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(responseString, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                        can_upload = true;
                                        if (tipsPop.isShowing()) {
                                            tipsPop.dismiss();
                                        } else {
                                            tipsPop.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 0, 0);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tipsPop.dismiss();
                                                    // Only this branch announces the upload, after the
                                                    // banner closes: as a sticky EventBus event, so
                                                    // subscribers registering later still receive it,
                                                    // and as a local broadcast whose action is the same
                                                    // text.
                                                    EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                }
                                            }, 2000);
                                        }
                                    }
                                });

                            } else {

                                // As in the other branch, a non-200 reply clears all stored inputs
                                // without showing the banner.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                    }
                                });
                            }
                        }
                    }
                    return responseString;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Network errors keep the stored inputs and only show a toast.
                    showToastShort("发布失败，请稍后重试");
                }

                @Override
                public void onResponse(Object response) {


                }
            });
        }
    }

    @Override
    protected void initListener() {
        iv_add_line.setOnClickListener(this);
        iv_zijia_line.setOnClickListener(this);
        iv_zijia_roadbook.setOnClickListener(this);
    }

    /**
     * 描述:logo转动 放回
     **/
    public void disvoid() {

        // The plus button's tag holds the menu state: true while fanned out, false or null while
        // closed. Only an open menu is rotated back and folded, so calling this on a closed menu
        // does nothing.
        Boolean aBoolean = (Boolean) iv_add_line.getTag();
        if (aBoolean != null && aBoolean) {
            iv_add_line.setTag(false);
            ObjectAnimator animation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 45f, 0);
            animation.setDuration(500);
            animation.start();
            closeSectorMenu();
        }
    }

    @Override
    protected void initData() {

        // Order matters: iv_zijia_line becomes index 0 and roadbook index 1 for the sector angles.
        imageViews.add(iv_zijia_line);
        imageViews.add(iv_zijia_roadbook);
        MyBasePagerAdapter adapter = new MyBasePagerAdapter(getSupportFragmentManager());
        mVP_main.setAdapter(adapter);
        mRG_menutab.setOnCheckedChangeListener(this);
        //初始化
        new BaiduLocation().baiduLocation();
        String x = PrefUtils.getString(App.context, "x", "");
        String y = PrefUtils.getString(App.context, "y", "");
        // Arguments are passed as y first and x second, so y is sent as latitude and x as
        // longitude.
        postUserLocation(y, x);
        //请求腾讯云
        Messagelogin();


    }

    private void Messagelogin() {
        // Skipped when the user is not logged in or there is no network; there is no retry in this
        // activity.
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do").
                    addParams("user_id", PrefUtils.getParameter("user_id")).
                    build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        // Proceeds only when the reply parses, its code is 200 and it has content;
                        // every other case ends silently with the raw response returned.
                        TencentUserSignBean bean = JsonUtil.parseJsonToBean(responseString, TencentUserSignBean.class);
                        if (bean != null) {
                            int code = bean.getCode();
                            if (200 == code) {
                                TencentUserSignBean.ContentBean content = bean.getContent();
                                if (content != null) {
                                    final String userSig = content.getUserSig();
                                    final String head_img = content.getHead_img();
                                    final String nick_name = content.getNick_name();
                                    UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                    UserInfo.getInstance().setName(nick_name);
                                    // Logs into the messaging kit with the stored user id and the
                                    // fetched signature; a failure is only logged on the UI
                                    // thread.
                                    TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {

                                        @Override
                                        public void onError(String module, final int code, final String desc) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils.e("登录失败, errCode = " + code + ", errInfo = " + desc);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 表示自动登录成功了
                                                    UserInfo.getInstance().setAutoLogin(true);
                                                    // After login the profile is updated with the avatar
                                                    // and nickname from the same reply, so the messaging
                                                    // profile follows the app's account data; the result
                                                    // is only logged.
                                                    V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                                                    info.setFaceUrl(head_img);
                                                    info.setNickname(nick_name);
                                                    V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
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
                                    });


                                }

                            }


                        }
                    }
                    return responseString;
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


    /**
     * 描述:上传用户经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     **/
    private void postUserLocation(String latitude, String longitude) {
        // Best effort: sent only with a network connection and the reply is read but never used.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/updateUserLatLng.do").
                    addParams("user_id", PrefUtils.getParameter("user_id")).
                    addParams("latitude", latitude).addParams("longitude", longitude).
                    build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return response.body().string();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_line:
                //加号顺时针旋转45度
                Boolean aBoolean = (Boolean) iv_add_line.getTag();
                // A null tag is treated as closed, so the first tap rotates the plus sign 45
                // degrees, marks it open and fans the icons out; the next tap reverses both.
                if (aBoolean == null || !aBoolean) {
                    ObjectAnimator animation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 0f, 45f);
                    animation.setDuration(500);
                    animation.start();
                    iv_add_line.setTag(true);
                    //展开扇形菜单
                    showSectorMenu();
                } else {

                    aBoolean = false;
                    ObjectAnimator animation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 45f, 0);
                    animation.setDuration(500);
                    animation.start();
                    iv_add_line.setTag(aBoolean);
                    //往加号方向收起隐藏
                    closeSectorMenu();
                }
                break;
            case R.id.iv_zijia_line:
                // Both shortcuts need a logged-in user; otherwise a toast is shown and the login
                // screen opened.
                if (AppUtils.IsLogin()) {

                    openActivity(MadeRouteActivity.class);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_zijia_roadbook:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(App.context, PhotoSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Opens the photo picker limited to one item, with the result returning to
                    // this activity under request code 0.
                    intent.putExtra("limit", 1);
                    intent.putExtra("type", "0");
                    startActivityForResult(intent, 0);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * 描述:点击加号展开扇形菜单
     **/

    private void showSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF endPoint = new PointF();
            // Spreads the icons evenly over a quarter circle using integer division; with two
            // icons the step is 90 / 1 = 90, so index 0 sits at 0 degrees and index 1 at 90
            // degrees.
            double angle = (90 / (imageViews.size() - 1)) * i;
            double radian = Math.PI * angle / 180;
            // Negated sine and cosine send the icons left and up; at 0 degrees the end point is x
            // = -200, y = 0, and at 90 degrees it is about x = 0, y = -200.
            endPoint.y = (float) -Math.sin(radian) * radius1;
            endPoint.x = (float) -Math.cos(radian) * radius1;
            ObjectAnimator animatorx1 = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0, endPoint.x);
            ObjectAnimator animatorx2 = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", 0, endPoint.y);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.play(animatorx1).with(animatorx2);
            animatorSet.start();
        }
    }

    /**
     * 描述:点击Logo往加号处收回.
     **/
    private void closeSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF endPoint = new PointF();
            // Recomputes the same end points as showSectorMenu so each icon animates from exactly
            // where it was fanned out back to its origin.
            double angle = (90 / (imageViews.size() - 1)) * i;
            double radian = Math.PI * angle / 180;

            endPoint.x = (float) -Math.cos(radian) * radius1;
            endPoint.y = (float) -Math.sin(radian) * radius1;

            ObjectAnimator animatorx1 = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", endPoint.x, 0);
            ObjectAnimator animatorx2 = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", endPoint.y, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.play(animatorx1).with(animatorx2);
            animatorSet.start();
        }

    }

    /**
     * 描述:在按一次退出
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never finishes the activity directly; only exit decides
        // whether the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // A second press within 2000 ms exits; for example presses 1500 ms apart exit, while
        // presses 2500 ms apart only show the hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再点击一次退出沓沓", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppUtils.AppExit(this);
        }
    }

    /**
     * 描述:切换到第三页
     **/
    public static void getMain() {
        // Works through the static fields set in initView, so it needs an activity whose views are
        // already bound. Checking rb_three also fires onCheckedChanged, which sets the same page
        // again.
        mVP_main.setCurrentItem(2, false);
        rb_three.setChecked(true);
        fl_caidan.setVisibility(View.GONE);
    }

    /**
     * 描述:选中相应的选项  点击菜单出路书
     **/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab maps to the pager page of the same order, one to five onto 0 to 4; only the
        // second tab shows the menu container, and every switch folds an open sector menu.
        switch (checkedId) {
            case R.id.rb_five:
                mVP_main.setCurrentItem(4, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_four:
                mVP_main.setCurrentItem(3, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_one:
                mVP_main.setCurrentItem(0, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_three:
                mVP_main.setCurrentItem(2, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_two:
                fl_caidan.setVisibility(View.VISIBLE);
                mVP_main.setCurrentItem(1, false);
                disvoid();
                break;
        }
    }


    @Override
    protected int initContentView() {
        // Layout inflated by the base class, which supplies the view used by initView.
        return R.layout.activity_main;
    }

    /**
     * Listener for both popups; nothing needs to happen when either closes.
     */
    @Override
    public void onDismiss() {
    }
}
