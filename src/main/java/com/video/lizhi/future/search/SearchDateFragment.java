/*
 * Shows search results as tabs. searchVideos fetches results for a keyword from API_Search and
 * merges each category's items into a leading all tab. It marks each item's position within its
 * category, then setupTabs rebuilds a horizontal tag strip and a ViewPager with one
 * SearchDateFragment2 per tab. tabTitles and searchThemes are parallel lists, matched index for
 * index by setupTabs. The root view is inflated once and reused, so the bound fields survive view
 * re-creation. An empty or failed response shows the not-found view with the keyword in place of
 * the pager.
 */
package com.video.lizhi.future.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.search.tab.TagAdapter;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SearchDateInfo;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 主体fragment
 * <p>
 * viewpager，数据和fragment绑定
 */
public class SearchDateFragment extends BaseFragment {
    private ViewPager viewPager;
    private WrapRecyclerView tabList;
    private TextView contentTitle;
    private View rootView;
    private TabAdapter tabAdapter;
    private View emptyView;
    private String videoType = "VideoFragment";
    /**
     * Child fragments added by the last setupTabs, kept so the next rebuild can remove them from
     * the child fragment manager.
     */
    private List<Fragment> childFragments = new ArrayList<>();
    /**
     * Titles for the tag strip. Index i matches searchThemes index i, and index 0 is the synthetic
     * all tab.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<VideoThmeStyleModel> searchThemes = new ArrayList<>();
    // 搜索关键字
    private String searchKeyword;

    /**
     * Rebuilds the tabs from tabTitles and searchThemes. It returns early when the fragment is
     * detached, because getActivity would then be null for the tag adapter and layout manager.
     */
    private void setupTabs() {
        if (!isAdded()) {
            return;
        }
        // 分类标签
        tabAdapter = new TabAdapter(getChildFragmentManager());
        // Tag taps move the pager and pager swipes move the tag highlight, keeping the two in
        // step.
        TagAdapter tagAdapter = new TagAdapter(getActivity(), tabTitles, new TagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Cleared first because setupTabs runs on every search and would otherwise stack page
        // listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tagAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(manager);
        tabList.setAdapter(tagAdapter);
        // 内容区域
        // 初始化Fragment
        for (int i = 0; i < childFragments.size(); i++) {
            getChildFragmentManager().beginTransaction().remove(childFragments.get(i)).commitAllowingStateLoss();
        }
        childFragments.clear();

        for (int i = 0; i < tabTitles.size(); i++) {
            if (i >= searchThemes.size()) {
                return;
            }

            // Each tab's child is built from the current keyword and the theme at the same index.
            SearchDateFragment2 childFragment = SearchDateFragment2.newInstance(
                    searchKeyword, searchThemes.get(i));
            Logger.d(searchKeyword + "-----" + i);
            childFragments.add(childFragment);
            tabAdapter.addFragment(childFragment, tabTitles.get(i));
        }
        // A fresh adapter starts the pager at page 0, and the pager re-queries the adapter once
        // more 200 ms later.
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and kept in rootView; later calls return the same view without re-binding.
        // With a null parent, the layout's root layout params are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmen_stearch_page_hom, null);
            tabList = rootView.findViewById(R.id.wl_tab);
            emptyView = rootView.findViewById(R.id.rl_not_data);
            contentTitle = rootView.findViewById(R.id.tv_content_title);
            rootView.findViewById(R.id.tv_smear_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "搜索");
                    UMUpLog.upLog(getActivity(), "enter_qiupian", map);
                    // Opens the request screen with the current keyword, or an empty string before
                    // any search.
                    ForumEarnestlyActivity.statrt(getActivity(), TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword);
                }
            });
            viewPager = rootView.findViewById(R.id.tabs_viewpager);
            // The empty listener makes the not-found view clickable, so it consumes taps that
            // would otherwise reach views beneath it.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when detached. Otherwise it stores the keyword, which the tabs and the request
     * screen read, and asks for page 1 of results of type VideoFragment.
     */
    public void searchVideos(String keyword) {
        if (!isAdded()) {
            return;
        }
        searchKeyword = keyword;
        API_Search.ins().getSearchList(videoType, keyword, 1, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int requestCode, String message, int rid, boolean isCache) {
                // Only a non-empty response with code 200 is parsed; anything else shows the
                // not-found view.
                if (!TextUtils.isEmpty(result) && requestCode == 200) {
                    SearchDateInfo info = new Gson().fromJson(result, SearchDateInfo.class);
                    searchThemes.clear();

                    tabTitles.clear();
                    // The all tab takes index 0 in both lists. Its theme is inserted after the
                    // loop, so server categories line up from index 1 with their titles.
                    tabTitles.add("全部");
                    VideoThmeStyleModel all = new VideoThmeStyleModel();
                    all.setName("全部");
                    all.setNews_type("all");
                    ArrayList<PichVariethBean> ends = new ArrayList<>();
                    for (VideoThmeStyleModel model : info.getSearch_list()) {
                        // A server category whose name equals the all tab's title is skipped
                        // entirely, so its items never enter the merged list.
                        if (model.getName().equals("全部")) {
                            continue;
                        } else {
                            searchThemes.add(model);
                            tabTitles.add(model.getName());

                        }
                        // Each item gets its category name and a position mark in dir: 3 for a
                        // single-item category, -1 for the first of several, 1 for middle items
                        // and 0 for the last. Example: three items get -1, 1, 0; two get -1, 0;
                        // one gets 3.
                        for (int i = 0; i < model.getList().size(); i++) {
                            PichVariethBean bean = model.getList().get(i);
                            bean.setName(model.getName());
                            if (i == model.getList().size() - 1) {
                                if (model.getList().size() == 1) {
                                    bean.setDir("3");
                                } else {
                                    bean.setDir("0");
                                }
                            } else {
                                if (i == 0) {
                                    bean.setDir("-1");
                                } else {
                                    bean.setDir("1");
                                }
                            }
                            // The same bean objects go into the all list and stay in their
                            // category, so name and dir are seen through both.
                            ends.add(bean);
                            Logger.d("打印添加数据" + bean.getNews_type());
                        }
                    }
                    all.setList(ends);
                    Logger.d("AA打印添加数据" + ends.size());
                    searchThemes.add(0, all);
                    // A single title means only the all tab exists, i.e. no category came back.
                    // The lists are emptied and setupTabs still runs, which with empty lists
                    // removes the previous child fragments.
                    if (tabTitles.size() > 1) {
                        viewPager.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        viewPager.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        tabTitles.clear();
                        searchThemes.clear();
                        contentTitle.setText("抱歉 未找到“" + keyword + "”相关内容");
                    }
                    setupTabs();
                } else {
                    // Unlike the empty-result branch, setupTabs is not called here, so the
                    // previous child fragments stay attached behind the hidden pager.
                    viewPager.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    tabTitles.clear();
                    searchThemes.clear();
                    contentTitle.setText("抱歉 未找到“" + keyword + "”相关内容");
                }
                return false;
            }
        });
    }
}
