/*
 * Stand-in for the LiteAV demo's BeautyPanel (com.tencent.liteav.demo.beauty, a demo-module class, not served):
 * plain stand-in. An empty panel that keeps the beauty kit it is given; it offers no controls.
 */
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.yjf.tata.faxian.tencentlive.view.LiveRoomBeautyKit;

public class BeautyPanel extends FrameLayout {
    private LiveRoomBeautyKit proxy;

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the app's beauty kit, which the panel's controls would drive */
    public void setProxy(LiveRoomBeautyKit proxy) {
        this.proxy = proxy;
    }
}
