/*
 * Drives the seller's shop screens under Robolectric against a Backend from TestSupport, whose
 * store each test seeds and later reads back. A test builds rows with the statically imported
 * Screens helpers (seller, goods, order), opens a screen, clicks and types by view id, and then
 * checks the views, the latest toast and the changed store rows. A click that starts a screen must
 * come before the follow or nextName that takes its intent. JUnit makes a new instance for each
 * test, so every test starts with its own seller and its own on-sale lamp from the fields below.
 */
package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.wode.dingdan.WuLiuListActivity;
import com.example.yjf.tata.wode.XiaoDianMainActivity;
import com.example.yjf.tata.wode.qianbao.WdTiXianActivity;
import com.example.yjf.tata.wode.qianbao.WdZhangDanActivity;
import com.qiniu.android.storage.UploadManager;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The shop dashboard, goods, orders, refunds and bills of a member whose shop is approved */
@RunWith(RobolectricTestRunner.class)
public class SellerTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private final Backend backend = TestSupport.backend();
    /**
     * The seller whose approved shop every screen here shows; rows tied to it are keyed by its id,
     * as the withdrawal in sales is.
     */
    private final Map<String, Object> me = Screens.seller(backend, "13900000051");
    /**
     * Priced 89.00. Going by the shelf test, the last argument is shelf_static: "0" on sale, "1"
     * in review, "2" off the shelf and "3" refused. Several tests order this lamp, so its price is
     * also the refund amount checked later.
     */
    private final Map<String, Object> lamp = goods(backend, me, "露营灯", "89.00", "0");

    private XiaoDianMainActivity dashboard() {
        return Screens.open(XiaoDianMainActivity.class, new Intent(App.context, XiaoDianMainActivity.class));
    }

    /** the dashboard's order shortcut, opened on its tab */
    private XdDingDanActivity orders(int shortcut) {
        // The shortcut id picks the tab: ll_daifahuo opens the to-ship tab and ll_daituikuan the
        // refund tab, as the tests below use them.
        XiaoDianMainActivity shop = dashboard();
        click(shop, shortcut);
        return follow(shop, XdDingDanActivity.class);
    }

    /** one paid order to ship, one with a refund asked, one done, one unpaid, and a withdrawal of 10.00 */
    private void sales() {
        // Read with the doc comment, the order arguments are ("1","1","") paid and to ship,
        // ("5","1","2") refund asked, ("4","1","") done, and ("0","0","") unpaid.
        order(backend, lamp, "1", "1", "");
        order(backend, goods(backend, me, "帐篷", "129.00", "0"), "5", "1", "2");
        order(backend, goods(backend, me, "睡袋", "39.90", "0"), "4", "1", "");
        order(backend, lamp, "0", "0", "");
        // The balance after this withdrawal, 29.90, is the account figure that the dashboard and
        // the bills screen show, and its amount, 10.00, is the withdrawal total. The time is the
        // current time.
        backend.store.insert("withdrawals", "user_id", me.get("id"), "withdrawal_amount", "10.00", "withdrawal_type", "0",
                "the_balance", "29.90", "trading_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    @Test
    public void dashboardCountsOrdersAndMoneyAndLeadsToItsParts() {
        sales();
        XiaoDianMainActivity shop = dashboard();
        assertEquals("店主的小店", text(shop, R.id.tv_name_dian));
        // One order sits in each of the to-ship, refund and done counts; the unpaid order is in
        // none of them.
        assertEquals("1", text(shop, R.id.tv_daifahuo_num));
        assertEquals("1", text(shop, R.id.tv_daituikuan_num));
        assertEquals("1", text(shop, R.id.tv_yiwancheng_num));
        assertEquals("29.90", text(shop, R.id.tv_zhanghujine));
        // Cumulative income sums the three paid orders and skips the unpaid one: 89.00 + 129.00 +
        // 39.90 = 257.90.
        assertEquals("257.90", text(shop, R.id.tv_leijishouru));
        click(shop, R.id.ll_daituikuan);
        // The refund shortcut passes its tab to the order list as the string extra "position",
        // here "1".
        assertEquals("1", shadowOf(shop).getNextStartedActivity().getStringExtra("position"));
        click(shop, R.id.ll_diannaoduan);
        Intent pc = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), pc.getComponent().getClassName());
        assertEquals("http://www.mall.example:89/cms/pc/shop/login.html", pc.getStringExtra("url"));

        // Both permissions are granted before the scan icon is clicked, so the click can go on to
        // start the scanner.
        shadowOf(App.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(shop, R.id.iv_caidan);
        Intent scan = shadowOf(shop).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result carries the code under "codedContent", and the dashboard shows it
        // back as a toast.
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "TT1002"));
        assertEquals("TT1002", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerAddsGoodsThatWaitForReview() throws Exception {
        XiaoDianMainActivity shop = dashboard();
        click(shop, R.id.ll_shangpin_gl);
        ShangPinGuanLiActivity manage = follow(shop, ShangPinGuanLiActivity.class);
        click(manage, R.id.tv_wenxintishi);
        AddShangPinActivity add = follow(manage, AddShangPinActivity.class);
        // An empty form is refused with the title message.
        click(add, R.id.tv_tijiao);
        assertEquals("商品标题不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "户外折叠桌");
        type(add, R.id.ed_jianjie_content, "铝合金，可折叠");
        click(add, R.id.rl_sp_leimu);
        // answer drives the category screen that the click started. Row 1 is clicked and its
        // dialog confirmed, which shows the category as 户外装备 and stores it as fenlei_id "2".
        answer(add, ShangPinLeiMuActivity.class, leimu -> {
            shadowOf((ListView) leimu.findViewById(R.id.lv_shangpin_leimu)).performItemClick(1);
            click(dialog(), R.id.tv_queren);
        });
        assertEquals("户外装备", text(add, R.id.tv_sp_leimu));
        type(add, R.id.et_jiage, "199.00");
        type(add, R.id.et_kucun, "8");
        click(add, R.id.tv_tijiao);
        // With title, description, category, price and stock filled in, the form is still refused
        // for the missing pictures.
        assertEquals("商品图片不能为空", ShadowToast.getTextOfLatestToast());
        // Each of the two grids, title pictures and detail pictures, gets one photo through the
        // add button of cell 0, and photo supplies the picked picture.
        for (int grid : new int[]{R.id.my_goods_GV, R.id.my_goods_GV_Two}) {
            GridView g = add.findViewById(grid);
            g.getAdapter().getView(0, null, g).findViewById(R.id.add_IB).performClick();
            photo(add);
        }
        click(add, R.id.tv_tijiao);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(add));
        Map<String, Object> g = backend.store.where("goods", "shop_name", "户外折叠桌").get(0);
        // New goods wait in review with shelf_static "1", in the category chosen above.
        assertEquals("1", g.get("shelf_static"));
        assertEquals("2", g.get("fenlei_id"));
        // One title picture was added, so the whole title value is a single uploaded URL with
        // index _0.
        assertTrue(((String) g.get("title_pic_json")).matches("http://img\\.example/tat_spbiaoti\\d+_0\\.jpg"));
    }

    @Test
    public void aTitlePhotoRemovedAfterItsUploadIsNotPublished() throws Exception {
        AddShangPinActivity add = Screens.open(AddShangPinActivity.class, new Intent(App.context, AddShangPinActivity.class));
        type(add, R.id.et_name, "户外折叠桌");
        type(add, R.id.ed_jianjie_content, "铝合金，可折叠");
        click(add, R.id.rl_sp_leimu);
        answer(add, ShangPinLeiMuActivity.class, leimu -> {
            shadowOf((ListView) leimu.findViewById(R.id.lv_shangpin_leimu)).performItemClick(1);
            click(dialog(), R.id.tv_queren);
        });
        type(add, R.id.et_jiage, "199.00");
        type(add, R.id.et_kucun, "8");
        GridView titles = add.findViewById(R.id.my_goods_GV);
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.add_IB).performClick();
        // The picker intent that the add button started. Its result is sent back by hand below
        // with two files, instead of through photo.
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Two temp files whose contents, "removed" and "kept", later show which upload was
        // published.
        ArrayList<String> two = new ArrayList<>();
        for (String content : new String[]{"removed", "kept"}) {
            File file = File.createTempFile("photo", ".jpg");
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            two.add(file.getPath());
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", two));
        // The picked title photos get two settle rounds before the detail photo is added.
        TestSupport.settle();
        TestSupport.settle();
        GridView details = add.findViewById(R.id.my_goods_GV_Two);
        details.getAdapter().getView(0, null, details).findViewById(R.id.add_IB).performClick();
        photo(add);

        // Deletes the first title photo, "removed", after its upload has had time to run.
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.delete_IV).performClick();
        TestSupport.settle();
        TestSupport.settle();
        click(add, R.id.tv_tijiao);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        String published = (String) backend.store.find("goods", "shop_name", "户外折叠桌").get("title_pic_json");
        // The one published URL, ending _0, must map in UploadManager.UPLOADED to the bytes of the
        // kept file and not the removed one. If the match fails, the message prints the URL.
        assertTrue(published, published.matches("http://img\\.example/tat_spbiaoti\\d+_0\\.jpg"));
        assertEquals("kept", new String(UploadManager.UPLOADED.get(published.substring("http://img.example/".length())),
                StandardCharsets.UTF_8));
    }

    @Test
    public void specsNeedANameAValueAndPrices() {
        AddShangPinActivity add = Screens.open(AddShangPinActivity.class, new Intent(App.context, AddShangPinActivity.class));
        // Ticking the spec box turns specs on, and opening spec details without a spec name is
        // refused.
        add.findViewById(R.id.cb_guige).performClick();
        click(add, R.id.rl_guige_mingxi);
        assertEquals("规格名称不能为空", ShadowToast.getTextOfLatestToast());
        ListView specs = add.findViewById(R.id.lv_list);
        // In row 0 of the spec list, the name button sets 颜色 and the add-value button sets 红色,
        // each through the same dialog's et_text and confirm.
        for (int button : new int[]{R.id.tv_guigeming, R.id.tv_add_guigezhi}) {
            row(specs, 0).findViewById(button).performClick();
            ((EditText) dialog().findViewById(R.id.et_text)).setText(button == R.id.tv_guigeming ? "颜色" : "红色");
            click(dialog(), R.id.tv_queren);
        }
        click(add, R.id.rl_guige_mingxi);
        // With a name and a value, the detail screen opens, and saving it with no price filled in
        // is refused.
        click(follow(add, SpGuiGeMIngXiActivity.class), R.id.tv_baocun);
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerTakesGoodsOffTheShelfEditsThemAndPutsThemBack() {
        // A second item made off the shelf (shelf_static "2"), so the off-shelf tab already holds
        // something before the lamp joins it.
        Map<String, Object> tent = goods(backend, me, "帐篷", "129.00", "2");
        ShangPinGuanLiActivity manage = Screens.open(ShangPinGuanLiActivity.class, new Intent(App.context, ShangPinGuanLiActivity.class));
        ListView list = manage.findViewById(R.id.lv_goods);
        assertEquals("露营灯", text(row(list, 0), R.id.tv_sp_name));
        // tv_three on an on-sale row asks to take the item down, and confirming sets the lamp's
        // shelf_static to "2".
        row(list, 0).findViewById(R.id.tv_three).performClick();
        assertEquals("是否确认下架？", dialogText(R.id.tv_content));
        click(dialog(), R.id.tv_queren);
        assertEquals("2", lamp.get("shelf_static"));

        manage.findViewById(R.id.rb_xiajia).performClick();
        TestSupport.settle();
        // After the switch and a settle, the off-shelf tab lists both the tent and the lamp, with
        // the tent first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("帐篷", text(row(list, 0), R.id.tv_sp_name));
        // tv_one opens the edit dialog. It refuses an empty confirm, then writes the new price and
        // stock into the tent's row.
        row(list, 0).findViewById(R.id.tv_one).performClick();
        Dialog edit = dialog();
        click(edit, R.id.tv_queren);
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_text)).setText("139.00");
        ((EditText) edit.findViewById(R.id.et_text_kucun)).setText("6");
        click(edit, R.id.tv_queren);
        assertEquals("139.00", tent.get("shop_price"));
        assertEquals("6", tent.get("commodity_stocks"));

        // On an off-shelf row, tv_three puts the item back; it goes into review with shelf_static
        // "1", not straight on sale.
        row(list, 0).findViewById(R.id.tv_three).performClick();
        click(dialog(), R.id.tv_queren);
        assertEquals("1", tent.get("shelf_static"));
        // A refused item with shelf_static "3" and a refusal reason, so the review tab holds both
        // a pending row and a failed row.
        goods(backend, me, "睡袋", "39.90", "3").put("refuse_content", "图片不清晰");
        manage.findViewById(R.id.rb_shenhe).performClick();
        TestSupport.settle();
        // The failed item is listed first and the pending tent second; tv_three on the failed row
        // shows the refusal reason.
        assertEquals("审核中", text(row(list, 1), R.id.tv_isShenhe));
        assertEquals("审核失败", text(row(list, 0), R.id.tv_isShenhe));
        row(list, 0).findViewById(R.id.tv_three).performClick();
        assertEquals("图片不清晰", dialogText(R.id.tv_content));
    }

    @Test
    public void sellerShipsAPaidOrder() {
        Map<String, Object> paid = order(backend, lamp, "1", "1", "");
        XdDingDanActivity list = orders(R.id.ll_daifahuo);
        // toShip is reused after the detail screen opens, so the detail button and the ship button
        // both act on the same paid order.
        View toShip = row(list.findViewById(R.id.lv_fx_sc), 0);
        assertEquals("待发货", text(toShip, R.id.tv_zhuangtai));
        toShip.findViewById(R.id.ll_xiangqing).performClick();
        XdDingDanXiangQingActivity detail = follow(list, XdDingDanXiangQingActivity.class);
        assertEquals("订单编号：" + paid.get("order_number"), text(detail, R.id.tv_order_number));

        toShip.findViewById(R.id.tv_three).performClick();
        FaHuoActivity ship = follow(list, FaHuoActivity.class);
        // Shipping without a tracking number is refused. With the number and courier filled in,
        // the order moves to status "2" and keeps the number.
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
    public void anotherTabAfterLoadingMoreStartsAtItsFirstOrdersAndItsButtonsDoWhatTheySay() {
        // Twelve paid orders to ship, more than the first page of 10, plus one shipped order
        // (status "2") for the other tab.
        for (int i = 0; i < 12; i++) {
            order(backend, lamp, "1", "1", "");
        }
        Map<String, Object> shipped = order(backend, lamp, "2", "1", "");
        XdDingDanActivity list = orders(R.id.ll_daifahuo);
        ListView rows = list.findViewById(R.id.lv_fx_sc);
        assertEquals(10, rows.getAdapter().getCount());
        // Selects the last of the 10 rows. The pull that follows loads the next page, adding the
        // other 2 for 12.
        rows.setSelection(9);
        TestSupport.settle();
        TestSupport.pull(list.findViewById(R.id.refreshLayout), false);
        assertEquals(12, rows.getAdapter().getCount());

        // The shipped tab must list from its own first page. If it kept the page reached by
        // loading more, the single shipped order would not show.
        click(list, R.id.rb_luxian);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getAdapter().getCount());
        View row = row(rows, 0);
        assertEquals(shipped.get("order_number"), text(row, R.id.tv_danhao));
        assertEquals("查看物流", text(row, R.id.tv_three));
        row.findViewById(R.id.tv_three).performClick();
        assertEquals(WuLiuListActivity.class.getName(), nextName(list));
    }

    @Test
    public void sellerRefundsAPaidOrderBeforeShipping() {
        Map<String, Object> paid = order(backend, lamp, "1", "1", "");
        // tv_two on a to-ship row refunds before shipping; after the confirm, order_status is "5"
        // and payment_status is "3".
        row(orders(R.id.ll_daifahuo).findViewById(R.id.lv_fx_sc), 0).findViewById(R.id.tv_two).performClick();
        assertEquals("是否确认退款", dialogText(R.id.tv_content));
        click(dialog(), R.id.tv_queren);
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals("5", paid.get("order_status"));
        assertEquals("3", paid.get("payment_status"));
    }

    /** the refund details of the buyer's request, opened from the "待退款" tab */
    private TuiKuanXiangQingActivity refund() {
        // Each call opens a new dashboard, so a second call reads the store as it is at that
        // moment.
        XdDingDanActivity list = orders(R.id.ll_daituikuan);
        row(list.findViewById(R.id.lv_fx_sc), 0).findViewById(R.id.tv_three).performClick();
        return follow(list, TuiKuanXiangQingActivity.class);
    }

    @Test
    public void sellerAgreesToOneRefundRequestAndRefusesAnother() {
        Map<String, Object> first = order(backend, lamp, "5", "1", "2");
        TuiKuanXiangQingActivity refund = refund();
        assertEquals("申请原因：商品存在质量问题", text(refund, R.id.tv_yuanyin));
        assertEquals("退款金额：￥89.00", text(refund, R.id.tv_money));
        // tv_one agrees to the refund. After the confirm, payment_status becomes "3" and the
        // screen sets result code 12345.
        click(refund, R.id.tv_one);
        click(dialog(), R.id.tv_queren);
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals("3", first.get("payment_status"));
        assertEquals(12345, shadowOf(refund).getResultCode());

        // A second request, opened from a new dashboard. tv_two refuses it, and its payment_status
        // ends as "5".
        Map<String, Object> second = order(backend, lamp, "5", "1", "2");
        refund = refund();
        click(refund, R.id.tv_two);
        click(dialog(), R.id.tv_queren);
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
        assertEquals("5", second.get("payment_status"));
    }

    @Test
    public void sellerAsksThePlatformToStepInWithEvidence() throws Exception {
        Map<String, Object> asked = order(backend, lamp, "5", "1", "2");
        TuiKuanXiangQingActivity refund = refund();
        click(refund, R.id.tv_three);
        click(dialog(), R.id.tv_queren);
        PingTaiJieRuActivity platform = follow(refund, PingTaiJieRuActivity.class);
        ((Spinner) platform.findViewById(R.id.spinnertwo)).setSelection(1);
        // Spinner item 1 is the reason stored as 退货未收到; the settle lets the selection reach the
        // spinner's listener.
        TestSupport.settle();
        type(platform, R.id.ed_miaoshu, "买家退回的是空盒");
        GridView photos = platform.findViewById(R.id.my_goods_GV);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.add_IB).performClick();
        photo(platform);
        click(platform, R.id.tv_tijiao);
        assertEquals("已提交平台介入", ShadowToast.getTextOfLatestToast());
        assertEquals("退货未收到", asked.get("platform_reason"));
        assertEquals("买家退回的是空盒", asked.get("platform_access"));
        // The evidence photo is stored as a URL on the image host, next to the reason and the
        // description.
        assertTrue(((String) asked.get("platform_access_url")).startsWith("http://images.example/"));
    }

    @Test
    public void billsPendingFundsAndWithdrawalRecords() {
        sales();
        XiaoDianMainActivity shop = dashboard();
        click(shop, R.id.ll_zhangdan_gl);
        ZhangDanGuanLiActivity bills = follow(shop, ZhangDanGuanLiActivity.class);
        // Pending funds count the paid orders that are not done, the one to ship and the one with
        // a refund asked: 89.00 + 129.00 = 218.00.
        assertEquals("218.00", text(bills, R.id.tv_pending_account));
        assertEquals("29.90", text(bills, R.id.tv_zhanghu));
        ListView list = bills.findViewById(R.id.listview);
        // Three rows, matching the three paid orders; row 0 shows the done sleeping bag at 39.90.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("¥39.90", text(row(list, 0), R.id.tv_jiner));
        click(bills, R.id.tv_tixianjilu);
        assertEquals(WdZhangDanActivity.class.getName(), nextName(bills));
        click(bills, R.id.tv_tiqu);
        assertEquals(WdTiXianActivity.class.getName(), nextName(bills));

        click(bills, R.id.ll_jiaoyi);
        XdJiaoYIZhongActivity pending = follow(bills, XdJiaoYIZhongActivity.class);
        assertEquals("有申请退款订单：1笔", text(pending, R.id.tv_pending_account));
        // the orders were paid in January 2024: this month lists none, that month both that are not done
        ListView pendingList = pending.findViewById(R.id.listview);
        // Before a month is picked, no adapter has been set.
        assertNull(pendingList.getAdapter());
        click(pending, R.id.tv_date_choose);
        AlertDialog month = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.pickMonth(month, 2024, 1);
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(2, pendingList.getAdapter().getCount());
        click(pending, R.id.tv_tixianjilu);
        TiXianJiLuActivity records = follow(pending, TiXianJiLuActivity.class);
        // The records total is the single 10.00 withdrawal, and its type "0" shows as a withdrawal
        // to a bank card.
        assertEquals("总提现金额：¥10.00", text(records, R.id.tv_zong));
        assertEquals("提现到银行卡", text(row(records.findViewById(R.id.listview), 0), R.id.tv_type));
    }

    @Test
    public void goodsLoadedAfterAFailedFirstPageAreListed() {
        ShangPinGuanLiActivity[] manage = new ShangPinGuanLiActivity[1];
        // The screen opens while the backend cannot be reached, so its first page fails; the array
        // lets the lambda hand back the activity.
        TestSupport.unreachable(() -> manage[0] = Screens.open(ShangPinGuanLiActivity.class, new Intent(App.context, ShangPinGuanLiActivity.class)));
        for (int i = 0; i < 10; i++) {
            // Ten more goods are added only after the failure, giving eleven on-sale items in all.
            goods(backend, me, "货品" + i, "1.00", "0");
        }
        TestSupport.pull(manage[0].findViewById(R.id.refreshLayout), false);
        ListView list = manage[0].findViewById(R.id.lv_goods);
        // Going by these asserts, the pull asks for the page after the failed one, and with eleven
        // items that page holds only the lamp.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("露营灯", text(row(list, 0), R.id.tv_sp_name));
    }
}
