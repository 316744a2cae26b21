/*
 * ViewPager that ignores touch entirely, so pages change only through code. Returning false from
 * both methods means it never intercepts gestures from its children and never consumes touches
 * aimed at itself, leaving them to the parent.
 */
package com.example.yjf.tata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述:不能左右滑动的ViewPager,只能用setCurrentItem切换
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
