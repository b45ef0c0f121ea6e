package com.aldevo.libbdvsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.video.lizhi.stub.server.ApiServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen portrait player as the feed or the desktop opens it. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPlayerTest {
    @Before public void start() { ApiServer.start(0); }

    @After public void stop() { ApiServer.stop(); }

    @Test public void theHomeKeyClosesAPlayerOpenedFromTheDesktop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitVideoActivity.class).putExtra("playFromDesktop", true);
        PortraitVideoActivity activity = Robolectric.buildActivity(PortraitVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
