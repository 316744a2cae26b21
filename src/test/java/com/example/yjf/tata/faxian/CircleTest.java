/*
 * Robolectric tests of the circle detail screen against the backend. Each test resets the backend,
 * logs a user in, seeds members or posts, opens QuanXiangQingActivity with quan_id "11", waits for
 * its answers, and then checks both the screen and the backend's store. The first test covers
 * viewing, joining, posting and following a member. The second covers loading more after a failed
 * first page, and the third covers a saved video that is published only once although the window
 * gains focus twice.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.QuanBuChengYuanActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** A circle: its posts, joining it, posting in it, its members */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * After each test, answers still under way are awaited and dropped, so they cannot reach the
     * next test's screens.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void circleShowsItsPostsIsJoinedAndListsMembersToFollow() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000071", "小沓").get("id");
        Object member = b.newUser("13900000072", "老王").get("id");
        // Puts the second user in circle 11 before the screen opens, so the member count reads 1
        // before joining and 2 after.
        b.store.insert("circle_members", "circle_id", "11", "user_id", member);
        Fx.post(b, member, "circle_id", "11", "title", "318打卡", "multi_graph", "http://images.example/d.jpg");
        Intent open = new Intent(App.context, QuanXiangQingActivity.class).putExtra("quan_id", "11");
        QuanXiangQingActivity a = Robolectric.buildActivity(QuanXiangQingActivity.class, open).setup().get();
        TestSupport.settle();
        // Only members and posts are seeded above; the circle's name is expected to come from
        // circle 11 as the backend already holds it.
        assertEquals("自驾游爱好者", Fx.text(a, R.id.tv_circle_name));
        assertEquals("成员（1）", Fx.text(a, R.id.tv_chengyuan_number));
        ListView posts = a.findViewById(R.id.lv_quan_content);
        assertEquals("318打卡", Fx.text(posts.getAdapter().getView(0, null, posts), R.id.tv_quan_title));
        // Joining must toast success, hide the join button and raise the count from 1 to 2, all
        // after the answer arrives, hence the settle.
        a.findViewById(R.id.tv_join).performClick();
        TestSupport.settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.tv_join).getVisibility());
        assertEquals("成员（2）", Fx.text(a, R.id.tv_chengyuan_number));
        a.findViewById(R.id.iv_ht_add_tuwen).performClick();
        // The add button must start the posting screen for this circle, 11.
        assertEquals("TuWenFaBuActivity:11", Fx.next(a, "circle_id"));
        a.findViewById(R.id.tv_all_chengyuan).performClick();
        // The member list is opened with the exact intent the detail screen started.
        QuanBuChengYuanActivity all = Robolectric.buildActivity(QuanBuChengYuanActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        ListView members = all.findViewById(R.id.lv_quan_chengyuan);
        // Two members: the seeded one and the user who just joined, with the seeded user expected
        // in row 0.
        assertEquals(2, members.getAdapter().getCount());
        View wang = members.getAdapter().getView(0, null, members);
        assertEquals("老王", Fx.text(wang, R.id.tv_name));
        assertEquals("未关注", Fx.text(wang, R.id.tv_guanzhu));
        wang.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        // Following must store a follows row whose fans_id is the logged-in user.
        assertNotNull(b.store.find("follows", "fans_id", me));
        // The row is built again from the adapter, because the earlier view was drawn before the
        // answer changed the label.
        assertEquals("已关注", Fx.text(members.getAdapter().getView(0, null, members), R.id.tv_guanzhu));
    }

    @Test
    public void postsLoadedAfterAFailedFirstPageAreListed() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000074", "小沓");
        Object member = b.newUser("13900000075", "老王").get("id");
        // Eleven posts with rising sys_time, 10:10 for 帖子0 through 10:20 for 帖子10.
        for (int i = 0; i < 11; i++) {
            Fx.post(b, member, "circle_id", "11", "title", "帖子" + i, "sys_time", "2024-05-01 10:" + (10 + i) + ":00");
        }
        Intent open = new Intent(App.context, QuanXiangQingActivity.class).putExtra("quan_id", "11");
        ActivityController<QuanXiangQingActivity> a = Robolectric.buildActivity(QuanXiangQingActivity.class, open);
        // setup runs while the server can't be reached, so the first page fails and the list
        // starts empty.
        TestSupport.unreachable(a::setup);
        TestSupport.pull(a.get().findViewById(R.id.refreshLayout), false);
        ListView posts = a.get().findViewById(R.id.lv_quan_content);
        // Loading more after that failure must list exactly one row, 帖子0, the earliest post by
        // sys_time.
        assertEquals(1, posts.getAdapter().getCount());
        assertEquals("帖子0", Fx.text(posts.getAdapter().getView(0, null, posts), R.id.tv_quan_title));
    }

    @Test
    public void aSavedCircleVideoIsPostedOnceWhenTheWindowRegainsFocusDuringItsUpload() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000073", "小沓").get("id");
        File video = new File(App.context.getCacheDir(), "circle.mp4");
        // A 200 KiB video and a three-byte cover are written to the cache dir, and the prefs below
        // describe a pending circle video post with those paths.
        Files.write(video.toPath(), new byte[200 * 1024]);
        File cover = new File(App.context.getCacheDir(), "circle_cover.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        PrefUtils.putString(App.context, "video_url", video.getPath());
        PrefUtils.putString(App.context, "bitmap_video", cover.getPath());
        PrefUtils.putString(App.context, "trim", "湖边露营");
        PrefUtils.putString(App.context, "quanxian", "0");
        PrefUtils.putString(App.context, "cb_jinian", "0");
        PrefUtils.putString(App.context, "type_shipinfabu", "0");
        PrefUtils.putString(App.context, "circle_id_shipinfabu", "11");
        Intent open = new Intent(App.context, QuanXiangQingActivity.class).putExtra("quan_id", "11");
        ActivityController<QuanXiangQingActivity> screen = Robolectric.buildActivity(QuanXiangQingActivity.class, open).setup();
        // Focus is gained, lost and gained again; the test requires that this still yields a
        // single post.
        screen.windowFocusChanged(true);
        screen.windowFocusChanged(false);
        screen.windowFocusChanged(true);
        // Waits until video_url has been cleared to empty, which marks the saved video as handled.
        Fx.settleUntil(() -> "".equals(PrefUtils.getString(App.context, "video_url", "")));
        TestSupport.settle();
        List<Map<String, Object>> posts = b.store.where("posts", "user_id", me);
        // Exactly one post for this user, carrying the saved title and the saved circle id.
        assertEquals(1, posts.size());
        assertEquals("湖边露营", posts.get(0).get("title"));
        assertEquals("11", posts.get(0).get("circle_id"));
    }
}
