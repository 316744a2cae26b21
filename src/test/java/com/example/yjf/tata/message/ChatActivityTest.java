/*
 * Robolectric tests for one-to-one chat: sending text, sending a location chosen in
 * LocationMessageChooseActivity, and the chat settings screen with its remark and block actions.
 * setUp registers a peer and logs the other user in, and tearDown logs out of the IM session after
 * every test. ChatSupport opens a chat between two ids and types, taps and reads message rows. Any
 * screen the chat starts is taken from the shadow's next started intent and built by hand. Results
 * are handed back with receiveResult, because Robolectric does not run started activities or
 * return their results by itself.
 */
package com.example.yjf.tata.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.helper.LocationMessageChooseActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    /**
     * Ids of the logged-in user and the peer, read from the user maps the backend returns.
     */
    private String me;
    private String bei;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // The peer is only registered; the login call that follows makes the other account the
        // current user.
        bei = (String) backend.newUser("13900000022", "小北").get("id");
        me = (String) TestSupport.login(backend, "13900000021", "阿南").get("id");
    }

    @After
    public void tearDown() {
        // Logs out of the IM session so that state from one test does not carry into the next.
        ChatSupport.imLogout();
    }

    @Test
    public void aTextReachesThePeersChat() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        assertEquals("小北", ((TextView) chat.findViewById(R.id.tv_common_title)).getText().toString());
        ChatSupport.type(chat, "几点集合");
        // Index -1 reads the newest row; texts joins every text in a view, each followed by a
        // newline.
        assertTrue(ChatSupport.texts(ChatSupport.message(chat, -1)).contains("几点集合"));

        ChatActivity hers = ChatSupport.openChat(bei, 1, me, "阿南");
        // The peer's first row holds the sender id and then the text, each line ending in a
        // newline.
        assertEquals(me + "\n几点集合\n", ChatSupport.texts(ChatSupport.message(hers, 0)));
        // Opening the chat on the receiving side leaves its conversation with an unread count of
        // 0.
        assertEquals(0, V2TIMManager.getInstance().getConversationList().get(0).getUnreadCount());
    }

    @Test
    public void myLocationIsSentAndOpensInAMap() {
        // y holds the latitude and x the longitude, as the geo URI checked below puts 30.65 first.
        PrefUtils.putString(App.context, "y", "30.65");
        PrefUtils.putString(App.context, "x", "104.06");
        PrefUtils.putString(App.context, "city", "成都");
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.more(chat, "位置");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        LocationMessageChooseActivity location = Robolectric.buildActivity(LocationMessageChooseActivity.class, pick).setup().get();
        ((EditText) location.findViewById(R.id.et_address)).setText("春熙路");
        location.findViewById(R.id.bt_send).performClick();
        // Sending finishes the picker, and the message appears in the chat that opened it.
        assertTrue(location.isFinishing());

        ViewGroup row = ChatSupport.message(chat, -1);
        // The location bubble shows the stored city on one line and the typed address on the next.
        assertEquals("成都\n春熙路\n", ChatSupport.texts(row.getChildAt(0)));
        row.getChildAt(0).performClick();
        // Tapping the bubble starts a chooser; the map intent itself travels inside it as
        // EXTRA_INTENT.
        Intent map = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The coordinates appear both as the centre and as the query point, with the typed address
        // as its label.
        assertEquals("geo:30.65,104.06?q=30.65,104.06(春熙路)", map.getDataString());
    }

    @Test
    public void withoutAPositionNoLocationIsSent() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.more(chat, "位置");
        LocationMessageChooseActivity location = Robolectric.buildActivity(LocationMessageChooseActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // No y or x prefs were stored in this test, so sending from the picker is refused with a
        // toast.
        location.findViewById(R.id.bt_send).performClick();
        assertEquals("未获取到当前位置", ShadowToast.getTextOfLatestToast());
        // Zero items in the message adapter shows that nothing was added to the chat.
        assertEquals(0, chatCount(chat));
    }

    @Test
    public void leavingTheChatSettingsBeforeThePeersProfileArrivesIsSafe() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.tap(chat.findViewById(R.id.tvRemark));
        // The settings screen is created and destroyed without resuming, so the peer's profile
        // reply arrives only afterwards, during settle; the test passes if that late reply throws
        // nothing.
        Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(chat).getNextStartedActivity()).create().destroy();
        TestSupport.settle();
    }

    @Test
    public void chatSettingsSetARemarkAndBlockThePeer() {
        ChatActivity chat = ChatSupport.openChat(me, 1, bei, "小北");
        ChatSupport.tap(chat.findViewById(R.id.tvRemark));
        Intent settings = shadowOf(chat).getNextStartedActivity();
        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, settings).setup().get();
        TestSupport.settle();
        assertEquals("小北", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());

        ChatSupport.tap(detail.findViewById(R.id.rl_beizhu));
        Intent remark = shadowOf(detail).getNextStartedActivity();
        ChangeBeiZhuActivity change = Robolectric.buildActivity(ChangeBeiZhuActivity.class, remark).setup().get();
        // Saving with an empty field shows a prompt toast and stores nothing.
        ChatSupport.tap(change.findViewById(R.id.tvRemark));
        TestSupport.settle();
        assertEquals("请输入备注名", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_beizhu)).setText("北北");
        ChatSupport.tap(change.findViewById(R.id.tvRemark));
        TestSupport.settle();
        // The remark is stored against the peer's id in the remarks table.
        assertEquals("北北", backend.store.find("remarks", "follower_id", bei).get("nick_name"));
        // The change screen reports result code 2; passing it on to the settings screen, with the
        // result intent, makes the nickname label show the new remark.
        assertEquals(2, shadowOf(change).getResultCode());
        shadowOf(detail).receiveResult(remark, 2, shadowOf(change).getResultIntent());
        assertEquals("北北", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());

        ChatSupport.tap(detail.findViewById(R.id.rl_lahei));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The block is recorded with the peer as caller_id.
        assertNotNull(backend.store.find("blacks", "caller_id", bei));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // Handing the settings screen's result code back to the chat makes the chat finish after
        // the block.
        shadowOf(chat).receiveResult(settings, shadowOf(detail).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    /**
     * Counts the rows in the message list's adapter, which is how the tests tell whether a message
     * was added.
     */
    private static int chatCount(ChatActivity chat) {
        return ChatSupport.chatLayout(chat).getMessageLayout().getAdapter().getCount();
    }
}
