package com.example.yjf.tata.shouye;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.robolectric.shadows.ShadowDialog;


/** Helpers for the home area's tests: open a screen, follow where it goes, read its rows and texts. */
final class Ui extends TestSupport {
    private Ui() {
    }

    /** starts the screen with the extras given as name, value pairs and waits for its requests */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(App.context, screen);
        // A trailing key with no value is ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The overload taking an Intent comes from TestSupport.
        return open(screen, intent);
    }

    static void click(View view) {
        view.performClick();
        TestSupport.settle();
    }

    /** waits about the given time for work done outside the request queue (uploads) */
    static void settleFor(long millis) {
        // This loops on wall-clock time, so any test calling it lasts at least millis.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            TestSupport.settle();
        }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** presses a button (DialogInterface.BUTTON_...) of the alert dialog shown last */
    static void press(int button) {
        click(((AlertDialog) dialog()).getButton(button));
    }

    static int count(View list) {
        // Anything that is not an AdapterView is cast to RecyclerView; another view type throws
        // ClassCastException, and a RecyclerView with no adapter throws NullPointerException.
        return list instanceof AdapterView ? ((AdapterView<?>) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** the texts of the visible views, each followed by "|" */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so the output never contains "||".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        // The walk is depth-first in child order, so texts appear in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
