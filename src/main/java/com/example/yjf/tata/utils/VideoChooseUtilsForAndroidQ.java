/*
 * Copies the content behind a ParcelFileDescriptor into a new timestamped .mp4 file in the app
 * cache directory and returns that file, so code that needs a file path can use it.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述:Android Q 以上选中的视频只有content uri,把它复制到App的缓存目录再用文件路径
 */
public class VideoChooseUtilsForAndroidQ {

    public static File getVideoGalleryFile(Context context, ParcelFileDescriptor descriptor) throws IOException {
        File file = new File(context.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(descriptor.getFileDescriptor());
             OutputStream out = new FileOutputStream(file)) {
            // The content is copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The descriptor is closed here even when copying fails, so the caller must not use it
            // afterwards. An IOException still reaches the caller.
            descriptor.close();
        }
        return file;
    }
}
