/*
 * Stand-in for ShareSDK's OnekeyShare (not served; plain stand-in, sends nothing): the content setters are accepted,
 * and show() reports a completed share of the chosen platform to the callback, if one is set.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    /**
     * The content is dropped, while OnekeyShare puts it in the shared post.
     */
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onComplete(ShareSDK.getPlatform(platform), Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
