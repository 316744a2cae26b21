/*
 * Stand-in for SVGAPlayer's SVGAImageView (SVGA animation player, not served; plain stand-in): an ImageView that
 * accepts the player calls. There is no renderer here, so it draws no frames and never plays.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void setCallback(SVGACallback callback) {
    }

    public void stepToFrame(int frame, boolean andPlay) {
    }

    public void stopAnimation(boolean clear) {
    }
}
