/* Stand-in for ShareSDK's PlatformDb (not served): the signed-in user's data; here nobody signs in, so it is empty. */
package cn.sharesdk.framework;

public class PlatformDb {
    public String exportData() {
        return "{}";
    }
}
