/*
 * Drives the app-wide search screen: the text goes into the edit field and a tab or the search
 * button starts a query for that kind. One test walks through all four kinds in turn, spots, road
 * books, goods and users, opens a spot and a good from their rows, and follows a found user. The
 * other checks that an empty query is refused and that switching tabs then loads no results.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.AppSearchActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Searching spots, goods, users and road books from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void searchFindsEachKindAndAFoundUserIsFollowed() {
        // 老沓 logs in so the follow below is stored under his id; 小红 is the user to be found.
        Backend backend = TestSupport.backend();
        String me = (String) TestSupport.login(backend, "13900000051", "老沓").get("id");
        Map<String, Object> other = backend.newUser("13900000052", "小红");
        // Only the road book is inserted; the spot and the good found later come from the
        // backend's own data.
        backend.store.insert("trip_books", "user_id", other.get("id"), "trip_name", "太阳岛环线", "trip_img", "", "is_public", "0");
        AppSearchActivity search = Ui.open(AppSearchActivity.class);
        View results = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.edittext)).setText("太阳岛");
        // tv_Top starts the search for the tab currently selected, which at this point yields the
        // spot row.
        Ui.click(search.findViewById(R.id.tv_Top));
        View spot = Ui.row(results, 0);
        assertTrue(Ui.text(spot).contains("太阳岛风景区|"));
        spot.findViewById(R.id.iv_head).performClick();
        // The spot opens its detail with id "1".
        assertEquals("1", Ui.next(search, SightSpotContentActivity.class).getStringExtra("id"));
        // Switching to the fourth tab reruns the same text as a road book search.
        Ui.click(search.findViewById(R.id.rb_four));
        assertTrue(Ui.text(Ui.row(results, 0)).contains("太阳岛环线|"));

        ((EditText) search.findViewById(R.id.edittext)).setText("大米");
        Ui.click(search.findViewById(R.id.rb_two));
        View goods = Ui.row(results, 0);
        assertTrue(Ui.text(goods).contains("五常稻花香大米 5kg|"));
        goods.findViewById(R.id.ll_all).performClick();
        assertEquals("501", Ui.next(search, ShiPinGoodsContentActivity.class).getStringExtra("goods_id"));

        ((EditText) search.findViewById(R.id.edittext)).setText("小红");
        Ui.click(search.findViewById(R.id.rb_three));
        View user = Ui.row(results, 0);
        assertTrue(Ui.text(user).contains("小红|关注|"));
        Ui.click(user.findViewById(R.id.tv_guanzhu));
        assertEquals(me, backend.store.find("follows", "follower_id", other.get("id")).get("fans_id"));
        // The row is fetched again because the list redraws after the follow and now reads 已关注.
        assertTrue(Ui.text(Ui.row(results, 0)).contains("小红|已关注|"));
    }

    @Test
    public void anEmptySearchIsRefused() {
        // A backend is still set up so the screen has something to talk to, though no query should
        // reach it.
        TestSupport.backend();
        AppSearchActivity search = Ui.open(AppSearchActivity.class);
        Ui.click(search.findViewById(R.id.tv_Top));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((RadioButton) search.findViewById(R.id.rb_two)).setChecked(true);
        TestSupport.settle();
        // No adapter at all means the tab switch ran no search with the empty text.
        assertEquals(null, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter());
    }
}
