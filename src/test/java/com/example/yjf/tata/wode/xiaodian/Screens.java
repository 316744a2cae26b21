package com.example.yjf.tata.wode.xiaodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the shop tests share: opening screens as their callers do, reading and filling views, dialogs. */
final class Screens {
    private Screens() {
    }

    /** starts the screen with the intent a caller built and waits for its first answers */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return start(cls, new Intent(App.context, cls).putExtra(key, value));
    }

    /** the screen the activity started last, opened with its intent */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but started " + intent);
        }
        return start(cls, intent);
    }

    static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        TestSupport.settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** picks province, city, county by name in the region dialog the screen opened */
    static void regions(String... names) {
        for (String name : names) {
            ListView items = list(dialog().getWindow().getDecorView());
            int i = 0;
            while (!name.equals(items.getAdapter().getItem(i))) {
                i++;
            }
            shadowOf(items).performItemClick(i);
            TestSupport.settle();
        }
    }

    /** the row view of a list, made by its adapter */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** answers the photo picker the screen started with a picture file */
    static void pickPhoto(Activity a) throws IOException {
        Intent pick = shadowOf(a).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.settle();
        TestSupport.settle();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
