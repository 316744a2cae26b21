/*
 * Shows a countdown on a verification-code TextView and keeps the view unclickable until onFinish
 * restores its text and clickability. start() must be called to begin.
 */
package com.example.yjf.tata.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述:获取验证码的倒计时,倒计时期间按钮不能点击
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59400 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
