/*
 * Supplies a dialog builder that reuses DialogUtils.Builder for buttons, listeners and cancel
 * flags, and adds a fixed title plus the agreement text, which it falls back to when the caller
 * gives no message.
 */
package com.example.yjf.tata.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * 描述:首次使用时的用户协议与隐私政策对话框
 */
public class XieYiDialogUtils {
    /**
     * Default dialog body, used only when the message passed to the builder is null or empty.
     */
    private static final String XIEYI = "欢迎使用沓沓！\n\n"
            + "在使用沓沓前,请您仔细阅读《用户协议》和《隐私政策》。\n\n"
            + "1. 为了向您提供发布动态、聊天、直播、自驾路线等服务,我们会在您同意后收集您的手机号、昵称、头像等必要信息。\n"
            + "2. 为了向您推荐附近的景点、路线和好友,我们会在您授权后获取您的位置信息。\n"
            + "3. 您发布图片、视频或更换头像时,我们会在您授权后访问您的相机和相册。\n"
            + "4. 未经您的同意,我们不会向第三方提供您的个人信息。您可以在设置中查看、更正您的个人信息,也可以退出登录。\n\n"
            + "点击\"同意\"即表示您已阅读并同意以上协议;点击\"暂不使用\"将退出沓沓。";

    public static class Builder extends DialogUtils.Builder {

        public Builder(Context context, boolean cancelable, boolean cancelOutside, String message,
                       String positiveText, DialogInterface.OnClickListener positiveListener,
                       String negativeText, DialogInterface.OnClickListener negativeListener) {
            super(context, cancelable, cancelOutside, message, positiveText, positiveListener, negativeText, negativeListener);
        }

        @Override
        protected AlertDialog.Builder builder() {
            // Starts from the parent's AlertDialog.Builder rather than a new one, so everything
            // the parent configured is kept; setMessage here overrides any message the parent may
            // have set.
            return super.builder()
                    .setTitle("用户协议与隐私政策")
                    .setMessage(TextUtils.isEmpty(message) ? XIEYI : message);
        }
    }
}
