/*
 * Starts the main screen against a fresh backend and checks its five tab controls and the privacy
 * dialog. start builds the activity through resume and then settles. privacyDialog scans the
 * dialogs shown so far for an AlertDialog still on screen, returning null if there is none. The
 * first_time_use preference ties the tests together: setting it to "no" before start skips the
 * dialog, and agreeing to the dialog writes that same value.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.FaXianFragment;
import com.example.yjf.tata.shouye.ShouYeFragment;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.WoDeFragment;
import com.example.yjf.tata.zijia.ZiJiaFragment;
import com.example.yjf.tata.zuji.ZuJiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Before
    public void setUp() {
        // Called only for its effect before each test; these tests never read the backend.
        TestSupport.backend();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static AlertDialog privacyDialog() {
        // The recorded dialogs can include ones already dismissed, hence the isShowing check.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theFiveTabsShowTheirScreens() {
        // Marks the privacy terms as already agreed, so no dialog covers the tabs.
        PrefUtils.putParameter("first_time_use", "no");
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        // Tab ids and expected fragment classes are paired by index, and that index is also the
        // pager page.
        int[] tabs = {R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.rb_five};
        Class<?>[] screens = {ShouYeFragment.class, ZiJiaFragment.class, ZuJiFragment.class, FaXianFragment.class, WoDeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            TestSupport.settle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so i
            // = 2 finds the third tab's fragment.
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + i);
            assertTrue(screens[i].isInstance(shown));
            // The fragment must be on screen, not merely created.
            assertTrue(shown.getView().isShown());
            // only the self-drive tab shows the "+" menu
            assertEquals(i == 1, activity.findViewById(R.id.fl_caidan).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void agreeingToThePrivacyTermsKeepsThemFromShowingAgain() {
        // No preference is set yet, so this first start shows the dialog.
        start();
        AlertDialog dialog = privacyDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
        assertEquals("no", PrefUtils.getParameter("first_time_use"));
        // Clears the recorded dialogs, so privacyDialog can only find one shown by the second
        // start.
        ShadowDialog.reset();
        // The second start reads the saved "no" and must show no dialog.
        start();
        assertEquals(null, privacyDialog());
    }

    @Test
    public void refusingThePrivacyTermsLeavesTheApp() {
        MainActivity activity = start();
        AlertDialog dialog = privacyDialog();
        // Confirms the negative button carries this refusal label before it is tapped.
        assertEquals("暂不使用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        // Refusing finishes the main screen itself.
        assertTrue(activity.isFinishing());
    }
}
