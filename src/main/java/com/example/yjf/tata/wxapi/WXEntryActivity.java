/*
 * Handles WeChat callbacks delivered through ShareSDK's handler activity: a request from WeChat
 * relaunches this app through its own launcher intent, and a shown message carrying app-extension
 * data displays that object's extInfo in a short toast.
 */
package com.example.yjf.tata.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    // 收到微信的请求时启动本应用
    @Override

    public void onGetMessageFromWXReq(WXMediaMessage message) {
        if (message != null) {
            Intent iLaunchMyself = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    // 展示微信传来的扩展信息
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        // Messages whose media object is missing or is any other type are ignored, so no toast
        // appears.
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) message.mediaObject).extInfo,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
