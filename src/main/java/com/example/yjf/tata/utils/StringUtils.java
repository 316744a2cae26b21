package com.example.yjf.tata.utils;

/**
 * 描述:字符串校验工具类
 */
public class StringUtils {
    /**
     * 描述:是否是手机号(1开头的11位数字)
     */
    public static boolean isMobileNumber(String mobile) {
        // The number must have exactly 11 digits, a leading 1 and a second digit from 3 to 9. Null
        // gives false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
