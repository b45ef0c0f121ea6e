/*
 * Hosts the discover screen: a search bar, a tab strip and a ViewPager with three child fragments
 * for albums, the video library and rankings. The pager opens on the middle one. onCreateView
 * builds everything once and fills tabTitles before calling initTabs, because the navigator
 * adapter reads that list. Page changes are logged for analytics and also set the title colour
 * pair and search icon. The third page uses its own colours and icon; calling notifyDataSetChanged
 * rebuilds the titles so that getTitleView picks up the new colour fields. An event listener,
 * registered in onCreateView and removed in onDestroy, moves the pager to the first tab on two
 * message ids.
 */
package com.video.lizhi.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverFragment extends BaseFragment {
    private View rootView;
    private MagicIndicator tabIndicator;
    private ViewPager tabPager;
    private TabAdapter tabAdapter;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter; //自定义的一个Adapter
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private String tag = "DiscoverFragment";

    /**
     * Tab titles; their indexes match the order in which initTabs adds fragments to tabAdapter.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Colours read by getTitleView whenever the titles are rebuilt. onPageSelected swaps them
     * before calling notifyDataSetChanged.
     */
    private String normalColor = "#666666" ;
    private String selectedColor = "#000000" ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance; later calls return the cached view with its tabs and listener
        // already set up.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, null);

            HashMap<String, String> maps = new HashMap<>();
            maps.put("tabname", "片库");
            // Logs the opening tab as 片库 because initTabs opens the pager on index 1.
            UMUpLog.upLog(getActivity(), "click_discover_tab", maps);
            ImageView tabarView = (ImageView)rootView.findViewById(R.id.tabar);
            tabarView.getLayoutParams().height = AppHelper.getStatusBarHeight((Context) getActivity());
            searchLayout = (RelativeLayout) rootView.findViewById(R.id.rel_search);
            tabIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
            tabPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            tabTitles.add("专题");
            tabTitles.add("片库");
            tabTitles.add("榜单");
            // Titles must already be in the list here: getCount and getTitleView read tabTitles,
            // and initTabs adds no fragments when it is empty.
            initTabs();


            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("source", "discover");
                    UMUpLog.upLog(getActivity(), "search_page_start", map);
                    Logger.d("MobclickAgent.onEvent--------search_page_start");
                    // Opens search with an empty query.
                    SearchActivity.statrt(getActivity(), "");
                }
            });

            // This listener is attached only after initTabs has set the first page, so that
            // initial selection is logged directly above, not here.
            tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    HashMap<String, String> maps = new HashMap<>();
                    if (position == 0) {
                        maps.put("tabname", "专题");
                    } else if (position == 1) {
                        maps.put("tabname", "片库");
                    } else if (position == 2) {
                        maps.put("tabname", "榜单");
                    }
                    // Index 2 uses #ccffffff and #ffffff with the ic_search_gray icon; every other
                    // index uses #666666 and #000000 with ic_search.
                    if (position != 2) {
                        normalColor = "#666666";
                        selectedColor = "#000000";
                        searchIcon.setBackgroundResource(R.drawable.ic_search);
                    } else {
                        normalColor = "#ccffffff";
                        selectedColor = "#ffffff";
                        searchIcon.setBackgroundResource(R.drawable.ic_search_gray);
                    }
                    // navigatorAdapter is null only when initTabs returned early because the
                    // activity was missing or finishing.
                    if (navigatorAdapter != null) {
                        navigatorAdapter.notifyDataSetChanged();
                    }
                    Logger.d("position-=" + position);
                    UMUpLog.upLog(getActivity(), "click_discover_tab", maps);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            EvtRunManager.Companion.startEvent(eventListener);

        }

        return rootView;
    }

    private void initTabs() {

        // With no activity, or one that is finishing, no navigator or fragments are set up and the
        // pager gets no adapter.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (tabTitles != null && tabTitles.size() > 0) {
                    return tabTitles.size();
                }
                return 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // Colours are copied from the fields when the view is built, which is why
                // onPageSelected rebuilds the titles after changing them.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(normalColor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(selectedColor));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches pages without the scroll animation.
                        tabPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }



            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles, so only the title colours
                // mark the selected tab.
                return null;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, tabPager);

        if (tabTitles == null || tabTitles.size() == 0) {
            return;
        }
        DiscoverAlbumFragment discoverAlbumFragment = DiscoverAlbumFragment.newInstance();

        AllVideoFragment allVideoFragment = AllVideoFragment.newInstance(null, 0);
        RankListFragment rankListFragment = RankListFragment.newInstance();
        // Add order must match tabTitles and the position checks in onPageSelected: 0 albums, 1
        // videos, 2 rankings.
        tabAdapter.addFragment(discoverAlbumFragment, "1");
        tabAdapter.addFragment(allVideoFragment, "2");
        tabAdapter.addFragment(rankListFragment, "3");
        tabPager.setAdapter(tabAdapter);
        tabPager.setCurrentItem(1);
    }
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int msgId, int param, int now, Object obj) {
            // Either of these two message ids returns the pager to the album tab.
            if (msgId == 20516 || msgId == 20517) {
                if (tabPager != null) {
                    tabPager.setCurrentItem(0);
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreateView so events stop reaching this fragment.
        EvtRunManager.Companion.delect(eventListener);
    }


}
