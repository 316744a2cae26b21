/*
 * Shows the user's conversation list and reacts to taps on it. A tap opens a chat screen built
 * from the tapped conversation, and a long press opens a popup menu of pin/unpin and delete
 * actions next to that row. The menu actions are built once in onCreate into a shared list. Each
 * popup reuses that list, relabels the pin entry to match the conversation, and closes after a
 * choice or after ten seconds.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    private LinearLayout ll_all;
    private ConversationLayout mConversationLayout;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    private PopupWindow mConversationPopWindow;
    /**
     * Shared by every popup: filled once by initPopMenuAction, then its entries are relabeled in
     * place and read by index when a menu row is clicked.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_list_activity);

        ll_all=(LinearLayout)findViewById(R.id.ll_all);
        mConversationLayout = findViewById(R.id.conversation_layout);
        // initDefault runs before getConversationList is used to attach the tap and long-press
        // listeners below.
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                //点击事件
                startChatActivity(messageInfo);
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                //长按事件
                startPopShow(view, position, messageInfo);
            }
        });
        // Fills the menu list; until this runs the list is empty and showItemPopMenu returns
        // without showing anything.
        initPopMenuAction();
    }

    /**
     * 开启 pop
     *
     * @param view
     * @param messageInfo
     */
    private void startPopShow(final View view, final int position, final ConversationInfo messageInfo) {
        // Anchors the menu at the row's left edge and vertical middle; a row at y 300 with height
        // 120 gives y 360. Both values are truncated to int when the popup is placed.
        showItemPopMenu(position, messageInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void showItemPopMenu(final int index, final ConversationInfo conversationInfo, float x, float y) {
        // With no actions there is nothing to show, so no popup is created.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View pop = inflater.inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = pop.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row index is the list index, because the adapter is given this same
                // list below.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        // Entries are renamed in place and keep their label across popups, so both directions are
        // needed: after a pinned conversation the entry reads as unpin, and for an unpinned one it
        // must be turned back.
        for (int i = 0; i < mConversationPopActions.size(); ++i) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversationInfo.isTop()) {
                // Matches on the label text, so these two labels must stay identical to the one
                // set in initPopMenuAction; any other label is left unchanged.
                if (action.getActionName().equals("置顶聊天")) {
                    action.setActionName("取消置顶");
                }
            } else {
                if (action.getActionName().equals("取消置顶")) {
                    action.setActionName("置顶聊天");
                }
            }
        }
        // A fresh adapter is made for each popup and fed the shared action list.
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // Stored in a field so both the menu row click handler and the timer below can dismiss it.
        mConversationPopWindow = PopWindowUtil.popupWindow(pop, ll_all, (int) x, (int) y);
        //十秒消失
        ll_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations map to the group chat type, everything else to one-to-one.
        chatInfo.setType(conversationInfo.isGroup()? V2TIMConversation.V2TIM_GROUP: V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        // The chat screen receives the ChatInfo under the key chatInfo.
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * pop 列表
     */
    private void initPopMenuAction() {
        // Add order sets menu order: pin first, delete second.
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("置顶聊天");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // data is the conversation that showItemPopMenu passes along, and position is the
                // long-pressed row's index.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        actions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName("删除聊天");
        actions.add(action);
        // Clearing first keeps a repeated call from doubling the entries.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(actions);
    }


}
