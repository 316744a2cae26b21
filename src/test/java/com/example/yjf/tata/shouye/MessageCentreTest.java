/*
 * Drives the message centre and the greetings screen against the in-memory backend: each test
 * seeds rows with backend.store.insert, opens the screen through the UI, clicks as a user would,
 * and then checks toasts, visible texts and the very row maps it inserted. The setup logs in 老沓 as
 * the current user and creates 小红 as the other side of every message. List screens are reached
 * through fromCentre, which clicks one entry of MessageActivity and follows it to the screen it
 * starts. Status columns are strings, and each test pins the value a row must move to after the
 * action.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.message.MessageActivity;
import com.example.yjf.tata.shouye.activity.DaZhaoHuActivity;
import com.example.yjf.tata.shouye.activity.RemarkActivity;
import com.example.yjf.tata.shouye.activity.SporeMessContentActivity;
import com.example.yjf.tata.shouye.activity.SportMessageActivity;
import com.example.yjf.tata.shouye.activity.SysMessActivity;
import com.example.yjf.tata.shouye.activity.ZuJiMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The message centre's lists and the greetings received. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Fresh per test: setUp builds a new backend and both users before every test method runs.
     */
    private Backend backend;
    private String me;
    private Map<String, Object> other;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // The id is kept as a String because store rows and intent extras are compared against it
        // with equals.
        me = (String) TestSupport.login(backend, "13900000011", "老沓").get("id");
        // 小红 is only created, never logged in, so every screen here runs as 老沓.
        other = backend.newUser("13900000012", "小红");
    }

    /** the list screen the message centre opens with the given entry */
    private Activity fromCentre(int entry, Class<? extends Activity> list) {
        // The centre is opened first so its entry click produces the start request that Ui.follow
        // then turns into the list screen.
        MessageActivity centre = Ui.open(MessageActivity.class);
        centre.findViewById(entry).performClick();
        return Ui.follow(centre, list);
    }

    @Test
    public void tripRequestIsAgreedInItsDetailAndTheApplicantIsTold() {
        // A trip of 老沓's in status "2" is the one a join request can point at.
        Map<String, Object> trip = backend.store.insert("trips", "kind", "activity", "user_id", me, "trip_name", "漠河自驾",
                "trip_status", "2");
        // The join request starts at "0", pending, with two people; the detail screen later shows
        // that people_num as "人数: 2".
        Map<String, Object> join = backend.store.insert("trip_members", "trip_id", trip.get("id"), "user_id", other.get("id"),
                "people_num", "2", "trip_status", "0");
        Activity list = fromCentre(R.id.tv_sport_mess, SportMessageActivity.class);
        View row = Ui.row(list.findViewById(R.id.lv_list), 0);
        // Ui.text joins visible texts with "|", so "小红|漠河自驾" means the applicant's name is shown
        // directly before the trip name in that row.
        assertTrue(Ui.text(row), Ui.text(row).contains("小红|漠河自驾"));
        row.findViewById(R.id.llAll).performClick();
        Activity detail = Ui.follow(list, SporeMessContentActivity.class);
        String shown = Ui.text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("申请加入: 漠河自驾|") && shown.contains("人数: 2|"));
        Ui.click(detail.findViewById(R.id.tvOk));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // The test reads the map it inserted, so it relies on the backend updating that same row
        // object to "1" rather than copying it.
        assertEquals("1", join.get("trip_status"));
        assertEquals(View.GONE, detail.findViewById(R.id.llNoOrOk).getVisibility());
        // Agreeing also writes a system message for the applicant whose text names the approver
        // and the trip.
        assertEquals("老沓同意了你加入「漠河自驾」的申请", backend.store.find("sys_messages", "user_id", other.get("id")).get("msg_text"));
    }

    @Test
    public void footprintRequestIsRefusedFromTheList() {
        // Here 老沓 owns the footprint and 小红 is the applicant; status "0" is pending.
        Map<String, Object> foot = backend.store.insert("foot_joins", "user_id", me, "applicant_id", other.get("id"),
                "foot_id", "1", "foot_name", "雪乡之旅", "foot_status", "0");
        Activity list = fromCentre(R.id.tv_zuji_mess, ZuJiMessageActivity.class);
        View row = Ui.row(list.findViewById(R.id.lv_list), 0);
        assertTrue(Ui.text(row).contains("小红|雪乡之旅"));
        // Ui.click settles pending requests, so the toast and the row's new status are in place
        // before the asserts.
        Ui.click(row.findViewById(R.id.tvNo));
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("2", foot.get("foot_status"));
        // The row is fetched again because the list rebuilds its rows after the refusal; the old
        // view would still show the buttons.
        row = Ui.row(list.findViewById(R.id.lv_list), 0);
        assertEquals(View.GONE, row.findViewById(R.id.llNoOrOk).getVisibility());
        assertTrue(Ui.text(row).contains("已拒绝"));
    }

    @Test
    public void systemMessagesAreListedAndMarkedRead() {
        // read_status "0" is unread; merely opening the list must turn it into "1".
        backend.store.insert("sys_messages", "user_id", me, "title", "活动消息", "msg_text", "小红同意了你的申请",
                "head_img", "", "receive_time", "2026-06-01 10:00:00", "read_status", "0");
        Activity list = fromCentre(R.id.tv_sys_mess, SysMessActivity.class);
        String row = Ui.text(Ui.row(list.findViewById(R.id.lv_list), 0));
        assertTrue(row.contains("活动消息|") && row.contains("小红同意了你的申请|"));
        assertEquals("1", backend.store.find("sys_messages", "user_id", me).get("read_status"));
    }

    @Test
    public void commentsOnMyPostOpenThePost() {
        // Comments point at the post through main_id, and the row click must carry that post id as
        // type_id.
        Map<String, Object> post = backend.store.insert("posts", "user_id", me, "circle_id", "1", "find_type", "0",
                "title", "镜泊湖", "multi_graph", "http://images.example/a.jpg", "video_url", "", "is_public", "0");
        backend.store.insert("comments", "user_id", other.get("id"), "like_type", "1", "main_id", post.get("id"),
                "comment", "真美", "comment_time", "2026-06-02 09:00:00");
        Activity list = fromCentre(R.id.tv_remark_mess, RemarkActivity.class);
        View row = Ui.row(list.findViewById(R.id.lv_list), 0);
        assertTrue(Ui.text(row).contains("小红|") && Ui.text(row).contains("真美|"));
        row.findViewById(R.id.llAll).performClick();
        assertEquals(post.get("id"), Ui.next(list, TuWenXiangQingActivity.class).getStringExtra("type_id"));
    }

    @Test
    public void greetingsAreAcceptedOneByOneOrIgnoredAllAtOnce() {
        Map<String, Object> third = backend.newUser("13900000013", "阿强");
        // agree "1" is the pending state; accepting moves a greeting to "2" and ignoring moves it
        // to "3".
        Map<String, Object> first = backend.store.insert("calls", "caller_id", other.get("id"), "user_id", me, "msg_text", "一起去漠河吗",
                "agree", "1");
        Map<String, Object> second = backend.store.insert("calls", "caller_id", third.get("id"), "user_id", me, "msg_text", "你好",
                "agree", "1");
        DaZhaoHuActivity screen = Ui.open(DaZhaoHuActivity.class);
        assertTrue(Ui.text(screen.getWindow().getDecorView()).contains("您有2个打招呼"));
        // 小红's greeting, inserted first, is expected at position 1, under 阿强's.
        View row = Ui.row(screen.findViewById(R.id.lv_list), 1);
        assertTrue(Ui.text(row).contains("小红|一起去漠河吗"));
        Ui.click(row.findViewById(R.id.tvAgree));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // After accepting one of two greetings the header count drops from 2 to 1.
        assertEquals("2", first.get("agree"));
        assertTrue(Ui.text(screen.getWindow().getDecorView()).contains("您有1个打招呼"));
        // Ignoring all touches only what is still pending, so the accepted greeting keeps "2"
        // while 阿强's becomes "3".
        Ui.click(screen.findViewById(R.id.tvAllHuLve));
        assertEquals("3", second.get("agree"));
        assertEquals("2", first.get("agree"));
    }
}
