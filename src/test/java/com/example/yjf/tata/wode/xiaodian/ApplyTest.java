/*
 * Robolectric tests for real-name verification from the settings screen and for applying to open a
 * shop from the Me tab's grid, checked against the "shop_users" table of an in-memory Backend.
 * verify opens settings and taps the verification row, tapShop hosts WoDeFragment and taps its
 * grid item 小店, and identity fills name, ID number and three photos before tapping next. Tests
 * seed or change a user's shop_users row (shop_type, shop_static, refuse_content) and assert which
 * dialog or screen follows: "0" gives 审核中, "2" shows the refusal text, "1" leads on to the
 * approved screen.
 */
package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.RenZhengSucceedActivity;
import com.example.yjf.tata.wode.SheZhiActivity;
import com.example.yjf.tata.wode.WoDeFragment;
import com.example.yjf.tata.wode.XiaoDianMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;
import org.junit.Rule;
import org.junit.rules.TestRule;

/** Real-name verification from the settings, and applying to open a shop from the Me tab's grid */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    /**
     * Set when the class is instantiated, which JUnit does for every test, so each test gets its
     * own backend.
     */
    private final Backend backend = TestSupport.backend();

    private SheZhiActivity verify() {
        SheZhiActivity settings = Screens.open(SheZhiActivity.class, new Intent(App.context, SheZhiActivity.class));
        click(settings, R.id.rl_renzheng);
        return settings;
    }

    /** the Me tab, its grid item "小店" tapped */
    private FragmentActivity tapShop() {
        FragmentActivity host = TestSupport.host(new WoDeFragment()).get();
        RecyclerView grid = host.findViewById(R.id.rv_one);
        // Builds a view holder of view type 0 and binds position 3 directly instead of scrolling;
        // the title check confirms that position is 小店.
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 3);
        assertEquals("小店", text(item.itemView, R.id.tv_title));
        item.itemView.findViewById(R.id.ll_all).performClick();
        TestSupport.settle();
        return host;
    }

    /** fills the identity screen and picks the three ID photos */
    private static void identity(ShangChuanShenFenActivity upload) throws Exception {
        type(upload, R.id.et_name, "王小明");
        type(upload, R.id.et_id_card, "110101199001011234");
        // Each of the three photo views is clicked and given a picture; the third becomes the
        // "_idcard3.jpg" stored as id_hold_img.
        for (int id : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three}) {
            click(upload, id);
            photo(upload);
        }
        click(upload, R.id.tv_next);
    }

    @Test
    public void userSendsNameIdAndPhotosForVerificationAndWaitsForTheReview() throws Exception {
        Map<String, Object> me = TestSupport.login(backend, "13900000031", "主播");
        SheZhiActivity settings = verify();
        ShangChuanShenFenActivity upload = follow(settings, ShangChuanShenFenActivity.class);
        // Reached from settings, the button reads 提交.
        assertEquals("提交", text(upload, R.id.tv_next));
        identity(upload);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(upload));
        Map<String, Object> row = backend.store.find("shop_users", "related_user_id", me.get("id"));
        // Verification from settings stores shop_type "2", while a shop application stores "1";
        // both start with shop_static "0", which shows as 审核中.
        assertEquals("2", row.get("shop_type"));
        assertEquals("0", row.get("shop_static"));
        assertTrue(((String) row.get("id_hold_img")).endsWith("_idcard3.jpg"));
        click(settings, R.id.rl_renzheng);
        assertEquals("审核中", dialogText(R.id.tvTitle));
    }

    @Test
    public void verificationReviewedByTheOperatorsShowsItsOutcome() {
        Map<String, Object> me = TestSupport.login(backend, "13900000032", "主播");
        Map<String, Object> row = backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "2",
                "shop_static", "2", "refuse_content", "照片不清晰", "applicant_name", "王小明", "id_number", "110101199001011234");
        SheZhiActivity settings = verify();
        assertEquals("照片不清晰", dialogText(R.id.tvContent));
        click(dialog(), R.id.tv_know);
        assertEquals(ShangChuanShenFenActivity.class.getName(), nextName(settings));
        // The row is changed in place and the next verify sees it, so the store hands back the
        // same map it inserted.
        row.put("shop_static", "1");
        assertEquals("真实姓名:王小明", text(follow(verify(), RenZhengSucceedActivity.class), R.id.tv_name));
    }

    @Test
    public void incompleteIdentityIsNotSent() throws Exception {
        TestSupport.login(backend, "13900000034", "主播");
        // Opened with only a "type" extra; the checks run in order: name, then ID number (14
        // digits refused, 18 accepted), then photos (one of three is not enough).
        ShangChuanShenFenActivity upload = Screens.open(ShangChuanShenFenActivity.class, "type", "zhibo");
        click(upload, R.id.tv_next);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_name, "王小明");
        type(upload, R.id.et_id_card, "11010119900101");
        click(upload, R.id.tv_next);
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_id_card, "110101199001011234");
        click(upload, R.id.iv_one);
        photo(upload);
        click(upload, R.id.tv_next);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("shop_users").isEmpty());
    }

    @Test
    public void nonMemberIsStoppedAtTheMembershipCheck() {
        TestSupport.login(backend, "13900000041", "游客");
        FragmentActivity host = tapShop();
        // Without a "level" on the user, tapping 小店 shows the membership prompt, and confirming
        // leads to the membership centre with nothing stored.
        assertEquals("您还不是会员，请您先开通会员\n完成会员信息", dialogText(R.id.tv_tishi_content));
        click(dialog(), R.id.tv_queren);
        assertEquals(HuiYuanZhongXinActivity.class.getName(), nextName(host));
        assertTrue(backend.store.table("shop_users").isEmpty());
    }

    @Test
    public void memberAppliesWithAgreementIdentityAndShopDetails() throws Exception {
        Map<String, Object> me = TestSupport.login(backend, "13900000042", "店主");
        // Level "2" gets past the membership check to the agreement screen.
        me.put("level", "2");
        XiaoDianRenZhengActivity agree = follow(tapShop(), XiaoDianRenZhengActivity.class);
        click(agree, R.id.tv_shenqing);
        // The agreement radio button must be checked before applying.
        assertEquals("请阅读并同意《沓沓商品分享协议》", ShadowToast.getTextOfLatestToast());
        agree.findViewById(R.id.rb_xieyi).performClick();
        click(agree, R.id.tv_shenqing);
        ShangChuanShenFenActivity upload = follow(agree, ShangChuanShenFenActivity.class);
        identity(upload);

        XdGeRenShenQingActivity info = follow(upload, XdGeRenShenQingActivity.class);
        // The name entered in the identity step is shown on the next screen.
        assertEquals("王小明", text(info, R.id.tv_name));
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_id_card, "110101199001011234");
        click(info, R.id.tv_next);

        XdShenQingActivity shop = follow(info, XdShenQingActivity.class);
        type(shop, R.id.et_name, "王小明");
        type(shop, R.id.et_address, "东四大街1号");
        click(shop, R.id.tv_tijiao);
        // Without a contact phone the shop form is refused.
        assertEquals("请填写联系人手机号码", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.et_phone, "13900000043");
        click(shop, R.id.tv_diqu);
        // Picks 北京市 / 北京市 / 东城区, which ends up as operators_city_id "110100" in the stored row.
        Screens.regions("北京市", "北京市", "东城区");
        click(shop, R.id.tv_tijiao);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(shop));
        // The identity upload screen has finished by the time the shop form is sent.
        assertTrue(upload.isFinishing());
        Map<String, Object> row = backend.store.find("shop_users", "related_user_id", me.get("id"));
        assertEquals("1", row.get("shop_type"));
        assertEquals("0", row.get("shop_static"));
        assertEquals("110100", row.get("operators_city_id"));
        // The front ID photo is uploaded under a name made of tata_renzheng_, digits and
        // _idcard1.jpg.
        assertTrue(((String) row.get("id_front")).matches("http://images\\.example/tata_renzheng_\\d+_idcard1\\.jpg"));
    }

    @Test
    public void photosOfAnEarlierVerificationGoOnAsTheyAreAndNoLicenceAsNone() {
        Map<String, Object> me = TestSupport.login(backend, "13900000045", "主播");
        // A row from an earlier verification holds photo URLs and an empty licence; the next
        // screen gets them unchanged as url_image1 and an empty url_image4.
        backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "2", "shop_static", "1",
                "person_enterprise_type", "1", "applicant_name", "王小明", "id_number", "110101199001011234",
                "id_front", "http://images.example/front.jpg", "id_back", "http://images.example/back.jpg",
                "id_hold_img", "http://images.example/hold.jpg", "business_license_url", "");
        XdGeRenShenQingActivity info = Screens.open(XdGeRenShenQingActivity.class, "name", "王小明");
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_id_card, "110101199001011234");
        click(info, R.id.tv_next);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals("http://images.example/front.jpg", next.getStringExtra("url_image1"));
        assertEquals("", next.getStringExtra("url_image4"));
    }

    @Test
    public void nextWaitsUntilTheLicencePictureIsUploaded() throws Exception {
        TestSupport.login(backend, "13900000046", "店主");
        // Grants storage read permission and mounts external storage before the photo popup is
        // used.
        shadowOf(App.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        XdGeRenShenQingActivity info = Screens.open(XdGeRenShenQingActivity.class, "name", "王小明");
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_id_card, "110101199001011234");
        click(info, R.id.iv_four);
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo_book).performClick();
        // Writes an 8×8 JPEG to crop_photo.jpg so a picture exists where the crop result is read.
        File licence = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This first result answers the album pick with the file's Uri; the next one answers the
        // crop.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // the cropper leaves its picture in crop_photo.jpg; the server answers the upload's token once the crop is back
        synchronized (backend) {
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        }
        // Waits for an upload whose key starts with yingyezhizhao_; tapping next before settle is
        // refused with 图片上传中 and starts nothing, while after settle url_image4 carries
        // yingyezhizhao_<digits>.jpg.
        TestSupport.awaitUpload(k -> k.startsWith("yingyezhizhao_"));
        info.findViewById(R.id.tv_next).performClick();
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        TestSupport.settle();
        click(info, R.id.tv_next);
        assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("url_image4").matches("http://images\\.example/yingyezhizhao_\\d+\\.jpg"));
    }

    @Test
    public void shopReviewStateDecidesWhereTheShopItemLeads() {
        // Screens.seller gives a user who already has a shop_users row; the test flips its
        // shop_static between taps.
        Map<String, Object> me = Screens.seller(backend, "13900000044");
        Map<String, Object> row = backend.store.find("shop_users", "related_user_id", me.get("id"));
        row.put("shop_static", "0");
        tapShop();
        // Here the pending dialog's title id is tv_title, whereas the settings dialog uses
        // tvTitle.
        assertEquals("审核中", dialogText(R.id.tv_title));
        row.put("shop_static", "2");
        row.put("refuse_content", "证件不清晰");
        FragmentActivity host = tapShop();
        assertEquals("证件不清晰", dialogText(R.id.tv_content));
        click(dialog(), R.id.tv_know);
        // After a refusal, 知道了 leads back to the shop agreement screen; with "1" the tap opens the
        // shop's main screen.
        assertEquals(XiaoDianRenZhengActivity.class.getName(), nextName(host));
        row.put("shop_static", "1");
        assertEquals(XiaoDianMainActivity.class.getName(), nextName(tapShop()));
    }
}
