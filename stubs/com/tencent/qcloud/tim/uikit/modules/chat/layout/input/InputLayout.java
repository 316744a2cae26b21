/*
 * Stand-in for TUIKit (not served): the chat input, a text field with a send button and a "+" button that opens the
 * panel of added actions.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final LinearLayout mMorePanel;

    public InputLayout(Context context, final ChatLayout chatLayout) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(more);
        bar.addView(send);
        mMorePanel = new LinearLayout(context);
        mMorePanel.setVisibility(GONE);
        addView(bar);
        addView(mMorePanel);
        more.setOnClickListener(v -> mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() > 0) {
                chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
                input.setText("");
            }
        });
    }

    public void addAction(InputMoreActionUnit action) {
        TextView item = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(action.getTitleId());
        item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        item.setOnClickListener(action.getOnClickListener());
        mMorePanel.addView(item);
    }

    /** 语音通话: there is no calling component here, so the panel gets no call entry */
    public void enableAudioCall() {
    }

    /** 视频通话: there is no calling component here, so the panel gets no call entry */
    public void enableVideoCall() {
    }
}
