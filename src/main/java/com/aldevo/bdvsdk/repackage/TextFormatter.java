package com.aldevo.bdvsdk.repackage;

public class TextFormatter {
    /** Trims the text; null gives "". */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
