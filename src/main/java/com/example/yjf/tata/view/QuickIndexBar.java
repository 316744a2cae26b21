/*
 * Vertical strip that draws 27 index labels in equal-height cells and reports the label under the
 * finger. onMeasure asks for 24dp of width and 16dp per label of height, onDraw divides the actual
 * height evenly, and onTouchEvent maps a Y position onto the same cells, so the touched cell
 * matches the drawn one. mTouchIndex remembers the last reported cell, so moving within one cell
 * fires the listener once per entry.
 */
package com.example.yjf.tata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述:右侧的字母索引条,按住或滑动到某个字母时回调
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * -1 means no cell is active; resetting it when a gesture ends lets a fresh touch on the same
     * letter report it again.
     */
    private int mTouchIndex = -1;
    private OnLetterChangedListener mListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec is smaller or exact; with
        // density 2 the wanted size is 48px wide and 16 * 2 * 27 = 864px high.
        setMeasuredDimension(resolveSize((int) (24 * mDensity), widthMeasureSpec),
                resolveSize((int) (16 * mDensity * LETTERS.length), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        // ascent is negative and descent positive, so subtracting their mean puts each label's
        // visual center, not its baseline, at the middle of the cell.
        float offset = cellHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + offset, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales Y onto the 27 cells: height 864 and y 100 give 100 * 27 / 864 = 3, which
                // is "C"; the cast truncates toward zero, so a Y slightly above the top still maps
                // to 0.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // Indices at or beyond 27 or below zero, from dragging past the ends, are ignored,
                // as is the cell already reported.
                if (index != mTouchIndex && index >= 0 && index < LETTERS.length) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
            default:
                // UP, CANCEL and any other action clear the active cell.
                mTouchIndex = -1;
                break;
        }
        // Consuming every event, DOWN included, keeps the following MOVE events coming to this
        // view.
        return true;
    }
}
