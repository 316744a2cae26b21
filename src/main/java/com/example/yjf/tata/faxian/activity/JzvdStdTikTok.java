/*
 * Video player subclass with the two standard view constructors and no behaviour of its own.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 描述: 仿抖音列表里的视频播放器 (item_tiktok 布局中的 videoplayer)
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
