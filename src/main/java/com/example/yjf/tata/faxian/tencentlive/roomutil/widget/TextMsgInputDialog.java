/*
 * Bottom-anchored dialog with a text field and a send button. Send trims the text, rejects empty
 * input with a toast, hands the text to the listener, then clears the field and closes.
 */
package com.example.yjf.tata.faxian.tencentlive.roomutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;

/**
 * 描述: 直播间发消息的输入框 (贴在屏幕底部), 点发送把文字交给 OnTextSendListener
 */
public class TextMsgInputDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        /**
         * tanmuOpen is always false when this dialog sends.
         */
        void onTextSend(String msg, boolean tanmuOpen);
    }

    public TextMsgInputDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        final EditText etInput = findViewById(R.id.et_input_message);
        TextView tvSend = findViewById(R.id.confirm_btn);
        tvSend.setOnClickListener(v -> {
            // Trimming makes whitespace-only input empty, so it triggers the toast and the dialog
            // stays open.
            String msg = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg, false);
            }
            // The field is cleared and the dialog closed whether or not a listener is set, so the
            // next opening starts empty.
            etInput.setText("");
            dismiss();
        });
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }
}
