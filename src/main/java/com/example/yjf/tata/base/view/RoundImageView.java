/*
 * Clips its drawing to a rounded rectangle: radii defaults to 8dp per corner, onSizeChanged builds
 * the path from them, and onDraw clips to it.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * 描述:圆角图片,radii 是四个角的圆角半径(左上、右上、右下、左下,各x/y)
 */
public class RoundImageView extends ImageView {
    protected final float[] radii = new float[8];
    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels; at density 3, each radius is 24 px.
        Arrays.fill(radii, 8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // The path is only rebuilt here, so a change to radii takes effect at the next size
        // change.
        mPath.addRoundRect(0, 0, w, h, radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
