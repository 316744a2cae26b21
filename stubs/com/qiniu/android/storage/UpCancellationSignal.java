/* Stand-in for the Qiniu Android SDK (cloud storage, not used here): asked during an upload whether to stop. */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
