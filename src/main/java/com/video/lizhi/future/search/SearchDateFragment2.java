/*
 * Shows the search results for one category of a keyword, built from a VideoThmeStyleModel passed
 * in the arguments. setData fills the shared items list from that model, and onLoadMore appends
 * later pages fetched by API_Search, keeping only the group whose news_typeN matches the model. In
 * "all" mode a scroll listener drives a floating bar: it shows the first visible item's name and
 * is pushed up when the next group starts. Each load-more response also rebuilds the list header,
 * and that header's top area opens SearchItemDateActivity with the param and value from the latest
 * response.
 */
package com.video.lizhi.future.search;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.search.tab.VideoResultAdapter;
import com.video.lizhi.adapter3.ThreeSlideThemeAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SearchDateInfo;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

/**
 * Fragment whose view is built once and kept in rootView, so the fields below outlive view
 * re-creation.
 */
public class SearchDateFragment2 extends BaseFragment implements LoadMoreHandler, View.OnClickListener {
    /**
     * Request tag passed to API_Search with every load-more call.
     */
    private String tag = "SearchDateFragment";
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private AnimationDrawable loadingAnimation;
    private String keyword;//搜索的固定key
    /**
     * Replaced by the group list of each load-more response.
     */
    private ArrayList<VideoThmeStyleModel> searchList = new ArrayList<>();
    private View rootView;
    private VideoResultAdapter adapter;
    /**
     * Read from the arguments in onCreateView; its news_type picks the adapter mode and decides
     * whether paging or the floating bar is used.
     */
    private VideoThmeStyleModel styleModel = null;
    /**
     * Backing list shared with the adapter; setData replaces its contents, onLoadMore appends to
     * it, and the scroll listener reads it by position. An entry with the end flag set closes the
     * list.
     */
    private ArrayList<PichVariethBean> items = new ArrayList<>();
    /**
     * Adapter position of the first visible item as last seen by the scroll listener; also the
     * index updateTitle reads from items.
     */
    private int currentPosition = 0;
    private View suspensionBar;
    private TextView styleText;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed on each scroll state change, so it stays 0 until the first one.
     */
    private int suspensionHeight;
    private float maxScrollOffset;
    private View headerView;
    /**
     * Filter name and value taken from the latest load-more response; onClick passes them to
     * SearchItemDateActivity.
     */
    private String param;
    private String value;
    private SearchDateInfo searchDateInfo;
    private View loadingView;

    /**
     * Reset to 1 by setData and raised before each request, so the first load-more asks for page
     * 2.
     */
    int page = 1;
    /**
     * Size of items after the last response that added entries; a response that leaves the size
     * unchanged ends the list.
     */
    int lastCount = 0;

