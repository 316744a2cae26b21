/*
 * Checks the me tab's content lists against a seeded backend: time footprints, own and joined
 * circles, topics, favourites, and visited spots with a review form. Each test inserts rows for
 * the logged-in user and opens a list through a tab link or a position in the rv_two grid. It then
 * checks the rendered rows and the intent that a row click starts. Pager screens are read with
 * Me.page, which finds a page's fragment by the tag FragmentPagerAdapter gives it
 * ("android:switcher:<pager id>:<index>"), so the page's radio button is clicked before its list
 * is read. App writes are checked in store rows or in the live maps that insert returned.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.NewQuanZiActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The me tab's lists: time footprints, circles, topics, favourites, visited spots. */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myFootprintsListMyPostsAndRoadBooksNewestFirst() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000071", "小沓");
        // The post is a month newer than the road book, so newest-first puts the post at position
        // 0 and the book at 1.
        Map<String, Object> post = backend.store.insert("posts", "user_id", me.get("id"), "circle_id", "1", "find_type", "0",
                "title", "湖边看日落", "multi_graph", "http://images.example/a.jpg", "is_public", "0", "sys_time", "2026-03-01 18:00:00");
        Map<String, Object> book = backend.store.insert("trip_books", "user_id", me.get("id"), "trip_name", "川西七日",
                "summary", "自驾川西", "is_public", "0", "sys_time", "2026-02-01 09:00:00");
        // Footprints open from the tab's tv_zuji_gengduo link, not from a grid cell.
        Me.tab().getView().findViewById(R.id.tv_zuji_gengduo).performClick();
        ShiGuangZuJiActivity activity = Me.open(ShiGuangZuJiActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_wd);
        assertEquals(2, list.getAdapter().getItemCount());
        // on a phone screen the picture post and the road book are rows of their own height, each with its like control
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // Each row must be shorter than two thirds of the list: for example, a list 900 px
            // high allows rows under 600 px, so neither row can take up the screen.
            assertTrue(row.getHeight() > 0 && row.getHeight() < list.getHeight() * 2 / 3);
            View like = row.findViewById(R.id.ll_dianzan);
            assertTrue(like.isShown() && like.getHeight() > 0);
        }
        // Me.item re-lays the list out at 1000 by 4000, so the on-screen size checks above must
        // come before it.
        View first = Me.item(list, 0);
        assertEquals("湖边看日落", Me.text(first, R.id.tv_title));
        // On a footprint row the sanchu view is gone.
        assertEquals(View.GONE, first.findViewById(R.id.sanchu).getVisibility());
        first.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like writes one praises row keyed by the post id as main_id.
        assertEquals(1, backend.store.where("praises", "main_id", post.get("id")).size());
        View second = Me.item(list, 1);
        assertEquals("川西七日", Me.text(second, R.id.tv_title));
        second.findViewById(R.id.ll_content).performClick();
        // Clicking the book row passes the book's id to TaTaYouJiActivity under "id".
        assertEquals(book.get("id"), Me.next(TaTaYouJiActivity.class).getStringExtra("id"));
    }

    /**
     * Position 2 of rv_two opens the circles screen.
     */
    private static QuanZiActivity openCircles() {
        Me.grid(Me.tab(), R.id.rv_two, 2);
        return Me.open(QuanZiActivity.class);
    }

    @Test
    public void myCircleAndTheCirclesIJoined() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000081", "小沓");
        Map<String, Object> mine = backend.store.insert("circles", "user_id", me.get("id"), "circle_name", "周末自驾团", "introduce", "一起出发");
        backend.store.insert("circle_members", "circle_id", mine.get("id"), "user_id", me.get("id"));
        // Circle 12 is not inserted here; the title asserted for it later comes from data the
        // backend already holds.
        backend.store.insert("circle_members", "circle_id", "12", "user_id", me.get("id"));
        backend.store.insert("posts", "user_id", me.get("id"), "circle_id", mine.get("id"), "find_type", "0", "title", "集合啦",
                "is_public", "0", "sys_time", "2026-03-01 08:00:00");
        QuanZiActivity activity = openCircles();
        assertEquals("周末自驾团", Me.text(activity, R.id.tv_circle_name));
        // The count is 1 because the own circle has one circle_members row, the user's own.
        assertEquals("成员（1）", Me.text(activity, R.id.tv_chengyuan_number));
        // lv_quan_content lists the one post whose circle_id is the own circle.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_quan_content)).getAdapter().getCount());
        activity.findViewById(R.id.rb_shipin).performClick();
        ListView joined = Me.page(activity, 1);
        // The joined page has one entry although the user is a member of both circles, so the
        // circle the user owns is not listed there.
        assertEquals(1, joined.getAdapter().getCount());
        assertEquals("川西摄影圈", Me.title(joined, 0));
        // performItemClick with a null view still calls the item listener for position 0, which
        // starts the circle detail with quan_id "12".
        joined.performItemClick(null, 0, 0);
        assertEquals("12", Me.next(QuanXiangQingActivity.class).getStringExtra("quan_id"));
    }

    @Test
    public void withoutACircleTheUserIsOfferedToCreateOne() {
        TestSupport.login(TestSupport.backend(), "13900000082", "小沓");
        QuanZiActivity activity = openCircles();
        // No circle was inserted for this user, so the create entry is shown, and clicking it
        // starts NewQuanZiActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_chuangjian).getVisibility());
        activity.findViewById(R.id.ll_chuangjian).performClick();
        Me.next(NewQuanZiActivity.class);
    }

    @Test
    public void topicsIAnsweredAndTopicsIStarted() {
        Backend backend = TestSupport.backend();
        // Page 0 lists topics the user answered (an answers row) and page 1 lists topics the user
        // posted; both are posts with find_type "1".
        Map<String, Object> me = TestSupport.login(backend, "13900000091", "小沓");
        Map<String, Object> other = backend.newUser("13900000092", "路友");
        Map<String, Object> asked = backend.store.insert("posts", "user_id", other.get("id"), "circle_id", "1", "find_type", "1",
                "title", "最美的公路", "infomation", "说说你走过的", "is_public", "0", "sys_time", "2026-01-01 10:00:00");
        backend.store.insert("answers", "topic_id", asked.get("id"), "user_id", me.get("id"), "infomation", "318国道");
        backend.store.insert("posts", "user_id", me.get("id"), "circle_id", "1", "find_type", "1",
                "title", "自驾装备怎么选", "is_public", "0", "sys_time", "2026-01-02 10:00:00");
        // Position 3 of rv_two opens the topics screen.
        Me.grid(Me.tab(), R.id.rv_two, 3);
        WdHuaTiActivity activity = Me.open(WdHuaTiActivity.class);
        ListView answered = Me.page(activity, 0);
        assertEquals(1, answered.getAdapter().getCount());
        assertEquals("最美的公路", Me.title(answered, 0));
        answered.performItemClick(null, 0, 0);
        // The answered topic's post id travels as huati_id.
        assertEquals(asked.get("id"), Me.next(HuaTiContentActivity.class).getStringExtra("huati_id"));
        activity.findViewById(R.id.rb_shipin).performClick();
        ListView started = Me.page(activity, 1);
        assertEquals(1, started.getAdapter().getCount());
        assertEquals("自驾装备怎么选", Me.title(started, 0));
    }

    @Test
    public void myFavouriteGoodsAndRoadBooks() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000101", "小沓");
        Map<String, Object> book = backend.store.insert("trip_books", "user_id", me.get("id"), "trip_name", "川西七日", "is_public", "0");
        // Goods 501 is not inserted here; a collects row of type "1" points at it and type "2"
        // points at the road book, and the two land on pages 0 and 1.
        backend.store.insert("collects", "user_id", me.get("id"), "type", "1", "refer_id", "501");
        backend.store.insert("collects", "user_id", me.get("id"), "type", "2", "refer_id", book.get("id"));
        // Position 1 of rv_two opens the favourites screen.
        Me.grid(Me.tab(), R.id.rv_two, 1);
        ShouCangAvtivity activity = Me.open(ShouCangAvtivity.class);
        ListView goods = Me.page(activity, 0);
        assertEquals("五常稻花香大米 5kg", Me.title(goods, 0));
        goods.performItemClick(null, 0, 0);
        assertEquals("501", Me.next(ShiPinGoodsContentActivity.class).getStringExtra("goods_id"));
        activity.findViewById(R.id.rb_shipin).performClick();
        ListView books = Me.page(activity, 1);
        assertEquals("川西七日", Me.title(books, 0));
        books.performItemClick(null, 0, 0);
        assertEquals(book.get("id"), Me.next(TaTaYouJiActivity.class).getStringExtra("id"));
    }

    @Test
    public void iReviewASpotWhereIUsedMyMembership() {
        // Position 5 of rv_two opens the visited spots, one row per spot_records entry, here with
        // evaluate "0".
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000121", "小沓");
        Map<String, Object> visit = backend.store.insert("spot_records", "user_id", me.get("id"), "spot_id", "1",
                "spot_name", "太阳岛风景区", "member_price", "20", "evaluate", "0", "sys_time", "2026-01-02 09:00:00");
        Me.grid(Me.tab(), R.id.rv_two, 5);
        QuGuoDeJingQuActivity activity = Me.open(QuGuoDeJingQuActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        View spot = Me.row(list, 0);
        assertEquals("太阳岛风景区", Me.text(spot, R.id.tvName));
        // member_price 20 is shown as a yuan price under the member label.
        assertEquals("会员：¥20", Me.text(spot, R.id.tvHuiYuan));
        spot.findViewById(R.id.ll_all).performClick();
        // The row body opens the spot detail with spot_id "1" as "id".
        assertEquals("1", Me.next(SightSpotContentActivity.class).getStringExtra("id"));
        spot.findViewById(R.id.tvDianPing).performClick();
        JingQuRemarkActivity remark = Me.open(JingQuRemarkActivity.class);
        // Submitting with nothing entered only raises the toast below; a rating of 4 and text are
        // then filled in before the second submit.
        remark.findViewById(R.id.tv_fabu).performClick();
        TestSupport.settle();
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) remark.findViewById(R.id.rb_star)).setRating(4);
        ((EditText) remark.findViewById(R.id.et_content)).setText("岛上很凉快");
        remark.findViewById(R.id.tv_fabu).performClick();
        TestSupport.settle();
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        assertTrue(remark.isFinishing());
        // The review stores the text under title and the rating as the string "4", and the visit
        // map's evaluate turns to "1".
        Map<String, Object> review = backend.store.find("spot_comments", "user_id", me.get("id"));
        assertEquals("岛上很凉快", review.get("title"));
        assertEquals("4", review.get("score"));
        assertEquals("1", visit.get("evaluate"));
    }
}
