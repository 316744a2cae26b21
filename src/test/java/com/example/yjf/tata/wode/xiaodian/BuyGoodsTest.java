package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.open;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.jifen.view.NumberPickerViewTwo;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** jobs 86 (buying, unpaid) and 87 (shipping addresses) */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodsTest {
    private static QueRenDingDanActivity confirm(String goodsId) {
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity detail = open(ShiPinGoodsContentActivity.class, "goods_id", goodsId);
        detail.findViewById(R.id.tv_buy).performClick();
        QueRenDingDanActivity a = Robolectric.buildActivity(QueRenDingDanActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        return a;
    }

    @Test
    public void buyerPlacesAnOrderThatStaysUnpaid() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000021", "买家");
        Map<String, Object> address = backend.store.insert("addresses", "user_id", me.get("id"), "user_name", "张三",
                "user_phone", "13900000022", "user_prov", "北京市", "user_city", "北京市", "user_coun", "东城区",
                "address_details", "东四大街1号", "defaults", "1");
        QueRenDingDanActivity a = confirm("503");
        assertEquals("收货人：张三", text(a, R.id.tv_name_address));
        NumberPickerViewTwo picker = a.findViewById(R.id.purchase_num1);
        for (int i = 0; i < 3; i++) {
            picker.getChildAt(2).performClick();
        }
        assertEquals("超过最大库存", ShadowToast.getTextOfLatestToast());
        assertEquals("合计：￥119.70", text(a, R.id.tv_price));
        ((EditText) a.findViewById(R.id.et_liuyan)).setText("尽快发货");
        a.findViewById(R.id.tv_buy).performClick();
        TestSupport.settle();

        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(AppPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("shangpin", pay.getStringExtra("type"));
        Map<String, Object> order = backend.store.find("orders", "order_number", pay.getStringExtra("order_number"));
        assertEquals(me.get("id"), order.get("user_id"));
        assertEquals("123456789", order.get("seller_id"));
        assertEquals(address.get("id"), order.get("recieve_address"));
        assertEquals("3", order.get("num"));
        assertEquals("119.70", order.get("pay_price"));
        assertEquals("尽快发货", order.get("buyer_message"));

        AppPay payScreen = Robolectric.buildActivity(AppPay.class, pay).setup().get();
        TestSupport.settle();
        payScreen.findViewById(R.id.tv_pay).performClick();
        TestSupport.settle();
        assertEquals("支付未完成", text(payScreen, R.id.tv_pay_state));
        assertEquals("0", order.get("pay_status"));
        assertEquals("0", order.get("order_status"));
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        Backend backend = TestSupport.backend();
        TestSupport.login(backend, "13900000023", "买家");
        QueRenDingDanActivity a = confirm("501");
        a.findViewById(R.id.tv_buy).performClick();
        TestSupport.settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("orders", "type", "shangpin").isEmpty());
    }

    @Test
    public void buyerAddsAndEditsAnAddressAndPicksItForTheOrder() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000024", "买家");
        QueRenDingDanActivity confirm = confirm("502");
        confirm.findViewById(R.id.rl_add_dizhi).performClick();
        Intent toList = shadowOf(confirm).getNextStartedActivity();
        ActivityController<DiZhiListActivity> list = Robolectric.buildActivity(DiZhiListActivity.class, toList).setup();
        TestSupport.settle();
        list.get().findViewById(R.id.tv_wenxintishi).performClick();

        AddDiZhiAcrivity add = Robolectric.buildActivity(AddDiZhiAcrivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000025");
        ((EditText) add.findViewById(R.id.et_address)).setText("中央大街8号");
        add.findViewById(R.id.tv_diqu).performClick();
        TestSupport.settle();
        Screens.regions("黑龙江省", "哈尔滨市", "道里区");
        assertEquals("黑龙江省哈尔滨市道里区", text(add, R.id.tv_diqu));
        add.findViewById(R.id.cb_guige).performClick();
        add.findViewById(R.id.tv_baocun).performClick();
        TestSupport.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Map<String, Object> row = backend.store.find("addresses", "user_id", me.get("id"));
        assertEquals("哈尔滨市", row.get("user_city"));
        assertEquals("1", row.get("defaults"));

        list.pause().resume();
        TestSupport.settle();
        ListView lv = list.get().findViewById(R.id.lv_shangpin_leimu);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ivBianJi).performClick();
        AddDiZhiAcrivity edit = Robolectric.buildActivity(AddDiZhiAcrivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000026");
        edit.findViewById(R.id.tv_baocun).performClick();
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000026", row.get("user_phone"));

        list.pause().resume();
        TestSupport.settle();
        shadowOf(lv).performItemClick(0);
        Intent picked = shadowOf(list.get()).getResultIntent();
        shadowOf(confirm).receiveResult(toList, 111, picked);
        assertEquals("收货人：李四", text(confirm, R.id.tv_name_address));
        confirm.findViewById(R.id.tv_buy).performClick();
        TestSupport.settle();
        assertEquals(row.get("id"), backend.store.find("orders", "type", "shangpin").get("recieve_address"));
    }
}
