/*
 * Tests setting the payment password from the chat menu. An SMS code is requested for the
 * account's own phone and checked on the first screen. The new password is then entered on two
 * screens and must match before the backend stores it. Each following screen is built from the
 * intent the previous one started, and the second screen's result is handed back so that the first
 * one closes too. Sent codes are read from the backend's "codes" table, so the tests never guess
 * one.
 */
package com.example.yjf.tata.message.qunshou_tui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.ChatSupport;

import org.junit.After;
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
public class PayPasswordTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private Map<String, Object> me;
    private ForgivePwdActivity forgive;

    /**
     * The payment password entry sits in a private chat's more menu, so a second user is created
     * only to open that chat.
     */
    @Before
    public void setUp() {
        backend = TestSupport.backend();
        String bei = (String) backend.newUser("13900000052", "小北").get("id");
        me = TestSupport.login(backend, "13900000051", "阿南");
        ChatActivity chat = ChatSupport.openChat((String) me.get("id"), 1, bei, "小北");
        ChatSupport.more(chat, "支付密码");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        forgive = Robolectric.buildActivity(ForgivePwdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ChatSupport.imLogout();
    }

    /**
     * Returns the code the backend stored for this phone, or null when none was sent, which is how
     * a refused phone shows up.
     */
    private String askForCode(String phone) {
        ((EditText) forgive.findViewById(R.id.et_phone)).setText(phone);
        ChatSupport.tap(forgive.findViewById(R.id.tv_user_code));
        TestSupport.settle();
        Map<String, Object> sent = backend.store.find("codes", "phone", phone);
        return sent == null ? null : (String) sent.get("code");
    }

    /**
     * Entering 135791 after 135790 is refused as a mismatch. The matching second entry stores
     * 135790 as pay_password.
     */
    @Test
    public void theSmsCodeAndTheNewPasswordTwiceSetThePaymentPassword() {
        String code = askForCode("13900000051");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) forgive.findViewById(R.id.verificationCodeInput)).setText(code);
        ChatSupport.tap(forgive.findViewById(R.id.bt_que));
        assertTrue(forgive.isFinishing());

        ResetPwdFirstActivity first = Robolectric.buildActivity(ResetPwdFirstActivity.class, shadowOf(forgive).getNextStartedActivity()).setup().get();
        ((EditText) first.findViewById(R.id.verificationCodeInput)).setText("135790");
        ChatSupport.tap(first.findViewById(R.id.bt_que));
        Intent again = shadowOf(first).getNextStartedActivity();
        ResetPwdSecondActivity second = Robolectric.buildActivity(ResetPwdSecondActivity.class, again).setup().get();
        EditText input = second.findViewById(R.id.verificationCodeInput);
        input.setText("135791");
        ChatSupport.tap(second.findViewById(R.id.bt_que));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        input.setText("135790");
        ChatSupport.tap(second.findViewById(R.id.bt_que));
        TestSupport.settle();
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", backend.store.find("users", "id", me.get("id")).get("pay_password"));
        // Delivering the second screen's result makes the first screen finish as well, closing the
        // flow.
        shadowOf(first).receiveResult(again, shadowOf(second).getResultCode(), null);
        assertTrue(first.isFinishing());
    }

    /**
     * Only the logged-in account's phone gets a code, an empty code is refused at once, and a
     * wrong code is refused when the password is saved.
     */
    @Test
    public void onlyTheAccountsPhoneGetsACodeAndAWrongCodeIsRefused() {
        assertNull(askForCode("13900000052"));
        assertEquals("输入的手机号与当前账号不符!", ShadowToast.getTextOfLatestToast());
        ChatSupport.tap(forgive.findViewById(R.id.bt_que));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = askForCode("13900000051");
        // The wrong code is picked so it always differs from the real one: if the backend sent
        // 000000, the intent carries 111111, otherwise 000000. The second screen is built directly
        // with the extras the first screen would pass.
        Intent first = new Intent().putExtra("yanzhengma", code.equals("000000") ? "111111" : "000000").putExtra("newPwd", "135790");
        ResetPwdSecondActivity second = Robolectric.buildActivity(ResetPwdSecondActivity.class,
                first.setClass(forgive, ResetPwdSecondActivity.class)).setup().get();
        ((EditText) second.findViewById(R.id.verificationCodeInput)).setText("135790");
        ChatSupport.tap(second.findViewById(R.id.bt_que));
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused save leaves pay_password unset.
        assertNull(backend.store.find("users", "id", me.get("id")).get("pay_password"));
    }
}
