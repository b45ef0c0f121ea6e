package com.aldano.library.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，时间戳与时长均以秒计（formatTimeAgo 除外，它取毫秒）
 */
public class TimeUtil {

    public static String formatTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String formatDay(long seconds) {
        return formatDate(seconds);
    }

    public static String formatDay(String seconds) {
        return formatDay(Long.parseLong(seconds));
    }

    /**
     * 当天返回 "今天"，否则返回日期
     */
    public static String formatDateOrToday(String seconds) {
        String day = formatDate(Long.parseLong(seconds));
        return day.equals(formatDate(System.currentTimeMillis() / 1000)) ? "今天" : day;
    }

    /**
     * 时长：不足一小时为 mm:ss，否则 HH:mm:ss
     */
    public static String formatDuration(long seconds) {
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatTimeAgo(Context context, long millis) {
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        return formatDate(millis / 1000);
    }

    public static String formatRelativeTime(Context context, long seconds) {
        return formatTimeAgo(context, seconds * 1000);
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
