/*
 * Builds the home screen: a tab strip bound to a ViewPager whose pages are picked by each tab's
 * style code. onCreateView inflates and caches the layout once and, when the "applock" preference
 * is not 1, asks the server for the tab list. The response callback parses it into tabBeans and,
 * 100 ms later, sends the handler one of two messages: one runs setupTabs, the other shows the
 * network error view. setupTabs drops tabs with styles it cannot show, builds the strip titles and
 * adds one child fragment per remaining tab to the shared TabAdapter. When the preference equals
 * 1, no request is made and the pager keeps the empty adapter.
 */
package com.video.lizhi.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.fragment.MovieListFragment;
import com.video.lizhi.future.video.fragment.NineShowFragment2;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.server.api.API_Flvcd;
import com.video.lizhi.server.entry.Tabs;
import com.video.lizhi.server.entry.VideoTabsInfo;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.aldevo.libbdvsdk.fragment.ScrollVideoFragment;
import com.aldevo.libbdvsdk.fragment.VolcanoVideoFragment;
import com.video.lizhi.future.video.fragment.NineShowFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private String tag = "HomeFragment";
    private View rootView;
    private List<Fragment> fragments = new ArrayList<>();
    private String searchKeyword = null;
    /**
     * Replaced wholesale by the parsed server response. The strip's title adapter and the fragment
     * loop both read this same list, so the filtering in setupTabs keeps titles and pages in step.
     */
    private ArrayList<Tabs.DataBean> tabBeans = new ArrayList<>();
    private ImageView loadingView;
    private RelativeLayout searchLayout;
    private View heightView, netErrorView;
    private ArrayList<VideoTabsInfo> videoTabs;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    /**
     * Message codes handled by the handler below; the delayed check after the tab request picks
     * one of them.
     */
    private final int showErrorWhat = 1002;
    private final int refreshTabsWhat = 1001;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * setupTabs and the error-view change therefore run on that thread, not on whichever thread
     * delivers the network response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshTabsWhat:
                    setupTabs();
                    break;
                case showErrorWhat:
                    netErrorView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };



    /**
     * Needs magicIndicator, viewPager, tabAdapter and loadingView, which onCreateView assigns
     * before the request that leads here is sent.
     */
    private void setupTabs() {
        if (tabBeans != null) {
            // Walks backwards so removing an entry never shifts an index not yet visited. For
            // example, styles [0, 5, 5, 1] lose index 2, then index 1, leaving [0, 1].
            for (int i = tabBeans.size() - 1; i >= 0; i--) {
                int style = tabBeans.get(i).getStyle();
                // Only styles 0, 1, -1, -2 and -3 have a branch in the fragment loop below.
                // Dropping every other style gives each title exactly one page at the same index.
                if (style != 0 && style != 1 && style != -1 && style != -2 && style != -3) {
                    tabBeans.remove(i);
                }
            }
        }
        CommonNavigator magicIndicatorNavigator = new CommonNavigator(getContext());
        magicIndicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (tabBeans != null && tabBeans.size() > 0) {
                    return tabBeans.size();
                }
                return 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleTextView = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                // Tabs with these two names show a drawable background in place of their text;
                // every other tab shows its name.
                if (TextUtils.equals(tabBeans.get(position).getName(),"交友")) {
                    titleTextView.setBackgroundResource(R.drawable.shua_jiaoyou);
                } else if (TextUtils.equals(tabBeans.get(position).getName(),"颜值")) {
                    titleTextView.setBackgroundResource(R.drawable.shua_yanzhi);
                } else {
                    titleTextView.setText("" + tabBeans.get(position).getName());
                }
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                titleTextView.setNormalColor(Color.parseColor("#666666"));
                titleTextView.setSelectedColor(Color.parseColor("#000000"));

                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Relies on title index and fragment index matching, which the style
                        // filter above ensures.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleTextView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returning null draws no underline under the selected title.
                return null;
            }
        });
        magicIndicator.setNavigator(magicIndicatorNavigator);
        // Keeps the highlighted title in sync when the user swipes between pages.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // With no tabs, the method returns before the loading image is hidden, so it stays on
        // screen.
        if (tabBeans == null || tabBeans.size() == 0) {
            return;
        }
        //初始化首页的所有tab
        for (int i = 0; i < tabBeans.size(); i++) {
            // The style code picks the page type. Styles 0 and 1 get scroll and volcano video
            // pages tuned to the tab's news_type, and -1 gets a movie list built from the tab's
            // name and video type.
            if (tabBeans.get(i).getStyle() == 0) {
                ScrollVideoFragment scrollVideoFragment = new ScrollVideoFragment();
                scrollVideoFragment.setPendingChannelId(tabBeans.get(i).getNews_type());
                fragments.add(scrollVideoFragment);
                tabAdapter.addFragment(scrollVideoFragment, tabBeans.get(i).getName());
            } else if (tabBeans.get(i).getStyle() == 1) {
                VolcanoVideoFragment volcanoVideoFragment = new VolcanoVideoFragment();
                volcanoVideoFragment.setPendingChannelId(tabBeans.get(i).getNews_type());
                fragments.add(volcanoVideoFragment);
                tabAdapter.addFragment(volcanoVideoFragment, tabBeans.get(i).getName());
            } else if (tabBeans.get(i).getStyle() == -1) {
                MovieListFragment fragment = MovieListFragment.newInstance(tabBeans.get(i).getName(),
                        tabBeans.get(i).getVideoType());
                fragments.add(fragment);
                tabAdapter.addFragment(fragment, tabBeans.get(i).getName());
            } else if (tabBeans.get(i).getStyle() == -2) {
                // Styles -2 and -3 build their pages from fixed strings, whatever else the tab
                // entry holds.
                NineShowFragment2 fragment = NineShowFragment2.newInstance("颜值_热点");
                fragments.add(fragment);
                tabAdapter.addFragment(fragment, tabBeans.get(i).getName());
            } else if (tabBeans.get(i).getStyle() == -3) {
                NineShowFragment fragment = NineShowFragment.newInstance("交友");
                fragments.add(fragment);
                tabAdapter.addFragment(fragment, tabBeans.get(i).getName());
            }
            viewPager.setAdapter(tabAdapter);
            magicIndicator.onPageSelected(0);
            viewPager.setCurrentItem(0);
        }

        // Reached only when at least one tab survived the filter.
        loadingView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached. Later calls reuse it and skip the tab request, but
        // the status-bar setup and the error-view listener below run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            heightView = rootView.findViewById(R.id.height);
            // Sizes the spacer to the status bar height so the content below starts under the
            // status bar.
            heightView.getLayoutParams().height = AppHelper.getStatusBarHeight(getActivity());
            searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_rel);

            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source","hot");
                    UMUpLog.upLog(getActivity(), "search_page_start",map);
                    Logger.d("MobclickAgent.onEvent--------search_page_start");
                    // searchKeyword is never assigned in this class, so this passes its initial
                    // null.
                    SearchActivity.statrt(getActivity(), searchKeyword);
                }
            });
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                searchLayout.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.GONE);

            }

            loadingView = (ImageView) rootView.findViewById(R.id.iv_loding);
            magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);

            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            netErrorView = rootView.findViewById(R.id.net_error_root);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                int scrolledPosition =0;
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    scrolledPosition = i;
                }
                @Override
                public void onPageSelected(int i) {
                    Logger.d("position2="+i);
                    // Sends the same event with zero arguments on every page change, whichever
                    // page was picked.
                    EventManager.getInstance().sendEvent(21761, 0,0,null);
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            //获取tab
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                API_Flvcd.ins().getVideoTabs("", new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int errorNo, String msg, int requestId, boolean fromCache) {
                        // The body is parsed only on a non-empty response with code 200. Otherwise
                        // tabBeans keeps its earlier value, at first the empty list, and the
                        // delayed check below shows the error view.
                        if (!TextUtils.isEmpty(response) && errorNo == 200) {
                                // The same JSON array is parsed into two entry types; only
                                // tabBeans drives the tabs.
                                videoTabs = GsonUtils.jsonToList(response, VideoTabsInfo.class);
                                tabBeans = GsonUtils.jsonToList(response, Tabs.DataBean.class);
                        } else {
                            Logger.log((Object)"网络出错");
                        }
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a response that parses to three tabs sends
                                // refreshTabsWhat, so setupTabs runs. An empty or failed response
                                // leaves the list empty and sends showErrorWhat.
                                handler.sendEmptyMessage(tabBeans != null && tabBeans.size() > 0 ? refreshTabsWhat : showErrorWhat);
                            }
                        }, 100);

                        // Sets the adapter while it is still empty; setupTabs sets it again once
                        // fragments have been added.
                        viewPager.setAdapter(tabAdapter);
                        return false;
                    }
                });

            } else {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                viewPager.setAdapter(tabAdapter);
            }
        }



        StatusBarUtil.initStatusBar(getActivity());

        StatusBarUtil.setStatusBarLightMode(getActivity(), true);

        // Tapping the error view hides it after 100 ms.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netErrorView.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies light status-bar mode each time the fragment comes back to the foreground.
        StatusBarUtil.setStatusBarLightMode(getActivity(), true);
    }

}
