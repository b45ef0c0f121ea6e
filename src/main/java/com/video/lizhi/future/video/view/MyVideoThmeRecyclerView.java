/*
 * A section block for a video list: setupView inflates vertical_recycler_layout, titles it from a
 * TVSectionList and builds one of two modes. With a RecyThem style it lays out the main list as a
 * grid, a vertical list or a horizontal list, with an optional full-width footer. With a null
 * style it shows a special-topic banner whose image click opens one of two album screens and logs
 * an analytics event, plus a footer that posts event 20516. bindSectionOptions then wires the
 * "all" header and, for style "8", a seven-day selector row that reports picks through
 * OnDaySelectListener. Event 21768 on the EventManager bus scrolls the main list to the top.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.TimerSelectAdapter;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.search.tab.TabAdapter2;
import com.video.lizhi.future.video.activity.TVHotActivity;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MyVideoThmeRecyclerView extends RelativeLayout {
    private WrapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private RelativeLayout enterAllLayout;
    private String columnName;
    private View footView;

    /**
     * Returns whichever manager setupView assigned last: the main list's manager when a RecyThem
     * is given, but the day-selector row's horizontal manager when the style is null; null before
     * setup.
     */
    public LinearLayoutManager getLayoutManeger(){
        return layoutManager;
    }

    /**
     * The footer is inflated on every setupView but attached only when addFoot is set or the style
     * is null.
     */
    public View getFootView() {
        return footView;
    }

    public interface OnDaySelectListener {
        void select(int position);
    }

    private WrapRecyclerView timerRecyclerView;

    /**
     * 选择的时间
     */
    public void setDatePosition(OnDaySelectListener daySelectListener) {
        this.daySelectListener = daySelectListener;
    }
    /**
     * Stays null unless setDatePosition is called; the day-selector callback checks for null
     * before each call.
     */
    private OnDaySelectListener daySelectListener;
    private LinearLayout rootLayout;



    public MyVideoThmeRecyclerView(Context context) {
        super(context);

    }

    public enum RecyThem {
        VERTICAL, HORIZONTAL
    }

    // 选择排行榜、热门资讯等 竖式矩阵布局模式

    private RecyThem layoutStyle;
    private int spanCount;
    private View rootView;
    private View arrowView;

    public void setAdapter(RecyclerView.Adapter ada) {
        recyclerView.setAdapter(ada);
    }


    /**
     * Must run before setAdapter, scrollToTop or bindSectionOptions, because it assigns
     * recyclerView, arrowView, enterAllLayout and timerRecyclerView, which those methods use.
     * columnDataList must not be null, since its name is read at once.
     */
    public void setupView(Context context,
                          String columnName, RecyThem layoutStyle, final TVSectionList columnDataList, int spCount, boolean addFoot) {
        this.layoutStyle = layoutStyle;
        this.columnName = columnName;
        this.context = context;
        this.spanCount = spCount;
        String layoutName = columnDataList.getName();
        // Registered once per view while set up. messageHandler answers event 21768 by scrolling the
        // main list to the top.
        EventManager.getInstance().addListener(21768, messageHandler);
        rootView = View.inflate(context, R.layout.vertical_recycler_layout, null);
        enterAllLayout = (RelativeLayout) rootView.findViewById(R.id.enter_all);
        arrowView = rootView.findViewById(R.id.iv_rgt);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rcl_vertical);
        View iv_special = rootView.findViewById(R.id.iv_special);
        specialRoot = rootView.findViewById(R.id.speical_root);
        specialTitle = (TextView) rootView.findViewById(R.id.tv_speical_title);
        specialRoot.setVisibility(GONE);
        iv_special.setVisibility(GONE);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        ImageView album_im = (ImageView) rootView.findViewById(R.id.album_im);
        footView = View.inflate(context, R.layout.trade_btn, null);
        timerRecyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rcl_timer);

        // This manager belongs to the day-selector row; the field is overwritten for the main list
        // when a style is given, and the row keeps this instance.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timerRecyclerView.setLayoutManager(layoutManager);

        if (layoutStyle != null) {
            titleView.setText(layoutName);
            switch (layoutStyle) {
                case VERTICAL:
                    // A spCount of 2 gives a two-column vertical grid; 1 or less falls back to a
                    // single-column list.
                    if (spCount > 1) layoutManager = new GridLayoutManager(context, spCount);
                    else layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    break;
                case HORIZONTAL:
                    layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    break;

            }
            if(addFoot){
                // In styled mode the footer is attached only when addFoot is true, and its root is
                // first set to the screen width.
                footView.findViewById(R.id.ll_root).getLayoutParams().width = AppHelper.getScreenWidth();
                recyclerView.addFootView(footView);
            }

        }else {
            specialRoot.setVisibility(VISIBLE);
            titleView.setText(layoutName);
            if(columnDataList.getSpecial_list()!=null&&!TextUtils.isEmpty(columnDataList.getSpecial_list().getPic())){
                BitmapLoader.ins().loadTagImage(context, columnDataList.getSpecial_list().getPic(), R.drawable.def_fanqie, album_im);
            }
            // The height keeps a 150:375 ratio to the screen width with integer division; for
            // example, 1080 px wide gives 1080*150/375 = 432 px.
            album_im.getLayoutParams().width= AppHelper.getScreenWidth();
            album_im.getLayoutParams().height= AppHelper.getScreenWidth()*150/375;


            View.OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A missing special list aborts the click; the toast appears only when
                        // AppHelper.logEnabled is true.
                        if(columnDataList.getSpecial_list()==null){
                            if(AppHelper.logEnabled){
                                ToastUtil.showBottomToast("专题配置出错");
                            }
                            return;
                        }
                        // The analytics parameters combine the column name with the special list's
                        // id and title, and is_new is recorded as "新版" or "老版" to match the screen
                        // that opens.
                        HashMap hashMap = new HashMap();
                        hashMap.put("speccial_id", columnDataList.getSpecial_list().getId());
                        hashMap.put("title", columnDataList.getSpecial_list().getTitle());
                        hashMap.put("column_name", columnName);
                        hashMap.put("column_name_id", columnName + "_" + columnDataList.getSpecial_list().getId());
                        hashMap.put("column_name_title", columnName + "_" + columnDataList.getSpecial_list().getTitle());
                        // The screen starts before UMUpLog runs, so an exception while starting
                        // skips the log and shows the generic toast instead.
                        if (columnDataList.getSpecial_list().getIs_new() == 1) {//跳转新专辑
                            hashMap.put("is_new", "新版");
                            AllBumNewActivity.startActivity(context, columnDataList.getSpecial_list().getId());
                        } else {//跳转老专辑
                            hashMap.put("is_new", "老版");
                            AlbumDetailActivity.startActivity(context, columnDataList.getSpecial_list().getId());
                        }
                        UMUpLog.upLog(context, "click_album_list_item", hashMap);
                    } catch (Exception e) {
                        ToastUtil.showBottomToast("意外的异常");
                    }
                }
            };
            try {
                // The title is set only when a special list with a non-empty title exists;
                // otherwise the view keeps its layout text, and any exception here is ignored.
                if(columnDataList.getSpecial_list()!=null&&!TextUtils.isEmpty(columnDataList.getSpecial_list().getTitle()))
                    specialTitle.setText(""+columnDataList.getSpecial_list().getTitle());
            }catch (Exception e){

            }
            album_im.setOnClickListener(clickListener);



            // In this mode the footer goes into rootLayout below the banner rather than into the
            // recycler, with 20 dp of top padding converted to pixels.
            rootLayout.addView(footView);
            footView.setPadding(0, DeviceUtil.dipToPixel(20,context),0,0);
            rootLayout.findViewById(R.id.rl_fash).setVisibility(GONE);
            // Looked up from footView so this listener lands on the footer's ll_root, not on
            // rootLayout.
            footView.findViewById(R.id.ll_root).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(columnDataList.getSpecial_list()==null){
                        if(AppHelper.logEnabled){
                            ToastUtil.showBottomToast("专题配置出错");
                        }
                        return;
                    }

                    // The event carries no data beyond its code, since all three arguments are
                    // zero.
                    EventManager.getInstance().sendEvent(20516,0,0,0);
                }
            });
            iv_special.setVisibility(View.VISIBLE);
        }


        bindSectionOptions(context ,columnDataList);

        // Clearing children first lets a repeat setupView replace the old block instead of adding
        // a second one.
        removeAllViews();
        addView(rootView);
    }

    public MyVideoThmeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoThmeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // recyclerView is non-null only after setupView, so a view attached before setup does not
        // listen; after setup the listener is added both here and in setupView.
        if (recyclerView != null) {
            EventManager.getInstance().addListener(21768, messageHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal on detach stops scroll events from reaching a view that is no longer in a
        // window.
        EventManager.getInstance().removeListener(21768, messageHandler);
        super.onDetachedFromWindow();
    }
    private View specialRoot;
    private TextView specialTitle;

    /**
     * 点击全部
     */
    public void bindSectionOptions(Context context, final TVSectionList columnDataList) {
        // Any show_more other than 1 leaves the header unclickable and hides the arrow.
        if (columnDataList.getShow_more() == 1) {
            arrowView.setVisibility(View.VISIBLE);
            enterAllLayout.setClickable(true);

            // 选择全部直接打开show_more接口查看
            enterAllLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the method's context argument, while the day adapter below uses
                    // the context stored by setupView.
                    TVHotActivity.startTVHotActivity(context, columnDataList, columnDataList.getName(), columnName);
                }
            });

        } else {
            enterAllLayout.setClickable(false);
            arrowView.setVisibility(View.GONE);
        }

        // Style is compared as a string. The row holds "今天" followed by getWeekdayName(1) through
        // getWeekdayName(6), which is seven entries for today and the next six days. The position
        // handed to daySelectListener is the index in this list, with 0 meaning today.
        if(TextUtils.equals("8",columnDataList.getStyle())){
            timerRecyclerView.setVisibility(View.VISIBLE);

            ArrayList<String> titles = new ArrayList<String>();
            titles.add("今天");
            for (int i = 0; i < 6; i++) {
                titles.add(getWeekdayName(i + 1));
            }
            TimerSelectAdapter apdater = new TimerSelectAdapter(this.context,
                    titles, 0, new TabAdapter2.OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    if(daySelectListener!=null)daySelectListener.select(position);
                }
            });
            timerRecyclerView.setAdapter(apdater);
        }else {
            timerRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Adds the offset to Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) and maps the sum modulo 7
     * to a Chinese weekday name, with remainder 0 meaning Saturday. For example, Friday (6) with
     * offset 2 gives 8 % 7 = 1, so 周日. A negative sum leaves a negative remainder that matches no
     * case, so the result is an empty string; Sunday (1) with offset -3 gives -2, for instance.
     */
    public static String getWeekdayName(int toDayAddNum) {
        String weekNames = new String("");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        switch ((calendar.get(Calendar.DAY_OF_WEEK) + toDayAddNum) % 7) {
            case 0:
                weekNames = "周六";
                break;
            case 1:
                weekNames = "周日";
                break;
            case 2:
                weekNames = "周一";
                break;
            case 3:
                weekNames = "周二";
                break;
            case 4:
                weekNames = "周三";
                break;
            case 5:
                weekNames = "周四";
                break;
            case 6:
                weekNames = "周五";
                break;
            default:
        }
        return weekNames;
    }
    /**
     * 回到顶部
     **/
    EventListener messageHandler = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case 21768:
                    scrollToTop();
                    break;
            }
        }
    };

    public void scrollToTop(){
        recyclerView.smoothScrollToPosition(0);
    }
}
