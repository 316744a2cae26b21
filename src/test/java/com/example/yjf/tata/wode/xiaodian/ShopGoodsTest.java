package com.example.yjf.tata.wode.xiaodian;

import static com.example.yjf.tata.wode.xiaodian.Screens.answer;
import static com.example.yjf.tata.wode.xiaodian.Screens.click;
import static com.example.yjf.tata.wode.xiaodian.Screens.dialog;
import static com.example.yjf.tata.wode.xiaodian.Screens.goods;
import static com.example.yjf.tata.wode.xiaodian.Screens.next;
import static com.example.yjf.tata.wode.xiaodian.Screens.nextName;
import static com.example.yjf.tata.wode.xiaodian.Screens.pickPhotos;
import static com.example.yjf.tata.wode.xiaodian.Screens.row;
import static com.example.yjf.tata.wode.xiaodian.Screens.text;
import static com.example.yjf.tata.wode.xiaodian.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.example.yjf.tata.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** jobs 92 (adding goods: category, specs, pictures) and 93 (shelf, price and stock of my goods) */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest {
    private final Backend backend = TestSupport.backend();

    private ShangPinGuanLiActivity manage() {
        return Screens.start(ShangPinGuanLiActivity.class, new Intent(App.context, ShangPinGuanLiActivity.class));
    }

    private AddShangPinActivity addScreen() {
        ShangPinGuanLiActivity manage = manage();
        click(manage, R.id.tv_wenxintishi);
        return next(manage, AddShangPinActivity.class);
    }

    private static void addPicture(AddShangPinActivity add, int grid) throws Exception {
        GridView g = add.findViewById(grid);
        g.getAdapter().getView(0, null, g).findViewById(R.id.add_IB).performClick();
        pickPhotos(add);
    }

    @Test
    public void sellerAddsGoodsThatWaitForReview() throws Exception {
        Map<String, Object> me = Screens.seller(backend, "13900000061");
        AddShangPinActivity add = addScreen();
        click(add, R.id.tv_tijiao);
        assertEquals("商品标题不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "户外折叠桌");
        type(add, R.id.ed_jianjie_content, "铝合金，可折叠");
        click(add, R.id.rl_sp_leimu);
        answer(add, ShangPinLeiMuActivity.class, leimu -> {
            shadowOf((ListView) leimu.findViewById(R.id.lv_shangpin_leimu)).performItemClick(1);
            click(dialog(), R.id.tv_queren);
        });
        assertEquals("户外装备", text(add, R.id.tv_sp_leimu));
        type(add, R.id.et_jiage, "199.00");
        type(add, R.id.et_kucun, "8");
        click(add, R.id.tv_tijiao);
        assertEquals("商品图片不能为空", ShadowToast.getTextOfLatestToast());
        addPicture(add, R.id.my_goods_GV);
        addPicture(add, R.id.my_goods_GV_Two);
        click(add, R.id.tv_tijiao);

        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(DengDaiShenHeActivity.class.getName(), nextName(add));
        Map<String, Object> g = backend.store.find("goods", "related_user_id", me.get("id"));
        assertEquals("1", g.get("shelf_static"));
        assertEquals("2", g.get("fenlei_id"));
        assertEquals("199.00", g.get("shop_price"));
        assertTrue(((String) g.get("title_pic_json")).matches("http://img\\.example/tat_spbiaoti\\d+_0\\.jpg"));
    }

    @Test
    public void specsNeedANameAValueAndPrices() {
        Screens.seller(backend, "13900000062");
        AddShangPinActivity add = addScreen();
        add.findViewById(R.id.cb_guige).performClick();
        click(add, R.id.rl_guige_mingxi);
        assertEquals("规格名称不能为空", ShadowToast.getTextOfLatestToast());
        ListView specs = add.findViewById(R.id.lv_list);
        for (int button : new int[]{R.id.tv_guigeming, R.id.tv_add_guigezhi}) {
            row(specs, 0).findViewById(button).performClick();
            Dialog input = dialog();
            ((EditText) input.findViewById(R.id.et_text)).setText(button == R.id.tv_guigeming ? "颜色" : "红色");
            click(input, R.id.tv_queren);
        }
        click(add, R.id.rl_guige_mingxi);
        SpGuiGeMIngXiActivity prices = next(add, SpGuiGeMIngXiActivity.class);
        click(prices, R.id.tv_baocun);
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerTakesGoodsOffTheShelfEditsThemAndPutsThemBack() {
        Map<String, Object> me = Screens.seller(backend, "13900000063");
        Map<String, Object> lamp = goods(backend, me, "露营灯", "89.00", "0");
        Map<String, Object> tent = goods(backend, me, "帐篷", "129.00", "2");
        ShangPinGuanLiActivity manage = manage();
        ListView list = manage.findViewById(R.id.lv_goods);
        View onSale = row(list, 0);
        assertEquals("露营灯", text(onSale, R.id.tv_sp_name));
        onSale.findViewById(R.id.tv_three).performClick();
        assertEquals("是否确认下架？", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        click(dialog(), R.id.tv_queren);
        assertEquals("2", lamp.get("shelf_static"));

        manage.findViewById(R.id.rb_xiajia).performClick();
        TestSupport.settle();
        assertEquals(2, list.getAdapter().getCount());
        View off = row(list, 0);
        assertEquals("帐篷", text(off, R.id.tv_sp_name));
        off.findViewById(R.id.tv_one).performClick();
        Dialog edit = dialog();
        click(edit, R.id.tv_queren);
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_text)).setText("139.00");
        ((EditText) edit.findViewById(R.id.et_text_kucun)).setText("6");
        click(edit, R.id.tv_queren);
        assertEquals("139.00", tent.get("shop_price"));
        assertEquals("6", tent.get("commodity_stocks"));

        row(list, 0).findViewById(R.id.tv_three).performClick();
        click(dialog(), R.id.tv_queren);
        assertEquals("1", tent.get("shelf_static"));
        manage.findViewById(R.id.rb_shenhe).performClick();
        TestSupport.settle();
        assertEquals("审核中", text(row(list, 0), R.id.tv_isShenhe));
    }
}
