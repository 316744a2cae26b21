package com.example.yjf.tata.wode.xiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** job 85: the goods detail, its notice, favourite, seller chat, reviews and the shop */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    static <T extends android.app.Activity> T open(Class<T> cls, String key, String value) {
        T activity = Robolectric.buildActivity(cls, new Intent(App.context, cls).putExtra(key, value)).setup().get();
        TestSupport.settle();
        return activity;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheGoodsAndLeadsToFavouriteChatReviewsAndShop() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "买家");
        Map<String, Object> reviewer = backend.newUser("13900000012", "老客");
        backend.store.insert("evaluations", "refer_id", "501", "user_id", reviewer.get("id"), "all_evaluate", "5",
                "comment_content", "米很香", "evaluate_time", "2024-01-01 10:00:00");
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "501");

        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tv_know).performClick();
        assertEquals("1", PrefUtils.getString(App.context, "app_xd_shangpin_xy", "0"));
        assertEquals("五常稻花香大米 5kg", text(a, R.id.tv_title_shangpin));
        assertEquals("沓沓自营旗舰店", text(a, R.id.tv_name_dianpu));
        assertEquals("宝贝评价（1）", text(a, R.id.tv_pingjia_number));
        assertEquals("米很香", text(a, R.id.tv_content_pingjia));

        a.findViewById(R.id.tv_shoucang).performClick();
        TestSupport.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.store.find("collects", "refer_id", "501"));
        assertEquals(me.get("id"), backend.store.find("collects", "refer_id", "501").get("user_id"));

        a.findViewById(R.id.tv_kefu).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        a.findViewById(R.id.tv_chakan_pingjia).performClick();
        PingJIaLIstActivity reviews = open(PingJIaLIstActivity.class, "goods_id",
                shadowOf(a).getNextStartedActivity().getStringExtra("goods_id"));
        assertEquals("宝贝评价（1）", text(reviews, R.id.tv_up));

        a.findViewById(R.id.tv_dianpu).performClick();
        DianPuXiangQingActivity shop = open(DianPuXiangQingActivity.class, "shop_id",
                shadowOf(a).getNextStartedActivity().getStringExtra("shop_id"));
        assertEquals("沓沓自营旗舰店", text(shop, R.id.tv_shop_name));

        a.findViewById(R.id.iv_caidan).performClick();
        assertNotNull(shadowOf(App.application).getLatestPopupWindow());
    }

    @Test
    public void noticeIsShownOnceAndBuyingAsksAGuestToLogIn() {
        TestSupport.backend();
        PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
        ShiPinGoodsContentActivity a = open(ShiPinGoodsContentActivity.class, "goods_id", "502");
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals(com.example.yjf.tata.main.LoginFirstStepActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
