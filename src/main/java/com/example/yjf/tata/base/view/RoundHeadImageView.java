/*
 * Circular image that adds nothing to the circle behaviour it inherits.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述:圆形头像
 */
public class RoundHeadImageView extends CircleImageView {

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
