/*
 * Shows request records in three tabs, each backed by one AskRecordFragment built from the tab's
 * title, inside a ViewPager. A CommonNavigator-based MagicIndicator draws the tab titles above the
 * pager. A second button logs an analytics event and opens ForumEarnestlyActivity to make a new
 * request. initView fills the tabs and then calls getData, which sends a single request and
 * ignores its reply.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.ViewPagerHelper;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.AskRecordFragment;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumRecordActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager pg_pager;
    private TabAdapter fragmentPagerAdapter;
    private CommonNavigator commonNavigator;
    private MagicIndicator magic_indicator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private View rl_go_forum;


    public static void statrt(Context context) {
        Intent intent = new Intent(context, ForumRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackEnable(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_go_forum).setOnClickListener(this);
        rl_go_forum = findViewById(R.id.rl_go_forum);
        pg_pager = findViewById(R.id.pg_pager);
        magic_indicator = findViewById(R.id.magic_indicator);
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());

        // Each title serves both as the tab label and as the argument to
        // AskRecordFragment.newInstance. List order fixes the page index, 0 to 2.
        ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        list.add("已解决");
        list.add("求片中");
        // initMainTabs uses pg_pager, magic_indicator and fragmentPagerAdapter, so it must run
        // after all three are assigned above.
        initMainTabs(list);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing())
                    finish();
                break;
            case R.id.tv_go_forum:
                // The "type" value records which screen the user came from when entering the
                // request screen.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "求片记录");
                UMUpLog.upLog(this, "enter_qiupian", map1);
                // Opened with no title extra, so the request form starts with an empty title.
                ForumEarnestlyActivity.statrt(this);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_forum;
    }

    private void initMainTabs(final ArrayList<String> titles) {
        commonNavigator = new CommonNavigator(this);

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
                // A null or empty title list yields zero tabs.
                if (titles != null && titles.size() > 0) {
                    return titles.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                // Both colors are hex strings parsed at runtime: gray for unselected titles, blue
                // for the selected one.
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#567CE7"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pg_pager.setCurrentItem(position);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);

        magic_indicator.setNavigator(commonNavigator);

        // Binding relays the pager's scroll and selection changes to the indicator so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(magic_indicator, pg_pager);

        if (titles != null && titles.size() != 0) {

            // Builds one fragment per title in order, so tab i always shows fragment i.
            for (int i = 0; i < titles.size(); i++) {
                AskRecordFragment askRecordFragment = AskRecordFragment.newInstance(titles.get(i));
                fragmentPagerAdapter.addFragment(askRecordFragment, titles.get(i));
                // Setting the adapter and selecting page 0 repeats on every pass. What remains
                // after the last pass is a pager holding all three fragments with the first one
                // shown.
                pg_pager.setAdapter(fragmentPagerAdapter);
                magic_indicator.onPageSelected(0);
                pg_pager.setCurrentItem(0);
            }
        }
    }

    private void getData() {
        // Resets the shared static AppHelper.retryCount to 0 before this screen's request.
        AppHelper.retryCount = 0;
        // Same call as in ForumEarnestlyActivity, but with "1" as the second argument instead of
        // "0".
        API_SeekVideo.ins().newstReplyCount("", "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int errorNo, String message, int totalPages, boolean fromCache) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
