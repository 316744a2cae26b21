/*
 * Lays out tags in a FlowLayout. setAdapter builds one view per adapter item, wires its click to
 * the optional OnTagClickListener with that item's position, and adds the views in order.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述:标签流式布局,标签由TagAdapter提供,点击标签回调
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Clearing first makes each setAdapter call replace the old tags rather than append to
        // them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    // The listener is looked up at click time, and its boolean result is not used.
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }
}
