package com.example.yjf.tata;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Dispatcher;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

/** Test helpers: the backend stand-in, waiting for answers, a logged-in user. */
public final class TestSupport {
    private TestSupport() {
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
                    for (int i = 0; i < 500 && (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0 || uploading()); i++) {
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

    /** waits until no request or upload is under way and the main thread has run all that was posted to it */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0 || uploading();
            quiet = busy ? 0 : quiet + 1;
            pause(busy ? 20 : 5);
        }
    }

    /** whether the Qiniu stand-in is still reading a file */
    private static boolean uploading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("qiniu-upload".equals(thread.getName()) && thread.isAlive()) {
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
