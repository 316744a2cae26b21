/*
 * Stand-in for LiteAV's TXLivePlayer (com.tencent.rtmp; playing needs the streaming cloud and a decoder): plain
 * stand-in. It draws nothing; startPlay reports PLAY_EVT_PLAY_BEGIN when a stand-in TXLivePusher of this process
 * pushes that url, else PLAY_ERR_NET_DISCONNECT. Events come on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** the video would be drawn into the view */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public int startPlay(String url, int type) {
        playing = TXLivePusher.isPushing(url);
        final int event = playing ? TXLiveConstants.PLAY_EVT_PLAY_BEGIN : TXLiveConstants.PLAY_ERR_NET_DISCONNECT;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPlayEvent(event, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
