/*
 * Shows a filterable three-column grid of titles, with a header of filter rows and a horizontal
 * row of type tabs. On first view creation it reads the ad placement settings, plus the optional
 * SkipListBean preset and show type from the arguments, and then requests the filter definitions.
 * filterListCallback builds the tabs and filter rows, fills queryParams and asks for page one.
 * Every list request sends the shared queryParams and pageIndex, and tvListCallback merges the
 * results into tvList, inserting full-width ad placeholders. Filter changes, pull-to-refresh and
 * load-more all rewrite pageIndex, so pageCallback drops load-more replies that arrive after
 * pageIndex has moved on.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.util.JsonUtil;
import com.aldano.library.util.StatusBarUtil;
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
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.adapter3.FilterHeaderAdapter;
import com.video.lizhi.adapter3.FilterTvAdapter;
import com.video.lizhi.adapter3.HeaderTitleAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.FilterBean;
import com.video.lizhi.server.entry.FilterObjBean;
import com.video.lizhi.server.entry.FilterRootTVBean;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.UMUpLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own pull-to-refresh handler, its own load-more handler, and the click listener for
 * the back-to-top view.
 */
public class AllVideoFragment extends BaseFragment implements PtrHandler, LoadMoreHandler, View.OnClickListener {
    String tag = "AllVideoFragment";
    private PtrClassicFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private EmptyLayout stateLayout;
    private FilterTvAdapter videoAdapter;
    private HeaderTitleAdapter typeAdapter;
    private RelativeLayout backToTopLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the current filter selection as key to chosen value and is sent with every list
     * request; filterListCallback fills it and each onFilterChanged call updates it.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Number of three-item rows between inserted ad placeholders, taken from the all_tv ad config;
     * it stays 0 when no config index exists, and 0 turns insertion off.
     */
    private int adInterval = 0;
    private String isVideo;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private String adType;

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Checks the recycler view itself rather than the passed content view, so a pull only
        // starts a refresh when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_dec:
                recyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, so views, adapters and the first
        // filter request are set up once per fragment instance, not each time the view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_video, null);
            initViews();
            addScrollListener();
        }

        return rootView;
    }

    private int pageIndex = 1;
    private int showType = 0;

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // The page is advanced before the request, and the callback built for this page number
        // ignores its reply if pageIndex changes in the meantime.
        pageIndex++;
        API_GameVideo.ins().getFilterTVList(tag, queryParams, pageIndex, pageCallback(pageIndex));

    }

    private StringResponseCallback pageCallback(final int page) {
        return new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int count, String msg, int tag, boolean isLiveData) {
                // Drops a stale reply, for example page 3 arriving after a refresh reset pageIndex
                // to 1, so it is not appended to the fresh list.
                if (page != pageIndex) {
                    return false;
                }
                return tvListCallback.onStringResponse(result, count, msg, tag, isLiveData);
            }
        };
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // Resetting to page one makes tvListCallback clear tvList when the reply arrives; the
        // adapter's cached ad views are cleared as well.
        pageIndex = 1;
        API_GameVideo.ins().getFilterTVList(tag, queryParams, pageIndex, tvListCallback);
        if (videoAdapter != null) videoAdapter.clearAdViews();
    }

    private TextView filterText;

    private void updateBackToTopVisibility() {
        // Position 0 is the filter header, so the back-to-top button is hidden only while the
        // header is the first visible item.
        if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
            backToTopLayout.setVisibility(View.GONE);
        } else {
            backToTopLayout.setVisibility(View.VISIBLE);
        }
    }

    private WrapRecyclerView titleRecyclerView;

    private void initViews() {
        // Integer.parseInt throws if the configured index is not numeric; with no config entry,
        // adInterval stays 0 and no ads are inserted.
        TvADEntry.AllTvBean illegalBean = TvADEntry.loadADInfo().getAll_tv();
        if (illegalBean != null && illegalBean.getIndex() != null) {
            adInterval = Integer.parseInt(illegalBean.getIndex());
            adType = illegalBean.getAdtype();
            isVideo = illegalBean.getIsvideo();
        }
        StatusBarUtil.setStatusBarMode(getActivity(), true);
        // Arguments must have been set, as newInstance does; skipBean is null when the fragment
        // was opened without a preset filter.
        skipBean = (SkipListBean) getArguments().getSerializable("listBean");
        showType = getArguments().getInt("showtype", 0);
        filterText = rootView.findViewById(R.id.all_text);
        titleRecyclerView = rootView.findViewById(R.id.recyclerview_title);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(layoutmanager);
        // For show type 0 the title bar is resized to the status bar height plus 40dp, so its
        // content sits below the status bar.
        if (showType == 0) {
            rootView.findViewById(R.id.v_title).getLayoutParams().height = AppHelper.getStatusBarHeight((Context) getActivity()) + DeviceUtil.dipToPixel(40, getActivity());
        }

        backToTopLayout = rootView.findViewById(R.id.video_dec);
        backToTopLayout.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        loadMoreContainer = rootView.findViewById(R.id.load_more);
        recyclerView = rootView.findViewById(R.id.rv_community);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
        View header = View.inflate(getActivity(), R.layout.cell_allvideo_header, null);
        // The header has to exist before filterListCallback runs, because that callback notifies
        // filterAdapter, which initHeaderFilter creates.
        initHeaderFilter(header);
        recyclerView.addHeaderView(header);
        stateLayout = new EmptyLayout(getActivity(), recyclerView);
        stateLayout.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
        stateLayout.showLoading();
        stateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showLoading();
                // Retry starts again from the filter definitions rather than the list, because the
                // list query is built from them.
                API_GameVideo.ins().getVideoFilterList(tag, filterListCallback);
            }
        });
        stateLayout.setEmptyImage(R.drawable.his_nodata);
        stateLayout.setEmptyText("暂无影片");

        videoAdapter = new FilterTvAdapter(getActivity(), tvList, adType, isVideo);

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Adapter position 0 is the header, positions 1 to tvList.size() map to tvList[position -
        // 1], and anything after that is the footer. The header and footer span all 3 columns and
        // items span 1, except ad placeholders (show type 120), which take the full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // With 10 items, an ad placeholder at position 5 spans 3. Position 1 spans 1 even
                // when it holds a placeholder, because this check requires position > 1.
                if (position != 0 && position != tvList.size() + 1 && position > 1 && position <= tvList.size()) {
                    if (tvList.get(position - 1).getShowType() == 120) {
                        return 3;
                    }
                }
                if (position >= 1 && position <= tvList.size()) {
                    return 1;
                } else {
                    return 3;
                }
            }

        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        // Starts the loading chain: the filter definitions come first, and filterListCallback then
        // requests the first list page.
        API_GameVideo.ins().getVideoFilterList(tag, filterListCallback);
        videoAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, long id) {
                Logger.d("position==" + position);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("source", "");
                params.put("title", tvList.get(position).getTitle());
                UMUpLog.upLog(getActivity(), "allvideo_play_source", params);
                TVParticularsActivity.instens(getActivity(), tvList.get(position).getNews_id());
            }
        });
    }

    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event so the back-to-top button follows whether the header
                // is in view.
                updateBackToTopVisibility();
            }
        });
    }

    /**
     * Parses a JSON object whose values are string arrays into a map; a null or empty string
     * returns null without calling Gson.
     */
    private HashMap<String, ArrayList<String>> parseFilterMap(String str) {
        Gson gson = new Gson();
        HashMap<String, ArrayList<String>> retMap = null;
        if (!TextUtils.isEmpty(str)) {
            Type listType = new TypeToken<HashMap<String, ArrayList<String>>>() {
            }.getType();
            retMap = gson.fromJson(str, listType);
        }
        return retMap;
    }

    /**
     * 数据回调
     */
    JsonArrayResponseCallback filterListCallback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray data, int count, String msg, int requestTag, boolean isLiveData) {
            // Only a non-null array with status 200 is processed; anything else shows the empty
            // state, and no list request is made.
            if (null != data && count == 200) {
                // Previous rows are cleared first; only entries named type or base are used below,
                // and all other names are skipped.
                filterBeans.clear();
                filterObjs = JsonUtil.parseList(data.toString(), FilterObjBean.class);
                for (int i = 0; i < filterObjs.size(); i++) {
                    // The type values become the tab row stored in typeFilter, after being
                    // re-serialized with Gson and read back as strings; if several type entries
                    // arrive, the last one wins.
                    if (TextUtils.equals(filterObjs.get(i).getName(), "type")) {
                        String dd = new Gson().toJson(filterObjs.get(i).getValues());
                        JSONArray jsonrray = null;
                        ArrayList<String> updatetimearray = new ArrayList<>();
                        try {
                            jsonrray = new JSONArray(dd);
                            for (int j = 0; j < jsonrray.length(); j++) {
                                updatetimearray.add((String) jsonrray.get(j));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        FilterBean filterBean = new FilterBean();
                        filterBean.setName(filterObjs.get(i).getName());
                        filterBean.setValues(updatetimearray);
                        typeFilter = filterBean;
                    } else if (TextUtils.equals(filterObjs.get(i).getName(), "base")) {
                        String dd = new Gson().toJson(filterObjs.get(i).getValues());
                        JSONArray jsonrray = null;
                        ArrayList<String> updatetimearray = new ArrayList<>();
                        try {
                            jsonrray = new JSONArray(dd);
                            for (int j = 0; j < jsonrray.length(); j++) {
                                if (!((String) jsonrray.get(j)).contains("最近更新")) {
                                    updatetimearray.add((String) jsonrray.get(j));
                                }
                                Logger.d("dasdad----", (String) jsonrray.get(j));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FilterBean filterBean = new FilterBean();
                        Logger.d("dasdad", filterObjs.get(i).getName());
                        filterBean.setName(filterObjs.get(i).getName());
                        filterBean.setValues(updatetimearray);
                        filterBeans.add(filterBean);
                    }
                }
                //影片类型
                if (skipBean == null) {
                    // With no preset, the first tab is selected; with a preset, the tab equal to
                    // its base value is selected, and indexOf gives -1 when no tab matches.
                    typeAdapter = new HeaderTitleAdapter(getActivity(), typeFilter.getValues(), 0);
                    titleRecyclerView.setAdapter(typeAdapter);
                } else {
                    int selectIndex = typeFilter.getValues().indexOf(skipBean.getBase());
                    typeAdapter = new HeaderTitleAdapter(getActivity(), typeFilter.getValues(), selectIndex);
                    titleRecyclerView.setAdapter(typeAdapter);
                }
                // Tapping a tab marks it as selected and passes its index, together with
                // typeFilter, to filterAdapter.selectValue.
                typeAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, long id) {
                        typeAdapter.setSelectedIndex(position);
                        filterAdapter.selectValue(position, typeFilter);
                    }
                });
                // An empty filterBeans list shows the empty state, but the list request below is
                // still sent.
                if (filterBeans.size() == 0) {
                    stateLayout.showEmpty();
                }
                filterAdapter.notifyDataSetChanged();
                // A preset fills queryParams with its six values; without one, each filter row's
                // first value is used as its default.
                if (skipBean != null) {
                    queryParams.put("base", skipBean.getBase());
                    queryParams.put("type", skipBean.getType());
                    queryParams.put("area", skipBean.getArea());
                    queryParams.put("pubdate", skipBean.getPubdate());
                    queryParams.put("cat", skipBean.getCat());
                    queryParams.put("course", skipBean.getCourse());
                    // The summary lists the preset values that differ from their defaults (最热 for
                    // base, 不限 for pubdate, 全部 for the rest), each followed by ·. For example,
                    // base 最热 and type 动作 with everything else at default gives 动作·, which is
                    // trimmed to 动作. When every value is at its default, the text is 全部.
                    String filterStr = (TextUtils.equals(skipBean.getBase(), "最热") ? "" : (skipBean.getBase() + "·")) +
                            (TextUtils.equals(skipBean.getType(), "全部") ? "" : (skipBean.getType() + "·")) +
                            (TextUtils.equals(skipBean.getArea(), "全部") ? "" : (skipBean.getArea() + "·"))
                            + (TextUtils.equals(skipBean.getPubdate(), "不限") ? "" : (skipBean.getPubdate() + "·")) +
                            (TextUtils.equals(skipBean.getCat(), "全部") ? "" : (skipBean.getCat() + "·")) +
                            (TextUtils.equals(skipBean.getCourse(), "全部") ? "" : (skipBean.getCourse() + "·"));
                    if (!TextUtils.isEmpty(filterStr))
                        filterText.setText(filterStr.substring(0, filterStr.length() - 1));
                    else
                        filterText.setText("全部");
                } else {
                    for (int i = 0; i < filterBeans.size(); i++) {
                        queryParams.put(filterBeans.get(i).getName(), filterBeans.get(i).getValues().get(0));
                    }
                    filterText.setText("全部");
                }
                // Requests the current page with the filter values just set, and tvListCallback
                // fills the grid.
                API_GameVideo.ins().getFilterTVList(tag, queryParams, pageIndex, tvListCallback);
            } else {
                stateLayout.showEmpty();
            }

            return false;
        }
    };
    /**
     * Rows shown by videoAdapter, including ad placeholders; the span lookup and item clicks index
     * into this list.
     */
    ArrayList<FilterTVBean> tvList = new ArrayList<>();
    StringResponseCallback tvListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int count, String msg, int tag, boolean isLiveData) {
            if (null != result && count == 200) {

                // Page one replaces the list, and later pages are appended.
                if (pageIndex == 1) {
                    tvList.clear();
                }
                FilterRootTVBean mFilterRootTVBean = new Gson().fromJson(result, FilterRootTVBean.class);
                ArrayList<FilterTVBean> list = mFilterRootTVBean.getmFilterTVBeans();
                // Ads are inserted only for pages of more than 20 items when the interval is
                // positive, with one placeholder every adInterval rows of three. For example, 30
                // items with adInterval 2 gives 30/3/2 = 5 slots, at indexes 30, 24, 18, 12 and 6.
                if (list.size() > 3 && adInterval > 0 && list.size() > 20) {
                    int count1 = list.size() / 3 / adInterval;

                    // Inserting from the highest index down keeps each lower index pointing into
                    // the original items; inserting in ascending order would shift every later
                    // slot by one.
                    for (int i = count1; i > 0; i--) {
                        FilterTVBean filterTVBean = new FilterTVBean();
                        filterTVBean.setShowType(120);
                        list.add(adInterval * 3 * i, filterTVBean);
                    }

                }
                tvList.addAll(list);
                // A page with no titles tells the load-more container there is nothing more to
                // load; otherwise auto load-more stays enabled.
                if (mFilterRootTVBean.getmFilterTVBeans().size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, true);
                }//隐藏加载更多
                videoAdapter.notifyDataSetChanged();
                stateLayout.showContent();
            } else {
                loadMoreContainer.loadMoreFinish(false, false);//隐藏加载更多
            }

            // Runs on both success and failure so the pull-to-refresh header always closes.
            refreshLayout.refreshComplete();
            return false;
        }
    };


    /**
     * 一级筛选项
     */
    private ArrayList<FilterBean> filterBeans = new ArrayList<FilterBean>();
    /**
     * Holds the type values shown as tabs; filterListCallback replaces it.
     */
    FilterBean typeFilter = new FilterBean();
    /**
     * 二级筛选项
     */
    private WrapRecyclerView filterRecyclerView;
    private FilterHeaderAdapter filterAdapter;
    private String selectedType = "";
    private String sortOrder = "0";
    private ArrayList<FilterObjBean> filterObjs;
    /**
     * Optional preset filter read from the arguments; null when none was given.
     */
    private SkipListBean skipBean;

    /**
     * Stores the preset filter, which may be null, and the show type; initViews reads both.
     */
    public static AllVideoFragment newInstance(SkipListBean bean, int showType) {
        AllVideoFragment fragment = new AllVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("listBean", bean);
        args.putInt("showtype", showType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the filter rows inside the list header; filterAdapter shares the filterBeans list, so
     * filterListCallback only needs to notify it after refilling.
     */
    private void initHeaderFilter(View headerView) {
        filterRecyclerView = headerView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        filterRecyclerView.setLayoutManager(layoutmanager);
        filterAdapter = new FilterHeaderAdapter(getActivity(), filterBeans, skipBean, new FilterHeaderAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(String key, String value) {
                // Each change writes its key into queryParams, and page one is then reloaded with
                // all current values.
                queryParams.put(key, value);
                // Changing the type resets cat to 全部 and reloads the cat row's options from the
                // cat entry, whose values form a map from each type to its categories.
                if (TextUtils.equals(key, "type")) {
                    selectedType = value;
                    queryParams.put("cat", "全部");
                    int position = -1;
                    for (int i = 0; i < filterObjs.size(); i++) {

                        if (TextUtils.equals(filterObjs.get(i).getName(), "cat")) {
                            // "cat" values are keyed by the selected type
                            String jsonObject = new Gson().toJson(filterObjs.get(i).getValues());
                            HashMap<String, ArrayList<String>> map = parseFilterMap(jsonObject);

                            for (int j = 0; j < filterBeans.size(); j++) {
                                if (TextUtils.equals(filterBeans.get(j).getName(), "cat")) {
                                    filterBeans.get(j).setValues(map.get(value));
                                    position = j;
                                }

                            }
                        }
                    }
                    // Only the cat row is redrawn, and only when a row with that name was found.
                    if (position != -1) {
                        filterAdapter.notifyItemChanged(position);
                    }
                }
                // The summary lists, in row order, each query value that differs from its row's
                // first (default) value, each followed by ·; for example, 动作 and 美国 give 动作·美国
                // after the trailing · is trimmed.
                StringBuilder filterText1 = new StringBuilder();
                for (int i = 0; i < filterBeans.size(); i++) {
                    for (Map.Entry<String, String> stringStringEntry : queryParams.entrySet()) {
                        if (TextUtils.equals(filterBeans.get(i).getName(), stringStringEntry.getKey()) && !TextUtils.equals(filterBeans.get(i).getValues().get(0), stringStringEntry.getValue())) {
                            filterText1.append(stringStringEntry.getValue());
                            filterText1.append("·");
                        }
                    }
                }
                if (!TextUtils.isEmpty(filterText1.toString()))
                    filterText.setText(filterText1.toString().substring(0, filterText1.toString().length() - 1));
                else
                    filterText.setText("全部");
                // Resetting to page one makes tvListCallback replace the grid, and any load-more
                // reply still in flight is then ignored by pageCallback.
                sortOrder = "0";
                pageIndex = 1;
                API_GameVideo.ins().getFilterTVList(tag, queryParams, pageIndex, tvListCallback);
            }
        });
        filterRecyclerView.setAdapter(filterAdapter);
    }

}
