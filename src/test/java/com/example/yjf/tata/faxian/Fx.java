package com.example.yjf.tata.faxian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;



import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Discover-tab test helpers: a tab's fragment in a plain activity, a stored post, waiting for uploads. */
final class Fx extends TestSupport {
    private Fx() {
    }

    /** a public square post of the user, as intocircledynamic stores it; cols override the defaults */
    static String post(Backend b, Object user, Object... cols) {
        Map<String, Object> row = b.store.insert("posts", "user_id", user, "circle_id", "1", "find_type", "0", "title", "",
                "infomation", "", "multi_graph", "", "video_img", "", "video_url", "", "address", "", "longitude", "",
                "latitude", "", "is_public", "0", "spot_id", "", "anniversary", "0", "forward_type", "", "forward_info_id", "",
                "forward_user_id", "", "forward_title", "", "browse", "0", "sys_time", "2024-05-01 10:00:00");
        for (int i = 0; i + 1 < cols.length; i += 2) {
            row.put((String) cols[i], cols[i + 1]);
        }
        return (String) row.get("id");
    }

    /** what PictureSelector hands back for a picked file (Android Q+: a copy in the app's sandbox) */
    static Intent picked(String suffix) throws IOException {
        File file = File.createTempFile("picked", suffix);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath("file://" + file.getPath());
        media.setRealPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        media.setMimeType(suffix.equals(".mp4") ? "video/mp4" : "image/jpeg");
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** writes a comment in the screen's comment dialog and sends it */
    static void comment(AppCompatActivity screen, String text) {
        screen.findViewById(R.id.tv_gv_content).performClick();
        TestSupport.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("comment")).requireView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
        TestSupport.settle();
    }

    /** the class name and the string extra of the next activity the screen started */
    static String next(Activity activity, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + intent.getStringExtra(extra);
    }

    /** settles until the condition holds (uploads run on their own threads) */
    static void settleUntil(BooleanSupplier done) {
        settleUntil(done, 100);
    }

    static void settleUntil(BooleanSupplier done, int times) {
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            TestSupport.settle();
        }
    }
}
