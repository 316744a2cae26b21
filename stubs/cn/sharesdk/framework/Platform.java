/*
 * Stand-in for ShareSDK's Platform (share and sign-in to WeChat, QQ, Weibo; plain stand-in, sends nothing).
 * There is no WeChat/QQ/Weibo client here, so authorize() reports onError to the listener, as the real SDK does
 * when the platform's client is missing.
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " client is not available"));
        }
    }
}
