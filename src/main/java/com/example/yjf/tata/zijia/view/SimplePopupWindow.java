/*
 * Popup placed next to an anchor view, built only through Builder. It can dim the host activity's
 * window while shown. showAtAnchorView measures the content, centres it horizontally on the anchor
 * and picks a vertical offset for showAsDropDown, which measures from the anchor's bottom-left
 * corner. dismiss restores full window alpha, so each show's dimming is undone on close.
 */
package com.example.yjf.tata.zijia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 描述:显示在某个控件上方或下方的弹窗,用Builder创建
 */
public class SimplePopupWindow extends PopupWindow {
    /** 竖直方向:居中于控件 */
    public static final int VERTICAL_CENTER = 0;
    /** 竖直方向:在控件上方 */
    public static final int VERTICAL_ABOVE = 1;
    /** 竖直方向:在控件下方 */
    public static final int VERTICAL_BELOW = 2;

    private final Context mContext;
    private final float mAlpha;

    private SimplePopupWindow(Builder builder) {
        // Content is sized to wrap, so its size is known only after measuring in showAtAnchorView.
        super(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = builder.context;
        mAlpha = builder.alpha;
        // One flag drives both outside touch and focus, so outside-tap dismissal and focus always
        // go together.
        setOutsideTouchable(builder.outsideTouchDismiss);
        setFocusable(builder.outsideTouchDismiss);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 描述:显示在anchor旁边,水平方向居中于anchor
     *
     * @param vertPos  VERTICAL_CENTER / VERTICAL_ABOVE / VERTICAL_BELOW
     * @param horizPos 水平偏移(px)
     */
    public void showAtAnchorView(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        // Measures the content unconstrained, because it may not have been laid out yet.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // Centres on the anchor: anchor 100 wide and popup 60 wide gives x = 20, plus horizPos.
        int x = (anchor.getWidth() - width) / 2 + horizPos;
        int y;
        if (vertPos == VERTICAL_ABOVE) {
            // Moves up by the anchor's height plus the popup's: anchor 40 and popup 30 give -70,
            // so the popup ends at the anchor's top.
            y = -(anchor.getHeight() + height);
        } else if (vertPos == VERTICAL_BELOW) {
            y = 0;
        } else {
            // Any other vertPos also lands here. With the same sizes, -35 puts the popup's centre
            // on the anchor's centre.
            y = -(anchor.getHeight() + height) / 2;
        }
        // The window is dimmed before showing, and dismiss sets alpha back to 1.
        setWindowAlpha(mAlpha);
        showAsDropDown(anchor, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    /**
     * 描述:弹窗显示时界面背景的透明度
     */
    private void setWindowAlpha(float alpha) {
        // Dimming needs an Activity window; for any other context the alpha is left alone.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        private final View contentView;
        /**
         * Default 1 means no dimming, and outsideTouchDismiss starts false.
         */
        private float alpha = 1f;
        private boolean outsideTouchDismiss;

        private Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        public static Builder build(Context context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * 描述:点击弹窗外面是否关闭
         */
        public Builder setOutsideTouchDismiss(boolean outsideTouchDismiss) {
            this.outsideTouchDismiss = outsideTouchDismiss;
            return this;
        }

        public SimplePopupWindow createPopupWindow() {
            return new SimplePopupWindow(this);
        }
    }
}
