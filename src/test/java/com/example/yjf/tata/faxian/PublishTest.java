/*
 * Drives the picture and video publishing screens against an in-memory Backend and then reads the
 * stored posts back from b.store. A picture post is sent straight from TuWenFaBuActivity, and the
 * test waits for that activity to finish. A video post finishes its form at once; the row appears
 * only after a hosting tab (FaXianFragment or HuaTiFragment) is paused and resumed, so those tests
 * poll the store until it does. The two shadows named in @Config apply to every test here and let
 * a three-byte picked file pass for real media.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.picture.GridImageAdapter;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.android.controller.ActivityController;

/** A picture post and a video post (uploaded by the Discover tab when it shows again) */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PublishTest.UnclosedFd.class, PublishTest.Decoder.class})
public class PublishTest {
    // JUnit applies this rule around each test method in the class; its behaviour comes from
    // TestSupport.dropsLateAnswers.
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /** closing a ParcelFileDescriptor needs --add-opens java.base/java.io, which the test JVM doesn't get: skip it */
    @Implements(ParcelFileDescriptor.class)
    public static class UnclosedFd extends ShadowParcelFileDescriptor {
        /**
         * The empty body replaces the real close, so descriptors opened while a picked file is
         * read stay open for the rest of the test.
         */
        @Implementation
        @Override
        protected void close() {
        }
    }

