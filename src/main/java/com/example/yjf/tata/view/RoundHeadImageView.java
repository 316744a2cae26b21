/*
 * Subclass whose extra one-argument constructor passes null attributes to the parent, so the view
 * can be created in code as well as from XML.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述:圆形头像(代码里创建用),与 base.view.RoundHeadImageView 相同
 */
public class RoundHeadImageView extends com.example.yjf.tata.base.view.RoundHeadImageView {

    public RoundHeadImageView(Context context) {
        super(context, null);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
