/*
 * Sends red packets from the chat screen's "more" panel and checks what the sender, the receiver
 * and the record screen see. setUp creates a second user and passes the first through
 * TestSupport.login. Each test opens ChatActivity through ChatSupport as one user, taps the 红包
 * entry and fills in the send screen it opens. It then reads the messages back from the chat list,
 * either as drawn rows or, via lastData, as the JSON in the last message's custom element.
 * One-to-one chats use FaHongBaoActivity, and groups made with ChatSupport.group use
 * FaHongBaoGroupActivity. openChat logs its user into IM, which keeps that login across tests, so
 * tearDown logs out.
 */
package com.example.yjf.tata.message.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatSupport;
import com.example.yjf.tata.message.hongbao.activity.ChooseZhuanShuPeopleActivity;
import com.example.yjf.tata.message.hongbao.activity.FaHongBaoActivity;
import com.example.yjf.tata.message.hongbao.activity.FaHongBaoGroupActivity;
import com.example.yjf.tata.message.hongbao.activity.HongBaoLingQuActivity;
import com.example.yjf.tata.message.hongbao.activity.HongBaoRecordActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class HongBaoTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private String me;
    private String bei;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // bei exists only in the backend; me also goes through TestSupport.login.
        bei = (String) backend.newUser("13900000032", "小北").get("id");
        me = (String) TestSupport.login(backend, "13900000031", "阿南").get("id");
    }

    @After
    public void tearDown() {
        ChatSupport.imLogout();
    }

    /**
     * Takes the last activity the chat started, checks its class, and builds it from that intent
     * so the chat's extras reach it.
     */
    private static <T extends android.app.Activity> T open(ChatActivity chat, Class<T> type) {
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void sendRedPacket(ChatActivity chat, String money, String greeting) {
        ChatSupport.more(chat, "红包");
        FaHongBaoActivity send = open(chat, FaHongBaoActivity.class);
        ((EditText) send.findViewById(R.id.etHongBaoMoney)).setText(money);
        ((EditText) send.findViewById(R.id.etContent)).setText(greeting);
        send.findViewById(R.id.btFaHongBao).performClick();
        // A finished send screen is the only success signal checked here.
        assertTrue(send.isFinishing());
    }

    /** the peer taps the packet at position, opens it in the popup and sees its claim screen */
    private static HongBaoLingQuActivity openPacket(ChatActivity chat, int position, String greeting) {
        // Taps child 1 of the drawn row; tap also runs the main looper, so the popup appears and
        // the click guard reopens for the next packet.
        ChatSupport.tap(ChatSupport.message(chat, position).getChildAt(1));
        // The application's most recent popup window is taken as this packet's popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(greeting, ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
        // Tapping ll_popup is what starts the claim screen from the chat.
        popup.getContentView().findViewById(R.id.ll_popup).performClick();
        return open(chat, HongBaoLingQuActivity.class);
    }

    /** the claim screen's sender, greeting and amount */
    private static String claim(HongBaoLingQuActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvName)).getText() + " " + ((TextView) screen.findViewById(R.id.tvContent)).getText()
                + " " + ((TextView) screen.findViewById(R.id.tvShuoMing)).getText();
    }

    @Test
    public void redPacketsGoIntoTheChatAndThePeerOpensEachOne() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        // The IM nickname set here is the sender name the receiver later sees on the claim screen.
        ChatSupport.profile("阿南", "http://head.example/an.jpg");
        sendRedPacket(chat, "66.6", "一路顺风");
        // The greeting is left empty, so the chat and the claim screen must show the default
        // greeting instead.
        sendRedPacket(chat, "8.88", "");
        // message turns -1 into count - 1, the newest row, which is the packet with the empty
        // greeting.
        assertTrue(ChatSupport.texts(ChatSupport.message(chat, -1)).contains("恭喜发财，大吉大利"));

        // openChat now logs IM in as bei, whose chat with me holds the two packets at positions 0
        // and 1 in send order.
        ChatActivity hers = ChatSupport.openChat(bei, 1, me, "阿南");
        assertEquals("阿南 一路顺风 66.6元", claim(openPacket(hers, 0, "一路顺风")));
        // The amount gains the 元 suffix, and the empty greeting comes back as the default one.
        assertEquals("阿南 恭喜发财，大吉大利 8.88元", claim(openPacket(hers, 1, "恭喜发财，大吉大利")));

        // openChat last set user_id to bei, and row 1 of this record list must be the second
        // packet received, 8.88 with the default greeting.
        HongBaoRecordActivity record = Robolectric.buildActivity(HongBaoRecordActivity.class).setup().get();
        String row = (String) ((ListView) record.findViewById(R.id.lv_record)).getAdapter().getItem(1);
        assertTrue(row, row.startsWith("收到 ¥8.88  恭喜发财，大吉大利"));
    }

    @Test
    public void theAmountIsNeededAndCappedAt200() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.more(chat, "红包");
        FaHongBaoActivity send = open(chat, FaHongBaoActivity.class);
        EditText money = send.findViewById(R.id.etHongBaoMoney);
        // 250 is over the 200 cap, so the field clears itself and a toast explains before any
        // send.
        money.setText("250");
        assertEquals("红包金额不可以超过200元", ShadowToast.getTextOfLatestToast());
        assertEquals("", money.getText().toString());
        // Pressing send with the now empty amount is refused with a toast.
        ChatSupport.tap(send.findViewById(R.id.btFaHongBao));
        assertEquals("请输入红包金额哦~~~", ShadowToast.getTextOfLatestToast());
        // Neither rejection put a message into the chat.
        assertEquals(0, ChatSupport.chatLayout(chat).getMessageLayout().getAdapter().getCount());
    }

    @Test
    public void anExclusiveGroupRedPacketNamesItsReceiver() {
        String xi = (String) backend.newUser("13900000033", "小西").get("id");
        // me creates the group with bei and xi; all three are also inserted into the backend's
        // group_members.
        String group = ChatSupport.group(backend, "川西自驾群", me, bei, xi);
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        ChatSupport.more(chat, "红包");
        FaHongBaoGroupActivity send = open(chat, FaHongBaoGroupActivity.class);
        ((EditText) send.findViewById(R.id.etHongBaoMoney)).setText("20");
        // rb_zhuanshu needs one named receiver, so sending before picking one is refused.
        send.findViewById(R.id.rb_zhuanshu).performClick();
        ChatSupport.tap(send.findViewById(R.id.btFaHongBao));
        assertEquals("请选择专属领取人员~~~", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.ll_lingquren).performClick();
        // The picker is started for a result, and its reply is handed back below with
        // receiveResult.
        Intent pick = shadowOf(send).getNextStartedActivity();
        ChooseZhuanShuPeopleActivity choose = Robolectric.buildActivity(ChooseZhuanShuPeopleActivity.class, pick).setup().get();
        // settle lets the member list load before it is laid out.
        TestSupport.settle();
        RecyclerView members = choose.findViewById(R.id.recycler_view);
        // RecyclerView creates row views only after measure and layout.
        ChatSupport.layout(members);
        // The three-member group gives two rows, and row 1 is 小西.
        assertEquals(2, members.getAdapter().getItemCount());
        View second = members.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小西", ((TextView) second.findViewById(R.id.tv_item_name)).getText().toString());
        second.performClick();
        // tvRemark confirms the choice and sets the picker's result.
        choose.findViewById(R.id.tvRemark).performClick();
        // Robolectric does not pass results between these activities, so the picker's result code
        // and intent are delivered to the send screen by hand.
        shadowOf(send).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        send.findViewById(R.id.btFaHongBao).performClick();
        assertTrue(send.isFinishing());

        ChatActivity hers = ChatSupport.openChat(xi, 2, group, "川西自驾群");
        // xi's drawn row shows the default greeting, because none was typed.
        String drawn = ChatSupport.texts(ChatSupport.message(hers, 0));
        assertTrue(drawn, drawn.contains("恭喜发财，大吉大利"));
        String data = lastData(hers);
        // The packet's JSON carries the chosen receiver's id under zhuanshu_user_id.
        assertTrue(data, data.contains("\"zhuanshu_user_id\":\"" + xi + "\""));
    }

    @Test
    public void aRandomGroupRedPacketNeedsItsCount() {
        String group = ChatSupport.group(backend, "川西自驾群", me, bei);
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        ChatSupport.more(chat, "红包");
        FaHongBaoGroupActivity send = open(chat, FaHongBaoGroupActivity.class);
        ((EditText) send.findViewById(R.id.etHongBaoMoney)).setText("20");
        // With an amount but no count, the packet is refused with this toast.
        ChatSupport.tap(send.findViewById(R.id.btFaHongBao));
        assertEquals("请输入红包个数哦~~~", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.etHongBaoNumber)).setText("2");
        send.findViewById(R.id.btFaHongBao).performClick();
        // With a count and rb_zhuanshu never tapped, the packet's JSON type is "4".
        assertTrue(lastData(chat).contains("\"type\":\"4\""));
    }

    @Test
    public void aGroupRedPacketStaysInTheGroupWhileAnotherChatIsOpen() {
        String group = ChatSupport.group(backend, "川西自驾群", me, bei);
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        // A one-to-one chat opened later for the same user must not receive the group packet.
        ChatActivity other = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.more(chat, "红包");
        FaHongBaoGroupActivity send = open(chat, FaHongBaoGroupActivity.class);
        ((EditText) send.findViewById(R.id.etHongBaoMoney)).setText("20");
        ((EditText) send.findViewById(R.id.etHongBaoNumber)).setText("2");
        send.findViewById(R.id.btFaHongBao).performClick();
        // The other chat stays empty while the packet lands in the group chat that started the
        // send.
        assertEquals(0, ChatSupport.chatLayout(other).getMessageLayout().getAdapter().getCount());
        assertTrue(lastData(chat).contains("\"type\":\"4\""));
    }

    private static String lastData(ChatActivity chat) {
        ListView list = ChatSupport.chatLayout(chat).getMessageLayout();
        // The last adapter item is the newest message; an empty list would ask for index -1.
        MessageInfo last = (MessageInfo) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // Turns the custom element's bytes into a string with the platform default charset, for
        // substring checks on the JSON.
        return new String(last.getTimMessage().getCustomElem().getData());
    }
}
