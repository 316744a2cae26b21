/*
 * A dialog fragment anchored to the bottom of the screen, with one text field and a send button.
 * Each send tap trims the text and hands it to the SendListener, and the dialog closes only when
 * that text is non-empty. The no-argument constructor builds a dialog without a listener, and
 * onCreate dismisses such a dialog at once. onStart sizes the window to full width at the bottom
 * and asks for the soft keyboard.
 */
package com.example.yjf.tata.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.yjf.tata.R;

/**
 * 描述:底部评论输入框 输入内容后点击发送,交给 SendListener 提交评论
 */
public class CommentDialog extends DialogFragment {
    private final String hint;
    /**
     * Null only when the no-argument constructor was used; onCreate dismisses the dialog in that
     * case.
     */
    private final SendListener sendListener;

    public CommentDialog(String hint, SendListener sendListener) {
        this.hint = hint;
        this.sendListener = sendListener;
    }

    /**
     * 系统重建页面(如旋转屏幕)时恢复对话框用; 没有 SendListener, 所以直接关闭
     */
    public CommentDialog() {
        this("", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sendListener == null) {
            // Allowing state loss lets the removal commit even if the host's state is already
            // saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText et_comment = view.findViewById(R.id.et_comment);
        TextView tv_send = view.findViewById(R.id.tv_send);
        et_comment.setHint(hint);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = et_comment.getText().toString().trim();
                // The listener receives even an empty result: "   " trims to "" and is still
                // passed on, but the dialog stays open for more typing.
                sendListener.sendComment(comment);
                if (!comment.isEmpty()) {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //显示在底部并弹出软键盘
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT replaces the default dialog width, so the input bar spans the screen; its
        // height follows the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 发送评论的回调
     */
    public interface SendListener {
        /**
         * Called on every send tap with the trimmed text, which may be empty.
         */
        void sendComment(String comment);
    }
}
