/*
 * Walks one other user's profile screen through following, greeting and blocking against the
 * Backend. The greeting runs in its own screen, and its result code is handed back to the profile
 * by hand. Blocking goes through a separate menu screen. Each step is checked by a toast, a
 * button's text and a row in follows, calls or blacks.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.BeizhuJuBaoLaHeiActivity;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.wode.DaZhaoHuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Another user's page: follow, say hi (once), block */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void profileIsFollowedGreetedOnceAndBlocked() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000061", "小沓").get("id");
        Map<String, Object> other = b.newUser("13900000062", "老王");
        // introduce is set on the map returned by newUser, and the test expects it on the profile,
        // so it relies on that map being the stored user row.
        other.put("introduce", "爱自驾");
        Object id = other.get("id");
        Intent open = new Intent(App.context, ChengYuanXiangQingActivity.class).putExtra("user_id", String.valueOf(id));
        ChengYuanXiangQingActivity a = Robolectric.buildActivity(ChengYuanXiangQingActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals("老王", Fx.text(a, R.id.tv_name));
        assertEquals("爱自驾", Fx.text(a, R.id.tvMySelf));
        // The tata number is TT followed by the user id.
        assertEquals("沓沓号：TT" + id, Fx.text(a, R.id.tv_tata_id));
        a.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        assertEquals("已关注", Fx.text(a, R.id.tv_guanzhu));
        // In follows rows, follower_id is the user being followed, here the profile's owner.
        assertNotNull(b.store.find("follows", "follower_id", id));

        a.findViewById(R.id.tv_dazhaohu).performClick();
        Intent hi = shadowOf(a).getNextStartedActivity();
        DaZhaoHuActivity greet = Robolectric.buildActivity(DaZhaoHuActivity.class, hi).setup().get();
        ((EditText) greet.findViewById(R.id.et_dazhaohu)).setText("一起自驾吗");
        greet.findViewById(R.id.btn_que).performClick();
        TestSupport.settle();
        assertEquals("成功向对方打了招呼", ShadowToast.getTextOfLatestToast());
        assertEquals("一起自驾吗", b.store.find("calls", "caller_id", me).get("msg_text"));
        // The greeting screen's result code is delivered to the profile by hand with the same
        // intent; only then does the profile's button read 已打招呼.
        shadowOf(a).receiveResult(hi, shadowOf(greet).getResultCode(), null);
        TestSupport.settle();
        assertEquals("已打招呼", Fx.text(a, R.id.tv_dazhaohu));
        // A second tap is refused with a toast, so a user can greet another user only once.
        a.findViewById(R.id.tv_dazhaohu).performClick();
        assertEquals("已经打过招呼了", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.iv_caidan).performClick();
        BeizhuJuBaoLaHeiActivity menu = Robolectric.buildActivity(BeizhuJuBaoLaHeiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.rl_lahei).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // The blacks row stores the user who blocks in user_id and the blocked user in caller_id.
        assertEquals(id, b.store.find("blacks", "user_id", me).get("caller_id"));
        assertTrue(menu.isFinishing());
    }
}
