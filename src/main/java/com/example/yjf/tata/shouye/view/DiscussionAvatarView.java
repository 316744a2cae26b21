/*
 * Shows a horizontal row of circular avatars loaded with Glide, each one after the first
 * overlapping the previous by a third of its width. initDatas and setMaxCount each store their
 * argument and rebuild the row at once, so either order works.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.view.CircleImageView;

import java.util.ArrayList;

/**
 * 描述:一排相互叠压的圆形头像,最多显示 maxCount 个
 */
public class DiscussionAvatarView extends LinearLayout {
    /**
     * Stored by reference; edits to the caller's list appear only after the next initDatas or
     * setMaxCount call, and a null list throws in refresh.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    /**
     * No limit by default; zero or a negative value shows no avatars.
     */
    private int mMaxCount = Integer.MAX_VALUE;

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initDatas(ArrayList<String> urls) {
        mUrls = urls;
        refresh();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        refresh();
    }

    private void refresh() {
        // Clears the old avatars so a rebuild does not append to them.
        removeAllViews();
        // 30 dp in pixels, truncated: at density 3.0 this is 90, so later margins are -30 and n
        // avatars span 90 + 60(n-1) pixels.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(mUrls.size(), mMaxCount); i++) {
            CircleImageView imageView = new CircleImageView(getContext(), null);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : -size / 3;
            addView(imageView, lp);
            Glide.with(getContext()).load(mUrls.get(i)).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
        }
    }
}
