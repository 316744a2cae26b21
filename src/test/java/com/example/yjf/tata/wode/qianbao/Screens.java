package com.example.yjf.tata.wode.qianbao;

import android.app.Dialog;

import com.example.yjf.tata.TestSupport;

import org.robolectric.shadows.ShadowDialog;

/** 钱包和订单测试用: 对话框 */
public final class Screens {
    private Screens() {
    }

    /** clicks the view of the latest dialog (its 确认 button) and waits for the answer */
    public static void confirm(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        TestSupport.settle();
    }
}
