/*
 * Stand-in for TUIKit (not served): the list of a chat's messages, a plain ListView. Own messages sit on the right,
 * the others' on the left under the sender's name; custom messages are drawn by the custom draw listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that builds a new row view on every getView call and never reuses convertView, unlike
 * TUIKit's MessageLayout, which is a RecyclerView. Rows change only through addMessage, and
 * setting the draw listener redraws the rows already shown.
 */
public class MessageLayout extends ListView {
    private final List<MessageInfo> mData = new ArrayList<>();
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new MessageView(getItem(position));
        }
    };

    public MessageLayout(Context context) {
        super(context);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(mAdapter);
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void addMessage(MessageInfo info) {
        mData.add(info);
        mAdapter.notifyDataSetChanged();
    }

    private class MessageView extends LinearLayout implements ICustomMessageViewGroup {
        MessageView(MessageInfo info) {
            super(MessageLayout.this.getContext());
            V2TIMMessage message = info.getTimMessage();
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            setOrientation(VERTICAL);
            setPadding(padding, padding, padding, padding);
            setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            if (!message.isSelf()) {
                addText(message.getNickName() == null ? message.getSender() : message.getNickName(), 12);
            }
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, info);
            } else {
                addText(info.getExtra(), 16);
            }
        }

        private void addText(String text, int sizeSp) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(sizeSp);
            addView(view);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }
}
