/*
 * Lets the user pick up to a limit of on-device images from a grid and hands back copies of them.
 * initData reads the limit, fills photos from MediaStore, then attaches PhotoAdapter. Each tap
 * flips a PhotoModel's checked flag and adds it to or removes it from selected. The flag and the
 * list must change together: the grid draws from the flag, while done() copies from the list.
 */
package com.example.yjf.tata.zijia.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.zijia.activity.ZhiNengYouJiActivity;
import com.example.yjf.tata.zijia.photo.model.PhotoModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 多选照片。列出手机里的图片,最多选 extra limit 张。选好后把照片复制到缓存目录,
 * 返回复制件的路径(extra "photos",List<String>):调用方删除照片时删的是复制件,不会删掉相册里的原图。
 * extra type 为 "0"(发路书)时带着照片直接打开智能游记页
 */
public class PhotoSelectorActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private TextView tv_wenxintishi;
    private GridView gv_photos;
    private TextView tv_empty;
    /**
     * Every readable image found, newest first; it is filled only once, by loadPhotos from
     * initData.
     */
    private final List<PhotoModel> photos = new ArrayList<>();
    /**
     * Picked photos in tap order, which is also the order of the returned paths; holds the same
     * objects as photos.
     */
    private final List<PhotoModel> selected = new ArrayList<>();
    /**
     * Maximum number of picks, from the limit extra, or 9 when that extra is absent.
     */
    private int limit;

    @Override
    protected int initContentView() {
        return R.layout.photo_selector_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        gv_photos = view.findViewById(R.id.gv_photos);
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoModel photo = photos.get(position);
                // Unchecking works even at the limit, so a full selection can still be changed.
                if (photo.isChecked()) {
                    photo.setChecked(false);
                    selected.remove(photo);
                } else if (selected.size() >= limit) {
                    showToastShort("最多选择" + limit + "张照片");
                    return;
                } else {
                    photo.setChecked(true);
                    selected.add(photo);
                }
                ((BaseAdapter) gv_photos.getAdapter()).notifyDataSetChanged();
                showCount();
            }
        });
    }

    @Override
    protected void initData() {
        limit = getIntent().getIntExtra("limit", 9);
        tv_title.setText("选择照片");
        tv_wenxintishi.setVisibility(View.VISIBLE);
        showCount();
        // Photos are loaded before the empty view is decided, since that check reads photos right
        // away.
        loadPhotos();
        gv_photos.setAdapter(new PhotoAdapter());
        tv_empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showCount() {
        tv_wenxintishi.setText("完成(" + selected.size() + "/" + limit + ")");
    }

    /**
     * 描述: 手机里的图片,最新的在前
     */
    private void loadPhotos() {
        // Only the DATA column is requested, so getString(0) below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves photos empty, which makes tv_empty visible.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows whose path is null or not an existing file are skipped, so every cell points at
            // a file that existed at load time.
            if (path != null && new File(path).isFile()) {
                PhotoModel photo = new PhotoModel();
                photo.setOriginalPath(path);
                photos.add(photo);
            }
        }
        cursor.close();
    }

    private void done() {
        if (selected.isEmpty()) {
            showToastShort("请选择照片");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "photos");
        dir.mkdirs();
        try {
            for (PhotoModel photo : selected) {
                File source = new File(photo.getOriginalPath());
                // The name joins the current millis, the copy's index and the source name. For
                // example, two files both named a.jpg copied in the same millisecond T become
                // T_0_a.jpg and T_1_a.jpg, so copies within one call never overwrite each other.
                File copy = new File(dir, System.currentTimeMillis() + "_" + paths.size() + "_" + source.getName());
                copy(source, copy);
                paths.add(copy.getPath());
            }
        } catch (IOException e) {
            showToastShort("照片读取失败");
            return;
        }
        // This branch sets no result, so a caller waiting for one gets RESULT_CANCELED when the
        // screen finishes.
        if ("0".equals(getIntent().getStringExtra("type"))) {
            //发路书:选好封面后去写游记
            Intent intent = new Intent(this, ZhiNengYouJiActivity.class);
            intent.putExtra("photos", paths);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("photos", paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Streams the file in 8192-byte chunks until read returns -1. try-with-resources closes both
     * streams even when a read or write throws. An existing target file is truncated.
     */
    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                done();
                break;
        }
    }

    public class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoSelectorActivity.this).inflate(R.layout.photo_selector_item, parent, false);
            }
            PhotoModel photo = photos.get(position);
            ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
            CheckBox cb_photo = convertView.findViewById(R.id.cb_photo);
            // Image and checkbox are set on every bind, so a recycled cell never keeps the
            // previous photo's check state.
            Glide.with(PhotoSelectorActivity.this).load(new File(photo.getOriginalPath())).into(iv_photo);
            cb_photo.setChecked(photo.isChecked());
            return convertView;
        }
    }
}
