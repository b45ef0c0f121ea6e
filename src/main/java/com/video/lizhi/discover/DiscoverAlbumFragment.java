/*
 * Shows a paged list of albums with pull-to-refresh. onCreateView builds the views once and
 * requests page 1. After that, onLoadMore fetches later pages and onRefreshBegin goes back to page
 * 1. Every request goes through callbackFor, which drops a response whose page no longer matches
 * pageIndex and passes the rest to albumListCallback. That callback clears the list on page 1,
 * appends the parsed items, tells the load-more container whether more pages exist, and switches
 * the status view between content and empty. Tapping a row opens one of two album screens, chosen
 * by the item's is_new flag, and logs a click event.
 */
package com.video.lizhi.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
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
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter.AlbumAdapter;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题列表
 */

public class DiscoverAlbumFragment extends BaseFragment implements PtrHandler, LoadMoreHandler {

    private String tag = "DiscoverFragment";
    private View rootView;
    private WrapRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;

    private AlbumAdapter albumAdapter;
    /**
     * Items shown by albumAdapter, which receives this list when it is built; the response
     * callback clears and appends to it, then notifies the adapter.
     */
    private ArrayList<AlbumListEntry.DataBean> albumList = new ArrayList<>();
    private EmptyLayout statusView;
    /**
     * 1-based page of the latest request. Refresh and retry reset it to 1; load-more and the
     * short-page fetch raise it; callbackFor compares against it to discard late responses.
     */
    private int pageIndex = 1;

    public static DiscoverAlbumFragment newInstance() {
        DiscoverAlbumFragment fragment = new DiscoverAlbumFragment();
        return fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when recyclerView itself can be pulled down, checked on
        // recyclerView rather than on the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are built and the first page is requested once per instance. Later calls return
        // the cached rootView, so the list and paging state are kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album, null);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);

            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 添加加载更多
            loadMoreContainer.setFooterVisibility(View.GONE);
            // With auto load-more on, the container calls onLoadMore itself; the footer starts
            // hidden.
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // EmptyLayout wraps recyclerView to switch between loading, empty and content states
            // and to offer a retry click.
            statusView = new EmptyLayout(getActivity(), recyclerView);
            statusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            statusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statusView.showLoading();
                    // Retry restarts at page 1, so its response replaces the list instead of
                    // appending to it.
                    pageIndex = 1;
                    API_Album.ins().getAlbumList(tag,pageIndex ,callbackFor(pageIndex));
                }
            });
            statusView.setEmptyImage(R.drawable.his_nodata);
            statusView.setEmptyText("暂无专题");

            albumAdapter = new AlbumAdapter(getActivity(), albumList);
            recyclerView.setAdapter(albumAdapter);
            albumAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("speccial_id", albumList.get(position).getId());
                    map.put("title", albumList.get(position).getTitle());

                    map.put("column_name", "发现");
                    map.put("column_name_id", "发现_" + albumList.get(position).getId());
                    map.put("column_name_title", "发现_" + albumList.get(position).getTitle());
                    // is_new equal to 1 opens AllBumNewActivity; any other value opens
                    // AlbumDetailActivity. The same branch records 新版 or 老版 in the log map.
                    if (albumList.get(position).getIs_new() == 1) {
                        map.put("is_new", "新版");
                        AllBumNewActivity.startActivity(getActivity(), albumList.get(position).getId());
                    } else {
                        AlbumDetailActivity.startActivity(getActivity(), albumList.get(position).getId());
                        map.put("is_new", "老版");
                    }

                    UMUpLog.upLog(getActivity(), "click_album_list_item", map);
                }
            });

            // Initial load of page 1; its response clears the list and resets load-more.
            API_Album.ins().getAlbumList(tag,pageIndex ,callbackFor(pageIndex));

            View vTitle = rootView.findViewById(R.id.v_title);
            // The title area is as tall as the status bar plus 40dp.
            vTitle.getLayoutParams().height = AppHelper.getStatusBarHeight((Context) getActivity()) + DeviceUtil.dipToPixel(40.0f, getActivity());

        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreEvent container) {
        // pageIndex is raised before the request so callbackFor captures the new page, and any
        // response for an older page is then ignored.
        pageIndex++ ;
        API_Album.ins().getAlbumList(tag,pageIndex ,callbackFor(pageIndex));
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 makes the callback clear the list, and it turns any later page still in
        // flight into a stale response.
        pageIndex = 1 ;
        API_Album.ins().getAlbumList(tag,pageIndex ,callbackFor(pageIndex));
    }

    /**
     * Captures the requested page. For example, load-more asks for page 3, then a pull-down sets
     * pageIndex to 1; page 3's late reply sees 3 != 1 and is dropped without touching the list.
     */
    private StringResponseCallback callbackFor(final int page) {
        return new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String responseString, int errorCode, String reasonPhrase, int BizCode, boolean cache) {
                if (page != pageIndex) {
                    return false;
                }
                return albumListCallback.onStringResponse(responseString, errorCode, reasonPhrase, BizCode, cache);
            }
        };
    }

    /**
     * Reached only through callbackFor, so pageIndex here is always the page this response belongs
     * to.
     */
    StringResponseCallback albumListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String responseString, int errorCode, String reasonPhrase, int BizCode, boolean cache) {
            if (!TextUtils.isEmpty(responseString)) {
                AlbumListEntry albumListEntry = GsonUtils.json2Bean(responseString, AlbumListEntry.class);
                // Page 1 replaces the list: old items are cleared and the load-more container is
                // reset before appending.
                if (pageIndex == 1) {
                    albumList.clear();
                    loadMoreContainer.resetLoadMore();
                }
                // A response that parses to null or has no data adds nothing, but the adapter is
                // still notified.
                if (albumListEntry!=null&&albumListEntry.getData()!=null)
                    albumList.addAll(albumListEntry.getData());
                albumAdapter.notifyDataSetChanged();

                // If the entry is null, getPageCount throws, and the catch ends load-more as if no
                // pages were left.
                try {
                    // Paging ends when the current page reaches the server's page count.
                    if (pageIndex >= albumListEntry.getPageCount()) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(true, true);
                        // A page that is not the last and holds fewer than 6 items triggers the
                        // next request at once, without waiting for a scroll. For example, with
                        // pageCount 3, page 1 returning 4 items keeps load-more on and requests
                        // page 2 immediately.
                        if (albumListEntry.getData().size() < 6) {
                            pageIndex++;
                            API_Album.ins().getAlbumList(tag,pageIndex ,callbackFor(pageIndex));
                        }
                    }
                } catch (Exception e) {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            } else {
                // An empty body ends paging; items already in albumList stay.
                loadMoreContainer.loadMoreFinish(false, false);
            }

            // The state is chosen from the whole accumulated list, so an empty later page still
            // shows content.
            if (albumList.size() != 0) {
                statusView.showContent();
            } else {
                statusView.showEmpty();
            }
            // Ends the refresh animation for every handled response, including load-more ones.
            refreshLayout.refreshComplete();
            return false;
        }
    };

}
