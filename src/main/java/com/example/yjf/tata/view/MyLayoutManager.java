/*
 * Linear layout manager that snaps one item at a time through a PagerSnapHelper and reports paging
 * events to an OnViewPagerListener. Each scroll call records its requested delta in mDrift. When a
 * child detaches, a page release is reported with the direction taken from that delta, and when
 * scrolling settles with a single child laid out, the snapped view is reported as selected. The
 * helper and the attach listener are hooked up in onAttachedToWindow; the listener field is read
 * on every event, so it can be set before or after attachment.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:像ViewPager一样一次滑一整页的LinearLayoutManager(抖音式视频列表)
 */
public class MyLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** 最近一次滚动的偏移量,用于判断滑动方向 */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A count of one on attach means the first child has just been added into an empty
            // layout, which is reported once as the first page appearing; attaches during a scroll
            // see two children.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // A zero or positive drift means the last scroll moved toward later items: dy = 35
                // gives isNext true, dy = -35 gives false.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Gives the helper its fling and snap handling on this RecyclerView.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = mPagerSnapHelper.findSnapView(this);
            // Requiring exactly one child skips states where two pages are still partly on screen.
            if (view != null && mOnViewPagerListener != null && getChildCount() == 1) {
                int position = getPosition(view);
                // isBottom marks the last item: with 10 items, position 9 gives true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested delta is stored rather than the amount consumed; only its sign is used, in
        // onPageRelease.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }
}
