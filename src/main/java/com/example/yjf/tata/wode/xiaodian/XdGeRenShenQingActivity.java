/*
 * Collects a shop applicant's name, ID number and up to four document photos, then passes them to
 * XdShenQingActivity. On start it asks the server for the user's stored details; if that yields no
 * content or fails, it falls back to the extras this screen was started with. Each photo slot
 * opens a camera/gallery popup, which leads through permission checks, then capture or pick, then
 * crop. After cropping, it fetches an upload token for a fresh key and uploads the cropped file.
 * The four url_imageN fields are shared by the load, upload and submit paths, and the uploading
 * counter blocks submitting while any upload is still in progress.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PhotoUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.MClearEditText;
import com.example.yjf.tata.wode.xiaodian.bean.ShenFenXinXiBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Its view set-up, listener set-up and data loading are split across the initContentView,
 * initView, initListener and initData hooks of BaseActivity, and the code relies on the field
 * named view being the inflated layout.
 */
public class XdGeRenShenQingActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tv_common_title, tv_tijiao, tv_tata_id;
    private LinearLayout ll_common_back, ll_geren, ll_qiye;
    private MClearEditText et_name, et_id_card;
    private TextView tv_name, tv_id_card;
    private RadioGroup rg_all;
    private ImageView iv_one, iv_two, iv_three, iv_four;
    /**
     * Filled by getData or fillFromIntent; only person_enterprise_type is forwarded unchanged on
     * submit, since name and ID are re-read from the edit fields.
     */
    private String applicant_name, id_card,person_enterprise_type;
    public static ShangChuanShenFenActivity instance = null;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to chain gallery
     * or camera into crop and crop into upload.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;//打开相册
    private static final int CODE_CAMERA_REQUEST = 0xa1;//打开相机
    private static final int CODE_RESULT_REQUEST = 0xa2;//裁剪后返回
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Fixed files shared by every slot: the camera writes to fileUri, the crop writes to
     * fileCropUri, and each upload reads fileCropUri, so a new crop replaces the file of the
     * previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Bitmap bitmap;
    private UploadManager uploadManager = new UploadManager();
    private Spinner spinnersex;
    private TextView tv_next;
    private String key;
    private String tupian;
    /**
     * Each holds either an upload key made in onActivityResult or a full address from the server;
     * empty or null means no image, and imageUrl turns all three cases into what is sent on.
     */
    private String url_image1 = "", url_image2 = "", url_image3 = "", url_image4 = "";
    /**
     * Incremented when an upload starts and decremented in its completion handler, so a value
     * above zero means at least one upload has not finished yet.
     */
    private final AtomicInteger uploading = new AtomicInteger();//正在上传的图片数
    /**
     * Crop output size in pixels handed to PhotoUtils.cropImageUri together with a 1:1 aspect
     * ratio.
     */
    private int output_X = 900, output_Y = 680;

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_grshenqing_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_name = view.findViewById(R.id.et_name);
        tv_tijiao = view.findViewById(R.id.tv_tijiao);
        tv_tata_id = view.findViewById(R.id.tv_tata_id);
        tv_name = view.findViewById(R.id.tv_name);
        tv_id_card = view.findViewById(R.id.tv_id_card);
        ll_geren = view.findViewById(R.id.ll_geren);
        ll_qiye = view.findViewById(R.id.ll_qiye);
        rg_all = view.findViewById(R.id.rg_all);
        rg_all.setOnCheckedChangeListener(this);
        iv_one = view.findViewById(R.id.iv_one);
        iv_two = view.findViewById(R.id.iv_two);
        iv_three = view.findViewById(R.id.iv_three);
        iv_four = view.findViewById(R.id.iv_four);
        et_id_card = view.findViewById(R.id.et_id_card);
        tv_next = view.findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        ll_geren.setOnClickListener(this);
        ll_qiye.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        iv_two.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        iv_four.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The user's number shown here is read from preferences and is display-only.
        tv_common_title.setText("填写信息");
        String tt_number = PrefUtils.getString(XdGeRenShenQingActivity.this, "tt_number", "");
        tv_tata_id.setText(tt_number);
        getData();
    }

    /**
     * Loads the saved application for the stored user_id. Without a connection it only shows a
     * toast, leaving every field empty and not using the intent extras.
     */
    private void getData() {
        if (AppUtils.IsHaveInternet(this)) {
            String user_id = PrefUtils.getParameter("user_id");
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082//tt/tt_shop/selectuserinfomations.do")
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // An empty body ends the call with nothing filled in and no fallback;
                            // a non-empty body is parsed here and the view updates are handed to
                            // App.handler.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final ShenFenXinXiBean shenFenXinXiBean = JsonUtil.parseJsonToBean(string, ShenFenXinXiBean.class);
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing bean or missing content means there is no
                                        // saved application, so the extras from the previous
                                        // screen are used instead.
                                        if (shenFenXinXiBean != null && shenFenXinXiBean.getContent() != null) {
                                            ShenFenXinXiBean.ContentBean content = shenFenXinXiBean.getContent();
                                            if (content != null) {
                                                // Server values overwrite all four image fields,
                                                // including any null ones, so a slot the server
                                                // leaves out counts as not chosen on submit.
                                                id_card = content.getId_number();
                                                applicant_name = content.getApplicant_name();
                                                url_image1 = content.getId_front();
                                                url_image2 = content.getId_back();
                                                url_image3 = content.getId_hold_img();
                                                url_image4 = content.getBusiness_license_url();
                                                person_enterprise_type = content.getPerson_enterprise_type();
                                                tv_name.setText(applicant_name);
                                                tv_id_card.setText(id_card);
                                            }
                                        } else {
                                            fillFromIntent();
                                        }
                                    }
                                });
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request also falls back to the intent extras, so the screen
                            // can still show data passed from the previous page.
                            fillFromIntent();
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    /** 用上一页传来的信息填写 */
    private void fillFromIntent() {
        // Any extra the intent lacks gives null, which imageUrl later treats the same as an empty
        // string.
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
    public void onClick(View view) {
        // The four image cases differ only in the slot number stored in tupian, which
        // onActivityResult later reads to know which field and ImageView to fill.
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_one:
                tupian = "1";
                // showPopupWindow must run first because it creates pop and ll_popup, which the
                // next two lines use.
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(XdGeRenShenQingActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_two:
                tupian = "2";
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(XdGeRenShenQingActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_three:
                tupian = "3";
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(XdGeRenShenQingActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_four:
                tupian = "4";
                showPopupWindow();
                ll_popup.startAnimation(AnimationUtils.loadAnimation(XdGeRenShenQingActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_next:
                // Submission reads the edit fields, not tv_name or tv_id_card, so values loaded
                // from the server are not sent unless they are typed in again.
                String name = et_name.getText().toString().trim();
                String id = et_id_card.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请填写真实姓名");
                } else if (TextUtils.isEmpty(id)) {
                    showToastShort("请填写身份证号");
                } else if (id.length() != 18) {
                    showToastShort("请填写正确的身份证号");
                } else if (uploading.get() > 0) {
                    showToastShort("图片上传中，请稍候");
                } else {
                    // Image slots left unset are sent as empty strings because of imageUrl, and
                    // none of the four images is required.
                    Intent intent = new Intent(XdGeRenShenQingActivity.this, XdShenQingActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("id_card", id);
                    intent.putExtra("url_image1", imageUrl(url_image1));
                    intent.putExtra("url_image2", imageUrl(url_image2));
                    intent.putExtra("url_image3", imageUrl(url_image3));
                    intent.putExtra("url_image4", imageUrl(url_image4));
                    intent.putExtra("person_enterprise_type", person_enterprise_type);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 上传的图片key加上图片地址; 服务器返回的已是完整地址, 不再加; 没有选的图片为空
     */
    private String imageUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key.startsWith("http") ? key : "http://images.example/" + key;
    }

    public void showPopupWindow() {
        // A new popup is built on every tap rather than reused, and pop and ll_popup are
        // reassigned each time.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty drawable background together with focusable and outside-touchable lets a touch
        // outside or the back key close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tv_photo_book = (TextView) view.findViewById(R.id.tv_photo_book);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        // Every option dismisses the popup and clears the slide-in animation started by onClick;
        // the photo options first start the permission flow.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_photo_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both
        // are requested together.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (AppUtils.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(XdGeRenShenQingActivity.this, "com.tata.fileprovider", fileUri);//通过FileProvider创建一个content类型的Uri
                }
                PhotoUtils.takePicture(XdGeRenShenQingActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                showToastShort("设备没有SD卡！");
            }
        } else {
            // True once the user has denied the camera before without choosing not to be asked
            // again, so a hint is shown before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showToastShort("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void autoObtainStoragePermission() {
        // Opens the gallery straight away when storage read is already granted; otherwise the
        // gallery opens from onRequestPermissionsResult after the grant.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(XdGeRenShenQingActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(XdGeRenShenQingActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // Only the first result is checked, which is CAMERA in the order it was requested,
                // so the camera opens even if storage read was refused.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(XdGeRenShenQingActivity.this, "com.tata.fileprovider", fileUri);//通过FileProvider创建一个content类型的Uri
                        }
                        PhotoUtils.takePicture(XdGeRenShenQingActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        showToastShort("设备没有SD卡！");
                    }
                } else {
                    showToastShort("请允许打开相机！！");
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(XdGeRenShenQingActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    showToastShort("请允许打操作SDCard！！");
                }
                break;
            }
        }
    }


    /**
     * Asks the server for an upload token for this key. The upload starts only inside this
     * callback, so the uploading counter stays at zero while the token request is pending.
     */
    private void getTokenFromService(final String key_new) {
        showProgressDialog(false);
        OkHttpUtils.post().url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                .addParams("key", key_new)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            TokenBean tb = JsonUtil.parseJsonToBean(json, TokenBean.class);
                            // The token comes from the content object of the parsed response; an
                            // empty token means no upload and no error toast.
                            String token = tb.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                shangchuanImage(key_new, token);
                            }
                        }
                        return json;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Both outcomes close the progress dialog opened at the start of the
                        // request.
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * Uploads whatever is currently in fileCropUri under the given key with the fetched token, and
     * tracks it in the uploading counter until the completion handler runs.
     */
    private void shangchuanImage(String key_new, String token) {
        uploading.incrementAndGet();
        uploadManager.put(fileCropUri, key_new, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Decremented before any result check so that failed uploads also release the
                // submit block.
                uploading.decrementAndGet();
                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                if (info.isOK()) {
                    Log.e("qiniu", "Upload Success");
                } else {
                    String error = info.error;
                    // The failed key is matched against the slot fields to clear only the slot
                    // that still holds it; if that slot was picked again and now has a newer key,
                    // nothing is cleared.
                    if (TextUtils.equals(key, url_image1)) {
                        url_image1 = "";
                    } else if (TextUtils.equals(key, url_image2)) {
                        url_image2 = "";
                    } else if (TextUtils.equals(key, url_image3)) {
                        url_image3 = "";
                    } else if (TextUtils.equals(key, url_image4)) {
                        url_image4 = "";
                    }
                    showToastShort("图片上传失败，请重新选择");
                }
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks, captures and crops are ignored, so the slot keeps its earlier
        // image and key.
        if (resultCode == Activity.RESULT_OK) {//resultCode为回传的标记
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://从相册返回的数据
                    if (AppUtils.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked item is turned into a file path, so the gallery choice must
                        // resolve to a local file for the crop to work.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(XdGeRenShenQingActivity.this, data.getData()));
                        // On API 24 and above the path is wrapped again into a FileProvider
                        // content Uri before it is handed to the crop app.
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(XdGeRenShenQingActivity.this, "com.tata.fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(XdGeRenShenQingActivity.this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        showToastShort("设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri was set when the camera was launched, either by
                    // autoObtainCameraPermission or by onRequestPermissionsResult.
                    PhotoUtils.cropImageUri(XdGeRenShenQingActivity.this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // A null bitmap, for example when the crop output can't be read, leaves the
                    // slot unchanged and starts no upload.
                    bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, XdGeRenShenQingActivity.this);
                    // The time in milliseconds makes each key unique, so picking the same slot
                    // again gives a new key and does not overwrite the earlier upload name.
                    long time = Calendar.getInstance().getTimeInMillis();
                    if (bitmap != null) {
                        if (tupian.equals("1")) {
                            // The key is stored in the slot before the upload, so the completion
                            // handler can find and clear it on failure and onClick can send it on
                            // success.
                            key = "tata_renzheng_" + time + "_idcard1.jpg";
                            url_image1 = key;
                            iv_one.setImageBitmap(bitmap);
                            getTokenFromService(key);
                        } else if (tupian.equals("2")) {
                            key = "tata_renzheng_" + time + "_idcard2.jpg";
                            url_image2 = key;
                            iv_two.setImageBitmap(bitmap);
                            getTokenFromService(key);
                        } else if (tupian.equals("3")) {
                            key = "tata_renzheng_" + time + "_idcard3.jpg";
                            url_image3 = key;
                            iv_three.setImageBitmap(bitmap);
                            getTokenFromService(key);
                        } else if (tupian.equals("4")) {
                            // Slot 4 uses its own prefix without the card suffix, unlike slots 1
                            // to 3.
                            key = "yingyezhizhao_" + time + ".jpg";
                            url_image4 = key;
                            iv_four.setImageBitmap(bitmap);
                            getTokenFromService(key);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows only the section for the chosen type; the choice itself is not stored, and
        // person_enterprise_type is still taken from the loaded data.
        switch (checkedId) {
            case R.id.rb_geren:
                ll_geren.setVisibility(View.VISIBLE);
                ll_qiye.setVisibility(View.GONE);
                break;
            case R.id.rb_shanghu:
                ll_geren.setVisibility(View.GONE);
                ll_qiye.setVisibility(View.VISIBLE);
                break;
        }
    }


}
