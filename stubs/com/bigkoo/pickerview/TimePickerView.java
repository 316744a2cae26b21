/*
 * Stand-in for Android-PickerView 3.x's TimePickerView (not served): a small working replacement. show(v) opens an
 * AlertDialog with one framework NumberPicker per field switched on by setType (year, month, day, hour, minute,
 * second), limited to setRangDate; confirming hands the chosen Date and v to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The columns are framework NumberPickers in a dialog, so the day column always offers 1 to 31 and
 * only the year column follows setRangDate. The library instead narrows the month and day wheels
 * to the chosen month and to the range as they turn.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final Builder builder;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show(final View v) {
        final Builder b = builder;
        Context context = b.context;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) {
                continue;
            }
            // 月份在 Calendar 里从 0 开始, 显示时加 1
            int offset = i == 1 ? 1 : 0;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(i == 0 && b.startDate != null ? b.startDate.get(Calendar.YEAR) : MIN[i]);
            picker.setMaxValue(i == 0 && b.endDate != null ? b.endDate.get(Calendar.YEAR) : MAX[i]);
            picker.setValue(date.get(FIELDS[i]) + offset);
            pickers[i] = picker;
            row.addView(picker);
            if (b.label != null && b.label[i] != null && b.label[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(b.label[i]);
                row.addView(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        final Calendar initial = (Calendar) date.clone();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) initial.clone();
                        chosen.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < 2; i++) {
                            if (pickers[i] != null) {
                                chosen.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                            }
                        }
                        int day = pickers[2] != null ? pickers[2].getValue() : initial.get(Calendar.DAY_OF_MONTH);
                        // An impossible day, such as 31 in a chosen April, is cut to 30 only when
                        // the dialog is confirmed. A result outside the range is then replaced by
                        // the range end rather than being blocked while picking.
                        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        for (int i = 3; i < FIELDS.length; i++) {
                            if (pickers[i] != null) {
                                chosen.set(FIELDS[i], pickers[i].getValue());
                            }
                        }
                        if (b.startDate != null && chosen.before(b.startDate)) {
                            chosen = b.startDate;
                        } else if (b.endDate != null && chosen.after(b.endDate)) {
                            chosen = b.endDate;
                        }
                        b.listener.onTimeSelect(chosen.getTime(), v);
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.cancelColor);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] label;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            label = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** 标签总显示在每列旁边 */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** 框架的 NumberPicker 用自己的分割线 */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** 框架的 NumberPicker 用自己的字号 */
        public Builder setContentSize(int contentSize) {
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

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** 总以对话框显示 */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
