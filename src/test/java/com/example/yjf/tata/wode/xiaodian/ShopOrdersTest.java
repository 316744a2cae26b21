package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.dialog;
import static com.example.yjf.tata.wode.xiaodian.Screens.goods;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.order;
import static com.example.yjf.tata.wode.xiaodian.Screens.pickPhotos;
import static com.example.yjf.tata.wode.xiaodian.Screens.row;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static com.example.yjf.tata.wode.xiaodian.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.wode.XiaoDianMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** jobs 94 (the seller ships or refunds orders) and 95 (the seller answers a buyer's refund request) */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {
    private final Backend backend = TestSupport.backend();
    private final Map<String, Object> me = Screens.seller(backend, "13900000071");
    private final Map<String, Object> lamp = goods(backend, me, "露营灯", "89.00", "0");

    /** the dashboard's order shortcut, opened on its tab */
    private XdDingDanActivity orders(int shortcut) {
        XiaoDianMainActivity shop = Screens.start(XiaoDianMainActivity.class, new Intent(App.context, XiaoDianMainActivity.class));
        click(shop, shortcut);
        return next(shop, XdDingDanActivity.class);
    }

    @Test
    public void sellerShipsAPaidOrder() {
        Map<String, Object> paid = order(backend, lamp, "2001", "1", "1", "");
        XdDingDanActivity list = orders(R.id.ll_daifahuo);
        View toShip = row(list.findViewById(R.id.lv_fx_sc), 0);
        assertEquals("待发货", text(toShip, R.id.tv_zhuangtai));
        toShip.findViewById(R.id.ll_xiangqing).performClick();
        XdDingDanXiangQingActivity detail = next(list, XdDingDanXiangQingActivity.class);
        assertEquals("订单编号：" + paid.get("order_number"), text(detail, R.id.tv_order_number));
        assertEquals("收货人：张三", text(detail, R.id.tv_name_address));

        toShip.findViewById(R.id.tv_three).performClick();
        FaHuoActivity ship = next(list, FaHuoActivity.class);
        click(ship, R.id.tv_fahuo);
        assertEquals("请填写快递单号！", ShadowToast.getTextOfLatestToast());
        type(ship, R.id.et_danhao, "SF1234567890");
        type(ship, R.id.et_gongsi, "顺丰速运");
        click(ship, R.id.tv_fahuo);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", paid.get("order_status"));
        assertEquals("SF1234567890", paid.get("courier_number"));
    }

    @Test
    public void sellerRefundsAPaidOrderBeforeShipping() {
        Map<String, Object> paid = order(backend, lamp, "2001", "1", "1", "");
        XdDingDanActivity list = orders(R.id.ll_daifahuo);
        row(list.findViewById(R.id.lv_fx_sc), 0).findViewById(R.id.tv_two).performClick();
        assertEquals("是否确认退款", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        click(dialog(), R.id.tv_queren);
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals("5", paid.get("order_status"));
        assertEquals("3", paid.get("payment_status"));
    }

    /** the refund details of the buyer's request, opened from the "待退款" tab */
    private TuiKuanXiangQingActivity refundOf(XdDingDanActivity list) {
        row(list.findViewById(R.id.lv_fx_sc), 0).findViewById(R.id.tv_three).performClick();
        return next(list, TuiKuanXiangQingActivity.class);
    }

    @Test
    public void sellerAgreesToOneRefundRequestAndRefusesAnother() {
        Map<String, Object> first = order(backend, lamp, "2001", "5", "1", "2");
        XdDingDanActivity list = orders(R.id.ll_daituikuan);
        TuiKuanXiangQingActivity refund = refundOf(list);
        assertEquals("申请原因：商品存在质量问题", text(refund, R.id.tv_yuanyin));
        assertEquals("退款金额：￥89.00", text(refund, R.id.tv_money));
        click(refund, R.id.tv_one);
        click(dialog(), R.id.tv_queren);
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals("3", first.get("payment_status"));
        assertEquals(12345, shadowOf(refund).getResultCode());

        Map<String, Object> second = order(backend, lamp, "2002", "5", "1", "2");
        refund = refundOf(orders(R.id.ll_daituikuan));
        click(refund, R.id.tv_two);
        click(dialog(), R.id.tv_queren);
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
        assertEquals("5", second.get("payment_status"));
    }

    @Test
    public void sellerAsksThePlatformToStepInWithEvidence() throws Exception {
        Map<String, Object> asked = order(backend, lamp, "2001", "5", "1", "2");
        TuiKuanXiangQingActivity refund = refundOf(orders(R.id.ll_daituikuan));
        click(refund, R.id.tv_three);
        click(dialog(), R.id.tv_queren);
        PingTaiJieRuActivity platform = next(refund, PingTaiJieRuActivity.class);
        ((Spinner) platform.findViewById(R.id.spinnertwo)).setSelection(1);
        TestSupport.settle();
        type(platform, R.id.ed_miaoshu, "买家退回的是空盒");
        GridView photos = platform.findViewById(R.id.my_goods_GV);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_IB).performClick();
        pickPhotos(platform);
        click(platform, R.id.tv_tijiao);
        assertEquals("已提交平台介入", ShadowToast.getTextOfLatestToast());
        assertEquals("退货未收到", asked.get("platform_reason"));
        assertEquals("买家退回的是空盒", asked.get("platform_access"));
        assertEquals(true, ((String) asked.get("platform_access_url")).startsWith("http://images.example/"));
        assertEquals("2", asked.get("payment_status"));
    }
}
