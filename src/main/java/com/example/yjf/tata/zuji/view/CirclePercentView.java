/*
 * Circular progress view: a grey ring with an arc in the text colour sweeping clockwise from the
 * top, and the whole percentage shown in the centre. setPercentage stores the value and calls
 * invalidate, so it belongs on the UI thread. It defaults to 60dp square.
 */
package com.example.yjf.tata.zuji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.yjf.tata.R;

/**
 * 描述:圆形进度(上传百分比),中间显示 n%
 */
public class CirclePercentView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    /**
     * Expected in 0 to 100, but it is not clamped.
     */
    private float mPercentage;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(4 * mDensity);
        mTextPaint.setColor(context.getColor(R.color.pink));
        mTextPaint.setTextSize(14 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 描述:设置百分比 0~100
     */
    public void setPercentage(float percentage) {
        mPercentage = percentage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 60dp unless the parent's specs force another size.
        int size = (int) (60 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mCirclePaint.getStrokeWidth();
        // Taking away the stroke width keeps the stroke inside the view's bounds.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mCirclePaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mCirclePaint.setColor(mTextPaint.getColor());
        // Starting at -90 degrees is the top: 25 percent sweeps 360*25/100 = 90 degrees clockwise.
        canvas.drawArc(mRect, -90, 360 * mPercentage / 100, false, mCirclePaint);
        // The int cast truncates, so 99.9 shows 99%. Subtracting half of descent plus ascent
        // centres the text vertically on cy.
        canvas.drawText((int) mPercentage + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
