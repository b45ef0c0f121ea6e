/*
 * Shows one tab of the community seek-request list, with pull-to-refresh and automatic load-more,
 * and keeps it in step with app-wide events. The tab label from the arguments picks the status
 * filter. The static ForumActivity.FORUM_STATUS picks the sort order. Both are read afresh on
 * every request. requestList is the only loader: initViews, onLoadMore, onRefreshBegin and the
 * event listener all call it, and it pages with the lastId cursor. The listener is registered in
 * initViews after the first request and removed in onDestroy.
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
import com.aldano.library.event.bus.EventListener;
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
import com.video.lizhi.adapter2.ForumListAdapter;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {


    private View rootView;
    private ForumListAdapter adapter;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private String listId;
    /**
     * Rows accumulated since the last reset; handed to the adapter, so each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ForumRecordListInfo> recordList = new ArrayList();
    /**
     * Cursor for the next page: "0" for the first page, then the id of the last loaded row.
     */
    private String lastId = "0";
    private PtrClassicFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private View emptyView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and cached; later calls return the same view without reloading or registering
        // the listener again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_forum, null);
            listId = getArguments().getString("listId");
            Logger.d("打印IDDDDDD---" + listId);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that initViews registered, so events stop reaching
        // this fragment once it is destroyed.
        EvtRunManager.Companion.delect(eventListener);
    }


    /**
     * Stores the tab label under "listId" for onCreateView to read.
     */
    public static ForumListFragment newInstance(String listId) {
        ForumListFragment vfm = new ForumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listId", listId);
        vfm.setArguments(bundle);
        return vfm;
    }


    /**
     * Kept as a field so that the same instance is registered in initViews and removed in
     * onDestroy.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int what,
                                  int arg1, int arg2, Object obj) {
            switch (what) {
                // 列表从头重新加载
                case 10349:
                case 10351:
                    // Same reset as onRefreshBegin, but started by an event rather than by the
                    // pull-down header.
                    recordList.clear();
                    adapter.notifyDataSetChanged();
                    lastId = "0";
                    requestList();
                    break;
                // 更新单条求片的评论数
                case 10350:
                    if (adapter != null) {
                        // obj must be the request id as a String; arg1 and arg2 are passed to the
                        // adapter unchanged.
                        String srlid = (String) obj;
                        adapter.updateCommentCount(srlid, arg1, arg2);
                        Logger.d("打印获取值" + srlid);
                    }
                    break;
            }
        }
    };

    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.rl_go_forum);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = rootView.findViewById(R.id.load_more);
        // 8 equals View.GONE, which hides the load-more footer.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        loadMoreContainer.loadMoreFinish(true, true);
        recyclerView = rootView.findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ForumListAdapter(getActivity(), recordList);
        recyclerView.setAdapter(adapter);
        requestList();
        // Registered only after the adapter exists, so a reset event always has an adapter to
        // notify.
        EvtRunManager.Companion.startEvent(eventListener);
        rootView.findViewById(R.id.tv_go_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event tagged with this tab label, then opens
                // ForumEarnestlyActivity.
                HashMap map = new HashMap();
                map.put("type", "求片社区_" + listId);
                UMUpLog.upLog(getActivity(), "enter_qiupian", map);
                ForumEarnestlyActivity.statrt(getActivity());
            }
        });
    }


    /**
     * 按排序方式和求片状态分页加载社区列表
     */
    private void requestList() {
        // Sort code from the activity's current sort label: "默认排序" gives 0, "最新发布" 1, "最多评论" 2 and
        // "最新评论" 3, and any other label also sends 0. FORUM_STATUS must not be null, since
        // switching on a null String throws.
        String sortType = "0";
        switch (ForumActivity.FORUM_STATUS) {
            case "默认排序":
                sortType = "0";
                break;
            case "最新发布":
                sortType = "1";
                break;
            case "最多评论":
                sortType = "2";
                break;
            case "最新评论":
                sortType = "3";
                break;
        }

        // Status filter from the tab label: "求片中" gives 1, "已解决" gives 2, and anything else gives
        // 0.
        String statusStr = "0";
        switch (listId) {
            case "求片中":
                statusStr = "1";
                break;
            case "已解决":
                statusStr = "2";
                break;

        }


        API_SeekVideo.ins().communityIndex("", lastId, statusStr, sortType, new StringResponseCallback() {

            @Override
            public boolean onStringResponse(String result, int statusCode, String statusDesc, int totalSize, boolean isRefreshData) {
                // Runs on every response, so the refresh header always closes.
                refreshLayout.refreshComplete(); //刷新控件消失
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        emptyView.setVisibility(View.GONE);
                        List<ForumRecordListInfo> temp = (List<ForumRecordListInfo>) GsonUtils.jsonToList(result, ForumRecordListInfo.class);
                        recordList.addAll(temp);
                        adapter.notifyDataSetChanged();
                        // If the merged list is empty, this get throws and the catch block shows
                        // the empty view; otherwise it moves the cursor to the last row's id.
                        lastId = recordList.get(recordList.size() - 1).getId();
                        // A page under 10 rows, such as 4, stops further loading; a full page of
                        // 10 leaves it on.
                        if (temp.size() < 10) {
                            loadMoreContainer.loadMoreFinish(true, false); //数据加载完，不能继续上拉
                        } else {
                            loadMoreContainer.loadMoreFinish(true, true); //还可以继续上拉加载
                        }
                    } catch (Exception e) {
                        if (recordList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On failure, loading stops, and the empty view appears only when no rows were
                    // loaded earlier.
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
        requestList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Old rows are dropped and the cursor is reset, so the reply is handled as a first page.
        recordList.clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        requestList();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        // A refresh starts only when the activity reports isScollTop and the list itself is at its
        // top.
        return ForumActivity.isScollTop && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }
}
