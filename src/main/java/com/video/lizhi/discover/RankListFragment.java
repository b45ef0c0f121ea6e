/*
 * Builds the ranking tabs from a tag list sent by the server. onCreateView requests the tags;
 * tagCallback parses the JSON array of string maps into parallel name and value lists, then
 * initTabs creates one RankListFragment2 per map entry. Each entry's key goes to the child
 * fragment and its value becomes the tab title. Once any fragment exists, later tag responses only
 * hide the error view. A failed or unparsable response shows the error view, and the request is
 * retried by tapping it or on every resume while it is visible. An event listener, registered in
 * onCreateView and removed in onDestroy, rebuilds the title strip on certain messages.
 */
package com.video.lizhi.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.UIUtil;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_Rank;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private MagicIndicator tabIndicator;
    private ViewPager tabPager;
    private TabAdapter tabAdapter;
    private CommonNavigator navigator;
    private View loadingView, errorView;
    private CommonNavigatorAdapter navigatorAdapter; //自定义的一个Adapter
    /**
     * Raw tag maps from the response. Titles are looked up here by tab name, so the map at index i
     * must hold the key tabNames.get(i).
     */
    private List<HashMap<String, String>> tabList;

    private String tag = "VideoFragment";
    /**
     * Child pages created by initTabs; a non-empty list means the tabs are already built.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Filled together from map entries in response order, with keys here and values in tabValues.
     * For example, [{"a":"A"},{"b":"B"}] gives names [a, b] and values [A, B].
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<String> tabValues = new ArrayList<>();

    public static RankListFragment newInstance() {
        RankListFragment fragment = new RankListFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_list_fragment, null);
            loadingView = rootView.findViewById(R.id.loding_pd);
            errorView = rootView.findViewById(R.id.error_bg);
            tabIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            tabPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            // Keeps one page on each side of the current page alive.
            tabPager.setOffscreenPageLimit(1);
            API_Rank.ins().getRunkTags(tag, tagCallback);
            EvtRunManager.Companion.startEvent(eventListener);
            Logger.d("打印DPI" + getActivity().getResources().getDisplayMetrics().densityDpi);
            // Tapping the error view repeats the tag request; a success hides it through
            // tagCallback.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    API_Rank.ins().getRunkTags(tag, tagCallback);

                }
            });

            View vTitle = rootView.findViewById(R.id.v_title);
            // The title area is as tall as the status bar plus 40dp.
            vTitle.getLayoutParams().height = AppHelper.getStatusBarHeight((Context) getActivity()) + DeviceUtil.dipToPixel(40.0f, getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible error view means the tags have not loaded, so returning to this screen retries
        // the request.
        if (errorView.getVisibility() == View.VISIBLE) {
            API_Rank.ins().getRunkTags(tag, tagCallback);
        }
        if (tabPager != null && tabAdapter != null && fragments.size() > 0) {
            int index = tabPager.getCurrentItem();
            RankListFragment2 vb = (RankListFragment2) tabAdapter.getItem(index);
        }
    }

    private void initTabs() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        navigator = new CommonNavigator(getContext());
        tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page for the jump-or-scroll choice made on title taps.
                currentPosition = position;
                // The event name carries the position and tabName carries the tab's value; an
                // index outside tabValues is swallowed by the catch.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tabName", tabValues.get(position));
                    UMUpLog.upLog(getActivity(), "click_rank_tab_" + position, map);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (tabNames != null && tabNames.size() > 0) {
                    return tabNames.size();
                }
                return 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title is the value stored under this tab's key. With one entry per map, this
                // equals tabValues.get(index).
                colorTransitionPagerTitleView.setText(tabList.get(index).get(tabNames.get(index)));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tabs more than one step away switch without animation, while neighbours
                        // scroll smoothly. For example, from tab 0, tapping tab 3 (distance 3)
                        // jumps and tapping tab 1 scrolls.
                        if (index - currentPosition > 1 || currentPosition - index > 1) {
                            tabPager.setCurrentItem(index, false);
                        } else {
                            tabPager.setCurrentItem(index);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Line indicator of exact width in #F45858, offset 3dp on the y axis, with a 1.5dp
                // corner radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#F45858"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                return indicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, tabPager);

        // If the response had no tags, the strip stays empty and the pager gets no adapter.
        if (tabNames == null || tabNames.size() == 0) {
            return;
        }
        // Each tag gets a RankListFragment2 built from its key and value and titled with the
        // value; the pager ends on the first tab.
        for (int i = 0; i < tabNames.size(); i++) {
            RankListFragment2 newFragment = RankListFragment2.newInstance(tabNames.get(i), tabValues.get(i));
            fragments.add(newFragment);
            tabAdapter.addFragment(newFragment, tabList.get(i).get(tabNames.get(i)));
            tabPager.setAdapter(tabAdapter);
            tabIndicator.onPageSelected(0);
            tabPager.setCurrentItem(0);
        }

    }

    /**
     * Starts at 0 to match the first page shown and is updated in onPageSelected.
     */
    int currentPosition = 0;
    StringResponseCallback tagCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String responseString, int errorCode, String reasonPhrase, int BizCode, boolean cache) {
            // Only a non-empty body with errorCode 200 is parsed; anything else shows a toast and
            // the error view.
            if (!TextUtils.isEmpty(responseString) && errorCode == 200) {
                // Tabs already exist, so a repeat response from a retry or resume leaves them as
                // they are.
                if (fragments.size() > 0) {
                    errorView.setVisibility(View.GONE);
                    return false;
                }
                try {
                    // TypeToken keeps the generic type List<HashMap<String, String>> so Gson can
                    // build it.
                    Type type = new TypeToken<List<HashMap<String, String>>>() {
                    }.getType();
                    List<HashMap<String, String>> tabLists = new Gson().fromJson(responseString, type);
                    tabList = tabLists;
                    // Cleared before filling so a second parse does not append to an earlier one.
                    tabValues.clear();
                    tabNames.clear();
                    for (HashMap<String, String> map : tabLists) {
                        for (Map.Entry<String, String> m : map.entrySet()) {
                            String key = m.getKey();
                            tabNames.add(key);
                            tabValues.add(m.getValue());
                        }
                    }

                    try {
                        // Logs the first tab under the same event name that onPageSelected uses
                        // for position 0.
                        if (tabValues.size() != 0) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("tabName", tabValues.get(0));
                            UMUpLog.upLog(getActivity(), "click_rank_tab_0", map);
                        }
                    } catch (Exception e) {

                    }

                    // INVISIBLE hides the loading view but keeps its space in the layout.
                    loadingView.setVisibility(View.INVISIBLE);
                    errorView.setVisibility(View.GONE);
                    initTabs();
                } catch (Exception e) {
                    // Any parse or build failure shows the error view so the user can retry.
                    errorView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showCenterToast("网络出错啦！");
                errorView.setVisibility(View.VISIBLE);
            }
            return false;
        }
    };

    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int msgId, int param, int now, Object obj) {
            switch (msgId) {
                case 21767:
                    // Nothing to rebuild until initTabs has created the navigator.
                    if (navigator == null) {
                        return;
                    }
                    int scroll = Math.min(param, 505);
                    int scrollert = scroll / 2;
                    int other = 255 - scrollert;
                    String otherHex = Integer.toHexString(other);
                    if (otherHex.length() == 1) {
                        otherHex = "0" + otherHex;
                    }
                    navigator.notifyDataSetChanged();
                    String scrollHex = Integer.toHexString(scrollert);
                    if (scrollHex.length() == 1) {
                        scrollHex = "0" + scrollHex;
                    }
                    break;
                case 21888:
                    // Rebuilds the title views once the adapter exists.
                    if (navigatorAdapter != null) {
                        navigatorAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    static boolean isFirstLoad = true;

}
