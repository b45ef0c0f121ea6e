package com.video.lizhi.information;

import static com.video.lizhi.future.login.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivityTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before public void setUp() { LoginActivityTest.freshApp(); }

    @After public void tearDown() { LoginActivityTest.stopApp(); }

    @Test public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File dir = new File(Robolectric.buildActivity(SettingActivity.class).get().getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[4096]);
        }
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView size = a.findViewById(R.id.tv_cache);
        assertEquals("4.00 kb", size.getText().toString());
        tap(a, R.id.rl_eliminate_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_eliminate_ok).performClick();
        assertEquals(0, a.getCacheDir().listFiles().length);
        assertEquals("0 kb", size.getText().toString());
        tap(a, R.id.rl_eliminate_cache);
        assertEquals("当前没有缓存喔！", ShadowToast.getTextOfLatestToast());
    }
}
