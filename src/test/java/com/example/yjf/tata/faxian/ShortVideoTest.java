package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.GuanLianGoodsActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Short videos: the TikTok-style feed, a video's comments, the publishing form. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * JUnit applies this rule around each test method; its behaviour comes from
     * TestSupport.dropsLateAnswers.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * JUnit 4 creates a new instance of the class for each test method, so each test starts from
     * its own Backend.
     */
    private final Backend backend = TestSupport.backend();

    /** the phone's media store: each picked video is this file */
    public static class Media extends ContentProvider {
        /**
         * The field is static so that the test can set the file before Robolectric constructs the
         * provider; it must be set before the form reads the picked uri.
         */
        static File video;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri, whatever its path, opens the same file read-only.
            return ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No cursor is offered; the content is served only through openFile and getType.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports video/mp4, so the picked content is treated as a video.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are ignored and return no uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }
    }

    /** every video has a first frame */
    @Implements(MediaMetadataRetriever.class)
    public static class FirstFrame extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            // A 16x9 bitmap is returned for any time, so the form can save a thumbnail file that
            // the test later decodes.
            return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Inserts a videos row for the author. video_url is built from the name, and mallId links a
     * goods row, with "" meaning no goods. The returned map carries the generated id.
     */
    private Map<String, Object> video(Map<String, Object> author, String name, String mallId) {
        return backend.store.insert("videos", "user_id", author.get("id"), "video_name", name, "video_img", "",
                "video_url", "http://media.example/" + name + ".mp4", "is_public", "0", "mall_id", mallId, "sys_time", "2024-05-01 10:00:00");
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, so the
     * feed is scrolled there and settled first.
     */
    private RecyclerView.ViewHolder item(RecyclerView feed, int position) {
        // Scrolling first lets positions beyond the first screen, such as 9 and 10 in the paging
        // test, be bound.
        feed.scrollToPosition(position);
        TestSupport.settle();
        return feed.findViewHolderForAdapterPosition(position);
    }

    /**
     * The video id is passed as a String extra, and settling after setup lets the feed load before
     * any assertion.
     */
    private ActivityTikTok openTikTok(Object videoId) {
        Intent intent = new Intent(App.context, ActivityTikTok.class).putExtra("video_id", (String) videoId);
        // setup takes the activity through create, start and resume.
        ActivityTikTok activity = Robolectric.buildActivity(ActivityTikTok.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void theFeedStartsWithTheTappedVideoAndItsAuthorCanBeFollowed() {
        Map<String, Object> me = TestSupport.login(backend, "13900000050", "我");
        Map<String, Object> author = backend.newUser("13900000051", "作者");
        // The goods row belongs to the author, and its id becomes the tapped video's mall_id, so
        // the first item can show the goods name.
        Map<String, Object> goods = backend.store.insert("goods", "related_user_id", author.get("id"), "shop_name", "牦牛肉干", "title_pic_json", "");
        Map<String, Object> tapped = video(author, "雪山", (String) goods.get("id"));
        video(author, "草原", "");
        ActivityTikTok activity = openTikTok(tapped.get("id"));
        RecyclerView feed = activity.findViewById(R.id.rv_tiktok);
        // Both of the author's videos are in the feed, and the tapped one comes first.
        assertEquals(2, feed.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = item(feed, 0);
        assertEquals("雪山", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("牦牛肉干", ((TextView) first.itemView.findViewById(R.id.tv_goods_name)).getText().toString());
        TextView follow = first.itemView.findViewById(R.id.tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestSupport.settle();
        // The holder is looked up again after settling, because the follow answer may rebind the
        // item.
        assertEquals("已关注", ((TextView) item(feed, 0).itemView.findViewById(R.id.tv_guanzhu)).getText().toString());
        // Exactly one follows row must link the two users, with the viewer in fans_id and the
        // author in follower_id.
        assertEquals(1, backend.store.where("follows", r -> me.get("id").equals(r.get("fans_id")) && author.get("id").equals(r.get("follower_id"))).size());
        // The comment button opens the comments screen and passes the video id as type_id.
        item(feed, 0).itemView.findViewById(R.id.ll_pinglun).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShiPinPingLuXiangQingActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(tapped.get("id"), comments.getStringExtra("type_id"));
    }

    @Test
    public void aLikeOnTheSecondPageCountsForThatVideo() {
        TestSupport.login(backend, "13900000052", "我");
        Map<String, Object> author = backend.newUser("13900000053", "作者");
        // One tapped video plus eleven more makes twelve rows in the store.
        Map<String, Object> tapped = video(author, "视频0", "");
        for (int i = 1; i <= 11; i++) {
            video(author, "视频" + i, "");
        }
        ActivityTikTok activity = openTikTok(tapped.get("id"));
        RecyclerView feed = activity.findViewById(R.id.rv_tiktok);
        // Scrolling to position 9 and then advancing the main looper by 1.5 seconds lets the feed
        // request its next page. The count of 12 that follows shows the remaining videos were
        // appended.
        item(feed, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.settle();
        assertEquals(12, feed.getAdapter().getItemCount());
        RecyclerView.ViewHolder eleventh = item(feed, 10);
        String name = ((TextView) eleventh.itemView.findViewById(R.id.tv_content)).getText().toString();
        // The like is pressed on position 10, an item from the appended page.
        eleventh.itemView.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) item(feed, 10).itemView.findViewById(R.id.tv_zan_number)).getText().toString());
        // The only praises row must point at the video whose name the eleventh item shows, not at
        // the video that held that position on the first page.
        assertEquals(backend.store.find("videos", "video_name", name).get("id"), backend.store.table("praises").get(0).get("main_id"));
        // Liking position 1 afterwards also shows 1, so the earlier like did not raise the count
        // of another item.
        item(feed, 1).itemView.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.settle();
        assertEquals("1", ((TextView) item(feed, 1).itemView.findViewById(R.id.tv_zan_number)).getText().toString());
    }

    /**
     * The controller is returned, not the activity, so that a test can recreate the screen.
     */
    private ActivityController<ShiPinPingLuXiangQingActivity> openComments(Object videoId) {
        Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class).putExtra("type_id", (String) videoId);
        // setup takes the activity through create, start and resume.
        ActivityController<ShiPinPingLuXiangQingActivity> screen = Robolectric.buildActivity(ShiPinPingLuXiangQingActivity.class, intent).setup();
        TestSupport.settle();
        return screen;
    }

    /**
     * These are the same steps as Fx.comment, but the dialog's view is read with getView.
     */
    private void comment(ShiPinPingLuXiangQingActivity activity, String text) {
        activity.findViewById(R.id.tv_gv_content).performClick();
        TestSupport.settle();
        // The dialog opened by tv_gv_content is the fragment tagged "comment".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(text);
        // Sending goes through tv_send inside that dialog, and the settle after it lets the answer
        // and toast arrive.
        dialog.getView().findViewById(R.id.tv_send).performClick();
        TestSupport.settle();
    }

    @Test
    public void aVideoIsCommentedOnAndLiked() {
        Map<String, Object> me = TestSupport.login(backend, "13900000054", "我");
        Map<String, Object> v = video(backend.newUser("13900000055", "作者"), "雪山", "");
        ShiPinPingLuXiangQingActivity activity = openComments(v.get("id")).get();
        assertEquals("雪山", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
        // Opening the screen is itself counted as one browse.
        assertEquals("1浏览", ((TextView) activity.findViewById(R.id.tv_browse)).getText().toString());
        // Sending a comment posts it and refreshes the list below.
        comment(activity, "太美了");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView comments = activity.findViewById(R.id.lv_pinglun);
        assertEquals(1, comments.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for reading.
        assertEquals("太美了", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_pl_content)).getText().toString());
        // Tapping the like count likes the video, and the count shown rises to 1.
        activity.findViewById(R.id.tv_dz_number).performClick();
        TestSupport.settle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_dz_number)).getText().toString());
        // The praise row links the video through main_id and the signed-in user through user_id.
        assertEquals(me.get("id"), backend.store.find("praises", "main_id", v.get("id")).get("user_id"));
    }

    @Test
    public void anEmptyCommentIsNotSentAndTheInputLeftOpenIsClosedWhenTheScreenIsRebuilt() {
        TestSupport.login(backend, "13900000056", "我");
        Map<String, Object> v = video(backend.newUser("13900000057", "作者"), "雪山", "");
        ActivityController<ShiPinPingLuXiangQingActivity> screen = openComments(v.get("id"));
        // Two spaces count as an empty comment: the send is refused and no comments row is
        // written.
        comment(screen.get(), "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("comments").isEmpty());
        // recreate destroys and rebuilds the activity. Afterwards no "comment" fragment may
        // remain, so the dialog left open by the refused send is not restored.
        screen.recreate();
        TestSupport.settle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("comment"));
    }

    private ShiPinFaBuActivity openPublish() {
        // 发布视频 as ShiPinFragment opens it
        Intent intent = new Intent(App.context, ShiPinFaBuActivity.class).putExtra("type", "4").putExtra("circle_id", "1");
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(ShiPinFaBuActivity.class, intent).setup().get();
    }

    @Test
    @Config(shadows = FirstFrame.class)
    public void thePublishFormIsSavedForTheUpload() throws Exception {
        // The goods row belongs to the publisher, and shelf_static "0" and a price are set along
        // with the name.
        Map<String, Object> me = TestSupport.login(backend, "13900000058", "我");
        Map<String, Object> goods = backend.store.insert("goods", "related_user_id", me.get("id"), "shop_name", "牦牛肉干",
                "shop_price", "58.00", "shelf_static", "0", "title_pic_json", "");
        // These three prefs are where the form finds the location when the location box is ticked.
        // x reappears as longitude and the address as cb_dingwei below.
        PrefUtils.putString(App.context, "x", "104.06");
        PrefUtils.putString(App.context, "y", "30.67");
        PrefUtils.putString(App.context, "xiangxi_address", "天府广场");
        // 4096 zero bytes are written to camera.mp4 so that the copy the form makes can be checked
        // by its length.
        Media.video = new File(App.context.getFilesDir(), "camera.mp4");
        try (FileOutputStream out = new FileOutputStream(Media.video)) {
            out.write(new byte[4096]);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        ShiPinFaBuActivity activity = openPublish();
        // The picker request started here is what the next line reads back.
        Fx.openPicker(activity.findViewById(R.id.iv_video));
        // getNextStartedActivityForResult keeps the request intent so that it can be answered
        // exactly.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia picked = new LocalMedia();
        // The picked file is a content uri rather than a file path, so the form must read it
        // through the Media provider.
        picked.setPath("content://media/external/video/media/7");
        picked.setMimeType("video/mp4");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        ((EditText) activity.findViewById(R.id.et_name)).setText("川西的雪");
        ((RadioButton) activity.findViewById(R.id.rb_gc)).setChecked(true);
        // Ticking cb_jinian saves "1" under the same key.
        activity.findViewById(R.id.cb_jinian).performClick();
        // Ticking cb_dingwei saves the stored address under that key, together with the
        // coordinates.
        activity.findViewById(R.id.cb_dingwei).performClick();

        // The goods link opens GuanLianGoodsActivity for a result.
        activity.findViewById(R.id.ll_guanlian).performClick();
        ShadowActivity.IntentForResult goodsAsked = shadowOf(activity).getNextStartedActivityForResult();
        // The goods screen is built from the exact intent the form started, so the result can be
        // sent back against it.
        GuanLianGoodsActivity goodsScreen = Robolectric.buildActivity(GuanLianGoodsActivity.class, goodsAsked.intent).setup().get();
        TestSupport.settle();
        // Clicking the first list item brings up a confirmation dialog, and confirming sets the
        // screen's result.
        shadowOf((ListView) goodsScreen.findViewById(R.id.lv_list)).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        // The goods screen's own result code and intent are passed back to the form as its answer.
        shadowOf(activity).receiveResult(goodsAsked.intent, shadowOf(goodsScreen).getResultCode(), shadowOf(goodsScreen).getResultIntent());
        // The spot row asks for a place, and the next line answers it with id "7".
        activity.findViewById(R.id.rl_jingdian).performClick();
        // the spot, as InternetPOIActivity answers
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("id", "7"));

        // Publish saves the form to prefs, and the form finishes at once.
        activity.findViewById(R.id.tv_fabu).performClick();
        // The form is finishing as soon as publish returns.
        assertTrue(activity.isFinishing());
        // The video_url pref names a local copy of the content. Its 4096 bytes match the source
        // file served by Media.
        assertEquals(4096, new File(PrefUtils.getString(App.context, "video_url", "")).length());
        // bitmap_video names an image file that decodes, saved from the FirstFrame bitmap.
        assertTrue(BitmapFactory.decodeFile(PrefUtils.getString(App.context, "bitmap_video", "")) != null);
        assertEquals("川西的雪", PrefUtils.getString(App.context, "trim", ""));
        // Checking rb_gc is saved as quanxian "1".
        assertEquals("1", PrefUtils.getString(App.context, "quanxian", ""));
        assertEquals("1", PrefUtils.getString(App.context, "cb_jinian", ""));
        assertEquals("天府广场", PrefUtils.getString(App.context, "cb_dingwei", ""));
        // The longitude comes from the x pref set at the start.
        assertEquals("104.06", PrefUtils.getString(App.context, "longitude", ""));
        assertEquals(goods.get("id"), PrefUtils.getString(App.context, "goods_id", ""));
        assertEquals("7", PrefUtils.getString(App.context, "jingdian_id", ""));
        // Type "4" and circle_id "1" are copied from the intent extras built in openPublish.
        assertEquals("4", PrefUtils.getString(App.context, "type_shipinfabu", ""));
        assertEquals("1", PrefUtils.getString(App.context, "circle_id_shipinfabu", ""));
    }

    @Test
    public void nothingIsPublishedWithoutAVideo() throws Exception {
        TestSupport.login(backend, "13900000059", "我");
        ShiPinFaBuActivity activity = openPublish();
        Fx.openPicker(activity.findViewById(R.id.iv_video));
        // A cancelled result with no data is answered with a toast, and no video is kept.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("您未选择任何视频", ShadowToast.getTextOfLatestToast());
        // Publishing with no video is refused and the form stays open.
        activity.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // video_url was never written, so reading it returns the "" default.
        assertEquals("", PrefUtils.getString(App.context, "video_url", ""));
    }
}
