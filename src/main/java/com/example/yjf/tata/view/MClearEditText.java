/*
 * Edit text that shows a clear icon in the right compound-drawable slot and empties itself when a
 * touch is released over that icon's strip. updateClearIcon recomputes the icon after every text
 * change, after every focus change and once at construction. onTouchEvent reads the same right
 * slot to decide whether the icon is present, so the two methods must agree on which slot holds
 * it.
 */
package com.example.yjf.tata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 描述:带清除按钮的输入框,有焦点且有内容时右侧显示清除图标,点击清空
 */
public class MClearEditText extends AppCompatEditText {
    private final Drawable mClearDrawable;

    public MClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // 20dp in pixels; with density 3 this gives a 60px square. setCompoundDrawables uses a
        // drawable's bounds as they are, so the icon draws nothing without this setBounds call.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the right slot from the current focus and text, since the watcher reacts only to
        // later changes; this also replaces any right drawable that came from XML.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right drawable is swapped; left, top and bottom are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable's width and padding, so an X beyond
        // width minus that value lies over the icon strip; only X is tested, not Y.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing triggers onTextChanged, which hides the icon again; returning true keeps
            // the base class from also handling this release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
