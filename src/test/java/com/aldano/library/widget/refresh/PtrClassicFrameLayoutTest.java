package com.aldano.library.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.aldano.library.widget.recycle.Rows;
import com.aldano.library.widget.recycle.WrapRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PtrClassicFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private WrapRecyclerView list;
    private int checks;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new WrapRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(50));
        frame = new PtrClassicFrameLayout(activity, null) {
            {
                addView(list); // as inflated from a layout
                onFinishInflate();
            }
        };
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                assertSame(frame, f);
                checks++;
                return PtrDefaultHandler.checkContentCanBePulledDown(f, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 800; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    @Test
    public void pullingTheListAtItsTopRefreshes() {
        pullDown();
        assertTrue(checks > 0);
        assertEquals(1, refreshes);
        assertTrue(frame.isRefreshing());
    }

    @Test
    public void aListScrolledDownIsNotRefreshed() {
        list.scrollBy(0, 1000);
        pullDown();
        assertTrue(checks > 0);
        assertEquals(0, refreshes);
        assertFalse(frame.isRefreshing());
    }
}
