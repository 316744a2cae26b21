/*
 * ViewPager whose setCurrentItem calls wrap the index into the adapter's range, so stepping past
 * either end returns to the other.
 */
package com.example.yjf.tata.zijia.view.bannerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述:循环的ViewPager,翻过最后一页回到第一页(轮播图用)
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(loop(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loop(item), smoothScroll);
    }

    private int loop(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // With 5 pages, 5 becomes 0 and -1 becomes (-1 + 5) % 5 = 4. With no adapter or no pages
        // the index passes through unchanged.
        return count == 0 ? item : (item % count + count) % count;
    }
}
