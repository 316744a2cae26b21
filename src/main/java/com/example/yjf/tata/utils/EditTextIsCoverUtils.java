/*
 * Resizes an activity's content view whenever the visible window area shrinks or grows, so a soft
 * keyboard does not cover input fields in full-screen layouts. assistActivity must run after
 * setContentView because it reads the first child of the content frame. The global layout listener
 * holds the instance, so the caller keeps no reference.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 描述:全屏/沉浸式界面弹出软键盘时输入框被遮挡的处理:内容区高度跟随可见区域变化
 */
public class EditTextIsCoverUtils {
    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new EditTextIsCoverUtils(activity);
    }

    private EditTextIsCoverUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as a keyboard. With a 2000
            // px root and 1200 px visible, the content is set to 1200 px. With 1900 px visible,
            // MATCH_PARENT is restored.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                mChildOfContent.getLayoutParams().height = usableHeightSansKeyboard - heightDifference;
            } else {
                mChildOfContent.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
