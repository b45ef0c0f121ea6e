/*
 * Shows one TV column as a pull-to-refresh, load-more grid. The header holds a looping banner
 * pager and a horizontal tab strip. Loading runs as a chain: initView requests the column's
 * sections, and tvListCallback posts the JSON to the handler as MSG_LOAD_DATA. That step parses
 * sections and tabs and hands the sections to ADColumnUtils, whose result reaches
 * onThemeDataLoaded. onThemeDataLoaded requests page 1 of items; refreshCallback builds the
 * style-specific adapter, inserts ad placeholders and span rules, then posts MSG_REFRESH_DONE to
 * set up the banner. Banner auto-scroll is a self-rescheduling handler message gated by
 * userVisible, isResumed() and autoScrollEnabled. initView must run after onCreateView, because it
 * needs rootView.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.BannerAdapter;
import com.video.lizhi.adapter3.ColumnTabAdapter;
import com.video.lizhi.adapter3.ThreeSlideThemeAdapter;
import com.video.lizhi.adapter3.VideoThmeStyleAdapter2;
import com.video.lizhi.adapter3.VideoThmeStyleAdapter3;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.server.entry.ColumnTabListModle;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TVThmeListBean;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBannerUtils;
import com.video.lizhi.utils.ad.ADColumnUtils;
import com.video.lizhi.utils.views.DotManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TV栏目列表页
 */
