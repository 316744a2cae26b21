/*
 * Builds a themed confirmation AlertDialog. Builder takes every setting in its constructor,
 * builder() turns them into an AlertDialog.Builder under R.style.Dialog, and create() builds the
 * dialog and applies the outside-touch rule. The caller still has to show the dialog.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;

/**
 * 描述:确认对话框
 */
public class DialogUtils {

    /**
     * The fields are protected and final so that subclasses can read them when they extend
     * builder().
     */
    public static class Builder {
        protected final Context context;
        protected final boolean cancelable;
        protected final boolean cancelOutside;
        protected final String message;
        protected final String positiveText;
        protected final DialogInterface.OnClickListener positiveListener;
        protected final String negativeText;
        protected final DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, boolean cancelable, boolean cancelOutside, String message,
                       String positiveText, DialogInterface.OnClickListener positiveListener,
                       String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.context = context;
            this.cancelable = cancelable;
            this.cancelOutside = cancelOutside;
            this.message = message;
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
        }

        /**
         * A subclass can override this to add content or buttons before create() builds the
         * dialog.
         */
        protected AlertDialog.Builder builder() {
            return new AlertDialog.Builder(context, R.style.Dialog)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener);
        }

        public AlertDialog create() {
            AlertDialog dialog = builder().create();
            // Cancelling on an outside touch is set on the dialog, not on the builder, so it is
            // applied after create().
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
