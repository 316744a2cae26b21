/* Stand-in for the WeChat app-extend payload (not served): carries extInfo. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
