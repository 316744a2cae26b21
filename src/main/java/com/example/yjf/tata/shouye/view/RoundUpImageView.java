/*
 * Takes all behaviour from RoundImageView and only alters the inherited radii array once
 * construction finishes.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.yjf.tata.base.view.RoundImageView;

import java.util.Arrays;

/**
 * 描述:上面两个角是圆角的图片(卡片顶部的图)
 */
public class RoundUpImageView extends RoundImageView {

    public RoundUpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor, zeroing radii entries 4 to 7 (end index exclusive);
        // radii must hold at least 8 entries or this throws.
        Arrays.fill(radii, 4, 8, 0f);
    }
}
