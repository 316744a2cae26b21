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
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.WoDeFragment;
import com.example.yjf.tata.wode.XiaoDianMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** job 90: the Me tab's grid "小店" — membership check, then the shop application and its review states */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {
    private final Backend backend = TestSupport.backend();

    /** the Me tab, its grid item "小店" tapped */
    private FragmentActivity tapShop() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WoDeFragment()).commitNow();
        TestSupport.settle();
        RecyclerView grid = host.findViewById(R.id.rv_one);
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 3);
        assertEquals("小店", text(item.itemView, R.id.tv_title));
        item.itemView.findViewById(R.id.ll_all).performClick();
        TestSupport.settle();
        return host;
    }

    private Map<String, Object> member(String phone) {
        Map<String, Object> me = TestSupport.login(backend, phone, "店主");
        me.put("level", "2");
        return me;
    }

    @Test
    public void nonMemberIsStoppedAtTheMembershipCheck() {
        TestSupport.login(backend, "13900000041", "游客");
        FragmentActivity host = tapShop();
        Dialog notice = dialog();
        assertEquals("您还不是会员，请您先开通会员\n完成会员信息", text(notice.getWindow().getDecorView(), R.id.tv_tishi_content));
        click(notice, R.id.tv_queren);
        assertEquals(HuiYuanZhongXinActivity.class.getName(), nextName(host));
        assertTrue(backend.store.table("shop_users").isEmpty());
    }

    @Test
    public void memberAppliesWithAgreementIdentityAndShopDetails() throws Exception {
        Map<String, Object> me = member("13900000042");
        XiaoDianRenZhengActivity agree = next(tapShop(), XiaoDianRenZhengActivity.class);
        click(agree, R.id.tv_shenqing);
        assertEquals("请阅读并同意《沓沓商品分享协议》", ShadowToast.getTextOfLatestToast());
        agree.findViewById(R.id.rb_xieyi).performClick();
        click(agree, R.id.tv_shenqing);

        ShangChuanShenFenActivity upload = next(agree, ShangChuanShenFenActivity.class);
        type(upload, R.id.et_name, "王小明");
        type(upload, R.id.et_id_card, "110101199001011234");
        for (int id : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three}) {
            click(upload, id);
            pickPhoto(upload);
        }
        click(upload, R.id.tv_next);

        XdGeRenShenQingActivity info = next(upload, XdGeRenShenQingActivity.class);
        assertEquals("王小明", text(info, R.id.tv_name));
        type(info, R.id.et_name, "王小明");
        type(info, R.id.et_id_card, "1101011990");
        click(info, R.id.tv_next);
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_id_card, "110101199001011234");
        click(info, R.id.tv_next);

        XdShenQingActivity shop = next(info, XdShenQingActivity.class);
        type(shop, R.id.et_name, "王小明");
        type(shop, R.id.et_address, "东四大街1号");
        click(shop, R.id.tv_tijiao);
        assertEquals("请填写联系人手机号码", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.et_phone, "13900000043");
        click(shop, R.id.tv_diqu);
        Screens.regions("北京市", "北京市", "东城区");
        click(shop, R.id.tv_tijiao);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(shop));
        assertTrue(upload.isFinishing());

        Map<String, Object> row = backend.store.find("shop_users", "related_user_id", me.get("id"));
        assertEquals("1", row.get("shop_type"));
        assertEquals("0", row.get("shop_static"));
        assertEquals("王小明", row.get("applicant_name"));
        assertEquals("110100", row.get("operators_city_id"));
        assertTrue(((String) row.get("id_front")).matches("http://images\\.example/tata_renzheng_\\d+_idcard1\\.jpg"));
    }

    @Test
    public void reviewStateDecidesWhereTheShopItemLeads() {
        Map<String, Object> me = member("13900000044");
        Map<String, Object> row = backend.store.insert("shop_users", "related_user_id", me.get("id"), "shop_type", "1",
                "shop_static", "0", "refuse_content", "");
        tapShop();
        assertEquals("审核中", text(dialog().getWindow().getDecorView(), R.id.tv_title));

        row.put("shop_static", "2");
        row.put("refuse_content", "证件不清晰");
        FragmentActivity host = tapShop();
        View refused = dialog().getWindow().getDecorView();
        assertEquals("证件不清晰", text(refused, R.id.tv_content));
        refused.findViewById(R.id.tv_know).performClick();
        assertEquals(XiaoDianRenZhengActivity.class.getName(), nextName(host));

        row.put("shop_static", "1");
        assertEquals(XiaoDianMainActivity.class.getName(), nextName(tapShop()));
    }
}
