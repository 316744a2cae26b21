/*
 * Creates a circle from a name, an optional introduction and an optional picture. Tapping the
 * picture opens a one-image gallery picker, and its result is stored in imagePath. Tapping create
 * requires a name and shows a blocking progress dialog. It then either submits at once with an
 * empty image field, or first fetches an upload token, uploads the file under a generated key and
 * submits the hosted address. Each failing step dismisses the dialog, and only a 200 reply from
 * the create call closes the screen.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:创建圈子 选择圈子头像(上传七牛云),填写名称和简介后提交
 */
public class NewQuanZiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView iv_circle_img;
    private EditText et_circle_name;
    private EditText et_introduce;
    private TextView tv_chuangjian;
    /**
     * Local path of the chosen picture; it stays null until one is picked, and then create skips
     * the upload.
     */
    private String imagePath;

    @Override
    protected int initContentView() {
        return R.layout.new_quanzi_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_circle_img = view.findViewById(R.id.iv_circle_img);
        et_circle_name = view.findViewById(R.id.et_circle_name);
        et_introduce = view.findViewById(R.id.et_introduce);
        tv_chuangjian = view.findViewById(R.id.tv_chuangjian);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_circle_img.setOnClickListener(this);
        tv_chuangjian.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("创建圈子");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_circle_img:
                // Request code 188 must match the check in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .forResult(188);
                break;
            case R.id.tv_chuangjian:
                // Trimmed first, so a name of only spaces counts as empty.
                String name = et_circle_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastShort("请填写圈子名称");
                    return;
                }
                // Not cancelable, so the dialog stays up until a callback dismisses it.
                showProgressDialog(false, "正在创建...");
                if (TextUtils.isEmpty(imagePath)) {
                    sendData(name, "");
                } else {
                    upLoadPicToQiNiu(name);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 188 with result data is handled, and only the first item is used.
        if (requestCode == 188 && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // Prefers the path returned for Android Q when present, else the original path,
                // and previews it right away.
                imagePath = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
                Glide.with(this).load(imagePath).into(iv_circle_img);
            }
        }
    }

    /**
     * 先取七牛云token,上传圈子头像,成功后提交
     */
    private void upLoadPicToQiNiu(final String name) {
        // The millisecond timestamp makes the key differ between uploads; the same key is sent to
        // get the token and used for the upload.
        final String key = "fx_quanzi" + System.currentTimeMillis() + ".jpg";
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/mg/qiniuun/token.do", map, TokenBean.class, new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean tokenBean) {
                // A non-200 code or empty content ends silently, with no toast.
                if (tokenBean.getCode() != 200 || tokenBean.getContent() == null) {
                    stopProgressDialog();
                    return;
                }
                // Uploads the file at imagePath with the returned token; the completion handler
                // then either submits or reports failure.
                new UploadManager().put(new File(imagePath), key, tokenBean.getContent().getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        if (responseInfo.isOK()) {
                            // s is the key the upload finished under; it is appended to the fixed
                            // address prefix to form the stored picture address.
                            sendData(name, "http://cdn.example/" + s);
                        } else {
                            stopProgressDialog();
                            showToastShort("图片上传失败");
                        }
                    }
                }, null);
            }

            @Override
            public void requestError(String msg, int resultCode) {
                // Only the dialog is dismissed; the screen stays, so the user can try again.
                stopProgressDialog();
            }
        });
    }

    private void sendData(String name, String circle_img) {
        Map<String, String> map = new HashMap<>();
        // The user id comes from saved preferences; the introduction may be empty.
        map.put("user_id", PrefUtils.getParameter("user_id"));
        map.put("circle_name", name);
        map.put("introduce", et_introduce.getText().toString().trim());
        map.put("circle_img", circle_img);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/into_circle.do", map, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
            @Override
            public void requestSuccess(CallSuccessBean callSuccessBean) {
                stopProgressDialog();
                // The server message is shown whatever the code, and only code 200 closes the
                // screen.
                showToastShort(callSuccessBean.getMsg());
                if (200 == callSuccessBean.getCode()) {
                    finish();
                }
            }

            @Override
            public void requestError(String msg, int resultCode) {
                // Dismisses the dialog and leaves the form filled in.
                stopProgressDialog();
            }
        });
    }
}
