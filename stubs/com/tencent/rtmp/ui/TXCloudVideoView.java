/*
 * Stand-in for LiteAV's TXCloudVideoView (com.tencent.rtmp.ui; live push and play need the camera and the
 * streaming cloud): plain stand-in. An empty view where the live video would be drawn; it accepts the calls.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** margins of the debug log; this view shows no log */
    public void setLogMargin(float left, float right, float top, float bottom) {
    }
}
