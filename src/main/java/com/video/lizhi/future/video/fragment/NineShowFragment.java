/*
 * Shows a paged two-column grid of rooms from API_NineShow, with pull-to-refresh, auto load-more
 * and an empty state with retry. Every fetch goes through requestPage, which tags first-page
 * requests with a new requestId so that replies from before the latest refresh or retry are
 * dropped, and passes the remaining replies to listCallback. listCallback replaces hotBeans on
 * page one, appends on later pages, and switches between the content and empty states according to
 * the total count. Load-more is blocked while a first page is pending or while nothing is shown.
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

public class NineShowFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener, PtrHandler {


    View rootView;

    private WrapRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private EmptyLayout stateLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private YanZhiListAdapter nineShowAdapter;
    private GridLayoutManager gridLayoutManager;


    private int pageIndex = 1;
    private ArrayList<NineShowBean.DataBean.HotBean> hotBeans = new ArrayList<>();
    private String columnName;
    /**
     * Generation counter raised by each first-page request; a reply tagged with an older value is
     * ignored.
     */
    private int requestId = 0;
    /**
     * True from the moment a first-page request is sent until a reply for the current generation
     * arrives.
     */
    private boolean firstPagePending = false;

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie, null);
            if (getArguments() != null) {
                // The column name is used only for click logging, and it falls back to a fixed
                // name when there are no arguments.
                columnName = getArguments().getString("columnname");
            } else {
                columnName = "交友_大ICON";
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
            stateLayout = new EmptyLayout(getActivity(), recyclerView);
            stateLayout.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            stateLayout.showLoading();
            stateLayout.setEmptyImage(R.drawable.no_comment);
            stateLayout.setEmptyText("暂无数据");
            stateLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showLoading();
                    // Retry always restarts from page one, which also starts a new request
                    // generation.
                    pageIndex = 1;
                    requestPage();
                }
            });
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The position just past the last room is the load-more footer, which spans
                    // both columns; every room takes one column.
                    if (hotBeans.size() == position)
                        return 2;
                    else
                        return 1;
                }

            });
            recyclerView.setLayoutManager(gridLayoutManager);
            nineShowAdapter = new YanZhiListAdapter(getActivity(), hotBeans);
            recyclerView.setAdapter(nineShowAdapter);
            pageIndex = 1;
            requestPage();
            nineShowAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title", hotBeans.get(position).getRid());
                    params.put("type", columnName);
                    UMUpLog.upLog(getActivity(), "nineshow_liveroom", params);

                }
            });

        }

        return rootView;
    }


    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // Load-more is ignored until a first page has items, so the page number does not advance
        // with nothing shown, and while a first-page request is pending.
        if (0 == hotBeans.size() || firstPagePending) {
            return;
        }

        pageIndex++;

        // A later page keeps the current requestId, so a refresh that starts before its reply
        // arrives makes that reply stale.
        requestPage();

    }

    private String tag = "JiaoYouListFragment";

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The pull header is closed immediately rather than when the reply arrives.
        refreshLayout.refreshComplete();
        pageIndex = 1;

        requestPage();
    }

    private void requestPage() {
        // Only page one starts a new generation; later pages reuse the current one.
        final boolean first = pageIndex == 1;
        if (first) {
            requestId++;
            firstPagePending = true;
        }
        final int id = requestId;
        API_NineShow.ins().getNsRoomSoundList(tag, pageIndex, new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray data, int count, String msg, int tag, boolean isLiveData) {
                // A newer first-page request has started since this one, for example a refresh
                // during a load-more, so this reply belongs to the old list and is discarded.
                if (id != requestId) {
                    return false;
                }
                // The pending flag is cleared only by the first-page reply, which lets load-more
                // run again.
                if (first) {
                    firstPagePending = false;
                }
                return listCallback.onJsonArrayResponse(data, count, msg, tag, isLiveData);
            }
        });
    }

    JsonArrayResponseCallback listCallback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray data, int count, String msg, int tag, boolean isLiveData) {
            if (null != data && count == 200) {
                // pageIndex is read when the reply arrives, and stale replies were already
                // filtered out in requestPage.
                if (pageIndex == 1) {
                    hotBeans.clear();
                }
                ArrayList<NineShowBean.DataBean.HotBean> list = (ArrayList<NineShowBean.DataBean.HotBean>) GsonUtils.jsonToList(data.toString(), NineShowBean.DataBean.HotBean.class);
                // An empty or unparsable page ends load-more, and a page with items leaves it
                // enabled.
                if (list == null || list.size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);//隐藏加载更多
                } else {
                    hotBeans.addAll(list);
                    loadMoreContainer.loadMoreFinish(false, true);//隐藏加载更多
                }
            } else {
                loadMoreContainer.loadMoreFinish(false, false);//隐藏加载更多
            }
            // The empty state depends on the whole list, so a failed later page leaves the rooms
            // already shown in place.
            if (hotBeans.size() != 0)
                stateLayout.showContent();
            else
                stateLayout.showEmpty();
            nineShowAdapter.notifyDataSetChanged();
            return false;
        }
    };

    /**
     * Stores the column name that onCreateView later reads into columnName.
     */
    public static NineShowFragment newInstance(String columnname) {
        NineShowFragment fragment = new NineShowFragment();
        Bundle args = new Bundle();
        args.putString("columnname", columnname);
        fragment.setArguments(args);
        return fragment;
    }
}
