/*
 * VideoView whose measured size ignores the video's aspect ratio.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 描述:铺满父布局的VideoView(不按视频比例缩小)
 */
public class FullWindowVideoView extends VideoView {

    public FullWindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a zero minimum returns the spec's size for AT_MOST and EXACTLY, so
        // the view takes all the room the parent offers instead of VideoView's ratio-fitted size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
