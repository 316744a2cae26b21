/*
 * Checks the settings screen opened from the me tab's iv_caidan icon: logging out, clearing the
 * cache, calling support, the two agreements, the about page and the blacklist. The local confirm
 * checks the prompt text of the app's own dialog before clicking tv_queren, while Me.confirm
 * presses an AlertDialog's positive button, which is what the support entry shows. Each started
 * intent is taken with Me.next right after its click, so clicks and reads must alternate.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.BlackListActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

@RunWith(RobolectricTestRunner.class)
public class SheZhiActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    private static SheZhiActivity open() {
        Me.tab().getView().findViewById(R.id.iv_caidan).performClick();
        return Me.open(SheZhiActivity.class);
    }

    /**
     * The question is asserted first, so a wrong dialog fails the test instead of being confirmed.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, Me.text(dialog, R.id.tv_tishi_content));
        dialog.findViewById(R.id.tv_queren).performClick();
    }

    @Test
    public void logOutClearsTheUserAndSignsOutOfChat() {
        Map<String, Object> me = TestSupport.login(TestSupport.backend(), "13900000021", "小沓");
        // The user is logged in to chat first, so the test can see that logout clears
        // getLoginUser.
        Me.im((String) me.get("id"));
        SheZhiActivity activity = open();
        activity.findViewById(R.id.tv_tuichu).performClick();
        confirm("是否退出登录？");
        assertFalse(AppUtils.IsLogin());
        // After logout the stored user_id is the empty string.
        assertEquals("", PrefUtils.getParameter("user_id"));
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cacheSupportAgreementsAboutAndBlacklist() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000022", "小沓");
        Map<String, Object> pest = backend.newUser("13900000023", "烦人");
        // One blacks row, with the user as owner and the other user as caller_id, becomes one
        // blacklist entry titled with the other user's name.
        backend.store.insert("blacks", "user_id", me.get("id"), "caller_id", pest.get("id"), "sys_time", "2026-01-01 10:00:00");
        SheZhiActivity activity = open();
        activity.findViewById(R.id.rl_huancun).performClick();
        confirm("是否确认清理缓存？");
        assertEquals("缓存已清理~~~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_kefu).performClick();
        // Confirming the support prompt starts ACTION_DIAL with a tel: URI.
        Me.confirm();
        Intent dial = Me.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
        activity.findViewById(R.id.rlUseXieYi).performClick();
        // Both agreement rows open CommonWebActivity and differ only in the type extra.
        assertEquals("yonghuxieyi", Me.next(CommonWebActivity.class).getStringExtra("type"));
        activity.findViewById(R.id.rlYinSi).performClick();
        assertEquals("yinsizhengce", Me.next(CommonWebActivity.class).getStringExtra("type"));
        activity.findViewById(R.id.rl_about).performClick();
        assertEquals("关于", Me.text(Me.open(GuanYuTataActivity.class), R.id.tv_common_title));
        activity.findViewById(R.id.rl_blacklist).performClick();
        ListView blocked = Me.open(BlackListActivity.class).findViewById(R.id.lv_list);
        assertEquals(1, blocked.getAdapter().getCount());
        assertEquals("烦人", Me.title(blocked, 0));
    }
}
