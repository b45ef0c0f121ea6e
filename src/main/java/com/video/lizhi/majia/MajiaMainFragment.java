/*
 * Fetches the video tab list once, drops tabs with a fixed set of names, and shows one
 * MaJiaListFragment per remaining tab in a ViewPager under a tab strip. onCreateView inflates and
 * caches the layout, creates the TabAdapter and sends the request. responseCallback parses the
 * body into a VideoTab, filters it and hands it to bindTabs. bindTabs builds the navigator, binds
 * it to the pager, fills the adapter and sets it on the pager. On an empty body or a code other
 * than 200, nothing is bound and the pager keeps no adapter.
 */
package com.video.lizhi.majia;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.UIUtil;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.adapter.TabAdapter;

public class MajiaMainFragment extends BaseFragment {
    private final String tag = "MajiaMainFragment";
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.activity_majia, null);
            // Sizes the title spacer to the status bar height so the tabs sit below the status
            // bar.
            rootView.findViewById(R.id.im_title).getLayoutParams().height = AppHelper.getStatusBarHeight(getActivity());
            magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);
            tabAdapter = new TabAdapter(getChildFragmentManager());
            // Sent only when the view is first built, since later calls return the cached view.
            API_GameVideo.ins().getVideoTabList(tag, responseCallback);

        }

        return rootView;
    }

    StringResponseCallback responseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int errorNo, String msg, int requestId, boolean fromCache) {
            if (!TextUtils.isEmpty(data) && errorNo == 200) {
                final VideoTab tabs = GsonUtils.json2Bean(data, VideoTab.class);
                // Each loop removes list entries whose name equals one fixed string, shrinking the
                // list that bindTabs then shows.
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("精选", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("美剧", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("韩剧", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("少儿", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("刷一刷", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("直播", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (TextUtils.equals("颜值", tabs.getList().get(i).getName()))
                        tabs.getList().remove(i);
                }

                bindTabs(tabs);
            }
            return false;
        }
    };

    /**
     * Each tab's news_type becomes its list fragment's column id, and its name becomes both the
     * fragment's title and the adapter title.
     */
    private void bindTabs(final VideoTab tabs) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles are counted from the same filtered list that fills the adapter, so each
                // title index matches its page.
                if (tabs != null && tabs.getList().size() > 0) {
                    return tabs.getList().size();
                }
                return 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleTextView = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleTextView.setText(tabs.getList().get(position).getName());
                titleTextView.setTextSize(17);
                titleTextView.setNormalColor(Color.parseColor("#666666"));
                titleTextView.setSelectedColor(Color.parseColor("#567CE7"));

                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selects the page at the same index as the tapped title.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleTextView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a line under the selected title, offset 3 dp from the bottom, with 1.5 dp
                // rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3f));
                indicator.setColors(Color.parseColor("#557CE7"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // With no tabs left, the strip is bound but no pages are added and no adapter is set.
        if (tabs == null || tabs.getList().size() == 0) {
         return;
        }

        for (int i = 0; i < tabs.getList().size(); i++) {
            MaJiaListFragment listFragment = MaJiaListFragment.newInstance(tabs.getList().get(i).getNews_type(),tabs.getList().get(i).getName());
            tabAdapter.addFragment(listFragment, tabs.getList().get(i).getName());
        }
        // Set only after every fragment has been added, so the pager sees the full page count.
        viewPager.setAdapter(tabAdapter);
    }

}
