/*
 * Covers the anchor's side of live streaming against the Backend. Starting a broadcast needs an
 * approved live certification, ending it shows the takings, and showing goods in the room needs a
 * membership level and an approved shop. A certification is a shop_users row added by certified(),
 * and membership is a level value put on the logged-in user's map. Rooms are opened with
 * LiveRoomTest.room and popups are read with LiveRoomTest.popup; every test logs in afresh in
 * setUp.
 */
package com.example.yjf.tata.faxian.tencentlive;

import static com.example.yjf.tata.faxian.tencentlive.LiveRoomTest.popup;
import static com.example.yjf.tata.faxian.tencentlive.LiveRoomTest.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLivePrepareActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.ZhiBoGoodsManActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.ZhuBoZhiBoEndActivity;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.qianbao.WdQianBaoActivity;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.example.yjf.tata.zuji.ZuJiFragment;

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
import org.junit.Rule;
import org.junit.rules.TestRule;

/** 主播: 认证过才能开播, 开播、下播看收益; 直播间里管理展示的商品 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    /**
     * The logged-in anchor's user row; tests read its id and put level on it.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        me = TestSupport.login(backend, "13900000031", "阿沓");
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /**
     * Adds a shop_users row for the logged-in user. Type "2" is the live certification and "1" the
     * shop; state "1" is approved and "0" is still under review, as the tests below show.
     */
    private void certified(String type, String state) {
        backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", type, "shop_static", state, "refuse_content", "");
    }

    /** 足迹页切到直播, 点开播 */
    private FragmentActivity tapStartLive() {
        // The recording, camera and storage permissions are granted before the tap, so the
        // start-live flow is exercised with them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each call builds a new host, so a second call has its own queue of started activities.
        FragmentActivity host = TestSupport.host(new ZuJiFragment()).get();
        host.findViewById(R.id.rb_live).performClick();
        host.findViewById(R.id.tvLive).performClick();
        TestSupport.settle();
        return host;
    }

    @Test
    public void certifiedAnchorStartsABroadcastAndEndsItToSeeTheTakings() {
        certified("2", "1");
        // With an approved live certification, the tap leads straight to the prepare screen.
        Intent prepare = shadowOf(tapStartLive()).getNextStartedActivity();
        assertEquals(TencentLivePrepareActivity.class.getName(), prepare.getComponent().getClassName());

        TencentLivePrepareActivity prepareScreen = TestSupport.open(TencentLivePrepareActivity.class, prepare);
        prepareScreen.findViewById(R.id.tvStartLive).performClick();
        // An empty title is refused with a toast before anything is sent.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) prepareScreen.findViewById(R.id.etTitle)).setText("西湖夜游");
        prepareScreen.findViewById(R.id.tvStartLive).performClick();
        TestSupport.settle();
        Intent open = shadowOf(prepareScreen).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("createRoom", false));
        // Starting stores a broadcasts row with live_static "1" and asks the room screen to create
        // the room.
        assertEquals("1", backend.store.find("broadcasts", "content", "西湖夜游").get("live_static"));

        TencentLiveChatActivity room = room(true, open.getStringExtra("zhubo_id"));
        // The follow button is hidden in the anchor's own room, and the beauty button opens the
        // beauty panel.
        assertEquals(View.GONE, room.findViewById(R.id.tvGuanZhu).getVisibility());
        room.findViewById(R.id.live_beautification).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layoutFaceBeauty).getVisibility());
        room.findViewById(R.id.ivLeave).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The anchor must confirm leaving. After confirming, the broadcast's live_static drops to
        // "0" and the end screen is started.
        assertEquals("您确定退出直播？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        Intent end = shadowOf(room).getNextStartedActivity();
        assertEquals(ZhuBoZhiBoEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("0", backend.store.find("broadcasts", "content", "西湖夜游").get("live_static"));

        ZhuBoZhiBoEndActivity takings = TestSupport.open(ZhuBoZhiBoEndActivity.class, end);
        TestSupport.settle();
        // Nobody watched and nothing was given, so the takings show 0 people and ¥0.00.
        assertEquals("0人", ((TextView) takings.findViewById(R.id.tvPeopleNum)).getText().toString());
        assertEquals("¥0.00", ((TextView) takings.findViewById(R.id.tvMoney)).getText().toString());
        takings.findViewById(R.id.iv_common_wallet).performClick();
        assertEquals(WdQianBaoActivity.class.getName(), shadowOf(takings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnApprovedCertificationNoBroadcastStarts() {
        // With no shop_users row, the tap goes to the identity upload screen with type "zhibo".
        Intent upload = shadowOf(tapStartLive()).getNextStartedActivity();
        assertEquals(ShangChuanShenFenActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("zhibo", upload.getStringExtra("type"));
        // A pending certification then shows a 审核中 dialog and starts nothing.
        certified("2", "0");
        FragmentActivity host = tapStartLive();
        assertEquals("审核中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void memberWithAShopPicksTheGoodsShownInTheRoom() {
        // level "2" on the user map passes the membership check, and an approved shop of type 1
        // lets the goods button open the goods popup.
        me.put("level", "2");
        certified("1", "1");
        // reply_static "0" means the item is not yet shown in the room, so its row offers 展示.
        backend.store.insert("goods", "related_user_id", me.get("id"), "shop_name", "龙井茶", "shop_price", "88.00",
                "title_pic_json", "", "shelf_static", "0", "reply_static", "0");
        TencentLiveChatActivity room = room(true, (String) me.get("id"));
        room.findViewById(R.id.ivHuowu).performClick();
        TestSupport.settle();
        popup().findViewById(R.id.tvGoodsMan).performClick();
        Intent man = shadowOf(room).getNextStartedActivity();
        assertEquals(ZhiBoGoodsManActivity.class.getName(), man.getComponent().getClassName());

        ZhiBoGoodsManActivity goods = TestSupport.open(ZhiBoGoodsManActivity.class, man);
        TestSupport.settle();
        ListView list = goods.findViewById(R.id.lvGoods);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("展示", ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        row.findViewById(R.id.tv_two).performClick();
        // Confirming sets reply_static to "1". The test keeps tea and checks it again after the
        // price change, so it relies on find returning the live row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        Map<String, Object> tea = backend.store.find("goods", "shop_name", "龙井茶");
        assertEquals("1", tea.get("reply_static"));

        // tv_one opens a price popup. An empty price is refused with a toast, and 66 is then
        // stored as shop_price.
        row.findViewById(R.id.tv_one).performClick();
        View pop = popup();
        pop.findViewById(R.id.tvOk).performClick();
        assertEquals("请输入价格！", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.etNowMoney)).setText("66");
        pop.findViewById(R.id.tvOk).performClick();
        TestSupport.settle();
        assertEquals("66", tea.get("shop_price"));
    }

    @Test
    public void goodsInTheRoomNeedAMembershipAndAnApprovedShop() {
        // Without a level, the goods button sends the user to the membership centre; with level 2
        // but a shop still under review, it only shows a toast.
        TencentLiveChatActivity room = room(true, (String) me.get("id"));
        room.findViewById(R.id.ivHuowu).performClick();
        TestSupport.settle();
        assertEquals(HuiYuanZhongXinActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        me.put("level", "2");
        certified("1", "0");
        room.findViewById(R.id.ivHuowu).performClick();
        TestSupport.settle();
        assertEquals("店铺审核中~~", ShadowToast.getTextOfLatestToast());
    }
}
