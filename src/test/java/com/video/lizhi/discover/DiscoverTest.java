package com.video.lizhi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevo.libbdvsdk.fragment.ScrollVideoFragment;
import com.aldevo.libbdvsdk.fragment.VolcanoVideoFragment;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.fragment.MovieListFragment;
import com.video.lizhi.future.video.fragment.NineShowFragment;
import com.video.lizhi.future.video.fragment.NineShowFragment2;
import com.video.lizhi.home.HomeFragment;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stats.sdk.StatisticsSdk;

/** The rank tab (albums, all videos, rankings), album detail, the new album page and the hot tab, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Before public void start() { ApiServer.start(0); }

    @After public void stop() { ApiServer.stop(); }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Rows of the list, without its header and load-more footer (extra: how many of them it has). */
    private static int rows(RecyclerView list, int extra) {
        return list.getAdapter().getItemCount() - extra;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static <A extends android.app.Activity> A album(Class<A> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("speccial_id", id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test public void rankTabOpensOnAllVideosAndItsAlbumsOpenByVersion() throws Exception {
        DiscoverFragment discover = host(new DiscoverFragment());
        ViewPager pager = discover.getView().findViewById(R.id.tabs_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(0, false);
        DiscoverAlbumFragment albums = (DiscoverAlbumFragment) ((TabAdapter) pager.getAdapter()).getItem(0);
        await(() -> albums.getView() != null);
        RecyclerView list = albums.getView().findViewById(R.id.rv_community);
        await(() -> rows(list, 1) == 2 && list.getChildCount() >= 2);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("speccial_id"));
        list.getChildAt(0).performClick();
        assertEquals(AllBumNewActivity.class.getName(), shadowOf(discover.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void albumDetailLoadsItsHeaderAndEntries() throws Exception {
        AlbumDetailActivity activity = album(AlbumDetailActivity.class, "2");
        RecyclerView list = activity.findViewById(R.id.rv_community);
        await(() -> rows(list, 2) == 4);
        assertEquals("合家欢", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("全家一起看", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        await(() -> shows(list, "小龙历险记"));
    }

    @Test public void unknownAlbumEndsLoadingWithNothingShown() throws Exception {
        AlbumDetailActivity activity = album(AlbumDetailActivity.class, "99");
        RecyclerView list = activity.findViewById(R.id.rv_community);
        await(() -> shows(list, activity.getString(R.string.aldano_load_more_no_more)));
        assertEquals(0, rows(list, 2));
        assertEquals("", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test public void newAlbumPageHasBannersAndServerColouredSections() throws Exception {
        AllBumNewActivity activity = album(AllBumNewActivity.class, "1");
        RecyclerView list = activity.findViewById(R.id.rv_community);
        await(() -> list.getAdapter() != null && rows(list, 1) == 2);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.iv_header_bg)).getAdapter().getCount());
        assertEquals(0xFF1F2A44, ((ColorDrawable) activity.findViewById(R.id.rl_root).getBackground()).getColor());
        TextView title = activity.findViewById(R.id.title);
        assertEquals("冬夜悬疑片单", title.getText().toString());
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        await(() -> shows(list, "电视剧") && shows(list, "电影"));
    }

    @Test public void rankingPagesTwentyAtATime() throws Exception {
        RankListFragment ranks = host(new RankListFragment());
        ViewPager pager = ranks.getView().findViewById(R.id.tabs_viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RankListFragment2 hot = (RankListFragment2) ((TabAdapter) pager.getAdapter()).getItem(0);
        await(() -> hot.getView() != null && rows(hot.getView().findViewById(R.id.rv_community), 1) >= 20);
        RecyclerView list = hot.getView().findViewById(R.id.rv_community);
        assertTrue(shows(list, "山海长歌"));
        list.scrollBy(0, 100000);
        await(() -> rows(list, 1) == 22);
    }

    @Test public void hotTabBuildsOnePageAStyle() throws Exception {
        StatisticsSdk.init(RuntimeEnvironment.getApplication(), "test_key", "test_id", "test_secret");
        PreferenceHelper.ins().storeIntShareData("applock", 0);
        PreferenceHelper.ins().commit();
        HomeFragment home = host(new HomeFragment());
        ViewPager pager = home.getView().findViewById(R.id.tabs_viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        TabAdapter tabs = (TabAdapter) pager.getAdapter();
        Class<?>[] byStyle = {ScrollVideoFragment.class, VolcanoVideoFragment.class, MovieListFragment.class, NineShowFragment2.class, NineShowFragment.class};
        for (int i = 0; i < 5; i++) assertEquals(byStyle[i], tabs.getItem(i).getClass());
        assertEquals("短剧", tabs.getPageTitle(2));
        assertEquals(View.GONE, home.getView().findViewById(R.id.iv_loding).getVisibility());
    }
}
