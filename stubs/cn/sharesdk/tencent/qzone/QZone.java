/* Stand-in for ShareSDK's QZone platform (not served): its platform name. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
