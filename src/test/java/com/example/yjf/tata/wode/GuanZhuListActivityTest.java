package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GuanZhuListActivityTest {
    private static View row(GuanZhuListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean follows(Store store, Object fan, Object followed) {
        return !store.where("follows", r -> fan.equals(r.get("fans_id")) && followed.equals(r.get("follower_id"))).isEmpty();
    }

    @Test
    public void iUnfollowSomeoneAndFollowAFanBack() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000061", "小沓");
        Map<String, Object> idol = backend.newUser("13900000062", "偶像");
        Map<String, Object> fan = backend.newUser("13900000063", "阿粉");
        backend.store.insert("follows", "fans_id", me.get("id"), "follower_id", idol.get("id"), "sys_time", "2026-01-01 10:00:00");
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"), "sys_time", "2026-01-01 10:00:00");
        View tab = Me.tab().getView();
        tab.findViewById(R.id.ll_guanzhu).performClick();
        GuanZhuListActivity following = Me.open(GuanZhuListActivity.class);
        assertEquals("关注列表", text(following.findViewById(R.id.title_include), R.id.tv_common_title));
        View idolRow = row(following, 0);
        assertEquals("偶像", text(idolRow, R.id.tv_name));
        assertEquals("已关注", text(idolRow, R.id.tv_guanzhu));
        idolRow.findViewById(R.id.ll_item).performClick();
        assertEquals(idol.get("id"), Me.next(ChengYuanXiangQingActivity.class).getStringExtra("user_id"));
        idolRow.findViewById(R.id.tv_guanzhu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(false, follows(backend.store, me.get("id"), idol.get("id")));

        tab.findViewById(R.id.ll_fensi).performClick();
        GuanZhuListActivity fans = Me.open(GuanZhuListActivity.class);
        View fanRow = row(fans, 0);
        assertEquals("阿粉", text(fanRow, R.id.tv_name));
        fanRow.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, follows(backend.store, me.get("id"), fan.get("id")));
        assertEquals("互相关注", text(row(fans, 0), R.id.tv_guanzhu));
    }

    @Test
    public void anEmptyCountOpensNoList() {
        TestSupport.login(TestSupport.backend(), "13900000064", "小沓");
        View tab = Me.tab().getView();
        tab.findViewById(R.id.ll_guanzhu).performClick();
        tab.findViewById(R.id.ll_fensi).performClick();
        assertNull(Me.next());
    }
}
