package com.aldano.library.widget.loadmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;

import com.aldano.library.widget.recycle.Rows;
import com.aldano.library.widget.recycle.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecycleViewContainerTest {

    private WrapRecyclerView list;

    private void scrollToEnd() {
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAtTheEndOfTheListWhileMoreDataIsExpected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecycleViewContainer container = new LoadMoreRecycleViewContainer(activity, null);
        list = new WrapRecyclerView(activity);
        container.addView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(50));
        final int[] loads = {0};
        container.setLoadMoreHandler(event -> loads[0]++);
        container.setAutoLoadMore(true);
        container.loadMoreFinish(false, true);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loads[0]);

        scrollToEnd();
        assertEquals(1, loads[0]);
        scrollToEnd();
        assertEquals(1, loads[0]); // the first load is not answered yet

        container.loadMoreFinish(false, true);
        scrollToEnd();
        assertEquals(2, loads[0]);

        container.loadMoreFinish(false, false);
        scrollToEnd();
        assertEquals(2, loads[0]);
    }
}
