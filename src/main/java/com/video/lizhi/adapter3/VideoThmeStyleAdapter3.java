/*
 * Feeds a RecyclerView whose rows are a block of section rows followed by a block of plain item
 * rows: positions below sections.size() come from the section list, and the rest come from the
 * model list, offset by that size. getItemViewType sorts each position into a section row, a GDT
 * or CSJ ad row, a recommend-ad row or a plain item row. onCreateViewHolder inflates the matching
 * holder and onBindViewHolder fills it. Section rows host a nested MyVideoThmeRecyclerView whose
 * inner adapter is picked by the section style and kept on the holder for reuse. Recommend-ad
 * views are kept in a map keyed by adapter position so a rebind can reattach them instead of
 * loading again, and clearCache empties that map.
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
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.holder.ThemeItemHolder;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoThmeStyleAdapter3 extends RecyclerView.Adapter {
    private static final String TAG="VideoThmeStyleAdapter";
    /**
     * View type for non-ad section rows. normalViewType+1 (1002) marks plain model rows, and
     * onCreateViewHolder matches the ad types as normalViewType+2 (1003, CSJ) and normalViewType+3
     * (1004, GDT).
     */
    private final int normalViewType=1001;
    /**
     * A model whose showType equals this value becomes a recommend-ad row, and the same number is
     * returned as that row's view type.
     */
    private final int recommendAdViewType=120;
    private List<VideoThmeStyleModel> models=null;
    private Context context;
    /**
     * Read only for style "101" sections: true shows the enter-all view, and false hides both
     * children of the row.
     */
    private  boolean isAdMode;
    /**
     * Passed to every inner adapter and holder, and put into every logged click map, both alone
     * and as the column_name prefix.
     */
    private String column;
    /**
     * Keyed by adapter position, not by model, so if either list changes size the keys refer to
     * different rows until clearCache is called.
     */
    private HashMap<Integer,View> cachedAdViews =new HashMap<>();

    private ArrayList<TVSectionList> sections;
    /**
     * Both lists are kept by reference and must be non-null, because getItemCount reads their
     * sizes directly.
     */
    public VideoThmeStyleAdapter3(Context context, List<VideoThmeStyleModel> items, ArrayList<TVSectionList> list, boolean mode, String column) {
        super();
        this.context = context;
        this.models = items;
        this.isAdMode=mode;
        this.sections=list;
        this.column=column;
    }

    @Override
    public int getItemCount() {
        // Sections come first, then models. For example, 3 sections and 10 models give 13 rows,
        // and rows 3–12 map to models 0–9.
        return models.size()+sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This check runs first, so a model row with showType 120 never reaches the section
        // lookup. The order of the && keeps models.get from running for section positions, where
        // the index would be negative.
        if(position>=sections.size() && models.get(position-sections.size()).getShowType()== recommendAdViewType){
            return recommendAdViewType;
        }
        //1004: 广点通广告, 1003: 穿山甲广告
        try{
            // For model positions, sections.get throws IndexOutOfBoundsException. The empty catch
            // swallows it, so those rows fall through to the return below.
            if(TextUtils.equals("ad",sections.get(position).getStyle())){
                if(TextUtils.equals("1",sections.get(position).getAdtype())){
                    return 1004;
                }else if(TextUtils.equals("2",sections.get(position).getAdtype())){
                    return 1003;
                }else{
                    // An ad section whose adtype is neither "1" nor "2", including null, is
                    // treated as GDT.
                    return 1004;
                }
            }
        }catch (Exception e){}
        // Non-ad section rows get 1001. Model rows not flagged 120 get 1002, which
        // onCreateViewHolder sends to its final branch, ThemeItemHolder.
        return position<sections.size()?normalViewType:(normalViewType+1);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // The type is computed again from position rather than read from the holder, so it must
      // match what onCreateViewHolder received for this position.
      int viewType=getItemViewType(position);
        if(viewType==normalViewType){
            final ThemeViewHolder themeHolder=((ThemeViewHolder)holder);
            // Holders are recycled, so visibility is reset on every bind. Only style "101" changes
            // it afterwards.
            themeHolder.recyclerView.setVisibility(View.VISIBLE);
            themeHolder.enterAllView.setVisibility(View.GONE);

            // For each style the same nested list is bound, and a per-style inner adapter is kept
            // on the holder. That adapter is rebuilt only when it is missing or when the section
            // name differs from lastStyleName, which is the single name the holder remembers
            // across all styles.
            switch(sections.get(position).getStyle()) {
                case "1":
                    // Style 1 is a horizontal single-row strip with no foot view. It passes inner
                    // type 101, the same as style 2.
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,sections.get(position),1,false);
                    if(themeHolder.horizontalAdapterPrimary == null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        themeHolder.horizontalAdapterPrimary = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 101,column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.horizontalAdapterPrimary);
                    break;
                case "2":
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,sections.get(position),1,false);
                    if(themeHolder.horizontalAdapterSecondary == null|| !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        themeHolder.horizontalAdapterSecondary = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 101,column,sections.get(position).getName());

                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.horizontalAdapterSecondary);
                    break;

                case "3":
                    // Style 3 is a two-column vertical grid with a foot view that holds the "more"
                    // area and a refresh button.
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.VERTICAL,sections.get(position),2,true);
                    if(themeHolder.verticalAdapter == null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        themeHolder.verticalAdapter = new TwoSlideThemeAdapter(context, sections.get(position).getTv_list(),column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.verticalAdapter);
                    // This runs after setAdapter so the item count comes from the adapter now
                    // shown. The foot view that follows those items then spans both columns.
                    setSpanSize(themeHolder.recyclerView.getLayoutManeger(),2,themeHolder.verticalAdapter.getItemCount());
                    // The refresh button in the foot is shown only when is_jump_more is "1". The
                    // "more" area is wired in either case by bindFootClicks.
                    if(sections.get(position).getIs_jump_more().equals("1")) {
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    }else{
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    // The same section is passed both for logging and for the skip list. The
                    // listener below becomes the refresh-button handler.
                    bindFootClicks(themeHolder.recyclerView, sections.get(position), sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            // The section is read again when the click happens, using the position
                            // captured at bind time, not a saved reference.
                            map.put("name", sections.get(position).getName());
                            map.put("column",column);
                            map.put("column_name", column+"_"+sections.get(position).getName());
                            UMUpLog.upLog(context, "click_huanyihuan", map);
                            // Style 3 refreshes by paging its two-column adapter forward. Style 6
                            // does the same, while style 5 calls refresh() instead.
                            themeHolder.verticalAdapter.switchToNextPage();
                        }
                    });

                    break;
                case "4":
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,sections.get(position),1,false);
                    if(themeHolder.horizontalAdapterTertiary == null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        // Style 4 differs from styles 1 and 2 only in the inner type it passes,
                        // 104 instead of 101.
                        themeHolder.horizontalAdapterTertiary = new ThemeStyleAdapter2(context, sections.get(position).getTv_list(), 104,column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.horizontalAdapterTertiary);

                    break;
                case "5":
                    // Style 5 is a single-column vertical list with the same foot-view wiring as
                    // style 3, but without a span lookup.
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.VERTICAL,sections.get(position),1,true);
                    if(themeHolder.verticalCompactAdapter ==null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        themeHolder.verticalCompactAdapter = new VideoThmeStyleAdapter(context, sections.get(position).getTv_list(),column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.verticalCompactAdapter);
                    if(sections.get(position).getIs_jump_more().equals("1")) {
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    }else{
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    bindFootClicks(themeHolder.recyclerView, sections.get(position), sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", sections.get(position).getName());
                            map.put("column",column);
                            map.put("column_name", column+"_"+sections.get(position).getName());
                            UMUpLog.upLog(context, "click_huanyihuan", map);
                            themeHolder.verticalCompactAdapter.refresh();
                        }
                    });
                    break;

                case "6":
                    // Style 6 is a three-column grid, and setSpanSize below makes its foot view
                    // span all three columns.
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.VERTICAL,sections.get(position),3,true);
                    if(themeHolder.gridAdapter == null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        themeHolder.gridAdapter = new ThreeSlideThemeAdapter(context, sections.get(position).getTv_list(),column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.gridAdapter);
                    setSpanSize(themeHolder.recyclerView.getLayoutManeger(),3,themeHolder.gridAdapter.getItemCount());
                    if(sections.get(position).getIs_jump_more().equals("1")) {
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.VISIBLE);
                    }else{
                        themeHolder.recyclerView.getFootView().findViewById(R.id.rl_fash).setVisibility(View.GONE);
                    }
                    bindFootClicks(themeHolder.recyclerView, sections.get(position), sections.get(position), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", sections.get(position).getName());
                            map.put("column",column);
                            map.put("column_name", column+"_"+sections.get(position).getName());
                            UMUpLog.upLog(context, "click_huanyihuan", map);
                            themeHolder.gridAdapter.switchToNextPage();
                        }
                    });
                    break;
                case "7":
                    // Style 7 passes a null orientation and 7 as its count, and no inner adapter
                    // is set here.
                    themeHolder.recyclerView.setupView(context,column,null,sections.get(position),7,true);
                    break;
                case "8":
                    // Without a per-day list this returns early. The nested list is left as it was
                    // from its previous bind, with visibility already reset to visible.
                    if(sections.get(position)==null || sections.get(position).getZhuifan_list()==null){
                        return;
                    }
                    themeHolder.recyclerView.setupView(context,column, MyVideoThmeRecyclerView.RecyThem.HORIZONTAL,sections.get(position),1,false);
                    // Selecting a day swaps the inner adapter's items for that day's list. For
                    // example, with 7 day lists, dayIndex 7 is out of range and shows a single
                    // empty VideoThmeStyleModel placeholder instead.
                    themeHolder.recyclerView.setDatePosition(new MyVideoThmeRecyclerView.OnDaySelectListener() {
                        @Override
                        public void select(int dayIndex) {
                            List<VideoThmeStyleModel> lists2=new ArrayList<>();
                            lists2.add(new VideoThmeStyleModel());
                            themeHolder.zhuifanAdapter.updateItems(sections.get(position).getZhuifan_list().size()>dayIndex ? sections.get(position).getZhuifan_list().get(dayIndex):lists2);
                            themeHolder.recyclerView.scrollToTop();
                        }
                    });
                    // A new adapter starts on day 0. Its items are copied into a fresh list
                    // instead of passing the section's own list, and an empty day list falls back
                    // to the one-item placeholder.
                    if(themeHolder.zhuifanAdapter == null || !TextUtils.equals(themeHolder.lastStyleName,sections.get(position).getName())) {
                        themeHolder.lastStyleName=sections.get(position).getName();
                        List<VideoThmeStyleModel> lists=new ArrayList<>();
                        List<VideoThmeStyleModel> lists2=new ArrayList<>();
                        lists2.add(new VideoThmeStyleModel());
                        lists.addAll(sections.get(position).getZhuifan_list().size()>0 ? sections.get(position).getZhuifan_list().get(0):lists2);
                        // Inner type 1012 is used only by this day-based section.
                        themeHolder.zhuifanAdapter = new ThemeStyleAdapter2(context,lists,1012,column,sections.get(position).getName());
                    }
                    themeHolder.recyclerView.setAdapter(themeHolder.zhuifanAdapter);
                    break;
                case "101":
                    // Style "101" never shows the nested list. It shows the enter-all view only in
                    // ad mode.
                    if(isAdMode) {
                        themeHolder.enterAllView.setVisibility(View.VISIBLE);
                        themeHolder.recyclerView.setVisibility(View.GONE);
                    }else {
                        themeHolder.enterAllView.setVisibility(View.GONE);
                        themeHolder.recyclerView.setVisibility(View.GONE);
                    }
                    break;
            }
        }else{
            // This label goes with every ad statistic below. It stays "adColumn" unless the
            // section's isvideo is anything other than "0".
            String adPostion="adColumn";
            final int viewType1=getItemViewType(position);
            if(viewType1==1004){
                final GdtAdViewHolder holder1=(GdtAdViewHolder)holder;
                // The GDT ad data is carried on the section itself, and the title and image shown
                // are taken from it.
                final NativeUnifiedADData data=sections.get(position).getUnifiedADData();
                String title=data.getTitle();
                data.getDesc();
                String imgUrl=data.getImgUrl();
                data.getIconUrl();
                // The container is full screen width, with height at a 290:530 ratio. For example,
                // 1080 px wide gives 1080*290/530 = 590 px.
                holder1.adContainer.getLayoutParams().width= AppHelper.getScreenWidth();
                holder1.adContainer.getLayoutParams().height=AppHelper.getScreenWidth()*290/530;//设置高度
                holder1.adQueryHelper.id(R.id.tv_title1).text(title);
                holder1.adQueryHelper.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
                holder1.mediaView.setVisibility(View.VISIBLE);
                final List<View> clickableViews = new ArrayList<>();
                // Only the button is handed to bindAdToView as a clickable view.
                clickableViews.add(holder1.adButton);

                data.bindAdToView(context,holder1.adContainer, null, clickableViews);

                if(data.getAdPatternType() == 2) { //视频型广告
                    // The video is resumed here only when the top activity's name contains
                    // "MainActivity".
                    if(ActivityUtil.getTopActivityName(context).contains("MainActivity") && data!=null){
                        data.resume();
                    }
                    data.bindMediaView(holder1.mediaView, null, new NativeADMediaListener() {
                        public void onVideoInit() { Logger.log((Object)"onVideoInit: ");}
                        public void onVideoLoading() {Logger.log((Object)"onVideoLoading: ");}
                        public void onVideoReady() {Logger.log((Object)"onVideoReady");}
                        // Both onVideoLoaded and onVideoPause call resume, so a video that
                        // finishes loading or is paused is asked to play again.
                        public void onVideoLoaded(int i) {
                            if(data!=null)data.resume();
                            Logger.log((Object)"onVideoLoaded: ");
                        }
                        public void onVideoStart() {Logger.log((Object)"onVideoStart");}
                        public void onVideoPause() {
                            if(data!=null)data.resume();
                            Logger.log((Object)"onVideoPause: ");
                        }
                        public void onVideoResume() {Logger.log((Object)"onVideoResume: ");}
                        public void onVideoCompleted() {Logger.log((Object)"onVideoCompleted: ");}
                        public void onVideoStop() {Logger.log((Object)"onVideoStop");}
                        public void onVideoError(AdError adError) { Logger.log((Object)"onVideoError: ");}
                        public void onVideoClicked() {Logger.log((Object)"onVideoClicked");}
                    });
                }
               // Any isvideo value other than "0", including null, switches the statistics label
               // to "adColumnV".
               if(!TextUtils.equals("0",sections.get(position).getIsvideo())){
                   adPostion="adColumnV";
               }
                String finalAdPostion = adPostion;
                data.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Logger.log((Object)"colunm广告成功展示");
                        // Each callback reads the section at call time to report its ad posid,
                        // under the label chosen above.
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT,sections.get(position).getAdPosid());
                    }

                    @Override
                    public void onADClicked() {
                        Logger.log((Object)"colunm广告点击");
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT,sections.get(position).getAdPosid());
                    }

                    @Override
                    public void onADError(AdError error) {
                        // On error, the SDK error code is appended as a string to the failure
                        // statistic.
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT,sections.get(position).getAdPosid(),error.getErrorCode()+"");
                        Logger.log((Object)"colunm广告展示失败");
                    }

                    @Override
                    public void onADStatusChanged() {
                        Logger.log((Object)"onADStatusChanged");
                    }
                });
                Logger.debug("ADGdtViewHolder----"+ (data == null ? true:false));
            }else  if(getItemViewType(position)==1003){
                final BannerAdViewHolder adHolder=((BannerAdViewHolder)holder);
                // The width is full screen. The height is 211/375 of it when isvideo is "0" (1080
                // → 607 px) and 302/375 when it is "1" (1080 → 869 px). Any other value leaves the
                // inflated height unchanged.
                adHolder.bannerContainer.getLayoutParams().width=AppHelper.getScreenWidth();
                if(TextUtils.equals("0",sections.get(position).getIsvideo())){
                    adHolder.bannerContainer.getLayoutParams().height=AppHelper.getScreenWidth()*211/375;
                }else if(TextUtils.equals("1",sections.get(position).getIsvideo())){
                    adHolder.bannerContainer.getLayoutParams().height=AppHelper.getScreenWidth()*302/375;
                }
                if(!TextUtils.equals("0",sections.get(position).getIsvideo())){
                    adPostion="adColumnV";
                }
                final String finalAdPostion = adPostion;
                // The listener is set before render() is called, so render results reach the
                // callbacks below.
                TTNativeExpressAd nativeExpressAd = sections.get(position).getNativeExpressAd();
                nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener()
                {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.debug("onAdClicked");
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ,sections.get(position).getAdPosid());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.debug("onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.debug("onRenderFail");
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ,sections.get(position).getAdPosid());
                        // A failed render hides the container until a later render succeeds.
                        adHolder.bannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.debug("onRenderSuccess");
                        ADBaseUtils.ins().adStatistics(context, finalAdPostion, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ,sections.get(position).getAdPosid());
                        // The container is emptied before the rendered view is added, so a
                        // recycled row never holds two ads.
                        adHolder.bannerContainer.setVisibility(View.VISIBLE);
                        adHolder.bannerContainer.removeAllViews();
                        adHolder.bannerContainer.addView(view);
                    }
                });

                // This only starts rendering. The ad view enters the container only through
                // onRenderSuccess.
                nativeExpressAd.render();
            }else if(getItemViewType(position)==recommendAdViewType){
                final ThemeViewHolder holder2=(ThemeViewHolder)holder;
                ViewGroup container=holder2.adContainer;
                // Cache hit: the view stored for this position is moved into this row's container
                // instead of being loaded again.
                if(cachedAdViews.containsKey(position)){
                    Logger.debug("免加载----");
                    container.removeAllViews();
                    // ViewGroup.addView throws if the cached view still has a parent, so it is
                    // detached from that parent first.
                    try{
                        // Any exception while detaching or adding is swallowed, which leaves the
                        // container empty.
                        View cachedView=cachedAdViews.get(position);
                        if(cachedView!=null && cachedView.getParent() instanceof ViewGroup){
                            ((ViewGroup)cachedView.getParent()).removeView(cachedView);
                        }
                        container.addView(cachedView);
                    }catch (Exception e){
                    }
                }else {
                    // Cache miss: the recommend config decides the network. Adtype "1" loads GDT,
                    // "2" loads CSJ, and any other value or a null bean loads nothing.
                    TvADEntry.RecommendBean bean = TvADEntry.loadADInfo().getRecommend();
                    if(bean!=null && TextUtils.equals("1",bean.getAdtype())){
                        // The loader receives the position and the cache map along with the
                        // container.
                        ADHomeRecommendUtils.ins().loadRecommendGDTAd(context,container,bean.getIsvideo(),position,cachedAdViews);
                    }else if(bean!=null && TextUtils.equals("2",bean.getAdtype())){
                        ADHomeRecommendUtils.ins().loadRecommendCSJAd(context,container,bean.getIsvideo(),position, cachedAdViews);
                    }
            }
            }
            else {
                final ThemeItemHolder holder1 = (ThemeItemHolder) holder;
                // The model index is the adapter position minus the section count, for example
                // position 5 with 3 sections gives model 2.
                holder1.bind(context, position - sections.size(), models);
            }

        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==normalViewType) {
            // Inflated with a null parent, so the root's layout_* attributes are not applied as
            // RecyclerView layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tv_item, null);
            return new ThemeViewHolder(view);
        }else if(viewType==(normalViewType+2)){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pager_tv_item_ad, parent, false);
            return new BannerAdViewHolder(view);
        }else if(viewType==(normalViewType+3)){
            View view = LayoutInflater.from(context).inflate(R.layout.video_ad_item_column, parent, false);
            return new GdtAdViewHolder(view);
        }else if(viewType==(recommendAdViewType)){
            View view=LayoutInflater.from(context).inflate(R.layout.ad_item_tv,parent,false);
            return new ThemeViewHolder(view);
        }else{
            // Type 1002 and any unmatched type become plain model rows.
            View view = LayoutInflater.from(context).inflate(R.layout.two_slide_layout, parent, false);
            return new ThemeItemHolder(view,viewType,column,"");
        }

    }

    /**
     * The manager is cast to GridLayoutManager. A non-grid manager throws ClassCastException,
     * which the catch swallows, leaving spans unchanged.
     */
    private void setSpanSize(final LinearLayoutManager Manger, final int verticalGridCount,final int itemCount){
        try {
            ((GridLayoutManager) Manger).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items take one span, and anything at or past itemCount (the foot view) takes
                    // the full row. For example, with 3 columns and 6 items, positions 0–5 get
                    // span 1 and position 6 gets span 3.
                    return position >= itemCount ? verticalGridCount : 1;
                }
            });
        }catch (Exception e){}
    }
    /**
     * list1 supplies the name for the click log and skipList supplies the skip list for
     * AllVideoActivity. Every caller here passes the same section for both.
     */
    private void bindFootClicks(MyVideoThmeRecyclerView recyclerView,TVSectionList list1,TVSectionList skipList,View.OnClickListener listener){
        View footView = recyclerView.getFootView();
        // With no foot view, neither the "more" handler nor the refresh handler is installed.
        if(footView != null) {
            footView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", list1.getName());
                    map.put("column",column);
                    map.put("column_name",column+"_"+list1.getName());
                    UMUpLog.upLog(context, "click_look_more", map);
                    AllVideoActivity.startActivity(context, skipList.getSkip_list());
                }
            });
            footView.findViewById(R.id.rl_fash).setOnClickListener(listener);
        }
    }
    /**
     * Empties the position-keyed ad cache, so the next bind of a recommend row loads its ad again.
     */
    public  void clearCache(){
        if(cachedAdViews !=null){
            cachedAdViews.clear();
        }
    }

    /**
     * One recycled section row may accumulate several inner adapters, one per style it has shown.
     * A single lastStyleName decides when each of them is rebuilt.
     */
    public static class ThemeViewHolder extends AdapterViewHolder {
        private ThemeStyleAdapter2 horizontalAdapterPrimary = null;
        private ThemeStyleAdapter2 horizontalAdapterSecondary = null;
        private ThemeStyleAdapter2 horizontalAdapterTertiary = null;
        private ThemeStyleAdapter2 zhuifanAdapter = null;
        private TwoSlideThemeAdapter verticalAdapter = null;
        private VideoThmeStyleAdapter verticalCompactAdapter = null;
        private ThreeSlideThemeAdapter gridAdapter = null;
        /**
         * This starts as "0", so the first bind compares against that value, and a null adapter
         * forces creation anyway.
         */
        private String lastStyleName="0";
        private final MyVideoThmeRecyclerView recyclerView;
        private View enterAllView;
        /**
         * Filled only for the recommend-ad layout, where the cached or loaded ad view is placed.
         */
        public ViewGroup adContainer;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            recyclerView=(MyVideoThmeRecyclerView)itemView.findViewById(R.id.rel);
            enterAllView=itemView.findViewById(R.id.enter_all);
            // Looked up through com.aldano.fanqie.R, not this app's R.
            adContainer=(ViewGroup) itemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video);
        }
    }

    public static class BannerAdViewHolder extends AdapterViewHolder {

        /**
         * Holds the rendered CSJ express view, and is resized and shown or hidden per render
         * result.
         */
        private FrameLayout bannerContainer;
        public BannerAdViewHolder(View itemView) {
            super(itemView);
            bannerContainer=(FrameLayout) itemView.findViewById(R.id.banner_container);
        }
    }

    public static class GdtAdViewHolder extends AdapterViewHolder {
        private final NativeAdContainer adContainer;
        private final Button adButton;
        private final MediaView mediaView;
        private final AQuery adQueryHelper;
        public GdtAdViewHolder(View itemView) {
            super(itemView);
            // The AQuery helper is rooted at the rl_Ad_video view, so its id() lookups for title
            // and image resolve inside that view.
            adQueryHelper=new AQuery(itemView.findViewById(com.aldano.fanqie.R.id.rl_Ad_video));
            adContainer=(NativeAdContainer) itemView.findViewById(R.id.native_ad_container);
            adButton=(Button) itemView.findViewById(R.id.ad_btn);
            mediaView=(MediaView) itemView.findViewById(R.id.gdt_media_view);
        }
    }
}
