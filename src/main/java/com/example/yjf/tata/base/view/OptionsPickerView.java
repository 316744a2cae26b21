/*
 * Single-column option picker shown in a dialog. The Builder gathers the context, the select
 * listener, a title and optional colours and text size. setPicker supplies the strings, and show
 * builds a fresh NumberPicker and AlertDialog each time. The chosen index is kept in mSelected, so
 * a later show starts on the last confirmed option unless setSelectOptions resets it to zero.
 * Cancelling leaves the selection untouched.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * 描述:条件选择器,弹窗里一列滚轮选项,点"确定"回调选中的位置
 */
public class OptionsPickerView {
    private final Builder mBuilder;
    private ArrayList<String> mItems = new ArrayList<>();
    private int mSelected;

    public interface OnOptionsSelectListener {
        /**
         * 描述:三级选中的位置(这里只有一级,options2/options3 为0)
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(ArrayList<String> items) {
        mItems = items;
    }

    /**
     * 描述:默认选中第一项
     */
    public void setSelectOptions() {
        mSelected = 0;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(mBuilder.context);
        // Blocks focus on the picker's inner text field, so tapping it scrolls the wheel instead
        // of opening a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setDisplayedValues(mItems.toArray(new String[0]));
        picker.setMinValue(0);
        // Clamped so an empty list gives a max of zero instead of minus one.
        picker.setMaxValue(Math.max(mItems.size() - 1, 0));
        picker.setValue(mSelected);
        picker.setWrapSelectorWheel(false);
        // Zero means unset for every builder colour and size, so a colour value of zero cannot be
        // applied.
        if (mBuilder.textColorCenter != 0) {
            picker.setTextColor(mBuilder.textColorCenter);
        }
        if (mBuilder.contentTextSize > 0) {
            // The builder value is in sp and is converted to pixels here; for example, 16 at a
            // scaled density of 2 gives 32.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize,
                    mBuilder.context.getResources().getDisplayMetrics()));
        }
        AlertDialog dialog = new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.titleText)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the callback so the next show opens on this choice. The
                        // listener gets the index, two zeros and the picker view, and it must be
                        // non-null.
                        mSelected = picker.getValue();
                        mBuilder.listener.onOptionsSelect(mSelected, 0, 0, picker);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Buttons are styled after show because the dialog only creates them then.
        if (mBuilder.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
        }
        if (mBuilder.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int cancelColor;
        private int submitColor;
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 描述:分割线颜色(系统滚轮不能改分割线颜色,保持系统样式)
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 描述:滚轮文字大小(sp)
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
