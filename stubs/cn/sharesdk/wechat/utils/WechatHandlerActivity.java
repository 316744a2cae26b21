/*
 * Stand-in for ShareSDK's WechatHandlerActivity (not served): the activity WeChat calls back into. No WeChat client
 * is here to send requests, so it receives none and finishes; subclasses override the two message callbacks.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
