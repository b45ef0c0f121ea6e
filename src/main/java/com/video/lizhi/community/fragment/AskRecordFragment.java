/*
 * Shows one tab of the user's seek-request records as a pull-to-refresh list that loads more rows
 * automatically. The tab label passed to newInstance is stored in the arguments and read once,
 * when the view is first built. Every request maps that label to a status code. requestList is the
 * only loader: initViews starts it, onLoadMore continues from the lastId cursor, and
 * onRefreshBegin clears recordList and resets lastId to "0" before calling it. recordList is
 * handed to the adapter, and each change to it is followed by notifyDataSetChanged.
 */
package com.video.lizhi.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.ForumRecordAdapter;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AskRecordFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {


    private View rootView;
    private ForumRecordAdapter adapter;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private String listId;
    /**
     * Rows from every page loaded since the last refresh, in arrival order; handed to the adapter
     * when it is created.
     */
    private ArrayList<ForumRecordListInfo> recordList = new ArrayList();
    /**
     * Paging cursor sent with each request: "0" asks for the first page, and afterwards it holds
     * the id of the last row in recordList.
     */
    private String lastId = "0";
    private PtrClassicFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so returning to this fragment reuses the same list
        // and cursor without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_forum, null);
            // getArguments() must be non-null here, so instances should come from newInstance,
            // which stores listId.
            listId = getArguments().getString("listId");
            Logger.log((Object) ("打印IDDDDDD==" + listId));
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the fragment with its tab label stored under "listId", which onCreateView reads
     * back.
     */
    public static AskRecordFragment newInstance(String listId) {
        AskRecordFragment vfm = new AskRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listId", listId);
        vfm.setArguments(bundle);
        return vfm;
    }


    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.rl_go_forum);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = rootView.findViewById(R.id.load_more);
        // 8 equals View.GONE, so the load-more footer stays hidden.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        // Starts with more pages allowed, so reaching the end of the list triggers onLoadMore.
        loadMoreContainer.loadMoreFinish(true, true);
        recyclerView = rootView.findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ForumRecordAdapter(getActivity(), recordList);
        recyclerView.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so the response always
        // has an adapter to notify.
        requestList();
        rootView.findViewById(R.id.tv_go_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event tagged with this tab label, then opens
                // ForumEarnestlyActivity.
                HashMap map = new HashMap();
                map.put("type", "求片记录_" + listId);
                UMUpLog.upLog(getActivity(), "enter_qiupian", map);
                ForumEarnestlyActivity.statrt(getActivity());
            }
        });
    }


    /**
     * 按求片状态分页加载求片记录
     */
    private void requestList() {
        // Status code sent to the server: "求片中" maps to "1", "已解决" to "2", and any other label
        // keeps "0". listId must not be null, because switching on a null String throws
        // NullPointerException.
        String statusStr = "0";
        switch (listId) {
            case "求片中":
                statusStr = "1";
                break;
            case "已解决":
                statusStr = "2";
                break;
        }
        API_SeekVideo.ins().getAskRecord("", lastId, statusStr, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int statusCode, String statusDesc, int totalSize, boolean isRefreshData) {
                // Runs first on every response, so the pull-down header closes on success and on
                // failure alike.
                refreshLayout.refreshComplete(); //刷新控件消失
                // Only a 200 status with a non-empty body is parsed, and the new rows are appended
                // after the existing ones.
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        emptyView.setVisibility(View.GONE);
                        List<ForumRecordListInfo> temp = (List<ForumRecordListInfo>) GsonUtils.jsonToList(result, ForumRecordListInfo.class);
                        recordList.addAll(temp);
                        adapter.notifyDataSetChanged();
                        // The next cursor is the last row's id. If the list is still empty after
                        // an empty page, the empty view is shown instead.
                        if (recordList.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            lastId = recordList.get(recordList.size() - 1).getId();
                        }
                        // Pages are taken as 10 rows: a shorter page, e.g. 7 rows, stops further
                        // loading, while a full page of 10 keeps it on.
                        if (temp.size() < 10) {
                            loadMoreContainer.loadMoreFinish(true, false); //数据加载完，不能继续上拉
                        } else {
                            loadMoreContainer.loadMoreFinish(true, true); //还可以继续上拉加载
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // On failure, further loading stops, and the empty view appears only if no
                    // rows were loaded before.
                    loadMoreContainer.loadMoreFinish(false, false);
                    if (recordList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

    }


    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // Continues from the current lastId, so the server returns the rows after the last one
        // shown.
        requestList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing first keeps the old rows from being merged with the fresh first page.
        recordList.clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        requestList();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        // A refresh may start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
