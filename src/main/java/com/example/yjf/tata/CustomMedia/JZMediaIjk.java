package com.example.yjf.tata.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 描述: 饺子播放器的播放内核。ijkplayer 需要原生库, 这里没有, 所以用饺子自带的系统 MediaPlayer 内核播放
 */
public class JZMediaIjk extends JZMediaSystem {

    /**
     * Only forwards the player; all playback behavior is JZMediaSystem's, unchanged.
     */
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
