/*
 * Plays a 400 ms scale pulse on the combo counter: from 1.8x down to 0.8x, then settling at 1x on
 * both axes. Starting a new pulse cancels the one in progress, so rapid combos restart from 1.8x
 * rather than stacking.
 */
package com.example.yjf.tata.faxian.tencentlive.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

/**
 * 描述: 礼物连击数字 "xN" 放大再回弹的动画
 */
public class NumAnim {
    /**
     * The last started animation, kept only so the next start can cancel it.
     */
    private AnimatorSet lastAnim;

    public void start(TextView view) {
        if (lastAnim != null) {
            lastAnim.cancel();
        }
        lastAnim = new AnimatorSet();
        lastAnim.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 0.8f, 1f));
        lastAnim.setDuration(400);
        lastAnim.start();
    }
}
