package com.aldano.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilTest {

    @Test
    public void clickWithinHalfSecondOfTheLastPassedOneIsDropped() {
        SystemClock.sleep(1000);
        assertFalse(ClickUtil.isFastClick());
        SystemClock.sleep(300);
        assertTrue(ClickUtil.isFastClick());
        SystemClock.sleep(300);
        assertFalse(ClickUtil.isFastClick());
    }
}
