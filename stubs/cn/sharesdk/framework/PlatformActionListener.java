/* Stand-in for ShareSDK (share and sign-in to WeChat, QQ, Weibo; not served): the listener a platform reports to. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
