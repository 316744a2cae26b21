/*
 * Horizontal progress bar that draws its percentage as centred black 12sp text over the bar.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 描述:水平进度条,中间显示百分比
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer maths, truncated: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = getProgress() * 100 / getMax() + "%";
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically, not the baseline.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, mPaint);
    }
}
