/* Stand-in for the Qiniu Android SDK (cloud storage, not used here): upload progress callback, percent 0..1. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