    /** the device's video decoder: a frame of any video */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        /**
         * Every frame request returns a new bitmap whatever the timestamp or option, so the .mp4
         * from Fx.picked, which holds only three bytes, still yields a thumbnail.
         */
        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            // 8x8 ARGB_8888 is enough for any code that scales or compresses the frame.
            return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        }
    }

    // A picture post goes through the whole path: the picker result, the title, the visibility
    // choice, publish, upload and the stored row.
    @Test
    public void picturePostIsUploadedAndStoredWithItsVisibility() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000031", "小沓").get("id");
        // Type "0" opens the form for a picture post. The last test uses type "1" and gets a
        // stored find_type of "1", a topic.
        Intent open = new Intent(App.context, TuWenFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "0");
        TuWenFaBuActivity a = Robolectric.buildActivity(TuWenFaBuActivity.class, open).setup().get();
        // Pressing the add button in the grid's first row leads to a started activity, which the
        // next line answers.
        Fx.openPicker(Fx.row(a.findViewById(R.id.recycler), 0).findViewById(R.id.add_IB));
        // Fx.picked wraps one temp .jpg in a PictureSelector result, and receiveResult hands it to
        // the activity as if the picker had returned it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, Fx.picked(".jpg"));
        ((EditText) a.findViewById(R.id.et_name)).setText("大理的云");
        ((RadioButton) a.findViewById(R.id.rb_gc)).setChecked(true);
        // Publishing starts the picture upload, and the post is stored only after the upload
        // finishes.
        a.findViewById(R.id.tv_fabu).performClick();
        // The upload runs on its own thread, so the test settles up to 100 times and stops as soon
        // as the activity is finishing.
        Fx.settleUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = b.store.find("posts", "user_id", me);
        assertEquals("大理的云", post.get("title"));
        // Checking rb_gc at the step above is what this "1" checks.
        assertEquals("1", post.get("is_public"));
        // multi_graph holds the uploaded address, not the local temp path: a fixed prefix,
        // fx_tuwen, one or more digits and .jpg. The first argument prints the actual value if the
        // match fails.
        assertTrue((String) post.get("multi_graph"), ((String) post.get("multi_graph")).matches("http://cdn.example/fx_tuwen\\d+\\.jpg"));
    }

    @Test
    public void aPictureRemovedFromAFullGridBringsBackTheAddTile() throws Exception {
        // The grid test needs only a signed-in user, not the Backend handle.
        TestSupport.login(TestSupport.backend(), "13900000035", "小沓");
        Intent open = new Intent(App.context, TuWenFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "0");
        TuWenFaBuActivity a = Robolectric.buildActivity(TuWenFaBuActivity.class, open).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler);
        Fx.openPicker(Fx.row(grid, 0).findViewById(R.id.add_IB));
        // The loop unwraps nine single-file picker results with obtainMultipleResult and collects
        // them into one list, which is returned as a single nine-item answer.
        ArrayList<LocalMedia> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.addAll(PictureSelector.obtainMultipleResult(Fx.picked(".jpg")));
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(nine));
        TestSupport.settle();
        // Nine children means the nine pictures fill the grid with no add tile beside them.
        assertEquals(9, grid.getChildCount());
        // the grid is told of each change: the count it is told of matches the adapter's
        int[] told = {9};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });
        // Deleting position 0 must be reported as one removal plus one insertion, the add tile
        // coming back: 9 - 1 + 1 = 9.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_IV).performClick();
        TestSupport.settle();
        // Eight pictures plus the add tile keep the adapter at 9, and the observer's running total
        // must agree with that count.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(9, told[0]);
        // The last position, 8, now holds the add tile's view type.
        assertEquals(GridImageAdapter.TYPE_CAMERA, grid.getAdapter().getItemViewType(8));
    }

    @Test
    public void videoPostIsUploadedWhenTheDiscoverTabShowsAgain() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000032", "小沓").get("id");
        ShiPinFragment.can_upload = true; // no upload left running by an earlier test
        FaXianFragment tab = new FaXianFragment();
        // The returned controller is kept so that the hosting activity can be paused and resumed
        // after the form closes.
        ActivityController<FragmentActivity> screen = Fx.host(tab);
        tab.requireView().findViewById(R.id.iv_gc_add_video).performClick();
        // The tab's add-video button starts the form, and building that exact intent keeps
        // whatever extras the tab put in it.
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        ShiPinFaBuActivity a = Robolectric.buildActivity(ShiPinFaBuActivity.class, open).setup().get();
        Fx.openPicker(a.findViewById(R.id.iv_video));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, Fx.picked(".mp4"));
        ((EditText) a.findViewById(R.id.et_name)).setText("草原骑行");
        a.findViewById(R.id.tv_fabu).performClick();
        // The form finishes straight after publish, before any post exists.
        assertTrue(a.isFinishing());
        // Pausing and then resuming the host is what leads the tab to upload the pending video.
        screen.pause().resume();
        // The upload runs on its own thread, so the test settles until a row for this user
        // appears, for at most 100 rounds.
        Fx.settleUntil(() -> b.store.find("posts", "user_id", me) != null);
        Map<String, Object> post = b.store.find("posts", "user_id", me);
        assertEquals("草原骑行", post.get("title"));
        // circle_id "1" comes from the intent the tab built, not from the test.
        assertEquals("1", post.get("circle_id"));
        assertTrue(((String) post.get("video_url")).matches("http://media.example/fx_shipin\\d+\\.mp4"));
    }

    @Test
    public void topicVideoIsPublishedOnceWhenTheTopicTabShowsAgainDuringItsUpload() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000034", "小沓").get("id");
        HuaTiFragment.can_upload = true; // no upload left running by an earlier test
        // Type "1" marks the video for the topic tab rather than the Discover tab.
        Intent open = new Intent(App.context, ShiPinFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "1");
        ShiPinFaBuActivity a = Robolectric.buildActivity(ShiPinFaBuActivity.class, open).setup().get();
        Fx.openPicker(a.findViewById(R.id.iv_video));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, Fx.picked(".mp4"));
        ((EditText) a.findViewById(R.id.et_name)).setText("川藏线的视频");
        a.findViewById(R.id.tv_fabu).performClick();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The topic tab is attached with commitNow, so its view exists before the host is paused
        // and resumed.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HuaTiFragment()).commitNow();
        // The test name says the tab shows again during the upload; the test checks that the
        // upload still produces one post.
        screen.pause().resume();
        Fx.settleUntil(() -> b.store.find("posts", "user_id", me) != null);
        // After the row appears, 20 more settles with a condition that never holds give a second
        // upload time to land. The next line then requires exactly one row.
        Fx.settleUntil(() -> false, 20);
        assertEquals(1, b.store.where("posts", "user_id", me).size());
        assertEquals("川藏线的视频", b.store.find("posts", "user_id", me).get("title"));
    }

    @Test
    public void topicPostNeedsAThoughtButNoPictureAndAVideoPostAVideo() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000033", "小沓");
        Intent topic = new Intent(App.context, TuWenFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "1");
        // The topic form is published empty, and it must be refused with a toast asking for a
        // thought.
        Robolectric.buildActivity(TuWenFaBuActivity.class, topic).setup().get().findViewById(R.id.tv_fabu).performClick();
        TestSupport.settle();
        assertEquals("请填写您的想法~~", ShadowToast.getTextOfLatestToast());
        // with a thought and no picture, the topic is published
        TuWenFaBuActivity a0 = Robolectric.buildActivity(TuWenFaBuActivity.class, topic).setup().get();
        ((EditText) a0.findViewById(R.id.et_name)).setText("去哪看日出？");
        a0.findViewById(R.id.tv_fabu).performClick();
        Fx.settleUntil(a0::isFinishing);
        Map<String, Object> post = b.store.find("posts", "title", "去哪看日出？");
        assertEquals("1", post.get("find_type"));
        // With no picture, multi_graph is stored as an empty string.
        assertEquals("", post.get("multi_graph"));
        Intent video = new Intent(App.context, ShiPinFaBuActivity.class).putExtra("circle_id", "1").putExtra("type", "0");
        ShiPinFaBuActivity a = Robolectric.buildActivity(ShiPinFaBuActivity.class, video).setup().get();
        // With no video picked, the refusal toast is already shown when performClick returns, no
        // settle needed, and the form stays open.
        a.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
