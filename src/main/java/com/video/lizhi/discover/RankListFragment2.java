/*
 * Shows a paged ranking list for one key passed in through the fragment's arguments. onCreateView
 * builds the views only once, attaches a RankAdapter over rankList and requests page 1 with a page
 * size of 20. Load-more increments page, refresh resets it to 1, and a tap on the error view
 * repeats the current page. Every request goes through the same responseCallback. It parses the
 * reply with Gson, clears the list on page 1, appends the rows and tells the load-more container
 * whether a full page arrived.
 */
package com.video.lizhi.discover;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter.RankAdapter;
import com.video.lizhi.server.api.API_Rank;
import com.video.lizhi.server.entry.RankInfo;

import java.util.ArrayList;

public class RankListFragment2 extends BaseFragment implements LoadMoreHandler, PtrHandler,View.OnClickListener {

    private View rootView;
    private RankAdapter adapter;
    private WrapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    /**
     * Passed as the first argument of every getRunkList call.
     */
    private String tag = "SearchDateFragment";
    /**
     * Passed to RankAdapter at creation; the callback clears and appends to it, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<RankInfo.Lists> rankList = new ArrayList<>();
    /**
     * One-based number of the page last requested; the callback reads it to choose between
     * replacing and appending.
     */
    int page =1;
    int startIndex =0;
    private View emptyView;
    /**
     * Read from the "key" argument and sent with every request.
     */
    private String searchKey;
    /**
     * Read from the "value" argument and handed to RankAdapter.
     */
    private String searchValue;


    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull-down only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.error_bg) {
            // Retries the current page, not page 1.
            API_Rank.ins().getRunkList(tag,searchKey,page,20,responseCallback);
        }
    }

    StringResponseCallback responseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int statusCode, String message, int errorCode, boolean canceled) {
            // Ends the refresh header first so it stops on every outcome, including errors.
            refreshLayout.refreshComplete();
            if (!TextUtils.isEmpty(response)) {
                try {
                    RankInfo rankInfo = new Gson().fromJson(response, RankInfo.class);
                    if (rankInfo == null || rankInfo.getList() == null || rankInfo.getList().size() == 0) {
                        // An empty first page shows the error view; an empty later page only ends
                        // loading, with the first argument true when 6 or fewer rows are held.
                        if (page <= 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            if (rankList.size() <= 6 ) {
                                loadMoreContainer.loadMoreFinish(true, false);
                            } else {
                                loadMoreContainer.loadMoreFinish(false, false);
                            }
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        if (page == 1) {
                            // Page 1 replaces earlier rows and later pages append. Trace: page 1
                            // returns 20 rows, giving 20 held and loadMoreFinish(true, true). Page
                            // 2 then returns 7, giving 27 held and loadMoreFinish(false, false).
                            rankList.clear();
                        }
                        rankList.addAll(rankInfo.getList());
                        if (rankInfo.getList().size() == 0 || rankInfo.getList().size() < 20){
                            if (rankList.size() <= 6) {
                                loadMoreContainer.loadMoreFinish(true, false);
                            } else {
                                loadMoreContainer.loadMoreFinish(false, false);
                            }
                        }else {
                            // The second argument is true only when a full page of 20 arrived.
                            loadMoreContainer.loadMoreFinish(true, true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Reached only if no adapter exists yet; onCreateView normally creates
                            // it first.
                            adapter = new RankAdapter(getActivity(), rankList ,searchValue );
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or binding exception shows the error view, even when earlier pages
                    // are already listed.
                    emptyView.setVisibility(View.VISIBLE);
                    loadMoreContainer.loadMoreFinish(rankList.size() <= 6, false);
                }
            }else {
                // An empty response shows the error view only on the first page; either way
                // loading ends.
                if (page <= 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (rankList.size() <= 6) {
                    loadMoreContainer.loadMoreFinish(true, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }


            // Returns false on every path.
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The built view is cached, so a later onCreateView returns it without rebuilding or
        // requesting again.
        if (rootView == null) {
            // Expects the arguments that newInstance sets; getArguments is dereferenced directly.
            searchValue = getArguments().getString("value");
            searchKey = getArguments().getString("key");

            rootView = inflater.inflate(R.layout.rank_data_layout, null);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            emptyView = rootView.findViewById(R.id.error_bg);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);

            loadingLayout = rootView.findViewById(R.id.rl_loding);
            ImageView ivLoading = (ImageView) rootView.findViewById(R.id.iv_loding);
            // The iv_loding background must be an AnimationDrawable for this cast to succeed.
            loadingAnimation = (AnimationDrawable) ivLoading.getBackground();

            // 8 is the value of View.GONE, so the footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            // Automatic load-more calls onLoadMore as the list nears its end.
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));


            refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.refresh_layout);
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            refreshLayout.setEnabled(false);
            initLayoutManager();
            // The adapter is attached before any data arrives, so the list starts empty.
            adapter = new RankAdapter(getActivity(), rankList ,searchValue );
            recyclerView.setAdapter(adapter);
            emptyView.setOnClickListener(this);
            API_Rank.ins().getRunkList(tag,searchKey,page,20,responseCallback);
        }
        return rootView;
    }

    private View loadingLayout;
    private AnimationDrawable loadingAnimation;

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // The page advances before the request, so the callback appends the results as a later
        // page.
        page++;
        API_Rank.ins().getRunkList(tag,searchKey,page,20,responseCallback);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 makes the callback clear the list before adding the fresh rows.
        page =1;
        API_Rank.ins().getRunkList(tag,searchKey,page,20,responseCallback);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * Stores key and value in the arguments bundle, which onCreateView reads back on first
     * creation.
     */
    public static RankListFragment2 newInstance(String key, String value) {
        RankListFragment2 rankListFragment2 = new RankListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("key",key);
        bundle.putString("value",value);
        rankListFragment2.setArguments(bundle);
        return rankListFragment2;
    }
}
