/*
 * Exercises the home tab's "more" lists against the backend: recruiting trips, goods filtered by
 * search text and province, hot topics, and the circles feed. Each test inserts the rows it needs,
 * opens the list with Ui.open, reads rows through Ui.text, and clicks rows or buttons to check
 * which screen is started and with which extras. Some tests use data the backend starts with, such
 * as the goods and the provinces, rather than inserted rows. The circles tests also check likes
 * written to the store and the paging that a pull-to-load-more performs.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.gengduo.ChooseProvinceActivity;
import com.example.yjf.tata.shouye.gengduo.GoodsListActivity;
import com.example.yjf.tata.shouye.gengduo.HuaTiListActivity;
import com.example.yjf.tata.shouye.gengduo.MoreSportActivity;
import com.example.yjf.tata.shouye.gengduo.QuanListActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The "more" lists of the home tab: group trips, local goods, hot topics, the circles feed. */
@RunWith(RobolectricTestRunner.class)
public class MoreListsTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Rebuilt before each test together with 小红, who owns every trip and post inserted here.
     */
    private Backend backend;
    private Map<String, Object> other;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        other = backend.newUser("13900000041", "小红");
    }

    @Test
    public void recruitingTripsAreListedAndOpen() {
        // Status "2" with start and end names is what the list shows as a recruiting trip, "召集中"
        // with "哈尔滨——雪乡".
        backend.store.insert("trips", "kind", "activity", "user_id", other.get("id"), "trip_name", "雪乡召集", "trip_status", "2",
                "start_name", "哈尔滨", "end_name", "雪乡", "trip_days", "3", "trip_km", "280");
        // Status "1" must be left out, which is why the list count below is one and not two.
        backend.store.insert("trips", "kind", "activity", "user_id", other.get("id"), "trip_name", "未发布的", "trip_status", "1");
        MoreSportActivity list = Ui.open(MoreSportActivity.class);
        ListView trips = list.findViewById(R.id.lv_list);
        assertEquals(1, trips.getCount());
        String row = Ui.text(Ui.row(trips, 0));
        assertTrue(row, row.contains("小红|") && row.contains("雪乡召集|") && row.contains("召集中|") && row.contains("哈尔滨——雪乡|"));
        // performItemClick with a null view is enough to fire the list's item listener for
        // position 0.
        trips.performItemClick(null, 0, 0);
        assertEquals(backend.store.find("trips", "trip_name", "雪乡召集").get("id"),
                Ui.next(list, ZiJiaPictureWordContentActivity.class).getStringExtra("trip_id"));
        // The title bar's right-hand text opens the route-making screen; Ui.next fails the test
        // unless that screen was started.
        list.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi).performClick();
        Ui.next(list, MadeRouteActivity.class);
    }

    @Test
    public void goodsAreFilteredByProvinceAndName() {
        GoodsListActivity goods = Ui.open(GoodsListActivity.class);
        View grid = goods.findViewById(R.id.recyclerview);
        // No goods are inserted, so the three come from what the backend already holds.
        assertEquals(3, Ui.count(grid));
        ((EditText) goods.findViewById(R.id.et_sousuo)).setText("大米");
        // Typing does not block; settle lets the filtering request answer before the grid is
        // counted again.
        TestSupport.settle();
        assertEquals(1, Ui.count(grid));
        assertTrue(Ui.text(Ui.row(grid, 0)).contains("五常稻花香大米 5kg|"));
        ((EditText) goods.findViewById(R.id.et_sousuo)).setText("");
        TestSupport.settle();
        goods.findViewById(R.id.ll_address).performClick();
        Intent asked = Ui.next(goods, ChooseProvinceActivity.class);
        // The province screen is started by hand from the intent the goods screen asked for, so it
        // sees the same extras.
        ChooseProvinceActivity provinces = Ui.open(ChooseProvinceActivity.class, asked);
        ListView list = provinces.findViewById(R.id.lv_list);
        // Position 2 is expected to be 四川省, as the dialog text checked next confirms.
        list.performItemClick(null, 2, 2);
        View dialog = Ui.dialog().getWindow().getDecorView();
        assertTrue(Ui.text(dialog).contains("是否确认选择四川省"));
        dialog.findViewById(R.id.tv_queren).performClick();
        // Robolectric does not pass results between activities built separately, so the province
        // screen's result code and intent are handed to the goods screen here.
        shadowOf(goods).receiveResult(asked, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        TestSupport.settle();
        assertEquals(1, Ui.count(grid));
        assertTrue(Ui.text(goods.getWindow().getDecorView()).contains("四川省|"));
        View row = Ui.row(grid, 0);
        assertTrue(Ui.text(row).contains("便携折叠露营椅|"));
        row.findViewById(R.id.ll_all).performClick();
        // The good left after filtering carries goods id "502" into its detail screen.
        assertEquals("502", Ui.next(goods, ShiPinGoodsContentActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void hotTopicsOpenAndPostingOneNeedsALogin() {
        // find_type "1" marks the post as a topic; these are the posts the hot topic list shows.
        Map<String, Object> topic = backend.store.insert("posts", "user_id", other.get("id"), "circle_id", "1", "find_type", "1",
                "title", "自驾去哪儿", "infomation", "说说你最想去的地方", "multi_graph", "", "video_url", "", "is_public", "0",
                "sys_time", "2026-01-01 10:00:00");
        HuaTiListActivity list = Ui.open(HuaTiListActivity.class);
        ListView topics = list.findViewById(R.id.lv_fx_sc);
        String row = Ui.text(Ui.row(topics, 0));
        assertTrue(row, row.contains("自驾去哪儿|") && row.contains("说说你最想去的地方|"));
        topics.performItemClick(null, 0, 0);
        assertEquals(topic.get("id"), Ui.next(list, HuaTiContentActivity.class).getStringExtra("huati_id"));
        // No one is logged in yet, so adding a post must refuse with a toast and start the login
        // screen.
        list.findViewById(R.id.iv_gc_add_tuwen).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Ui.next(list, LoginFirstStepActivity.class);
        // Logging in without reopening the list shows that the login state is read when the button
        // is clicked.
        TestSupport.login(backend, "13900000042", "老沓");
        list.findViewById(R.id.iv_gc_add_tuwen).performClick();
        Intent post = Ui.next(list, TuWenFaBuActivity.class);
        // The post screen is told the type "1" and circle "1" the new post belongs to.
        assertEquals("1", post.getStringExtra("type"));
        assertEquals("1", post.getStringExtra("circle_id"));
    }

    @Test
    public void circlePostsAreLikedAndOpened() {
        // A logged-in user is needed because the like is stored under the current user's id.
        String me = (String) TestSupport.login(backend, "13900000043", "老沓").get("id");
        Map<String, Object> post = backend.store.insert("posts", "user_id", other.get("id"), "circle_id", "1", "find_type", "0",
                "title", "镜泊湖看日出", "multi_graph", "http://images.example/j.jpg", "video_url", "", "is_public", "0",
                "forward_type", "", "sys_time", "2026-01-01 10:00:00");
        Activity list = Ui.open(QuanListActivity.class);
        View row = Ui.row(list.findViewById(R.id.lv_quan), 0);
        assertTrue(Ui.text(row), Ui.text(row).contains("小红|") && Ui.text(row).contains("镜泊湖看日出|"));
        // Ui.click settles, so the like request has answered before the toast and the praises row
        // are checked.
        Ui.click(row.findViewById(R.id.ll_dianzan));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me, backend.store.find("praises", "main_id", post.get("id")).get("user_id"));
        row.findViewById(R.id.ll_pinglun).performClick();
        assertEquals(post.get("id"), Ui.next(list, TuWenXiangQingActivity.class).getStringExtra("type_id"));
        // The same row view serves all three clicks; each one only starts a screen and leaves the
        // list in place.
        row.findViewById(R.id.ll_user_content).performClick();
        assertEquals(other.get("id"), Ui.next(list, ChengYuanXiangQingActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void aLoadMoreAfterAnEmptyFirstPageShowsItsPosts() {
        // The feed opens while the store holds no posts, so its first page comes back empty.
        QuanListActivity list = Ui.open(QuanListActivity.class);
        ListView feed = list.findViewById(R.id.lv_quan);
        assertEquals(0, feed.getCount());
        // eleven posts arrive while the empty feed is open; the second page holds the oldest
        for (int i = 0; i < 11; i++) {
            // Minutes run from 10 to 20, all two digits, so text order matches time order and 帖子0
            // is the oldest.
            backend.store.insert("posts", "user_id", other.get("id"), "circle_id", "1", "find_type", "0", "title", "帖子" + i,
                    "multi_graph", "", "video_url", "", "is_public", "0", "forward_type", "", "sys_time", "2026-01-01 10:" + (10 + i) + ":00");
        }
        // The false argument asks the refresh layout to load more instead of refreshing.
        TestSupport.pull(list.findViewById(R.id.refreshLayout), false);
        // One row, and that row 帖子0, means the load asked for the page after the first: eleven
        // posts with a second page of one leave ten on the first.
        assertEquals(1, feed.getCount());
        assertTrue(Ui.text(Ui.row(feed, 0)).contains("帖子0|"));
    }
}
