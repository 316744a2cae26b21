/*
 * ScrollView that passes its new vertical scroll offset to one optional listener every time the
 * scroll position changes. A second setOnScrollListener replaces the first.
 */
package com.example.yjf.tata.zijia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述:可以监听滚动距离的ScrollView
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Only the new top offset t is passed on; horizontal and old values are dropped.
            mOnScrollListener.onScroll(t);
        }
    }
}
