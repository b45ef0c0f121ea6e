/*
 * Shows one column's TV entries as a three-column grid with pull-to-refresh and automatic
 * load-more. newInstance stores the column id and name as arguments; onCreateView reads them once,
 * and initViews wires the views and requests the first page. The first load, a retry, a refresh
 * and a load-more all call doubanlist with the shared responseCallback. lastTvId tells that
 * callback whether to replace the list or append to it. The load-more cursor is the tv_id of the
 * last item shown.
 */
package com.video.lizhi.majia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.util.JsonUtil;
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
import com.video.lizhi.adapter3.FilterTvAdapter2;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FilterTVBean;

import java.util.ArrayList;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class MaJiaListFragment extends BaseFragment implements PtrHandler, LoadMoreHandler {

    private final String tag = "MaJiaFragment";
    private View rootView;

    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private PtrClassicFrameLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private FilterTvAdapter2 adapter;
    private GridLayoutManager layoutManager;
    /**
     * Paging cursor: "0" asks for the first page and makes the callback clear tvList before adding
     * the new entries.
     */
    String lastTvId = "0";
    /**
     * The adapter is built on this same list, so changing it and calling notifyDataSetChanged
     * updates the grid.
     */
    ArrayList<FilterTVBean> tvList = new ArrayList<>();


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
        // A pull starts a refresh only when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, content);
    }

    public void initViews() {

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Horizontal drags, such as swiping between pages in a ViewPager, do not start a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);


        loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);//加载更多容器
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 8 is the value of View.GONE, so the load-more footer starts hidden.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));

        // The empty layout covers the grid, showing the loading state until the first response
        // arrives.
        emptyLayout = new EmptyLayout(getActivity(), recyclerView);
        emptyLayout.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
        emptyLayout.showLoading();
        emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                lastTvId = "0";
                API_TV.ins().doubanlist(tag, columnId, lastTvId, responseCallback);
            }
        });
        emptyLayout.setEmptyImage(R.drawable.his_nodata);
        emptyLayout.setEmptyText("暂无数据");
        adapter = new FilterTvAdapter2(getActivity(), tvList);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The slot just past the last entry, for example position 7 when 7 entries are
                // listed, spans all three columns; every entry takes one column.
                if (position == tvList.size()) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        lastTvId = "0";
        // columnId must be set before this request, which is why onCreateView reads the arguments
        // before calling initViews.
        API_TV.ins().doubanlist(tag, columnId, lastTvId, responseCallback);
        adapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The clicked position is used as an index into tvList directly.
                TVNotVideoActivity.startActivity(getActivity(),tvList.get(position).getTv_id());
            }
        });


    }
    String columnId;
    String columnName;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv_majia, null);
            // The arguments exist only when the fragment was made through newInstance.
            columnId = getArguments().getString("column_id");
            columnName = getArguments().getString("column_name");
            initViews();
        }
        return rootView;
    }
    @Override
    public void onLoadMore(LoadMoreEvent container) {
        // Needs at least one listed entry; the next page is requested after the last entry's
        // tv_id.
        lastTvId = tvList.get(tvList.size() - 1).getTv_id();
        API_TV.ins().doubanlist(tag, columnId, lastTvId, responseCallback);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout layout) {
        lastTvId = "0";
        API_TV.ins().doubanlist(tag, columnId, lastTvId, responseCallback);
    }
    JsonArrayResponseCallback responseCallback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray result, int errorNo, String msg, int requestId, boolean fromCache) {
            if (result != null && errorNo == 200) {
                // A "0" cursor means this response is a first page. For example, refreshing after
                // 40 entries replaces them with the new page instead of appending.
                if (TextUtils.equals(lastTvId, "0"))
                    tvList.clear();
                ArrayList<FilterTVBean> tvs = JsonUtil.parseList(result.toString(), FilterTVBean.class);
                tvList.addAll(tvs);
                adapter.notifyDataSetChanged();

                emptyLayout.showContent();
                // An empty page tells the container there is nothing more to load; a non-empty one
                // keeps auto load-more active.
                if (tvs.size() != 0)
                    loadMoreContainer.loadMoreFinish(false, true);
                else
                    loadMoreContainer.loadMoreFinish(false, false);
            } else if (tvList.size() == 0) {
                emptyLayout.showError();
            } else {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            // Runs on success and failure alike. A failure with nothing listed offers the retry;
            // otherwise the list stays and the next scroll to its end asks again.
            refreshLayout.refreshComplete();
            return false;
        }
    };

    /**
     * The only way shown here to supply the arguments that onCreateView reads.
     */
    public static MaJiaListFragment newInstance(String columnId,String title) {
        MaJiaListFragment fragment = new MaJiaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("column_id", columnId);
        bundle.putString("column_name", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
