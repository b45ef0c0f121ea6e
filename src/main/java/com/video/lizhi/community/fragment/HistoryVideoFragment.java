/*
 * Shows the user's saved or browsed video list, chosen by the isCollect argument, with
 * pull-to-refresh, paged loading and batch removal. Every load goes through API_User with the
 * shared dataCallback. That callback replaces videoList when page is 1 and appends to it
 * otherwise, then shows either the empty state or the content. onRefreshBegin, the delete
 * callbacks and clearHistory reset page to 1 before reloading, while onLoadMore increments it
 * first. Selected ids are kept in the static selectedIds list: the select-all button fills it, and
 * the delete button sends its ids joined by commas.
 */
package com.video.lizhi.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.VideoHistoryAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryVideoFragment extends BaseFragment implements LoadMoreHandler, PtrHandler, View.OnClickListener {

    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private PtrClassicFrameLayout refreshLayout;
    private View rootView;
    private LinearLayoutManager layoutManager;
    /**
     * All rows loaded since page 1 was last fetched; handed to the adapter when it is created.
     */
    ArrayList<VideoModel> videoList = new ArrayList();
    String tag = "HistorySmallVideoFragment";
    /**
     * 1-based number of the page most recently requested.
     */
    int page = 1;
    private VideoHistoryAdapter adapter;
    private EmptyLayout emptyHelper;
    private RelativeLayout lineLayout;
    private TextView allButton, deleteButton;
    private boolean isCollect;

    /**
     * Static, so it is shared by every instance of this fragment; onCreateView clears it when a
     * view is first built.
     */
    public static ArrayList<String> selectedIds = new ArrayList<>();


    /**
     * One handler serves every list request, so page must already hold the requested page number
     * when the reply arrives.
     */
    JsonArrayResponseCallback dataCallback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray result, int statusCode, String statusDesc, int totalSize, boolean isRefreshData) {
            if (result != null && statusCode == 200) {
                Logger.d(result.toString());
                // A reply for page 1 replaces the whole list, which is how refresh, delete and
                // clear show fresh data.
                if (page == 1) {
                    videoList.clear();
                }
                videoList.addAll(GsonUtils.jsonToList(result.toString(), VideoModel.class));
                // An empty page stops further loading.
                if (GsonUtils.jsonToList(result.toString(), VideoModel.class).size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    // The check counts the whole accumulated list: with 4 rows loaded in total,
                    // loading stops; with 6 or more, it stays on.
                    if (videoList.size() < 6) { //是否可以继续上啦加载
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, true);
                    }
                }
            } else {
                // On a failed reply, the rows already loaded are kept and loading stops.
                loadMoreContainer.loadMoreFinish(true, false);
            }
            // Decided after both branches, so a failed request still shows the content when rows
            // were loaded before.
            if (videoList.size() == 0) {
                emptyHelper.showEmpty();
            } else {
                emptyHelper.showContent();
            }
            adapter.notifyDataSetChanged();
            // Closes the pull-down header on every reply.
            refreshLayout.refreshComplete();
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and cached; returning to the fragment reuses the view, list and page without
        // a new request.
        if (rootView == null) {
            isCollect = this.getArguments().getBoolean("isCollect");
            rootView = inflater.inflate(R.layout.fragment_smallvideo_his, null);
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            lineLayout = (RelativeLayout) rootView.findViewById(R.id.line);
            allButton = (TextView) rootView.findViewById(R.id.all);
            deleteButton = (TextView) rootView.findViewById(R.id.detele);
            View rl = rootView.findViewById(R.id.rl_root);
            allButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            // Clears selections left over from another instance, since the list is static.
            selectedIds.clear();
            loadMoreContainer = rootView.findViewById(R.id.load_more);
            recyclerView = rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除越界滑动效果
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyHelper = new EmptyLayout(getActivity(), rl);
            emptyHelper.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyHelper.showLoading();
            // Retry requests the current page again without resetting it.
            emptyHelper.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyHelper.showLoading();
                    if (isCollect) {
                        API_User.ins().getCollectList(tag, page, 2, dataCallback);
                    } else {
                        API_User.ins().getReadList(tag, page, 2, dataCallback);
                    }
                }
            });
            // The empty image and text depend on which list this fragment shows.
            if (isCollect) {
                emptyHelper.setEmptyImage(R.drawable.no_collect);
                emptyHelper.setEmptyText("您还没有收藏内容");
            } else {
                emptyHelper.setEmptyImage(R.drawable.his_nodata);
                emptyHelper.setEmptyText("暂无浏览历史");
            }
            emptyHelper.showEmpty();
            // selectMode is false here and is passed by value, so later assignments to the field
            // do not reach this adapter.
            adapter = new VideoHistoryAdapter(getActivity(), videoList, selectMode, isCollect);
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Initial request, for page 1.
            if (isCollect) {
                API_User.ins().getCollectList(tag, page, 2, dataCallback);
            } else {
                API_User.ins().getReadList(tag, page, 2, dataCallback);
            }
        }
        return rootView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }


    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // page is advanced before the request, so dataCallback appends the reply instead of
        // replacing the list.
        page++;
        if (isCollect) {
            API_User.ins().getCollectList(tag, page, 2, dataCallback);
        } else {
            API_User.ins().getReadList(tag, page, 2, dataCallback);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 makes dataCallback replace the list with the reply.
        page = 1;
        if (isCollect) {
            API_User.ins().getCollectList(tag, page, 2, dataCallback);
        } else {
            API_User.ins().getReadList(tag, page, 2, dataCallback);
        }
    }

    /**
     * Handed to the adapter once, when it is created.
     */
    boolean selectMode = false;


    public static HistoryVideoFragment newInstance(boolean isCollect) {

        HistoryVideoFragment vfm = new HistoryVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", isCollect);
        vfm.setArguments(bundle);
        return vfm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // Adds each loaded row's news id once; ids already selected are skipped, so
                // pressing the button again adds no duplicates.
                for (int i = 0; i < videoList.size(); i++) {
                    if (!selectedIds.contains(videoList.get(i).getNews_id())) {
                        selectedIds.add(videoList.get(i).getNews_id());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With no ids the builder would stay empty, and the substring(0, -1) below would
                // throw.
                if (selectedIds.size() == 0) return;
                // Joins ids with a trailing comma, e.g. "a" and "b" give "a,b,", and the substring
                // below drops the last character to send "a,b".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    stringBuilder.append(selectedIds.get(i)).append(",");
                }
                if (isCollect) {
                    API_User.ins().delectCollectList(tag, stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1), new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject result, int nStatus, String strDescription, int totalSize, boolean isRefreshData) {
                            // Once the server replies, reloads from page 1 and drops the
                            // selections, whatever status the reply carries.
                            page = 1;
                            API_User.ins().getCollectList(tag, page, 2, dataCallback);
                            selectedIds.clear();
                            return false;
                        }
                    });
                } else {
                    API_User.ins().getDeteleHisList(tag, stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1), new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject result, int nStatus, String strDescription, int totalSize, boolean isRefreshData) {
                            page = 1;
                            API_User.ins().getReadList(tag, page, 2, dataCallback);
                            selectedIds.clear();
                            return false;
                        }
                    });
                }

                break;
        }
    }

    /**
     * Asks the server to clear the whole saved or browsed list, then reloads page 1 when the reply
     * arrives; selectedIds is left as it is.
     */
    public void clearHistory(boolean isClear) {
        if (isCollect) {
            API_User.ins().clearCollectList(tag, "2", new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject result, int nStatus, String strDescription, int totalSize, boolean isRefreshData) {
                    page = 1;
                    API_User.ins().getCollectList(tag, page, 2, dataCallback);
                    return false;
                }
            });
        } else {
            API_User.ins().clearReadList(tag, "2", new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject result, int nStatus, String strDescription, int totalSize, boolean isRefreshData) {
                    page = 1;
                    API_User.ins().getReadList(tag, page, 2, dataCallback);
                    return false;
                }
            });
        }
    }
}
