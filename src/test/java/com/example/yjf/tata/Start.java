package com.example.yjf.tata;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yjf.tata.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/**
 * The start (not a test): starts the backend stand-in, points the app's server setting at it, launches the main
 * screen under Robolectric, prints the texts on screen and writes a picture of it to target/start.png.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    /**
     * Waits out and drops answers still under way after the run, so they do not reach a later test
     * in the same JVM.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until requests and picture loads are finished and the main looper is idle, so the
        // texts and picture show the loaded screen.
        TestSupport.settle();
        // Dialogs have their own windows and are not under the activity's decor view, so they are
        // listed separately.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + texts(screen, new StringBuilder()));
        // The size comes from the laid-out decor view: 360x640dp under the qualifiers above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Throws if the target directory does not exist, since FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    /** the texts of the views that show on screen */
    private static StringBuilder texts(View view, StringBuilder out) {
        // Hidden and fully clipped views are skipped together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so the whole screen prints as one line.
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
