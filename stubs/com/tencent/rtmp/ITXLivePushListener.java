/* Stand-in for LiteAV's ITXLivePushListener (com.tencent.rtmp): the pusher's events. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);
}
