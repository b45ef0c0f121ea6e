/*
 * Adapts a single feed where all server sections come first and all video models follow. The item
 * count is the sum of both lists. getItemViewType routes each position: ad sections go to native
 * (1004) or banner (1003) holders, other sections to a ThemeHolder (1001), and models to a
 * recommend-ad slot (120) or a plain video holder (1002). onBindViewHolder recomputes that type
 * and fills the holder. Per-style child adapters are kept on each ThemeHolder and reused while the
 * section name is unchanged. Recommend-slot views are kept in viewCache by position, shared with
 * ADHomeRecommendUtils, until clearViewCache empties it.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.ActivityUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.holder.ThemeStyleViewHolder;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoThmeStyleAdapter2 extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    /**
     * Passed to every child adapter, holder and statistics map so events can be grouped by the
     * screen this feed belongs to.
     */
    private String columnName;
    /**
     * Occupies adapter positions 0 to sections.size()-1. The list is stored as passed, so
     * getItemCount follows later changes to it.
     */
    private ArrayList<TVSectionList> sections;
    /**
     * Only read by the "101" style: true shows the enter-all view in place of the list, false
     * hides both.
     */
    private boolean showEmpty;
    private Context context;
    /**
     * Occupies positions after all sections; model index = position - sections.size(). Stored as
     * passed, like sections.
     */
    private List<VideoThmeStyleModel> models = null;
    /**
     * Keyed by adapter position, not by model, so a cached view stays tied to its slot index until
     * clearViewCache runs. This class only reads and clears it; entries arrive through the
     * ADHomeRecommendUtils load calls.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();
    /**
     * Serves both as the model showType that marks a recommend slot and as the view type returned
     * for it, so those two meanings must stay equal.
     */
    private final int recommendViewType = 120;

    public VideoThmeStyleAdapter2(Context context, List<VideoThmeStyleModel> list, ArrayList<TVSectionList> sections, boolean showEmpty,String columnName) {
        this.context = context;
        this.models = list;
        this.sections = sections;
        this.showEmpty = showEmpty;
        this.columnName = columnName;
    }

    @Override
    public int getItemCount() {
        // Example: 3 sections and 10 models give 13 rows, with rows 3 to 12 drawn from models.
        return models.size() + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For positions past the sections, sections.get throws IndexOutOfBoundsException. The
        // empty catch turns that into a fall-through to the model checks below.
        try {
            if (TextUtils.equals("ad", sections.get(position).getStyle())) {
                if (TextUtils.equals("1", sections.get(position).getAdtype())) {
                    return 1004;//原生广告视图
                } else if (TextUtils.equals("2", sections.get(position).getAdtype())) {
                    return 1003;//banner广告视图
                }
                // An "ad" section whose adtype is neither "1" nor "2", null included, is shown as
                // a native ad.
                return 1004;
            }
        } catch (Exception e) {}
        // The position check runs first, so models is only indexed for rows past the sections.
        // Example with 3 sections: position 4 reads models.get(1).
        if (position >= sections.size() && models.get(position - sections.size()).getShowType() == recommendViewType) {
            return recommendViewType;
        }
        // Reached by non-ad sections, and by models whose showType is not 120.
        if (position < sections.size()) {
            return 1001;

        } else {
            return 1002;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            // Inflated with a null root, unlike the other types, so the layout root's own layout_
            // attributes are not turned into RecyclerView params.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tv_item, null);
            return new ThemeHolder(view);
        } else if (viewType == 1004) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.video_ad_item_column, parent, false);
            return new NativeAdHolder(inflate);
        } else if (viewType == 1003) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pager_tv_item_ad, parent, false);
            return new BannerAdHolder(inflate);
        } else if (viewType == recommendViewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.ad_item_tv_add_top, parent, false);
            // Reuses VideoThmeStyleAdapter3's holder type; the bind step only reads its
            // adContainer to host the loaded ad view.
            return new VideoThmeStyleAdapter3.ThemeViewHolder(inflate);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.three_slide_layout, parent, false);
            // The holder gets the view type (always 1002 here), the column name and an empty
            // string; it later binds a model by index.
            return new ThemeStyleViewHolder(view, viewType,columnName,"");
        }
    }

    /**
     * 广告item视图
     */
    public static class NativeAdHolder extends AdapterViewHolder {
        private final NativeAdContainer adContainer;
        /**
         * Passed as the only entry in the clickable-view list given to bindAdToView.
         */
        private final Button adButton;
        /**
         * Made visible on every bind; media is bound into it only for pattern type 2.
         */
        private final MediaView mediaView;
        private ViewGroup container;
        private final AQuery query;

        public NativeAdHolder(View itemView) {
            super(itemView);
            // The AQuery is rooted at a view looked up through com.aldano.fanqie.R, not this
            // app's R. Title and image ids are resolved inside that view.
            query = new AQuery(itemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
            adContainer = itemView.findViewById(R.id.native_ad_container);
            adButton = itemView.findViewById(R.id.ad_btn);
            mediaView = itemView.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * Banner广告的ViewHolder
     */
    public static class BannerAdHolder extends AdapterViewHolder {
        /**
         * Receives the rendered express ad view once rendering succeeds and is hidden again when
         * rendering fails.
         */
        private FrameLayout bannerContainer;

        public BannerAdHolder(View itemView) {
            super(itemView);
            bannerContainer = itemView.findViewById(R.id.banner_container);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParent, final int position) {
        // The type is recomputed from the position rather than read from the holder, so it relies
        // on the sections and models lists not having changed since the holder was created.
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            Logger.print("打印头部名称" + sections.get(position).getName() + "类型" + sections.get(position).getShow_more());
            ThemeHolder holder = (ThemeHolder) holderParent;
            // Every bind resets both views first, because the holder may be recycled from a
            // section of a different style, including the "101" style that hides the list.
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.enterAllView.setVisibility(View.GONE);
            // A string switch throws NullPointerException on a null style. Styles that are not
            // listed only get the two visibility resets above and keep whatever adapter the
            // recycled list already had.
            switch (sections.get(position).getStyle()) {
                case "1":
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    // lastName is a single field shared by all adapter slots on the holder.
                    // Example: bound to "A" in style 1, then to "B" in style 4, then back to "A"
                    // in style 1. The name no longer matches, so horizontalAdapter is rebuilt.
                    if (holder.horizontalAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        // ThemeStyleAdapter2's item type is chosen by style: 101 for styles 1 and
                        // 2, 1012 for the series list, 104 for the rank list.
                        holder.horizontalAdapter = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 101,columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.horizontalAdapter);
                    break;
                case "8":
                    // The series style is skipped entirely when the section or its per-day lists
                    // are null, leaving the list as reset above.
                    if (sections.get(position) != null && sections.get(position).getZhuifan_list() != null) {
                        holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                        // The listener reads holder.seriesAdapter when it fires, not now, so it
                        // sees the adapter assigned a few lines below even though it is registered
                        // first.
                        holder.recyclerView.setDatePosition(new MyVideoThmeRecyclerView.OnDaySelectListener() {
                            @Override
                            public void select(int index) {
                                List<VideoThmeStyleModel> list2 = new ArrayList<>();
                                list2.add(new VideoThmeStyleModel());
                                // An index past the end of the per-day lists swaps in a one-item
                                // list holding a blank model. Example: 3 day lists and index 5
                                // show the blank placeholder.
                                holder.seriesAdapter.updateItems(sections.get(position).getZhuifan_list().size()>index?sections.get(position).getZhuifan_list().get(index):list2);
                                holder.recyclerView.scrollToTop();
                            }
                        });
                        if (holder.seriesAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                            holder.lastName = sections.get(position).getName();
                            List<VideoThmeStyleModel> database = new ArrayList<>();
                            List<VideoThmeStyleModel> emptyDatabase = new ArrayList<>();
                            emptyDatabase.add(new VideoThmeStyleModel());
                            // The adapter gets a fresh list copied from day 0. An empty outer list
                            // gives it a single blank model instead.
                            database.addAll(sections.get(position).getZhuifan_list().size()>0?sections.get(position).getZhuifan_list().get(0):emptyDatabase);
                            holder.seriesAdapter = new ThemeStyleAdapter2(context, database, 1012,columnName,sections.get(position).getName());
                        }
                        holder.recyclerView.setAdapter(holder.seriesAdapter);
                    }
                    break;
                case "2":
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    if (holder.variantAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        holder.variantAdapter = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 101,columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.variantAdapter);
                    break;
                case "4":
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL, sections.get(position), 1, false);
                    if (holder.rankAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        holder.rankAdapter = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 104,columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.rankAdapter);
                    break;
                case "3":
                    // A vertical list with 2 spans and a footer. The span lookup is installed
                    // after the adapter is set, using the adapter's item count at that moment.
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.VERTICAL, sections.get(position), 2, true);
                    if (holder.columnAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        holder.columnAdapter = new TwoSlideThemeAdapter(context, sections.get(position).getTv_list(),columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.columnAdapter);
                    // Example: 6 data items in 2 spans lay out as 3 rows of two, and position 6,
                    // the footer, spans both columns.
                    setSpanSizes(holder.recyclerView.getLayoutManeger(), 2, holder.columnAdapter.getItemCount());
                    // The "rl_fash" footer button shows only when is_jump_more is exactly "1".
                    if (sections.get(position).getIs_jump_more().equals("1")) {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    // Both footer buttons are re-wired on every bind, so the listener always
                    // points at this position's section and the current columnAdapter.
                    bindFootView(holder.recyclerView, sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", sections.get(position).getName());
                            map.put("column_id", sections.get(position).getColumn_id());
                            map.put("column_name",columnName);
                            UMUpLog.upLog(context, "click_huanyihuan", map);
                            // Reads holder.columnAdapter at click time, so a later rebuild of that
                            // adapter is the one paged.
                            holder.columnAdapter.switchToNextPage();
                        }
                    });

                    break;
                case "5":
                    // A single-column vertical list with a footer. No span lookup is installed for
                    // this style.
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.VERTICAL, sections.get(position), 1, true);
                    if (holder.verticalAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        holder.verticalAdapter = new VideoThmeStyleAdapter(context, sections.get(position).getTv_list(),columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.verticalAdapter);
                    if (sections.get(position).getIs_jump_more().equals("1")) {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    bindFootView(holder.recyclerView, sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", sections.get(position).getName());
                            map.put("column", columnName);
                            // This map adds a "column" key and a column_name built as columnName +
                            // "_" + section name, unlike style 3, which sends the raw columnName
                            // and a column_id.
                            map.put("column_name", columnName+"_"+sections.get(position).getName());
                            UMUpLog.upLog(context, "click_huanyihuan",map);
                            holder.verticalAdapter.refresh();
                        }
                    });
                    break;
                case "6":
                    // A 3-span vertical grid. setSpanSizes then gives every row past the data
                    // items all 3 spans.
                    holder.recyclerView.setupView(context,columnName, MyVideoThmeRecyclerView.RecyThem.VERTICAL, sections.get(position), 3, true);
                    if (holder.gridAdapter == null || !TextUtils.equals(holder.lastName, sections.get(position).getName())) {
                        holder.lastName = sections.get(position).getName();
                        holder.gridAdapter = new ThreeSlideThemeAdapter(context, sections.get(position).getTv_list(), columnName,sections.get(position).getName());
                    }
                    holder.recyclerView.setAdapter(holder.gridAdapter);
                    setSpanSizes(holder.recyclerView.getLayoutManeger(), 3, holder.gridAdapter.getItemCount());
                    if (sections.get(position).getIs_jump_more().equals("1")) {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    } else {
                        holder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    bindFootView(holder.recyclerView, sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", sections.get(position).getName());
                            map.put("column", columnName);
                            map.put("column_name", columnName+"_"+sections.get(position).getName());
                            UMUpLog.upLog(context, "click_huanyihuan",map);
                            holder.gridAdapter.switchToNextPage();
                        }
                    });
                    break;
                case "7":
                    // Only setupView runs here, with a null orientation and 7 as its count
                    // argument. No adapter or footer is set in this method.
                    holder.recyclerView.setupView(context,columnName, null, sections.get(position), 7, true);
                    break;
                case "101":
                    // The "101" style always hides the list. showEmpty decides whether the
                    // enter-all view replaces it.
                    if (showEmpty) {
                        holder.recyclerView.setVisibility(View.GONE);
                        holder.enterAllView.setVisibility(View.VISIBLE);
                    } else {
                        //如果是空白类型则使列表展示消失
                        holder.enterAllView.setVisibility(View.GONE);
                        holder.recyclerView.setVisibility(View.GONE);
                    }
                    break;
            }
        } else if(viewType == 1004){
            NativeAdHolder nativeHolder = (NativeAdHolder) holderParent;
            // Assumes an "ad" section with native type already holds its loaded ad data; the
            // data's title and image fill the item.
            NativeUnifiedADData nativeUnifiedADData = sections.get(position).getUnifiedADData();
            String title = nativeUnifiedADData.getTitle();
            String imgUrl = nativeUnifiedADData.getImgUrl();
            nativeHolder.adContainer.getLayoutParams().width = AppHelper.getScreenWidth();
            // The height keeps a 530:290 ratio to screen width. Example: 1080 px wide gives
            // 1080*290/530 = 590 after integer division.
            nativeHolder.adContainer.getLayoutParams().height = AppHelper.getScreenWidth()*290/530;
            nativeHolder.query.id(R.id.tv_title1).text(title);
            nativeHolder.query.id(R.id.iv_ad).image(imgUrl,false,true,0,0);
            nativeHolder.mediaView.setVisibility(View.VISIBLE);
            List<View> viewList = new ArrayList<View>();
            viewList.add(nativeHolder.adButton);
            // Only adButton is registered as a clickable view; the container itself is passed as
            // the ad container.
            nativeUnifiedADData.bindAdToView(context, nativeHolder.adContainer, null, viewList);
            String adColumnName="adColumn";
            // Any isvideo value other than "0", null included, reports under "adColumnV".
            if (!TextUtils.equals("0",sections.get(position).getIsvideo())){
                adColumnName="adColumnV";
            }
            // A copy in an unchanging local, so the anonymous listeners below can capture it.
            String finalAdColumnName = adColumnName;
            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Logger.log("onADExposed: ");
                    // The listeners look up sections.get(position) when they fire, so the ad
                    // position id comes from whatever section sits at that index then.
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, sections.get(position).getAdPosid());
                }

                @Override
                public void onADClicked() {
                    Logger.log("onADClicked: ");
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, sections.get(position).getAdPosid());
                }

                @Override
                public void onADError(AdError adError) {
                    Logger.log("onADError: ");
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, sections.get(position).getAdPosid(),adError.getErrorCode()+"");
                }

                @Override
                public void onADStatusChanged() {
                    Logger.log("onADStatusChanged: ");
                }
            });
            Logger.print("nativeUnifiedADData.getAdPatternType(): "+nativeUnifiedADData.getAdPatternType());
            // Media is bound only for pattern type 2. resume is called up front only when the top
            // activity's name contains "MainActivity".
            if(nativeUnifiedADData.getAdPatternType()==2){
                if (ActivityUtil.getTopActivityName(context).contains("MainActivity")) {
                    if (nativeUnifiedADData!=null){
                        nativeUnifiedADData.resume();
                    }
                }
                nativeUnifiedADData.bindMediaView(nativeHolder.mediaView, null, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Logger.log("onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger.log("onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Logger.log("onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        // resume is called again when media loads and whenever it pauses, so
                        // playback is pushed to continue after both events.
                        if (nativeUnifiedADData!=null){
                            nativeUnifiedADData.resume();
                        }
                        Logger.log("onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.log("onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        if (nativeUnifiedADData!=null){
                            nativeUnifiedADData.resume();
                        }
                        Logger.log("onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        Logger.log("onVideoResume: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Logger.log("onVideoCompleted: ");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Logger.log("onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {
                        Logger.log("onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        Logger.log("onVideoClicked");
                    }

                });
            }

        } else if (getItemViewType(position)==1003){
            /**
             * banner广告逻辑
             */
            //绑定Banner的视图
            BannerAdHolder bannerHolder=(BannerAdHolder)holderParent;
            // Visibility is restored first, because an earlier render failure on this recycled
            // holder may have hidden the container.
            bannerHolder.bannerContainer.setVisibility(View.VISIBLE);
            bannerHolder.bannerContainer.getLayoutParams().width = AppHelper.getScreenWidth();
            if(TextUtils.equals("0",sections.get(position).getIsvideo())){
                // Height is screen width times 211/375 for "0" and 302/375 for "1". Example: 1080
                // wide gives 607 or 869. Any other value keeps the height left from the layout or
                // a previous bind.
                bannerHolder.bannerContainer.getLayoutParams().height = AppHelper.getScreenWidth()*211/375;
            }else if(TextUtils.equals("1",sections.get(position).getIsvideo())){
                bannerHolder.bannerContainer.getLayoutParams().height = AppHelper.getScreenWidth()*302/375;
            }
            // Assumes a banner "ad" section already holds its express ad; it is rendered below.
            TTNativeExpressAd ad = sections.get(position).getNativeExpressAd();
            String adColumnName="adColumn";
            if (!TextUtils.equals("0",sections.get(position).getIsvideo())){
                adColumnName="adColumnV";
            }
            String finalAdColumnName = adColumnName;
            // The listener is attached before render() is called, so render callbacks reach it.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Logger.print("onAdClicked");
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, sections.get(position).getAdPosid());
                }
                @Override
                public void onAdShow(View view, int type) {
                    // Showing is only logged; the success statistic is reported from
                    // onRenderSuccess instead.
                    Logger.print("onAdShow");
                }
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.print("onRenderFail");
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, sections.get(position).getAdPosid());
                    // A render failure hides the container. A later bind makes it visible
                    // again.
                    bannerHolder.bannerContainer.setVisibility(View.GONE);
                }
                @Override
                public void onRenderSuccess(View view,float width, float height) {
                    Logger.print("onRenderSuccess");
                    ADBaseUtils.ins().adStatistics(context, finalAdColumnName, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, sections.get(position).getAdPosid());
                    // 清空banner bannerContainer为xml中广告位的容器
                    bannerHolder.bannerContainer.removeAllViews();
                    // 将bannerView 添加到广告位容器中
                    bannerHolder.bannerContainer.addView(view);
                }
            });
            ad.render(); // 调用render开始渲染广告
        }else if (getItemViewType(position)==recommendViewType){
            // Recommend slots sit among the model rows, and their cache key is the adapter
            // position, not the model index.
            ViewGroup adContainer = ((VideoThmeStyleAdapter3.ThemeViewHolder) holderParent).adContainer;
            if (viewCache.containsKey(position)) {
                Logger.print("免加载----" + position);
                // Cleared first so the container ends up holding only the cached view.
                adContainer.removeAllViews();
                try {
                    // A cached view still attached to another container is detached first.
                    View cachedView = viewCache.get(position);
                    if (cachedView != null && cachedView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cachedView.getParent()).removeView(cachedView);
                    }
                    // Any exception while reattaching is swallowed, leaving the container empty
                    // for this bind.
                    adContainer.addView(cachedView);
                } catch (Exception e) {
                }
            } else {
                // The recommend config picks the ad source: adtype "1" and "2" call different
                // ADHomeRecommendUtils loaders. A missing config or any other adtype loads
                // nothing.
                TvADEntry loadADInfo = TvADEntry.loadADInfo();
                TvADEntry.RecommendBean recommend = loadADInfo.getRecommend();
                if (recommend != null && TextUtils.equals("1", recommend.getAdtype())) {
                    // The container, position and shared cache are handed to the loader; later
                    // binds of this position use the cache branch once it holds an entry.
                    ADHomeRecommendUtils.ins().loadRecommendGDTAd(context, adContainer, recommend.getIsvideo(), position, viewCache);
                } else if (recommend != null && TextUtils.equals("2", recommend.getAdtype())) {
                    ADHomeRecommendUtils.ins().loadRecommendCSJAd(context, adContainer, recommend.getIsvideo(), position, viewCache);
                }
            }
        } else {
            ThemeStyleViewHolder holder = (ThemeStyleViewHolder) holderParent;
            // Example: with 3 sections, position 5 binds models index 2. The full list is passed
            // so the holder can index it itself.
            holder.bindItem(context, position - sections.size(), models);
        }
    }

    /**
     * Holds one child-adapter slot per section style so a recycled holder can reuse the adapter
     * built for its last section.
     */
    public static class ThemeHolder extends AdapterViewHolder {
        private final MyVideoThmeRecyclerView recyclerView;
        private ThemeStyleAdapter2 horizontalAdapter = null;
        private ThemeStyleAdapter2 seriesAdapter = null;
        private ThemeStyleAdapter2 variantAdapter = null;
        private ThemeStyleAdapter2 rankAdapter = null;
        private TwoSlideThemeAdapter columnAdapter = null;
        private VideoThmeStyleAdapter verticalAdapter = null;
        private ThreeSlideThemeAdapter gridAdapter = null;
        /**
         * Starts as "0", so the first bind of a section named "0" can reuse a slot only if that
         * slot's adapter is already non-null.
         */
        private String lastName = "0";
        /**
         * Shown in place of the list only for the "101" style when showEmpty is true.
         */
        private View enterAllView;

        public ThemeHolder(View inflate) {
            super(inflate);
            recyclerView = (MyVideoThmeRecyclerView) inflate.findViewById(R.id.rel);
            enterAllView=(View) inflate.findViewById(R.id.enter_all);
        }

    }

    /**
     * 绑定底部视图
     *
     * @param recyclerView
     * @param section
     */
    private void bindFootView(MyVideoThmeRecyclerView recyclerView, TVSectionList section, View.OnClickListener onClickListener) {

        // With no footer view, neither button gets a listener and the section's click actions are
        // not wired.
        View footView = recyclerView.getFootView();


        if (footView != null) {
            // The "rl_adds" button logs a look-more event with the column and section names, then
            // opens AllVideoActivity with the section's skip list.
            footView.findViewById(R.id.rl_adds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", section.getName());
                    map.put("column", columnName);
                    map.put("column_name", columnName+"_"+section.getName());
                    UMUpLog.upLog(context, "click_look_more",map);
                    AllVideoActivity.startActivity(context, section.getSkip_list());
                }
            });
            // Replaces any earlier listener, so only the callback from the latest bind stays
            // active.
            footView.findViewById(R.id.rl_fash).setOnClickListener(onClickListener);
        }
    }


    /**
     * 设置Grid布局的SpanSize，数据项之后的项占满整行
     */
    private void setSpanSizes(LinearLayoutManager layoutManeger, int spanCount, int dataItemCount) {
        try {
            // A manager that is not a GridLayoutManager throws ClassCastException here. The empty
            // catch then leaves the span lookup unchanged.
            GridLayoutManager manager = (GridLayoutManager) layoutManeger;
            if (manager != null) {
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // dataItemCount is fixed when the lookup is built. Example: count 9 and
                        // spanCount 3 make positions 0 to 8 span 1 and position 9, the footer,
                        // span 3.
                        if (position >= dataItemCount) {
                            return spanCount;
                        }
                        return 1;
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Emptying the cache makes every recommend slot load again through ADHomeRecommendUtils the
     * next time it is bound.
     */
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }
}
