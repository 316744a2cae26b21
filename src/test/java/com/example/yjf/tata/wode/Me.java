package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The me tab in a plain activity, and the screens it starts. */
final class Me extends TestSupport {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private Me() {
    }

    /**
     * Each call hosts a new WoDeFragment. A test that clicks the tab more than once keeps the
     * returned one rather than calling this again.
     */
    static WoDeFragment tab() {
        WoDeFragment tab = new WoDeFragment();
        host(tab);
        return tab;
    }

    /** clicks the item at position of the tab's grid (rv_one "会员"..., rv_two "我的路线"...) */
    static void grid(WoDeFragment tab, int grid, int position) {
        // The click goes to the item's ll_all view. Settling afterwards lets whatever the click
        // started be read by the next line.
        item(tab.getView().findViewById(grid), position).findViewById(R.id.ll_all).performClick();
        TestSupport.settle();
    }

    /** the view of the list's item at position, laid out */
    static View item(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout. Scroll first so the position falls
        // in the bound window, then lay out at a fixed 1000 by 4000 pixels, whatever the test's
        // screen size.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so such
        // a position ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** the list of the pager's page (a WdListFragment) */
    static ListView page(FragmentActivity activity, int page) {
        // Pager pages are tagged "android:switcher:<pager id>:<position>". Only a page the pager
        // has already created is found; otherwise fragment is null.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        return fragment.getView().findViewById(R.id.lv_list);
    }

    /**
     * A dialog's views live under its window's decor view, not under any activity.
     */
    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** the title (tv_title) of the list's row at position */
    static String title(ListView list, int position) {
        return text(row(list, position), R.id.tv_title);
    }

    /** confirms the latest AlertDialog (its positive button) */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** the IM stand-in's user on this device; it outlives the test, so tests log out in tear-down */
    static void im(String userId) {
        // A failed login or logout fails the test, because the callback throws an AssertionError.
        V2TIMCallback answer = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        };
        // null logs out; any other id logs in with the fixed signature "sig".
        if (userId == null) {
            V2TIMManager.getInstance().logout(answer);
        } else {
            V2TIMManager.getInstance().login(userId, "sig", answer);
        }
    }

    /** the screen the app started last, which must be of the given class */
    static Intent next(Class<?> screen) {
        Intent intent = next();
        // Compares class names so a mismatch reports both. An intent without a component fails
        // here with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each call consumes one started intent and returns null once none are left. Tests rely on
     * that null to assert that nothing was started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** starts the screen the app started last, as it started it */
    static <A extends Activity> A open(Class<A> screen) {
        // Builds the screen from the exact intent the app started, so its extras arrive. setup
        // runs it through create, start and resume.
        A activity = Robolectric.buildActivity(screen, next(screen)).setup().get();
        TestSupport.settle();
        return activity;
    }
}
