/*
 * Covers the user's trip list and its participants screen: quitting a joined trip, greeting a
 * participant, and opening the trip's group chat. open() seeds two trips of kind activity. One is
 * started by another user and joined by the logged-in user; the other is started by the user and
 * has two members. It then opens the list from grid position 4, with the user's own trip at row 0
 * and the joined one at row 1. The backend and me fields are set inside open() and read
 * afterwards, so each test calls open() first. tearDown logs out of chat because two tests log in.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.message.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class WdHuoDongActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private Map<String, Object> me;

    /**
     * Inserts a trip of kind activity with trip_status "2" for the given starter.
     */
    private Map<String, Object> trip(Object starter, String name) {
        return backend.store.insert("trips", "kind", "activity", "user_id", starter, "trip_name", name, "trip_status", "2");
    }

    /**
     * Creates a user and a trip_members row with trip_status "1" linking them to the trip, and
     * returns the user.
     */
    private Map<String, Object> member(Map<String, Object> trip, String phone, String name) {
        Map<String, Object> user = backend.newUser(phone, name);
        backend.store.insert("trip_members", "trip_id", trip.get("id"), "user_id", user.get("id"), "trip_status", "1");
        return user;
    }

    @After
    public void tearDown() {
        Me.im(null);
    }

    /** my trips: the one I started first (newest), then the one I joined */
    private ListView open() {
        backend = TestSupport.backend();
        me = TestSupport.login(backend, "13900000111", "小沓");
        Map<String, Object> joined = trip(backend.newUser("13900000112", "领队").get("id"), "雪山之旅");
        backend.store.insert("trip_members", "trip_id", joined.get("id"), "user_id", me.get("id"), "trip_status", "1");
        Map<String, Object> mine = trip(me.get("id"), "川西环线");
        member(mine, "13900000113", "阿甲");
        member(mine, "13900000114", "阿乙");
        Me.grid(Me.tab(), R.id.rv_two, 4);
        return Me.open(WdHuoDongActivity.class).findViewById(R.id.lv_list);
    }

    @Test
    public void iQuitATripIJoined() {
        ListView list = open();
        View joined = Me.row(list, 1);
        // On the user's own trip tvExit is INVISIBLE, keeping its space, while on the joined trip
        // it is VISIBLE.
        assertEquals(View.INVISIBLE, Me.row(list, 0).findViewById(R.id.tvExit).getVisibility());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.tvExit).getVisibility());
        joined.findViewById(R.id.tvExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        assertEquals("已退出活动", ShadowToast.getTextOfLatestToast());
        // No trip_members row is left for the user, and the list drops to one row.
        assertTrue(backend.store.where("trip_members", "user_id", me.get("id")).isEmpty());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void participantsCanBeGreetedAndGetAGroupChat() {
        ListView list = open();
        // The chat login comes after open(), because me is only set there.
        Me.im((String) me.get("id"));
        Me.row(list, 0).findViewById(R.id.tv_quanbu).performClick();
        CanJiaRenYuanActivity members = Me.open(CanJiaRenYuanActivity.class);
        ListView people = members.findViewById(R.id.listview);
        // Three people: the starter plus the two members, with the first member at row 1.
        assertEquals(3, people.getAdapter().getCount());
        View first = Me.row(people, 1);
        assertEquals("阿甲", Me.text(first, R.id.tv_name));
        first.findViewById(R.id.tv_dazhaohu).performClick();
        Intent greet = Me.next(DaZhaoHuActivity.class);
        // The greet screen is built from the intent Me.next already took, not through Me.open.
        DaZhaoHuActivity hello = Robolectric.buildActivity(DaZhaoHuActivity.class, greet).setup().get();
        hello.findViewById(R.id.btn_que).performClick();
        TestSupport.settle();
        assertEquals("成功向对方打了招呼", ShadowToast.getTextOfLatestToast());
        // Only the greet screen's result code is handed back, with no data intent; row 1 must then
        // read as already greeted.
        shadowOf(members).receiveResult(greet, shadowOf(hello).getResultCode(), null);
        TestSupport.settle();
        assertEquals("已打招呼", Me.text(Me.row(people, 1), R.id.tv_dazhaohu));

        members.findViewById(R.id.ll_qunliao).performClick();
        TestSupport.settle();
        ChatInfo chat = (ChatInfo) Me.next(ChatActivity.class).getSerializableExtra("chatInfo");
        Map<String, Object> trip = backend.store.find("trips", "trip_name", "川西环线");
        // The chat opens on the group stored as the trip's tencent_id, and that group has three
        // group_members rows.
        assertEquals(trip.get("tencent_id"), chat.getId());
        assertEquals(3, backend.store.where("group_members", "group_id", chat.getId()).size());
    }

    @Test
    public void aSecondTapOnGroupChatOpensTheSameGroup() {
        // A second tap reuses the stored group: the id is unchanged, tencent_id still matches, and
        // the whole group_members table still has three rows.
        ListView list = open();
        Me.im((String) me.get("id"));
        Me.row(list, 0).findViewById(R.id.tv_quanbu).performClick();
        CanJiaRenYuanActivity members = Me.open(CanJiaRenYuanActivity.class);
        members.findViewById(R.id.ll_qunliao).performClick();
        TestSupport.settle();
        String group = ((ChatInfo) Me.next(ChatActivity.class).getSerializableExtra("chatInfo")).getId();
        members.findViewById(R.id.ll_qunliao).performClick();
        TestSupport.settle();
        assertEquals(group, ((ChatInfo) Me.next(ChatActivity.class).getSerializableExtra("chatInfo")).getId());
        assertEquals(group, backend.store.find("trips", "trip_name", "川西环线").get("tencent_id"));
        assertEquals(3, backend.store.table("group_members").size());
    }
}
