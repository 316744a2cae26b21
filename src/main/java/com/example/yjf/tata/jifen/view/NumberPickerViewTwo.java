/*
 * Builds a [-] number [+] row in code for choosing a purchase quantity. Minus lowers the number
 * only while it is above mMinDefaultNum. Plus raises it only if the new value stays within both
 * inventory and maximum. Typed values over a limit are reset to the smaller limit in
 * afterTextChanged. Limit breaches are reported through OnClickInputListener and text changes are
 * forwarded to OnInputNumberListener. The setters chain and only store values: changing a limit
 * does not re-check the number already shown.
 */
package com.example.yjf.tata.jifen.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述:购买数量选择器 [-] 数量 [+],不能超过库存和最大值,不能低于最小值
 */
public class NumberPickerViewTwo extends LinearLayout {
    private final EditText mEtNum;
    /**
     * Integer.MAX_VALUE here and in mCurrentInventory means no limit until a setter provides one.
     */
    private int mMaxValue = Integer.MAX_VALUE;
    private int mCurrentInventory = Integer.MAX_VALUE;
    /**
     * Floor for the minus button and the initial text; setMinDefaultNum changes only the floor,
     * not the text already shown.
     */
    private int mMinDefaultNum = 1;
    private OnClickInputListener mOnClickInputListener;
    private OnInputNumberListener mOnInputNumberListener;

    /**
     * 描述:超出限制时的提示回调
     */
    public interface OnClickInputListener {
        /** 超过库存 */
        void onWarningForInventory(int inventory);

        /** 低于最小值 */
        void onWarningMinInput(int minValue);

        /** 超过最大值 */
        void onWarningMaxInput(int maxValue);
    }

    /**
     * 描述:数量文字变化的回调
     */
    public interface OnInputNumberListener {
        /**
         * These three are forwarded unchanged from the EditText's TextWatcher, including the calls
         * caused by setNum.
         */
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable editable);
    }

    public NumberPickerViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView subtract = button("-");
        mEtNum = new EditText(context);
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtNum.setGravity(Gravity.CENTER);
        mEtNum.setMinEms(3);
        // Nine digits allow at most 999,999,999, below the int maximum of 2,147,483,647, so
        // parsing typed input cannot overflow.
        mEtNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // Set before the watcher is attached, so the initial text triggers no limit checks or
        // forwarded callbacks.
        mEtNum.setText(String.valueOf(mMinDefaultNum));
        TextView add = button("+");
        addView(subtract);
        addView(mEtNum);
        addView(add);
        subtract.setOnClickListener(v -> {
            // Empty text reads as 0, which is at or below any floor of 0 or more, so tapping minus
            // then warns instead of going negative. Example: floor 1 and text 3 give 2; text 1
            // gives onWarningMinInput(1).
            int num = getNumText();
            if (num <= mMinDefaultNum) {
                if (mOnClickInputListener != null) {
                    mOnClickInputListener.onWarningMinInput(mMinDefaultNum);
                }
            } else {
                setNum(num - 1);
            }
        });
        add.setOnClickListener(v -> {
            int num = getNumText();
            // The value is checked before it is set. Example: inventory 5 and text 5 give
            // warnIfOver(6), which calls onWarningForInventory(5) and leaves 5 in place. Empty
            // text becomes 1.
            if (!warnIfOver(num + 1)) {
                setNum(num + 1);
            }
        });
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnInputNumberListener != null) {
                    mOnInputNumberListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnInputNumberListener != null) {
                    mOnInputNumberListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 手动输入超出限制时改回允许的最大数
                if (warnIfOver(getNumText())) {
                    // setNum re-enters this watcher, but the smaller of the two limits passes both
                    // checks, so it runs only once more. Example: inventory 5, maximum 10, typed
                    // 20 gives the inventory warning and text 5. The forwarded afterTextChanged
                    // then fires for the corrected text inside setNum and once more afterwards.
                    // Empty or below-floor input is not corrected.
                    setNum(Math.min(mMaxValue, mCurrentInventory));
                }
                if (mOnInputNumberListener != null) {
                    mOnInputNumberListener.afterTextChanged(editable);
                }
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        // 36 dp converted to pixels with the screen density, e.g. 108 px at density 3.
        button.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        return button;
    }

    /**
     * 描述:num超过库存或最大值时提示,返回是否超过
     */
    private boolean warnIfOver(int num) {
        // Inventory is checked first, so when both limits are exceeded only the inventory warning
        // fires.
        if (num > mCurrentInventory) {
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onWarningForInventory(mCurrentInventory);
            }
            return true;
        }
        if (num > mMaxValue) {
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onWarningMaxInput(mMaxValue);
            }
            return true;
        }
        return false;
    }

    private void setNum(int num) {
        mEtNum.setText(String.valueOf(num));
        // Moves the caret to the end so further typing appends after the number.
        mEtNum.setSelection(mEtNum.length());
    }

    /**
     * 描述:当前数量,没有输入时为0
     */
    public int getNumText() {
        String text = mEtNum.getText().toString().trim();
        // Trimmed text is parsed; empty text yields 0 rather than an exception.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    public NumberPickerViewTwo setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public NumberPickerViewTwo setCurrentInventory(int currentInventory) {
        mCurrentInventory = currentInventory;
        return this;
    }

    public NumberPickerViewTwo setMinDefaultNum(int minDefaultNum) {
        mMinDefaultNum = minDefaultNum;
        return this;
    }

    public NumberPickerViewTwo setCurrentNum(int currentNum) {
        // Goes through setNum, so the watcher checks the value against the current limits and may
        // replace it.
        setNum(currentNum);
        return this;
    }

    public NumberPickerViewTwo setmOnClickInputListener(OnClickInputListener onClickInputListener) {
        mOnClickInputListener = onClickInputListener;
        return this;
    }

    public void setOnInputNumberListener(OnInputNumberListener onInputNumberListener) {
        mOnInputNumberListener = onInputNumberListener;
    }
}
