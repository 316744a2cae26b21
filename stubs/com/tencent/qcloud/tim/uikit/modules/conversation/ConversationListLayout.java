/*
 * Stand-in for TUIKit (not served): the list of the login user's conversations, a plain ListView: name, unread
 * count, time and last message of each. It reloads from the IM stand-in when shown and when messages come.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A ListView that builds a new row view on every getView call and never reuses convertView, unlike
 * TUIKit's list, which is a RecyclerView. The click and long-click listeners get the
 * ConversationInfo at the tapped position, and a long click always counts as handled. The rows are
 * rebuilt from the IM manager whenever the window becomes visible and whenever a new message
 * arrives while the list is attached.
 */
public class ConversationListLayout extends ListView {
    private final List<ConversationInfo> mData = new ArrayList<>();
    private int mTopTextSize = 16;
    private int mBottomTextSize = 13;
    private int mDateTextSize = 11;
    private boolean mUnreadDotDisabled;
    private final V2TIMAdvancedMsgListener mListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            refresh();
        }
    };
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ConversationInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return itemView(getItem(position));
        }
    };

    public ConversationListLayout(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public void refresh() {
        mData.clear();
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            mData.add(new ConversationInfo(conversation));
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(view, position, mData.get(position)));
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            listener.OnItemLongClick(view, position, mData.get(position));
            return true;
        });
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
    }

    /** the rows here draw no avatar */
    public void setItemAvatarRadius(int radius) {
    }

    public void disableItemUnreadDot(boolean flag) {
        mUnreadDotDisabled = flag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    private View itemView(ConversationInfo info) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(padding, padding, padding, padding);
        LinearLayout top = new LinearLayout(getContext());
        MessageInfo last = info.getLastMessage();
        top.addView(text(info.getTitle(), mTopTextSize, Color.BLACK), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (!mUnreadDotDisabled && info.getUnRead() > 0) {
            top.addView(text(" " + info.getUnRead() + " ", mDateTextSize, Color.RED));
        }
        if (last != null) {
            String date = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getTimMessage().getTimestamp() * 1000));
            top.addView(text(date, mDateTextSize, Color.GRAY));
        }
        item.addView(top);
        item.addView(text(last == null ? "" : last.getExtra(), mBottomTextSize, Color.GRAY));
        return item;
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }
}
