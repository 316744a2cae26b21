package com.example.yjf.tata.shouye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers for the home area's tests: open a screen, read its rows and texts, follow where it goes. */
final class Ui {
    private Ui() {
    }

    /** starts the screen with the extras given as name, value pairs and waits for its requests */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(App.context, screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** the next screen the activity started (asserting it is the given one), started in its turn */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, next(from, screen));
    }

    static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return next;
    }

    /** waits about the given time for work done off the request queue (uploads), running what it posts */
    static void settleFor(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            TestSupport.settle();
        }
    }

    /** clicks the view and waits for what it sent */
    static void click(View view) {
        view.performClick();
        TestSupport.settle();
    }

    /** pulls a refresh layout down (refresh) or up (load more), waits out its delay and its requests */
    static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, down ? 600 : 0, down ? 600 : 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TestSupport.settle();
    }

    /** the dialog shown last */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** presses a button (DialogInterface.BUTTON_...) of the alert dialog shown last */
    static void press(int button) {
        click(((AlertDialog) dialog()).getButton(button));
    }

    /** the row at the position of a ListView/GridView or RecyclerView, as its adapter draws it */
    @SuppressWarnings("unchecked")
    static View row(View list, int position) {
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getAdapter().getView(position, null, (ViewGroup) list);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int count(View list) {
        return list instanceof AdapterView ? ((AdapterView<?>) list).getCount()
                : ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** the texts of the visible views, joined by "|" */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
