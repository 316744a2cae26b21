/*
 * Builds custom chat messages and customizes the chat screen. Four static senders each fill a
 * MessageHelperBean with payload fields and the stored user id, serialize it with Gson into a
 * custom message, and send it through one static ChatLayout. customizeChatLayout must be called
 * first. It sets that static layout and keeps it pointed at the layout that is attached, focused
 * or last used, turns on audio and video calls, and adds red packet and location actions to the
 * more panel. On display, CustomMessageDraw parses each custom message's JSON and hands those that
 * carry a type to CustomHelloTIMUIController.
 */
package com.example.yjf.tata.message.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.hongbao.activity.FaHongBaoActivity;
import com.example.yjf.tata.message.hongbao.activity.FaHongBaoGroupActivity;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayoutHelper {

    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    /**
     * Used to start the more-panel activities and cast to Activity when drawing, so custom
     * messages only render when the helper was built with an Activity.
     */
    private Context mContext;
    /**
     * Static and set by customizeChatLayout, again when that layout's window gets the focus or its
     * more-panel action is tapped, and cleared when it leaves its window. All static send methods
     * post to this layout, and they need that call first or layout is null.
     */
    private static ChatLayout layout;
    protected List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();

    public ChatLayoutHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 通过类型发送定制化消息红包
     * //拆开红包（是否抢过）空，抢完（抢了没有，没有抢）
     *
     * @param title 信息
     * @param type  0,地图  1，红包  2，群收款  3，群退款
     */
    public static void sendHongBao(String title, String content, String type,
                                   String zhuanshu_user_id) {
        // The caller's type travels in the JSON and is what CustomMessageDraw checks before
        // drawing; isClick starts false and the sender is the user id stored in preferences.
        Gson gson = new Gson();
        MessageHelperBean messageHelperBean = new MessageHelperBean();
        messageHelperBean.type =type;
        messageHelperBean.title = title;
        messageHelperBean.content = content;
        messageHelperBean.isClick=false;
        messageHelperBean.send_user_id = PrefUtils.getParameter("user_id");
        messageHelperBean.zhuanshu_user_id = zhuanshu_user_id;
        // The JSON becomes the custom element's data, passed together with a fixed label for this
        // message kind.
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(messageHelperBean), "红包");

        // Only the red packet sender marks the message as not read by the peer.
        info.setPeerRead(false);
        layout.sendMessage(info, false);
    }
    /**
     * 通过类型发送定制化消息群收款
     * （收款金额，收款原因，每人收款）
     *
     * @param type       0,地图  1，红包  2，群收款  3，群退款
     * @param order_number 订单号
     * @param avgMoney    每个人实际付款
     */
    public static void qunShouKuan(String billName, String type,
                                   String order_number, String content,
                                   String avgMoney) {
        // Carries the bill name, order number, note and per-person amount, but no title.
        Gson gson = new Gson();
        MessageHelperBean messageHelperBean = new MessageHelperBean();
        messageHelperBean.type =type;
        messageHelperBean.billName = billName;
        messageHelperBean.order_number = order_number;
        messageHelperBean.content = content;
        messageHelperBean.avgMoney = avgMoney;
        messageHelperBean.isClick=false;
        messageHelperBean.send_user_id = PrefUtils.getParameter("user_id");
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(messageHelperBean), "群收款");

        layout.sendMessage(info, false);
    }
    /**
     * 通过类型发送定制化消息群退款
     *
     * @param billName 金额
     * @param type   0,地图  1，红包  2，群收款  3，群退款
     * @param order_number 订单号
     * @param content 说明
     */
    public static void qunTuiKuan( String billName, String type,String order_number,
                                   String content) {
        // Same shape as qunShouKuan without avgMoney.
        Gson gson = new Gson();
        MessageHelperBean messageHelperBean = new MessageHelperBean();
        messageHelperBean.type =type;
        messageHelperBean.billName = billName;
        messageHelperBean.order_number = order_number;
        messageHelperBean.content = content;
        messageHelperBean.isClick=false;
        messageHelperBean.send_user_id = PrefUtils.getParameter("user_id");
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(messageHelperBean), "群退款");

        layout.sendMessage(info, false);
    }

    /**
     * 发送定制化位置消息（类型 0）
     */
    public static void senLocation(String title, String latitude,
                                   String longitude, String address) {
        Gson gson = new Gson();
        MessageHelperBean messageHelperBean = new MessageHelperBean();
        // Unlike the other senders, the type is fixed to 0 rather than taken from the caller, and
        // isClick is not set here.
        messageHelperBean.type = "0";
        messageHelperBean.title=title;
        messageHelperBean.latitude = latitude;
        messageHelperBean.longitude=longitude;
        messageHelperBean.address=address;
        messageHelperBean.send_user_id = PrefUtils.getParameter("user_id");
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(messageHelperBean), "位置信息");

        layout.sendMessage(info, false);
    }

    /**
     * MessageLayout中可以针对自定义消息类型做一些定制化操作
     *
     * @param layout
     */
    public void customizeChatLayout(final ChatLayout layout) {
        // Assigns the static field through the instance; the listeners below then move it between
        // layouts.
        this.layout = layout;
        // Attaching claims the static for this layout. Detaching clears it only if no other layout
        // took it over meanwhile, so one chat screen leaving does not null out another screen's
        // layout.
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ChatLayoutHelper.layout = layout;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (ChatLayoutHelper.layout == layout) {
                    ChatLayoutHelper.layout = null;
                }
            }
        });
        // Getting window focus back, such as after a launched activity closes, makes this layout
        // the send target again.
        layout.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    ChatLayoutHelper.layout = layout;
                }
            }
        });
        // Every custom message shown in this layout is rendered by CustomMessageDraw.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());
        InputLayout inputLayout = layout.getInputLayout();
         inputLayout.enableAudioCall();
         inputLayout.enableVideoCall();

        //更多面板中增加自定义演示
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.drawable.custom);
        action.setTitleId(R.string.hongbao);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before launching, so messages sent from the started activity go to the
                // layout whose button was tapped.
                ChatLayoutHelper.layout = layout;

                ChatInfo currentChatInfo = layout.getChatManager().getCurrentChatInfo();

                // 1 opens the one-to-one red packet screen with no extras; 2 opens the group
                // screen with the group id, or shows a toast if that id is empty; any other type
                // does nothing.
                int chatType = currentChatInfo.getType();
                if (chatType == 1) {
                    LogUtil.e("聊天页面", "发一对一红包");
                    //一对一聊天
                    Intent intent = new Intent(App.context, FaHongBaoActivity.class);
                    mContext.startActivity(intent);

                }
                else if (chatType == 2) {
                    LogUtil.e("聊天页面", "群聊");
                    //群聊
                    String group_id = layout.getChatManager().getCurrentChatInfo().getId();
                    Intent intent = new Intent(App.context, FaHongBaoGroupActivity.class);

                    if (!TextUtils.isEmpty(group_id)) {
                        intent.putExtra("id", group_id);
                        mContext.startActivity(intent);
                    }
                    else {
                        ToastUtil.toastShortMessage("群不存在");
                    }
                }
            }
        });

        // Actions appear in add order: red packet, then location.
        inputLayout.addAction(action);

        //更多面板中增加自定义演示
        InputMoreActionUnit action2 = new InputMoreActionUnit();
        action2.setIconResId(R.drawable.custom);
        action2.setTitleId(R.string.location);
        action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the red packet action, a location sent from the picker goes to this
                // layout.
                ChatLayoutHelper.layout = layout;
                Intent intent = new Intent(App.context, LocationMessageChooseActivity.class);
               mContext.startActivity(intent);
            }
        });
        inputLayout.addAction(action2);


    }




    /**
     * Input fragment with two buttons; both show a toast, and the second returns early when no
     * chat layout is attached.
     */
    public static class CustomInputFragment extends BaseInputFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button testSendBtn1 = view.findViewById(R.id.test_send_message_btn1);
            testSendBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    CustomInputFragment.this.getChatLayout();
                }
            });
            Button testSendBtn2 = view.findViewById(R.id.test_send_message_btn2);
            testSendBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    ChatLayout chatLayout = CustomInputFragment.this.getChatLayout();

                    if (chatLayout == null) return;
                    new Gson();

                }
            });
            return view;
        }
    }

    /**
     * Inner class so it can use mContext when handing a message to the controller.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo msgInfo) {
            // 自定义消息渲染时会回调此接口

            if (msgInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = msgInfo.getTimMessage().getCustomElem();
            MessageHelperBean data = null;
            try {
                // The element bytes become a String with the platform default charset before Gson
                // parses them into the bean.
                data = new Gson().fromJson(new String(elem.getData()), MessageHelperBean.class);
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
            }
            if (data == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(elem.getData()));
                return;
            }

            // Any non-empty type is passed on whole, and the controller decides how to draw it; a
            // missing or empty type only logs the version field.
            if (!TextUtils.isEmpty(data.type) ) {
                CustomHelloTIMUIController.onDraw(parent, msgInfo, (Activity) mContext);
            }
            else {
                DemoLog.w(TAG, "unsupported version: " + data.version);
            }
        }
    }

    public interface OnSendLoactionClickListener {
        void onItemClick(ChatLayout chatLayout);
    }
}
