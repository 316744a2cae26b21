/*
 * Stand-in for LiteAV's TXLivePusher (com.tencent.rtmp; pushing needs the camera, the microphone and the streaming
 * cloud): plain stand-in. It accepts the calls, captures and sends nothing; the stream urls it "pushes" are kept in
 * this process so that a stand-in TXLivePlayer can tell a live stream from a missing one. Events come on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashSet;
import java.util.Set;

public class TXLivePusher {
    private static final Set<String> PUSHING = new HashSet<>();
    private ITXLivePushListener listener;
    private String url;

    public TXLivePusher(Context context) {
    }

    static synchronized boolean isPushing(String url) {
        return PUSHING.contains(url);
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** the preview would be drawn into the view; there is no camera here */
    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** 0 when started; the start is reported as PUSH_EVT_PUSH_BEGIN */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        synchronized (TXLivePusher.class) {
            PUSHING.add(url);
        }
        this.url = url;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        synchronized (TXLivePusher.class) {
            PUSHING.remove(url);
        }
        url = null;
    }

    public boolean isPushing() {
        return url != null;
    }

    /**
     * Does nothing in this stub, unlike LiteAV's pusher, which switches between the front and back
     * camera.
     */
    public void switchCamera() {
    }

    public void setMute(boolean mute) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }
}
