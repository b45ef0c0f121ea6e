/*
 * Hosts a forum screen with three paged list tabs ("全部", "已解决", "求片中"). It also has a sort popup,
 * an entry popup and a reply-count badge. initView wires the views and builds the tabs through
 * initMainTabs. onClick opens the popups. onResume refreshes the counters from the server each
 * time the screen returns. Two public static fields are how other code learns this screen's state:
 * FORUM_STATUS holds the chosen sort label, and isScollTop tells whether the header is scrolled to
 * its top position.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.ForumListFragment;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.VideoStyleInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.views.MyBehavior;
import com.video.lizhi.utils.views.popup.SelectEntrancePopup;
import com.video.lizhi.utils.views.popup.SortPopup;

import java.util.ArrayList;

public class ForumActivity extends BaseActivity {
    private ViewPager pg_pager;
    private TabAdapter fragmentPagerAdapter;
    private MagicIndicator magic_indicator;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private View add_popup;
    /**
     * Static and shared, so it outlives the activity. initView resets it to "最新发布", and the sort
     * popup callback overwrites it with the chosen label.
     */
    public static String FORUM_STATUS = "最新发布";
    /**
     * Recomputed on every scroll report from MyBehavior in initView.
     */
    public static boolean isScollTop = true; //列表是否位于顶部
    private TextView tv_sort;
    private View iv_rote;
    /**
     * Null until the first successful onResume response, so the entry popup can receive null if it
     * is opened before then.
     */
    private String reply_count;
    private TextView remind,list_number;

    /**
     * Builds the title strip and the pages from the same tab list, so titles and pages line up by
     * index.
     */
    private void initMainTabs(ArrayList<String> tabs) {
        commonNavigator = new CommonNavigator(this);
        // All three callbacks are empty, so this listener has no effect on paging.
        pg_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero titles for a null or empty list, so getTitleView is never asked for
                // an index that does not exist.
                return (null == tabs || tabs.size() <= 0) ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Title color fades between grey (#666666) and blue (#567CE7) as pages change.
                // Tapping a title moves the pager to that index.
                com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleView.setText(tabs.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#567CE7"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pg_pager.setCurrentItem(index);
                    }
                });


                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no indicator, so only title colors mark the selected tab.
                return null;
            }


        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // Binding happens before any adapter is set on the pager. The fragments are added
        // afterwards by the loop.
        ViewPagerHelper.bind(magic_indicator, pg_pager);
        // With no tabs, the strip is still attached but shows nothing, and no pages are created.
        if (tabs == null || tabs.size() == 0) {
            return;
        }

        // Each pass adds one fragment per label, re-assigns the same adapter and selects page 0.
        // For three tabs, the pager ends up holding three fragments with the first one shown.
        for (int i = 0; i < tabs.size(); i++) {
            ForumListFragment fragment = ForumListFragment.newInstance(tabs.get(i));
            fragmentPagerAdapter.addFragment(fragment, tabs.get(i));
            pg_pager.setAdapter(fragmentPagerAdapter);
            magic_indicator.onPageSelected(0);
            pg_pager.setCurrentItem(0);
        }

    }
    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void statrt(Context context){
        Intent intent = new Intent(context, ForumActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        FORUM_STATUS = "最新发布";
        // Swipe-back is turned off, so the screen closes only through the back controls.
        setSwipeBackEnable(false);
        pg_pager = findViewById(R.id.pg_pager);
        magic_indicator = findViewById(R.id.magic_indicator);
        View rl_tvi = findViewById(R.id.rl_tvi);
        View rl_bh = findViewById(R.id.rl_bh);
        add_popup = findViewById(R.id.add_popup);
        remind =  findViewById(R.id.remind);
        add_popup.setOnClickListener(this);
        View iv_back = findViewById(R.id.iv_back);
        tv_sort = findViewById(R.id.tv_sort);
        iv_rote = findViewById(R.id.iv_rote);
        findViewById(R.id.ll_sort).setOnClickListener(this);
        list_number=findViewById(R.id.list_number);
        tv_sort.setOnClickListener(this);
        iv_rote.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The header counts as scrolled to its top when y equals minus (rl_tvi height + status bar
        // height). For example, with a 150px header and a 60px status bar, isScollTop is true only
        // at y == -210.
        MyBehavior myBehavior = new MyBehavior(new MyBehavior.MyScollCallBack() {
            @Override
            public void ScollCallY(int y) {
                int totalHeight = rl_tvi.getHeight() + StatusBarUtil.getStatusBarHeight(ForumActivity.this);
                if (y + totalHeight == 0) {
                    isScollTop = true;
                } else {
                    isScollTop = false;
                }
            }
        });
        // This cast requires rl_bh to be a direct child of a CoordinatorLayout; otherwise it
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rl_bh.getLayoutParams();
        layoutParams.setBehavior(myBehavior);
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("已解决");
        tabs.add("求片中");
        initMainTabs(tabs);
    }






    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_popup:
                // Passes the latest reply count so the popup can use it.
                new SelectEntrancePopup(this,reply_count).show(add_popup);
                break;
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.ll_sort:
            case R.id.tv_sort:
            case R.id.iv_rote:
                // Turns the arrow to 90 degrees while the popup is open. The dismiss listener sets
                // it back to 270.
                iv_rote.setRotation(90);
                // The current label is passed in, so the popup knows which option is already
                // selected.
                SortPopup sortPopup = new SortPopup(tv_sort.getText().toString(), this, new SortPopup.IndustryCallBack() {
                    @Override
                    public void IndusCallBack(String result) {
                        tv_sort.setText(result);
                        FORUM_STATUS = result;
                        // Sends event 10349 with zero arguments and no payload after FORUM_STATUS
                        // is updated, so any listener reading FORUM_STATUS sees the new label.
                        EventManager.getInstance().sendEvent(10349, 0, 0, null);
                    }
                });
                sortPopup.show(tv_sort);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_rote.setRotation(270);
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取回复数与内容总数，回复数不为0时显示提醒
        API_SeekVideo.ins().newstReplyCount("", "0", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String res, int code, String msg, int count, boolean isCache) {
                // Any non-200 code or empty body leaves the badge, the total and reply_count
                // unchanged.
                if (code == 200 && !TextUtils.isEmpty(res)) {
                    VideoStyleInfo entity = new Gson().fromJson(res, VideoStyleInfo.class);
                    reply_count = entity.getReply_count();
                    String number = entity.getAll_ask_count();
                     // An empty total hides the counter. Otherwise Long.parseLong needs a plain
                     // integer string before NumberUtil formats it with a "  内容" suffix.
                     if(TextUtils.isEmpty(number)){
                         list_number.setVisibility(View.GONE);
                     }else {
                         list_number.setVisibility(View.VISIBLE);
                         list_number.setText(NumberUtil.formatCount(Long.parseLong(number)) + "  内容");

                     }
                     // The badge shows only when the count is not the literal string "0".
                     if (!reply_count.equals("0")) {
                        remind.setVisibility(View.VISIBLE);
                        remind.setText(reply_count);
                    } else {
                        remind.setVisibility(View.GONE);
                    }
                }
                    // Returns false in every path, including failed responses.
                    return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }
}
