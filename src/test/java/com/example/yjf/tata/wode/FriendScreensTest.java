/*
 * Covers the friend screens opened from the chat sub-tab: the friend list, contacts from the
 * phone's address book, friend search, more recommendations and group chats. Friendship is two
 * follows rows in opposite directions, built by friendOf, and each test logs a user in before
 * opening its screen. The address book is a small ContentProvider registered under the contacts
 * authority whose rows come from the static phones array, so a test must set that array before
 * registering the provider and opening the screen. Tests check list counts, button texts, toasts,
 * and the ChatInfo or extras carried by the next started activity.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The friend screens opened from the 聊天 sub-tab: contacts, search, more recommendations, group chats. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * A field initializer, so each test method, run on a new instance, gets its own backend.
     */
    private final Backend backend = TestSupport.backend();

    /** the phone's address book */
    public static class Contacts extends ContentProvider {
        /**
         * Static and shared by every test; each test assigns it before the provider is queried.
         */
        static String[] phones = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row below gives
            // three values, so the query must ask for exactly three columns or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String phone : phones) {
                // Every contact has the same name and sort letter; only the phone number tells
                // them apart.
                cursor.addRow(new Object[]{"联系人", phone, "L"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The screens only query this provider; the other operations return null or 0 and
            // store nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private <T extends android.app.Activity> T open(Class<T> screen) {
        // setup runs the activity through create, start and resume; settle then lets its requests
        // answer before the test reads the screen.
        T activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.settle();
        return activity;
    }

    private View row(android.app.Activity activity, int position) {
        // All screens in this file show their rows in a list with the id lv_list.
        return TestSupport.row(activity.findViewById(R.id.lv_list), position);
    }

    private Map<String, Object> friendOf(Map<String, Object> me, String phone, String name) {
        Map<String, Object> other = backend.newUser(phone, name);
        // One follow each way: with fans_id as the follower, both users now follow each other.
        backend.store.insert("follows", "fans_id", me.get("id"), "follower_id", other.get("id"));
        backend.store.insert("follows", "fans_id", other.get("id"), "follower_id", me.get("id"));
        return other;
    }

    @Test
    public void theFriendScreenOfTheMeTabListsFriends() {
        Map<String, Object> me = TestSupport.login(backend, "13900000041", "我");
        Map<String, Object> friend = friendOf(me, "13900000042", "老友");
        HaoYouListActivity activity = open(HaoYouListActivity.class);
        assertEquals("好友", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        View row = row(activity, 0);
        assertEquals("老友", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The row click starts the chat; its ChatInfo id is the friend's user id.
        assertEquals(friend.get("id"), ((ChatInfo) shadowOf(App.application).getNextStartedActivity().getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void contactsWhoUseTheAppCanBeGreetedOrMessaged() {
        Map<String, Object> me = TestSupport.login(backend, "13900000030", "我");
        friendOf(me, "13900000031", "老友");
        Map<String, Object> stranger = backend.newUser("13900000032", "同事");
        // The spaced number must match 老友, and 13800000000 has no account, so two of the three
        // contacts are listed.
        Contacts.phones = new String[]{"139 0000 0031", "13900000032", "13800000000"};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        TongXunLuActivity activity = open(TongXunLuActivity.class);
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());
        // A contact who is already a friend gets 发消息, one with an account but no friendship gets
        // 打招呼.
        assertEquals("发消息", ((TextView) row(activity, 0).findViewById(R.id.tv_guanzhu)).getText().toString());
        TextView greet = row(activity, 1).findViewById(R.id.tv_guanzhu);
        assertEquals("打招呼", greet.getText().toString());
        greet.performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DaZhaoHuActivity.class.getName(), next.getComponent().getClassName());
        // The greeting screen is told whom to greet through the follower_id extra.
        assertEquals(stranger.get("id"), next.getStringExtra("follower_id"));
    }

    @Test
    public void anEmptyAddressBookIsSaid() {
        TestSupport.login(backend, "13900000033", "我");
        // An empty array yields a cursor with no rows, which the screen answers with a toast.
        Contacts.phones = new String[]{};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open(TongXunLuActivity.class);
        assertEquals("您的通讯录里没有联系人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsFriendsByNameAndOpensAChat() {
        Map<String, Object> me = TestSupport.login(backend, "13900000034", "我");
        friendOf(me, "13900000035", "张三");
        Map<String, Object> li = friendOf(me, "13900000036", "李四");
        SearchFriendActivity activity = open(SearchFriendActivity.class);
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("李");
        TestSupport.settle();
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());
        row(activity, 0).findViewById(R.id.tv_guanzhu).performClick();
        android.content.Intent chat = shadowOf(App.application).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(li.get("id"), ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("王");
        TestSupport.settle();
        assertEquals("暂时没有沓沓好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreRecommendationsFollowBackAFan() {
        Map<String, Object> me = TestSupport.login(backend, "13900000037", "我");
        Map<String, Object> fan = backend.newUser("13900000038", "粉丝");
        // The fan follows 我 but not the other way round, so the row offers 回关.
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"));
        MoreRecommendFriendActivity activity = open(MoreRecommendFriendActivity.class);
        TextView follow = row(activity, 0).findViewById(R.id.tv_guanzhu);
        assertEquals("回关", follow.getText().toString());
        follow.performClick();
        TestSupport.settle();
        assertEquals("互相关注", ((TextView) row(activity, 0).findViewById(R.id.tv_guanzhu)).getText().toString());
        // Exactly one row 我 → fan must exist, so the button text change must not come with a
        // duplicate follow.
        assertEquals(1, backend.store.where("follows", r -> me.get("id").equals(r.get("fans_id")) && fan.get("id").equals(r.get("follower_id"))).size());
    }

    @Test
    public void groupChatsAreTheTripsIJoinedWithAnImGroup() {
        Map<String, Object> me = TestSupport.login(backend, "13900000039", "我");
        Map<String, Object> owner = backend.newUser("13900000040", "领队");
        Map<String, Object> trip = backend.store.insert("trips", "user_id", owner.get("id"), "trip_name", "川西自驾", "trip_img", "", "tencent_id", "@TGS#1");
        // This trip also has an IM group, but 我 has no membership in it, so it stays off the list.
        backend.store.insert("trips", "user_id", owner.get("id"), "trip_name", "没入群", "trip_img", "", "tencent_id", "@TGS#2");
        // Membership status "1" is what makes the first trip count as joined.
        backend.store.insert("trip_members", "trip_id", trip.get("id"), "user_id", me.get("id"), "trip_status", "1");
        QunLiaoListActivity activity = open(QunLiaoListActivity.class);
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());
        View group = row(activity, 0);
        assertEquals("川西自驾", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        group.performClick();
        ChatInfo info = (ChatInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("chatInfo");
        // The chat opens on the trip's tencent_id, and the test expects its ChatInfo type to be 2.
        assertEquals("@TGS#1", info.getId());
        assertEquals(2, info.getType());
    }
}
