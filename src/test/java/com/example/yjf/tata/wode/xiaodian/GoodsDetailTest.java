package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.nextName;
import static com.example.yjf.tata.wode.xiaodian.Screens.open;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** job 85: the goods detail, its one-time notice, favourite, seller chat, reviews, the shop, share */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Test
    public void detailShowsTheGoodsAndLeadsToFavouriteChatReviewsShopAndShare() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "买家");
        Map<String, Object> reviewer = backend.newUser("13900000012", "老客");
        backend.store.insert("evaluations", "refer_id", "501", "user_id", reviewer.get("id"), "all_evaluate", "5",
                "comment_content", "米很香", "evaluate_time", "2024-01-01 10:00:00");
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "501");

        click(Screens.dialog(), R.id.tv_know);
        assertEquals("1", PrefUtils.getString(App.context, "app_xd_shangpin_xy", "0"));
        assertEquals("五常稻花香大米 5kg", text(a, R.id.tv_title_shangpin));
        assertEquals("79.00", text(a, R.id.tv_price));
        assertEquals("10.00", text(a, R.id.tv_sheng));
        assertEquals("沓沓自营旗舰店", text(a, R.id.tv_name_dianpu));
        assertEquals("宝贝评价（1）", text(a, R.id.tv_pingjia_number));
        assertEquals("米很香", text(a, R.id.tv_content_pingjia));

        me.put("level", "2");
        click(a, R.id.tv_shoucang);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.get("id"), backend.store.find("collects", "refer_id", "501").get("user_id"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_kaitong).getVisibility());

        click(a, R.id.tv_kefu);
        assertEquals(ChatActivity.class.getName(), nextName(a));
        click(a, R.id.tv_chakan_pingjia);
        assertEquals("宝贝评价（1）", text(next(a, PingJIaLIstActivity.class), R.id.tv_up));
        click(a, R.id.tv_dianpu);
        assertEquals("沓沓自营旗舰店", text(next(a, DianPuXiangQingActivity.class), R.id.tv_shop_name));
        click(a, R.id.iv_caidan);
        assertNotNull(shadowOf(App.application).getLatestPopupWindow());
    }

    @Test
    public void noticeIsShownOnceAndBuyingAsksAGuestToLogIn() {
        TestSupport.backend();
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "502");
        assertNull(ShadowDialog.getLatestDialog());
        click(a, R.id.tv_buy);
        assertEquals(LoginFirstStepActivity.class.getName(), nextName(a));
    }
}
