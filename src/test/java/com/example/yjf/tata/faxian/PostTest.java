/*
 * Drives the post detail screens end to end against the Backend. Each test logs in, stores a post
 * with Fx.post and opens a screen with the post id in the type_id extra, then clicks through
 * likes, comments, deletion, sharing, forwarding or reporting. After each click that talks to the
 * backend it calls settle() before reading toasts, views or rows in tables such as posts, comments
 * and reports.
 */
package com.example.yjf.tata.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.faxian.activity.JuBaoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ZhuanFaActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** A post: viewing it, sharing it and sending it to a friend, forwarding it to my feed, reporting it */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Builds the screen with one string extra and runs it through setup(). It then settles once so
     * what the screen loads on opening is in place before the caller reads any view.
     */
    private static <A extends Activity> A open(Class<A> screen, String extra, String id) {
        A a = Robolectric.buildActivity(screen, new Intent(App.context, screen).putExtra(extra, id)).setup().get();
        TestSupport.settle();
        return a;
    }

    @Test
    public void ownPictureIsShownLikedCommentedAndDeleted() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000041", "小沓").get("id");
        // The post is stored with browse "0" and the other Fx.post defaults, so opening the screen
        // below must raise the view count from 0 to 1, shown as 1浏览.
        String post = Fx.post(b, me, "title", "洱海的早晨", "multi_graph", "http://images.example/a.jpg", "address", "大理");
        TuWenXiangQingActivity a = open(TuWenXiangQingActivity.class, "type_id", post);
        assertEquals("洱海的早晨", Fx.text(a, R.id.tv_quan_title));
        assertEquals("1浏览", Fx.text(a, R.id.tv_browse));
        // One tap on the like count likes the post; both the toast and the count changing from 0
        // to 1 are checked.
        a.findViewById(R.id.tv_dz_number).performClick();
        TestSupport.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Fx.text(a, R.id.tv_dz_number));
        Fx.comment(a, "真好看");
        ListView comments = a.findViewById(R.id.lv_pl);
        assertEquals("真好看", Fx.text(comments.getAdapter().getView(0, null, comments), R.id.tv_pl_content));
        a.findViewById(R.id.tv_delete).performClick();
        // Deletion goes through a confirm dialog whose confirm button is tv_queren. Only after
        // that click and a settle is the posts row expected gone and the screen finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(b.store.find("posts", "id", post));
        assertTrue(a.isFinishing());
    }

    @Test
    public void othersVideoPostOffersReportNotDeleteAndRefusesEmptyComments() {
        Backend b = TestSupport.backend();
        TestSupport.login(b, "13900000042", "小沓");
        // newUser stores a second user without logging in as them, so the post belongs to someone
        // other than the current user.
        Object poster = b.newUser("13900000043", "老王").get("id");
        String post = Fx.post(b, poster, "title", "骑行318", "video_url", "http://media.example/v.mp4", "video_img", "http://images.example/v.jpg");
        GcVideoXiangQingActivity a = open(GcVideoXiangQingActivity.class, "type_id", post);
        assertEquals("骑行318", Fx.text(a, R.id.tv_video_title));
        assertEquals("老王", Fx.text(a, R.id.tv_name));
        assertEquals(View.GONE, a.findViewById(R.id.ivShanChu).getVisibility());
        // An empty comment is refused on the screen: a toast appears and no comments row is
        // stored.
        Fx.comment(a, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(b.store.table("comments").isEmpty());
        a.findViewById(R.id.tv_caidan).performClick();
        // Fx.next joins the started activity's simple class name and its jibao_id extra with a
        // colon, so this shows the menu opens the report screen for this post id.
        assertEquals("JuBaoActivity:" + post, Fx.next(a, "jibao_id"));
    }

    @Test
    public void sharePopupSendsToAFriendInChatAndForwardsToMyFeed() {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000044", "小沓").get("id");
        Object friend = b.newUser("13900000045", "阿友").get("id");
        // Follows are stored in both directions so the two users are mutual; the test then expects
        // the friend in the share popup's friend list.
        b.store.insert("follows", "fans_id", me, "follower_id", friend);
        b.store.insert("follows", "fans_id", friend, "follower_id", me);
        String post = Fx.post(b, friend, "title", "苍山雪", "multi_graph", "http://images.example/c.jpg");
        // Logs the current user into the IM SDK so the card sent to the friend lands in a chat
        // history that can be read back; both callbacks are left empty.
        V2TIMManager.getInstance().login(String.valueOf(me), "sig:" + me, new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
            }
        });
        TuWenXiangQingActivity a = open(TuWenXiangQingActivity.class, "type_id", post);
        a.findViewById(R.id.tv_fx_number).performClick();
        TestSupport.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View friendItem = Fx.row(popup.getContentView().findViewById(R.id.rv_haoyou), 0);
        assertEquals("阿友", Fx.text(friendItem, R.id.tv_name));
        friendItem.findViewById(R.id.ll_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren).performClick();
        TestSupport.settle();
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The sent card is the first message in the c2c_ history for the friend's id. Its custom
        // data must carry the post title and the post id under fenxiang_id.
        String sent = new String(V2TIMManager.getInstance().getHistoryMessageList("c2c_" + friend).get(0).getCustomElem().getData());
        assertTrue(sent, sent.contains("苍山雪") && sent.contains("\"fenxiang_id\":\"" + post + "\""));
        // Row 1 of the share targets only dismisses the popup, and nothing is started.
        Fx.row(popup.getContentView().findViewById(R.id.rvShared), 1).findViewById(R.id.llAll).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.tv_fx_number).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Fx.row(popup.getContentView().findViewById(R.id.rvShared), 0).findViewById(R.id.llAll).performClick();
        ZhuanFaActivity forward = Robolectric.buildActivity(ZhuanFaActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("苍山雪", Fx.text(forward, R.id.tv_title));
        ((EditText) forward.findViewById(R.id.et_title)).setText("一起去看雪");
        forward.findViewById(R.id.tvRemark).performClick();
        TestSupport.settle();
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The logged-in user had no posts before, so the row found by user_id is the new forward.
        // forward_type "2" and forward_info_id link it to the original post.
        Map<String, Object> row = b.store.find("posts", "user_id", me);
        assertEquals("一起去看雪", row.get("title"));
        assertEquals(post, row.get("forward_info_id"));
        assertEquals("2", row.get("forward_type"));
        assertTrue(forward.isFinishing());
    }

    @Test
    public void reportWithAReasonAndAPhotoIsStored() throws Exception {
        Backend b = TestSupport.backend();
        Object me = TestSupport.login(b, "13900000046", "小沓").get("id");
        Intent open = new Intent(App.context, JuBaoActivity.class).putExtra("jibao_id", "1234").putExtra("type", "0");
        JuBaoActivity reasons = Robolectric.buildActivity(JuBaoActivity.class, open).setup().get();
        ListView groups = reasons.findViewById(R.id.listview);
        // Reasons are grouped: row 0 of the outer list holds an inner list, and row 1 of that
        // inner list is the reason 政治敏感, which starts the detail screen.
        ListView first = groups.getAdapter().getView(0, null, groups).findViewById(R.id.listview_item);
        first.getAdapter().getView(1, null, first).findViewById(R.id.rl_content).performClick();
        JuBaoXiangQingActivity a = Robolectric.buildActivity(JuBaoXiangQingActivity.class, shadowOf(reasons).getNextStartedActivity()).setup().get();
        assertEquals("举报理由 政治敏感", Fx.text(a, R.id.tv_title));
        ArrayList<String> photos = new ArrayList<>();
        photos.add(java.io.File.createTempFile("photo", ".jpg").getPath());
        android.widget.GridView grid = a.findViewById(R.id.my_goods_GV);
        // Grid cell 0 is the add button. The picker it starts is answered by hand with RESULT_OK
        // and a photos list that holds one temp file path.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_IB).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // The condition never holds, so this settles exactly 20 times, giving the photo handling
        // that runs on its own thread time to finish.
        Fx.settleUntil(() -> false, 20);
        ((EditText) a.findViewById(R.id.ed_miaoshu)).setText("标题党");
        a.findViewById(R.id.tv_tijiao).performClick();
        TestSupport.settle();
        Map<String, Object> report = b.store.find("reports", "user_id", me);
        assertEquals("政治敏感", report.get("title"));
        assertEquals("1234", report.get("refer_id"));
        // The stored img is checked only by pattern: jubao_, two runs of digits, then .jpg.
        assertTrue((String) report.get("img"), ((String) report.get("img")).matches("http://img.example/jubao_\\d+_\\d+\\.jpg"));
        assertTrue(a.isFinishing() && reasons.isFinishing());
    }
}
