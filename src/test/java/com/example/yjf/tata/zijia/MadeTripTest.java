/*
 * Tests the group-trip flow under Robolectric against a Backend from TestSupport. A logged-in user
 * fills the 活动 form, reviews the trip on its detail and map screens and publishes it, and another
 * user joins a recruiting trip. planTrip and join fill forms by view id and send them, and tripBy
 * seeds trip rows straight into the store. Each test checks the screen started next through
 * shadowOf, the latest toast or dialog, and the trip and member rows in the store. In these
 * asserts trip_status "1" is a planned trip not yet published, and "2" is a published trip open to
 * joining.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.wode.WdHuoDongActivity;
import com.example.yjf.tata.zijia.activity.AddSportActivity;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaMapContentActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.bean.ZiJiaChaXunBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Plan a group trip, review and publish it, join someone's trip. */
@RunWith(RobolectricTestRunner.class)
public class MadeTripTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private final Backend backend = TestSupport.backend();

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** the markers on the map that carry the given extra */
    private static int marked(MapView map, String extra) {
        // Counts the markers whose info bundle has the key. The tests use "baidumapjson" for the
        // trip's stops and "baidumapjson11" for the gas stations added along the route.
        return (int) TestSupport.markers(map).stream().filter(info -> info.containsKey(extra)).count();
    }

    /** fills the 活动 tab of MadeRouteActivity and sends it; returns the screen it opens */
    private Intent planTrip() {
        // setup runs the activity through create, start and resume, and settle runs the queued
        // work, so the first fragment's view exists before it is read.
        MadeRouteActivity activity = Robolectric.buildActivity(MadeRouteActivity.class).setup().get();
        TestSupport.settle();
        // Fragment 0 is the page of the 活动 tab, which is the one shown when no tab has been
        // clicked.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.ll_choose_start).performClick();
        Screens.choose(activity, "中央大街");
        page.findViewById(R.id.ll_choose_end).performClick();
        Screens.choose(activity, "明月岛");
        // iv_add adds a stop between start and end; 太阳岛 is the one stop of this trip.
        page.findViewById(R.id.iv_add).performClick();
        Screens.choose(activity, "太阳岛");
        assertEquals("中央大街", ((TextView) page.findViewById(R.id.tv_choose_start)).getText().toString());
        type(page, R.id.et_now_have_people_number, "2");
        type(page, R.id.et_now_have_car_number, "1");
        type(page, R.id.etStartTime, "2030-05-01 08:00");
        type(page, R.id.etJoinPeopleNumber, "4");
        type(page, R.id.etJoinCarNumber, "2");
        type(page, R.id.etStartOld, "18");
        type(page, R.id.etEndOld, "40");
        type(page, R.id.etGoDays, "2");
        page.findViewById(R.id.rbStrengthShiZhong).performClick();
        page.findViewById(R.id.rbAccommodationShiZhong).performClick();
        // Every other field is filled, so the refusal is for the missing interest. Picking the
        // first interest item lets the second send go through.
        page.findViewById(R.id.bt_fabu).performClick();
        assertEquals("请选择兴趣偏好", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) page.findViewById(R.id.rv_xingqu)).findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.bt_fabu).performClick();
        TestSupport.settle();
        // Returns the started intent without opening it; callers either open it with Screens.open
        // or only inspect it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aGroupTripIsPlannedThroughTheChosenSpot() {
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "阿驾");
        Intent next = planTrip();
        Map<String, Object> trip = backend.store.find("trips", "user_id", me.get("id"));
        assertEquals(ZiJiaPictureWordContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trip.get("id"), next.getStringExtra("trip_id"));
        // The added stop is stored as spot_ids "1", and the trip waits unpublished with
        // trip_status "1".
        assertEquals("1", trip.get("spot_ids"));
        assertEquals("1", trip.get("trip_status"));
    }

    @Test
    public void theStarterReviewsTheTripOnTheMapAndPublishesIt() {
        TestSupport.login(backend, "13900000012", "阿驾");
        ZiJiaPictureWordContentActivity screen = Screens.open(planTrip());
        // The trip name joins the start, a dash, the end's full name, the day count and 日自驾: 中央大街
        // — 明月岛风景区 2 日自驾.
        assertEquals("中央大街—明月岛风景区2日自驾", ((TextView) screen.findViewById(R.id.tv_trip_name)).getText().toString());
        assertEquals("明月岛风景区", ((TextView) screen.findViewById(R.id.tv_end_address)).getText().toString());
        assertEquals("发布活动", ((TextView) screen.findViewById(R.id.tv_fabu)).getText().toString());
        // 换一换 creates a new trip, giving two rows in trips; the rest of the test reads row 1, the
        // second one.
        screen.findViewById(R.id.tv_huanyihuan).performClick();
        TestSupport.settle();
        assertEquals(2, backend.store.table("trips").size());

        screen.findViewById(R.id.tv_common_title).performClick();
        ZiJiaMapContentActivity map = Screens.open(shadowOf(screen).getNextStartedActivity());
        assertEquals("中央大街—明月岛风景区2日自驾", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        // each stop of the trip, its start and end included, is marked once its picture has loaded, and the driving route is drawn
        MapView mapView = map.findViewById(R.id.map_view);
        String[] spots = ((String) backend.store.table("trips").get(1).get("spots")).split(",");
        // spots holds only the stops between the ends, and the start and end are marked too, so
        // there are two more markers than spots; with one stop, that makes 3.
        assertEquals(spots.length + 2, marked(mapView, "baidumapjson"));
        assertTrue(mapView.getMap().getOverlays().stream().anyMatch(o -> o instanceof Polyline));
        // with the route drawn, a stop's marker still opens its spot's page
        Marker stop = (Marker) mapView.getMap().getOverlays().stream().filter(o -> o instanceof Marker && ((Marker) o).getExtraInfo() != null
                && ((ZiJiaChaXunBean.ContentBean.SpotsListBean) ((Marker) o).getExtraInfo().get("baidumapjson")).getSpot_id() != 0).findFirst().get();
        // The marker picked is one whose stop has a spot_id other than 0. Clicking it still opens
        // the spot page while the route polyline is drawn.
        mapView.getMap().performMarkerClick(stop);
        assertEquals(SightSpotContentActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // 沿途 opens a popup, and its gas-station entry adds markers under their own key,
        // baidumapjson11, once the work has settled.
        map.findViewById(R.id.tv_yantu).performClick();
        shadowOf(map.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jiayouzhan).performClick();
        TestSupport.settle();
        assertTrue(marked(mapView, "baidumapjson11") > 0);

        // Publishing shows a dialog. Its confirm opens the member's activities, and the trip row
        // becomes trip_status "2".
        screen.findViewById(R.id.tv_fabu).performClick();
        TestSupport.settle();
        Dialog published = ShadowDialog.getLatestDialog();
        published.findViewById(R.id.tv_queren).performClick();
        assertEquals(WdHuoDongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", backend.store.table("trips").get(1).get("trip_status"));
    }

    private ZiJiaPictureWordContentActivity openTrip(Map<String, Object> trip) {
        // Opens the trip detail straight from a trip id, so these tests need no planning step
        // first.
        return Screens.open(new Intent(App.context, ZiJiaPictureWordContentActivity.class).putExtra("trip_id", (String) trip.get("id")));
    }

    /** fills the join form but the place, which is chosen from the spots, and sends it */
    private static void join(AddSportActivity form) {
        // The decor view lets the shared type helper, which takes a View, find the form's fields.
        View page = form.getWindow().getDecorView();
        type(page, R.id.rdJoinPeopleNumber, "2");
        type(page, R.id.etCarNum, "1");
        type(page, R.id.etStartTime, "2030-06-01 07:00");
        // The start location is picked from the spot chooser, not typed; 宽窄巷子 is later stored as
        // the member's position.
        form.findViewById(R.id.etStartLocation).performClick();
        Screens.choose(form, "宽窄巷子");
        type(page, R.id.etMyself, "老司机，带娃");
        form.findViewById(R.id.tv_join).performClick();
        TestSupport.settle();
    }

    private Map<String, Object> tripBy(Map<String, Object> starter, String status) {
        // Seeds a trip of kind "activity" by the starter with the given trip_status; the tests use
        // "1" for a draft and "2" for a recruiting trip.
        return backend.store.insert("trips", "kind", "activity", "user_id", starter.get("id"), "trip_status", status,
                "trip_name", "川西环线", "start_name", "宽窄巷子", "end_name", "青城山", "spots", "10,11", "days", "10,11", "trip_days", "1");
    }

    @Test
    public void anotherUserAsksToJoinARecruitingTrip() {
        Map<String, Object> trip = tripBy(backend.newUser("13900000013", "领队"), "2");
        TestSupport.login(backend, "13900000014", "小白");
        ZiJiaPictureWordContentActivity screen = openTrip(trip);
        TextView button = screen.findViewById(R.id.tv_fabu);
        assertEquals("参加活动", button.getText().toString());
        button.performClick();
        AddSportActivity form = Screens.open(shadowOf(screen).getNextStartedActivity());
        assertEquals("川西环线", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // The phone shown is the logged-in joiner's, not the starter's.
        assertEquals("13900000014", ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        form.findViewById(R.id.tv_join).performClick();
        // An empty form is refused first on the people count.
        assertEquals("请输入参加人数", ShadowToast.getTextOfLatestToast());
        join(form);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> member = backend.store.find("trip_members", "trip_id", trip.get("id"));
        // A new member waits with trip_status "0" and the chosen place.
        assertEquals("0", member.get("trip_status"));
        assertEquals("宽窄巷子", member.get("position"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        assertEquals(WdHuoDongActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyARecruitingTripNotYetJoinedCanBeJoinedOnce() {
        Map<String, Object> starter = backend.newUser("13900000015", "领队");
        Map<String, Object> draft = tripBy(starter, "1");
        Map<String, Object> trip = tripBy(starter, "2");
        Map<String, Object> me = TestSupport.login(backend, "13900000016", "小白");
        // This user is already a member, so the trip's button is hidden as it is for the draft.
        // The form is then opened directly: its send is refused, and the member table still holds
        // one row.
        backend.store.insert("trip_members", "trip_id", trip.get("id"), "user_id", me.get("id"), "trip_status", "0");
        assertEquals(View.GONE, openTrip(draft).findViewById(R.id.tv_fabu).getVisibility());
        assertEquals(View.GONE, openTrip(trip).findViewById(R.id.tv_fabu).getVisibility());
        AddSportActivity form = Screens.open(new Intent(App.context, AddSportActivity.class).putExtra("trip_id", (String) trip.get("id")));
        join(form);
        assertEquals("您已经报名了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.table("trip_members").size());
    }
}
