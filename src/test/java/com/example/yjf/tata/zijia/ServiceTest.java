/*
 * Robolectric tests of the self-drive services screen, ZiJiaCommonActivity opened with the extra
 * type "4", run against the in-memory backend that TestSupport.backend() returns. Each test fills
 * or empties the backend's services table first, then opens the screen through Screens.open, which
 * builds the activity from the intent and waits with TestSupport.settle(). The tests then read
 * rows of lv_list, click the rb_yiliao radio button to switch the kind, and pull refreshLayout to
 * load more pages. They check the row count, the row text, the latest toast and the activity the
 * screen starts.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.zijia.activity.ZiJiaCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import org.junit.rules.TestRule;

import backend.Backend;

/** Rescue and medical services near the device, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();


    /**
     * Reads the tv_name text of the row at that position, through the TestSupport row and text
     * helpers.
     */
    private static String name(ListView list, int position) {
        return TestSupport.text(TestSupport.row(list, position), R.id.tv_name);
    }

    @Test
    public void servicesOfTheChosenKindAreListedNearestFirst() {
        TestSupport.backend();
        // The fine-location permission and a GPS last-known location are set before the screen
        // opens, because the test later checks the distance text of the first row.
        shadowOf(App.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.33);
        here.setLongitude(123.95);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ZiJiaCommonActivity screen = Screens.open(new Intent(App.context, ZiJiaCommonActivity.class).putExtra("type", "4"));
        ListView list = screen.findViewById(R.id.lv_list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rg_choose).getVisibility());
        // This count of 4 comes from the catalogue rows of kind 4 that the backend already holds,
        // since this test inserts none.
        assertEquals(4, list.getAdapter().getCount());
        screen.findViewById(R.id.rb_yiliao).performClick();
        // The kind switch reloads the list, so the test settles before it reads the rows again.
        TestSupport.settle();
        assertEquals("齐齐哈尔市第一医院", name(list, 0));
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.tv_distance)).getText().toString().startsWith("距您："));
        // A row with a phone number starts a chooser when its function icon is clicked.
        first.findViewById(R.id.iv_gongneng).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /**
     * Inserts count services of kind "4", named 拖车0, 拖车1 and so on, with latitude "47.3" followed
     * by the index: i = 3 gives "47.33" and i = 10 gives "47.310". Every one has the phone number
     * 12122.
     */
    private static void roadRescues(Backend b, int count) {
        for (int i = 0; i < count; i++) {
            b.store.insert("services", "service_type", "4", "service_name", "拖车" + i, "service_address", "", "service_img", "",
                    "service_latitude", "47.3" + i, "service_longtitute", "123.9", "phone", "12122");
        }
    }

    @Test
    public void pagingEndsAfterTheLastPageAndAnotherKindStartsAtItsFirstPage() {
        // The 4 catalogue services of kind 4 plus these 7 make 11. The first page shows 10 of them
        // and the next pull adds the 11th.
        roadRescues(TestSupport.backend(), 7);
        ZiJiaCommonActivity screen = Screens.open(new Intent(App.context, ZiJiaCommonActivity.class).putExtra("type", "4"));
        ListView list = screen.findViewById(R.id.lv_list);
        View refresh = screen.findViewById(R.id.refreshLayout);
        assertEquals(10, list.getAdapter().getCount());
        // The list is scrolled to its last row before each pull.
        list.setSelection(9);
        TestSupport.settle();
        TestSupport.pull(refresh, false);
        assertEquals(11, list.getAdapter().getCount());
        list.setSelection(10);
        TestSupport.settle();
        TestSupport.pull(refresh, false);
        // Pulls past the last page end with the "no more data" toast instead of adding rows.
        TestSupport.pull(refresh, false);
        assertEquals("没有更多数据啦！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rb_yiliao).performClick();
        TestSupport.settle();
        // Switching to the medical kind replaces the list with that kind's first page of 4 rows;
        // the rescue rows are not kept and nothing is appended to them.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void servicesLoadedAfterAnEmptyFirstPageAreListed() {
        Backend b = TestSupport.backend();
        // With the table empty, the screen's first page comes back with no rows.
        b.store.delete("services", r -> true);
        ZiJiaCommonActivity screen = Screens.open(new Intent(App.context, ZiJiaCommonActivity.class).putExtra("type", "4"));
        roadRescues(b, 11);
        TestSupport.pull(screen.findViewById(R.id.refreshLayout), false);
        ListView list = screen.findViewById(R.id.lv_list);
        // A single row is what a second page of 10 holds over 11 services, so the pull after the
        // empty first page asked for the next page.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRowReusedForAServiceWithoutNameOrPlaceShowsNothingOfTheLastOne() {
        Backend b = TestSupport.backend();
        b.store.delete("services", r -> true);
        roadRescues(b, 1);
        // The second service has an empty name, address and coordinates.
        b.store.insert("services", "service_type", "4", "service_name", "", "service_address", "", "service_img", "",
                "service_latitude", "", "service_longtitute", "", "phone", "12122");
        ZiJiaCommonActivity screen = Screens.open(new Intent(App.context, ZiJiaCommonActivity.class).putExtra("type", "4"));
        ListView list = screen.findViewById(R.id.lv_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("拖车0", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Passing the first row as the convert view makes the adapter fill the same view again, so
        // the empty name shows that no text of 拖车0 is left behind.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_gongneng).performClick();
        // Clicking the function icon of this reused row starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
