/*
 * Opens the shared web screen under Robolectric with a url and a type extra, then checks the
 * header title it shows and the address its WebView loads.
 */
package com.example.yjf.tata.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.yjf.tata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.example.yjf.tata.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    @Rule
    public final TestRule lateAnswers = TestSupport.dropsLateAnswers();

    @Test
    public void showsThePageItIsGivenUnderItsTitle() {
        // The url extra is the page to load; with type "yinsizhengce" the test expects the header
        // to read 隐私政策.
        Intent intent = new Intent(App.context, CommonWebActivity.class)
                .putExtra("url", "http://www.app-host.example:89/cms/wap/agreement/privacy_rule")
                .putExtra("type", "yinsizhengce");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        // The WebView shadow's getLastLoadedUrl reports the last address handed to loadUrl, so
        // this proves the url extra reaches the WebView exactly as given.
        assertEquals("http://www.app-host.example:89/cms/wap/agreement/privacy_rule", shadowOf(web).getLastLoadedUrl());
    }
}
