/*
 * Robolectric tests for the last step of publishing a short video. Each test first saves the
 * shared preferences that a finished publish form leaves behind. It then starts or resumes
 * MainActivity and checks what reached the fake backend's "videos" or "posts" table. setUp logs a
 * user in and sets the first-use flag before any activity exists. savedForm writes the form prefs
 * and a small cover file. uploadOnStart builds the activity, settles queued work and returns the
 * stored videos. The cases are: a release that clears the saved path, a failed release that keeps
 * it, a missing file, repeated resumes during one upload, and destroying the screen right after a
 * square post.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The end of publishing a video: the form saved by ShiPinFaBuActivity is uploaded through Qiniu and released when the main screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoUploadTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Replaced in setUp before each test; the assertions read its store tables to see what the app
     * sent.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.login(backend, "13700000039", "骑行者");
        // Stored before any MainActivity is built, so every test starts with this flag already
        // set.
        PrefUtils.putParameter("first_time_use", "no");
    }

    /** the prefs ShiPinFaBuActivity leaves for the upload (type 4: a short video) */
    private void savedForm(String videoPath) throws IOException {
        // A three-byte file is enough here because only its path is saved, under bitmap_video.
        File cover = new File(App.context.getCacheDir(), "video_cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        PrefUtils.putString(App.context, "video_url", videoPath);
        PrefUtils.putString(App.context, "bitmap_video", cover.getPath());
        PrefUtils.putString(App.context, "trim", "江边骑行");
        // Type 4 is the short-video kind named in the doc comment; the square-post test overrides
        // it with 0 plus a circle id.
        PrefUtils.putString(App.context, "type_shipinfabu", "4");
        PrefUtils.putString(App.context, "quanxian", "0");
        PrefUtils.putString(App.context, "cb_jinian", "0");
    }

    /**
     * The form prefs must be saved before this runs, because the activity is built here and settle
     * runs the upload it starts, before the table is read.
     */
    private List<Map<String, Object>> uploadOnStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        return backend.store.table("videos");
    }

    @Test
    public void theSavedVideoIsUploadedAndReleased() throws IOException {
        File video = new File(App.context.getCacheDir(), "ride.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 200 × 1024 = 204800 zero bytes, a non-empty file that exists on disk, unlike the one
            // in the gone-file test.
            out.write(new byte[200 * 1024]);
        }
        savedForm(video.getPath());
        List<Map<String, Object>> videos = uploadOnStart();
        assertEquals(1, videos.size());
        assertEquals("江边骑行", videos.get(0).get("video_name"));
        // The stored name is a media URL with a numeric suffix, not the local name of ride.mp4.
        assertTrue(((String) videos.get(0).get("video_url")).matches("http://media.example/fx_shipin\\d+\\.mp4"));
        // An empty video_url pref shows that the pending video was consumed once it was released.
        assertEquals("", PrefUtils.getString(App.context, "video_url", ""));
    }

    @Test
    public void aReleaseThatCannotReachTheServerIsToldAndTheVideoStaysToBeSent() throws Exception {
        // The activity starts before any form is saved, so its first start finds nothing to send;
        // only the later resume can trigger the upload.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        savedForm(aVideo());
        // the server answers the upload's token only once the screen is back, and the main thread runs nothing more
        // until the upload is done: the release is the first request to find the server gone
        synchronized (backend) {
            main.pause().resume();
        }
        // Waits for an upload whose key ends in .mp4, so the unreachable server only affects the
        // release request that follows.
        TestSupport.awaitUpload(k -> k.endsWith(".mp4"));
        TestSupport.unreachable(() -> { });
        assertEquals("发布失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("videos").isEmpty());
        // The path still ends in ride.mp4, so the video stays queued for a later attempt instead
        // of being dropped.
        assertTrue(PrefUtils.getString(App.context, "video_url", "").endsWith("ride.mp4"));
    }

    @Test
    public void aVideoFileThatIsGoneIsNotReleased() throws IOException {
        // This path points at a cache file that is never written.
        savedForm(new File(App.context.getCacheDir(), "gone.mp4").getPath());
        List<Map<String, Object>> videos = uploadOnStart();
        assertTrue(videos.isEmpty());
        // The toast names the missing file, and nothing reaches the videos table.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.mp4"));
    }

    private String aVideo() throws IOException {
        File video = new File(App.context.getCacheDir(), "ride.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[200 * 1024]);
        }
        return video.getPath();
    }

    @Test
    public void comingBackToTheMainScreenDuringTheUploadReleasesTheVideoOnce() throws IOException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        savedForm(aVideo());
        // Two pause/resume cycles happen before anything settles, yet exactly one row must appear
        // in the videos table.
        main.pause().resume();
        main.pause().resume();
        TestSupport.settle();
        assertEquals(1, backend.store.table("videos").size());
    }

    @Test
    public void leavingTheMainScreenRightAfterASquareVideoIsPostedIsSafe() throws IOException {
        savedForm(aVideo());
        // Type 0 with a circle id turns the same saved video into a square post, which is counted
        // in the posts table instead of videos.
        PrefUtils.putString(App.context, "type_shipinfabu", "0");
        PrefUtils.putString(App.context, "circle_id_shipinfabu", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertEquals(1, backend.store.table("posts").size());
        main.pause().stop().destroy();
        // Runs the main-looper tasks due within three seconds after destroy; the test passes as
        // long as none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
