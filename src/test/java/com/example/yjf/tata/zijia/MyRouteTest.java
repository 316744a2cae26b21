/*
 * Tests the personal-route flow under Robolectric against a Backend from TestSupport. It covers
 * choosing ends on the route tab, seeing the route on the map, saving it, and listing, opening and
 * deleting saved routes. The static helpers turn a map screen into strings: stops from the
 * navigation sheet, route from the first polyline's end points, and marked from the marker
 * bundles. Each string is compared with store rows or fixed text. Rows are seeded and read through
 * backend.store, and settle follows each step whose result arrives later.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.wode.MadeZiJiaMapContentActivity;
import com.example.yjf.tata.wode.MyZiJiaLineActivity;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.activity.MadeZiJiaMapActivity;
import com.example.yjf.tata.zijia.bean.MadeZiJiaMapBean;
import com.example.yjf.tata.zijia.fragment.MadeZiJiaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Plan a personal route on the map and save it; see and delete my saved routes. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private final Backend backend = TestSupport.backend();

    /** the names in the "去导航" sheet: the stops of the route, start and end included */
    private static String stops(Activity map) {
        // The tests call this only after saving, when the button reads 去导航 and the click opens the
        // sheet instead of saving.
        map.findViewById(R.id.tvBaoCun).performClick();
        ListAdapter sheet = ((ListView) shadowOf(map.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvGoods)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < sheet.getCount(); i++) {
            // Builds each row's view with no recycled view and no parent, and joins the names with
            // commas, with no comma before the first.
            names.append(i == 0 ? "" : ",").append(((TextView) sheet.getView(i, null, null).findViewById(R.id.tvName)).getText());
        }
        return names.toString();
    }

    /** the driving route the map draws once its spots' pictures have loaded, as "lat,lng" of its ends */
    private static String route(Activity map) {
        for (Overlay o : ((MapView) map.findViewById(R.id.map_view)).getMap().getOverlays()) {
            if (o instanceof Polyline) {
                List<LatLng> points = ((Polyline) o).getPoints();
                // Only the first Polyline overlay counts, and its first and last points are the
                // route's ends, for example "45.7735,126.6170 45.7880,126.5790".
                return end(points.get(0)) + " " + end(points.get(points.size() - 1));
            }
        }
        // Returned when no polyline has been drawn, so a failed comparison shows a readable value.
        return "no route";
    }

    /** the stops the map marks, by the names of their spots, sorted (the map adds them in the order their pictures load) */
    private static String marked(Activity map) {
        List<String> names = new ArrayList<>();
        for (Bundle info : TestSupport.markers(map.findViewById(R.id.map_view))) {
            names.add(((MadeZiJiaMapBean.ContentBean.SpotsListBean) info.getSerializable("baidumapjson")).getSpot_name());
        }
        Collections.sort(names);
        return String.join(",", names);
    }

    private static String end(LatLng point) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, and
        // four decimals match the stored coordinates, for example 45.7735.
        return String.format(Locale.ROOT, "%.4f,%.4f", point.latitude, point.longitude);
    }

    @Test
    public void aRouteIsPlannedBetweenTheChosenEndsAndSaved() {
        Map<String, Object> me = TestSupport.login(backend, "13900000031", "独行侠");
        MadeRouteActivity activity = Robolectric.buildActivity(MadeRouteActivity.class).setup().get();
        TestSupport.settle();
        // rb_zijia switches to the personal route tab; the loop keeps the view of the
        // MadeZiJiaFragment among the attached fragments.
        activity.findViewById(R.id.rb_zijia).performClick();
        TestSupport.settle();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            page = f instanceof MadeZiJiaFragment ? f.getView() : page;
        }
        // The ends are checked in order: a missing start is refused first, then a missing end once
        // a start is chosen.
        page.findViewById(R.id.bt_fabu).performClick();
        assertEquals("请选择起点位置", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.ll_choose_start).performClick();
        Screens.choose(activity, "冰雪大世界");
        page.findViewById(R.id.bt_fabu).performClick();
        assertEquals("请选择终点位置", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.ll_choose_end).performClick();
        Screens.choose(activity, "铁人");
        // Choosing by the partial name 铁人 fills in the spot's full name.
        assertEquals("铁人王进喜纪念馆", ((TextView) page.findViewById(R.id.tv_choose_end)).getText().toString());
        page.findViewById(R.id.bt_fabu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MadeZiJiaMapActivity.class.getName(), next.getComponent().getClassName());

        MadeZiJiaMapActivity map = Screens.open(next);
        Map<String, Object> route = backend.store.find("trips", "user_id", me.get("id"));
        assertEquals("route", route.get("kind"));
        // The drawn line runs from the stored start coordinates to the stored end coordinates.
        assertEquals(route.get("start_latitude") + "," + route.get("start_longitude") + " " + route.get("end_latitude") + ","
                + route.get("end_longitude"), route(map));
        TextView save = map.findViewById(R.id.tvBaoCun);
        assertEquals("保存", save.getText().toString());
        // Saving marks the row saved "1", and the same button turns to 去导航.
        save.performClick();
        TestSupport.settle();
        assertEquals("去导航", save.getText().toString());
        assertEquals("1", route.get("saved"));
        String names = stops(map);
        // The sheet starts with the start's full name and ends with the end's; the stops between
        // them are not pinned.
        assertTrue(names.startsWith("哈尔滨冰雪大世界,") && names.endsWith(",铁人王进喜纪念馆"));

        // no spot lies between these two ends: the map still marks both and draws the line between them
        page.findViewById(R.id.ll_choose_start).performClick();
        Screens.choose(activity, "明月岛");
        page.findViewById(R.id.ll_choose_end).performClick();
        Screens.choose(activity, "扎龙");
        page.findViewById(R.id.bt_fabu).performClick();
        MadeZiJiaMapActivity direct = Screens.open(shadowOf(activity).getNextStartedActivity());
        assertEquals("扎龙自然保护区,明月岛风景区", marked(direct));
        assertEquals("47.4000,123.9400 47.1860,124.2300", route(direct));
    }

    @Test
    public void mySavedRoutesAreListedOpenedOnTheMapAndDeleted() {
        Map<String, Object> me = TestSupport.login(backend, "13900000032", "独行侠");
        // A saved route with coordinates and one stop, spot 4. The next route's later sys_time
        // puts that route at the top of the list.
        backend.store.insert("trips", "kind", "route", "user_id", me.get("id"), "saved", "1", "start_name", "中央大街", "end_name", "太阳岛风景区",
                "start_latitude", "45.7735", "start_longitude", "126.6170", "end_latitude", "45.7880", "end_longitude", "126.5790", "spots", "4",
                "sys_time", "2030-01-01 09:00:00");
        backend.store.insert("trips", "kind", "route", "user_id", me.get("id"), "saved", "1", "start_name", "宽窄巷子", "end_name", "青城山",
                "spots", "11", "sys_time", "2030-02-01 09:00:00");
        // An unsaved route (saved "0"); the list leaves it out, so two rows show.
        backend.store.insert("trips", "kind", "route", "user_id", me.get("id"), "saved", "0", "start_name", "草稿", "end_name", "草稿");
        // Spot 4 loses its picture, yet it is still marked: three markers, for the start, spot 4
        // and the end.
        backend.store.find("spots", "id", "4").put("scenery_img", ""); // a spot without a picture
        MyZiJiaLineActivity list = Robolectric.buildActivity(MyZiJiaLineActivity.class).setup().get();
        TestSupport.settle();
        ListView rows = list.findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("宽窄巷子", ((TextView) newest.findViewById(R.id.tvStartAddress)).getText().toString());
        View first = rows.getAdapter().getView(1, null, rows);
        // performItemClick at position 1 opens the older route on the map screen.
        rows.performItemClick(first, 1, 1);
        MadeZiJiaMapContentActivity map = Screens.open(shadowOf(list).getNextStartedActivity());
        // The sheet lists the start, the stored stop (spot 4, 东北虎林园) and the end.
        assertEquals("中央大街,东北虎林园,太阳岛风景区", stops(map));
        assertEquals(3, TestSupport.markers(map.findViewById(R.id.map_view)).size());
        assertEquals("45.7735,126.6170 45.7880,126.5790", route(map));

        // The delete button belongs to the row view built above. After the confirm and a settle,
        // the list shows one row and the route is gone from the store.
        first.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(null, backend.store.find("trips", "start_name", "中央大街"));
    }
}
