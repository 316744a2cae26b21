/*
 * Shows one single or group conversation under this page's own title bar, using the ChatInfo
 * passed in the chatInfo extra. initData sets up the chat layout and adds actions to its
 * more-panel: group receive and refund actions for group chats, a chat-settings link for single
 * chats, and the payment-password action for both. The settings page is opened for a result, so
 * this page can close itself when that page replies with the agreed code. BaseActivity here is the
 * imported base-package class, because a single-type import takes precedence over the same-named
 * class in this package.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.qunshou_tui.ForgivePwdActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupGiveBackMoeyActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

/**
 * 描述:聊天页面 单聊或群聊 extra chatInfo(ChatInfo)
 * 单聊右上角进入聊天设置(备注/举报/拉黑) 群聊的更多面板里有群收款和群退款
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tvRemark;
    private ChatLayout chatLayout;
    private ChatInfo chatInfo;

    @Override
    protected int initContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);
        chatLayout = view.findViewById(R.id.chat_layout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extra must be present: it is dereferenced with no null check, so opening this page
        // without it fails at once.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        tv_common_title.setText(chatInfo.getChatName());
        // 标题在本页标题栏显示
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.setChatInfo(chatInfo);
        new ChatLayoutHelper(this).customizeChatLayout(chatLayout);

        if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            addAction(R.string.qun_shoukuan, GroupReceiveMoneyActivity.class);
            addAction(R.string.qun_tuikuan, GroupGiveBackMoeyActivity.class);
        } else {
            tvRemark.setText("聊天设置");
            tvRemark.setVisibility(View.VISIBLE);
        }
        // Added for both chat types, after the type-specific actions.
        addAction(R.string.zhifu_mima, ForgivePwdActivity.class);
    }

    /**
     * 更多面板中增加一项 打开的页面带上群id
     */
    private void addAction(int titleId, final Class<?> clazz) {
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.drawable.custom);
        action.setTitleId(titleId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, clazz);
                // Passes the conversation id from ChatInfo, which is a group id only in group
                // chats; in a single chat the payment-password action receives that chat's id
                // instead.
                intent.putExtra("id", chatInfo.getId());
                startActivity(intent);
            }
        });
        chatLayout.getInputLayout().addAction(action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("id", chatInfo.getId());
                intent.putExtra("chatName", chatInfo.getChatName());
                // Request code 1 ties the reply to the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拉黑后不再聊天
        if (requestCode == 1 && resultCode == 123321) {
            finish();
        }
    }
}
