/*
 * Hosts the discover tab, switches to its talk-car sub-tab and follows the first listed video into
 * its detail screen. There a like, an empty comment, a real comment and the report menu are
 * checked against the backend's praises and comments tables.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.faxian.activity.ShuoCheVideoXiangQingActivity;
import com.example.yjf.tata.faxian.fragments.ShuoCheFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The talk-car sub-tab and a talk-car video */
@RunWith(RobolectricTestRunner.class)
public class ShuoCheTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void talkCarVideoIsListedOpenedLikedCommentedAndReported() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000081", "小沓").get("id");
        FaXianFragment tab = new FaXianFragment();
        Fx.host(tab);
        tab.requireView().findViewById(R.id.rb_sc).performClick();
        TestSupport.settle();
        // Picks the ShuoCheFragment among the tab's child fragments. If several match, the last
        // one wins; if none match, sub stays null and requireView fails with a
        // NullPointerException.
        Fragment sub = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            sub = f instanceof ShuoCheFragment ? f : sub;
        }
        ListView videos = sub.requireView().findViewById(R.id.lv_shuoche);
        // The backend serves three talk-car videos, and row 0 is the one opened below.
        assertEquals(3, videos.getAdapter().getCount());
        assertEquals("长途自驾前的车辆保养清单", Fx.text(videos.getAdapter().getView(0, null, videos), R.id.tv_title));
        // performItemClick fires the list's item listener, which starts the detail activity from
        // the hosting activity.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        ShuoCheVideoXiangQingActivity a = Robolectric.buildActivity(ShuoCheVideoXiangQingActivity.class,
                shadowOf(tab.requireActivity()).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals("长途自驾前的车辆保养清单", Fx.text(a, R.id.tv_video_title));
        assertEquals("1浏览", Fx.text(a, R.id.tv_browse));
        a.findViewById(R.id.tv_dz_number).performClick();
        TestSupport.settle();
        assertEquals("1", Fx.text(a, R.id.tv_dz_number));
        // The opened video's id is 23. A like on it is stored with like_type "2" and main_id 23,
        // and comments on it use the same main_id.
        assertEquals("23", b.store.find("praises", "like_type", "2").get("main_id"));
        Fx.comment(a, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        Fx.comment(a, "很实用");
        ListView comments = a.findViewById(R.id.lv_pinglun);
        assertEquals("很实用", Fx.text(comments.getAdapter().getView(0, null, comments), R.id.tv_pl_content));
        assertEquals(me, b.store.find("comments", "main_id", "23").get("user_id"));
        a.findViewById(R.id.tv_caidan).performClick();
        assertEquals("JuBaoActivity:23", Fx.next(a, "jibao_id"));
    }
}
