/*
 * Plays one video whose address and thumbnail image come from the launching Intent. The back icon
 * closes the screen. Playback is set up only when a video URL is present and NetUtil reports
 * network state 1 or 2; state 2 shows an advisory toast first. The player is started by simulating
 * a tap on its start button and is also stored in App.application.VideoPlaying. All players are
 * released when the activity pauses or is destroyed.
 */
package com.example.yjf.tata.zijia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.NetUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity extends BaseActivity {

    /**
     * Player view looked up in initView and driven entirely by bofang.
     */
    private JCVideoPlayerStandard videoplayer;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        videoplayer.setFocusable(true);
        view.findViewById(R.id.iv_shop_back_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initData() {
        // video_url is the stream to play; address is loaded only as the thumbnail image.
        String video_url = getIntent().getStringExtra("video_url");
        String address = getIntent().getStringExtra("address");

        bofang(video_url, address);

    }

    /**
     * Sets up and auto-starts playback. An empty URL or a network state other than 1 or 2 leaves
     * the player idle.
     */
    private void bofang(String video_url, String address) {
        if (!TextUtils.isEmpty(video_url)) {
            int netWorkState = NetUtil.getNetWorkState(App.context);
            if (netWorkState == 2) {
                showToastShort("建议Wifi环境下观看视频");
                videoplayer.setUp(
                        video_url
                        , 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(address).into(videoplayer.thumbImageView);
                // Simulating a tap on the start button begins playback without the user pressing
                // it.
                videoplayer.startButton.performClick();
                // Stores the started player on the application object as
                // App.application.VideoPlaying.
                App.application.VideoPlaying =  videoplayer;
            } else if (netWorkState == 1) {
                videoplayer.setUp(
                        video_url
                        , 1, "");
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(address).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying =  videoplayer;
            }
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_video_play;
    }

}
