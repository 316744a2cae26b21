/*
 * Turns the rounded image into a circle by setting every corner radius to half the shorter side.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 描述:圆形图片(头像)
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Filled before super so the parent builds its clip path with the new radius; for example,
        // 100 by 60 gives 30.
        Arrays.fill(radii, Math.min(w, h) / 2f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