@SuppressLint("ValidFragment")
public class TvColumnFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    private final String TAG = "TVFragment";
    private String columnId;
    private String columnName;
    /**
     * Page counter shared by load-more and refreshCallback; the value 1 makes refreshCallback
     * clear the items and rebuild the adapter instead of appending.
     */
    private int pageIndex = 1;
    private View headerRoot;
    /**
     * Mirrors setUserVisibleHint; gates auto-scroll ticks, the 2355 event and banner ad impression
     * logging.
     */
    private boolean userVisible;
    /**
     * Section rows shown above the items; the span lookups read its live size to turn grid
     * positions into themeList indexes.
     */
    private ArrayList<TVSectionList> sectionList = new ArrayList<>();
    /**
     * Set by updateSectionFlag and handed to the item adapters when page 1 builds them; false only
     * for the "精选" column.
     */
    private boolean showSectionTitle;
    private View rootView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private PtrClassicFrameLayout refreshLayout;
    private EmptyLayout stateView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as a ThreeSlideThemeAdapter in initView and is replaced on each page-1 response by
     * VideoThmeStyleAdapter2 or VideoThmeStyleAdapter3, depending on the response style.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Item list handed to every adapter; page 1 clears it, later pages append, and entries with
     * showType 120 are ad placeholders.
     */
    private ArrayList<VideoThmeStyleModel> themeList = new ArrayList<>();
    private boolean isLoading = false;


    /**
     * Handler message codes: auto-scroll tick, the two loop jumps at the banner ends, parsing the
     * section response, and finishing the first page.
     */
    private final int MSG_AUTO_SCROLL = 401;
    private final int MSG_SCROLL_TO_FIRST = -401;
    private final int MSG_SCROLL_TO_LAST = -402;
    private final int MSG_LOAD_DATA = 402;
    private final int MSG_REFRESH_DONE = 405;
    private WrapRecyclerView recyclerView;

    /**
     * Banner list from the section response; MSG_REFRESH_DONE passes it to loadBanner and
     * MSG_SCROLL_TO_LAST uses its size.
     */
    private ArrayList<BannerList> banners;
    private int currentIndex;
    private TextView titleView;
    private LinearLayout topBg;
    private View loadingView;
    private DotManager dotManager;
    private ViewPager bannerPager;
    private BannerAdapter bannerAdapter;
    /**
     * Hex color string that Color.parseColor reads; it is applied to the refresh layout, header
     * and dot bar.
     */
    private String bgColor = "#ffffff";
    private ArrayList<ColumnTabListModle> columnTabList = new ArrayList<>();
    private AnimationDrawable loadingAnimation;
    /**
     * Milliseconds between banner pages, also the wait after any manual page change.
     */
    private final int AUTO_SCROLL_DELAY = 5000;
    /**
     * When false, a pending MSG_AUTO_SCROLL tick cancels itself instead of rescheduling.
     */
    private boolean autoScrollEnabled = false;
    private RelativeLayout headerShadow;
    private RelativeLayout tabHeader;
    private WrapRecyclerView tabRecycler;
    private ColumnTabAdapter tabAdapter;
    /**
     * Ad placeholder spacing from TvADEntry; while it stays 0, refreshCallback inserts no
     * placeholders.
     */
    private int recommendIndex = 0;
    /**
     * Kept so setupBanner can detach the previous listener before attaching a new one after a
     * refresh.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;

    /**
     * The position argument is not stored; the column id and name come from the arguments Bundle
     * set in newInstance.
     */
    @SuppressLint("ValidFragment")
    public TvColumnFragment(int position) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Asks the default handler about the list itself rather than the passed content view, so
        // the pull starts only when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the arguments are read only once; later calls return the cached
        // rootView.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv, null);
            //初始化栏目对应的id和名
            columnId = getArguments().getString("column_id");
            // getArguments() returns null unless newInstance (or another caller) set arguments, so
            // this line needs them present.
            columnName = getArguments().getString("column_name");
            //加载loading
            loadingAnimation = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.iv_loding)).getBackground();
            loadingAnimation.setExitFadeDuration(50);
            loadingAnimation.start();
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every delayed message so no pending scroll or load step touches views after
        // destruction, and removes the 2355 listener that initView registers.
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.removeMessages(MSG_SCROLL_TO_FIRST);
        handler.removeMessages(MSG_SCROLL_TO_LAST);
        handler.removeMessages(MSG_LOAD_DATA);
        handler.removeMessages(MSG_REFRESH_DONE);
        EventManager.getInstance().removeListener(2355, eventListener);
    }

    @Override
    public void onLoadMore(LoadMoreEvent loader) {
        // Paging is only attempted once at least one item exists; with none, load-more is closed.
        if (themeList != null && themeList.size() > 0) {
            // The counter goes up before the request, so refreshCallback sees a value above 1 and
            // appends.
            pageIndex++;
            // Each branch sends the same next-page request with columnId parsed as an int.
            if (!TextUtils.isEmpty(themeList.get(themeList.size() - 1).getNews_id())) {
                API_TV.ins().getListbyColumnt("TAG", Integer.parseInt(columnId), pageIndex, refreshCallback);
            } else {
                try {
                    API_TV.ins().getListbyColumnt("TAG", Integer.parseInt(columnId), pageIndex, refreshCallback);
                } catch (Exception e) {
                    API_TV.ins().getListbyColumnt("TAG", Integer.parseInt(columnId), pageIndex, refreshCallback);
                }
            }
            // Broadcasts the new page number under event 348262.
            EventManager.getInstance().sendMessage(348262, pageIndex, 0, null);
        } else {
            loadMoreContainer.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(MSG_AUTO_SCROLL);
        Logger.logArgs("devuser", new Object[]{"--------pause-------------" + columnName + "_" + userVisible + "_" + isResumed()});

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Back to page 1 so refreshCallback clears the items and rebuilds the adapter.
        pageIndex = 1;
        // 刷新时，停止自动滑动
        handler.removeMessages(MSG_AUTO_SCROLL);
        // Notifies other listeners under event 21768, then restarts the whole chain from the
        // section request rather than only the item list.
        EventManager.getInstance().sendMessage(21768, 0, 0, null);
        API_TV.ins().getItemTVList("TAG", Integer.parseInt(columnId), tvListCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logArgs("devuser", new Object[]{"--------resume-------------" + columnName + "_" + userVisible + "_" + isResumed()});

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible enables auto-scroll and schedules the first tick after five seconds;
        // hiding disables it and cancels the pending tick.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            autoScrollEnabled = true;
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        } else {
            autoScrollEnabled = false;
            stopAutoScroll();
        }
        // The tab analytics event is sent on every visibility change, hidden as well as visible.
        HashMap<String, String> map = new HashMap<>();
        map.put("tab_name", columnName);
        map.put("column_id", columnId);
        UMUpLog.upLog(getActivity(), "click_tab_classify", map);
        Logger.debug("MobclickAgent.onEvent--------click_tab_classify");

    }

    /**
     * Used only for the "精选" column. It fetches a section, marks it with interposition type 1 and
     * puts it at the top of sectionList.
     */
    private void loadGuessYouLike() {
        API_TV.ins().getGuessYouLike("add_you_like", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int showType, String error, int requestType, boolean local) {
                if (!TextUtils.isEmpty(content) && showType == 200) {
                    Gson gson = new Gson();
                    TVSectionList sl = gson.fromJson(content, TVSectionList.class);
                    sl.setInterpositionType(1);
                    // 已插入猜你喜欢时不再重复插入
                    if (sectionList.size() > 0 && sectionList.get(0).getInterpositionType() == 1) {
                        return false;
                    }
                    sectionList.add(0, sl);
                    Logger.debug("打印目标长度" + sectionList.size());
                    adapter.notifyDataSetChanged();
                } else {
                    Logger.print("猜你喜欢为空");
                }
                return false;
            }
        });
    }

    /**
     * Always stores the color, but views are recolored only after initView has built them.
     */
    public void applyBgColor(String color) {
        this.bgColor = color;
        if (refreshLayout != null && headerRoot != null && dotManager != null) {
            refreshLayout.setBackgroundColor(Color.parseColor(bgColor));
            headerRoot.setBackgroundColor(Color.parseColor(color));
            dotManager.setBgColor(color);
        }
    }

    public void stopAutoScroll() {
        autoScrollEnabled = false;
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    /**
     * 初始化上半部，tab列表和轮播图等
     */
    public void initView(String bgColor) {
        //判断代码是否增加到主界面
        if (!isAdded()) {
            return;
        }
        this.bgColor = bgColor;

        // The recommend index comes from TvADEntry; Integer.parseInt throws if the stored value is
        // not a whole number.
        TvADEntry.RecommendBean recommendList = TvADEntry.loadADInfo().getRecommend();
        if (recommendList != null && recommendList.getIndex() != null) {
            recommendIndex = Integer.parseInt(recommendList.getIndex());
        }
        //初始化轮播图
        if (!autoScrollEnabled) {
            // Auto-scroll is scheduled only when it was off; removing first keeps a single pending
            // tick.
            autoScrollEnabled = true;
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        }

        // Views are built once, and only after onCreateView has inflated rootView; later calls
        // only redo the auto-scroll and listener steps.
        if (topBg == null && rootView != null) {
            topBg = (LinearLayout) rootView.findViewById(R.id.top_bg);
            loadingView = rootView.findViewById(R.id.loding_bg);
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
            refreshLayout.setBackgroundColor(Color.parseColor(this.bgColor));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 8 is View.GONE, so the load-more footer stays hidden.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            loadMoreContainer.loadMoreFinish(true, true);
            // Wraps the list with loading, empty and error states; it stays on loading until page
            // 1 of refreshCallback shows content, or tvListCallback shows the error.
            stateView = new EmptyLayout(TvColumnFragment.this.getActivity(), recyclerView);
            stateView.setBgColor(Color.parseColor("#ffffff"));
            stateView.showLoading();
            stateView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry clears the sections and restarts the chain from the section request.
                    stateView.showLoading();
                    sectionList.clear();
                    API_TV.ins().getItemTVList("TAG", Integer.parseInt(columnId), tvListCallback);
                }
            });
            stateView.setEmptyImage(R.drawable.his_nodata);
            stateView.setEmptyText("暂无影片");
            //添加列表头部布局
            View header = View.inflate(getActivity(), R.layout.cell_tv_header, null);
            headerRoot = header.findViewById(R.id.rl_head_root);
            headerRoot.setBackgroundColor(Color.parseColor(bgColor));
            headerShadow = (RelativeLayout) header.findViewById(R.id.header_shadow);
            tabHeader = (RelativeLayout) header.findViewById(R.id.rl_header_tab);
            tabRecycler = (WrapRecyclerView) header.findViewById(R.id.wr_header_tab);
            tabRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            tabAdapter = new ColumnTabAdapter(getActivity(), columnTabList, true);
            tabRecycler.setAdapter(tabAdapter);

            bannerPager = (ViewPager) header.findViewById(R.id.vp_title);
            titleView = (TextView) header.findViewById(R.id.tv_title);
            dotManager = (DotManager) header.findViewById(R.id.dotmanager);
            dotManager.setBgColor(bgColor);
            recyclerView.addHeaderView(header);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // The header height is the banner height plus 10 dp. On a 1080 px wide screen the
            // banner is 1080*203/375 = 584 px (integer division), so the header is 584 px plus 10
            // dp.
            ViewGroup.LayoutParams layoutParams = headerRoot.getLayoutParams();
            layoutParams.width = AppHelper.getScreenWidth();
            layoutParams.height = (AppHelper.getScreenWidth() * 203 / 375) + DeviceUtil.dipToPixel(10.0F, getActivity());
            headerRoot.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams pagerParams = bannerPager.getLayoutParams();
            // The pager keeps the 375:203 aspect without the extra 10 dp.
            pagerParams.height = AppHelper.getScreenWidth() * 203 / 375;

            // This three-column adapter is a placeholder until refreshCallback swaps in the
            // style-specific adapter.
            adapter = new ThreeSlideThemeAdapter(getActivity(), themeList, columnName, "");
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            sectionList.clear();
            // Starts the load chain; columnId must parse as an int.
            API_TV.ins().getItemTVList("TAG", Integer.parseInt(columnId), tvListCallback);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolling;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING://1拖拽
                        case RecyclerView.SCROLL_STATE_SETTLING://2
                            scrolling = true;
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE://0停止滑动
                            scrolling = false;
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        // Lets event 2355 restart the banner timer; onDestroy removes this registration.
        EventManager.getInstance().addListener(2355, eventListener);
    }

    //处理轮播图滚动和数据加载的消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    // A tick that arrives while paused or hidden is dropped without rescheduling.
                    // Auto-scroll restarts from setUserVisibleHint, initView, a page change,
                    // refreshCallback or event 2355.
                    if (!isResumed() || !userVisible) {
                        return;
                    }
                    if (!autoScrollEnabled) {
                        handler.removeMessages(MSG_AUTO_SCROLL);
                    } else {
                        // Removing then re-posting keeps exactly one pending tick while
                        // auto-scroll runs.
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                        if (userVisible) {
                            try {
                                // Moves one page forward; wrapping at the ends is handled by the
                                // page listener in setupBanner.
                                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                            } catch (Exception e) {
                            }
                        }


                    }
                    break;
                case MSG_SCROLL_TO_FIRST:
                    // Jumps without animation to index 1, the first real banner, after the
                    // trailing duplicate is reached.
                    bannerPager.setCurrentItem(1, false);
                    break;
                case MSG_SCROLL_TO_LAST:
                    // Jumps to the last real banner. With 6 entries (a duplicate at each end), the
                    // target is index 4.
                    bannerPager.setCurrentItem(banners.size() - 2, false);
                    break;
                case MSG_LOAD_DATA:
                    // On page 1 the old sections are replaced; on later pages the new ones are
                    // appended.
                    if (pageIndex == 1) {
                        sectionList.clear();
                    }
                    // msg.obj holds the raw JSON string that tvListCallback attached.
                    String content = String.valueOf(msg.obj);
                    Gson gson = new Gson();
                    TVThmeListBean tvThemeListBean = gson.fromJson(content, TVThmeListBean.class);
                    if (tvThemeListBean.getSection_list() != null && tvThemeListBean.getSection_list().size() != 0) {
                        sectionList.addAll(tvThemeListBean.getSection_list());
                    }
                    // The tab strip is shown only when the response has column tabs; columnTabList
                    // is the list the tab adapter displays.
                    if (tvThemeListBean.getColumn_list() != null && tvThemeListBean.getColumn_list().size() != 0) {
                        columnTabList.clear();
                        columnTabList.addAll(tvThemeListBean.getColumn_list());
                        tabHeader.setVisibility(View.VISIBLE);
                        if (tabAdapter != null) {
                            tabAdapter.notifyDataSetChanged();
                        }
                    } else {
                        tabHeader.setVisibility(View.GONE);
                    }
                    Logger.debug("section_list.size()=" + sectionList.size() + columnName);
                    //开始请求广告并，断面进行分断

                    ADColumnUtils.ins().loadColumnAdList(getActivity(), sectionList, new ADColumnUtils.LoadList() {
                        @Override
                        public void getList(ArrayList<TVSectionList> list) {
                            onThemeDataLoaded(tvThemeListBean, list);
                        }
                    });
                    break;

                case MSG_REFRESH_DONE:
                    // Posted by refreshCallback after page 1, so the banner is built only after
                    // the item list has loaded.
                    loadBanner(banners);
                    // While auto-scroll is on, the loading overlay fades out over 300 ms;
                    // otherwise it is hidden at once. Either way event 21888 is sent.
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        if (autoScrollEnabled) {
                            AnimatorUtis.showAlphaAnimation(loadingView, 1.0F, 0.0F, 300);
                            loadingAnimation.stop();
                            EventManager.getInstance().sendMessage(21888, 0, 0, null);
                        } else {
                            loadingView.setVisibility(View.GONE);
                            EventManager.getInstance().sendMessage(21888, 0, 0, null);
                        }
                    }

                    break;
            }
        }
    };

    StringResponseCallback tvListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int showType, String error, int requestType, boolean local) {
            // Ends the pull indicator whether the section request succeeded or failed.
            refreshLayout.refreshComplete();
            if (!TextUtils.isEmpty(content) && showType == 200) {
                try {
                    // Clears the style adapters' caches before the reload; exceptions here are
                    // ignored.
                    if (adapter instanceof VideoThmeStyleAdapter2) {
                        ((VideoThmeStyleAdapter2) adapter).clearViewCache();
                    }
                    if (adapter instanceof VideoThmeStyleAdapter3) {
                        ((VideoThmeStyleAdapter3) adapter).clearCache();
                    }
                } catch (Exception e) {
                }
                // Parsing is handed to the handler instead of being done in the callback; the
                // delay of 0 queues it behind messages already pending.
                Message msg = new Message();
                msg.what = MSG_LOAD_DATA;
                msg.obj = content;
                handler.sendMessageDelayed(msg, 0);
            } else {
                // On failure the state view shows its error with retry, and the error text is
                // toasted.
                stateView.showError();
                ToastUtil.showBottomToast(error);
            }
            return false;
        }
    };

    /**
     * 栏目数据加载完成后，设置轮播数据并请求列表
     */
    private void onThemeDataLoaded(TVThmeListBean tvThemeListBean, ArrayList<TVSectionList> sectionList) {
        // The sectionList parameter shadows the field. It is the list ADColumnUtils returned, and
        // an extra section with style "101" is appended to its end.
        TVSectionList list = new TVSectionList();
        list.setStyle("101");
        sectionList.add(list);
        // Stored for MSG_REFRESH_DONE, which runs after page 1 of the items has arrived.
        banners = tvThemeListBean.getBanner_list();

        updateSectionFlag(sectionList);

        // columnName must be non-null here; only "精选" loads the guess-you-like section.
        if (columnName.equals("精选")) {
            loadGuessYouLike();
        }
        // Always asks for page 1; refreshCallback decides between replace and append from the
        // pageIndex field, not from this argument.
        API_TV.ins().getListbyColumnt("TAG", Integer.parseInt(columnId), 1, refreshCallback);
    }

    /**
     * 加载banner图
     */
    private void loadBanner(ArrayList<BannerList> bannerList) {
        // With no banners the pager is hidden. Otherwise ADBannerUtils mixes in banner ads and
        // hands the final list to setupBanner.
        if (bannerList == null || bannerList.size() == 0) {
            bannerPager.setVisibility(View.GONE);
        } else {
            ADBannerUtils.ins().loadBannerAd(getActivity(), columnId, bannerList, new ADBannerUtils.LoadList() {
                @Override
                public void getList(ArrayList<BannerList> list) {
                    setupBanner(list);
                }
            });
        }
    }

    /**
     * 初始化banner数据
     */
    private void setupBanner(final ArrayList<BannerList> list) {
        // The list is laid out with a wrap copy at each end: index 0 is the last real banner's
        // copy and the last index is the first real banner's copy. That is why the dot count is
        // size - 2, and why the list needs at least one entry for the title line.
        bannerAdapter = new BannerAdapter(getActivity(), list, columnName);
        bannerPager.setAdapter(bannerAdapter);
        // A title of "ad" is shown as empty text.
        titleView.setText(TextUtils.equals(list.get(0).getTitle(), "ad") ? "" : list.get(0).getTitle());
        dotManager.setDotsView(getContext(), list.size() - 2);
        dotManager.setDotPosition(0);
        //监听滑动项
        if (bannerPageListener != null) {
            bannerPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                //banner轮播广告数据收集
                if (userVisible && isResumed()) {
                    // An ad banner (adtype "3") logs an impression only while the tab is visible
                    // and resumed.
                    if (!TextUtils.isEmpty(list.get(pos % list.size()).getAdtype()) && TextUtils.equals("3", list.get(pos % list.size()).getAdtype())) {
                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(list.get(pos % list.size()).getTitle())) {
                            map.put("title", list.get(pos % list.size()).getTitle());
                        } else {
                            map.put("title", "empty");
                        }
                        Logger.logArgs("devuser", new Object[]{"-------" + list.get(pos % list.size()).getTitle()});
                        UMUpLog.upLog(getActivity(), "ad_banner_show", map);
                    }
                }
                // With 6 entries, dots 0-3 map to positions 1-4. Position 5 sets dot 3 and jumps
                // to 1 after 800 ms. Position 0 jumps to 4, and that selection sets the dot.
                // Position 3 sets dot 2.
                if (pos >= list.size() - 1) {//最后一张了
                    handler.removeMessages(MSG_SCROLL_TO_FIRST);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_FIRST, 800);
                    dotManager.setDotPosition(list.size() - 3);
                } else if (pos == 0) {//第一张
                    handler.removeMessages(MSG_SCROLL_TO_LAST);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_LAST, 800);
                } else {
                    dotManager.setDotPosition(pos - 1);
                }
                pos = pos % list.size();
                titleView.setText(TextUtils.equals(list.get(pos % list.size()).getTitle(), "ad") ? "" : list.get(pos % list.size()).getTitle());
                // Any page change, automatic or manual, restarts the five-second wait.
                handler.removeMessages(MSG_AUTO_SCROLL);
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        bannerPager.addOnPageChangeListener(bannerPageListener);
        // Starts on index 1, the first real banner, instead of the leading wrap copy.
        bannerPager.setCurrentItem(1);
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * @param columnId   栏目id
     * @param columnName 栏目名
     * @param position   位置
     * @return 新的栏目页
     */
    public static TvColumnFragment newInstance(String columnId, String columnName, int position) {
        // The arguments set here are what onCreateView reads for the column id and name.
        TvColumnFragment f = new TvColumnFragment(position);
        Bundle bundle = new Bundle();
        bundle.putString("column_id", columnId);
        bundle.putString("column_name", columnName);
        f.setArguments(bundle);
        return f;
    }


    /**
     * style=2时列表每行两个item，其他style每行三个item；
     * 断面和广告item占满整行
     */
    private void setSpanLookup(final int spanCount, final int startIndex, final int itemCount) {
        // Grid position 0 is the list header, positions up to the section count are sections, and
        // the rest map to themeList at pos - sectionList.size() - 1. For example, with 3 sections,
        // positions 0-3 span the full row and position 4 is themeList[0].
        if (spanCount == 2) {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Header and sections fill the row, and so does anything beyond sections plus
                    // items. startIndex and itemCount are the sizes at call time, while
                    // sectionList.size() is read live.
                    if (pos - 1 < startIndex || sectionList.size() + itemCount < pos) {
                        return spanCount;
                    } else {
                        try {
                            // Ad placeholders (showType 120) fill the row; an out-of-range index
                            // is swallowed and falls back to one cell.
                            if (themeList.get(pos - sectionList.size() - 1).getShowType() == 120) {
                                return spanCount;
                            }
                        } catch (Exception e) {
                        }

                        return 1;
                    }
                }
            });
        } else {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {

                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // With 2 sections, positions 0-2 fill the row; in "精选" position 3, the first
                    // item, also fills all 3 columns.
                    if (pos < sectionList.size() +1) {
                        return spanCount;
                    } else {
                        if(TextUtils.equals("精选",columnName)&&pos==sectionList.size()+1){
                            return 3;
                        }
                        try {
                            if (themeList.get(pos - sectionList.size() - 1).getShowType() == 120) {
                                return spanCount;
                            }
                        } catch (Exception e) {

                        }
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * 设置断面标题显示标记
     */
    private void updateSectionFlag(ArrayList<TVSectionList> sections) {
        sections.size();
        // The flag depends only on the column name; the passed sections do not affect it.
        if ((!TextUtils.isEmpty(columnName) && TextUtils.equals(columnName, "精选"))) {
            showSectionTitle = false;
        } else {
            showSectionTitle = true;
        }
    }

    /**
     * Handles both page 1 and load-more item responses; pageIndex tells them apart.
     */
    StringResponseCallback refreshCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int showType, String error, int requestType, boolean local) {
            // Each item response restarts the banner timer and ends any pull-to-refresh in
            // progress.
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            refreshLayout.refreshComplete();
            if (!TextUtils.isEmpty(content) && showType == 200) {


                TVThmeListBean data = GsonUtils.json2Bean(content, TVThmeListBean.class);
                // An unparsable body returns early, skipping the page-1 completion steps below.
                if (data == null) {
                    return false;
                }
                if (pageIndex == 1) {
                    themeList.clear();
                    // Style 2 switches to a 2-column grid with VideoThmeStyleAdapter3. Other
                    // styles keep the current layout manager and use VideoThmeStyleAdapter2.
                    if (data.getStyle() == 2) {
                        layoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new VideoThmeStyleAdapter3(getActivity(), themeList, sectionList, showSectionTitle, TvColumnFragment.this.columnName);

                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter = new VideoThmeStyleAdapter2(getActivity(), themeList, sectionList, showSectionTitle, TvColumnFragment.this.columnName);
                        recyclerView.setAdapter(adapter);
                    }
                }

                ArrayList<VideoThmeStyleModel> list = data.getList();
                // 按推荐位插入广告item
                if (data.getStyle() == 2) {
                    // Style 2 inserts one placeholder at recommendIndex. For example, index 4 with
                    // 10 items puts it before the fifth item.
                    if (recommendIndex > 0 && list.size() > recommendIndex + 1) {
                        VideoThmeStyleModel model = new VideoThmeStyleModel();
                        model.setShowType(120);
                        list.add(recommendIndex, model);
                    }
                } else {
                    if (list.size() > 3 && recommendIndex > 0 && list.size() >= 20) {
                        // Inserts size/3/recommendIndex placeholders, from the highest slot down.
                        // With 20 items and index 2 that is 3 placeholders, inserted at 18, 12 and
                        // 6, so they end at 6, 13 and 20.
                        for (int i = list.size() / 3 / recommendIndex; i > 0; i--) {
                            VideoThmeStyleModel model = new VideoThmeStyleModel();
                            model.setShowType(120);
                            list.add(3 * recommendIndex * i, model);
                        }
                    }
                }

                // A non-empty page is appended and keeps load-more open; an empty page closes it.
                if (list.size() > 0) {
                    themeList.addAll(list);
                    loadMoreContainer.loadMoreFinish(true, true);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
                //为style==2做修改
                if (data.getStyle() == 2) {
                    // The span rules are rebuilt with the current section and item counts after
                    // every page.
                    setSpanLookup(2, sectionList.size(), themeList.size());
                } else {
                    setSpanLookup(3, sectionList.size(), themeList.size());
                }
                if (data.getList().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                loadMoreContainer.loadMoreFinish(false, false);
                ToastUtil.showBottomToast(error);
            }
            // After page 1, success or failure, the banner and overlay step is queued and the list
            // content is shown.
            if (pageIndex == 1) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH_DONE, 0);
                stateView.showContent();
                if (bannerAdapter != null) {
                    bannerAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    };

    /**
     * Event 2355 restarts the banner timer, but only while this tab is visible.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int messageType, int param1, int param2, Object param3) {
            switch (messageType) {
                case 2355:
                    if (userVisible) {
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                    }
                    break;
            }
        }
    };
}
