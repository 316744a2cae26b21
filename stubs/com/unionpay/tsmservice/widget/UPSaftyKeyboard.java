/*
 * Stand-in for the UnionPay SDK's UPSaftyKeyboard (not served): the outer class of the first commit's
 * UPSaftyKeyboard$1, with only the fields and the static accessor that file uses. It must hold no anonymous or
 * local class, since javac would name one UPSaftyKeyboard$1 too.
 */
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {
    OnEditorListener editorChangedListener;
    int editorValue;
    OnShowListener showListener;
    OnHideListener hideListener;

    public interface OnEditorListener {
        void onEditorChanged(int value);
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    /** 键盘隐藏后的收尾; 替身没有键盘视图, 无事可做 */
    static void access$9600(UPSaftyKeyboard keyboard) {
    }
}
