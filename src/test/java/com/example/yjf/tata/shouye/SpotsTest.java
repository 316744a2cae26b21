/*
 * Robolectric tests for scenic spots, covering four flows. The first finds spots by place and
 * shows them on a map, with markers that open each spot. The second opens a spot page, with its
 * reviews, shared posts and the screens they lead to. The third writes a review, which needs a
 * login and can carry stars, text and photos. The fourth removes a picked photo before publishing.
 * The Ui helpers open activities, count and read list rows, and follow the intent an activity has
 * just started. Each test gets a fresh fake backend in setUp and adds its own rows to the store
 * where it needs them.
 */
package com.example.yjf.tata.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.MoreRemarkActivity;
import com.example.yjf.tata.shouye.activity.MoreTaTaFriendSharedActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.activity.SightSpotMapActivity;
import com.example.yjf.tata.shouye.activity.SightSpotRemarkActivity;
import com.example.yjf.tata.shouye.gengduo.MoreZiJiaListActivity;
import com.example.yjf.tata.zijia.activity.MadeZiJiaMapActivity;
import com.example.yjf.tata.zijia.activity.SpotContentMapActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Scenic spots: browse by place and on the map, a spot's page and its lists, reviewing it. */
@RunWith(RobolectricTestRunner.class)
public class SpotsTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @Test
    public void spotsAreFoundByPlaceAndShownOnTheMap() {
        // the app located the user in Harbin when it started
        shadowOf(App.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh GPS fix at 45.80, 126.53 goes into the shadow location manager, and
        // BaiduLocation then locates from it. The map-centre assertion further down depends on
        // this fix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.80);
        here.setLongitude(126.53);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        new BaiduLocation().baiduLocation();
        TestSupport.settle();
        MoreZiJiaListActivity list = Ui.open(MoreZiJiaListActivity.class, "type", "0");
        ((EditText) list.findViewById(R.id.etJingDian)).setText("成都");
        TestSupport.settle();
        View spots = list.findViewById(R.id.rv_luxian);
        // The backend's seed data has four spots for this place.
        assertEquals(4, Ui.count(spots));
        // Ui.text ends each view's text with a bar, so matching the bar checks the whole title
        // rather than a prefix.
        assertTrue(Ui.text(Ui.row(spots, 0)).contains("宽窄巷子|"));
        Ui.row(spots, 1).findViewById(R.id.iv_head).performClick();
        // The head image in the second row opens the page of the spot with id "10".
        assertEquals("10", Ui.next(list, SightSpotContentActivity.class).getStringExtra("id"));
        list.findViewById(R.id.iv_caidan).performClick();
        SightSpotMapActivity map = Ui.follow(list, SightSpotMapActivity.class);
        // The map screen receives the typed place as its query extra.
        assertEquals("成都", map.getIntent().getStringExtra("query"));
        // a marker for each spot once its picture has loaded, and the user's own place
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : baiduMap.getOverlays()) {
            // Only spot markers carry extra info; the marker for the user's own place has none and
            // is filtered out here.
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                markers.add((Marker) o);
            }
        }
        // Five overlays means one marker for each of the four spots plus one for the user's
        // position.
        assertEquals(5, baiduMap.getOverlays().size());
        assertEquals(4, markers.size());
        // The map is centred on the simulated fix, not on a spot.
        assertEquals(45.80, baiduMap.getMapStatus().target.latitude, 0.001);
        // tapping a marker opens the spot it stands on
        baiduMap.performMarkerClick(markers.get(1));
        String id = Ui.next(map, SightSpotContentActivity.class).getStringExtra("id");
        Map<String, Object> spot = backend.store.find("spots", "id", id);
        // The stored latitude is a string, so it is parsed before being compared with the tapped
        // marker's position.
        assertEquals(Double.parseDouble((String) spot.get("latitude")), markers.get(1).getPosition().latitude, 0.0001);
    }

    @Test
    public void aSpotWithoutAPictureIsMarkedTooAndLeavingTheMapEarlyIsSafe() {
        // This spot has an empty picture URL. With the four seeded spots for this place, the
        // expected marker count of five includes it.
        backend.store.insert("spots", "title", "无名小景", "area_name", "成都", "latitude", "30.60", "longitude", "104.00", "scenery_img", "");
        Intent open = new Intent(App.context, SightSpotMapActivity.class).putExtra("query", "成都")
                .putExtra("latitude_city", "30.65").putExtra("longitude_city", "104.06");
        SightSpotMapActivity map = Ui.open(SightSpotMapActivity.class, open);
        assertEquals(5, TestSupport.markers(map.findViewById(R.id.map_view)).size());
        // the user goes back before the spots arrive
        Robolectric.buildActivity(SightSpotMapActivity.class, open).create().destroy();
        TestSupport.settle();
    }

    @Test
    public void spotPageShowsItsReviewsAndSharesAndLeadsToThem() {
        String me = (String) TestSupport.login(backend, "13900000031", "老沓").get("id");
        Map<String, Object> other = backend.newUser("13900000032", "小红");
        // A review of spot 1 written by the other user, so it counts as one review on the page.
        backend.store.insert("spot_comments", "spot_id", "1", "user_id", other.get("id"), "title", "冰雪很美", "score", "5",
                "multi_graph", "", "sys_time", "2026-01-02 10:00:00");
        // A post tied to spot 1 through spot_id, which is what puts it in the page's shared list.
        Map<String, Object> post = backend.store.insert("posts", "user_id", other.get("id"), "circle_id", "1", "find_type", "0",
                "spot_id", "1", "title", "太阳岛一日游", "multi_graph", "http://images.example/p.jpg", "video_url", "", "is_public", "0",
                "sys_time", "2026-01-03 10:00:00");
        // latitude_end and longitude_end are the route end. They are passed on to the route screen
        // and also formatted into the description page URL.
        SightSpotContentActivity spot = Ui.open(SightSpotContentActivity.class, "id", "1", "latitude_end", "45.788",
                "longitude_end", "126.579");
        String shown = Ui.text(spot.getWindow().getDecorView());
        // The full shown text is the failure message, so a failed check prints what the page
        // displayed.
        assertTrue(shown, shown.contains("太阳岛风景区|") && shown.contains("门票:￥30|") && shown.contains("沓友点评（1）|"));
        assertTrue(Ui.text(Ui.row(spot.findViewById(R.id.rv_remark), 0)).contains("冰雪很美|"));
        View shared = Ui.row(spot.findViewById(R.id.rv_shared), 0);
        assertTrue(Ui.text(shared).contains("太阳岛一日游|"));
        Ui.click(shared.findViewById(R.id.ll_dianzan));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like is stored as a praise on the post, under the logged-in user.
        assertEquals(me, backend.store.find("praises", "main_id", post.get("id")).get("user_id"));

        spot.findViewById(R.id.tv_more_rmark).performClick();
        Activity remarks = Ui.follow(spot, MoreRemarkActivity.class);
        assertTrue(Ui.text(Ui.row(remarks.findViewById(R.id.lv_list), 0)).contains("冰雪很美|"));
        spot.findViewById(R.id.tv_more_shared).performClick();
        Activity shares = Ui.follow(spot, MoreTaTaFriendSharedActivity.class);
        assertTrue(Ui.text(Ui.row(shares.findViewById(R.id.lv_list), 0)).contains("太阳岛一日游|"));
        spot.findViewById(R.id.rlSpotContent).performClick();
        // The route-end latitude 45.788 appears in the URL as 45.7880, formatted to four decimal
        // places.
        assertTrue(Ui.next(spot, CommonWebActivity.class).getStringExtra("url").contains("id=1&origin_t=45.7880"));
        spot.findViewById(R.id.llHeadList).performClick();
        // a user near the spot is on its map, with or without a head image
        other.put("latitude", "45.79");
        other.put("longitude", "126.58");
        Activity people = Ui.follow(spot, SpotContentMapActivity.class);
        assertEquals("1", people.getIntent().getStringExtra("spot_id"));
        // One marker: the single user near the spot.
        assertEquals(1, TestSupport.markers(people.findViewById(R.id.map_view)).size());
        spot.findViewById(R.id.rl_zijia_luxian).performClick();
        assertEquals("45.788", Ui.next(spot, MadeZiJiaMapActivity.class).getStringExtra("latitude_end"));
    }

    @Test
    public void aReviewNeedsALoginAndIsStoredWithStarsTextAndPhotos() throws IOException {
        SightSpotContentActivity spot = Ui.open(SightSpotContentActivity.class, "id", "1");
        spot.findViewById(R.id.tvRemarkGo).performClick();
        // Without a login, the review button leads to the login screen instead of the review form.
        Ui.next(spot, LoginFirstStepActivity.class);
        String me = (String) TestSupport.login(backend, "13900000033", "老沓").get("id");
        spot.findViewById(R.id.tvRemarkGo).performClick();
        SightSpotRemarkActivity remark = Ui.follow(spot, SightSpotRemarkActivity.class);
        ((RatingBar) remark.findViewById(R.id.rb_star)).setRating(4);
        ((EditText) remark.findViewById(R.id.et_content)).setText("值得一去");
        // The first grid cell holds the add button while no photo has been picked.
        Ui.row(remark.findViewById(R.id.my_goods_GV), 0).findViewById(R.id.add_IB).performClick();
        Intent pick = Ui.next(remark, PhotoSelectorActivity.class);
        File photo = File.createTempFile("spot", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        List<String> photos = new ArrayList<>(List.of(photo.getPath()));
        // The picked paths come back as a Serializable list under "photos", matching what the
        // photo picker screen is expected to return.
        shadowOf(remark).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", (java.io.Serializable) photos));
        // Lets the picked photos be handled before publishing.
        Ui.settleFor(1000);
        Ui.click(remark.findViewById(R.id.tv_fabu));
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        assertTrue(remark.isFinishing());
        Map<String, Object> stored = backend.store.find("spot_comments", "user_id", me);
        assertEquals("值得一去", stored.get("title"));
        assertEquals("4", stored.get("score"));
        // multi_graph holds a single uploaded URL with two numeric parts, not the local temp path.
        assertTrue((String) stored.get("multi_graph"), ((String) stored.get("multi_graph")).matches("http://img-cdn.example/remark_\\d+_\\d+\\.jpg"));
    }

    @Test
    public void aPhotoRemovedBeforePublishingIsNotStored() throws IOException {
        String me = (String) TestSupport.login(backend, "13900000034", "老沓").get("id");
        SightSpotRemarkActivity remark = Ui.open(SightSpotRemarkActivity.class, "spot_id", "1");
        Ui.row(remark.findViewById(R.id.my_goods_GV), 0).findViewById(R.id.add_IB).performClick();
        Intent pick = Ui.next(remark, PhotoSelectorActivity.class);
        List<String> photos = new ArrayList<>();
        // Picks two photos, each with a different last byte.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("spot", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, (byte) i});
            photos.add(photo.getPath());
        }
        shadowOf(remark).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", (java.io.Serializable) photos));
        Ui.settleFor(1000);
        // The first grid cell is now a picked photo, and its delete icon removes it before
        // publishing.
        Ui.click(Ui.row(remark.findViewById(R.id.my_goods_GV), 0).findViewById(R.id.delete_IV));
        Ui.click(remark.findViewById(R.id.tv_fabu));
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        String stored = (String) backend.store.find("spot_comments", "user_id", me).get("multi_graph");
        // Splitting on commas counts the stored URLs: two picked minus one deleted leaves one.
        assertEquals(stored, 1, stored.split(",").length);
    }
}
