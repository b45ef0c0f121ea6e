package com.aldano.library.event.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    @Test
    public void eventReachesOnlyListenersOfItsId() {
        final List<String> got = new ArrayList<>();
        EventListener a = (id, arg1, arg2, obj) -> got.add("a" + id + ":" + arg1 + ":" + obj);
        EventListener b = (id, arg1, arg2, obj) -> got.add("b" + id);
        EventManager.getInstance().addListener(4097, a);
        EventManager.getInstance().addListener(20487, b);
        EventManager.getInstance().sendEvent(4097, 1, 0, "x");
        EventManager.getInstance().sendMessage(4097, 2, 0, "y", 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        EventManager.getInstance().removeListener(4097, a);
        EventManager.getInstance().notifyEvent(4097, 3, 0, "z");
        assertEquals(List.of("a4097:1:x", "a4097:2:y"), got);
        EventManager.getInstance().removeListener(20487, b);
    }
}
