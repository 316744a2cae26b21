/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): a replacement of the parts the app calls, over the
 * in-process IM stand-in (com.tencent.imsdk.v2), made of plain views that list conversations and messages and send
 * what is typed.
 */
package com.tencent.qcloud.tim.uikit;

import android.app.ActivityThread;
import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    private static final String TAG = "TUIKit";

    /** the app never calls init here, so the context is the running application */
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, callback(callback));
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(callback(callback));
    }

    private static V2TIMCallback callback(final IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }
        };
    }
}
