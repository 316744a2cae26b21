/*
 * Robolectric test that starts ZhangDanContentActivity, expects its included title bar to read
 * "提现成功", and expects a click on the shared back control to finish the screen.
 */
package com.example.yjf.tata.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.wode.qianbao.ZhangDanContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.example.yjf.tata.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * After the test, waits for unfinished HTTP answers and drops them so they cannot reach later
     * tests.
     */
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void screenShowsItsLayoutAndBackFinishesIt() {
        ActivityController<ZhangDanContentActivity> controller = Robolectric.buildActivity(ZhangDanContentActivity.class).setup();
        ZhangDanContentActivity activity = controller.get();
        // The title is looked up inside the included title layout rather than the whole window.
        TextView title = activity.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        assertEquals("提现成功", title.getText().toString());
        activity.findViewById(R.id.ll_common_back).performClick();
        // Checked straight after the click without running the looper.
        assertTrue(activity.isFinishing());
    }
}
