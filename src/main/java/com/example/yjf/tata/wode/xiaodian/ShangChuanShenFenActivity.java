/*
 * Collects a real name, an ID number and three ID photos for identity verification. Tapping one of
 * the three images records in tupian which slot is being filled, then opens the gallery.
 * onActivityResult previews the chosen file in that slot. getTokenFromService then fetches an
 * upload token and uploads the file, storing the returned key in url_image1, url_image2 or
 * url_image3. The Next button validates every field, then either submits directly through tiJiao
 * or forwards everything to XdGeRenShenQingActivity, depending on the type extra read in initData.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PhotoUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.MClearEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 描述:上传身份证(实名认证):填写姓名、身份证号,上传身份证正面、反面、手持照片。
 * type 为 "zhibo"(直播认证)时直接提交审核;为 "xiaodian"(开通小店)时进入填写信息页 XdGeRenShenQingActivity,
 * 小店申请提交后由 XdShenQingActivity 关闭本页(instance)。
 */
public class ShangChuanShenFenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView to the most recently created instance, and public so another screen can
     * close this one. initView is the only place it is assigned.
     */
    public static ShangChuanShenFenActivity instance = null;
    private static final int CODE_GALLERY_REQUEST = 0xa0;//打开相册

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private MClearEditText et_name;
    private MClearEditText et_id_card;
    private ImageView iv_one, iv_two, iv_three;
    private TextView tv_next;
    private String type;
    /**
     * Slot of the pending gallery pick: "1", "2" or "3". A single field tracks only one pick at a
     * time, and each new tap overwrites it.
     */
    private String tupian;
    //七牛上的key:正面、反面、手持
    private String url_image1 = "", url_image2 = "", url_image3 = "";
    /**
     * Created with the activity and reused for every upload.
     */
    private UploadManager uploadManager = new UploadManager();

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangchuan_shenfen_activity;
    }

    @Override
    protected void initView() {
        instance = this;
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_name = view.findViewById(R.id.et_name);
        et_id_card = view.findViewById(R.id.et_id_card);
        iv_one = view.findViewById(R.id.iv_one);
        iv_two = view.findViewById(R.id.iv_two);
        iv_three = view.findViewById(R.id.iv_three);
        tv_next = view.findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        iv_two.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        tv_common_title.setText("实名认证");
        // Only the direct-submit type labels the button as submit. Every other type, including a
        // missing extra, shows next step.
        tv_next.setText("zhibo".equals(type) ? "提交" : "下一步");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_one:
                tupian = "1";
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                break;
            case R.id.iv_two:
                tupian = "2";
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                break;
            case R.id.iv_three:
                tupian = "3";
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                break;
            case R.id.tv_next:
                String name = et_name.getText().toString().trim();
                String id = et_id_card.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请填写真实姓名");
                } else if (id.length() != 18) {
                    showToastShort("请填写正确的身份证号");
                } else if (TextUtils.isEmpty(url_image1) || TextUtils.isEmpty(url_image2) || TextUtils.isEmpty(url_image3)) {
                    showToastShort("请上传身份证照片");
                } else if ("zhibo".equals(type)) {
                    tiJiao(name, id);
                } else {
                    Intent intent = new Intent(this, XdGeRenShenQingActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("id_card", id);
                    intent.putExtra("url_image1", url_image1);
                    intent.putExtra("url_image2", url_image2);
                    intent.putExtra("url_image3", url_image3);
                    intent.putExtra("person_enterprise_type", "1");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 描述:直播实名认证提交审核(shop_type 2)
     */
    private void tiJiao(String name, String id) {
        // Connectivity is checked before the progress dialog opens, so an offline tap only shows a
        // toast.
        if (!AppUtils.IsHaveInternet(this)) {
            showToastShort("请检查网络是否连接");
            return;
        }
        showProgressDialog(false);
        // Each stored key becomes a full image URL by prefixing it with the image host. The user
        // id is read with PrefUtils.getString here, not with getParameter.
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/tt_shop/insertttshopuser.do")
                .addParams("related_user_id", PrefUtils.getString(this, "user_id", ""))
                .addParams("applicant_name", name)
                .addParams("id_number", id)
                .addParams("person_enterprise_type", "1")
                .addParams("id_front", "http://images.example/" + url_image1)
                .addParams("id_back", "http://images.example/" + url_image2)
                .addParams("id_hold_img", "http://images.example/" + url_image3)
                .addParams("shop_type", "2")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        final CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (bean != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The message is toasted for every parsed response. A 200 code
                                    // also opens the waiting-for-review screen and closes this
                                    // one.
                                    showToastShort(bean.getMsg());
                                    if (200 == bean.getCode()) {
                                        openActivity(DengDaiShenHeActivity.class);
                                        finish();
                                    }
                                }
                            });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful gallery results that carry a content URI, so a cancelled pick
        // leaves the slot unchanged.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String path = PhotoUtils.getPath(this, data.getData());
            // getPath can return empty for some URIs, and then nothing is previewed or uploaded.
            if (TextUtils.isEmpty(path)) {
                showToastShort("图片读取失败");
                return;
            }
            // Copied to a local so the preview, the key and the upload all refer to the slot
            // chosen when the gallery was opened.
            String which = tupian;
            // "1" maps to the front image and "2" to the back. Any other value maps to the
            // hand-held photo, matching the branches in the upload callback.
            ImageView iv = "1".equals(which) ? iv_one : "2".equals(which) ? iv_two : iv_three;
            setSampledImage(iv, path);
            // The current time in milliseconds keeps keys distinct across picks; for example, a
            // back photo gets tata_renzheng_<millis>_idcard2.jpg.
            String key = "tata_renzheng_" + Calendar.getInstance().getTimeInMillis() + "_idcard" + which + ".jpg";
            getTokenFromService(new File(path), key, which);
        }
    }

    /**
     * 描述:按控件(或屏幕)尺寸缩小采样后显示图片
     */
    private void setSampledImage(ImageView iv, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the image dimensions into opts, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Before layout the view reports 0, so the screen size is used as the target instead.
        int reqW = iv.getWidth() > 0 ? iv.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int reqH = iv.getHeight() > 0 ? iv.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        // Doubles the sample while the halved image still covers the target in both directions.
        // Example: a 4000x3000 photo for a 1000x700 view gives 2, then 4 (1000x750), and stops
        // before 8 because 500 is under 1000.
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        // This second decode loads the pixels at the chosen power-of-two reduction.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        iv.setImageBitmap(BitmapFactory.decodeFile(path, opts));
    }

    /**
     * 描述:取七牛token后上传,成功后记下key
     */
    private void getTokenFromService(final File file, final String key, final String which) {
        // The dialog covers only the token request and is closed in onError or onResponse. The
        // upload started in parseNetworkResponse finishes later, in complete.
        showProgressDialog(false);
        OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        TokenBean tb = JsonUtil.parseJsonToBean(json, TokenBean.class);
                        // Without a parsed, non-empty token nothing is uploaded and the slot's key
                        // stays empty, so Next keeps asking for photos.
                        if (tb != null && tb.getContent() != null && !TextUtils.isEmpty(tb.getContent().getToken())) {
                            // The null last argument uploads with the library's default options.
                            // complete receives the stored key and the result of the upload.
                            uploadManager.put(file, key, tb.getContent().getToken(), new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    if (info.isOK()) {
                                        // The which captured for this upload picks the field, so
                                        // overlapping uploads for different slots each land in
                                        // their own field.
                                        if ("1".equals(which)) {
                                            url_image1 = key;
                                        } else if ("2".equals(which)) {
                                            url_image2 = key;
                                        } else {
                                            url_image3 = key;
                                        }
                                    } else {
                                        // On failure this slot keeps its previous key, if it had
                                        // one.
                                        showToastShort("图片上传失败");
                                    }
                                }
                            }, null);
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
