/*
 * Downloads an image URL on a new thread, decodes it to a Bitmap, inserts it into the device's
 * image store, and then reports success or failure with a toast on the UI thread.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

/**
 * 描述:下载网络图片并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Activity activity, final String url) {
        // Network access must stay off the main thread, so the whole download runs here.
        new Thread(() -> {
            String saved = null;
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                            "tata_" + System.currentTimeMillis(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed decode, an exception or a null result from insertImage all leave saved null
            // and report failure.
            final boolean ok = saved != null;
            activity.runOnUiThread(() -> Toast.makeText(activity, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
