/*
 * Maps each character of a string to an uppercase initial. ASCII letters are upper-cased and other
 * ASCII becomes '#'. Any other character is encoded in GB2312 and looked up in the code ranges of
 * STARTS, with the matching LETTERS entry as its initial.
 */
package com.example.yjf.tata.utils;

import java.nio.charset.Charset;

/**
 * 描述:取汉字拼音首字母(大写)。GB2312一级汉字按拼音排序,按编码区间查首字母;
 * 英文字母转大写,其他字符(含二级汉字)为 #
 */
public class GetFirstLetterUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** 各首字母在GB2312一级汉字里的起始编码,最后一个是一级汉字的结束 */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * 描述:每个字的首字母,如 "张三" -> "ZS"
     */
    public static String getSpells(String text) {
        // Null gives an empty string, and "a1" gives "A#".
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(getFirstLetter(c));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char c) {
        if (c < 128) {
            return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            // Java bytes are signed, so & 0xff keeps a byte such as -80 as 176 before the two
            // bytes are joined into one code.
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = 0; i < LETTERS.length(); i++) {
                // STARTS has one more entry than LETTERS, so i + 1 stays in range. Each range
                // includes its start and excludes the next start. Codes outside all ranges, and
                // encodings that are not two bytes, fall through to '#'.
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return '#';
    }
}
