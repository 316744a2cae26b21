/*
 * Makes the list measure to its full content height.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 描述:不滚动的ListView,高度为全部条目的高度(嵌套在ScrollView里用)
 */
public class AdListView extends ListView {

    public AdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted by two because the top two bits of a measure spec hold the mode; AT_MOST with
        // this size lets the list grow to fit all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
