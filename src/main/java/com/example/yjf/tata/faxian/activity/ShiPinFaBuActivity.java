/*
 * An activity screen where the user picks one local video, writes a caption and sets visibility,
 * an anniversary flag, a shown location, a scenic spot and, for type "4", a linked product. Each
 * picker returns through onActivityResult under request code 222 (video), 333 (spot) or 111
 * (product), and the result is kept in fields. The publish button checks the input, saves every
 * setting into PrefUtils under fixed keys and closes the screen. The upload path gets one storage
 * token per object key from the server, sends a thumbnail and the video to Qiniu, and calls
 * sendData once the video upload succeeds. sendData posts the resulting URLs to one of two
 * endpoints, chosen by type.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CustomHorizontalProgresWithNum;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.VideoChooseUtilsForAndroidQ;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布视频
 */

public class ShiPinFaBuActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_common_back, ll_guanlian, ll_jindu;
    private TextView tv_common_title, tv_fabu, tv_time, tv_location;
    //视频缩略图
    private ImageView iv_delete, iv_video;
    private EditText et_name;
    private CheckBox cb_dingwei, cb_jinian;
    private RelativeLayout rl_jingdian;
    private RadioGroup rg_all;
    /**
     * Bar inside ll_jindu, driven by the video upload's progress callback as a whole percentage.
     */
    private CustomHorizontalProgresWithNum horizontalProgress;
    /**
     * Stays empty until the product picker (request 111) returns an id; sent as mall_id only on
     * the type "4" endpoint.
     */
    private String goods_id = "";
    /**
     * Filled from the place picker (request 333); sent as spot_id on both publish endpoints.
     */
    private String jingdian_id = "";
    /**
     * Visibility value sent as is_public; starts at "0", the same value the rb_dt button sets.
     */
    private String quanxian = "0";
    private String user_id;
    /**
     * Created in initData, so it must exist before senVideoQiNiu runs its token callbacks.
     */
    private UploadManager uploadManager;
    /**
     * Set by senVideoQiNiu and read by sendData to build the public video URL, so sendData relies
     * on an upload having run first.
     */
    private String key;
    /**
     * Shares its timestamp with key, so the thumbnail and the video of one upload get matching
     * names.
     */
    private String key_image;
    //视频文件路径
    private String video_url;
    /**
     * Frame grabbed from the chosen video in onActivityResult; compressed both for the thumbnail
     * upload and for the saved preference.
     */
    private Bitmap bitmap_video;
    /**
     * The default is replaced in initData by the intent extra, which is null when the caller did
     * not supply one.
     */
    private String circle_id = "1";

    private String latitude, longitude, city, address;
    private String type;
    /**
     * Cleared while upload progress is reported; the overridden finish does nothing while it is
     * false.
     */
    private boolean isBack=true;

    @Override
    protected int initContentView() {
        return R.layout.fx_fabu_shipin_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        ll_guanlian = view.findViewById(R.id.ll_guanlian);

        iv_delete = view.findViewById(R.id.iv_delete);
        iv_video = view.findViewById(R.id.iv_video);
        et_name = view.findViewById(R.id.et_name);

        horizontalProgress = (CustomHorizontalProgresWithNum) view.findViewById(R.id.horizontalProgress);
        ll_jindu = view.findViewById(R.id.ll_jindu);

        tv_fabu = view.findViewById(R.id.tv_fabu);
        //地点
        rl_jingdian = view.findViewById(R.id.rl_jingdian);
        //选定位置
        cb_dingwei = view.findViewById(R.id.cb_dingwei);
        //周年纪念
        cb_jinian = view.findViewById(R.id.cb_jinian);
        //选定发布时间
        tv_time = view.findViewById(R.id.tv_time);
        rg_all = view.findViewById(R.id.rg_all);
        // The radio listener is attached here rather than in initListener; quanxian keeps its
        // default until a button is checked.
        rg_all.setOnCheckedChangeListener(this);
        tv_location = view.findViewById(R.id.tv_location);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        ll_guanlian.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        rl_jingdian.setOnClickListener(this);
        cb_dingwei.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        user_id = PrefUtils.getString(ShiPinFaBuActivity.this, "user_id", "");
        // type controls three things: "1" makes the caption required, and "4" shows the product
        // link and selects the releaseVideo endpoint.
        type = getIntent().getStringExtra("type");
        circle_id = getIntent().getStringExtra("circle_id");
        if ("4".equals(type)) {
            ll_guanlian.setVisibility(View.VISIBLE);
        } else {
            ll_guanlian.setVisibility(View.GONE);

        }

        uploadManager = new UploadManager();
        tv_common_title.setText("发布视频");

        //获取到当前的位置的详细地址
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        // Reads whatever is cached under these keys at this moment; latitude comes from key "y"
        // and longitude from key "x".
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        city = PrefUtils.getString(App.context, "city", "");
        address = PrefUtils.getString(App.context, "xiangxi_address", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                // Goes through the overridden finish, so back is ignored while an upload is in
                // progress.
                finish();
                break;
            case R.id.iv_video:
                //选择或预览视频
                choseVideo();
                break;
            case R.id.iv_delete:
                // Clearing only the path is enough to fail the publish check and to make the next
                // tap open the gallery instead of the preview.
                if (!TextUtils.isEmpty(video_url)) {
                    video_url = null;
                    iv_video.setImageResource(R.drawable.iv_add_the_pic);
                    iv_delete.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_guanlian:
                //关联商品
                Intent intent = new Intent(ShiPinFaBuActivity.this, GuanLianGoodsActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivityForResult(intent, 111);
                break;
            // Publishing does not upload here: it validates the input, hands every setting over
            // through preferences and closes the screen.
            case R.id.tv_fabu:
                String trim = et_name.getText().toString().trim();
                // Only type "1" rejects an empty caption; other types may publish with an empty
                // title.
                if ("1".equals(type)) {
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtil.toastShortMessage("请填写您的想法~~");
                        return;
                    }
                }
                if (TextUtils.isEmpty(video_url)) {
                    showToastShort("请选择视频");
                    return;
                }
                //把参数存起来
                PrefUtils.putString(App.context, "video_url", video_url);
                // The compressed thumbnail is stored as its string form through the + ""
                // concatenation.
                PrefUtils.putString(App.context, "bitmap_video", AppUtils.compressImage(bitmap_video) + "");
                PrefUtils.putString(App.context, "trim", trim);
                PrefUtils.putString(App.context, "quanxian", quanxian);
                PrefUtils.putString(App.context, "cb_jinian", cb_jinian.isChecked() ? "1" : "0");
                PrefUtils.putString(App.context, "longitude", longitude);
                PrefUtils.putString(App.context, "latitude", latitude);
                // The placeholder label is saved as an empty string, so "hide location" reads the
                // same as having no address.
                PrefUtils.putString(App.context, "cb_dingwei", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                PrefUtils.putString(App.context, "goods_id", goods_id);
                PrefUtils.putString(App.context, "jingdian_id", jingdian_id);
                PrefUtils.putString(App.context, "type_shipinfabu", type);
                PrefUtils.putString(App.context, "circle_id_shipinfabu", circle_id);
                finish();
                break;
            case R.id.rl_jingdian:
                //发布位置
                Intent intent_jingdian = new Intent(ShiPinFaBuActivity.this, InternetPOIActivity.class);
                startActivityForResult(intent_jingdian, 333);
                break;
            case R.id.cb_dingwei:
                // This is a click listener, so isChecked already holds the new state; checked
                // shows the cached address, unchecked shows the placeholder label.
                if (cb_dingwei.isChecked()) {
                    tv_location.setText(address);
                } else {
                    tv_location.setText("不显示地理位置");
                }
                break;
        }
    }

    //把视频文件上传到七牛云
    private void senVideoQiNiu(String s) {
        // With no video selected nothing happens and the progress area stays hidden.
        if (!TextUtils.isEmpty(video_url)) {
            ll_jindu.setVisibility(View.VISIBLE);
            // For example, a time value of 12345 gives the keys "fx_shipin12345.mp4" and
            // "fx_shipin_image12345.jpg".
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            //视频名字
            key = "fx_shipin" + timeInMillis + ".mp4";
            //图片名字
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            //生成图片的token
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key_image).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        TokenBean fanhuiBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                        // The token is used only if the response parses and carries a non-empty
                        // token; otherwise the thumbnail is never uploaded.
                        String token = fanhuiBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // Uploads the compressed frame under key_image with no upload options.
                            uploadManager.put(AppUtils.compressImage(bitmap_video), key_image, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        Log.e("qiniu", "Upload Success");
                                    } else {
                                        String error = info.error;
                                    }
                                }
                            }, null
                            );
                        }
                    }
                    return json;
                }
            });
            //生成视频的token
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        HashMap<String, String> params = new HashMap<>();
                        // Keys starting with "x:" are passed to Qiniu as custom upload variables.
                        params.put("x:phone", "12345678");
                        TokenBean fanhuiBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                        String token = fanhuiBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            File file = new File(video_url);
                            uploadManager.put(file, key, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // Only a successful video upload leads to sendData, with s as
                                    // the caption or title.
                                    if (info.isOK()) {
                                        ll_jindu.setVisibility(View.GONE);
                                        Log.e("qiniu", "Upload Success");
                                        sendData(s);
                                    } else {
                                        // On failure, hides the dialog and both progress views,
                                        // then shows Qiniu's error text.
                                        stopProgressDialog();
                                        ll_jindu.setVisibility(View.GONE);
                                        horizontalProgress.setVisibility(View.GONE);
                                        String error = info.error;
                                        showToastShort(error);
                                    }

                                }
                            },  new UploadOptions(params, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    Log.i("qiniu", key + ": " + percent);
                                    // Converts a fraction to a whole percentage, e.g. 0.537
                                    // becomes 53.
                                    int i = (int) (percent * 100);
                                    // Blocks finish while bytes are moving, so neither back nor a
                                    // publish result can close the screen mid-upload.
                                    isBack=false;
                                    horizontalProgress.setProgress(i);
                                    // Only exactly 100 hides the bar and allows finish again;
                                    // sendData's own finish depends on this having happened.
                                    if (i == 100) {
                                        ll_jindu.setVisibility(View.GONE);
                                        isBack=true;
                                    }
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // Never cancels, so the upload runs to completion or failure.
                                    return false;
                                }
                            }));
                        }
                    }
                    return json;
                }
            });
        }

    }

    //调用接口发布
    private void sendData(String s) {
        // Type "4" posts to releaseVideo, the only endpoint that receives the linked product.
        if ("4".equals(type)) {
            // Both URLs are the media host plus the keys set by senVideoQiNiu; with the location
            // box checked, city "A" and address "B" give "A·B", otherwise an empty string.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do").addParams("user_id", user_id).addParams("video_img", "http://media.example/" + key_image).addParams("video_url", "http://media.example/" + key).addParams("video_name", s).addParams("is_public", quanxian).addParams("anniversary", cb_jinian.isChecked() ? "1" : "0").addParams("longitude", longitude).addParams("latitude", latitude).addParams("address", cb_dingwei.isChecked() ? city + "·" + address : "").addParams("mall_id", goods_id).addParams("spot_id", jingdian_id).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            // Only code 200 acts; other codes and request errors leave the screen
                            // open with no message.
                            if (200 == code) {
                                // The toast and finish are posted through App.handler rather than
                                // called directly from this callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                    return json;
                }
            });
        } else {
            // Every other type posts a circle dynamic, sending circle_id and the type as
            // find_type, and no product id.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do").addParams("circle_id", circle_id).addParams("title", s).addParams("user_id", user_id).addParams("video_img", "http://media.example/" + key_image).addParams("video_url", "http://media.example/" + key).addParams("address", cb_dingwei.isChecked() ? city + "·" + address : "").addParams("find_type", type).addParams("longitude", longitude).addParams("latitude", latitude).addParams("is_public", quanxian).addParams("spot_id", jingdian_id).addParams("anniversary", cb_jinian.isChecked() ? "1" : "0").build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (bean != null) {
                            final int code = bean.getCode();
                            final String msg = bean.getMsg();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                    return json;
                }
            });
        }
    }

    @Override
    public void finish() {
        // Closing is suppressed while isBack is false; a finish call made during the upload is
        // dropped, not queued.
        if (isBack){
            super.finish();
        }
    }

    /**
     * With a video already chosen, a tap plays it in the external player; otherwise it opens the
     * gallery limited to one video, with the camera hidden, and the result returns under request
     * code 222.
     */
    private void choseVideo() {
        if (!TextUtils.isEmpty(video_url)) {
            PictureSelector.create(ShiPinFaBuActivity.this).externalPictureVideo(video_url);
        } else {
            PictureSelector.create(ShiPinFaBuActivity.this).openGallery(PictureMimeType.ofVideo()).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(1).previewVideo(true).isCamera(false).forResult(222);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                //发布位置
                if (data != null) {
                    String id = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(id)) {
                        jingdian_id = id;
                    }

                }
                break;
            case 222:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    File video;
                    try {
                        // Above API 28 the picker path is parsed as a content URI and opened
                        // read-only through a file descriptor; older versions use it directly as a
                        // file path.
                        if (Build.VERSION.SDK_INT > 28) {
                            video = VideoChooseUtilsForAndroidQ.getVideoGalleryFile(ShiPinFaBuActivity.this, getContentResolver().openFileDescriptor(Uri.parse(result.get(0).getPath()), "r"));
                        } else {
                            video = new File(result.get(0).getPath());

                        }
                        long fileSize = getFileSize(video);
                        // Limit is 1024 × 1024 × 200 = 209,715,200 bytes; a 250 MB file is
                        // rejected and the earlier selection, if any, is kept.
                        if (fileSize > 1024 * 1024 * 200) {
                            showToastShort("选择文件不能大于200M,请重新选择");
                        } else {
                            video_url = video.getPath();
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(video_url);
                            // getFrameAtTime takes microseconds, so this asks for the sync frame
                            // closest to the very start of the video.
                            bitmap_video = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            // The preview is loaded from the picker's original path, not from the
                            // copied file path stored in video_url.
                            Glide.with(ShiPinFaBuActivity.this).load(result.get(0).getPath()).into(iv_video);
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // An exception is only printed; any field already set before the failing
                        // step keeps its new value.
                        e.printStackTrace();
                    }

                } else {
                    // Reached when the picker returns an empty or null list, including when
                    // nothing was picked.
                    showToastShort("您未选择任何视频");
                }
                break;
            case 111:
                //关联商品
                if (data != null) {
                    String id = data.getStringExtra("goods_id");
                    if (!TextUtils.isEmpty(id)) {
                        goods_id = id;
                    }
                }
                break;

        }
    }

    /**
     * Size comes from FileInputStream.available, which for a local file gives its length as an
     * int, enough for the 200 MB check.
     */
    public long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            // A missing file is created empty and 0 is returned, so the caller's size check
            // passes.
            f.createNewFile();
            Log.i("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to the is_public value: rb_gc gives "1", rb_ht gives "2" and
        // rb_dt gives "0"; any other id leaves it unchanged.
        switch (checkedId) {
            case R.id.rb_gc:
                quanxian = "1";
                break;
            case R.id.rb_ht:
                quanxian = "2";
                break;
            case R.id.rb_dt:
                quanxian = "0";
                break;
            default:
                break;
        }
    }
}
