/*
 * Drives the first login screen through its phone and code fields, against a backend whose store
 * the tests read back. askForCode types a phone, taps the get-code control, settles, then returns
 * the code the backend stored for that phone, or null when none was stored. Each test then types
 * that code into the code field without pressing any button, so entering the code alone starts the
 * login. The checks cover saved preferences, the next started screen and whether the screen
 * finishes, for a new user, a known user and rejected input.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.BianJiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class LoginFirstStepActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private LoginFirstStepActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // setup() takes the activity through create, start and resume, so its views exist before a
        // test touches them.
        activity = Robolectric.buildActivity(LoginFirstStepActivity.class).setup().get();
    }

    private String askForCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_get_code).performClick();
        // Settles before the lookup, so the code this click requests can already be in the store.
        TestSupport.settle();
        // Finds the codes row keyed by this phone; with no row, as for a refused phone, the helper
        // returns null instead of failing.
        Map<String, Object> sent = backend.store.find("codes", "phone", phone);
        return sent == null ? null : (String) sent.get("code");
    }

    @Test
    public void newUserLogsInWithTheSmsCodeAndGoesOnToFillInTheProfile() {
        // The backend has no user with this phone, so this login takes the new-user path.
        String code = askForCode("13900000002");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        // No button is pressed: setting the code text is what sends the login, and settle waits
        // for its answer.
        TestSupport.settle();
        assertTrue(AppUtils.IsLogin());
        Map<String, Object> user = backend.store.find("users", "user_phone", "13900000002");
        // The saved id and tt_number must equal the values of the row the backend created for this
        // phone.
        assertEquals(user.get("id"), PrefUtils.getParameter("user_id"));
        assertEquals(user.get("tt_number"), PrefUtils.getParameter("tt_number"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BianJiActivity.class.getName(), next.getComponent().getClassName());
        // A new user's screen stays open under the next one, unlike the known-user case below.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void knownUserLogsInAndTheScreenCloses() {
        // Creating the user before the login makes this the returning-user path.
        backend.newUser("13900000003", "老沓");
        String code = askForCode("13900000003");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        TestSupport.settle();
        // The nickname can only come from the backend's existing row, so the login answer's
        // profile was saved.
        assertEquals("老沓", PrefUtils.getParameter("nick_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPhoneOrCodeLogsNobodyIn() {
        // Five digits are refused before any code is stored, so askForCode returns null.
        assertNull(askForCode("12345"));
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        // Typing a code before requesting one only raises this toast.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // Requests a real code, then types whichever of two fixed values differs from it, so the
        // mismatch holds whatever code was issued.
        String code = askForCode("13900000004");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.IsLogin());
        // The id read with an empty default is still empty, so no part of a login was saved.
        assertTrue(PrefUtils.getString(App.context, "user_id", "").isEmpty());
    }
}
