/*
 * Shows a two-column grid of hot room entries fetched page by page from API_NineShow, with
 * pull-to-refresh and automatic load-more. Every fetch goes through requestPage, which tags
 * first-page requests with a generation number so that stale replies are dropped. Accepted replies
 * go to dataListener, which fills the shared hotList and switches the EmptyLayout between loading,
 * content and empty. The page field is shared state: refresh and retry reset it to 0, load-more
 * increments it, and dataListener reads it to decide whether to replace or append.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.YanZhiListAdapter;
import com.video.lizhi.server.api.API_NineShow;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class NineShowFragment2 extends BaseFragment implements LoadMoreHandler, View.OnClickListener, PtrHandler {
    private GridLayoutManager layoutManager;
    View rootView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private WrapRecyclerView recyclerView;
    private YanZhiListAdapter adapter;
    private EmptyLayout emptyView;
    /**
     * Zero-based index of the page being requested; while it is 0 a reply replaces the list
     * instead of extending it.
     */
    private int page = 0;
    private ArrayList<NineShowBean.DataBean.HotBean> hotList = new ArrayList<>();
    private String logTag = "YanZhiListFragment";
    private String columnName;
    /**
     * Generation counter raised by each first-page request; a reply whose captured id no longer
     * matches it is ignored.
     */
    private int requestId = 0;
    /**
     * True from the start of a first-page request until its accepted reply arrives, and keeps
     * onLoadMore from advancing the page meanwhile.
     */
    private boolean firstPagePending = false;

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Tests the recycler view rather than the content view passed in, so a pull starts a
        // refresh only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, view1);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept in rootView, so recreating the view reuses it and does
        // not send a second initial request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie, null);
            // The argument is written by newInstance under the key "columnname"; the column name
            // is used here only in the item-click analytics event.
            if (getArguments() != null) {
                columnName = getArguments().getString("columnname");
            } else {
                columnName = "颜值_大ICON";
            }
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyView = new EmptyLayout(getActivity(), recyclerView);
            emptyView.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            // The loading state stays up until the first reply reaches dataListener.
            emptyView.showLoading();
            emptyView.setEmptyImage(R.drawable.no_comment);
            emptyView.setEmptyText("暂无数据");
            emptyView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    // Retry restarts from the first page, which also begins a new request
                    // generation in requestPage.
                    page = 0;
                    requestPage();
                }
            });
            layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The position just past the data, for example position 6 when hotList holds 6
                    // items, spans both columns; every data item takes one column.
                    if (hotList.size() == position) {
                        return 2;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is given the same hotList instance, so dataListener edits it in place
            // and only has to call notifyDataSetChanged.
            adapter = new YanZhiListAdapter(getActivity(), hotList);
            recyclerView.setAdapter(adapter);
            page = 0;
            requestPage();
            adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long i) {
                    HashMap<String, String> maps = new HashMap<>();
                    // Sends the tapped room's rid and the column name; position indexes hotList
                    // directly.
                    maps.put("title", hotList.get(position).getRid());
                    maps.put("type", columnName);
                    UMUpLog.upLog(getActivity(), "nineshow_liveroom", maps);
                }
            });
        }

        return rootView;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // No further pages are requested until the first page has produced items, nor while a
        // first-page request is pending.
        if (hotList.size() == 0 || firstPagePending) {
            return;
        }
        page++;
        requestPage();

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Closes the pull header at once; the list then reloads from page 0 while the old items
        // stay visible.
        refreshLayout.refreshComplete();
        page = 0;
        requestPage();
    }

    private void requestPage() {
        // Only page 0 starts a new generation; later pages reuse the current id. Example: page 0
        // is sent with id 1, page 1 with id 1, then a refresh sends page 0 with id 2; the first
        // two replies, if they arrive after that, are dropped.
        final boolean first = page == 0;
        if (first) {
            requestId++;
            firstPagePending = true;
        }
        final int id = requestId;
        API_NineShow.ins().getNsRoomHotList(logTag, page, new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray jsonArray, int i, String s, int i1, boolean b) {
                // Returning here leaves firstPagePending untouched, because the newer request now
                // owns it.
                if (id != requestId) {
                    return false;
                }
                if (first) {
                    firstPagePending = false;
                }
                return dataListener.onJsonArrayResponse(jsonArray, i, s, i1, b);
            }
        });
    }


    JsonArrayResponseCallback dataListener = new JsonArrayResponseCallback() {

        @Override
        public boolean onJsonArrayResponse(JSONArray jsonArray, int i, String s, int i1, boolean b) {
            // On a null reply or a status other than 200 the footer is told there is no more data
            // and the current list is kept.
            if (jsonArray == null || i != 200) {
                loadMoreContainer.loadMoreFinish(false, false);
            } else {
                Logger.d(jsonArray.toString());
                // Reads the current page field, so a first-page reply clears the list before its
                // items are added.
                if (page == 0) {
                    hotList.clear();
                }
                ArrayList<NineShowBean.DataBean.HotBean> dataList = GsonUtils.jsonToList(jsonArray.toString(), NineShowBean.DataBean.HotBean.class);
                // An empty page marks the end of the data; the second loadMoreFinish argument is
                // true only when items were added.
                if (dataList == null || dataList.size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    hotList.addAll(dataList);
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            }
            // Runs after success and failure alike, so a failed first load with no items shows the
            // empty view with its retry.
            if (hotList.size() != 0) {
                emptyView.showContent();
            } else {
                emptyView.showEmpty();
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    };

    /**
     * Stores the column name under the key that onCreateView reads back.
     */
    public static NineShowFragment2 newInstance(String columnName) {
        NineShowFragment2 fragment = new NineShowFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("columnname", columnName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
