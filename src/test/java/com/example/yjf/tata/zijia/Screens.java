package com.example.yjf.tata.zijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers of the self-drive tests: opening the screen an Intent names, choosing a place in the pickers, the map's markers. */
final class Screens {
    private Screens() {
    }

    /** starts the screen the intent names, as the app would, and waits for its first answers */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        // The intent must name its component explicitly, because the class to build is read from
        // it; an implicit intent has no component and fails here.
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, so its views exist
            // before the caller looks them up.
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            TestSupport.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A screen that cannot be found fails the test instead of surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** the place picker the host just started: search the spots for the query, take the first, hand it back */
    static void choose(Activity host, String query) {
        // This takes the oldest started intent not yet read, so any earlier starts on the host
        // must already have been consumed.
        Intent request = shadowOf(host).getNextStartedActivity();
        Activity picker = open(request);
        ((EditText) picker.findViewById(R.id.et_search)).setText(query);
        TestSupport.settle();
        ((ListView) picker.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        // This passes the same request intent back so the host matches the answer to the request
        // it made.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** the extras of the markers on the map that carry one, in the order they were added */
    static List<Bundle> markers(MapView map) {
        List<Bundle> extras = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) {
            // Overlays that are not markers, and markers without extras, are skipped.
            Bundle info = o instanceof Marker ? ((Marker) o).getExtraInfo() : null;
            if (info != null) {
                extras.add(info);
            }
        }
        return extras;
    }
}
