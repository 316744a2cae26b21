/*
 * Rounded image with the inherited 8dp corners and no added behaviour.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述:圆角图片(首页景点列表用)
 */
public class RoundImageView2 extends RoundImageView {

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
