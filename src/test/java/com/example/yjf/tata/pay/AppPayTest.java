/*
 * Checks AppPay against one unpaid order inserted into the fake backend. The screen shows the
 * order's price, and a tap either reports an unfinished payment or returns PAY_SUCCESS and
 * finishes, depending on PayService's static paid flag.
 */
package com.example.yjf.tata.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import billing.PayService;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class AppPayTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Resets the static paid flag so that one test's payment does not carry into another test.
     */
    @After
    public void tearDown() {
        PayService.setPaid(false);
    }

    /**
     * Inserts an unpaid order of 59.00 and opens AppPay with its number and type. Settle runs
     * before any price is asserted.
     */
    private AppPay open(Backend backend) {
        backend.store.insert("orders", "order_number", "SP2026001", "user_id", "1", "type", "shangpin", "pay_price", "59.00", "pay_status", "0");
        Intent intent = new Intent(App.context, AppPay.class).putExtra("order_number", "SP2026001").putExtra("type", "shangpin");
        AppPay activity = Robolectric.buildActivity(AppPay.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void paymentStaysUnpaidAndTheScreenSaysSo() {
        Backend backend = TestSupport.backend();
        AppPay activity = open(backend);
        assertEquals("¥59.00", ((TextView) activity.findViewById(R.id.tv_pay_price)).getText().toString());
        // The paid flag is false here, so the result is RESULT_CANCELED and the order keeps
        // pay_status "0".
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("支付未完成", ((TextView) activity.findViewById(R.id.tv_pay_state)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("0", backend.store.find("orders", "order_number", "SP2026001").get("pay_status"));
    }

    @Test
    public void aPaymentTheTestSetsPaidClosesTheScreen() {
        AppPay activity = open(TestSupport.backend());
        // The flag is set after the screen has loaded and before the tap, so only the payment
        // itself depends on it.
        PayService.setPaid(true);
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals(AppPay.PAY_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
