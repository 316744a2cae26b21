package com.example.yjf.tata.zuji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.MessageActivity;
import com.example.yjf.tata.wode.TongXunLuActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The middle tab (T2): its 聊天 sub-tab (friends) and 视频 sub-tab (short videos). */
@RunWith(RobolectricTestRunner.class)
public class ZuJiFragmentTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * JUnit creates a new instance for each test method, so this field is fetched again before
     * every test.
     */
    private final Backend backend = TestSupport.backend();

    private FragmentActivity openTab() {
        FragmentActivity host = TestSupport.host(new ZuJiFragment()).get();
        return host;
    }

    /**
     * Writes a follows row in both directions between me and the new user, which is what makes the
     * pair count as friends in the chat list.
     */
    private Map<String, Object> friendOf(Map<String, Object> me, String phone, String name) {
        Map<String, Object> other = backend.newUser(phone, name);
        backend.store.insert("follows", "fans_id", me.get("id"), "follower_id", other.get("id"));
        backend.store.insert("follows", "fans_id", other.get("id"), "follower_id", me.get("id"));
        return other;
    }

    @Test
    public void myFriendsAreListedAndARowOpensTheChat() {
        Map<String, Object> me = TestSupport.login(backend, "13900000010", "我");
        Map<String, Object> friend = friendOf(me, "13900000011", "老友");
        // This user has no follows rows at all, so the friends list is expected to hold only the
        // one friend.
        backend.newUser("13900000012", "路人");
        FragmentActivity host = openTab();
        ListView friends = host.findViewById(R.id.lv_list);
        assertEquals(1, friends.getAdapter().getCount());
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("老友", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The row click is expected to start ChatActivity through the application context, so the
        // intent is read from App.application's shadow, not from the host's.
        Intent chat = shadowOf(App.application).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is identified by a ChatInfo serializable extra named "chatInfo", and its id
        // must equal the friend's backend user id.
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(friend.get("id"), info.getId());
        // When logged in, the login prompt iv_denglu is hidden. aVisitorIsSentToLogIn checks the
        // VISIBLE case.
        assertEquals(View.GONE, host.findViewById(R.id.iv_denglu).getVisibility());
    }

    @Test
    public void aRecommendedFanIsFollowedBackAndBecomesAFriend() {
        Map<String, Object> me = TestSupport.login(backend, "13900000013", "我");
        Map<String, Object> fan = backend.newUser("13900000014", "粉丝");
        // Only one direction is stored: the fan follows me. This makes the fan a recommended user
        // whose button reads "回关" rather than a friend.
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"));
        FragmentActivity host = openTab();
        RecyclerView recommended = host.findViewById(R.id.rv_tuijian);
        TextView follow = recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_guanzhu);
        assertEquals("回关", follow.getText().toString());
        follow.performClick();
        // Lets the follow request's answer arrive before the toast and lists are checked. After
        // the follow-back, the pair has rows both ways, so the friends list gains the fan and the
        // recommended list is empty.
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) host.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals(0, recommended.getAdapter().getItemCount());
    }

    @Test
    public void contactsOpenOnlyWithTheContactsPermission() {
        TestSupport.login(backend, "13900000015", "我");
        // The permission is granted before the tab opens, so the tap on rl_chakan goes straight to
        // TongXunLuActivity. The refused case is not exercised here.
        shadowOf(App.application).grantPermissions(Manifest.permission.READ_CONTACTS);
        FragmentActivity host = openTab();
        host.findViewById(R.id.rl_chakan).performClick();
        TestSupport.settle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TongXunLuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBellLogsIntoImAndOpensTheConversations() {
        Map<String, Object> me = TestSupport.login(backend, "13900000016", "我");
        FragmentActivity host = openTab();
        host.findViewById(R.id.tvLive).performClick();
        TestSupport.settle();
        // The IM login is expected to use the backend user id as the login user.
        assertEquals(me.get("id"), V2TIMManager.getInstance().getLoginUser());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        // No TestSupport.login call, so the tab opens as a visitor with the login prompt shown.
        FragmentActivity host = openTab();
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_denglu).getVisibility());
        host.findViewById(R.id.tvLive).performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoTabListsVideosAndOneOpensInTheTikTokScreen() {
        Map<String, Object> me = TestSupport.login(backend, "13900000017", "我");
        Map<String, Object> friend = friendOf(me, "13900000018", "老友");
        Map<String, Object> other = backend.newUser("13900000019", "别人");
        // Video by a friend with is_public 1. The other video, by a stranger with is_public 2,
        // must not be listed, which is why the count below is 1.
        backend.store.insert("videos", "user_id", friend.get("id"), "video_name", "好友可见", "video_img", "http://images.example/a.jpg",
                "video_url", "http://media.example/a.mp4", "is_public", "1", "mall_id", "", "sys_time", "2024-05-01 10:00:00");
        backend.store.insert("videos", "user_id", other.get("id"), "video_name", "仅作者", "video_img", "", "video_url",
                "http://media.example/b.mp4", "is_public", "2", "mall_id", "", "sys_time", "2024-05-02 10:00:00");
        FragmentActivity host = openTab();
        // Switching to the video sub-tab loads its list, so settle before reading the
        // RecyclerView.
        host.findViewById(R.id.rb_video).performClick();
        TestSupport.settle();
        RecyclerView videos = host.findViewById(R.id.rv_fx_shipin);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_video_item).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityTikTok.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.store.find("videos", "video_name", "好友可见").get("id"), next.getStringExtra("video_id"));
        // The roadbook button on this tab is expected to open ShiPinFaBuActivity with the string
        // extra "type" set to "4".
        host.findViewById(R.id.iv_zijia_roadbook).performClick();
        Intent publish = shadowOf(host).getNextStartedActivity();
        assertEquals(ShiPinFaBuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("4", publish.getStringExtra("type"));
    }
}
