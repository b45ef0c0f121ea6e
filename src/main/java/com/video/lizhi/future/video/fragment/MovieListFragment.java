/*
 * Shows one column of short videos as a pull-to-refresh, auto-paging list whose rows share a
 * single VOD player. Each request goes through getShortMovieList with the current pageIndex and
 * loadType. jsonCallback merges the reply into the movies list the adapter received at creation,
 * so that list is changed in place rather than replaced. Playback stops when the playing row
 * scrolls out of view, when the fragment is hidden, on refresh and on destroy. An event-bus
 * listener lets an event carrying a row position start the next row by clicking its player view.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.MovieListAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MovieListFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener, PtrHandler{

    private PtrClassicFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;

    /**
     * Page to request next. First load, retry and refresh reset it to 1, and each load-more raises
     * it by one; jsonCallback compares it with the page count to decide whether more pages exist.
     */
    private int pageIndex = 1;
    private int loadType = 1;//加载类型（1刷新，0加载更多）
    /**
     * Shared by reference with MovieListAdapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ShortMovieBean.ShortMovie> movies = new ArrayList<>();
    private MovieListAdapter adapter;
    private View rootView;
    private EmptyLayout statusView;
    private String tag = "MovieListFragment";
    private LinearLayoutManager layoutManager;
    private int columnId;
    /**
     * One player instance, created with the view and handed to the adapter; this fragment stops it
     * on scroll-out, hide and refresh, and stops it fully on destroy.
     */
    private TXVodPlayer player;
    private String columnName;
    private int position = 0;

    // Message 2369 carries a position; the player of the item after it is clicked
    EventListener messageHandler = new EventListener() {
        @Override
        public void handleMessage(int msgType, int iParam1, int iParam2, Object objParam) {
            if (2369 == msgType) {
                // The last row has no follower: with 10 movies, position 9 returns here.
                if(iParam2 == (movies.size()-1)) {
                    return;
                }
                int nextPosition = iParam2 + 1;
                try {
                    // findViewByPosition gives null when the next row is not laid out, and the
                    // resulting exception is swallowed, so nothing plays in that case; the click
                    // is posted 100 ms later rather than run inside the event callback.
                    ImageView v = layoutManager.findViewByPosition(nextPosition).findViewById(R.id.player);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (v != null) {
                                v.performClick();
                            }
                        }
                    }, 100);
                } catch (Exception e) {

                }
            }
        }
    };
    /**
     * The bundle keys must match those read in onCreateView, including the spelling "clumnid".
     */
    public static MovieListFragment newInstance(String name, int id) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnname", name);
        bundle.putInt("clumnid", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per fragment instance; later calls return the cached root, so
        // setup, the first request and the event registration are not repeated.
        if (rootView == null) {
        rootView = inflater.inflate(R.layout.fragment_movie,null);
        columnName = getArguments().getString("columnname");
        columnId = getArguments().getInt("clumnid");
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.f6));
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 8 is View.GONE, which hides the load-more footer while automatic loading stays on.
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        // Wraps the recycler with loading, empty and retry states; retry reloads page 1 as a
        // refresh.
        statusView = new EmptyLayout(getActivity(), recyclerView);
        statusView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        statusView.showLoading();
        statusView.setEmptyImage(R.drawable.no_comment);
        statusView.setEmptyText("暂无数据");
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                pageIndex = 1;
                loadType = 1;
                API_TV.ins().getShortMovieList(tag, pageIndex, columnId, loadType, jsonCallback);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        player = new TXVodPlayer(getActivity());
        // Column 4 uses mode 2 in a two-column grid, column 100 uses mode 1, and every other id
        // uses mode 0; all of them pass the linear manager to the adapter, even when the grid is
        // attached.
        switch (columnId) {
            case 1:
                adapter = new MovieListAdapter(getActivity(), 0 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 2:
                adapter = new MovieListAdapter(getActivity(), 0 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 3:
                adapter = new MovieListAdapter(getActivity(), 0 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                break;
            case 4:
                adapter = new MovieListAdapter(getActivity(), 2 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case 100:
                adapter = new MovieListAdapter(getActivity(), 1 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                break;
            default:
                adapter = new MovieListAdapter(getActivity(), 0 , movies, player, columnName, layoutManager);
                recyclerView.setLayoutManager(layoutManager);
                break;
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
            @Override
            public void onScrollY(int scrollY) {
                // GridLayoutManager extends LinearLayoutManager, so this cast also holds for the
                // grid column.
                LinearLayoutManager attachedManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int fisrt = attachedManager.findFirstVisibleItemPosition();
                int lastvisible = attachedManager.findLastVisibleItemPosition();
                if(player != null) {
                    if (adapter.getPlayIndex() != -1) {
                        // A play index of -1 means nothing is playing. If the playing row lies
                        // outside the visible range (for example, index 2 while rows 5 to 9 are
                        // visible), playback stops and the index is reset.
                        if (adapter.getPlayIndex() < fisrt || adapter.getPlayIndex() > lastvisible) {
                            Logger.log((Object) "暂停");
                            if (player.isPlaying()) {
                                Logger.d("暂停11111");
                                player.setVodListener(null);
                                player.stopPlay(false);
                            }
                            if(adapter != null) {
                                adapter.resetPlayIndex();
                            }
                        }
                    }
                }
            }
        });
        // Initial load requests page 1 as a refresh, so its reply clears the list.
        pageIndex = 1;
        loadType = 1;
        API_TV.ins().getShortMovieList(tag, pageIndex, columnId, loadType, jsonCallback);
            // Registered only inside the once-only setup, so it is not added twice; onDestroy
            // removes it.
            EventManager.getInstance().addListener(2369, messageHandler);
        }
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // No paging happens until the first page has produced items, so an empty list stops
        // auto-load from asking for page 2.
        if (movies.size() == 0) return;
        pageIndex += 1;
        adapter.setPager(pageIndex);
        loadType = 0;
        API_TV.ins().getShortMovieList(tag, pageIndex, columnId, loadType, jsonCallback);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh header closes at once; the new data shows only when the reply changes the
        // list.
        refreshLayout.refreshComplete();
        pageIndex = 1;
        loadType = 1;
        if(player != null && player.isPlaying()) {
            player.stopPlay(false);
        }
        // The old play index would point into a list that is about to be replaced.
        adapter.resetPlayIndex();
        API_TV.ins().getShortMovieList(tag, pageIndex, columnId, loadType, jsonCallback);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the recycler is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports a column view event with its id and name on every resume.
        HashMap<String,String> map = new HashMap<>();
        map.put("clumnid",columnId + "");
        map.put("clumnName",columnName);
        UMUpLog.upLog(getActivity(),"load_clum_log",map);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops playback; player and adapter can still be null if this runs before
        // onCreateView.
        if (!isVisibleToUser) {
            if(player != null && player.isPlaying()) {
                player.stopPlay(false);
            }
            if(adapter != null) {
                adapter.resetPlayIndex();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventManager.getInstance().removeListener(2369, messageHandler);
        if (player != null) {
            player.setVodListener(null);
            // The VOD listener is cleared first so no playback callback arrives during shutdown;
            // true is passed here, unlike the false used for pauses.
            player.stopPlay(true);
        }
    }

    JsonResponseCallback jsonCallback =new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(final JSONObject response, int requestId, String from, int tag, boolean isCache) {
            // Only request id 200 with a body counts as success; anything else ends paging and
            // falls through to the empty check.
            if(response != null && requestId == 200) {
                Logger.d(response.toString());
                // Page 1 (first load, retry or refresh) replaces the list; later pages append to
                // it.
                if (pageIndex == 1) {
                    movies.clear();
                }
                // Walks backwards so removals do not shift indexes not yet visited. Rows with an
                // empty news id are dropped before merging; the wrappers built below set only a
                // hot bean.
                for (int i = movies.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(movies.get(i).getNews_id())) {
                        movies.remove(movies.get(i));
                    }
                }
                ShortMovieBean shortMovie = GsonUtils.json2Bean(response.toString(), ShortMovieBean.class);
                movies.addAll(shortMovie.getList());
                // Each room entry is wrapped in an otherwise empty ShortMovie and inserted at its
                // own index. Inserts run in list order, so each index counts the inserts made
                // before it.
                for (int i = 0; i < shortMovie.getRoom_list().size(); i++) {
                    ShortMovieBean.ShortMovie bean = new ShortMovieBean.ShortMovie();
                    bean.setHotBean(shortMovie.getRoom_list().get(i));
                    // The index must be below the current size: with 10 movies, index 3 goes
                    // before the old fourth row, and index 10 or higher is skipped.
                    if(movies.size() > shortMovie.getRoom_list().get(i).getIndex()) {
                        movies.add(shortMovie.getRoom_list().get(i).getIndex(),bean);
                    }
                }
                // On the last page (for example, page 3 of 3) the second flag is false; on earlier
                // pages it is true.
                if (pageIndex == shortMovie.getPageCount()) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, true);
                }
                // The content has changed, so any remembered playing row is cleared.
                adapter.resetPlayIndex();
            } else {
                loadMoreContainer.loadMoreFinish(false, false);
            }
            // Runs for both success and failure, so a failed first load shows the empty state
            // while a failed later page keeps the existing rows.
            if (movies.size() != 0) {
                statusView.showContent();
            } else {
                statusView.showEmpty();
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    };

}
