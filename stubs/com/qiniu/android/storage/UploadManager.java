/*
 * Stand-in for the Qiniu Android SDK's UploadManager (a cloud storage service; plain stand-in, sends nothing):
 * put() reads the data on a worker thread, reports progress (0..1) through the options' UpProgressHandler and
 * completes on the main thread with the key and an OK ResponseInfo. A missing or unreadable file, or a cancel,
 * completes with an error ResponseInfo. What a completed put() read is kept by key (the backend stand-in serves it
 * as the picture under that key).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadManager {
    /** what each completed put() read, by key */
    public static final Map<String, byte[]> UPLOADED = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    /**
     * The token, mimeType, params and checkCrc are ignored here; Qiniu sends the token and params
     * with the upload and checks the CRC when asked.
     */
    public void put(final File file, final String key, String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(new FileInputStream(file), file.length(), key, handler, options);
                } catch (IOException e) {
                    complete(key, new ResponseInfo(-3, e.toString()), null, handler);
                }
            }
        }, "qiniu-upload").start();
    }

    public void put(final byte[] data, final String key, String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(new ByteArrayInputStream(data), data.length, key, handler, options);
            }
        }, "qiniu-upload").start();
    }

    private void upload(InputStream in, long total, final String key, UpCompletionHandler handler,
                        UploadOptions options) {
        try (InputStream input = in) {
            byte[] buffer = new byte[64 * 1024];
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            long done = 0;
            int n;
            while ((n = input.read(buffer)) > 0) {
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    complete(key, new ResponseInfo(-2, "cancelled by user"), null, handler);
                    return;
                }
                read.write(buffer, 0, n);
                done += n;
                progress(key, (double) done / total, options);
            }
            if (total == 0) {
                progress(key, 1.0, options);
            }
            UPLOADED.put(key, read.toByteArray());
            complete(key, new ResponseInfo(200, null), new JSONObject().put("key", key), handler);
        } catch (IOException | JSONException e) {
            complete(key, new ResponseInfo(-3, e.toString()), null, handler);
        }
    }

    private void progress(final String key, final double percent, UploadOptions options) {
        if (options != null && options.progressHandler != null) {
            final UpProgressHandler progressHandler = options.progressHandler;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressHandler.progress(key, percent);
                }
            });
        }
    }

    private void complete(final String key, final ResponseInfo info, final JSONObject response,
                          final UpCompletionHandler handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
