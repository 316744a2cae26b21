package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.goods;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.nextName;
import static com.example.yjf.tata.wode.xiaodian.Screens.order;
import static com.example.yjf.tata.wode.xiaodian.Screens.row;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.wode.XiaoDianMainActivity;
import com.example.yjf.tata.wode.qianbao.WdTiXianActivity;
import com.example.yjf.tata.wode.qianbao.WdZhangDanActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** jobs 91 (the shop dashboard) and 96 (bills, pending funds, withdrawal records) over one seller's paid orders */
@RunWith(RobolectricTestRunner.class)
public class ShopDashboardTest {
    private final Backend backend = TestSupport.backend();

    @Before
    public void sales() {
        Map<String, Object> me = Screens.seller(backend, "13900000051");
        Map<String, Object> buyer = backend.newUser("13900000052", "买家");
        Map<String, Object> g = goods(backend, me, "露营灯", "89.00", "0");
        order(backend, g, (String) buyer.get("id"), "1", "1", "");
        order(backend, goods(backend, me, "帐篷", "129.00", "0"), (String) buyer.get("id"), "5", "1", "2");
        order(backend, goods(backend, me, "睡袋", "39.90", "0"), (String) buyer.get("id"), "4", "1", "");
        order(backend, g, (String) buyer.get("id"), "0", "0", "");
        backend.store.insert("withdrawals", "user_id", me.get("id"), "withdrawal_amount", "10.00", "withdrawal_type", "0",
                "the_balance", "29.90", "trading_time", now());
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    @Test
    public void dashboardCountsOrdersAndMoneyAndLeadsToItsParts() {
        XiaoDianMainActivity shop = Screens.start(XiaoDianMainActivity.class, new Intent(App.context, XiaoDianMainActivity.class));
        assertEquals("店主的小店", text(shop, R.id.tv_name_dian));
        assertEquals("1", text(shop, R.id.tv_daifahuo_num));
        assertEquals("1", text(shop, R.id.tv_daituikuan_num));
        assertEquals("1", text(shop, R.id.tv_yiwancheng_num));
        assertEquals("29.90", text(shop, R.id.tv_zhanghujine));
        assertEquals("257.90", text(shop, R.id.tv_leijishouru));

        click(shop, R.id.ll_daituikuan);
        assertEquals("1", shadowOf(shop).getNextStartedActivity().getStringExtra("position"));
        click(shop, R.id.ll_shangpin_gl);
        assertEquals(ShangPinGuanLiActivity.class.getName(), nextName(shop));
        click(shop, R.id.ll_diannaoduan);
        Intent pc = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), pc.getComponent().getClassName());
        assertEquals("http://www.mall.example:89/cms/pc/shop/login.html", pc.getStringExtra("url"));

        shadowOf(App.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(shop, R.id.iv_caidan);
        Intent scan = shadowOf(shop).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "TT1002"));
        assertEquals("TT1002", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billsPendingFundsAndWithdrawalRecords() {
        XiaoDianMainActivity shop = Screens.start(XiaoDianMainActivity.class, new Intent(App.context, XiaoDianMainActivity.class));
        click(shop, R.id.ll_zhangdan_gl);
        ZhangDanGuanLiActivity bills = next(shop, ZhangDanGuanLiActivity.class);
        assertEquals("218.00", text(bills, R.id.tv_pending_account));
        assertEquals("29.90", text(bills, R.id.tv_zhanghu));
        ListView list = bills.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("¥39.90", text(row(list, 0), R.id.tv_jiner));
        click(bills, R.id.tv_tixianjilu);
        assertEquals(WdZhangDanActivity.class.getName(), nextName(bills));
        click(bills, R.id.tv_tiqu);
        assertEquals(WdTiXianActivity.class.getName(), nextName(bills));

        click(bills, R.id.ll_jiaoyi);
        XdJiaoYIZhongActivity pending = next(bills, XdJiaoYIZhongActivity.class);
        assertEquals("有申请退款订单：1笔", text(pending, R.id.tv_pending_account));
        assertEquals(2, ((ListView) pending.findViewById(R.id.listview)).getAdapter().getCount());

        click(pending, R.id.tv_tixianjilu);
        TiXianJiLuActivity records = next(pending, TiXianJiLuActivity.class);
        assertEquals("总提现金额：¥10.00", text(records, R.id.tv_zong));
        assertEquals("提现到银行卡", text(row(records.findViewById(R.id.listview), 0), R.id.tv_type));
    }
}
