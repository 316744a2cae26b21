package com.example.yjf.tata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

/**
 * Test helpers: the backend stand-in, waiting for answers, a logged-in user, screens opened as the app opens them.
 * The areas' helper classes extend it.
 */
public class TestSupport {
    /** the screens opened by open(), closed by closeAll() */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    protected TestSupport() {
    }

    /** the backend stand-in, started once, emptied for this test */
    public static Backend backend() {
        dropLeftovers();
        enableButterKnifeClicks();
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** earlier tests' screens still subscribed to the (static) EventBus are forgotten */
    private static void dropLeftovers() {
        OPEN.clear();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * a rule for each test class: after each test, the answers to the requests it left under way are awaited and
     * dropped, or they would reach the next test's main looper and its screens
     */
    public static TestRule dropsLateAnswers() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
                    for (int i = 0; i < 500 && (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0 || loading()); i++) {
                        pause(10);
                    }
                    OkHttpUtils.getInstance().getDelivery().removeCallbacksAndMessages(null);
                    App.handler.removeCallbacksAndMessages(null);
                }
            }
        };
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * ButterKnife's click guard is static and opens again only when the main looper runs after a click: a test that
     * ended before that would leave every later ButterKnife click ignored
     */
    private static void enableButterKnifeClicks() {
        try {
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** waits until no request, upload or picture load is under way and the main thread has run all that was posted to it */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0 || loading();
            quiet = busy ? 0 : quiet + 1;
            pause(busy ? 20 : 5);
        }
    }

    /**
     * waits, without running the main thread, until the Qiniu stand-in has read an upload whose key matches: its
     * completion then waits on the main thread, as when the user acts while the upload ends
     */
    public static void awaitUpload(Predicate<String> key) throws InterruptedException {
        for (int i = 0; i < 500 && UploadManager.UPLOADED.keySet().stream().noneMatch(key); i++) {
            Thread.sleep(10);
        }
    }

    /** runs the step while the server can't be reached, as when the network drops, and waits for its failed requests */
    public static void unreachable(Runnable step) {
        String server = System.getProperty("tata.server");
        System.setProperty("tata.server", "http://127.0.0.1:9/");
        try {
            step.run();
            settle();
        } finally {
            System.setProperty("tata.server", server);
        }
    }

    /** taps a view that opens PictureSelector, whose static double-tap guard an earlier test may have left shut */
    public static void openPicker(View opener) throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        opener.performClick();
    }

    /** pulls a refresh layout down (refresh) or up (load more), waits out its delay and its requests */
    public static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], 10, i == 0 ? 300 : down ? 600 : 0, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
    }

    /** starts the screen with the intent (its default one when null) and waits for its first answers */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent == null ? new Intent(App.context, screen) : intent);
        OPEN.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** closes the screens open() started, so that none stays subscribed to later tests' events */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        settle();
    }

    /** the intent of the screen the activity started last, which must be the given one */
    public static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return next;
    }

    /** starts the screen the activity asked for (which must be the given one), as it asked */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, next(from, screen));
    }

    /** a plain screen holding the fragment, as a tab of the main screen holds it, its first answers in */
    public static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        OPEN.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return controller;
    }

    /** sets the year and month pickers of a TimePickerView dialog */
    public static void pickMonth(AlertDialog dialog, int year, int month) {
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        NumberPicker[] pickers = new NumberPicker[2];
        collect(root, pickers, new int[1]);
        pickers[0].setValue(year);
        pickers[1].setValue(month);
    }

    private static void collect(View v, NumberPicker[] into, int[] n) {
        if (v instanceof NumberPicker) {
            into[n[0]++] = (NumberPicker) v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount() && n[0] < into.length; i++) {
                collect(((ViewGroup) v).getChildAt(i), into, n);
            }
        }
    }

    /** the extras of the markers on the map that carry one, in the order they were added */
    public static List<Bundle> markers(MapView map) {
        List<Bundle> extras = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) {
            Bundle info = o instanceof Marker ? ((Marker) o).getExtraInfo() : null;
            if (info != null) {
                extras.add(info);
            }
        }
        return extras;
    }

    /** the row at the position of a ListView/GridView or RecyclerView, as its adapter draws it */
    @SuppressWarnings("unchecked")
    public static View row(View list, int position) {
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getAdapter().getView(position, null, (ViewGroup) list);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** the text of the TextView id under root */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** the first view of the type in the tree */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** whether the Qiniu stand-in is still reading a file or Glide is fetching or decoding a picture */
    private static boolean loading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("qiniu-upload".equals(thread.getName()) && thread.isAlive()
                    || thread.getName().startsWith("glide-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** a user in the backend, logged in on this device as the log-in screen leaves it */
    public static Map<String, Object> login(Backend backend, String phone, String nickName) {
        Map<String, Object> user = backend.newUser(phone, nickName);
        PrefUtils.putString(App.context, "user_id", (String) user.get("id"));
        PrefUtils.putString(App.context, "tt_number", (String) user.get("tt_number"));
        PrefUtils.putString(App.context, "nick_name", nickName);
        PrefUtils.putString(App.context, "user_login_phone", phone);
        PrefUtils.putBoolean(App.context, "ISLOGIN", true);
        return user;
    }
}
