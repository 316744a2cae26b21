/*
 * Covers the viewer's side of a live room against the Backend. setUp logs in the anchor, stores a
 * live broadcast and opens the anchor's room; each test then logs in a viewer, mostly through
 * enterAs, and opens the same room as audience. The tests cover the live list, following, sharing,
 * chat, reporting, a stopped broadcast, gifts paid with coins, buying coins through an order and
 * the anchor's goods. The static room and popup helpers are also used by the anchor tests.
 */
package com.example.yjf.tata.faxian.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zuji.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import billing.PayService;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** 观众: 从直播列表进直播间, 关注、聊天、举报、送礼物、充值、看主播的商品 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private String anchorId;
    /**
     * The anchor's own room, opened in setUp with createRoom true; one test stops the broadcast
     * through it.
     */
    private TencentLiveChatActivity anchorRoom;

    /** 主播阿沓在直播 (本进程里开着的房间), 然后小沓登录 */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        anchorId = (String) TestSupport.login(backend, "13900000021", "阿沓").get("id");
        backend.store.insert("broadcasts", "user_id", anchorId, "content", "西湖夜游", "img", "", "live_static", "1",
                "start_time", "2026-05-01 20:00:00", "end_time", "");
        anchorRoom = room(true);
    }

    @After
    public void tearDown() {
        // The coin purchase test sets the paid flag on PayService; it is reset here so later tests
        // start with unpaid orders.
        PayService.setPaid(false);
        TestSupport.closeAll();
    }

    /**
     * Opens the live room screen for the anchor given by zhuboId: createRoom true opens it as the
     * anchor, false as a viewer.
     */
    static TencentLiveChatActivity room(boolean createRoom, String zhuboId) {
        return TestSupport.open(TencentLiveChatActivity.class, new Intent(App.context, TencentLiveChatActivity.class)
                .putExtra("createRoom", createRoom).putExtra("zhubo_id", zhuboId));
    }

    private TencentLiveChatActivity room(boolean createRoom) {
        return room(createRoom, anchorId);
    }

    /**
     * Logs in the single viewer phone number under the given nickname and puts the coin balance on
     * the returned user map before the room opens, so the room sees that balance.
     */
    private TencentLiveChatActivity enterAs(String nickName, String coin) {
        Map<String, Object> fan = TestSupport.login(backend, "13900000022", nickName);
        fan.put("coin", coin);
        return room(false);
    }

    /**
     * Returns the content of the most recent popup and fails the test if that popup is not
     * showing.
     */
    static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** RecyclerView 里第 position 个条目 */
    static View item(RecyclerView list, int position) {
        // Measures the list and lays it out in a 1080 by 4000 pixel box so view holders exist.
        // Without a layout, findViewHolderForAdapterPosition returns null; it also returns null
        // for a row that does not fit in the box.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the left-side message text of every chat row with newlines, so a test can look for a
     * message with contains.
     */
    private static String chat(TencentLiveChatActivity room) {
        ListView list = room.findViewById(R.id.chat_list_view);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            all.append(((TextView) v.findViewById(R.id.item_msg_l)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void viewerPicksALiveFromTheListWatchesFollowsChatsAndReports() {
        TestSupport.login(backend, "13900000022", "小沓");
        // The live list shows the broadcast stored in setUp as row 0.
        FragmentActivity host = TestSupport.host(new LiveFragment()).get();
        RecyclerView list = host.findViewById(R.id.rv_fx_shipin);
        assertEquals("西湖夜游", ((TextView) item(list, 0).findViewById(R.id.tvContent)).getText().toString());
        item(list, 0).findViewById(R.id.rl_video_item).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TencentLiveChatActivity.class.getName(), open.getComponent().getClassName());
        // A tap on the list opens the room as a viewer, with createRoom false.
        assertFalse(open.getBooleanExtra("createRoom", true));

        TencentLiveChatActivity room = room(false, open.getStringExtra("zhubo_id"));
        assertEquals("阿沓", ((TextView) room.findViewById(R.id.live_room_name)).getText().toString());
        assertTrue(chat(room).contains("欢迎小沓来到直播间"));
        // Entering counts the viewer: the room shows one person and one broadcast_views row
        // exists.
        assertEquals("1", ((TextView) room.findViewById(R.id.tvPeopleNumber)).getText().toString());
        assertEquals(1, backend.store.table("broadcast_views").size());

        room.findViewById(R.id.tvGuanZhu).performClick();
        TestSupport.settle();
        // The follows row has the viewer as fans_id and the anchor as follower_id, and the follow
        // button then hides.
        assertEquals(anchorId, backend.store.find("follows", "fans_id", PrefUtils.getParameter("user_id")).get("follower_id"));
        assertEquals(View.GONE, room.findViewById(R.id.tvGuanZhu).getVisibility());

        room.findViewById(R.id.live_shared).performClick();
        assertNotNull(popup().findViewById(R.id.rvShared));

        // tv_gv_content opens the chat input dialog, and confirm_btn sends its text into the room
        // chat.
        room.findViewById(R.id.tv_gv_content).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播好");
        input.findViewById(R.id.confirm_btn).performClick();
        TestSupport.settle();
        assertTrue(chat(room).contains("主播好"));

        // For a viewer, ivHuowu starts a report on the anchor with type "4"; for the anchor the
        // same button opens goods.
        room.findViewById(R.id.ivHuowu).performClick();
        Intent report = shadowOf(room).getNextStartedActivity();
        assertEquals(JuBaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("4", report.getStringExtra("type"));
        assertEquals(anchorId, report.getStringExtra("jibao_id"));

        // A viewer leaves at once, with no confirm dialog.
        room.findViewById(R.id.ivLeave).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aRoomWhoseAnchorHasStoppedOffersToLeave() {
        // The anchor leaves and confirms first, so the broadcast has stopped before the viewer
        // opens the room.
        anchorRoom.findViewById(R.id.ivLeave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        TestSupport.login(backend, "13900000022", "小沓");
        TencentLiveChatActivity room = room(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该主播已停止直播，是否退出直播间？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_queren).performClick();
        // Confirming the dialog closes the viewer's room; the anchor's room was already finishing
        // after its own leave.
        assertTrue(room.isFinishing());
        assertTrue(anchorRoom.isFinishing());
    }

    @Test
    public void viewerSendsAGiftPaidWithCoins() {
        TencentLiveChatActivity room = enterAs("小沓", "100");
        room.findViewById(R.id.live_gift).performClick();
        TestSupport.settle();
        View pop = popup();
        assertEquals("100", ((TextView) pop.findViewById(R.id.tvCoin)).getText().toString());
        // Gift row 1 is gift id 2 and costs 10 coins. The balance goes from 100 to 90, the room
        // total shows 10油 and the chat shows 送出鲜花.
        item(pop.findViewById(R.id.rv_liwu), 1).performClick();
        pop.findViewById(R.id.tvFaSong).performClick();
        TestSupport.settle();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> given = backend.store.table("gift_records").get(0);
        assertEquals("2", given.get("gift_id"));
        // gift_records stores the receiving anchor in user_id.
        assertEquals(anchorId, given.get("user_id"));
        assertEquals("90", ((TextView) pop.findViewById(R.id.tvCoin)).getText().toString());
        assertEquals("10油", ((TextView) room.findViewById(R.id.live_room_dianzan_num)).getText().toString());
        assertTrue(chat(room).contains("送出鲜花"));

        // Tapping the audience count opens the giving ranking, where the viewer leads with 10.
        room.findViewById(R.id.tvPeopleNumber).performClick();
        TestSupport.settle();
        ListView ranking = popup().findViewById(R.id.lvGoods);
        View first = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("小沓", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("10", ((TextView) first.findViewById(R.id.tvPay)).getText().toString());
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() {
        // A balance of 5 is below the 10 coins the gift costs, so the send is refused with no
        // record and no chat line.
        TencentLiveChatActivity room = enterAs("小沓", "5");
        room.findViewById(R.id.live_gift).performClick();
        TestSupport.settle();
        item(popup().findViewById(R.id.rv_liwu), 1).performClick();
        popup().findViewById(R.id.tvFaSong).performClick();
        TestSupport.settle();
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("gift_records").isEmpty());
        assertFalse(chat(room).contains("送出"));
    }

    @Test
    public void sendingBeforeTheGiftListHasLoadedSendsNothing() {
        TencentLiveChatActivity room = enterAs("小沓", "100");
        // There is no settle after opening the gift popup, so the gift list has not loaded and
        // nothing is selected when send is tapped. The room must stay open.
        room.findViewById(R.id.live_gift).performClick();
        popup().findViewById(R.id.tvFaSong).performClick();
        TestSupport.settle();
        assertTrue(backend.store.table("gift_records").isEmpty());
        assertFalse(room.isFinishing());
    }

    @Test
    public void viewerBuysCoinsThroughAnUnpaidOrder() {
        TencentLiveChatActivity room = enterAs("小沓", "0");
        room.findViewById(R.id.live_gift).performClick();
        TestSupport.settle();
        popup().findViewById(R.id.tvChongZhi).performClick();
        TestSupport.settle();
        View pop = popup();
        pop.findViewById(R.id.tvChongZhiXieYi).performClick();
        assertEquals(CommonWebActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Recharge row 1 places an order at once: an unpaid order priced 30 and a pay screen of
        // type liwu carrying its order number.
        item(pop.findViewById(R.id.rv_liwu), 1).performClick();
        TestSupport.settle();
        Intent pay = shadowOf(room).getNextStartedActivity();
        assertEquals(AppPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("liwu", pay.getStringExtra("type"));
        Map<String, Object> order = backend.store.find("orders", "order_number", pay.getStringExtra("order_number"));
        assertEquals("30", order.get("pay_price"));
        assertEquals("0", order.get("pay_status"));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());

        AppPay payScreen = TestSupport.open(AppPay.class, pay);
        payScreen.findViewById(R.id.tv_pay).performClick();
        // While the order is unpaid, the pay button only reports that payment did not finish.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // 付款方 (测试) 确认到账后, 支付页通知直播间刷新余额
        order.put("pay_status", "1");
        // With both the order row and the payment service marked paid, the test expects the
        // balance to rise from 0 to 300 for this order of 30.
        PayService.setPaid(true);
        payScreen.findViewById(R.id.tv_pay).performClick();
        TestSupport.settle();
        room.findViewById(R.id.live_gift).performClick();
        TestSupport.settle();
        assertEquals("300", ((TextView) popup().findViewById(R.id.tvCoin)).getText().toString());
    }

    @Test
    public void viewerOpensTheAnchorsGoodsToBuyOne() {
        // Only goods with reply_static "1" are shown in the room, so of these two rows the list
        // holds just 龙井茶.
        backend.store.insert("goods", "related_user_id", anchorId, "shop_name", "龙井茶", "shop_price", "88.00",
                "title_pic_json", "", "shelf_static", "0", "reply_static", "1");
        backend.store.insert("goods", "related_user_id", anchorId, "shop_name", "未展示", "shop_price", "1.00",
                "title_pic_json", "", "shelf_static", "0", "reply_static", "0");
        TencentLiveChatActivity room = enterAs("小沓", "0");
        // For a viewer, the beauty button opens the anchor's goods popup instead of the beauty
        // panel.
        room.findViewById(R.id.live_beautification).performClick();
        TestSupport.settle();
        ListView goods = popup().findViewById(R.id.lvGoods);
        assertEquals(1, goods.getAdapter().getCount());
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("龙井茶", ((TextView) row.findViewById(R.id.tvGoodsName)).getText().toString());
        row.findViewById(R.id.tvQuxiao).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ShiPinGoodsContentActivity.class.getName(), next.getComponent().getClassName());
        // tvQuxiao opens the goods detail screen with the stored goods id in the goods_id extra.
        assertEquals(backend.store.find("goods", "shop_name", "龙井茶").get("id"), next.getStringExtra("goods_id"));
    }
}
