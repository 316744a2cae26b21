/*
 * Robolectric tests of the friends' feed (DongTaiFragment) and the square (GuangChangFragment),
 * each hosted in a plain activity after the backend is reset. The tests check which posts each
 * feed lists and where taps on forwards, pictures, circles and lives lead. They also check that
 * likes and follows reach the backend and update the rows, and that a feed loaded past its first
 * page starts again at the newest post after pause and resume. A logged-out user must be sent to
 * log in instead of posting, and loading more after a failed first page must still list the posts
 * that arrive.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.fragments.DongTaiFragment;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The friends' feed and the square */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * After each test, answers still under way are awaited and dropped, so they cannot reach the
     * next test's fragments.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void friendsFeedShowsMineAndFollowedPostsLikesAndOpensForwards() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000011", "小沓").get("id");
        Object friend = b.newUser("13900000012", "阿友").get("id");
        Object stranger = b.newUser("13900000013", "路人").get("id");
        // Makes the logged-in user a fan of friend, so friend's posts belong in this feed while
        // the stranger's do not.
        b.store.insert("follows", "fans_id", me, "follower_id", friend);
        String post = Fx.post(b, friend, "title", "洱海日出", "multi_graph", "http://images.example/a.jpg");
        Fx.post(b, stranger, "title", "陌生人的动态");
        // The user's own forward of type 3, pointing at item 77 by friend.
        Fx.post(b, me, "title", "看看这个", "forward_type", "3", "forward_info_id", "77", "forward_user_id", friend);
        DongTaiFragment f = new DongTaiFragment();
        Fx.host(f);
        ListView lv = f.getView().findViewById(R.id.lv_fx_dt);
        // Two rows, the user's forward and friend's post; the stranger's post is left out.
        assertEquals(2, lv.getAdapter().getCount());
        Activity host = f.requireActivity();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_zf_item).performClick();
        // Row 0 is the forward, the last post added; a type 3 forward must start
        // ShiPinPingLuXiangQingActivity with type_id 77.
        assertEquals("ShiPinPingLuXiangQingActivity:77", Fx.next(host, "type_id"));
        View item = lv.getAdapter().getView(1, null, lv);
        assertEquals("洱海日出", Fx.text(item, R.id.tv_quan_title));
        item.findViewById(R.id.ll_pic).performClick();
        // Tapping a post's pictures must open TuWenXiangQingActivity for that post's id.
        assertEquals("TuWenXiangQingActivity:" + post, Fx.next(host, "type_id"));
        item.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A like must store a praises row whose main_id is the liked post.
        assertNotNull(b.store.find("praises", "main_id", post));
    }

    @Test
    public void friendsFeedStillStartsWithTheNewestPostOnReturningAfterLoadingMore() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000014", "小沓").get("id");
        // Twelve posts, 第1条 through 第12条, with 第12条 added last.
        for (int i = 1; i <= 12; i++) {
            Fx.post(b, me, "title", "第" + i + "条");
        }
        DongTaiFragment f = new DongTaiFragment();
        ActivityController<FragmentActivity> screen = Fx.host(f);
        ListView lv = f.getView().findViewById(R.id.lv_fx_dt);
        // The first page holds 10 of the 12 posts.
        assertEquals(10, lv.getAdapter().getCount());
        // Scrolls to the last row before pulling up to load more.
        lv.setSelection(9);
        TestSupport.settle();
        TestSupport.pull(f.getView().findViewById(R.id.refreshLayout), false);
        // Loading more adds the remaining 2 posts, for 12 rows in all.
        assertEquals(12, lv.getAdapter().getCount());
        // After pause and resume, row 0 must again be 第12条, the newest post.
        screen.pause().resume();
        TestSupport.settle();
        assertEquals("第12条", Fx.text(lv.getAdapter().getView(0, null, lv), R.id.tv_quan_title));
    }

    @Test
    public void squareListsPublicPostsAndForwardsFollowsPostersAndOpensCirclesAndLives() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000021", "小沓");
        Object poster = b.newUser("13900000022", "老王").get("id");
        // A post with is_public "2", which the square must not list.
        Fx.post(b, poster, "title", "只给自己看", "is_public", "2");
        // A text-only forward of type 2; its forward_title is shown in tv_zf_title.
        Fx.post(b, poster, "title", "转发一段文字", "forward_type", "2", "forward_info_id", "88", "forward_title", "只有文字");
        // A live forward of type 7 with a cover picture.
        Fx.post(b, poster, "title", "正在直播", "forward_type", "7", "forward_info_id", "5", "forward_title", "直播间",
                "multi_graph", "http://images.example/live.jpg");
        Fx.post(b, poster, "title", "草原骑行", "multi_graph", "http://images.example/b.jpg");
        GuangChangFragment f = new GuangChangFragment();
        Fx.host(f);
        Activity host = f.requireActivity();
        // The first row of the recommended circles must open circle 11.
        Fx.row(f.getView().findViewById(R.id.rv_remen_quanzi), 0).findViewById(R.id.ll_all).performClick();
        assertEquals("QuanXiangQingActivity:11", Fx.next(host, "quan_id"));
        ListView lv = f.getView().findViewById(R.id.lv_quan_content_tuijian);
        // Three of the four posts are listed, because the is_public "2" post is left out; row 0 is
        // 草原骑行, the last one added, and row 2 is the text forward.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("只有文字", Fx.text(lv.getAdapter().getView(2, null, lv), R.id.tv_zf_title));
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("草原骑行", Fx.text(item, R.id.tv_quan_title));
        assertEquals("关注", Fx.text(item, R.id.tv_guanzhu));
        // The follow label must flip from 关注 to 已关注 and back; each check fetches a new row view
        // after settle, so it sees the updated data.
        item.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        item = lv.getAdapter().getView(0, null, lv);
        assertEquals("已关注", Fx.text(item, R.id.tv_guanzhu));
        item.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        assertEquals("关注", Fx.text(lv.getAdapter().getView(0, null, lv), R.id.tv_guanzhu));
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_zf_item).performClick();
        // Tapping the live forward must start TencentLiveChatActivity with the poster as zhubo_id.
        assertEquals("TencentLiveChatActivity:" + poster, Fx.next(host, "zhubo_id"));
    }

    @Test
    public void loggedOutUserIsSentToLogInInsteadOfPosting() {
        // No login here, so the fragment sees a logged-out user and shows the log-in icon.
        TestSupport.backend();
        DongTaiFragment f = new DongTaiFragment();
        Fx.host(f);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.iv_denglu).getVisibility());
        f.getView().findViewById(R.id.iv_gc_add_tuwen).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Instead of posting, the add button must toast and start LoginFirstStepActivity.
        assertEquals("LoginFirstStepActivity:null", Fx.next(f.requireActivity(), "x"));
    }

    @Test
    public void squarePostsLoadedAfterAFailedFirstPageAreListed() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000015", "小沓");
        Object poster = b.newUser("13900000016", "老王").get("id");
        GuangChangFragment f = new GuangChangFragment();
        // Hosting the fragment while the server can't be reached makes the first page fail; the
        // posts are added only after that.
        TestSupport.unreachable(() -> Fx.host(f));
        for (int i = 0; i < 11; i++) {
            Fx.post(b, poster, "title", "帖子" + i, "sys_time", "2024-05-01 10:" + (10 + i) + ":00");
        }
        TestSupport.pull(f.getView().findViewById(R.id.refreshLayout), false);
        ListView lv = f.getView().findViewById(R.id.lv_quan_content_tuijian);
        // Loading more must list exactly one row, 帖子0, the earliest post by sys_time.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("帖子0", Fx.text(lv.getAdapter().getView(0, null, lv), R.id.tv_quan_title));
    }
}
