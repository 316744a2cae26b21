package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.open;
import static com.example.yjf.tata.wode.xiaodian.Screens.row;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static com.example.yjf.tata.wode.xiaodian.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.jifen.view.NumberPickerViewTwo;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** jobs 86 (buying: the order is placed and stays unpaid) and 87 (shipping addresses) */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodsTest {
    private final Backend backend = TestSupport.backend();

    /** the goods detail's 购买, as a logged-in buyer */
    private static QueRenDingDanActivity confirm(String goodsId) {
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity detail = open(ShiPinGoodsContentActivity.class, "goods_id", goodsId);
        click(detail, R.id.tv_buy);
        return next(detail, QueRenDingDanActivity.class);
    }

    @Test
    public void buyerPlacesAnOrderThatStaysUnpaidForBuyerAndSeller() {
        Map<String, Object> seller = Screens.seller(backend, "13900000020");
        Map<String, Object> g = Screens.goods(backend, seller, "车载冰箱", "39.90", "0");
        g.put("commodity_stocks", "3");
        Map<String, Object> me = TestSupport.login(backend, "13900000021", "买家");
        Map<String, Object> address = backend.store.insert("addresses", "user_id", me.get("id"), "user_name", "张三",
                "user_phone", "13900000022", "user_prov", "北京市", "user_city", "北京市", "user_coun", "东城区",
                "address_details", "东四大街1号", "defaults", "1");
        QueRenDingDanActivity a = confirm((String) g.get("id"));
        assertEquals("收货人：张三", text(a, R.id.tv_name_address));
        NumberPickerViewTwo picker = a.findViewById(R.id.purchase_num1);
        for (int i = 0; i < 3; i++) {
            picker.getChildAt(2).performClick();
        }
        assertEquals("超过最大库存", ShadowToast.getTextOfLatestToast());
        assertEquals("合计：￥119.70", text(a, R.id.tv_price));
        type(a, R.id.et_liuyan, "尽快发货");
        click(a, R.id.tv_buy);

        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(AppPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("shangpin", pay.getStringExtra("type"));
        Map<String, Object> order = backend.store.find("orders", "order_number", pay.getStringExtra("order_number"));
        assertEquals(me.get("id"), order.get("user_id"));
        assertEquals(seller.get("id"), order.get("seller_id"));
        assertEquals(address.get("id"), order.get("recieve_address"));
        assertEquals("119.70", order.get("pay_price"));
        assertEquals("尽快发货", order.get("buyer_message"));

        AppPay payScreen = Screens.start(AppPay.class, pay);
        click(payScreen, R.id.tv_pay);
        assertEquals("支付未完成", text(payScreen, R.id.tv_pay_state));
        assertEquals("0", order.get("pay_status"));
        assertEquals("0", order.get("order_status"));

        PrefUtils.putString(App.context, "user_id", (String) seller.get("id"));
        XdDingDanActivity sold = Screens.open(XdDingDanActivity.class, "position", "0");
        View unpaid = row(sold.findViewById(R.id.lv_fx_sc), 0);
        assertEquals(order.get("order_number"), text(unpaid, R.id.tv_danhao));
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_three).getVisibility());
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        TestSupport.login(backend, "13900000023", "买家");
        QueRenDingDanActivity a = confirm("501");
        click(a, R.id.tv_buy);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("orders", "type", "shangpin").isEmpty());
    }

    @Test
    public void buyerAddsAndEditsAnAddressAndPicksItForTheOrder() {
        Map<String, Object> me = TestSupport.login(backend, "13900000024", "买家");
        QueRenDingDanActivity confirm = confirm("502");
        confirm.findViewById(R.id.rl_add_dizhi).performClick();
        Intent toList = shadowOf(confirm).getNextStartedActivity();
        ActivityController<DiZhiListActivity> list = org.robolectric.Robolectric.buildActivity(DiZhiListActivity.class, toList).setup();
        TestSupport.settle();
        click(list.get(), R.id.tv_wenxintishi);

        AddDiZhiAcrivity add = next(list.get(), AddDiZhiAcrivity.class);
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13900000025");
        type(add, R.id.et_address, "中央大街8号");
        click(add, R.id.tv_diqu);
        Screens.regions("黑龙江省", "哈尔滨市", "道里区");
        assertEquals("黑龙江省哈尔滨市道里区", text(add, R.id.tv_diqu));
        add.findViewById(R.id.cb_guige).performClick();
        click(add, R.id.tv_baocun);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Map<String, Object> row = backend.store.find("addresses", "user_id", me.get("id"));
        assertEquals("哈尔滨市", row.get("user_city"));
        assertEquals("1", row.get("defaults"));

        list.pause().resume();
        TestSupport.settle();
        ListView lv = list.get().findViewById(R.id.lv_shangpin_leimu);
        row(lv, 0).findViewById(R.id.ivBianJi).performClick();
        AddDiZhiAcrivity edit = next(list.get(), AddDiZhiAcrivity.class);
        assertEquals("李四", text(edit, R.id.et_name));
        type(edit, R.id.et_phone, "13900000026");
        click(edit, R.id.tv_baocun);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000026", row.get("user_phone"));

        list.pause().resume();
        TestSupport.settle();
        shadowOf(lv).performItemClick(0);
        shadowOf(confirm).receiveResult(toList, 111, shadowOf(list.get()).getResultIntent());
        assertEquals("收货人：李四", text(confirm, R.id.tv_name_address));
        click(confirm, R.id.tv_buy);
        assertEquals(row.get("id"), backend.store.find("orders", "type", "shangpin").get("recieve_address"));
    }
}
