package com.aldano.library.util;

/**
 * 计数显示：不足一万原样，万以上如 "1.2万"，亿以上如 "3.5亿"（保留一位小数，舍去尾数，整数不带 ".0"）
 */
public class NumberUtil {

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return oneDecimal(count / 1000) + "万";
        }
        return oneDecimal(count / 10000000) + "亿";
    }

    private static String oneDecimal(long tenths) {
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10;
    }
}
