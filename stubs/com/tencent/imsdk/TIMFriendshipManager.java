/* Stand-in for the Tencent IM SDK, legacy API: the own profile, kept by the V2 stand-in's setSelfInfo. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** keys Tag_Profile_IM_Nick and Tag_Profile_IM_Image */
    public void modifySelfProfile(HashMap<String, Object> profileMap, final TIMCallBack callBack) {
        // Only the nick and image keys are used here. Any other profile keys the SDK accepts are
        // ignored.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname((String) profileMap.get("Tag_Profile_IM_Nick"));
        info.setFaceUrl((String) profileMap.get("Tag_Profile_IM_Image"));
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        });
    }
}
