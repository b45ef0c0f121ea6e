package com.aldevo.libbdvsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.libbdvsdk.R;
import com.aldevo.libbdvsdk.fragment.ScrollVideoFragment;
import com.handmark.pulltorefresh.library.PullToRefreshFlingListView;
import com.video.lizhi.stub.server.ApiServer;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stats.sdk.StatisticsSdk;

/** The scroll feed as a host tab shows it: pages from the feed server, and the error view when the feed fails. */
@RunWith(RobolectricTestRunner.class)
public class ScrollVideoFeedTest {
    @Before public void start() {
        ApiServer.start(0);
        StatisticsSdk.init(RuntimeEnvironment.getApplication(), "test_key", "test_id", "test_secret");
    }

    @After public void stop() { ApiServer.stop(); }

    private ScrollVideoRelativeLayout open(int channelId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollVideoFragment fragment = new ScrollVideoFragment();
        fragment.setPendingChannelId(channelId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ScrollVideoRelativeLayout) fragment.getView();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static ListView list(ScrollVideoRelativeLayout layout) {
        return (ListView) ((PullToRefreshFlingListView) layout.findViewById(R.id.list_view)).getRefreshableView();
    }

    private static String title(ScrollVideoRelativeLayout layout, int position) {
        return ((VideoInfo3) list(layout).getAdapter().getItem(position)).getTitle();
    }

    @Test public void firstPageIsParsedThenTheNextPageIsAppended() throws Exception {
        ScrollVideoRelativeLayout layout = open(2);
        for (int i = 0; i < 100 && layout.getDataCount() < 12; i++) {
            if (layout.getDataCount() == 10) {
                layout.loadMore(); // the list also asks by itself once its end is in view
            }
            idle();
        }
        assertEquals(12, layout.getDataCount());
        assertEquals("家常菜做法 第1集", title(layout, 0));
        assertEquals("家常菜做法 第4集", title(layout, 9));
        assertEquals("街边小吃 第4集", title(layout, 10));

        for (int i = 0; i < 10; i++) {
            idle(); // the loader takes the next request 500 ms after a page
        }
        layout.loadMore(); // the feed has no third page: the footer says so
        ListView list = list(layout);
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        for (int i = 0; i < 100 && !"没有更多了".contentEquals(((TextView) footer.getChildAt(1)).getText()); i++) {
            idle();
        }
        assertEquals("没有更多了", ((TextView) footer.getChildAt(1)).getText().toString());
        assertEquals(12, layout.getDataCount());
    }

    @Test public void failedFeedShowsTheErrorView() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ScrollVideoRelativeLayout layout = open(1);
        View error = layout.findViewById(R.id.net_error_area);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, layout.getDataCount());
    }
}
