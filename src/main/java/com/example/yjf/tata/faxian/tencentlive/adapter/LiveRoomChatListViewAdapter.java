/*
 * Shows live-room chat messages in a list, one row per TextChatMsg, filling each row with the
 * sender name and the message text.
 */
package com.example.yjf.tata.faxian.tencentlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.tencentlive.bean.TextChatMsg;

import java.util.List;

public class LiveRoomChatListViewAdapter extends BaseAdapter{

    private List<TextChatMsg> textChatMsgList;
    private Context mContext ;
    public LiveRoomChatListViewAdapter(Context context, List<TextChatMsg> textChatMsgList) {
        this.textChatMsgList = textChatMsgList;
        this.mContext = context;
    }
    @Override
    public int getCount() {
        // The list is read directly, so messages added to it appear once the adapter is notified
        // of the change. The list must not be null.
        return textChatMsgList.size();
    }
    @Override
    public Object getItem(int position) {
        return textChatMsgList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextChatMsg textChatMsg = textChatMsgList.get(position);
        // Each call inflates a new row and ignores convertView, so no text from another message
        // can remain in the row.
        convertView = (LayoutInflater.from(mContext)).inflate(R.layout.zhibo_message_chat_item_layout,null);
        TextView item_name_l =  convertView.findViewById(R.id.item_name_l);
        item_name_l.setText(textChatMsg.getName());
        TextView item_msg_l = (TextView) convertView.findViewById(R.id.item_msg_l);
        item_msg_l.setText(textChatMsg.getMsg());
        return convertView;
    }
}
