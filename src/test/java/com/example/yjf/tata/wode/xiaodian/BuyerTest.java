/*
 * Robolectric tests that drive the shop's buyer screens: goods detail, order confirmation,
 * payment, the seller's order list and the address list and editor. They run against a Backend
 * whose store each test seeds and later inspects. A test logs a user in through TestSupport.login,
 * or stays a guest. It then opens screens with intents that carry ids, clicks views, and checks
 * view text, toasts, the activities that were started and store rows. The pref
 * "app_xd_shangpin_xy" gates a one-time notice on the detail screen. Confirming that notice stores
 * "1", and with "1" already stored no dialog appears.
 */
package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.jifen.view.NumberPickerViewTwo;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Goods detail, buying (the order is placed and stays unpaid), shipping addresses */
@RunWith(RobolectricTestRunner.class)
public class BuyerTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * JUnit creates a new test instance for each test method, so this field is read again for
     * every test.
     */
    private final Backend backend = TestSupport.backend();

    /** the goods detail's 购买, the one-time notice read before */
    private static QueRenDingDanActivity confirm(String goodsId) {
        // The flag is stored before the detail opens, so the one-time notice dialog does not sit
        // over the 购买 button.
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity detail = open(ShiPinGoodsContentActivity.class, "goods_id", goodsId);
        click(detail, R.id.tv_buy);
        return follow(detail, QueRenDingDanActivity.class);
    }

    @Test
    public void detailShowsTheGoodsAndLeadsToFavouriteChatReviewsShopAndShare() {
        // The map returned for the logged-in user is changed later in this test, before the
        // favourite click.
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "买家");
        // A second user's five-star evaluation of goods 501 is what makes the count read （1） and
        // fills the first review text.
        backend.store.insert("evaluations", "refer_id", "501", "user_id", backend.newUser("13900000012", "老客").get("id"),
                "all_evaluate", "5", "comment_content", "米很香", "evaluate_time", "2024-01-01 10:00:00");
        // No notice flag is stored yet, so the detail opens with the notice dialog, and dismissing
        // it writes "1".
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "501");
        click(Screens.dialog(), R.id.tv_know);
        assertEquals("1", PrefUtils.getString(App.context, "app_xd_shangpin_xy", "0"));
        assertEquals("五常稻花香大米 5kg", text(a, R.id.tv_title_shangpin));
        assertEquals("79.00", text(a, R.id.tv_price));
        assertEquals("10.00", text(a, R.id.tv_sheng));
        assertEquals("宝贝评价（1）", text(a, R.id.tv_pingjia_number));
        assertEquals("米很香", text(a, R.id.tv_content_pingjia));

        // The level is raised on the user's map before favouriting, and after the click the
        // ll_kaitong row is expected to be hidden.
        me.put("level", "2");
        click(a, R.id.tv_shoucang);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.get("id"), backend.store.find("collects", "refer_id", "501").get("user_id"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_kaitong).getVisibility());

        click(a, R.id.tv_kefu);
        // nextName takes the intent off Robolectric's queue of started activities, so each later
        // follow call sees the intent from its own click.
        assertEquals(ChatActivity.class.getName(), nextName(a));
        click(a, R.id.tv_chakan_pingjia);
        assertEquals("宝贝评价（1）", text(follow(a, PingJIaLIstActivity.class), R.id.tv_up));
        click(a, R.id.tv_dianpu);
        assertEquals("沓沓自营旗舰店", text(follow(a, DianPuXiangQingActivity.class), R.id.tv_shop_name));
        click(a, R.id.iv_caidan);
        assertNotNull(shadowOf(App.application).getLatestPopupWindow());
    }

    @Test
    public void noticeIsShownOnceAndBuyingAsksAGuestToLogIn() {
        // A guest with the notice already read gets no dialog, and 购买 leads to the login screen
        // instead of the confirmation screen.
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "502");
        assertNull(Screens.dialog());
        click(a, R.id.tv_buy);
        assertEquals(LoginFirstStepActivity.class.getName(), nextName(a));
    }

    @Test
    public void buyerPlacesAnOrderThatStaysUnpaidForBuyerAndSeller() {
        Map<String, Object> seller = Screens.seller(backend, "13900000020");
        // The goods cost 39.90 and are on shelf "0". Stock is then lowered to 3 on the map the
        // store returned, so the picker's ceiling is 3.
        Map<String, Object> g = Screens.goods(backend, seller, "车载冰箱", "39.90", "0");
        g.put("commodity_stocks", "3");
        Map<String, Object> me = TestSupport.login(backend, "13900000021", "买家");
        Map<String, Object> address = backend.store.insert("addresses", "user_id", me.get("id"), "user_name", "张三",
                "user_phone", "13900000022", "user_prov", "北京市", "user_city", "北京市", "user_coun", "东城区",
                "address_details", "东四大街1号", "defaults", "1");
        QueRenDingDanActivity a = confirm((String) g.get("id"));
        assertEquals("收货人：张三", text(a, R.id.tv_name_address));
        NumberPickerViewTwo picker = a.findViewById(R.id.purchase_num1);
        // Child 2 of the picker is its increase button. Starting at 1, two clicks reach the stock
        // of 3 and the third is refused with the toast. The total is 3 × 39.90 = 119.70.
        for (int i = 0; i < 3; i++) {
            picker.getChildAt(2).performClick();
        }
        assertEquals("超过最大库存", ShadowToast.getTextOfLatestToast());
        assertEquals("合计：￥119.70", text(a, R.id.tv_price));
        type(a, R.id.et_liuyan, "尽快发货");
        click(a, R.id.tv_buy);

        // Placing the order opens the payment screen. Its intent carries type "shangpin" and the
        // number of the order row that was just stored.
        AppPay pay = follow(a, AppPay.class);
        assertEquals("shangpin", pay.getIntent().getStringExtra("type"));
        Map<String, Object> order = backend.store.find("orders", "order_number", pay.getIntent().getStringExtra("order_number"));
        assertEquals(seller.get("id"), order.get("seller_id"));
        assertEquals(address.get("id"), order.get("recieve_address"));
        assertEquals("119.70", order.get("pay_price"));
        assertEquals("尽快发货", order.get("buyer_message"));
        // Paying in the test environment ends as 支付未完成. pay_status and order_status stay "0", so
        // the order remains unpaid.
        click(pay, R.id.tv_pay);
        assertEquals("支付未完成", text(pay, R.id.tv_pay_state));
        assertEquals("0", order.get("pay_status"));
        assertEquals("0", order.get("order_status"));

        // The stored user_id is switched to the seller's, so the order list opens as the seller.
        // Tab "0" then shows the unpaid order as its first row.
        PrefUtils.putString(App.context, "user_id", (String) seller.get("id"));
        View unpaid = row(open(XdDingDanActivity.class, "position", "0").findViewById(R.id.lv_fx_sc), 0);
        assertEquals(order.get("order_number"), text(unpaid, R.id.tv_danhao));
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_three).getVisibility());
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        TestSupport.login(backend, "13900000023", "买家");
        // With no stored address the confirmation screen has nothing to send. The toast appears
        // and no "shangpin" order row is created.
        click(confirm("501"), R.id.tv_buy);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("orders", "type", "shangpin").isEmpty());
    }

    @Test
    public void buyerAddsAndEditsAnAddressAndPicksItForTheOrder() {
        Map<String, Object> me = TestSupport.login(backend, "13900000024", "买家");
        QueRenDingDanActivity confirm = confirm("502");
        click(confirm, R.id.rl_add_dizhi);
        // The intent is kept so the list's result can be handed back to the confirmation screen by
        // hand at the end.
        Intent toList = shadowOf(confirm).getNextStartedActivity();
        ActivityController<DiZhiListActivity> list = Robolectric.buildActivity(DiZhiListActivity.class, toList).setup();
        TestSupport.settle();
        click(list.get(), R.id.tv_wenxintishi);

        AddDiZhiAcrivity add = follow(list.get(), AddDiZhiAcrivity.class);
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13900000025");
        type(add, R.id.et_address, "中央大街8号");
        click(add, R.id.tv_diqu);
        // regions picks each name in turn from the list in the latest dialog, province first, then
        // city, then county.
        Screens.regions("黑龙江省", "哈尔滨市", "道里区");
        assertEquals("黑龙江省哈尔滨市道里区", text(add, R.id.tv_diqu));
        // Ticking cb_guige makes the new address the default, which the stored row shows as
        // defaults "1".
        add.findViewById(R.id.cb_guige).performClick();
        click(add, R.id.tv_baocun);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Map<String, Object> row = backend.store.find("addresses", "user_id", me.get("id"));
        assertEquals("哈尔滨市", row.get("user_city"));
        assertEquals("1", row.get("defaults"));

        // Pausing and resuming the list makes it show the saved address before its edit icon is
        // clicked.
        list.pause().resume();
        TestSupport.settle();
        ListView lv = list.get().findViewById(R.id.lv_shangpin_leimu);
        row(lv, 0).findViewById(R.id.ivBianJi).performClick();
        AddDiZhiAcrivity edit = follow(list.get(), AddDiZhiAcrivity.class);
        assertEquals("李四", text(edit, R.id.et_name));
        type(edit, R.id.et_phone, "13900000026");
        click(edit, R.id.tv_baocun);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The same map from find reflects the edit, so the test relies on the store handing back
        // its live row.
        assertEquals("13900000026", row.get("user_phone"));

        list.pause().resume();
        TestSupport.settle();
        shadowOf(lv).performItemClick(0);
        // Robolectric does not return results between screens by itself. The list's result intent
        // is delivered to the confirmation screen with request code 111.
        shadowOf(confirm).receiveResult(toList, 111, shadowOf(list.get()).getResultIntent());
        assertEquals("收货人：李四", text(confirm, R.id.tv_name_address));
        click(confirm, R.id.tv_buy);
        // The order placed afterwards points at the edited address, not at an earlier one.
        assertEquals(row.get("id"), backend.store.find("orders", "type", "shangpin").get("recieve_address"));
    }
}
