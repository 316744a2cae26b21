package com.example.yjf.tata.wode.xiaodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

import backend.Backend;

/** Steps the shop tests share: opening screens as their callers do, reading and filling views, the shop's data. */
final class Screens extends TestSupport {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return open(cls, new Intent(App.context, cls).putExtra(key, value));
    }

    /**
     * This consumes the started intent. A second call sees the next one, or null when nothing more
     * was started.
     */
    static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** the screen the caller started for a result: opens it, lets the step act on it, hands its result back */
    static <T extends Activity> void answer(Activity caller, Class<T> cls, Consumer<T> step) {
        // Taken from the caller's queue of started intents, so call this right after the step that
        // started the callee.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        T callee = open(cls, intent);
        step.accept(callee);
        // The code and intent are read after the step runs, so whatever the callee set is what the
        // caller receives.
        shadowOf(caller).receiveResult(intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        TestSupport.settle();
    }

    /** answers the photo picker the screen started (gallery or PhotoSelectorActivity) with a picture file */
    static void photo(Activity a) throws IOException {
        Intent pick = shadowOf(a).getNextStartedActivity();
        File file = File.createTempFile("photo", ".jpg");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getPath());
        // Carries both a data Uri and a "photos" list, so one answer fits either picker.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra("photos", photos));
        // Settled twice, so that work queued during the first settle also runs before the caller
        // asserts.
        TestSupport.settle();
        TestSupport.settle();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        TestSupport.settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return text(dialog().getWindow().getDecorView(), id);
    }

    /** picks province, city, county by name in the region dialog the screen opened */
    static void regions(String... names) {
        for (String name : names) {
            // Looked up again each round, because after each pick the latest dialog shows the next
            // level's list.
            ListView items = first(dialog().getWindow().getDecorView(), ListView.class);
            int i = 0;
            // There is no bound: a name missing from the list runs past the adapter's end.
            while (!name.equals(items.getAdapter().getItem(i))) {
                i++;
            }
            shadowOf(items).performItemClick(i);
            TestSupport.settle();
        }
    }

    /** a member logged in whose shop the operators approved (the test's own setup: membership is a purchase) */
    static Map<String, Object> seller(Backend b, String phone) {
        Map<String, Object> me = TestSupport.login(b, phone, "店主");
        // Level "2" makes the user a member; shop_static "1" is the approved shop state.
        me.put("level", "2");
        b.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "1", "shop_static", "1",
                "customer_service_phone", phone);
        return me;
    }

    static Map<String, Object> goods(Backend b, Map<String, Object> seller, String name, String price, String shelf) {
        return b.store.insert("goods", "related_user_id", seller.get("id"), "fenlei_id", "2", "shop_name", name,
                "remark", "", "shop_price", price, "member_price", "", "market_price", "", "commodity_stocks", "5",
                "title_pic_json", "", "info_pic_json", "", "place_delivery", "北京市", "shelf_static", shelf,
                "reply_static", "0", "refuse_content", "", "sys_time", "2024-01-01 10:00:00");
    }

    /** an order row of the goods as addorderinfo stores it, in the given state (payment is set by tests only) */
    static Map<String, Object> order(Backend b, Map<String, Object> goods, String orderStatus, String payStatus,
                                     String paymentStatus) {
        // user_id "2001" is a fixed buyer, not the logged-in user.
        Map<String, Object> o = b.store.insert("orders", "type", "shangpin", "user_id", "2001",
                "seller_id", goods.get("related_user_id"), "refer_id", goods.get("id"), "num", "1",
                "shop_price", goods.get("shop_price"), "pay_price", goods.get("shop_price"), "shop_name", goods.get("shop_name"),
                "shop_img", "", "pay_status", payStatus, "order_status", orderStatus, "payment_status", paymentStatus,
                "buyer_nike_name", "买家", "user_name", "张三", "order_time", "1704160800000",
                "sys_time", "2024-01-02 10:00:00", "refund_method", "0", "reason_return", "1");
        // The number is built from the id, which is known only after the insert; id 7 gives
        // "SP202401027".
        o.put("order_number", "SP20240102" + o.get("id"));
        return o;
    }
}
