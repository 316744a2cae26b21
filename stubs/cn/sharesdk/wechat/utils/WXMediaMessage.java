/* Stand-in for the WeChat message that ShareSDK hands to WechatHandlerActivity (not served). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
