/* Stand-in for ShareSDK (share and sign-in to WeChat, QQ, Weibo; not served): hands out the platforms by name. */
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** 没有第三方客户端可打开, 无需记住当前 Activity */
    public static void setActivity(Activity activity) {
    }
}
