package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyErCodeActivityTest {
    @Test
    public void myQrCodeCarriesMyTtNumberForAddingMeAsAFriend() throws Exception {
        Map<String, Object> me = TestSupport.login(TestSupport.backend(), "13900000051", "小沓");
        Me.tab().getView().findViewById(R.id.er_code).performClick();
        MyErCodeActivity activity = Me.open(MyErCodeActivity.class);
        assertEquals("小沓", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.er_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("ercode_jiahaoyou" + me.get("tt_number"), new QRCodeReader().decode(image).getText());
    }
}
