/*
 * Lists locally stored videos in a pull-to-refresh recycler view, showing either collected videos
 * or browsing history depending on a flag given at creation. On every resume and refresh, the
 * items are read from HistoryActivity's static accessors and copied into the videos list that the
 * adapter renders. An edit bar offers select-all and delete. Deletion trims that list and writes
 * the remainder back through HistoryActivity.seCollect or seHis. setNoDataView must be called
 * before the view is created, and setEditMode only after it, because those paths use views and the
 * adapter without null checks.
 */
package com.video.lizhi.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.VideoHistoryAdapter2;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryVideoFragment2 extends BaseFragment implements LoadMoreHandler, PtrHandler, View.OnClickListener {
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private PtrClassicFrameLayout refreshLayout;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private VideoHistoryAdapter2 adapter;
    private EmptyLayout emptyView;
    private RelativeLayout editBar;
    /**
     * Backing list handed to the adapter at creation. It is cleared and refilled in place rather
     * than reassigned, and each refill is followed by notifyDataSetChanged.
     */
    ArrayList<VideoModel> videos = new ArrayList<>();
    private TextView selectAllButton, deleteButton;
    String tag = "HistoryVideoFragment";
    /**
     * Static, so one list is shared by every instance; it is emptied whenever a new root view is
     * built. Select-all fills a local list of the same name instead.
     */
    public static ArrayList<String> chooseIds = new ArrayList<>();
    boolean isEdit = false;
    /**
     * True for collected videos, false for browsing history; read from the isCollect argument.
     */
    private boolean collectMode;
    /**
     * Supplied by the host; made visible only when the reloaded list has items, which is the
     * opposite of the empty layout.
     */
    private View noDataView;


    /**
     * Stores the flag under the isCollect key that onCreateView reads back.
     */
    public static HistoryVideoFragment2 newInstance(boolean iSCollect) {
        HistoryVideoFragment2 fragment = new HistoryVideoFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", iSCollect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and cached, so later calls return the same widgets, adapter
        // and list instead of inflating again.
        if (rootView == null) {
            collectMode = getArguments().getBoolean("isCollect");
            rootView = inflater.inflate(R.layout.fragment_video_his, null);
            chooseIds.clear();
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            editBar = (RelativeLayout) rootView.findViewById(R.id.line);
            selectAllButton = (TextView) rootView.findViewById(R.id.all);
            deleteButton = (TextView) rootView.findViewById(R.id.detele);
            selectAllButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 8 is the value of View.GONE, so the load-more footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            // 自动加载更多
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            loadMoreContainer.loadMoreFinish(true, false);
            emptyView = new EmptyLayout(getActivity(), recyclerView);
            emptyView.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyView.showLoading();
            // Retry only switches back to the loading state; no reload is started here.
            emptyView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyView.showLoading();
                }
            });
            if (collectMode) {
                emptyView.setEmptyImage(R.drawable.no_collect);
                emptyView.setEmptyText("您还没有收藏内容");
            } else {
                emptyView.setEmptyImage(R.drawable.his_nodata);
                emptyView.setEmptyText("暂无浏览历史");
            }
            // Needs noDataView to be set already; it stays hidden until onResume finds items.
            noDataView.setVisibility(View.GONE);

            // The adapter wraps the shared videos list, which is still empty at this point;
            // onResume fills it.
            adapter = new VideoHistoryAdapter2(getActivity(), videos, isEdit, collectMode);

            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passes recyclerView as the content to test instead of the content argument the library
        // supplies.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * Reset to 1 on refresh and advanced on each load-more request.
     */
    int page = 1;

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // Both branches make the same call, so every load-more request finishes at once without
        // reading more items; only the page counter moves.
        page++;
        if (collectMode) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            loadMoreContainer.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloading is synchronous, so the refresh indicator is closed first and the list is
        // rebuilt in the same call.
        page = 1;
        if (collectMode) {
            refreshLayout.refreshComplete();
            videos.clear();
            videos.addAll(HistoryActivity.getLocalCollect());
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.refreshComplete();
            videos.clear();
            loadLocalHistory();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made to the stored lists elsewhere appear when the
        // fragment returns.
        if (collectMode) {
            videos.clear();
            videos.addAll(HistoryActivity.getLocalCollect());
            adapter.notifyDataSetChanged();
            if (videos.size() == 0) {
                emptyView.showEmpty();
                noDataView.setVisibility(View.GONE);
            } else {
                emptyView.showContent();
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            videos.clear();
            loadLocalHistory();
            adapter.notifyDataSetChanged();
            if (videos.size() == 0) {
                emptyView.showEmpty();
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                emptyView.showContent();
            }
        }
    }


    private void loadLocalHistory() {
        Calendar calendar = Calendar.getInstance();
        // Builds a day key by joining the year, the zero-based Calendar month and the day of month
        // as text, then parsing the result. Each item's getTime() is compared against this key.
        int time = Integer.parseInt("" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH));
        ArrayList<VideoModel> list = HistoryActivity.getLocalHis();
        // The first item of today is marked "-1", the first older item "-2"
        for (int i = 0; i < list.size(); i++) {
            // itemTime is read before setTime, so the second test still uses the original value
            // after index 0 is relabelled. With times today, today, older: index 0 gets -1, index
            // 1 is left alone, index 2 gets -2 and the loop stops. If index 0 is already older, it
            // gets -2 and no -1 is written.
            int itemTime = list.get(i).getTime();
            if ((i == 0) && (itemTime == time)) {
                list.get(i).setTime("-1");
            }
            if (itemTime != time) {
                list.get(i).setTime("-2");
                break;
            }
        }
        videos.addAll(list);
        Logger.d("打印长度--" + list.size());
        // The empty state is toggled here too, so a history-mode refresh also updates it.
        if (list.size() > 0) {
            emptyView.showContent();
        } else {
            emptyView.showEmpty();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                // This local list hides the static chooseIds field, which is left unchanged.
                ArrayList<String> chooseIds = new ArrayList<String>();
                for (int i = 0; i < videos.size(); i++) {
                    chooseIds.add(videos.get(i).getNews_id());
                }
                // Marks every displayed id as selected.
                adapter.setEditMode(true, chooseIds);
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                if (adapter != null) {
                    ArrayList<String> selectedIds = adapter.getSelectedIds();
                    if (videos != null && selectedIds != null && videos.size() > 0 && selectedIds.size() > 0) {
                        // Removals are made on a copy while the unchanged videos list is scanned,
                        // so the inner loop's indices stay valid. Every displayed item whose id
                        // matches a selected id is removed from the copy by object.
                        ArrayList<VideoModel> Tempvideos = new ArrayList<>();
                        Tempvideos.addAll(videos);
                        for (int i = 0; i < selectedIds.size(); i++) {
                            for (int j = 0; j < videos.size(); j++) {
                                if (TextUtils.equals(videos.get(j).getNews_id(), selectedIds.get(i))) {
                                    Tempvideos.remove(videos.get(j));
                                }
                            }
                        }
                        videos.clear();
                        videos.addAll(Tempvideos);
                        // Emptying the list switches to the empty layout; otherwise the current
                        // content stays.
                        if (videos.size() == 0) {
                            emptyView.showEmpty();
                        }
                        if (collectMode) {
                            if (videos != null && videos.size() != 0) {
                                // Collect mode stores the whole remaining list as JSON, and an
                                // empty list is stored as an empty string.
                                HistoryActivity.seCollect("" + new Gson().toJson(videos));
                            } else {
                                HistoryActivity.seCollect("");
                            }
                        } else {
                            if (videos != null && videos.size() != 0) {
                                Gson gson = new Gson();
                                // History mode rebuilds the stored list from
                                // HistoryActivity.getLocalHis() and filters it by the selected
                                // ids, rather than saving the displayed list.
                                ArrayList<VideoModel> stored = HistoryActivity.getLocalHis();
                                // Iterates backwards so that removing index i does not shift the
                                // indices still to be visited.
                                for (int i = stored.size() - 1; i >= 0; i--) {
                                    if (selectedIds.contains(stored.get(i).getNews_id())) {
                                        stored.remove(i);
                                    }
                                }
                                String json = gson.toJson(stored);
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < stored.size(); i++) {
                                    list.add(stored.get(i).getNews_id());
                                }
                                String json1 = gson.toJson(list);
                                // Passes two JSON strings: the remaining models and their ids in
                                // the same order.
                                HistoryActivity.seHis(json, json1);
                            } else {
                                HistoryActivity.seHis("", "");
                            }
                        }
                        // After a deletion, the adapter leaves edit mode and the edit bar is
                        // hidden.
                        adapter.setEditMode(false, null);
                        adapter.notifyDataSetChanged();
                        editBar.setVisibility(View.GONE);
                    } else {
                        // Shown when nothing is selected or the list is empty.
                        ToastUtil.showBottomToast("请先选择要删除的条目");
                    }
                }
                break;
        }
    }


    public void setNoDataView(View noDataView) {
        this.noDataView = noDataView;
    }


    /**
     * Uses the adapter and the edit bar, so this only works after onCreateView has run. A null id
     * list is passed, giving the adapter no preselected items.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        adapter.setEditMode(this.isEdit, null);
        if (this.isEdit) {
            editBar.setVisibility(View.VISIBLE);
        } else {
            editBar.setVisibility(View.GONE);
        }
    }
}
