/*
 * Follows one path from the bell on the ZuJiFragment screen into the message centre. Before any
 * screen opens, a second user sends a text to the app user through the IM SDK. Tapping the bell
 * must log the app user into IM and start MessageActivity, which the test then builds from that
 * same intent. The centre must list that one chat with its text, open it with the sender as peer,
 * and link to SysMessActivity. IM keeps its login between tests, so tearDown logs out.
 */
package com.example.yjf.tata.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.shouye.activity.SysMessActivity;
import com.example.yjf.tata.zuji.ZuJiFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @After
    public void tearDown() {
        ChatSupport.imLogout();
    }

    @Test
    public void theBellLogsIntoImAndTheMessageCentreListsMyChats() {
        Backend backend = TestSupport.backend();
        // The sender exists only in the backend; only the receiver goes through TestSupport.login.
        String bei = (String) backend.newUser("13900000012", "小北").get("id");
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "阿南");
        // send logs in as the sender and logs out again afterwards, so the bell has to log the
        // receiver into IM itself.
        ChatSupport.send(bei, (String) me.get("id"), "明天出发吗");

        // Hosts the fragment in an activity so its views can be clicked.
        FragmentActivity host = TestSupport.host(new ZuJiFragment()).get();
        host.findViewById(R.id.tvLive).performClick();
        TestSupport.settle();
        assertEquals(me.get("id"), V2TIMManager.getInstance().getLoginUser());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so any extras the bell set reach the centre.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        ListView list = ((ConversationLayout) centre.findViewById(R.id.conversation_layout)).getConversationList();
        // Exactly one conversation, the one created by the single text above.
        assertEquals(1, list.getAdapter().getCount());
        String row = ChatSupport.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("明天出发吗"));
        // Clicks row 0 with a null view; the list's listener still receives position 0.
        list.performItemClick(null, 0, 0);
        ChatInfo chat = (ChatInfo) shadowOf(centre).getNextStartedActivity().getSerializableExtra("chatInfo");
        // The opened chat's id is the sender, the other side of the conversation.
        assertEquals(bei, chat.getId());
        centre.findViewById(R.id.tv_sys_mess).performClick();
        assertEquals(SysMessActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
