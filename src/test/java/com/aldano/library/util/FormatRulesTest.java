package com.aldano.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatRulesTest {

    @Test
    public void durationReadsAsClock() {
        assertEquals("00:00", TimeUtil.formatDuration(0));
        assertEquals("02:05", TimeUtil.formatDuration(125));
        assertEquals("01:00:05", TimeUtil.formatDuration(3605));
    }

    @Test
    public void onlyTodaysTimeReadsAsToday() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("今天", TimeUtil.formatDateOrToday(String.valueOf(now)));
        assertEquals(TimeUtil.formatDate(now - 3 * 86400), TimeUtil.formatDateOrToday(String.valueOf(now - 3 * 86400)));
    }

    @Test
    public void countsAboveTenThousandShortenToWan() {
        assertEquals("9999", NumberUtil.formatCount(9999));
        assertEquals("1.2万", NumberUtil.formatCount(12345));
        assertEquals("3亿", NumberUtil.formatCount(300000000));
    }
}
