/*
 * Walks a logged-in user through the membership flows: buying membership, the member centre with
 * its usage records, scanning a spot code, and renewing after an expiry reminder. Each test builds
 * a fresh backend, logs a user in, and sets level and end date by writing into the user map. It
 * then moves from screen to screen with the Me helpers, opening each activity from the intent the
 * previous screen started. The checks read both rendered text and backend rows. The chat login
 * made while the home tab shows outlives a test, so tearDown clears it.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.shouye.ShouYeFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.common.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /** the home tab signs in to chat when it shows */
    @After
    public void tearDown() {
        // A null user makes Me.im log out; its onError throws AssertionError, so a failed logout
        // fails the teardown.
        Me.im(null);
    }

    @Test
    public void aNonMemberBuysMembershipButTheUnpaidOrderKeepsHimOut() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000031", "小沓");
        // Position 0 of rv_one leads a level-1 user to HuiYuanZhongXinActivity, as the Me.open
        // below asserts; the same cell sends a level-3 user to HuiYuanZhongXinThreeActivity in the
        // next test.
        Me.grid(Me.tab(), R.id.rv_one, 0);
        // Me.open asserts that the last started screen is this class and builds it from that
        // intent, so every click must be followed by the matching open, in order.
        Me.open(HuiYuanZhongXinActivity.class).findViewById(R.id.tv_buy).performClick();
        TestSupport.settle();
        HuiYuanZhongXinTwoActivity pay = Me.open(HuiYuanZhongXinTwoActivity.class);
        assertEquals("¥199.00", Me.text(pay, R.id.tv_pay_price));
        // The number label is built from the tt_number the backend gave the logged-in user.
        assertEquals("沓沓号：" + me.get("tt_number"), Me.text(pay, R.id.tv_name));
        pay.findViewById(R.id.tv_pay).performClick();
        // Me.next takes the AppPay intent off the started-activity queue, so the screen is built
        // by hand below from the same intent; a second Me.open would look for another started
        // screen.
        Intent intent = Me.next(AppPay.class);
        assertEquals("huiyuan", intent.getStringExtra("type"));
        AppPay appPay = Robolectric.buildActivity(AppPay.class, intent).setup().get();
        TestSupport.settle();
        // After the pay click the order found by the intent's order number still has pay_status
        // "0", and the user map's level stays "1".
        appPay.findViewById(R.id.tv_pay).performClick();
        assertEquals("支付未完成", Me.text(appPay, R.id.tv_pay_state));
        assertEquals("0", backend.store.find("orders", "order_number", intent.getStringExtra("order_number")).get("pay_status"));
        assertEquals("1", me.get("level"));
    }

    @Test
    public void aMemberSeesHisCentreAndWhereHeUsedIt() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000032", "老会员");
        // The login map is the backend's live user row: edits here are seen by the app, and the
        // app's writes show up here, as remind_off does in the last test.
        me.put("level", "3");
        me.put("code_end_time", "2027-01-31");
        // This is the single spot_records row the usage list must show.
        backend.store.insert("spot_records", "user_id", me.get("id"), "spot_id", "1", "spot_name", "太阳岛风景区",
                "member_price", "20", "evaluate", "0", "sys_time", "2026-01-02 09:00:00");
        Me.grid(Me.tab(), R.id.rv_one, 0);
        HuiYuanZhongXinThreeActivity centre = Me.open(HuiYuanZhongXinThreeActivity.class);
        assertEquals("沓沓会员 LV3", Me.text(centre, R.id.tv_title));
        assertEquals("到期时间：2027-01-31", Me.text(centre, R.id.tv_date));
        centre.findViewById(R.id.tv_content).performClick();
        // Me.item scrolls to the row and lays the RecyclerView out at a fixed size, so the view
        // holder exists before its text is read.
        RecyclerView records = Me.open(HuiYuanUsedRecordActivity.class).findViewById(R.id.lv_list);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("太阳岛风景区", Me.text(Me.item(records, 0), R.id.tv_name));
    }

    /** the home tab's scanner hands the spot's code back; members are verified there, others are not */
    @Test
    public void scanningASpotCodeVerifiesAMember() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000033", "小沓");
        // The scan flow is driven with camera and storage permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShouYeFragment home = new ShouYeFragment();
        Me.host(home);
        // At the default level the scan starts no screen and writes no spot_records row.
        scan(home, "1");
        assertNull(Me.next());
        assertTrue(backend.store.where("spot_records", "user_id", me.get("id")).isEmpty());
        // Raising the live level to 2 makes the same code "1" verify.
        me.put("level", "2");
        scan(home, "1");
        YanZhengHuiYuanOkActivity ok = Me.open(YanZhengHuiYuanOkActivity.class);
        assertEquals("已在太阳岛风景区完成会员验证", Me.text(ok, R.id.tv_content));
        // Exactly one row after the second scan confirms that the first scan wrote none.
        assertEquals(1, backend.store.where("spot_records", "user_id", me.get("id")).size());
    }

    /**
     * Clicks the scan icon, adds the code under Constant.CODED_CONTENT to the scanner intent the
     * click started, and builds CaptureActivity. It then reads the scanner's result code and
     * intent right after setup and hands them to the home activity as an activity result.
     */
    private static void scan(ShouYeFragment home, String code) {
        home.getView().findViewById(R.id.ivSaoMa).performClick();
        TestSupport.settle();
        Intent scanner = Me.next(CaptureActivity.class).putExtra(Constant.CODED_CONTENT, code);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        shadowOf(home.requireActivity()).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        TestSupport.settle();
    }

    @Test
    public void anExpiringMemberIsRemindedAndRenewsThroughAnUnpaidOrder() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000034", "老会员");
        // Level 2 with an end date in the past is the case where hosting the home tab raises the
        // reminder, which is read as the latest dialog.
        me.put("level", "2");
        me.put("code_end_time", "2020-01-01");
        Me.host(new ShouYeFragment());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("2020-01-01", Me.text(reminder, R.id.tvTime));
        // tv_never only writes remind_off "1" on the user; the test then clicks tv_ok on the same
        // dialog object.
        reminder.findViewById(R.id.tv_never).performClick();
        TestSupport.settle();
        assertEquals("1", me.get("remind_off"));
        reminder.findViewById(R.id.tv_ok).performClick();
        TestSupport.settle();
        // Renewal shows this toast and opens the pay screen, whose order is created unpaid while
        // the level stays "2".
        assertEquals("请支付会员费用", ShadowToast.getTextOfLatestToast());
        HuiYuanZhongXinTwoActivity pay = Me.open(HuiYuanZhongXinTwoActivity.class);
        // The order number is read back from the label by stripping its prefix, then looked up in
        // orders.
        String order = Me.text(pay, R.id.tv_order_number).replace("订单号：", "");
        assertEquals("0", backend.store.find("orders", "order_number", order).get("pay_status"));
        assertEquals("2", me.get("level"));
    }
}
