/*
 * Robolectric tests that drive the wallet screens against an in-memory Backend. setUp logs a user
 * in through TestSupport, and each test seeds rows in backend.store (sales orders, bank cards),
 * opens activities, clicks views and follows the screens they start. Assertions check shown text,
 * toasts and the rows the store holds afterwards. The backend and the user map are fresh per test,
 * and tearDown calls TestSupport.closeAll after each one. Tests call TestSupport.settle before
 * asserting on results that come back from the backend.
 */
package com.example.yjf.tata.wode.qianbao;

import static com.example.yjf.tata.wode.qianbao.Screens.confirm;
import static com.example.yjf.tata.TestSupport.follow;
import static com.example.yjf.tata.TestSupport.open;
import static com.example.yjf.tata.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.wode.xiaodian.TiXianFangShiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** 我的钱包: 余额和账单, 提现到银行卡, 管理银行卡, 绑定提现方式 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private Backend backend;
    /**
     * The logged-in user's map as login returned it; tests put "balance" into it before opening a
     * screen, and the screen shows that value (100 is shown as 100.00), so later screens read this
     * same map.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        me = TestSupport.login(backend, "13900000121", "小沓");
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /** a goods order of mine as seller, paid and done (the shop's income), done at the given time */
    private void sale(String price, String dealTime) {
        // The order number is "SP" plus only the digits of dealTime, so a "yyyy-MM-dd HH:mm:ss"
        // time gives 14 digits and two sales in the same second would share a number; the buyer is
        // user "1" and the seller is me.
        backend.store.insert("orders", "order_number", "SP" + dealTime.replaceAll("\\D", ""), "type", "shangpin",
                "user_id", "1", "seller_id", me.get("id"), "pay_price", price, "pay_status", "1", "order_status", "4",
                "deal_time", dealTime);
    }

    private Map<String, Object> card() {
        // Inserts one bank card (type "3") owned by me and returns the inserted row; tests that
        // need a card at list position 0 call it before opening the wallet.
        return backend.store.insert("pay_accounts", "user_id", me.get("id"), "type", "3", "user_name", "小沓",
                "payee_account", "6222020000001234", "bank_id", "1", "bank_name", "中国工商银行", "img", "");
    }

    @Test
    public void walletShowsTheBalanceAndTheStatementOfAPickedMonth() {
        // Balance 100 plus sales of 59.00 and 20.50 gives the 179.50 asserted below, so both sales
        // count in the balance and total whatever their month.
        me.put("balance", "100");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sale("59.00", day.format(Calendar.getInstance().getTime()));
        // The second sale is dated one month back, so it is left out of the statement until that
        // month is picked.
        sale("20.50", day.format(last.getTime()));
        WdQianBaoActivity wallet = open(WdQianBaoActivity.class, null);
        assertEquals("179.50", text(wallet, R.id.tv_tx_number));
        assertEquals("总计：179.50元", text(wallet, R.id.tv_shouyi_num));

        wallet.findViewById(R.id.ll_changjian).performClick();
        // The FAQ row starts a screen whose "type" extra is 常见问题.
        assertEquals("常见问题", shadowOf(wallet).getNextStartedActivity().getStringExtra("type"));
        wallet.findViewById(R.id.tv_wenxintishi).performClick();
        WdZhangDanActivity bill = follow(wallet, WdZhangDanActivity.class);
        ListView list = bill.findViewById(R.id.listview);
        // On opening, the statement lists only the current month's sale (59.00), not last month's
        // 20.50.
        assertEquals(1, list.getAdapter().getCount());
        View line = list.getAdapter().getView(0, null, list);
        assertEquals("+59.00", text(line, R.id.tv_jiner));
        assertEquals("商品收入", text(line, R.id.tv_type));

        // the list's lines have a tv_date too: the month is the view after the list
        TextView month = (TextView) ((ViewGroup) list.getParent()).getChildAt(2);
        // Opens the month picker as an AlertDialog, which is then read through ShadowAlertDialog.
        month.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Calendar.MONTH counts from 0, so adding 1 gives the calendar month, e.g. 0 for January
        // becomes 1.
        TestSupport.pickMonth(picker, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // After confirming, the label shows the picked month as yyyy-MM and the list's first line
        // becomes the 20.50 sale.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(last.getTime()), month.getText().toString());
        line = list.getAdapter().getView(0, null, list);
        assertEquals("+20.50", text(line, R.id.tv_jiner));
    }

    @Test
    public void withdrawalToACardWithTheSmsCodeLowersTheBalance() {
        me.put("balance", "100");
        card();
        WdQianBaoActivity wallet = open(WdQianBaoActivity.class, null);
        wallet.findViewById(R.id.iv_tixian).performClick();
        WdTiXianActivity tixian = follow(wallet, WdTiXianActivity.class);
        // The withdraw screen shows the balance of 100 with two decimals.
        assertEquals("100.00", text(tixian, R.id.tv_num));
        ((EditText) tixian.findViewById(R.id.edittext)).setText("30");
        tixian.findViewById(R.id.tv_tijiao).performClick();
        BangDingYhkListActivity cards = follow(tixian, BangDingYhkListActivity.class);
        ((ListView) cards.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        YhkTiXianActivity out = follow(cards, YhkTiXianActivity.class);
        assertEquals("6222020000001234", text(out, R.id.tv_id_card));

        ((EditText) out.findViewById(R.id.et_name)).setText("13900000121");
        // Asks for an SMS code for this phone; the test then reads the issued code from the
        // store's "codes" table rather than assuming a value.
        out.findViewById(R.id.tvGetPassWord).performClick();
        TestSupport.settle();
        String code = (String) backend.store.find("codes", "phone", "13900000121").get("code");
        ((EditText) out.findViewById(R.id.et_number)).setText(code);
        out.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        follow(out, TiXianSucceedActivity.class);
        Map<String, Object> w = backend.store.find("withdrawals", "user_id", me.get("id"));
        // The typed amount 30 is stored as "30.00", and the wallet opened again shows 100 − 30 =
        // 70.00.
        assertEquals("30.00", w.get("withdrawal_amount"));
        assertEquals("6222020000001234", w.get("card_number"));
        assertEquals("70.00", text(open(WdQianBaoActivity.class, null), R.id.tv_tx_number));
    }

    @Test
    public void withdrawalIsRefusedWithoutAmountOverTheBalanceOrWithAWrongCode() {
        // A balance of 10 makes 10.01 the smallest two-decimal amount that is over it.
        me.put("balance", "10");
        WdTiXianActivity tixian = open(WdTiXianActivity.class, null);
        tixian.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.edittext)).setText("10.01");
        tixian.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused amount starts no screen.
        assertNull(shadowOf(tixian).getNextStartedActivity());

        // Opens the card withdrawal screen directly with the extras the card list would pass,
        // including money_in 10.
        Intent intent = new Intent(App.context, YhkTiXianActivity.class).putExtra("user_name", "小沓")
                .putExtra("card_number", "6222020000001234").putExtra("bank_name", "中国工商银行").putExtra("money_in", "10");
        YhkTiXianActivity out = open(YhkTiXianActivity.class, intent);
        ((EditText) out.findViewById(R.id.et_name)).setText("1390000");
        out.findViewById(R.id.tvGetPassWord).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Submitting with the code field empty is refused first.
        out.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.et_name)).setText("13900000121");
        out.findViewById(R.id.tvGetPassWord).performClick();
        TestSupport.settle();
        String code = (String) backend.store.find("codes", "phone", "13900000121").get("code");
        ((EditText) out.findViewById(R.id.et_number)).setText(code.equals("000000") ? "111111" : "000000");
        out.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the refusals leaves a withdrawal row for me.
        assertTrue(backend.store.where("withdrawals", "user_id", me.get("id")).isEmpty());
    }

    @Test
    public void aLonePointIsNoAmountToWithdraw() {
        me.put("balance", "10");
        WdTiXianActivity tixian = open(WdTiXianActivity.class, null);
        ((EditText) tixian.findViewById(R.id.edittext)).setText(".");
        tixian.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tixian).getNextStartedActivity());
    }

    @Test
    public void cardsAreAddedFromThePlatformsBanksListedAndUnbound() {
        WdQianBaoActivity wallet = open(WdQianBaoActivity.class, null);
        wallet.findViewById(R.id.ll_yinhangka).performClick();
        // peek leaves the started intent for follow, and the same intent is kept to reopen the
        // card list once the card is added.
        Intent intent = shadowOf(wallet).peekNextStartedActivity();
        BangDingYhkListActivity cards = follow(wallet, BangDingYhkListActivity.class);
        assertEquals("暂无银行请点击右上角添加", text(cards, R.id.tv_zanwu));
        cards.findViewById(R.id.iv_caidan).performClick();
        BangDingYhkActivity add = follow(cards, BangDingYhkActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("小沓");
        ((EditText) add.findViewById(R.id.et_number)).setText("6217000000005678");
        add.findViewById(R.id.tv_tijiao).performClick();
        // Name and number alone are refused until a bank is chosen.
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_choose_kaihuhang).performClick();
        TestSupport.settle();
        androidx.appcompat.app.AlertDialog banks = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the bank list is 中国建设银行, as the label then shows.
        banks.getListView().performItemClick(null, 1, 1);
        assertEquals("中国建设银行", text(add, R.id.tv_kaihuhang));
        add.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        // Saving the card finishes the add screen.
        assertTrue(add.isFinishing());

        // Reopened so the list loads the card just stored.
        cards = open(BangDingYhkListActivity.class, intent);
        ListView list = cards.findViewById(R.id.lv_list);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("中国建设银行", text(item, R.id.tv_name));
        assertEquals("6217000000005678", text(item, R.id.tv_yhk_num));
        item.findViewById(R.id.tv_jiechu).performClick();
        // Confirms the unbinding in the dialog opened by 解除.
        confirm(R.id.tv_queren);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("pay_accounts", "user_id", me.get("id")).isEmpty());
        // With the last card gone, the row is deleted and the empty hint is shown again.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_zanwu).getVisibility());
    }

    @Test
    public void alipayIsBoundWhileWechatWithoutItsClientBindsNothing() {
        TiXianFangShiActivity way = open(TiXianFangShiActivity.class, null);
        // Before any binding the Alipay row shows iv_bind_alipay; after binding, tv_bind_alipay is
        // shown instead.
        assertEquals(View.VISIBLE, way.findViewById(R.id.iv_bind_alipay).getVisibility());
        // Tapping WeChat starts no screen here, and the store later holds no type "2" account.
        way.findViewById(R.id.rl_wx).performClick();
        TestSupport.settle();
        assertNull(shadowOf(way).getNextStartedActivity());
        way.findViewById(R.id.rl_yhk).performClick();
        // The bank-card option leads to the add-card screen.
        assertEquals(BangDingYhkActivity.class.getName(), shadowOf(way).getNextStartedActivity().getComponent().getClassName());

        way.findViewById(R.id.rl_zfb).performClick();
        BangDingZfbActivity zfb = follow(way, BangDingZfbActivity.class);
        ((EditText) zfb.findViewById(R.id.et_name)).setText("xiaota@example.com");
        ((EditText) zfb.findViewById(R.id.et_number)).setText("小沓");
        zfb.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        assertTrue(zfb.isFinishing());
        // The Alipay account is stored in pay_accounts as type "1".
        Map<String, Object> alipay = backend.store.find("pay_accounts", "type", "1");
        assertEquals("xiaota@example.com", alipay.get("payee_account"));
        assertEquals("小沓", alipay.get("user_name"));
        assertNull(backend.store.find("pay_accounts", "type", "2"));

        way = open(TiXianFangShiActivity.class, null);
        assertEquals(View.VISIBLE, way.findViewById(R.id.tv_bind_alipay).getVisibility());
        // WeChat stays unbound, so its iv_bind_wxpay marker is still visible.
        assertEquals(View.VISIBLE, way.findViewById(R.id.iv_bind_wxpay).getVisibility());
    }
}
