/*
 * Runs the search home screen: the saved search history as tappable chips, plus hot-search tabs
 * bound to a pager. History lives in historyList, in the chips of historyLayout and in one
 * preference string, and refreshHistory and addHistory keep the three in the same order. Tapping a
 * chip or a hot keyword hands the keyword to SearchActivity.setSearchDate. The hot list is fetched
 * once in initHotSearch, and its callback refills hotList in place for both adapters.
 */
package com.video.lizhi.future.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.search.tab.RankAdapter;
import com.video.lizhi.future.search.tab.SearchPagerAdapter;
import com.video.lizhi.future.search.tab.TabAdapter2;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Search home page. It shows the saved history as a flow of chips and the hot-search tabs with
 * their pager. History is stored in preference key "search_date_list" as one string, with "☆" after
 * each entry.
 */
public class SearchHomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request tag for the hot-list call.
     */
    private String tag = "SearchHomFragment";
    private FlowLayout historyLayout;//搜索的历史记录
    private TextView expandButton;
    private WrapRecyclerView tabList;
    private ViewPager pager;
    private View rootView;
    private RelativeLayout historyRoot;
    /**
     * Wrap-content params with margins, shared by every history chip; set up in onCreateView
     * before refreshHistory runs.
     */
    private LinearLayout.LayoutParams itemParams;
    private TabAdapter2 tabAdapter;
    /**
     * Both hot adapters hold the same hotList, so refilling it in place updates them.
     */
    private SearchPagerAdapter hotPagerAdapter;

    private ArrayList<String> historyList = new ArrayList<>();//历史记录的集合
    private ArrayList<SearchHotItem> hotList = new ArrayList<>();//热门搜索记录的集合

    /**
     * Accepts a result only when the response is non-empty and errCode is 200; otherwise it shows
     * msg as a toast, which reads "null" when msg is null.
     */
    StringResponseCallback hotListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int errCode, String msg, int fromCache, boolean isDuplicate) {
            if (!TextUtils.isEmpty(response) && errCode == 200) {
                ArrayList<SearchHotItem> items = GsonUtils.jsonToList(response, SearchHotItem.class);
                // Cleared and refilled rather than replaced, because the adapters keep the
                // original list object.
                hotList.clear();
                hotList.addAll(items);
                hotPagerAdapter.notifyDataSetChanged();
                tabAdapter.setTabs(items);
            } else {
                if (AppHelper.getApplication() != null) {
                    ToastUtil.showBottomToast("" + msg);
                }
            }
            return false;
        }
    };

    /**
     * History title row, hidden whenever there is no history to show.
     */
    private View titleBar;
    /**
     * Scratch buffer for building the stored string; addHistory empties it after each save.
     */
    private String historyString = "";
    private boolean isRemoving = false;

    private void refreshHistory() {
        // Existing chips are dropped so the list is rebuilt from the stored string.
        if (historyLayout != null) {
            historyLayout.removeAllViews();
        }

        String serchList = PreferenceHelper.ins().getStringShareData("search_date_list", "");
        // Example: "a☆b☆" splits on "☆" into ["a", "b"], since String.split drops trailing empty
        // strings.
        if (!TextUtils.isEmpty(serchList)) {
            historyList.clear();
            String chartSp = "☆";
            String[] StringList = serchList.split(chartSp);
            ArrayList arraySpList = new ArrayList<>(Arrays.asList(StringList));
            historyList.addAll(arraySpList);
        } else {
            // No stored history: the title row is hidden and historyList is not cleared.
            titleBar.setVisibility(View.GONE);
        }
        for (int i = 0; i < historyList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.search_item, null);
            TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
            final String item = historyList.get(i);

            // Chips show at most 10 characters: "abcdefghijkl" becomes "abcdefghij...".
            if (historyList.get(i).length() > 10) {
                tvItem.setText(historyList.get(i).substring(0, 10) + "...");
            } else {
                tvItem.setText(historyList.get(i));
            }
            historyLayout.addView(view, itemParams);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getActivity()).setSearchDate(item);
                }
            });

        }

        // Posted so the chips are laid out before the row count and item height are read.
        historyLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With getLenths() at 3 or less there is nothing to expand; otherwise the
                // container is clipped to three item heights and the expand button is shown.
                if (historyLayout.getLenths() <= 3) {
                    expandButton.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) historyRoot.getLayoutParams();
                    layoutParams.height = historyLayout.getItemHeight() * 3;
                    historyRoot.setLayoutParams(layoutParams);
                    expandButton.setVisibility(View.VISIBLE);
                    Logger.d("打印当前的ITme高度" + historyLayout.getItemHeight());
                }
            }
        }, 0);
    }

    private void initHotSearch() {
        // A chosen hot keyword logs the "search_proceed_hot" event, then starts the search in
        // SearchActivity.
        hotPagerAdapter = new SearchPagerAdapter(getActivity(), hotList, new RankAdapter.KeywordListener() {
            @Override
            public void onKeywordSelected(String keyword) {
                HashMap<String, String> value = new HashMap<>();
                value.put("hot_title", keyword);
                UMUpLog.upLog(getActivity(), "search_proceed_hot");
                ((SearchActivity) getActivity()).setSearchDate(keyword);
                Logger.d("MobclickAgent.onEvent--------search_proceed_hot");
            }
        });
        // Tabs and pager follow each other: a tab tap moves the pager, and a page change marks its
        // tab.
        tabAdapter = new TabAdapter2(getActivity(), hotList, new TabAdapter2.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                pager.setCurrentItem(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutManager);
        tabList.setAdapter(tabAdapter);
        pager.setAdapter(hotPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sent last, because its callback uses both adapters created above.
        API_Search.ins().getHotList(tag, hotListCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_down:
                // Expand lets the history show up to five rows inside historyRoot; the button then
                // hides.
                historyLayout.setMaxLines(5, historyRoot);
                expandButton.setVisibility(View.GONE);
                break;
            case R.id.tv_calen:
                // Clear empties the list, the chips and the stored string, so a later
                // refreshHistory finds nothing.
                titleBar.setVisibility(View.GONE);
                historyList.clear();
                historyLayout.removeAllViews();
                PreferenceHelper.ins().storeShareStringData("search_date_list", "");
                PreferenceHelper.ins().commit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once; later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_hom, null);
            historyLayout = (FlowLayout) rootView.findViewById(R.id.fl_history);
            expandButton = (TextView) rootView.findViewById(R.id.v_down);
            tabList = (WrapRecyclerView) rootView.findViewById(R.id.wl_tab);
            historyRoot = (RelativeLayout) rootView.findViewById(R.id.rl_history);
            pager = (ViewPager) rootView.findViewById(R.id.pg_pager);
            rootView.findViewById(R.id.tv_calen).setOnClickListener(this);
            titleBar = rootView.findViewById(R.id.search_root_title);

            expandButton.setOnClickListener(this);
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Chip margins: 5 dp left and right, 6 dp top and bottom.
            itemParams.setMargins(DeviceUtil.dipToPixel(5f, getActivity()), DeviceUtil.dipToPixel(6f, getActivity()), DeviceUtil.dipToPixel(5f, getActivity()), DeviceUtil.dipToPixel(6f, getActivity()));
            // History is loaded before the hot search starts.
            refreshHistory();
            initHotSearch();
        }
        return rootView;
    }

    //关键字的新增和拼接的功能
    public void addHistory(final String keyword) throws Exception {
        // Taken before removal, so it matches the chip position of the keyword, or -1 when it is
        // new.
        int oldIndex = historyList.indexOf(keyword);
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);//当有相同的就移除掉
            isRemoving = true;
        }
        //先移除布局
        for (int i = 0; i < historyLayout.getChildCount(); i++) {
            // Matching is on the chip position, which follows historyList order.
            TextView itemText = (TextView) historyLayout.getChildAt(i).findViewById(R.id.tv_item);
            // Example: history [x, y, z] with keyword y gives oldIndex 1, so chip 1 is removed and
            // [x, z] remain in step.
            if (i == oldIndex) {
                historyLayout.removeView(historyLayout.getChildAt(i));
            }
        }
        isRemoving = false;
        // While more than 30 entries remain after de-duplication, the entry at index 30 is dropped
        // with its chip before the new keyword goes to the front.
        while (historyList.size() > 30) {
            historyList.remove(30);
            historyLayout.removeViewAt(30);
        }
        // Rebuilds the stored form with "☆" after each remaining entry.
        for (int i = 0; i < historyList.size(); i++) {
            historyString = historyString + historyList.get(i) + "☆";
        }
        // The new keyword is stored first: list [a, b] with keyword c saves "c☆a☆b☆".
        PreferenceHelper.ins().storeShareStringData("search_date_list", keyword + "☆" + historyString.toString());
        PreferenceHelper.ins().commit();
        // Cleared so the next call does not append to this string.
        historyString = "";
        // The list gets the keyword at the front, matching the order just stored.
        historyList.add(0, keyword);
        View view = View.inflate(getActivity(), R.layout.search_item, null);
        TextView tvItem = (TextView) view.findViewById(R.id.tv_item);
        if (keyword.length() > 10) {
            tvItem.setText(keyword.substring(0, 10) + "...");
        } else {
            tvItem.setText(keyword);
        }
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchActivity) getActivity()).setSearchDate(keyword);
            }
        });
        // The new chip goes to index 0, in line with the list.
        historyLayout.addView(view, 0, itemParams);
        // With a single entry the container is set to 40 dp and the expand button hidden.
        if (historyList.size() == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) historyRoot.getLayoutParams();
            layoutParams.height = DeviceUtil.dipToPixel(40f, getActivity());
            historyRoot.setLayoutParams(layoutParams);
            expandButton.setVisibility(View.GONE);
            Logger.d("打印高度--" + layoutParams.height);
        }
        this.titleBar.setVisibility(View.VISIBLE);
    }
}
