/*
 * Shows the message centre: four buttons open the system, activity, footprint and comment message
 * pages, and the chat SDK's conversation list appears below them. Tapping a conversation turns its
 * ConversationInfo into a ChatInfo and opens ChatActivity with it under the chatInfo key, the same
 * key that ChatActivity reads back. ConversationLayoutHelper customises the list before
 * initDefault sets it up.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.helper.ConversationLayoutHelper;
import com.example.yjf.tata.shouye.activity.RemarkActivity;
import com.example.yjf.tata.shouye.activity.SportMessageActivity;
import com.example.yjf.tata.shouye.activity.SysMessActivity;
import com.example.yjf.tata.shouye.activity.ZuJiMessageActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * 描述:消息中心 系统消息/活动消息/足迹消息/评论 入口 + 会话列表(点击进入聊天)
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_sys_mess;
    private TextView tv_sport_mess;
    private TextView tv_zuji_mess;
    private TextView tv_remark_mess;
    /**
     * Chat SDK layout holding the conversation list whose rows open ChatActivity.
     */
    private ConversationLayout conversationLayout;

    @Override
    protected int initContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_sys_mess = view.findViewById(R.id.tv_sys_mess);
        tv_sport_mess = view.findViewById(R.id.tv_sport_mess);
        tv_zuji_mess = view.findViewById(R.id.tv_zuji_mess);
        tv_remark_mess = view.findViewById(R.id.tv_remark_mess);
        conversationLayout = view.findViewById(R.id.conversation_layout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_sys_mess.setOnClickListener(this);
        tv_sport_mess.setOnClickListener(this);
        tv_zuji_mess.setOnClickListener(this);
        tv_remark_mess.setOnClickListener(this);
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                ChatInfo chatInfo = new ChatInfo();
                // The type decides which extras ChatActivity adds: a group row gets the group
                // receive and refund actions, and any other row gets the chat-settings link.
                chatInfo.setType(messageInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
                // The conversation id becomes the chat id that ChatActivity later passes on to the
                // settings and payment pages.
                chatInfo.setId(messageInfo.getId());
                // The row title becomes the name shown in ChatActivity's title bar.
                chatInfo.setChatName(messageInfo.getTitle());
                Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("消息");
        // The helper customises the layout first and initDefault runs second; keep this order when
        // adding setup steps.
        ConversationLayoutHelper.customizeConversation(conversationLayout);
        conversationLayout.initDefault();
    }

    @Override
    public void onClick(View v) {
        // Each button opens its page through openActivity with no extras; the back row only
        // finishes this page.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_sys_mess:
                openActivity(SysMessActivity.class);
                break;
            case R.id.tv_sport_mess:
                openActivity(SportMessageActivity.class);
                break;
            case R.id.tv_zuji_mess:
                openActivity(ZuJiMessageActivity.class);
                break;
            case R.id.tv_remark_mess:
                openActivity(RemarkActivity.class);
                break;
        }
    }
}
