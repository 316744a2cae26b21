package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.dialog;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.nextName;
import static com.example.yjf.tata.wode.xiaodian.Screens.pickPhoto;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static com.example.yjf.tata.wode.xiaodian.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.wode.RenZhengSucceedActivity;
import com.example.yjf.tata.wode.SheZhiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** job 4: real-name verification from the settings (shop_users type 2, reviewed by the operators) */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private final Backend backend = TestSupport.backend();

    private SheZhiActivity settings() {
        return Screens.start(SheZhiActivity.class, new Intent(App.context, SheZhiActivity.class));
    }

    @Test
    public void userSendsNameIdAndPhotosAndWaitsForTheReview() throws Exception {
        Map<String, Object> me = TestSupport.login(backend, "13900000031", "主播");
        SheZhiActivity settings = settings();
        click(settings, R.id.rl_renzheng);
        ShangChuanShenFenActivity upload = next(settings, ShangChuanShenFenActivity.class);
        assertEquals("提交", text(upload, R.id.tv_next));
        type(upload, R.id.et_name, "王小明");
        type(upload, R.id.et_id_card, "110101199001011234");
        for (int id : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three}) {
            click(upload, id);
            pickPhoto(upload);
        }
        click(upload, R.id.tv_next);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(upload));
        Map<String, Object> row = backend.store.find("shop_users", "related_user_id", me.get("id"));
        assertEquals("2", row.get("shop_type"));
        assertEquals("0", row.get("shop_static"));
        assertEquals("110101199001011234", row.get("id_number"));
        assertTrue(((String) row.get("id_hold_img")).endsWith("_idcard3.jpg"));

        click(settings, R.id.rl_renzheng);
        assertEquals("审核中", text(dialog().getWindow().getDecorView(), R.id.tvTitle));
    }

    @Test
    public void approvedUserSeesTheCertifiedIdentity() {
        Map<String, Object> me = TestSupport.login(backend, "13900000032", "主播");
        backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "2", "shop_static", "1",
                "applicant_name", "王小明", "id_number", "110101199001011234");
        SheZhiActivity settings = settings();
        click(settings, R.id.rl_renzheng);
        RenZhengSucceedActivity done = next(settings, RenZhengSucceedActivity.class);
        assertEquals("真实姓名:王小明", text(done, R.id.tv_name));
    }

    @Test
    public void refusedUserReadsTheReasonAndCanTryAgain() {
        Map<String, Object> me = TestSupport.login(backend, "13900000033", "主播");
        backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "2", "shop_static", "2",
                "refuse_content", "照片不清晰");
        SheZhiActivity settings = settings();
        click(settings, R.id.rl_renzheng);
        Dialog refused = dialog();
        assertEquals("照片不清晰", text(refused.getWindow().getDecorView(), R.id.tvContent));
        click(refused, R.id.tv_know);
        assertEquals(ShangChuanShenFenActivity.class.getName(), nextName(settings));
    }

    @Test
    public void incompleteIdentityIsNotSent() throws Exception {
        TestSupport.login(backend, "13900000034", "主播");
        ShangChuanShenFenActivity upload = Screens.open(ShangChuanShenFenActivity.class, "type", "zhibo");
        click(upload, R.id.tv_next);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_name, "王小明");
        type(upload, R.id.et_id_card, "11010119900101");
        click(upload, R.id.tv_next);
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.et_id_card, "110101199001011234");
        click(upload, R.id.iv_one);
        pickPhoto(upload);
        click(upload, R.id.tv_next);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("shop_users").isEmpty());
    }

    @Test
    public void guestIsSentToLogIn() {
        SheZhiActivity settings = settings();
        click(settings, R.id.rl_renzheng);
        assertEquals(com.example.yjf.tata.main.LoginFirstStepActivity.class.getName(), nextName(settings));
    }
}
