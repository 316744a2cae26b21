/*
 * Builds the gift-row animations: an entry that slides in from one width to the left, and an exit
 * that rises one height while fading out.
 */
package com.example.yjf.tata.faxian.tencentlive.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 描述: 礼物条的进场 (从左滑入) 和出场 (上移淡出) 动画
 */
public class AnimUtils {

    public static Animation getInAnimation(Context context) {
        // Starts shifted left by the view's own width and ends at its normal spot over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        return in;
    }

    public static AnimationSet getOutAnimation(Context context) {
        // true makes both child animations share one interpolator, so the rise and the fade stay
        // in step.
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(500);
        // Keeps the end state so the row stays invisible until it is removed, rather than
        // reappearing in place.
        out.setFillAfter(true);
        return out;
    }
}
