/*
 * Stand-in for yzq zxinglibrary's CaptureActivity (QR scanning with the camera, not served; plain stand-in).
 * There is no camera here: the decoded text is handed in as the extra Constant.CODED_CONTENT of the launching
 * intent; it finishes with RESULT_OK and that text, or with RESULT_CANCELED when none was given.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra(Constant.CODED_CONTENT, content));
        }
        finish();
    }
}