    @Override
    public void onClick(View v) {
        // Only the header's rl_top_root registers this fragment as its listener, in updateHeader.
        switch (v.getId()) {
            case R.id.rl_top_root:
                SearchItemDateActivity.startSearchItemDateActivity(getActivity(), param, value);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once; later calls return the same rootView.
        if (rootView == null) {
            // Both argument keys are written by newInstance and must be present.
            keyword = getArguments().getString("key");
            styleModel = (VideoThmeStyleModel) getArguments().getSerializable("mVideoThmeStyleModel");
            rootView = inflater.inflate(R.layout.search_date_layout, null);
            suspensionBar = rootView.findViewById(R.id.suspension_bar);
            styleText = (TextView) rootView.findViewById(R.id.tv_style);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            loadingView = rootView.findViewById(R.id.rl_loding);
            loadingAnimation = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.iv_loding)).getBackground();
            loadMoreContainer.setFooterVisibility(8);
            // With auto load-more on, the container calls onLoadMore when the list nears its end.
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));
            // The layout manager must exist before the scroll listener below, which queries it for
            // positions.
            initLayoutManager();
            // The adapter holds the same items list, so each change below only needs a notify
            // call.
            adapter = new VideoResultAdapter(getActivity(), items, styleModel.getNews_type(), keyword);
            recyclerView.setAdapter(adapter);
            // "all" mode mixes groups, so only here the floating bar is shown and kept in sync
            // with scrolling.
            if (styleModel.getNews_type().equals("all")) {
                suspensionBar.setVisibility(View.VISIBLE);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        suspensionHeight = suspensionBar.getHeight();
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Null when the next item is not laid out, which skips the push-up below.
                        View nextview = (View) layoutManager.findViewByPosition(currentPosition + 1);
                        if (currentPosition + 1 < items.size()) {
                            // The push-up applies only where the next item starts a new group (a
                            // different news_type, not "-1").
                            if (!items.get(currentPosition).getNews_type().equals(items.get(currentPosition + 1).getNews_type())
                                    && !items.get(currentPosition + 1).getNews_type().equals("-1")
                                    && nextview != null) {
                                // 下一分组的首项顶到悬浮栏时，把悬浮栏向上推
                                if (nextview.getTop() <= suspensionHeight) {
                                    // Example: bar height 60 and next item top 40 give setY(-20),
                                    // so the bar slides 20 px up, following the next group's first
                                    // item.
                                    suspensionBar.setY(-(suspensionHeight - nextview.getTop()));
                                    Logger.d("打印Y" + suspensionBar.getY());
                                    if (maxScrollOffset < -suspensionBar.getY()) {
                                        maxScrollOffset = -suspensionBar.getY();
                                    }
                                } else {
                                    // The next group is still below the bar, so the bar returns to
                                    // its resting place.
                                    suspensionBar.setY(0);
                                }
                            }
                        }
                        // When the first visible item changes, the bar is reset and its text is
                        // rewritten for the new first item.
                        if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                            currentPosition = layoutManager.findFirstVisibleItemPosition();
                            suspensionBar.setY(0);
                            updateTitle(true);
                        } else {
                            // Same first item but the bar is shifted, so the text is rewritten
                            // again for currentPosition.
                            if (suspensionBar.getY() != 0) {
                                updateTitle(false);
                            }

                        }

                    }
                });
            } else {
                suspensionBar.setVisibility(View.GONE);
            }
            // Shows the model's own list as the first page.
            setData(styleModel);
        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // "all" results are not paged: loading stops at once with no further pages.
        if (styleModel.getNews_type().equals("all")) {
            loadMoreContainer.loadMoreFinish(false, false);
            return;
        }
        page++;
        API_Search.ins().getSearchList(tag, keyword, page, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errCode, String msg, int fromCache, boolean isDuplicate) {
                // An empty response ends this load as failed and leaves items unchanged.
                if (!TextUtils.isEmpty(response)) {

                    // Kept in a field because updateHeader reads its params and tv_list.
                    searchDateInfo = GsonUtils.json2Bean(response, SearchDateInfo.class);
                    searchList = searchDateInfo.getSearch_list();
                    param = searchDateInfo.getParams().getParam();
                    value = searchDateInfo.getParams().getValue();
                    // The header shows the filtered grid when tv_list has entries, else the
                    // no-data layout.
                    updateHeader(searchDateInfo.getTv_list().size() > 0);
                    for (VideoThmeStyleModel record : searchList) {
                        // Only the group matching this fragment's news_typeN contributes to the
                        // list.
                        if (record.getNews_typeN().equals(styleModel.getNews_typeN())) {
                            if (record.getList().size() > 0) {
                                items.addAll(record.getList());
                                adapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(true, true);
                            } else {
                                // An empty matching group appends an end marker and tells the
                                // container there is no more.
                                PichVariethBean bean = new PichVariethBean();
                                bean.setEnd(true);
                                items.add(bean);
                                adapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(true, false);
                            }

                        }
                    }
                    Logger.d("打印搜索添加长度" + lastCount + "---" + items.size());
                    // Example: lastCount 20 and 10 new items give lastCount 30; a later response
                    // adding nothing leaves 30 == 30, so an end marker is appended and paging
                    // stops.
                    if (lastCount == items.size() || searchList.size() == 0) {
                        PichVariethBean bean = new PichVariethBean();
                        bean.setEnd(true);
                        items.add(bean);
                        adapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(true, false);
                    } else {
                        lastCount = items.size();
                    }

                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initLayoutManager() {
        // Vertical linear layout; the scroll listener relies on its first-visible and by-position
        // lookups.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stores the keyword and the model (which must be Serializable) under the keys onCreateView
     * reads back.
     */
    public static SearchDateFragment2 newInstance(String key, VideoThmeStyleModel mVideoThmeStyleModel) {
        SearchDateFragment2 searchDateFragment = new SearchDateFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putSerializable("mVideoThmeStyleModel", mVideoThmeStyleModel);
        searchDateFragment.setArguments(bundle);
        return searchDateFragment;
    }

    /**
     * 设置列表头部：有数据时显示筛选结果，否则显示无数据布局
     */
    private void updateHeader(boolean isShow) {
        // The header view is inflated once and reused on every update.
        if (headerView == null) {
            headerView = View.inflate(getActivity(), R.layout.search_date_listhaed_layout, null);
        }

        // Removed before being added so the list carries a single header after repeated responses.
        recyclerView.removeHeaderView();
        recyclerView.addHeaderView(headerView);
        View rl_theme_root = headerView.findViewById(R.id.list_root);
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        View rl_top_root = headerView.findViewById(R.id.rl_top_root);
        WrapRecyclerView wrl_top_list = (WrapRecyclerView) headerView.findViewById(R.id.wrl_top_list);
        View rl_notdate_root = headerView.findViewById(R.id.rl_notdate_root);

        if (isShow) {
            rl_theme_root.setVisibility(View.VISIBLE);
            rl_notdate_root.setVisibility(View.GONE);
            tv_title.setText(searchDateInfo.getParams().getValue());
            ThreeSlideThemeAdapter videoRootThreeItemAdapter = new ThreeSlideThemeAdapter(getActivity(), searchDateInfo.getTv_list(), "", "");
            // Three columns: each entry of tv_list takes one span.
            GridLayoutManager videoLayoutManager = new GridLayoutManager(getActivity(), 3);
            wrl_top_list.setLayoutManager(videoLayoutManager);
            videoLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Positions inside tv_list take one span, any later position the full three;
                    // with 4 entries, position 4 spans the whole row.
                    if (searchDateInfo.getTv_list().size() > position) {
                        return 1;
                    } else {
                        return 3;
                    }
                }
            });
            wrl_top_list.setAdapter(videoRootThreeItemAdapter);
        } else {
            rl_theme_root.setVisibility(View.GONE);
            rl_notdate_root.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so the top area always opens the filtered list screen.
        rl_top_root.setOnClickListener(this);
    }

    private void updateTitle(boolean isShow) {
        try {
            // The bounds check covers an empty list, where currentPosition 0 is not a valid index.
            if (currentPosition < items.size()) {
                // Text is the item name, a dash, then the keyword in a red span parsed by
                // Html.fromHtml; the isShow flag does not change it.
                styleText.setText(Html.fromHtml(items.get(currentPosition).getName() + "-<span style=\"color:red\">" + keyword + "</span>"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts paging: page back to 1 and items replaced by the model's list, with lastCount
     * matching it.
     */
    public void setData(VideoThmeStyleModel styleModel) {
        page = 1;
        items.clear();
        items.addAll(styleModel.getList());
        lastCount = items.size();
        loadingView.setVisibility(View.VISIBLE);
        // The loading view is shown for 500 ms, and only when it hides does the adapter redraw the
        // new list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, 500);
        updateTitle(true);
    }

    /**
     * Only stores the values; later loads and setData calls pick them up, nothing reloads here.
     */
    public void setKeywordAndStyle(String key, VideoThmeStyleModel styleModel) {
        keyword = key;
        this.styleModel = styleModel;
    }

}
