/* Stand-in for yzq zxinglibrary's Constant (QR scanning, not served): the intent extra keys. */
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
