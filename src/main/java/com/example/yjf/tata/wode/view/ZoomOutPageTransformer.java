/*
 * Page transformer that shrinks ViewPager pages as they move away from the centre, scaling both
 * axes the same and shifting the page a couple of pixels toward the middle.
 */
package com.example.yjf.tata.wode.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 实现画廊效果
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1.0f;
    @Override
    public void transformPage(View page, float position) {
        // MAX_SCALE also serves as the position limit of 1. For example, position 0.5 gives 0.8 +
        // 0.2 × 0.5 = 0.9 scale and a translation of −1.8, while a centred page at 0 keeps full
        // scale and no shift.
        if (position <= MAX_SCALE) {
            /**
             * 根据position，确定view的缩放比例
             * */
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (float) (1 - Math.abs(position));
            page.setScaleX(scaleFactor);

            /**
             * 左右滑动的过程为，先缩小，
             * 然后再通过缩放的程度来控制平移的距离
             * */
            if (position > 0) {
                //处理右滑
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                //处理左滑
                page.setTranslationX(scaleFactor * 2);
            }

            page.setScaleY(scaleFactor);
        } else {
            /**
             * position > 1时条目保持最小缩放
             * */
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
