/*
 * Drives the self-drive tab against the in-memory backend. It seeds three road books and one
 * recruiting trip, hosts ZiJiaFragment in a FragmentActivity, and checks the header, the road-book
 * strip, the trip list and the service row. It then opens the all-road-books screen from the
 * strip's last item and checks that list too. Each getNextStartedActivity call takes the next
 * started intent from Robolectric's queue, so every tap is followed by exactly one read of what it
 * started.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.zijia.activity.JingDianListActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The self-drive tab and the list of all road books. */
@RunWith(RobolectricTestRunner.class)
public class ZiJiaHomeTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();


    /**
     * findViewHolderForAdapterPosition gives null for a position that has no laid-out holder, so
     * this throws NullPointerException if the list has not bound that position yet.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTabShowsRoadBooksAndRecruitingTripsAndOpensThem() {
        Backend backend = TestSupport.backend();
        Map<String, Object> author = backend.newUser("13900000021", "游记君");
        // 冰城三日 is inserted before 松花江畔. The later book is expected first everywhere: in the
        // header, at strip position 0 and at row 0 of the full list.
        backend.store.insert("trip_books", "user_id", author.get("id"), "trip_name", "冰城三日", "summary", "雪与灯", "data", "[]", "is_public", "0");
        Map<String, Object> book = backend.store.insert("trip_books", "user_id", author.get("id"), "trip_name", "松花江畔", "summary",
                "沿江骑行", "data", "[]", "is_public", "0");
        // is_public 2 marks this book private. The full list below counts only 2 books, so this
        // row is expected to be left out there.
        backend.store.insert("trip_books", "user_id", author.get("id"), "trip_name", "私藏", "data", "[]", "is_public", "2");
        // The row text asserted below is built from these columns: start_name and end_name give
        // "宽窄巷子——青城山", trip_km 160 and trip_days 2 give "里程160km|时长2天", and trip_status 2 gives
        // "召集中".
        Map<String, Object> trip = backend.store.insert("trips", "kind", "activity", "user_id", author.get("id"), "trip_status", "2",
                "trip_name", "川西环线", "start_name", "宽窄巷子", "end_name", "青城山", "trip_days", "2", "trip_km", "160", "start_time", "2030-06-01");
        FragmentActivity host = TestSupport.host(new ZiJiaFragment()).get();

        assertEquals("松花江畔", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("沿江骑行", ((TextView) host.findViewById(R.id.tv_content)).getText().toString());
        RecyclerView books = host.findViewById(R.id.rc_lushu);
        // The strip holds three items. The last one (position 2) carries the ll_more_line view
        // used further down to open the full list.
        assertEquals(3, books.getAdapter().getItemCount());
        ListView trips = host.findViewById(R.id.lv_activity);
        // The row comes straight from the adapter rather than from a laid-out child, and is then
        // passed to performItemClick as the clicked view.
        View row = trips.getAdapter().getView(0, null, trips);
        assertEquals("宽窄巷子——青城山", ((TextView) row.findViewById(R.id.tv_address_start_end)).getText().toString());
        assertEquals("召集中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("里程160km|时长2天", ((TextView) row.findViewById(R.id.tv_miaoshu)).getText().toString());
        trips.performItemClick(row, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZiJiaPictureWordContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trip.get("id"), next.getStringExtra("trip_id"));
        // The strip's first item is the 松花江畔 book, so its id must be the extra "id" given to
        // TaTaYouJiActivity.
        item(books, 0).findViewById(R.id.ri_head).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(TaTaYouJiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(book.get("id"), next.getStringExtra("id"));

        // Service position 0 opens JingDianListActivity and position 1 opens CommonWebActivity.
        // Only the target classes are checked, not the extras.
        RecyclerView services = host.findViewById(R.id.rv_service);
        item(services, 0).findViewById(R.id.ll_all).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(JingDianListActivity.class.getName(), next.getComponent().getClassName());
        item(services, 1).findViewById(R.id.ll_all).performClick();
        assertEquals(CommonWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        item(books, 2).findViewById(R.id.ll_more_line).performClick();
        // Screens.open builds and sets up the activity that the intent names, then settles, so the
        // list is filled before it is read.
        MoreRoadBookActivity more = Screens.open(shadowOf(host).getNextStartedActivity());
        RecyclerView all = more.findViewById(R.id.rv_list);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("松花江畔", ((TextView) item(all, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("游记君", ((TextView) item(all, 0).findViewById(R.id.tv_name)).getText().toString());
        // Row 1 is the older public book. Its id is looked up in the store rather than kept from
        // the insert.
        item(all, 1).performClick();
        next = shadowOf(more).getNextStartedActivity();
        assertEquals(TaTaYouJiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.store.find("trip_books", "trip_name", "冰城三日").get("id"), next.getStringExtra("id"));
    }
}
