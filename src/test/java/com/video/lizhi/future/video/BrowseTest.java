package com.video.lizhi.future.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.Page2Activity;
import com.video.lizhi.future.video.activity.TVHotActivity;
import com.video.lizhi.future.video.fragment.MovieListFragment;
import com.video.lizhi.future.video.fragment.TvColumnFragment;
import com.video.lizhi.future.video.fragment.VideoTabFragment;
import com.video.lizhi.future.video.fragment.YanzhiJiaoyouFragment;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The cinema tab, a column page, its "more" list, all videos by filter, the short-movie feed and the room grid. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before public void start() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        PreferenceHelper.ins().storeShareStringData("KEY_AD_INFO", "");
        PreferenceHelper.ins().commit();
    }
    @After public void stop() { ApiServer.stop(); }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    static Activity open(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static int count(View list) {
        RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    static View item(View list, int i) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(i));
        adapter.bindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Titles of a grid with one header row and the load-more row. */
    static String titles(View list) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < count(list) - 1; i++) b.append(text(item(list, i), R.id.tv_title)).append(' ');
        return b.toString().trim();
    }

    @Test public void theCinemaTabListsTheServerTabsAndLoadsItsFirstColumn() {
        Fragment f = new VideoTabFragment();
        host(f);
        ViewPager pager = f.getView().findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            tabs.append(pager.getAdapter().getPageTitle(i)).append(':').append(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName()).append(' ');
        }
        assertEquals("精选:TvColumnFragment 电视剧:TvColumnFragment 电影:TvColumnFragment 综艺:TvColumnFragment 动漫:TvColumnFragment "
                + "直播:TvLiveFragment2 刷一刷:MovieListFragment 颜值:NineShowFragment2", tabs.toString().trim());
        View column = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        waitFor(() -> count(column.findViewById(R.id.rv_community)) == 1 + 5 + 6 + 1);
    }

    @Test public void aRetryAfterAFailedTabListHidesTheErrorAndAResumeAddsNoTabs() {
        ApiServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        Fragment f = new VideoTabFragment();
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View error = f.getView().findViewById(R.id.error_bg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        ApiServer.start(0);
        error.performClick();
        ViewPager pager = f.getView().findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8);
        c.pause().resume();
        settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(8, pager.getAdapter().getCount());
    }

    @Test public void theLastSearchedKeywordIsTheCinemaTabsSearchText() {
        Activity search = open(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("许晴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fragment f = new VideoTabFragment();
        host(f);
        assertEquals("许晴", text(f.getView(), R.id.search_title));
    }

    @Test public void aColumnShowsBannersSectionsAndTabsPagesOnScrollAndOpensMoreAndFilteredLists() {
        TvColumnFragment f = TvColumnFragment.newInstance("1", "精选", 0);
        FragmentActivity a = host(f);
        f.initView("#ffffff");
        View list = f.getView().findViewById(R.id.rv_community);
        // header, 猜你喜欢 + 3 sections + the enter-all row, 6 titles of page 1, load-more row
        waitFor(() -> count(list) == 13);
        assertEquals("猜你喜欢", text(item(list, 1), R.id.tv_title));
        assertEquals("热播推荐", text(item(list, 2), R.id.tv_title));
        // 高分佳作 is a block of cards, 5 of its 6 titles at a time; 换一换 shows the next ones
        View scored = item(list, 3);
        View cards = scored.findViewById(R.id.rcl_vertical);
        assertEquals("小龙历险记", text(item(cards, 0), R.id.tv_title));
        ((MyVideoThmeRecyclerView) scored.findViewById(R.id.rel)).getFootView().findViewById(R.id.rl_fash).performClick();
        assertEquals("雪域追踪", text(item(cards, 0), R.id.tv_title));
        assertEquals(3 + 2, ((ViewPager) f.getView().findViewById(R.id.vp_title)).getAdapter().getCount());
        View tabs = f.getView().findViewById(R.id.wr_header_tab);
        assertEquals(19, count(tabs));
        // 22 titles in pages of 6: three more pages, then an empty one adds nothing
        LoadMoreRecycleViewContainer more = f.getView().findViewById(R.id.load_more);
        for (int n : new int[] {19, 25, 29}) {
            f.onLoadMore(more);
            waitFor(() -> count(list) == n);
        }
        f.onLoadMore(more);
        settle();
        assertEquals(29, count(list));

        item(list, 2).findViewById(R.id.enter_all).performClick();
        Activity hot = open(TVHotActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals(6, count(hot.findViewById(R.id.rv_community)) - 1);

        item(tabs, 0).performClick();
        Activity all = open(AllVideoActivity.class, shadowOf(a).getNextStartedActivity());
        View grid = all.findViewById(R.id.rv_community);
        waitFor(() -> titles(grid).equals("山海长歌"));
        assertEquals("古装", text(all.getWindow().getDecorView(), R.id.all_text));
    }

    @Test public void allVideosNarrowByTheChosenFilterAndSortByTheChosenOrder() {
        Activity a = open(AllVideoActivity.class, new Intent());
        View grid = a.findViewById(R.id.rv_community);
        // page 1 holds 20 of the 22 titles, hottest first
        waitFor(() -> count(grid) == 22);
        assertTrue(titles(grid).startsWith("山海长歌 雪域追踪 星际快递员 城南旧事录 小龙历险记 午夜咖啡馆 厨房里的大师 风筝少年 长河落日 "));
        View sorts = item(a.findViewById(R.id.recyclerview), 0).findViewById(R.id.recyclerview);
        item(sorts, 1).performClick();
        waitFor(() -> titles(grid).startsWith("小龙历险记 森林里的邮差 山海长歌 纸飞机 茶馆春秋 雪域追踪 "));
        assertEquals("高分", text(a.getWindow().getDecorView(), R.id.all_text));
        item(a.findViewById(R.id.recyclerview_title), 2).performClick();
        waitFor(() -> titles(grid).equals("纸飞机 星际快递员 深海来信 沙漠之鹰 午夜咖啡馆 最后一班地铁"));
    }

    @Test public void anOrderTheHeaderDoesNotListStillOpensTheList() {
        SkipListBean skip = new Gson().fromJson("{base:好评,type:全部,area:全部,pubdate:不限,cat:全部,course:全部}", SkipListBean.class);
        Activity a = open(AllVideoActivity.class, new Intent().putExtra("listBean", skip));
        View grid = a.findViewById(R.id.rv_community);
        waitFor(() -> count(grid) == 22);
        assertEquals(3, count(item(a.findViewById(R.id.recyclerview), 0).findViewById(R.id.recyclerview)));
    }

    @Test public void theTypeRowShowsOnOpeningAndAChosenTypeLeavesTheSummaryToTheHeaderRows() {
        Activity a = open(AllVideoActivity.class, new Intent());
        View grid = a.findViewById(R.id.rv_community);
        waitFor(() -> count(grid) == 22);
        View types = a.findViewById(R.id.recyclerview_title);
        assertTrue(types.isShown());
        item(types, 2).performClick();
        waitFor(() -> titles(grid).equals("星际快递员 午夜咖啡馆 深海来信 最后一班地铁 沙漠之鹰 纸飞机"));
        // the summary names the header's rows only; the chosen type shows in the type row itself
        assertEquals("全部", text(a.getWindow().getDecorView(), R.id.all_text));
    }

    @Test public void noFiltersFromTheServerShowTheEmptyView() {
        ApiServer.catalog().remove("filter_sorts");
        Activity a = open(AllVideoActivity.class, new Intent());
        TextView empty = a.findViewById(R.id.aldano_empty_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无影片", empty.getText().toString());
    }

    @Test public void aShortMoviePlaysInlineAndAFeedPageLoadsOnScroll() {
        Fragment f = MovieListFragment.newInstance("刷一刷", -1);
        host(f);
        View list = f.getView().findViewById(R.id.rv_community);
        // 10 clips of page 1 with a live room at index 2, and the load-more row
        waitFor(() -> count(list) == 12);
        assertEquals("小鹿同学", text(item(list, 2), R.id.ns_name));
        View row = item(list, 0);
        assertEquals("山海长歌 精彩片段1", text(row, R.id.title));
        row.findViewById(R.id.player).performClick();
        waitFor(() -> row.findViewById(R.id.cover).getVisibility() == View.GONE && row.findViewById(R.id.pause_play).getVisibility() == View.VISIBLE);
        // page 2 of 5: its 10 clips follow, and the live room, which has no news id, is dropped
        ((LoadMoreHandler) f).onLoadMore(f.getView().findViewById(R.id.load_more));
        waitFor(() -> count(list) == 21);
    }

    @Test public void theSwipePlayerPlaysTheTappedClipAndKeepsItsLike() {
        Fragment f = MovieListFragment.newInstance("抖音", 4);
        FragmentActivity a = host(f);
        View list = f.getView().findViewById(R.id.rv_community);
        waitFor(() -> count(list) == 12);
        item(list, 1).findViewById(R.id.player).performClick();
        // as on a device, the pages open in touch mode (no view takes focus and scrolls the list back)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity swipe = open(Page2Activity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView pages = swipe.findViewById(R.id.rv_page2);
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bottom_progressbar).getVisibility() == View.VISIBLE);
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        int likes = Integer.parseInt(text(page, R.id.tv_xin_num));
        page.findViewById(R.id.ll_xin).performClick();
        assertEquals(likes + 1, Integer.parseInt(text(page, R.id.tv_xin_num)));
        assertTrue(PreferenceHelper.ins().getBooleanShareData("newsid1001", false));
    }

    @Test public void theLooksTabShowsItsRoomGrids() {
        YanzhiJiaoyouFragment f = new YanzhiJiaoyouFragment();
        host(f);
        ViewPager pager = f.getView().findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView() != null);
        View grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_community);
        waitFor(() -> count(grid) == 4);
        assertEquals("阿星 小鹿同学 晚风", text(item(grid, 0), R.id.ns_name) + " " + text(item(grid, 1), R.id.ns_name) + " " + text(item(grid, 2), R.id.ns_name));
        pager.setCurrentItem(1);
        View sound = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_community);
        waitFor(() -> count(sound) == 3);
        assertEquals("唱歌的猫", text(item(sound, 0), R.id.ns_name));
    }
}
