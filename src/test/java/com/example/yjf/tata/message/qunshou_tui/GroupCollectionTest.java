/*
 * Drives the group collection and group refund flows end to end under Robolectric, starting from
 * the group chat's "more" menu and checking both the screens and the rows the fake backend stores.
 * Robolectric does not launch started activities, so each screen a tap starts is taken from the
 * caller's started-activity queue and built with that same intent. Where a screen returns a
 * result, the result is handed back to the caller by hand. TestSupport.settle runs after each step
 * that reaches the backend and before its effects are asserted. The chat login and PayService's
 * paid flag are shared state and are reset after every test.
 */
package com.example.yjf.tata.message.qunshou_tui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatSupport;
import com.example.yjf.tata.pay.AppPay;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

import backend.Backend;
import billing.PayService;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class GroupCollectionTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private String me;
    private String bei;
    private String xi;
    private String group;

    /**
     * Two members are created with newUser and the third is logged in as the current user, so me
     * is the promoter. The group holds all three, which is why choosing everyone later yields two
     * payers.
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        bei = (String) backend.newUser("13900000042", "小北").get("id");
        xi = (String) backend.newUser("13900000043", "小西").get("id");
        me = (String) TestSupport.login(backend, "13900000041", "阿南").get("id");
        group = ChatSupport.group(backend, "川西自驾群", me, bei, xi);
    }

    /**
     * PayService.setPaid is a static call, so a test that set it to true would otherwise leave
     * later tests paying.
     */
    @After
    public void tearDown() {
        ChatSupport.imLogout();
        PayService.setPaid(false);
    }

    /**
     * Fails unless the next started activity is of the given type, then builds and fully sets up
     * that screen from the same intent. Each call consumes one entry of the caller's
     * started-activity queue.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** a click on from's view starts the screen; it is filled in and its result handed back */
    private static <T extends Activity> T pickFor(Activity from, View click, Class<T> type, Consumer<T> fill) {
        ChatSupport.tap(click);
        // Unlike next, there is no type check here: the screen is built from whatever intent the
        // tap started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        fill.accept(screen);
        // Passes the screen's result code and data to the caller as if it had returned. The
        // caller's chosen-member text, asserted afterwards, depends on this delivery.
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** on the per-person screen: bei owes 30, xi 50 */
    private static void amounts(AnRenTianJiErActivity screen) {
        // Row 0 belongs to bei, as the later check that bei owes 30.00 shows. The two amounts
        // total 80.00, the figure the details and refund screens assert.
        ViewGroup members = screen.findViewById(R.id.ll_members);
        ((EditText) members.getChildAt(0).findViewById(R.id.et_money)).setText("30");
        ((EditText) members.getChildAt(1).findViewById(R.id.et_money)).setText("50");
        // Confirms the amounts before pickFor reads the screen's result.
        ChatSupport.tap(screen.findViewById(R.id.tvRemark));
    }

    private static String lastMessage(ChatActivity chat) {
        return ChatSupport.texts(ChatSupport.message(chat, -1));
    }

    /**
     * The total of 90 is split evenly over the two chosen members, 90 / 2 = 45.00 each, which is
     * what xi's member row and bei's card show. Sending before anyone is chosen must first be
     * refused with a toast.
     */
    @Test
    public void anEvenSplitIsCollectedFromTheChosenMembers() {
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        ChatSupport.more(chat, "群收款");
        GroupReceiveMoneyActivity receive = next(chat, GroupReceiveMoneyActivity.class);
        ((EditText) receive.findViewById(R.id.et_total_money)).setText("90");
        ChatSupport.tap(receive.findViewById(R.id.btFaHongBao));
        TestSupport.settle();
        assertEquals("您还没有选择要收款的人", ShadowToast.getTextOfLatestToast());

        pickFor(receive, receive.findViewById(R.id.ll_choosed_member), ChooseCanYuRenActivity.class, choose -> {
            // Choosing everyone gives two chosen members, because the promoter is not among the
            // payers.
            ChatSupport.tap(choose.findViewById(R.id.cb_quanxuan));
            ChatSupport.tap(choose.findViewById(R.id.tvRemark));
        });
        assertEquals("已选2人", ((TextView) receive.findViewById(R.id.tv_choosed_num)).getText().toString());
        ChatSupport.tap(receive.findViewById(R.id.btFaHongBao));
        TestSupport.settle();
        assertEquals("群收款发送成功", ShadowToast.getTextOfLatestToast());
        // The bill row is looked up by group id, and its type is stored as the string "1" for this
        // even split.
        Map<String, Object> bill = backend.store.find("collections", "group_id", group);
        assertEquals("1", bill.get("type"));
        assertEquals("45.00", backend.store.find("collect_members", "user_id", xi).get("person_price"));
        assertTrue(lastMessage(chat).contains("你发起了一笔群收款"));
        // bei opens his own view of the group. Message 0 there is the collection card, and its pay
        // line is trimmed before comparing.
        assertEquals("你需支付45.00元", ChatSupport.texts(ChatSupport.message(ChatSupport.openChat(bei, 2, group, ""), 0)
                .findViewById(R.id.tv_pay_message)).trim());
    }

    /**
     * Recreates a private chat opening over the group chat and closing again, then checks that the
     * collection message still lands in the group chat.
     */
    @Test
    public void aCollectionAfterAnotherChatWasClosedGoesIntoTheGroup() {
        ActivityController<ChatActivity> chat = chatScreen(2, group, "川西自驾群");
        // a chat with bei opens over the group (as a message notification opens it) and is closed again
        ActivityController<ChatActivity> other = chatScreen(1, bei, "小北");
        // These calls follow Android's order when the top activity finishes: the screen below
        // resumes and regains focus before the top one is stopped and destroyed.
        chat.pause();
        other.pause();
        chat.resume().windowFocusChanged(true);
        other.stop().destroy();

        ChatSupport.more(chat.get(), "群收款");
        GroupReceiveMoneyActivity receive = next(chat.get(), GroupReceiveMoneyActivity.class);
        ((EditText) receive.findViewById(R.id.et_total_money)).setText("90");
        pickFor(receive, receive.findViewById(R.id.ll_choosed_member), ChooseCanYuRenActivity.class, choose -> {
            ChatSupport.tap(choose.findViewById(R.id.cb_quanxuan));
            ChatSupport.tap(choose.findViewById(R.id.tvRemark));
        });
        ChatSupport.tap(receive.findViewById(R.id.btFaHongBao));
        TestSupport.settle();
        assertTrue(lastMessage(chat.get()).contains("你发起了一笔群收款"));
    }

    /**
     * Builds a ChatActivity directly from a ChatInfo in the "chatInfo" extra and keeps the
     * controller, so the test can drive the lifecycle. This class passes type 2 for the group and
     * 1 for a private chat.
     */
    private static ActivityController<ChatActivity> chatScreen(int type, String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** the per-person collection, as the promoter sends it; its order number */
    private String collectPerPerson() {
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        ChatSupport.more(chat, "群收款");
        GroupReceiveMoneyActivity receive = next(chat, GroupReceiveMoneyActivity.class);
        // Switches the receive screen to per-person mode. That mode's page lives in
        // anRenShouFragment and has its own member picker and send button.
        ChatSupport.tap(receive.findViewById(R.id.tv_change_to_anren));
        TestSupport.settle();
        View page = receive.anRenShouFragment.getView();
        pickFor(receive, page.findViewById(R.id.ll_choose_member), AnRenTianJiErActivity.class, GroupCollectionTest::amounts);
        assertEquals("共向2人收取", ((TextView) page.findViewById(R.id.people_num)).getText().toString());
        ((EditText) page.findViewById(R.id.etContent)).setText("油费");
        // The note entered above becomes the bill name shown on the card and on the details
        // screen.
        ChatSupport.tap(page.findViewById(R.id.btFaHongBao));
        TestSupport.settle();
        // A successful send finishes the receive screen.
        assertTrue(receive.isFinishing());
        assertTrue(lastMessage(chat).contains("油费"));
        // Returns the order number, so tests can open the details screen or match the pay screen's
        // extra.
        return (String) backend.store.find("collections", "group_id", group).get("order_number");
    }

    /**
     * With the per-person bill, bei sees only his 30.00 of the 80.00 total, and both payers are
     * still unpaid. Paying opens AppPay with type "1" and the collection's order number. The paid
     * flag stays false, so the attempt stays unfinished and the order keeps pay_status "0".
     */
    @Test
    public void aMemberSeesHisShareAndPaysThroughAppPay() {
        String order = collectPerPerson();
        ChatActivity his = ChatSupport.openChat(bei, 2, group, "川西自驾群");
        // Child 1 of the first message is the card that is tapped.
        View card = ChatSupport.message(his, 0).getChildAt(1);
        assertTrue(ChatSupport.texts(card).contains("你需支付30.00元"));
        ChatSupport.tap(card);
        GroupReceiveMoneyDetailsActivity details = next(his, GroupReceiveMoneyDetailsActivity.class);
        TestSupport.settle();
        assertEquals("\"油费\"共80.00元", ((TextView) details.findViewById(R.id.tv_bill_name)).getText().toString());
        // The details screen uses the full-width yuan sign and the pay screen the narrow one, so
        // each assertion uses its own character.
        assertEquals("￥30.00", ((TextView) details.findViewById(R.id.tv_need_pay_money)).getText().toString());
        assertEquals("2人未支付", ((TextView) details.findViewById(R.id.wait_pay)).getText().toString());

        ChatSupport.tap(details.findViewById(R.id.btn_now_pay));
        AppPay pay = next(details, AppPay.class);
        assertEquals("1", pay.getIntent().getStringExtra("type"));
        assertEquals(order, pay.getIntent().getStringExtra("order_number"));
        TestSupport.settle();
        assertEquals("¥30.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        ChatSupport.tap(pay.findViewById(R.id.tv_pay));
        assertEquals("支付未完成", ((TextView) pay.findViewById(R.id.tv_pay_state)).getText().toString());
        assertEquals("0", backend.store.find("orders", "user_id", bei).get("pay_status"));
    }

    /**
     * The promoter opens the details by order number and has no pay button. Stopping goes through
     * the overflow menu and a confirm dialog, after which the collection row holds order_status
     * "3" and the stopped mark is shown.
     */
    @Test
    public void thePromoterStopsTheCollection() {
        String order = collectPerPerson();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupReceiveMoneyDetailsActivity.class).putExtra("order_number", order);
        GroupReceiveMoneyDetailsActivity details = Robolectric.buildActivity(GroupReceiveMoneyDetailsActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals(View.GONE, details.findViewById(R.id.btn_now_pay).getVisibility());
        ChatSupport.tap(details.findViewById(R.id.iv_caidan));
        // The menu is a PopupWindow, so it is found through the application's shadow rather than
        // through the activity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChatSupport.tap(menu.getContentView().findViewById(R.id.tv_stop_receive));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("已停止收款", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_stop).getVisibility());
        assertEquals("3", backend.store.find("collections", "order_number", order).get("order_status"));
    }

    /**
     * A refund must be paid by the promoter before it is announced. A cancelled pay result leaves
     * the group chat empty. Only the result of a payment made after setPaid(true) finishes the
     * refund screen and posts the refund card.
     */
    @Test
    public void aRefundIsAnnouncedOnlyOnceItIsPaid() {
        ChatActivity chat = ChatSupport.openChat(me, 2, group, "川西自驾群");
        ChatSupport.more(chat, "群退款");
        GroupGiveBackMoeyActivity refund = next(chat, GroupGiveBackMoeyActivity.class);
        ChatSupport.tap(refund.findViewById(R.id.btFaHongBao));
        TestSupport.settle();
        assertEquals("您还没有选择要退款的人", ShadowToast.getTextOfLatestToast());
        pickFor(refund, refund.findViewById(R.id.rl_choose_member), AnRenTianJiErActivity.class, GroupCollectionTest::amounts);
        // The amounts 30 + 50 give the 80.00 total.
        assertEquals("￥80.00", ((TextView) refund.findViewById(R.id.tvMoney)).getText().toString());
        ChatSupport.tap(refund.findViewById(R.id.btFaHongBao));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Confirming the dialog starts a pay screen with type "2", and the order it names holds
        // the full 80.00.
        Intent payIntent = shadowOf(refund).getNextStartedActivity();
        assertEquals("2", payIntent.getStringExtra("type"));
        String order = payIntent.getStringExtra("order_number");
        assertEquals("80.00", backend.store.find("orders", "order_number", order).get("pay_price"));

        // A cancelled result must not announce the refund, so the chat adapter still has no
        // messages.
        shadowOf(refund).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ChatSupport.chatLayout(chat).getMessageLayout().getAdapter().getCount());
        AppPay pay = Robolectric.buildActivity(AppPay.class, payIntent).setup().get();
        TestSupport.settle();
        PayService.setPaid(true);
        ChatSupport.tap(pay.findViewById(R.id.tv_pay));
        // The code AppPay itself set is delivered, so the refund screen reacts to the pay screen's
        // own outcome.
        shadowOf(refund).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(refund.isFinishing());
        assertTrue(lastMessage(chat).contains("你发起了一笔群退款"));

        ChatActivity his = ChatSupport.openChat(bei, 2, group, "川西自驾群");
        ChatSupport.tap(ChatSupport.message(his, 0).getChildAt(1));
        GroupGiveBackMoneyDetailsActivity details = next(his, GroupGiveBackMoneyDetailsActivity.class);
        TestSupport.settle();
        // No note was entered, so the bill carries the default name, and the total counts both
        // members being refunded.
        assertEquals("\"活动账单\"共80.00元", ((TextView) details.findViewById(R.id.tv_bill_name)).getText().toString());
        assertEquals("共2人", ((TextView) details.findViewById(R.id.wait_pay)).getText().toString());
    }
}
