/*
 * Adds two decimal strings exactly with BigDecimal, so "0.1" plus "0.2" gives "0.3".
 */
package com.example.yjf.tata.utils;

import java.math.BigDecimal;

/**
 * 描述:金额计算工具类(用字符串避免精度丢失)
 */
public class BigDecimalUtils {
    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toString();
    }
}
