package com.example.yjf.tata.zijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;

import org.robolectric.Robolectric;


/** Test helpers of the self-drive tests: opening the screen an Intent names, choosing a place in the pickers. */
final class Screens {
    private Screens() {
    }

    /** starts the screen the intent names, as the app would, and waits for its first answers */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            TestSupport.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** the place picker the host just started: search the spots for the query, take the first, hand it back */
    static void choose(Activity host, String query) {
        Intent request = shadowOf(host).getNextStartedActivity();
        Activity picker = open(request);
        ((EditText) picker.findViewById(R.id.et_search)).setText(query);
        TestSupport.settle();
        ((ListView) picker.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
