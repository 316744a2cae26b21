/*
 * Restricts typed amounts to digits with at most one decimal point and two decimal places, no
 * leading zero, and a value no greater than MAX_VALUE. Under the InputFilter contract the returned
 * text replaces the inserted source: "" drops it, the replaced span of dest keeps the field
 * unchanged, and sourceStr accepts it.
 */
package com.example.yjf.tata.message.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.yjf.tata.base.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    public static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";

    // 只允许输入 0 - 9 . 的表达式，不支持特殊字符
    Pattern decimalPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceStr = source.toString();
        String destStr = dest.toString();

        if (TextUtils.isEmpty(sourceStr)) { // 删除等特殊字符，直接返回
            //删除第一个字符且其后为"."时，在最开始的位置填充一个'0'
            if (dstart == 0 && destStr.indexOf(POINTER) == 1)
                return "0";

            return "";
        }
        Matcher matcher = decimalPattern.matcher(source);
        if (destStr.contains(POINTER)) { //已经输入 “.”
            if (!matcher.matches()) {// 已经输入小数点的情况下，只能输入数字
                return "";
            } else {
                if (POINTER.equals(source)) { // 只能输入一个小数点
                    return "";
                }
                //  验证小数位精度是否正确
                int index = destStr.indexOf(".");
                // For dest "12.34" the point is at 2 and 5 - 2 = 3 exceeds 2, so typing after the
                // point is refused, while typing before it, at dstart ≤ 2, is still allowed.
                if (destStr.trim().length() - index > POINTER_LENGTH) {
                    if (dstart > index) {
                        //只能输入两位小数
                        return "";
                    }

                }
            }
        } else {
            if (!matcher.matches()) {// 未输入小数点的情况下，只能输入数字和小数点
                return "";
            } else {
                if (POINTER.equals(source) && dstart == 0) {//以点开始
                    return "0.";
                } else if ("0".equals(source) && dstart == 0) {// 第一个字符不能为数字0
                    return "";
                }
            }
        }
        // 验证输入金额的大小
        double sumText;
        try {
            // Rebuilds the text as it would read after the edit; dest "199" plus "9" at the end
            // gives 1999, which exceeds 200 and is refused, while exactly 200 passes.
            sumText = Double.parseDouble(destStr.substring(0, dstart) + sourceStr + destStr.substring(dend, destStr.length()));
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        if (sumText > MAX_VALUE) {
            Toast.makeText(App.context, "红包金额不可以超过200元", Toast.LENGTH_SHORT).show();
            return dest.subSequence(dstart, dend);
        }

        return sourceStr;

    }

    public static final int MAX_VALUE = 200;
}
