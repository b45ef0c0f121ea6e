/*
 * Builds the home screen's top tab strip and its pager. onCreateView wires the title bar, search
 * box and shortcut buttons, then requests the tab list; tabListListener parses the reply into a
 * VideoTab and passes it to initTabs. initTabs creates one child fragment per tab, chosen by tab
 * name, binds a MagicIndicator navigator to the ViewPager and tracks the selected tab in
 * currentIndex. eventListener, registered through EvtRunManager in onCreateView and removed in
 * onDestroy, handles two event ids: one recolors the current column tab, the other fades the title
 * bar by scroll distance. applyColumnBackground looks up a column's color in
 * AppHelper.dispatchInfo and paints the header views with it.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoTabFragment extends BaseFragment {
    private RelativeLayout searchLayout;
    private MagicIndicator magicIndicator;
    /**
     * Title and accent color strings; initTabs sets their defaults and event 21767 recomputes them
     * from scroll distance.
     */
    private String titleColor;
    private String accentColor;
    private ViewPager tabViewPager;
    private TabAdapter tabAdapter;
    private View rootView;
    private View statusBarSpace;
    private View topOverlay;
    private RelativeLayout contentRoot;
    private RelativeLayout filterRoot;
    private View leftView;
    /**
     * Kept in step with tabAdapter and videoTab's list, so index i in each refers to the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout historyLayout;
    private RelativeLayout downloadLayout;
    private TextView searchTitle;
    private String searchHistory;
    /**
     * Search history entries split from the stored preference; the first one seeds the search hint
     * before the tab list arrives.
     */
    private String[] searchHistoryItems = new String[0];
    private String firstSearchItem = "";
    private com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator navigator;
    private com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter navigatorAdapter;
    /**
     * Index of the selected page, set in onPageSelected and read by the tab title clicks and by
     * event 6232.
     */
    private int currentIndex = 0;
    private VideoTab videoTab;
    /**
     * Static, so every instance shares it; event 21767 sets it false once the overlay alpha passes
     * 0.8 and true otherwise.
     */
    static boolean showDarkTitle = true;
    private View loadingView, errorView;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private String logTag = "VideoFragment";
    /**
     * 栏目列表请求回调
     */
    StringResponseCallback tabListListener = new StringResponseCallback() {

        @Override
        public boolean onStringResponse(String response, int statusCode, String responseCode, int id, boolean hasMore) {
            // A reply counts as success only with a non-empty body and status 200; otherwise a
            // toast is shown and the error view becomes a retry button that repeats the request
            // with this same listener.
            if (!TextUtils.isEmpty(response) && statusCode == 200) {
                videoTab = GsonUtils.json2Bean(response, VideoTab.class);
                if (videoTab != null && videoTab.getList() != null && videoTab.getList().size() > 0) {
                    // The first tab's default search text replaces the hint taken from search
                    // history in onCreateView.
                    searchTitle.setText(videoTab.getList().get(0).getSearch_default_text());
                }
                // Loading is hidden before initTabs runs, so a null VideoTab or an empty tab list
                // leaves an empty pager instead of the spinner.
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.GONE);
                initTabs(videoTab);
                Logger.d("打印加载速度BBBB");
                // Event 2370 is sent only while the "shuayishua" preference is still false, which
                // is also its default, and the first tab is named 刷一刷.
                if (PreferenceHelper.ins().getBooleanShareData("shuayishua", false)==false){
                    if (videoTab!=null&&videoTab.getList()!=null&&videoTab.getList().size()>0&&TextUtils.equals("刷一刷",videoTab.getList().get(0).getName())){
                        EventManager.getInstance().sendEvent( 2370,0, 0,null);
                    }
                }
            } else {
                ToastUtil.showCenterToast("请检查您的网络！");
                errorView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        API_GameVideo.ins().getVideoTabList(logTag, tabListListener);
                    }
                });
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Views are created only on the first call; later calls return the cached rootView, so
            // the tab list is requested and eventListener registered only once.
            rootView = inflater.inflate(R.layout.fragment_video, null);
            contentRoot = (RelativeLayout) rootView.findViewById(R.id.rl_cl_root);
            filterRoot = (RelativeLayout) rootView.findViewById(R.id.rl_sx_root);
            leftView = rootView.findViewById(R.id.v_left);
            searchTitle = (TextView) rootView.findViewById(R.id.search_title);
            loadingView = rootView.findViewById(R.id.loding_pd);
            loadingImage = rootView.findViewById(R.id.iv_loding);
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            loadingAnimation.setExitFadeDuration(50);
            loadingAnimation.start();
            statusBarSpace = rootView.findViewById(R.id.top_wite);
            View titleBar = rootView.findViewById(R.id.v_titlebar);
            errorView = rootView.findViewById(R.id.error_bg);
            topOverlay = rootView.findViewById(R.id.top_rl);
            // The header space reserves the status bar height plus 88 dp, while the title bar
            // itself is exactly as tall as the status bar.
            statusBarSpace.getLayoutParams().height = AppHelper.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 88);
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            layoutParams.height = AppHelper.getStatusBarHeight(getActivity());
            titleBar.setLayoutParams(layoutParams);
            magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            tabViewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_rel);
            historyLayout = (RelativeLayout) rootView.findViewById(R.id.rel_history);
            historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("source", "home");
                    UMUpLog.upLog(getActivity(), "click_user_history", maps);
                    HistoryActivity.startActivity(getActivity());
                }
            });
            downloadLayout = (RelativeLayout) rootView.findViewById(R.id.rel_download);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("source", "home");
                    UMUpLog.upLog(getActivity(), "user_dowload", maps);
                    DownloadTestActivity.startActivity(getActivity());
                }
            });
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("source", "home");
                    UMUpLog.upLog(getActivity(), "search_page_start", maps);
                    Logger.d("MobclickAgent.onEvent--------search_page_start");
                    // Opens search with whatever hint text the search box shows at that moment.
                    SearchActivity.statrt(getActivity(), searchTitle.getText().toString() + "");
                }
            });
            Logger.d("打印加载速度AAA");
            API_GameVideo.ins().getVideoTabList(logTag, tabListListener);
            // Registers eventListener for the events handled below; onDestroy removes it again.
            EvtRunManager.Companion.startEvent(eventListener);
            searchHistory = PreferenceHelper.ins().getStringShareData("search_date_list", "");
            if (!TextUtils.isEmpty(searchHistory)) {
                // History is stored as one string joined with ☆; only the first entry is used, for
                // example "a☆b" shows "a".
                searchHistoryItems = searchHistory.split("☆");
                if (searchHistoryItems.length > 0) {
                    setSearchText(searchHistoryItems[0]);
                    firstSearchItem = searchHistoryItems[0];
                }
            }
            filterRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllVideoActivity.startActivity(getActivity());
                }
            });
        }
        return rootView;
    }

    /**
     * 事件监听器
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int id, int arg1, int arg2, Object obj) {
            switch (id) {
                // 切换当前栏目的背景色
                case 6232:
                    // The current tab is taken from currentIndex, which onPageSelected updates.
                    // Only TvColumnFragment tabs are recolored; the event can come before the tab list.
                    if (currentIndex < fragments.size() && fragments.get(currentIndex) instanceof TvColumnFragment) {
                        TvColumnFragment fragment = ((TvColumnFragment) tabAdapter.getItem(currentIndex));
                        // applyColumnBackground both paints the header and returns the color it
                        // used, so the header and the tab's fragment share one color.
                        fragment.applyBgColor(applyColumnBackground(videoTab.getList().get(currentIndex).getColumn_id()));
                        searchTitle.setText(videoTab.getList().get(currentIndex).getSearch_default_text());
                    }
                    break;
                // 按滑动距离调整标题栏颜色和透明度
                case 21767:
                    // Scroll events that arrive before initTabs has built the navigator are
                    // ignored.
                    if (navigator == null)
                        return;
                    // Distance is capped at 505. Example: arg1 300 gives showValue 300, 255 - 150
                    // = 105, hex "69", so titleColor is "#c0696969" and accentColor "#FF6969". At
                    // the cap, 255 - 252 = 3 is padded to "03".
                    int showValue = (arg1 > 505) ? 505 : arg1;
                    String hexString = Integer.toHexString(255 - showValue / 2);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    titleColor = "#c0" + hexString + hexString + hexString;
                    accentColor = "#FF" + hexString + hexString;
                    navigator.notifyDataSetChanged();
                    searchTitle.setTextColor(Color.parseColor(titleColor));
                    int lastAlpaTemp = showValue / 2;
                    String lastAlaphString = Integer.toHexString(lastAlpaTemp);
                    if (lastAlaphString.length() == 1) {
                        lastAlaphString = "0" + lastAlaphString;
                    }
                    topOverlay.setVisibility(View.VISIBLE);
                    // When arg2 is 100 the overlay alpha and showDarkTitle are left as they are;
                    // otherwise alpha is showValue / 505, so showDarkTitle turns false above
                    // showValue 404, for example 450 / 505 ≈ 0.89.
                    if (arg2 == 100) {
                    } else {
                        topOverlay.setAlpha((float) showValue / 505);
                        if ((float) showValue / 505 > 0.8) {
                            showDarkTitle = false;
                        } else {
                            showDarkTitle = true;
                        }
                    }
                    // Below 255 the search box keeps its translucent frame; from 255 on it
                    // switches to the white one.
                    if (showValue < 255) {
                        searchLayout.setBackgroundResource(R.drawable.shape_search_kuang_tm);
                    } else {
                        searchLayout.setBackgroundResource(R.drawable.shape_search_kuang_tm_white);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // errorView is set in onCreateView, which runs before onResume; returning to a screen
        // whose tab list failed to load retries the request automatically.
        if (errorView.getVisibility() == View.VISIBLE) {
            API_GameVideo.ins().getVideoTabList(logTag, tabListListener);
        }
    }

    /**
     * Returns the color it applied: the entry for columnId in dispatchInfo's map, else the entry
     * for key "12", else "#47555A". Any exception, such as a null dispatchInfo or map or an
     * unparsable color string, is swallowed; the method then returns whatever color held at that
     * point ("#666666" if no lookup happened), and the header views may be left unpainted.
     */
    private String applyColumnBackground(String columnId) {
        String color = "#666666";
        try {
            DisparkInfo info = AppHelper.dispatchInfo;
            HashMap<String, String> colors = info.getColumn_bg_color_list();
            color = colors.get(columnId);
            if (TextUtils.isEmpty(color)) {
                color = colors.get("12");
            }
            if (TextUtils.isEmpty(color)) {
                color = "#47555A";
            }
            contentRoot.setBackgroundColor(Color.parseColor(color));
            filterRoot.setBackgroundColor(Color.parseColor(color));
            // leftView gets a horizontal gradient from fully transparent on the left to the column
            // color on the right.
            GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#00000000"), Color.parseColor(color)});
            leftView.setBackground(mGradientDrawable);
        } catch (Exception e) {

        }
        return color;
    }

    public void setSearchText(String text) {
        // Callers may arrive before onCreateView has found searchTitle; the call is then ignored.
        if (searchTitle != null) {
            searchTitle.setText(text);
            searchTitle.clearFocus();
        }
    }

    private void initTabs(final VideoTab videoTab) {
        // The parameter shadows the field of the same name; the listeners and adapter created
        // below capture this parameter.
        if (videoTab==null ||videoTab.getList().size()==0){
            return;
        }
        Integer colors[] = new Integer[videoTab.getList().size()];
        for (int i = 0; i < videoTab.getList().size(); i++) {
            if (TextUtils.equals("刷一刷", videoTab.getList().get(i).getName())) {
                colors[i] = Color.parseColor("#ffffff");
            } else {
                colors[i] = Color.parseColor("#ffffff");
            }
        }
        titleColor = "#666666";
        accentColor = "#567CE7";
        // Stops before building any views once the activity is gone or finishing.
        if (getActivity()==null || getActivity().isFinishing()){
            return;
        }
        try {
            // Logs the initial tab as 精选 only when the first tab is not 刷一刷; later selections are
            // logged in onPageSelected under their own names.
            if (!TextUtils.equals("刷一刷", videoTab.getList().get(0).getName())) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("name", "精选");
                Logger.print("精选1", "精选");
                UMUpLog.upLog(getActivity(), "home_top_tab", maps);
            }
        } catch (Exception e) {

        }
        navigator = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator(getContext());
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String color = "#666666";
                // Position outside the tab list keeps the grey default and skips the header
                // recolor.
                if (videoTab.getList() != null && videoTab.getList().size() > position) {

                    color = applyColumnBackground(videoTab.getList().get(position).getColumn_id());
                }
                // fragments and the tab list share indices, so position picks the fragment of the
                // selected tab.
                if (fragments.get(position) instanceof TvColumnFragment) {
                    ((TvColumnFragment) tabAdapter.getItem(position)).initView(color);
                    searchTitle.setText(videoTab.getList().get(position).getSearch_default_text());
                }
                currentIndex = position;
                // Redraws the title views so they reflect the new selection.
                navigatorAdapter.notifyDataSetChanged();
                try {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("name", videoTab.getList().get(position).getName());
                    Logger.print("精选1", videoTab.getList().get(position).getName());
                    UMUpLog.upLog(getActivity(), "home_top_tab", maps);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        navigatorAdapter = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows the tab list; it is 0 when the list is empty.
                if (videoTab != null && videoTab.getList().size() > 0) {
                    return videoTab.getList().size();
                }
                return 0;
            }

            @Override
            public com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles.
                return null;
            }

            @Override
            public com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView colorTransitionPagerTitleView = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(videoTab.getList().get(index).getName());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                if (index == 0 && TextUtils.equals("刷一刷", videoTab.getList().get(index).getName())) {
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                } else {
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adjacent tabs, at most one position away, scroll with animation; farther
                        // tabs jump without it. Example: with currentIndex 0, tapping index 3
                        // calls setCurrentItem(3, false).
                        if (index - currentIndex <= 1 && currentIndex - index <= 1) {
                            tabViewPager.setCurrentItem(index);
                        } else {
                            tabViewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // Keeps the indicator in step with the pager's scrolling and page selection.
        com.aldano.library.widget.magicindicator.ViewPagerHelper.bind(magicIndicator, tabViewPager);
        for (int i = 0; i < videoTab.getList().size(); i++) {

            BaseFragment fragment;
            // Tab type is chosen by name: 刷一刷 becomes a MovieListFragment, 颜值 a NineShowFragment2
            // with column "颜值_首页", 直播 a TvLiveFragment2; any other name becomes a TvColumnFragment
            // built from its column id, name and position.
            if (TextUtils.equals("刷一刷", videoTab.getList().get(i).getName())) {
                fragment = MovieListFragment.newInstance("刷一刷", -1);
            } else if (TextUtils.equals("颜值", videoTab.getList().get(i).getName())) {
                fragment = NineShowFragment2.newInstance("颜值_首页");
            } else if (TextUtils.equals("直播", videoTab.getList().get(i).getName())) {
                fragment = TvLiveFragment2.newInstanceByName(videoTab.getList().get(i).getName());
            } else {
                fragment = TvColumnFragment.newInstance(
                        videoTab.getList().get(i).getColumn_id(),
                        videoTab.getList().get(i).getName(),
                        i);
            }
            fragments.add(fragment);

            tabAdapter.addFragment(
                    fragment,
                    videoTab.getList().get(i).getName());
            // The adapter is set again after each addition, so after the last pass the pager holds
            // every tab.
            tabViewPager.setAdapter(tabAdapter);

        }

        // Selects the first tab in both the indicator and the pager; currentIndex already starts
        // at 0 to match.
        magicIndicator.onPageSelected(0);
        tabViewPager.setCurrentItem(0);
        try {
            // After 200 ms, if the first tab is a TvColumnFragment, it gets the color under key
            // "12" from dispatchInfo, or "#666666" when dispatchInfo or its map is missing; the
            // header views are not repainted here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DisparkInfo info = AppHelper.dispatchInfo;
                    if (!(fragments.get(0) instanceof TvColumnFragment)) {
                        return;
                    }
                    if (info != null && info.getColumn_bg_color_list() != null) {
                        ((TvColumnFragment) fragments.get(0)).initView(info.getColumn_bg_color_list().get("12"));
                    } else {
                        ((TvColumnFragment) fragments.get(0)).initView("#666666");
                    }
                }
            }, 200);
        } catch (Exception e) {
        }
    }


}
