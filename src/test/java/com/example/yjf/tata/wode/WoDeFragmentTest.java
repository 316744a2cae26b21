package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WoDeFragmentTest {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileSummaryShowsTheUserAndTheirCounts() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "小沓");
        me.put("introduce", "爱自驾");
        Map<String, Object> fan = backend.newUser("13900000012", "阿粉");
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"));
        backend.store.insert("calls", "caller_id", fan.get("id"), "user_id", me.get("id"), "agree", "1");
        View root = Me.tab().getView();
        assertEquals("小沓", text(root, R.id.tv_name));
        assertEquals("沓沓号：" + me.get("tt_number"), text(root, R.id.tv_tata_id));
        assertEquals("爱自驾", text(root, R.id.tvMySelf));
        assertEquals("0", text(root, R.id.tvGZNum));
        assertEquals("1", text(root, R.id.tvFansNum));
        assertEquals("1", text(root, R.id.tvZhaoHuNum));
        assertEquals(View.GONE, root.findViewById(R.id.ivVip).getVisibility());
        assertEquals("1", PrefUtils.getParameter("er_code_isvip"));
        assertEquals(me.get("tt_number"), PrefUtils.getParameter("tt_num_er_code"));
    }

    @Test
    public void loggedOutTheTabOffersToLogIn() {
        TestSupport.backend();
        View root = Me.tab().getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_denglu).getVisibility());
        root.findViewById(R.id.iv_denglu).performClick();
        Me.next(LoginFirstStepActivity.class);
        root.findViewById(R.id.tv_bianji).performClick();
        Me.next(LoginFirstStepActivity.class);
    }

    @Test
    public void cluesAndGarageOpenTheirWebPagesForTheUser() {
        Map<String, Object> me = TestSupport.login(TestSupport.backend(), "13900000013", "小沓");
        WoDeFragment tab = Me.tab();
        Me.grid(tab, R.id.rv_two, 6);
        Intent clue = Me.next(CommonWebActivity.class);
        assertEquals("tigongxiansuo", clue.getStringExtra("type"));
        assertEquals("http://www.app.example:89/cms/wap/clue/index.html?user_id=" + me.get("id"), clue.getStringExtra("url"));
        Me.grid(tab, R.id.rv_two, 7);
        Intent garage = Me.next(CommonWebActivity.class);
        assertEquals("mycarroom", garage.getStringExtra("type"));
        assertEquals("http://www.app.example:89/cms/wap/garage/index.html?user_id=" + me.get("id"), garage.getStringExtra("url"));
    }
}
