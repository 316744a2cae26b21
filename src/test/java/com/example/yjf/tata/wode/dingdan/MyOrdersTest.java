/*
 * Drives the buyer's order list and the screens it leads to: a refund request and its withdrawal,
 * order details with tracking, call and chat, receipt confirmation, a review with a photo, paging,
 * and cases where an action is withheld. setUp creates a seller and logs the buyer in before each
 * test, and order() inserts orders in the shape the screens read. Screens are opened with
 * TestSupport.open and followed with follow(from, class), and the checks read rendered text and
 * the live order maps that the app's writes update. order_status is "1" paid, "2" shipped, "3"
 * received, "4" done and "5" refund pending, as the rendered labels show.
 */
package com.example.yjf.tata.wode.dingdan;

import static com.example.yjf.tata.wode.qianbao.Screens.confirm;
import static com.example.yjf.tata.TestSupport.follow;
import static com.example.yjf.tata.TestSupport.open;
import static com.example.yjf.tata.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** 我的订单 (买家): 退款申请和撤销, 详情、联系卖家、确认收货, 评价 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    private Map<String, Object> seller;
    private Map<String, Object> me;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        seller = backend.newUser("13900000132", "阿沓");
        me = TestSupport.login(backend, "13900000131", "小沓");
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /** an order of mine as the shop's addorderinfo writes it; paid (pay_status 1) as the payment provider sets it */
    private Map<String, Object> order(String orderStatus, String paymentStatus) {
        // pay_price 118.00 is num 2 times shop_price 59.00; courier_number feeds the tracking
        // link, and seller_phone feeds the call.
        Map<String, Object> o = backend.store.insert("orders", "type", "shangpin", "user_id", me.get("id"),
                "seller_id", seller.get("id"), "pay_price", "118.00", "pay_status", "1", "order_status", orderStatus,
                "payment_status", paymentStatus, "num", "2", "shop_price", "59.00", "shop_name", "西湖龙井", "shop_img", "",
                "seller_shop_name", "阿沓的小店", "seller_phone", "13900000132", "buyer_nike_name", "小沓",
                "user_name", "小沓", "user_phone", "13900000131", "user_prov", "浙江省", "user_city", "杭州市",
                "user_coun", "西湖区", "address_details", "龙井路1号", "buyer_message", "", "courier_number", "SF1001",
                "order_time", String.valueOf(System.currentTimeMillis()));
        // The number depends on the new row's id, so it is set after insert, for example id 7
        // gives "SP7".
        o.put("order_number", "SP" + o.get("id"));
        return o;
    }

    /**
     * Row at position of the order list lv_fx_sc.
     */
    private static View item(Activity orders, int position) {
        return TestSupport.row(orders.findViewById(R.id.lv_fx_sc), position);
    }

    @Test
    public void paidOrderRefundIsAskedForThenTakenBack() {
        Map<String, Object> o = order("1", "");
        WdDingDanActivity orders = open(WdDingDanActivity.class, null);
        View item = item(orders, 0);
        assertEquals("已付款", text(item, R.id.tv_payment));
        assertEquals("阿沓的小店", text(item, R.id.tv_shopname));
        assertEquals("118.00", text(item, R.id.tv_zongjia));
        // tv_one on a paid row opens the refund form.
        item.findViewById(R.id.tv_one).performClick();
        TuiKuanActivity refund = follow(orders, TuiKuanActivity.class);
        // Submitting before choosing a reason only raises the toast.
        refund.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // rb_tuihuo gives refund_method "1", and the radio group's child at index 1 gives
        // reason_return "1", with that option's text stored as refund_reason.
        refund.findViewById(R.id.rb_tuihuo).performClick();
        ((RadioGroup) refund.findViewById(R.id.rg_reason)).getChildAt(1).performClick();
        ((EditText) refund.findViewById(R.id.et_shuoming)).setText("杯子有裂缝");
        refund.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertTrue(refund.isFinishing());
        // A submitted refund sets order_status "5" and payment_status "2".
        assertEquals("5", o.get("order_status"));
        assertEquals("2", o.get("payment_status"));
        assertEquals("1", o.get("refund_method"));
        assertEquals("1", o.get("reason_return"));
        assertEquals("商品存在质量问题", o.get("refund_reason"));
        assertEquals("杯子有裂缝", o.get("refund_description"));

        // The row is fetched again after the list re-renders; on a pending refund tv_one withdraws
        // it, and order_status returns to "1".
        item = item(orders, 0);
        assertEquals("待退款", text(item, R.id.tv_payment));
        item.findViewById(R.id.tv_one).performClick();
        confirm(R.id.tv_queren);
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        assertEquals("1", o.get("order_status"));
        assertEquals("已付款", text(item(orders, 0), R.id.tv_payment));
    }

    @Test
    public void shippedOrderDetailsContactTheSellerAndConfirmReceipt() {
        order("1", "");
        Map<String, Object> o = order("2", "");
        WdDingDanActivity orders = open(WdDingDanActivity.class, null);
        // Of the two orders, only the shipped one appears under rb_luxian.
        orders.findViewById(R.id.rb_luxian).performClick();
        TestSupport.settle();
        assertEquals(1, ((ListView) orders.findViewById(R.id.lv_fx_sc)).getAdapter().getCount());
        item(orders, 0).findViewById(R.id.ll_content).performClick();
        WdDingDanXiangQingActivity detail = follow(orders, WdDingDanXiangQingActivity.class);
        assertEquals("已发货", text(detail, R.id.tv_order_status));
        assertEquals("收货地址：浙江省杭州市西湖区龙井路1号", text(detail, R.id.tv_xiangxi_address));
        assertEquals("买家ID：" + me.get("tt_number"), text(detail, R.id.tv_id));
        assertEquals("确认收货", text(detail, R.id.tv_one));

        // tv_two opens a tracking page whose query carries the courier number SF1001.
        detail.findViewById(R.id.tv_two).performClick();
        assertEquals("https://m.kuaidi100.com/result.jsp?nu=SF1001", shadowOf(detail).getNextStartedActivity().getDataString());
        // The call asks first through an AlertDialog, and confirming dials seller_phone.
        detail.findViewById(R.id.tv_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("tel:13900000132", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.tv_kefu).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // The chat is with the seller's user id, under the seller's nickname.
        assertEquals(seller.get("id"), info.getId());
        assertEquals("阿沓", info.getChatName());

        // Confirming receipt sets order_status "3" and starts the review screen with the same
        // order_number.
        detail.findViewById(R.id.tv_one).performClick();
        confirm(R.id.tv_queren);
        assertEquals("3", o.get("order_status"));
        assertEquals(o.get("order_number"), follow(detail, GoodsPingJiaActivity.class).getIntent().getStringExtra("order_number"));
    }

    @Test
    public void receivedOrderIsReviewedWithStarsTextAndAPhoto() throws Exception {
        Map<String, Object> o = order("3", "");
        WdDingDanActivity orders = open(WdDingDanActivity.class, null);
        item(orders, 0).findViewById(R.id.tv_one).performClick();
        GoodsPingJiaActivity review = follow(orders, GoodsPingJiaActivity.class);
        assertEquals("西湖龙井", text(review, R.id.tv_name));
        assertEquals("￥59.00", text(review, R.id.tv_danjia));
        ((RatingBar) review.findViewById(R.id.rb_pingjia_star)).setRating(4);
        // A rating of 4 shows this label.
        assertEquals("非常满意", text(review, R.id.tv_pingjia_content));
        ((EditText) review.findViewById(R.id.ed_miaoshu)).setText("茶香浓郁");

        GridView grid = review.findViewById(R.id.my_goods_GV);
        // The add button is reached through the adapter's view for position 0, and its click
        // starts the photo selector.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_IB).performClick();
        Intent pick = shadowOf(review).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real three-byte temp file, so the selected path exists when the review is submitted.
        File photo = File.createTempFile("tea", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The selector's answer carries the chosen paths under "photos".
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        TestSupport.settle();
        TestSupport.settle();

        review.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        assertEquals("4", o.get("order_status"));
        Map<String, Object> e = backend.store.find("evaluations", "order_number", o.get("order_number"));
        assertEquals("4", e.get("all_evaluate"));
        assertEquals("茶香浓郁", e.get("comment_content"));
        // The stored photo URL ends in _0 for the first and only photo.
        assertTrue(((String) e.get("comment_url")).matches("http://images.example/dingdan_pingjia\\d+_0\\.jpg"));
        assertEquals("已完成", text(item(orders, 0), R.id.tv_payment));
    }

    @Test
    public void pullingUpLoadsTheNextTenOrders() {
        // Twelve paid orders: the first load shows 10.
        for (int i = 0; i < 12; i++) {
            order("1", "");
        }
        WdDingDanActivity orders = open(WdDingDanActivity.class, null);
        ListView list = orders.findViewById(R.id.lv_fx_sc);
        assertEquals(10, list.getAdapter().getCount());
        // The list is scrolled to its last loaded row, index 9, before pulling up, and the pull
        // appends the remaining 2, for 12 in all.
        list.setSelection(9);
        TestSupport.settle();
        TestSupport.pull(orders.findViewById(R.id.refreshLayout), false);
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void noOrdersARefundUnderWayHasNoCancelAndADoneOrderNoSecondReview() {
        WdDingDanActivity orders = open(WdDingDanActivity.class, null);
        // With no orders, tv_zanwu is shown.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_zanwu).getVisibility());

        // order_status "5" with payment_status "3" shows as 退款中, and the detail hides tv_one.
        Map<String, Object> refunding = order("5", "3");
        Intent intent = new Intent(App.context, WdDingDanXiangQingActivity.class).putExtra("order_number", (String) refunding.get("order_number"));
        WdDingDanXiangQingActivity detail = open(WdDingDanXiangQingActivity.class, intent);
        assertEquals("退款中", text(detail, R.id.tv_order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_one).getVisibility());

        Map<String, Object> done = order("4", "");
        // A done order ("4") opened on the review screen is refused with a toast, and no
        // evaluations row is written.
        intent = new Intent(App.context, GoodsPingJiaActivity.class).putExtra("order_number", (String) done.get("order_number"));
        GoodsPingJiaActivity review = open(GoodsPingJiaActivity.class, intent);
        review.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("evaluations").isEmpty());
    }
}
