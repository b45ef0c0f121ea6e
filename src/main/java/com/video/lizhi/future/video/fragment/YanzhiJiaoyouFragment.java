/*
 * Builds a two-tab screen: a MagicIndicator strip of titles sits above a ViewPager whose pages are
 * two child fragments. onCreateView inflates the layout once and caches it in rootView. initTabs
 * then wires a CommonNavigator adapter that draws titles from tabTitles and a TabAdapter that
 * supplies the pages. ViewPagerHelper links the two, so the strip follows swipes and title clicks
 * move the pager. Titles and pages are matched only by index, so tabTitles and the fragments added
 * to tabAdapter must keep the same order and count.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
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
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class YanzhiJiaoyouFragment extends BaseFragment {
    private String TAG = "YanzhiJiaoyouFragment";
    /**
     * Cached root view. Once it is non-null, the views and tabs are already built, so later calls
     * to onCreateView return it as is instead of building a second pager and set of pages.
     */
    private View rootView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter indicatorAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Title text per tab; its length is the indicator's tab count, so it must match the number of
     * pages added to tabAdapter.
     */
    String[] tabTitles = {"颜值", "交友"};


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_yanzhijiaoyou, null);
            // Sizes a spacer view to the status bar height so the tab strip starts below the
            // status bar.
            rootView.findViewById(R.id.height).getLayoutParams().height = AppHelper.getStatusBarHeight(getActivity());
            magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            // Pages belong to this fragment's child FragmentManager, so their lifecycle follows
            // this fragment rather than the activity.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            initTabs();
        }
        return rootView;
    }

    private void initTabs() {
        navigator = new CommonNavigator(getContext());
        // These callbacks are empty; page changes reach the indicator through ViewPagerHelper.bind
        // at the end of this method, not through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles are gray; the selected title uses the same blue as the
                // indicator line.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#557CE7"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is both the title's tab position and the page position in
                        // tabAdapter, so a click jumps to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                indicator.setColors(Color.parseColor("#557CE7"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                return indicator;
            }
        };
        navigator.setAdapter(indicatorAdapter);
        // The order of pages here defines the tab order: the first page goes with tabTitles[0] and
        // the second with tabTitles[1].
        NineShowFragment2 nineShowFragment2 = NineShowFragment2.newInstance("颜值");
        NineShowFragment nineShowFragment = NineShowFragment.newInstance("交友");
        fragments.add(nineShowFragment2);
        fragments.add(nineShowFragment);
        tabAdapter.addFragment(nineShowFragment2,"颜值");
        tabAdapter.addFragment(nineShowFragment,"交友");
        // Both adapters are in place before setNavigator and bind, so the indicator has its tab
        // count and page count when it is attached and linked to the pager.
        viewPager.setAdapter(tabAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
