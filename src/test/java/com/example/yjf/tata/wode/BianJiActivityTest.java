package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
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

@RunWith(RobolectricTestRunner.class)
public class BianJiActivityTest {
    private static BianJiActivity open() {
        Me.tab().getView().findViewById(R.id.tv_bianji).performClick();
        return Me.open(BianJiActivity.class);
    }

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BianJiActivity activity = open();
        activity.findViewById(R.id.civ_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo_book).performClick();
        Intent gallery = Me.next();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setCutPath(photo.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        TestSupport.settle();
        activity.findViewById(R.id.rl_diqu).performClick();
        TestSupport.settle();
        ListView region = Me.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int level = 0; level < 3; level++) {
            region.performItemClick(null, 0, 0);
            TestSupport.settle();
        }
        assertEquals("北京市北京市东城区", ((TextView) activity.findViewById(R.id.tv_diqu)).getText().toString());
        ((EditText) activity.findViewById(R.id.rt_nicheng)).setText("沓沓新名");
        assertEquals("保存成功", save(activity));
        assertTrue(activity.isFinishing());
        assertEquals("沓沓新名", me.get("nick_name"));
        assertTrue(((String) me.get("head_img")).startsWith("http://img.example/tata_head_"));
        assertEquals("东城区", me.get("coun_name"));
    }

    @Test
    public void savingNeedsANicknameASexAndAnAvatar() {
        Backend backend = TestSupport.backend();
        Map<String, Object> me = TestSupport.login(backend, "13900000042", "小沓");
        BianJiActivity activity = open();
        EditText nickname = activity.findViewById(R.id.rt_nicheng);
        assertEquals("小沓", nickname.getText().toString());
        nickname.setText("");
        assertEquals("请填写您的昵称", save(activity));
        nickname.setText("沓沓新名");
        assertEquals("请选择性别", save(activity));
        activity.findViewById(R.id.rl_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("请选择头像", save(activity));
        assertEquals("小沓", me.get("nick_name"));
    }
}
