/*
 * Robolectric tests for road books. One group writes a book in ZhiNengYouJiActivity, starting from
 * a cover picked in PhotoSelectorActivity, and publishes it. The other group reads a seeded book
 * in TaTaYouJiActivity and likes, favourites, comments on or deletes it. Gallery photos are made
 * by inserting a MediaStore row and creating an empty file at the path the provider reports. The
 * picker is opened from the intent the caller started, its first cell is ticked and 完成 is pressed.
 * A book receives a picker's result only when the test hands it over with receiveResult. Published
 * books are read back from the store's "trip_books" rows, whose "data" is a JSON array of days,
 * each with a spotList of stops.
 */
package com.example.yjf.tata.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZhiNengYouJiActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Publish a road book from the photo picker; read, like, favourite, comment, follow, delete one. */
@RunWith(RobolectricTestRunner.class)
public class RoadBookTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * JUnit creates a new instance for each test, so this field is read again per test.
     */
    private final Backend backend = TestSupport.backend();

    /** in the picker just started: tick the newest photo of the gallery and press 完成 */
    private static Activity pickPhoto(Intent request) {
        // Position 0 with a null view and id 0 goes straight to the grid's item listener. The
        // picker is returned so a caller can read either the activity it started or the result it
        // set.
        Activity picker = Screens.open(request);
        ((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_wenxintishi).performClick();
        return picker;
    }

    @Test
    public void aRoadBookIsWrittenFromThePickedCoverAndPublished() throws IOException {
        Map<String, Object> me = TestSupport.login(backend, "13900000041", "写手");
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "cover.jpg");
        // The provider only records the name and reports a DATA path. The empty file is created
        // there, parent directories first, so the picture exists on disk.
        Uri uri = App.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = App.context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        // A picker opened with limit 1 and type "0" starts the road book screen when 完成 is
        // pressed, and that screen is opened next.
        Intent fromPlus = new Intent(App.context, PhotoSelectorActivity.class).putExtra("limit", 1).putExtra("type", "0");
        Activity picker = pickPhoto(fromPlus);
        ZhiNengYouJiActivity book = Screens.open(shadowOf(picker).getNextStartedActivity());

        // tv_add_image adds a stop. getView with a null convertView builds a fresh row view, which
        // the test then drives directly.
        book.findViewById(R.id.tv_add_image).performClick();
        ListView stops = book.findViewById(R.id.lv_list);
        View stop = stops.getAdapter().getView(0, null, stops);
        stop.findViewById(R.id.ll_choose_address).performClick();
        // The name checked in the published data is 太阳岛风景区, not the text passed here.
        Screens.choose(book, "太阳岛");
        ((EditText) stop.findViewById(R.id.etMiaoShu)).setText("江心小岛");
        GridView photos = stop.findViewById(R.id.my_goods_GV);
        // The first photo cell of the stop holds the add button. The intent it starts is kept so
        // the picker's result can be returned to the book.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_IB).performClick();
        Intent request = shadowOf(book).getNextStartedActivity();
        picker = pickPhoto(request);
        // The picker's result code and intent are passed to the book by hand, then the pending
        // work is settled before the preview.
        shadowOf(book).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.settle();

        book.findViewById(R.id.tv_yulan).performClick();
        // Preview with an empty title is refused with a toast, and nothing is stored yet.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.etTitle)).setText("松花江一日");
        ((EditText) book.findViewById(R.id.etYinYan)).setText("冬天也去");
        book.findViewById(R.id.tv_yulan).performClick();
        TestSupport.settle();
        Map<String, Object> row = backend.store.find("trip_books", "user_id", me.get("id"));
        assertEquals("松花江一日", row.get("trip_name"));
        String data = (String) row.get("data");
        // The message of this assertion is the whole data string, so a failure shows exactly what
        // was published. Each part checks the stop name, its description and the uploaded photo
        // address.
        assertTrue(data, data.contains("\"trip_scenic_name\":\"太阳岛风景区\"") && data.contains("江心小岛") && data.contains("\"trip_detail_img\":\"http://images.example/"));
        assertTrue(((String) row.get("trip_img")).contains("cover"));
        // The dialog shown after publishing opens the reader screen for the stored row's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(TaTaYouJiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.get("id"), next.getStringExtra("id"));
    }

    /** a new (empty) photo in the gallery */
    private static void galleryPhoto(String name) throws IOException {
        // The steps match the first test: insert a MediaStore row, then create an empty file at
        // the reported path.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri uri = App.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = App.context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
    }

    /** the road book screen opened with a picked cover, its title and introduction filled */
    private static ZhiNengYouJiActivity newBook() throws IOException {
        galleryPhoto("cover.jpg");
        // The cover is the only gallery photo at this point, so the picker's first cell selects
        // it.
        Activity picker = pickPhoto(new Intent(App.context, PhotoSelectorActivity.class).putExtra("limit", 1).putExtra("type", "0"));
        ZhiNengYouJiActivity book = Screens.open(shadowOf(picker).getNextStartedActivity());
        ((EditText) book.findViewById(R.id.etTitle)).setText("松花江一日");
        ((EditText) book.findViewById(R.id.etYinYan)).setText("冬天也去");
        return book;
    }

    /** publishes the book and returns the stops of its first day, as the server stored them */
    private JSONArray publish(ZhiNengYouJiActivity book, Map<String, Object> me) throws JSONException {
        book.findViewById(R.id.tv_yulan).performClick();
        TestSupport.settle();
        // Only the first day's stops are returned, so callers index stops from 0 within day one.
        return new JSONArray((String) backend.store.find("trip_books", "user_id", me.get("id")).get("data")).getJSONObject(0).getJSONArray("spotList");
    }

    @Test
    public void photosAddedOneAfterTheOtherToAStopAreAllPublished() throws Exception {
        Map<String, Object> me = TestSupport.login(backend, "13900000046", "写手");
        ZhiNengYouJiActivity book = newBook();
        book.findViewById(R.id.tv_add_image).performClick();
        ListView stops = book.findViewById(R.id.lv_list);
        // The row is built once and its grid is reused, so both added photos land in this one
        // stop's adapter.
        GridView photos = stops.getAdapter().getView(0, null, stops).findViewById(R.id.my_goods_GV);
        for (int i = 0; i < 2; i++) {
            // The last cell is used each round because it holds the add button, and the cell count
            // changes once a photo is added.
            photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).findViewById(R.id.add_IB).performClick();
            Intent request = shadowOf(book).getNextStartedActivity();
            Activity picker = pickPhoto(request);
            shadowOf(book).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            TestSupport.settle();
        }
        JSONArray images = publish(book, me).getJSONObject(0).getJSONArray("trip_img_list");
        assertEquals(2, images.length());
        // Only one gallery photo exists, so both rounds pick the same picture. The two different
        // stored addresses show that each addition is kept as its own entry.
        assertNotEquals(images.getJSONObject(0).getString("trip_detail_img"), images.getJSONObject(1).getString("trip_detail_img"));
    }

    @Test
    public void aDescriptionTypedIntoTheFirstOfTwoStopsStaysWithIt() throws Exception {
        Map<String, Object> me = TestSupport.login(backend, "13900000047", "写手");
        ZhiNengYouJiActivity book = newBook();
        book.findViewById(R.id.tv_add_image).performClick();
        book.findViewById(R.id.tv_add_image).performClick();
        ListView stops = book.findViewById(R.id.lv_list);
        View first = stops.getAdapter().getView(0, null, stops);
        // The second row is built as the list would draw it, before typing into the first. This
        // checks that the text stays with stop one and leaves stop two with "".
        stops.getAdapter().getView(1, null, stops);
        ((EditText) first.findViewById(R.id.etMiaoShu)).setText("江心小岛");
        JSONArray published = publish(book, me);
        assertEquals("江心小岛", published.getJSONObject(0).getString("trip_scenic_remark"));
        assertEquals("", published.getJSONObject(1).getString("trip_scenic_remark"));
    }

    private Map<String, Object> bookBy(Map<String, Object> author) {
        // The seeded book is not public, has 0 views and no cover. It holds one day with one stop
        // and a remark, so no writing screens are needed.
        return backend.store.insert("trip_books", "user_id", author.get("id"), "trip_name", "镜泊湖", "summary", "瀑布与火山口",
                "browse", "0", "is_public", "0", "trip_img", "", "data", "[{\"sort_day\":\"Day1\",\"spotList\":[{\"sort_num\":\"1\","
                        + "\"trip_scenic_name\":\"吊水楼瀑布\",\"latitude\":\"43.91\",\"longtitute\":\"128.95\",\"trip_scenic_remark\":\"雨后水大\"}]}]");
    }

    @Test
    public void aReaderLikesKeepsCommentsAndFollowsTheAuthor() {
        Map<String, Object> author = backend.newUser("13900000042", "湖边人");
        Map<String, Object> book = bookBy(author);
        Map<String, Object> me = TestSupport.login(backend, "13900000043", "读者");
        TaTaYouJiActivity screen = Screens.open(new Intent(App.context, TaTaYouJiActivity.class).putExtra("id", (String) book.get("id")));
        assertEquals("镜泊湖", ((TextView) screen.findViewById(R.id.tv_title_youji)).getText().toString());
        assertEquals("湖边人", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        // The store holds browse "0" but the screen reads 1人浏览, so opening the reader counts one
        // view.
        assertEquals("1人浏览", ((TextView) screen.findViewById(R.id.tvLookNum)).getText().toString());
        TextView follow = screen.findViewById(R.id.tvGuanZhu);
        assertEquals("关注", follow.getText().toString());

        screen.findViewById(R.id.tv_dianzan).performClick();
        screen.findViewById(R.id.tv_sc_number).performClick();
        // The like, favourite and follow clicks are settled together. The store rows are then
        // checked: the follow row holds the author as follower_id and the reader as fans_id, and
        // the favourite row has type "2".
        follow.performClick();
        TestSupport.settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(me.get("id"), backend.store.find("follows", "follower_id", author.get("id")).get("fans_id"));
        assertEquals(me.get("id"), backend.store.find("praises", "main_id", book.get("id")).get("user_id"));
        assertEquals("2", backend.store.find("collects", "refer_id", book.get("id")).get("type"));

        screen.findViewById(R.id.tv_gv_content).performClick();
        TestSupport.settle();
        // The comment input is a DialogFragment tagged "comment". Sending it empty gives a toast,
        // and sending text raises the comment count to 1.
        DialogFragment input = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("comment");
        input.getView().findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.getView().findViewById(R.id.et_comment)).setText("收藏了，明年去");
        input.getView().findViewById(R.id.tv_send).performClick();
        TestSupport.settle();
        assertEquals("全部评论（1）", ((TextView) screen.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void theAuthorDeletesHisOwnRoadBook() {
        Map<String, Object> me = TestSupport.login(backend, "13900000044", "作者");
        Map<String, Object> book = bookBy(me);
        TaTaYouJiActivity screen = Screens.open(new Intent(App.context, TaTaYouJiActivity.class).putExtra("id", (String) book.get("id")));
        // The author sees no follow button on his own book.
        assertEquals(View.GONE, screen.findViewById(R.id.tvGuanZhu).getVisibility());
        screen.findViewById(R.id.tv_wenxintishi).performClick();
        // Confirming in the dialog removes the stored row, so find returns null, and the screen
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        assertEquals(null, backend.store.find("trip_books", "id", book.get("id")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVisitorIsSentToLogInToComment() {
        Map<String, Object> book = bookBy(backend.newUser("13900000045", "湖边人"));
        TaTaYouJiActivity screen = Screens.open(new Intent(App.context, TaTaYouJiActivity.class).putExtra("id", (String) book.get("id")));
        // For a guest, the comment click starts the login screen and no "comment" fragment is
        // added.
        screen.findViewById(R.id.tv_gv_content).performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("comment"));
    }
}
