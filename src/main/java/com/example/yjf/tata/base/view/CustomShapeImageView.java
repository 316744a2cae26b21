/*
 * Rounded image with the parent's default 8dp corners and no behaviour of its own.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述:圆角形状的图片
 */
public class CustomShapeImageView extends RoundImageView {

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
