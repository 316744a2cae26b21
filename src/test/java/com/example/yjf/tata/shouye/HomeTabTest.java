/*
 * Exercises the home tab of MainActivity against the fake backend: the feed, the screen each item
 * and link starts, the city picker, the message centre and its red dot, chat notifications, the
 * shortcuts into the middle tab, QR scanning, membership reminders, and refreshing without a
 * network. Each test builds MainActivity through home(), which stores it in main, and the
 * started-screen checks read main's queue. Results of started screens such as the city picker or
 * the scanner are delivered back to main by hand. Rows inserted before home() appear in the first
 * load, while rows added later need a pull on refreshLayout.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.main.LocationActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.MessageActivity;
import com.example.yjf.tata.shouye.gengduo.GoodsListActivity;
import com.example.yjf.tata.shouye.gengduo.HuaTiListActivity;
import com.example.yjf.tata.shouye.gengduo.MoreSportActivity;
import com.example.yjf.tata.shouye.gengduo.MoreZiJiaListActivity;
import com.example.yjf.tata.shouye.gengduo.QuanListActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.HuiYuanZhongXinTwoActivity;
import com.example.yjf.tata.wode.YanZhengHuiYuanOkActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The home tab (ShouYeFragment, tab 0 of MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private MainActivity main;

    /**
     * The first_time_use preference is stored before any test builds MainActivity.
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        PrefUtils.putParameter("first_time_use", "no");
    }

    /** the home tab's view, the app started */
    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // The home tab is fragment 0 of the activity's fragment manager.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Rows inserted for user "1" appear in the feed alongside the backend's own spots and goods.
     * Tapping row 0 of each list must start the matching detail screen, with that row's id in the
     * extra the screen reads.
     */
    @Test
    public void feedShowsWhatWasSharedAndItsItemsOpen() {
        TestSupport.login(backend, "13900000021", "老沓");
        Map<String, Object> book = backend.store.insert("trip_books", "user_id", "1", "trip_name", "漠河", "trip_img",
                "http://images.example/b.jpg", "is_public", "0");
        Map<String, Object> trip = backend.store.insert("trips", "kind", "activity", "user_id", "1", "trip_name", "雪乡召集",
                "trip_img", "http://images.example/t.jpg", "trip_status", "2");
        Map<String, Object> video = backend.store.insert("videos", "user_id", "1", "video_name", "雾凇", "is_public", "0");
        Map<String, Object> post = backend.store.insert("posts", "user_id", "1", "circle_id", "1", "find_type", "0", "title", "镜泊湖",
                "multi_graph", "http://images.example/j.jpg", "video_url", "", "is_public", "0", "forward_type", "");
        View home = home();
        String shown = Ui.text(home);
        // The shown text is passed as the assertion message, so a failure prints the whole feed.
        assertTrue(shown, shown.contains("太阳岛风景区|哈尔滨市|门票:￥30"));
        assertTrue(shown.contains("五常稻花香大米 5kg|哈尔滨市|¥89.00"));
        assertTrue(shown.contains("召集中|雪乡召集"));
        Ui.row(home.findViewById(R.id.rv_lushu), 0).findViewById(R.id.riv_bg).performClick();
        assertEquals(book.get("id"), Ui.next(main, TaTaYouJiActivity.class).getStringExtra("id"));
        Ui.row(home.findViewById(R.id.rv_huodong), 0).findViewById(R.id.riv_bg).performClick();
        assertEquals(trip.get("id"), Ui.next(main, ZiJiaPictureWordContentActivity.class).getStringExtra("trip_id"));
        Ui.row(home.findViewById(R.id.rv_shipin), 0).findViewById(R.id.rl_item).performClick();
        assertEquals(video.get("id"), Ui.next(main, ActivityTikTok.class).getStringExtra("video_id"));
        Ui.row(home.findViewById(R.id.lv_quanzi_sy), 0).findViewById(R.id.ll_pinglun).performClick();
        assertEquals(post.get("id"), Ui.next(main, TuWenXiangQingActivity.class).getStringExtra("type_id"));
        ViewGroup banner = home.findViewById(R.id.fb_shouye);
        banner.getChildAt(0).performClick();
        assertTrue(Ui.next(main, CommonWebActivity.class).getStringExtra("url").startsWith("http://www.spots.example"));
        home.findViewById(R.id.tv_more_lushu).performClick();
        Activity more = Ui.follow(main, MoreRoadBookActivity.class);
        assertTrue(Ui.text(Ui.row(more.findViewById(R.id.rv_list), 0)).contains("漠河"));
        // links and lists are paired by index, so both arrays must keep the same length and order.
        int[] links = {R.id.tv_more_huodong, R.id.tv_more_jingdian, R.id.tv_more_tese, R.id.tv_more_huati, R.id.tv_quan_more};
        Class<?>[] lists = {MoreSportActivity.class, MoreZiJiaListActivity.class, GoodsListActivity.class, HuaTiListActivity.class,
                QuanListActivity.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Ui.next(main, lists[i]);
        }
    }

    /**
     * Row 1 of the city list is chosen and confirmed, and the picker's result is delivered to
     * main. The refreshed feed must then start with the new city and show that city's spot instead
     * of the default one.
     */
    @Test
    public void choosingACityReloadsTheFeedForIt() {
        View home = home();
        home.findViewById(R.id.ll_address).performClick();
        Intent asked = Ui.next(main, LocationActivity.class);
        LocationActivity location = Ui.open(LocationActivity.class, asked);
        ListView cities = location.findViewById(R.id.listview_all_city);
        assertTrue(Ui.text(Ui.row(cities, 1)).endsWith("|成都市|"));
        cities.performItemClick(null, 1, 1);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(main).receiveResult(asked, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        TestSupport.settle();
        String shown = Ui.text(home);
        assertTrue(shown, shown.startsWith("成都市|"));
        assertTrue(shown.contains("宽窄巷子|成都市") && !shown.contains("太阳岛"));
    }

    /**
     * Without a login, the message icon asks the user to log in. After login, an unread system
     * message shows the red dot once the feed is pulled. The last part has a second user send a
     * chat message, so the app raises a notification.
     */
    @Test
    public void messageCentreNeedsALoginItsDotShowsWhatAwaitsAndAChatMessageIsNotified() {
        View home = home();
        home.findViewById(R.id.rlMessage).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Ui.next(main, LoginFirstStepActivity.class);
        String me = (String) TestSupport.login(backend, "13900000022", "老沓").get("id");
        backend.store.insert("sys_messages", "user_id", me, "title", "活动消息", "msg_text", "", "read_status", "0");
        TestSupport.pull(home.findViewById(R.id.refreshLayout), true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivRedPoint).getVisibility());
        home.findViewById(R.id.rlMessage).performClick();
        Ui.next(main, MessageActivity.class);
        // 小红 writes while the app is signed in to the chat service as me
        Quiet quiet = new Quiet();
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMUserFullInfo her = new V2TIMUserFullInfo();
        her.setNickname("小红");
        // The app signs in to the chat service as user "9", sets the sender's nickname and sends
        // to me, then signs back in as me. The notification joins nickname and text with " : ",
        // and its intent opens ChatActivity for chat id "9".
        im.login("9", "", quiet);
        im.setSelfInfo(her, quiet);
        im.sendC2CTextMessage("在吗", me, quiet);
        im.login(me, "", quiet);
        TestSupport.settle();
        // The notification is looked up under id 3.
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertEquals("小红 : 在吗", shadowOf(note).getContentText());
        Intent chat = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    /** callbacks of the chat service that are not waited for */
    private static class Quiet implements V2TIMCallback, V2TIMValueCallback<V2TIMMessage> {
        /**
         * These callbacks do nothing; the test waits with settle instead of on them.
         */
        public void onSuccess() {
        }

        public void onSuccess(V2TIMMessage message) {
        }

        public void onError(int code, String desc) {
        }
    }

    /**
     * tvVideo switches main's pager to page 2 and the pager inside fragment 2 to page 1. tvLive
     * and tvChat then move only that inner pager, to pages 2 and 0.
     */
    @Test
    public void chatVideoAndLiveJumpToTheMiddleTab() {
        View home = home();
        ViewPager tabs = main.findViewById(R.id.vp_main);
        home.findViewById(R.id.tvVideo).performClick();
        TestSupport.settle();
        assertEquals(2, tabs.getCurrentItem());
        ViewPager middle = main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.fx_view_pager);
        assertEquals(1, middle.getCurrentItem());
        home.findViewById(R.id.tvLive).performClick();
        assertEquals(2, middle.getCurrentItem());
        home.findViewById(R.id.tvChat).performClick();
        assertEquals(0, middle.getCurrentItem());
    }

    /** taps the scan icon (camera allowed) and hands the decoded text back as the scanner's result (none: cancelled) */
    private void scan(View home, String decoded) {
        // Both permissions are granted first, so the tap goes straight to the scanner screen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.click(home.findViewById(R.id.ivSaoMa));
        Intent scanner = Ui.next(main, CaptureActivity.class);
        // A null text delivers RESULT_CANCELED; the codedContent extra is attached either way.
        shadowOf(main).receiveResult(scanner, decoded == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("codedContent", decoded));
        TestSupport.settle();
    }

    /**
     * The scanned text is the friend-code prefix followed by the friend's tt_number. The scan must
     * create follows rows in both directions and offer a chat, and accepting opens ChatActivity
     * with the friend's id.
     */
    @Test
    public void scanningAFriendsCodeMakesUsFriendsAndOffersAChat() {
        String me = (String) TestSupport.login(backend, "13900000023", "老沓").get("id");
        Map<String, Object> friend = backend.newUser("13900000024", "小红");
        scan(home(), "ercode_jiahaoyou" + friend.get("tt_number"));
        assertEquals(me, backend.store.find("follows", "follower_id", friend.get("id")).get("fans_id"));
        assertEquals(friend.get("id"), backend.store.find("follows", "follower_id", me).get("fans_id"));
        assertTrue(Ui.text(Ui.dialog().getWindow().getDecorView()).contains("你现在想与好友\"小红\"聊天吗?"));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(friend.get("id"), ((ChatInfo) Ui.next(main, ChatActivity.class)
                .getSerializableExtra("chatInfo")).getId());
    }

    /**
     * A cancelled scan shows a failure toast. A spot code from a non-member starts nothing and
     * records no visit. After the level is raised, the same code with a trailing newline opens the
     * verified screen with the spot's name and records a visit to spot 1.
     */
    @Test
    public void aMemberScansASpotsCodeAndTheVisitIsRecordedOthersAreRefused() {
        Map<String, Object> me = TestSupport.login(backend, "13900000025", "老沓");
        View home = home();
        scan(home, null);
        assertEquals("扫描失败！", ShadowToast.getTextOfLatestToast());
        scan(home, "1");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(backend.store.table("spot_records").isEmpty());
        // The map that login returned is changed in place, and the next scan sees the new level.
        me.put("level", "2");
        scan(home, "1\n");
        assertEquals("太阳岛风景区", Ui.next(main, YanZhengHuiYuanOkActivity.class).getStringExtra("name"));
        assertEquals(me.get("id"), backend.store.find("spot_records", "spot_id", "1").get("user_id"));
    }

    /**
     * For this user the er_code_isvip preference is "1" right after the first load. After a pull,
     * the member icon is shown and opens the member centre.
     */
    @Test
    public void theMemberIconOpensTheMemberCentreForANonMember() {
        TestSupport.login(backend, "13900000026", "老沓");
        View home = home();
        assertEquals("1", PrefUtils.getParameter("er_code_isvip"));
        TestSupport.pull(home.findViewById(R.id.refreshLayout), true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_zhuce).getVisibility());
        Ui.click(home.findViewById(R.id.iv_zhuce));
        Ui.next(main, HuiYuanZhongXinActivity.class);
    }

    @Test
    public void anEndingMembershipIsRemindedAndRenewedWithAnUnpaidOrder() {
        // The level and end date are set on the user's map before the first load, so the reminder
        // dialog appears at start and shows that date.
        Map<String, Object> me = TestSupport.login(backend, "13900000027", "老沓");
        me.put("level", "2");
        me.put("code_end_time", "2020-01-01");
        home();
        View dialog = Ui.dialog().getWindow().getDecorView();
        assertTrue(Ui.text(dialog).contains("2020-01-01"));
        // tv_never turns reminders off on the user's map and shows a toast. The same dialog view
        // is kept, and tv_ok on it is tapped next.
        Ui.click(dialog.findViewById(R.id.tv_never));
        assertEquals("不再提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("1", me.get("remind_off"));
        Ui.click(dialog.findViewById(R.id.tv_ok));
        Intent pay = Ui.next(main, HuiYuanZhongXinTwoActivity.class);
        // Renewing creates an unpaid "huiyuan" order, and its number and price are passed to the
        // payment screen.
        Map<String, Object> order = backend.store.find("orders", "order_number", pay.getStringExtra("order_number"));
        assertEquals("huiyuan", order.get("type"));
        assertEquals("0", order.get("pay_status"));
        assertEquals(order.get("pay_price"), pay.getStringExtra("pay_price"));
    }

    @Test
    public void refreshingWithoutANetworkSaysSo() {
        View home = home();
        // The active network is cleared before the pull, so the refresh reports the missing
        // connection with a toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.pull(home.findViewById(R.id.refreshLayout), true);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
