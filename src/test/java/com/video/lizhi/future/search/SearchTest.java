package com.video.lizhi.future.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.video.lizhi.R;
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

/** Search: suggestions, history, hot words, grouped results, the empty state and the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before public void start() {
        ApiServer.start(0);
        for (String key : new String[]{"search_date_list", "KEY_AD_INFO"}) PreferenceHelper.ins().storeShareStringData(key, "");
        PreferenceHelper.ins().commit();
    }
    @After public void stop() { ApiServer.stop(); }

    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.video.lizhi.future.search." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    static Activity open() {
        return Robolectric.buildActivity(screen("SearchActivity")).setup().get();
    }

    static Activity search(String keyword) {
        Activity a = open();
        EditText box = a.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a;
    }

    static View item(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(h, i);
        return h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View page(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.searchdatefragment).getView();
    }

    static String chips(Activity a) {
        ViewGroup flow = a.findViewById(R.id.fl_history);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) b.append(text(flow.getChildAt(i), R.id.tv_item)).append(' ');
        return b.toString().trim();
    }

    @Test public void typingPartOfATitleSuggestsItAndTappingSearches() {
        Activity a = open();
        ((EditText) a.findViewById(R.id.et_search)).setText("山海");
        RecyclerView list = a.findViewById(R.id.wl_ls);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cd_search_hot).getVisibility());
        View row = item(list, 0);
        assertEquals("山海长歌", text(row, R.id.tv_search));
        row.performClick();
        assertEquals("山海长歌", chips(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search_date_fm_root).getVisibility());
    }

    @Test public void searchShowsGroupsWithStickyHeaderAndFilterAndOpensTheDetail() {
        Activity a = search("林");
        ViewPager pager = page(a).findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView tags = page(a).findViewById(R.id.wl_tab);
        assertEquals("全部 电视剧 动漫", text(item(tags, 0), R.id.tv_title) + " " + text(item(tags, 1), R.id.tv_title) + " " + text(item(tags, 2), R.id.tv_title));
        waitFor(() -> pager.findViewById(R.id.rv_community) != null);
        View all = pager.getChildAt(0);
        assertEquals(View.VISIBLE, all.findViewById(R.id.suspension_bar).getVisibility());
        assertEquals("电视剧-林", ((TextView) all.findViewById(R.id.tv_style)).getText().toString());
        RecyclerView results = all.findViewById(R.id.rv_community);
        waitFor(() -> results.getAdapter().getItemCount() >= 3);
        View first = item(results, 0);
        assertEquals("山海长歌", text(first, R.id.tv_title));
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("com.video.lizhi.future.video.activity.TVParticularsActivity", detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("news_id"));
        item(tags, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test public void aSevenEpisodeSeriesLabelsItsLastButtonsAsTheEpisodesTheyOpen() {
        Activity a = search("北方的雪");
        ViewPager pager = page(a).findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.findViewById(R.id.rv_community) != null);
        RecyclerView results = pager.getChildAt(0).findViewById(R.id.rv_community);
        waitFor(() -> results.getAdapter().getItemCount() >= 1);
        ViewGroup bar = item(results, 0).findViewById(R.id.ll_root_bom);
        StringBuilder labels = new StringBuilder();
        for (int i = 3; i < 6; i++) labels.append(((TextView) bar.getChildAt(i)).getText()).append(' ');
        assertEquals("5 6 7", labels.toString().trim());
        bar.getChildAt(5).performClick();
        assertEquals("6", shadowOf(a).getNextStartedActivity().getStringExtra("plid"));
    }

    @Test public void aGroupsNextPageBringsTheFilterHeaderThatOpensTheFilterList() {
        Activity a = search("林");
        ViewPager pager = page(a).findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        View series = ((TabAdapter) pager.getAdapter()).getItem(1).getView();
        waitFor(() -> series != null && series.findViewById(R.id.rl_loding).getVisibility() == View.GONE);
        RecyclerView results = series.findViewById(R.id.rv_community);
        results.scrollBy(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() == 6);
        results.scrollToPosition(0);
        waitFor(() -> series.findViewById(R.id.rl_top_root) != null && series.findViewById(R.id.rl_top_root).isShown());
        assertEquals("林", text(series.findViewById(R.id.list_root), R.id.tv_title));
        series.findViewById(R.id.rl_top_root).performClick();
        Intent filter = shadowOf(a).getNextStartedActivity();
        assertEquals("com.video.lizhi.future.search.SearchItemDateActivity", filter.getComponent().getClassName());
        assertEquals("keyword", filter.getStringExtra("param"));
        assertEquals("林", filter.getStringExtra("value"));
    }

    @Test public void keywordsBecomeChipsThatSurviveARestartUntilCleared() {
        search("许晴");
        Activity again = search("山海长歌");
        assertEquals("山海长歌 许晴", chips(again));
        assertEquals("山海长歌 许晴", chips(open()));
        Activity a = open();
        a.findViewById(R.id.tv_calen).performClick();
        assertEquals("", chips(a));
        assertEquals("", PreferenceHelper.ins().getStringShareData("search_date_list", ""));
        assertEquals("", chips(open()));
    }

    @Test public void hotWordsComeByTabAndAHotWordSearches() {
        Activity a = open();
        RecyclerView tabs = a.findViewById(R.id.wl_tab);
        waitFor(() -> tabs.getAdapter().getItemCount() == 5);
        assertEquals("热搜榜", text(item(tabs, 0), R.id.tv_title));
        ViewPager hot = a.findViewById(R.id.pg_pager);
        waitFor(() -> hot.getChildCount() > 0);
        RecyclerView words = hot.getChildAt(0).findViewById(R.id.wl_item);
        View top = item(words, 0);
        String word = text(top, R.id.tv_centent);
        top.performClick();
        assertEquals(word, ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertEquals(word, chips(a));
    }

    @Test public void anEmptyKeywordIsNotSearched() {
        Activity a = search(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.rl_search_date_fm_root).getVisibility());
        assertEquals("", chips(a));
    }

    @Test public void noMatchShowsTheEmptyStateWithTheRequestEntry() {
        Activity a = search("无此片");
        View empty = page(a).findViewById(R.id.rl_not_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("抱歉 未找到“无此片”相关内容", text(page(a), R.id.tv_content_title));
        page(a).findViewById(R.id.tv_smear_bt).performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("com.video.lizhi.future.user.activity.ForumEarnestlyActivity", request.getComponent().getClassName());
        assertEquals("无此片", request.getStringExtra("title"));
    }

    @Test public void aSearchShowsTheSearchAdWhenTheConfigHasOne() {
        PreferenceHelper.ins().storeShareStringData("KEY_AD_INFO", "{\"search\":{\"adtype\":\"2\",\"hd\":{\"c_imgid\":\"slot\"}}}");
        PreferenceHelper.ins().commit();
        Activity a = search("许晴");
        ViewGroup ad = a.findViewById(R.id.fl_ad);
        waitFor(() -> ad.getChildCount() == 1);
        // The results come in too, so that they don't land in the next test.
        ViewPager pager = page(a).findViewById(R.id.tabs_viewpager);
        waitFor(() -> pager.findViewById(R.id.rv_community) != null
                && ((RecyclerView) pager.findViewById(R.id.rv_community)).getAdapter().getItemCount() >= 1);
    }

    @Test public void aFilterValueListsItsTitles() {
        Intent i = new Intent().putExtra("param", "cat").putExtra("value", "古装");
        Activity a = Robolectric.buildActivity(screen("SearchItemDateActivity"), i).setup().get();
        assertEquals("古装", text(a.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = a.findViewById(R.id.rv_community);
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && item(list, 0).findViewById(R.id.tv_title) != null);
        assertEquals("山海长歌", text(item(list, 0), R.id.tv_title));
    }
}
