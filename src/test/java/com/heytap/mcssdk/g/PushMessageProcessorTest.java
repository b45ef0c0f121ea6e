package com.heytap.mcssdk.g;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageProcessorTest {

    @Test
    public void onlyDataMessagesReachTheListenerOnTheMainThread() {
        List<g.e.a.a.c.b_2> received = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        g.e.a.a.c.b_2 data = new g.e.a.a.c.b_2();
        c_2 processor = new b_2();
        processor.a(context, data, (ctx, message) -> received.add(message));
        processor.a(context, new g.e.a.a.c.a_2() {
            @Override
            public int a() {
                return 4105;
            }
        }, (ctx, message) -> received.add(message));
        assertEquals(0, received.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(data, received.get(0));
    }
}
