/*
 * Robolectric tests for the me tab (WoDeFragment), driven through the Me helper. They cover the
 * profile summary and its counts, the login prompts shown when logged out, and the tab's web-page
 * links. They also cover editing the profile in BianJiActivity: avatar, region, nickname,
 * validation order, and keeping the stored age. Further cases decode the QR code with ZXing,
 * unfollow someone and follow a fan back, and check that empty counts open nothing. There is no
 * @Before, so each test creates its own backend. The login call returns the user's stored row as a
 * map; tests change it directly to seed data and read it back after saving.
 */
package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.PrefUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Backend;
import backend.Store;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** The me tab: my profile summary, its edit, my QR code, my follows and fans, the tab's web pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void profileSummaryShowsTheUserAndTheirCounts() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000011", "小沓");
        // The login map is the stored row, so adding the introduction here shows up once the tab
        // loads.
        me.put("introduce", "爱自驾");
        Map<String, Object> fan = backend.newUser("13900000012", "阿粉");
        // fans_id is the account that follows and follower_id the one followed, so this gives one
        // fan and zero follows.
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"));
        // An agreed call with this user as user_id makes the greeting count 1.
        backend.store.insert("calls", "caller_id", fan.get("id"), "user_id", me.get("id"), "agree", "1");
        View root = Me.tab().getView();
        assertEquals("小沓", Me.text(root, R.id.tv_name));
        assertEquals("沓沓号：" + me.get("tt_number"), Me.text(root, R.id.tv_tata_id));
        assertEquals("爱自驾", Me.text(root, R.id.tvMySelf));
        assertEquals("0", Me.text(root, R.id.tvGZNum));
        assertEquals("1", Me.text(root, R.id.tvFansNum));
        assertEquals("1", Me.text(root, R.id.tvZhaoHuNum));
        assertEquals(View.GONE, root.findViewById(R.id.ivVip).getVisibility());
        // Building the summary also writes these two prefs, the second holding the user's
        // tt_number.
        assertEquals("1", PrefUtils.getParameter("er_code_isvip"));
        assertEquals(me.get("tt_number"), PrefUtils.getParameter("tt_num_er_code"));
    }

    @Test
    public void loggedOutTheTabOffersToLogIn() {
        // A backend with nobody logged in.
        TestSupport.backend();
        View root = Me.tab().getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_denglu).getVisibility());
        root.findViewById(R.id.iv_denglu).performClick();
        Me.next(LoginFirstStepActivity.class);
        // The edit button also leads to login while logged out.
        root.findViewById(R.id.tv_bianji).performClick();
        Me.next(LoginFirstStepActivity.class);
    }

    @Test
    public void globeCluesAndGarageOpenTheirWebPagesForTheUser() {
        Map<String, Object> me = TestSupport.login(TestSupport.backend(), "13900000013", "小沓");
        WoDeFragment tab = Me.tab();
        tab.getView().findViewById(R.id.ll_shiguang).performClick();
        // Each page URL ends with the logged-in user's id as user_id.
        assertEquals("http://www.app.example:89/cms/wap/index/globe.html?user_id=" + me.get("id"),
                Me.next(CommonWebActivity.class).getStringExtra("url"));
        // Taps item 6 of the rv_two grid; item 7 below opens the garage page.
        Me.grid(tab, R.id.rv_two, 6);
        assertEquals("http://www.app.example:89/cms/wap/clue/index.html?user_id=" + me.get("id"),
                Me.next(CommonWebActivity.class).getStringExtra("url"));
        Me.grid(tab, R.id.rv_two, 7);
        assertEquals("http://www.app.example:89/cms/wap/garage/index.html?user_id=" + me.get("id"),
                Me.next(CommonWebActivity.class).getStringExtra("url"));
    }

    /**
     * Taps edit in a newly built tab and returns the edit activity that tap started.
     */
    private static BianJiActivity openEdit() {
        Me.tab().getView().findViewById(R.id.tv_bianji).performClick();
        return Me.open(BianJiActivity.class);
    }

    /**
     * Validation errors and success both arrive as toasts, so the latest toast after settling is
     * the outcome.
     */
    private static String save(BianJiActivity activity) {
        activity.findViewById(R.id.tv_baocun).performClick();
        TestSupport.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theUserPicksAnAvatarAndARegionAndSavesANewNickname() throws Exception {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000041", "小沓");
        me.put("sex", "1");
        // Storage permission is granted so that choosing a photo goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BianJiActivity activity = openEdit();
        activity.findViewById(R.id.civ_head).performClick();
        TestSupport.openPicker(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo_book));
        Intent gallery = Me.next();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8×8 PNG so that the avatar file can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        // The file is set as the cut path, which stands for a cropped result from the picker.
        picked.setCutPath(photo.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        TestSupport.settle();
        activity.findViewById(R.id.rl_diqu).performClick();
        TestSupport.settle();
        ListView region = Me.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Taps the first item at each of three levels; the label joins the three picks with no
        // separator, as in the assertion after the loop.
        for (int level = 0; level < 3; level++) {
            region.performItemClick(null, 0, 0);
            TestSupport.settle();
        }
        assertEquals("北京市北京市东城区", Me.text(activity, R.id.tv_diqu));
        ((EditText) activity.findViewById(R.id.rt_nicheng)).setText("沓沓新名");
        assertEquals("保存成功", save(activity));
        assertTrue(activity.isFinishing());
        assertEquals("沓沓新名", me.get("nick_name"));
        // The avatar is stored as an uploaded URL, not as the local file path.
        assertTrue(((String) me.get("head_img")).startsWith("http://img.example/tata_head_"));
        assertEquals("东城区", me.get("coun_name"));
        // leaving the edit screen before the profile, now with its avatar, arrives is safe
        Robolectric.buildActivity(BianJiActivity.class).create().destroy();
        TestSupport.settle();
    }

    @Test
    public void savingNeedsANicknameASexAndAnAvatar() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000042", "小沓");
        BianJiActivity activity = openEdit();
        EditText nickname = activity.findViewById(R.id.rt_nicheng);
        // The field starts with the stored nickname.
        assertEquals("小沓", nickname.getText().toString());
        nickname.setText("");
        // The checks run in order: nickname, then sex, then avatar. Each stops the save, so the
        // stored nickname never changes.
        assertEquals("请填写您的昵称", save(activity));
        nickname.setText("沓沓新名");
        assertEquals("请选择性别", save(activity));
        activity.findViewById(R.id.rl_sex).performClick();
        // Confirming the sex dialog without changing the choice selects 女.
        Me.confirm();
        assertEquals("女", Me.text(activity, R.id.tv_sex));
        assertEquals("请选择头像", save(activity));
        assertEquals("小沓", me.get("nick_name"));
    }

    @Test
    public void savingWithoutPickingABirthDateKeepsTheStoredAge() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000043", "小沓");
        // Sex and avatar are already stored, so saving passes validation without touching the
        // pickers.
        me.put("sex", "1");
        me.put("age", "30");
        me.put("head_img", "http://img.example/tata_head_1.jpg");
        BianJiActivity activity = openEdit();
        ((EditText) activity.findViewById(R.id.rt_nicheng)).setText("沓沓新名");
        assertEquals("保存成功", save(activity));
        assertEquals("沓沓新名", me.get("nick_name"));
        // No birth date was picked, so the stored age of 30 is left as it was.
        assertEquals("30", me.get("age"));
    }

    @Test
    public void myQrCodeCarriesMyTtNumberForAddingMeAsAFriend() throws Exception {
        Map<String, Object> me = TestSupport.login(TestSupport.backend(), "13900000051", "小沓");
        Me.tab().getView().findViewById(R.id.er_code).performClick();
        MyErCodeActivity activity = Me.open(MyErCodeActivity.class);
        assertEquals("小沓", Me.text(activity, R.id.tv_name));
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.er_code)).getDrawable()).getBitmap();
        // One int per pixel, width × height of them, as RGBLuminanceSource needs.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The decoded text is a fixed prefix followed by the user's tt_number.
        assertEquals("ercode_jiahaoyou" + me.get("tt_number"), new QRCodeReader().decode(image).getText());
    }

    private static boolean follows(Store store, Object fan, Object followed) {
        // True when any follows row has the first user as fans_id and the second as follower_id.
        return !store.where("follows", r -> fan.equals(r.get("fans_id")) && followed.equals(r.get("follower_id"))).isEmpty();
    }

    @Test
    public void iUnfollowSomeoneAndFollowAFanBack() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000061", "小沓");
        Map<String, Object> idol = backend.newUser("13900000062", "偶像");
        Map<String, Object> fan = backend.newUser("13900000063", "阿粉");
        // The logged-in user follows one account and is followed by another.
        backend.store.insert("follows", "fans_id", me.get("id"), "follower_id", idol.get("id"), "sys_time", "2026-01-01 10:00:00");
        backend.store.insert("follows", "fans_id", fan.get("id"), "follower_id", me.get("id"), "sys_time", "2026-01-01 10:00:00");
        View tab = Me.tab().getView();
        tab.findViewById(R.id.ll_guanzhu).performClick();
        GuanZhuListActivity following = Me.open(GuanZhuListActivity.class);
        assertEquals("关注列表", Me.text(following.findViewById(R.id.title_include), R.id.tv_common_title));
        View idolRow = Me.row(following.findViewById(R.id.lv_list), 0);
        assertEquals("偶像", Me.text(idolRow, R.id.tv_name));
        assertEquals("已关注", Me.text(idolRow, R.id.tv_guanzhu));
        idolRow.findViewById(R.id.ll_item).performClick();
        assertEquals(idol.get("id"), Me.next(ChengYuanXiangQingActivity.class).getStringExtra("user_id"));
        idolRow.findViewById(R.id.tv_guanzhu).performClick();
        // Unfollowing asks for confirmation first.
        Me.confirm();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(follows(backend.store, me.get("id"), idol.get("id")));

        tab.findViewById(R.id.ll_fensi).performClick();
        ListView fans = Me.open(GuanZhuListActivity.class).findViewById(R.id.lv_list);
        View fanRow = Me.row(fans, 0);
        assertEquals("阿粉", Me.text(fanRow, R.id.tv_name));
        // Following the fan back creates the reverse row.
        fanRow.findViewById(R.id.tv_guanzhu).performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(follows(backend.store, me.get("id"), fan.get("id")));
        // The row is read again, and its label now shows the follow goes both ways.
        assertEquals("互相关注", Me.text(Me.row(fans, 0), R.id.tv_guanzhu));
    }

    @Test
    public void anEmptyCountOpensNoList() {
        TestSupport.login(TestSupport.backend(), "13900000064", "小沓");
        View tab = Me.tab().getView();
        tab.findViewById(R.id.ll_guanzhu).performClick();
        tab.findViewById(R.id.ll_fensi).performClick();
        // With both counts at zero, neither tap starts an activity.
        assertNull(Me.next());
    }
}
