/*
 * Numeric edit text capped at six characters that hands its text to the listener whenever an edit
 * leaves exactly six characters.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 描述:6位数字验证码/密码输入框,输满6位时回调
 */
public class VerificationCodeInput extends AppCompatEditText {
    private static final int LENGTH = 6;
    private Listener mListener;

    public interface Listener {
        void onComplete(String content);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts input past six characters, including text set in code, so the length
        // check below can only ever equal six, never exceed it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        // Letter spacing is measured in ems; 1f adds one em between digits.
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting and retyping the last digit reports again;
                // the null check covers edits made before a listener is set.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }
}
