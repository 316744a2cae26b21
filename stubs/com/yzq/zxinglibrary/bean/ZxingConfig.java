/* Stand-in for yzq zxinglibrary's ZxingConfig (QR scanning, not served): the scanner settings the app sets. */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private int reactColor;
    private int scanLineColor;
    private boolean fullScreenScan = true;

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
