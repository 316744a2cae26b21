/*
 * A GridLayoutManager subclass that adds nothing of its own: its one constructor passes span
 * count, orientation and the reverse flag straight to the superclass, so measuring and layout are
 * GridLayoutManager's own.
 */
package com.example.yjf.tata.utils.WXHeadToast;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 描述:嵌套在ScrollView里的网格布局管理器,高度按全部条目计算(GridLayoutManager的自动测量)
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
