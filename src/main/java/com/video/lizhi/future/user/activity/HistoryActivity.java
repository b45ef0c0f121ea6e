/*
 * Shows a two-page screen for either watch history or favourites, chosen by a boolean extra passed
 * at launch, and also serves as a static store for both lists in shared preferences. The screen
 * side wires two tab headers to a ViewPager holding two fragments, an edit toggle that drives the
 * first fragment, and an ad slot refilled on every resume. The store side keeps three static
 * lists; each public method clears them, refills them through a load helper, edits them inside a
 * LoadCallback and writes them back as JSON. History is saved as two parallel JSON arrays, models
 * and their news ids, capped at 50 and ordered newest first, while favourites are one array with
 * no cap.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.util.StatusBarUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.HistoryVideoFragment;
import com.video.lizhi.community.fragment.HistoryVideoFragment2;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的历史
 */

public class HistoryActivity extends BaseActivity {

    private RelativeLayout his_back;
    private TextView his_edit;
    private RelativeLayout his_rel1;
    private TextView his_tab1;
    private ImageView his_line1;
    private RelativeLayout his_rel2;
    private TextView his_tab2;
    private ImageView his_line2;
    private ViewPager fragmentViewPager;
    private TabAdapter fragmentPagerAdapter;
    /**
     * Holds the pages in pager order: index 0 is the HistoryVideoFragment2 and index 1 the
     * HistoryVideoFragment, and initView reads index 1 back from here.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in its own field because the edit button and setNoDataView only talk to this first
     * page.
     */
    private HistoryVideoFragment2 videoFragment;
    private FrameLayout mFlAd;
    /**
     * Read from the launch intent in initView and false when the extra is missing, which is how
     * the one-argument startActivity ends up showing history.
     */
    private boolean isCollect;
    private TextView textTitle;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    /**
     * The flag picks the title text and is passed on to both fragments.
     */
    public static void startActivity(Context context,boolean isCollect) {
        Intent intent =  new Intent(context, HistoryActivity.class);
        intent.putExtra("isCollect",isCollect);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }


    @Override
    public void initData() {

        // Styles the first tab up front because the listener below only fires on a page change and
        // the pager starts at page 0; it relies on the tab views already found in initView.
        select1();
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the second tab, since the adapter only holds
                // two pages.
                if (position == 0) {
                    select1();
                } else {
                    select2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initView() {
        // Must be read before the fragments are built below, since both receive it through
        // newInstance.
        isCollect=getIntent().getBooleanExtra("isCollect",false);
        StatusBarUtil.setLightStatusBar(this, true);
        AppHelper.setWhiteStatusBar(this);
        mFlAd = (FrameLayout) findViewById(R.id.fl_ad);
        textTitle=(TextView)findViewById(R.id.textTitle);
        if(isCollect){
            textTitle.setText("我的收藏");
        }else{
            textTitle.setText("观看历史");

        }
        his_back = (RelativeLayout) findViewById(R.id.his_back);
        his_edit = (TextView) findViewById(R.id.his_edit);
        his_rel1 = (RelativeLayout) findViewById(R.id.his_rel1);
        his_tab1 = (TextView) findViewById(R.id.his_tab1);
        his_line1 = (ImageView) findViewById(R.id.his_line1);
        his_rel2 = (RelativeLayout) findViewById(R.id.his_rel2);
        his_tab2 = (TextView) findViewById(R.id.his_tab2);
        his_line2 = (ImageView) findViewById(R.id.his_line2);
        fragmentViewPager = (ViewPager) findViewById(R.id.viewpager);

        his_back.setOnClickListener(this);
        his_edit.setOnClickListener(this);
        his_rel1.setOnClickListener(this);
        his_rel2.setOnClickListener(this);

        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        videoFragment = HistoryVideoFragment2.newInstance(isCollect);
        fragments.add(videoFragment);

        // Pager titles are empty because the tab labels are separate views in the layout.
        fragmentPagerAdapter.addFragment(videoFragment, "");
        fragments.add(HistoryVideoFragment.newInstance(isCollect));
        // Index 1 is the fragment just added, so pager page 1 is the HistoryVideoFragment.
        fragmentPagerAdapter.addFragment(fragments.get(1), "");
        fragmentViewPager.setAdapter(fragmentPagerAdapter);
        // Only the first page gets the edit button; the second page has no edit control here.
        videoFragment.setNoDataView(his_edit);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // The toggle state lives in the button's own text: "编辑" switches to edit mode and
                // shows "取消", any other text switches back, and only the first page is put into
                // edit mode, whichever page is showing.
                if (his_edit.getText().toString().equals("编辑")) {
                    his_edit.setText("取消");
                    videoFragment.setEditMode(true);
                } else {
                    his_edit.setText("编辑");
                    videoFragment.setEditMode(false);
                }
                break;
            case R.id.his_rel1:
                // Changing the page fires onPageSelected, which restyles the tabs, so no select
                // call is needed here.
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.his_rel2:
                fragmentViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Active tab gets red fake-bold text and a visible underline; the other tab is black and
     * plain, with its underline INVISIBLE rather than GONE so it keeps its space and the header
     * does not shift.
     */
    private void select1() {
        his_tab1.setTextColor(Color.parseColor("#FE0636"));
        his_line1.setVisibility(View.VISIBLE);
        his_tab2.setTextColor(Color.parseColor("#000000"));
        his_line2.setVisibility(View.INVISIBLE);

        his_tab1.getPaint().setFakeBoldText(true);
        his_tab2.getPaint().setFakeBoldText(false);
    }

    /**
     * Mirror of select1 with the two tabs swapped.
     */
    private void select2() {
        his_tab1.setTextColor(Color.parseColor("#000000"));
        his_line1.setVisibility(View.INVISIBLE);
        his_tab2.setTextColor(Color.parseColor("#FE0636"));
        his_line2.setVisibility(View.VISIBLE);

        his_tab1.getPaint().setFakeBoldText(false);
        his_tab2.getPaint().setFakeBoldText(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad slot is loaded again each time the screen returns to the
        // front.
        initAD();
    }

    /**
     * Loads nothing when there is no user ad entry or its adtype is empty; adtype "1" uses
     * loadDownloadGDTAD, and "2" or any other non-empty value uses loadDownloadCSJAD.
     */
    private void initAD() {
        TvADEntry.UserBean user = TvADEntry.loadADInfo().getUser();
        if (user != null &&
                !TextUtils.isEmpty(TvADEntry.loadADInfo().getUser().getAdtype())) {
            if (TextUtils.equals("1", user.getAdtype())) {
                ADDownloadUtils.ins().loadDownloadGDTAD(this, mFlAd);
            } else {
                ADDownloadUtils.ins().loadDownloadCSJAD(this, mFlAd);
            }
        }
    }

    /**
     * Called synchronously by loadCollectInfo and loadHisInfo after a successful read; the public
     * methods put their edit-and-save step here so it only runs when loading did not throw.
     */
    private interface LoadCallback {

        void onComlpete();

    }

    /**
     * Adds a favourite or moves it to the front, with no size cap; the one time value fills
     * current, play_seconds and total_seconds. Example: stored [A, B, C] with newsId B gives [B',
     * A, C], and a new id D gives [D, A, B, C].
     */
    public static void addCollectModle(
            String newsId, String title, String playUrl, String pic, String newsType, String plId,String time, String upCount, String totalCount) {


        final VideoModel videoModel = new VideoModel();
        videoModel.setCurrent(time);
        videoModel.setPlay_seconds(time);
        videoModel.setTotal_seconds(time);
        videoModel.setPl_id(plId);
        videoModel.setNews_id(newsId);
        videoModel.setTitle(title);
        videoModel.setPlay_url(playUrl);
        ArrayList<String> mPicList = new ArrayList<>();
        mPicList.add(pic);
        videoModel.setPic(mPicList);
        videoModel.setVer_pic(pic);
        videoModel.setNews_type(newsType);
        videoModel.setUp_count(upCount);
        videoModel.setTotal_count(totalCount);

        // Clearing first matters because loadCollectInfo appends; without it, entries from an
        // earlier call would be saved twice.
        localCollect.clear();
        loadCollectInfo(new LoadCallback() {
            @Override
            public void onComlpete() {
                int selPos = -1;
                // Keeps the last matching index, so if the stored list held the id twice, only the
                // later copy is removed.
                for (int i = 0; i < localCollect.size(); i++) {
                    if (TextUtils.equals(newsId, localCollect.get(i).getNews_id())) {
                        selPos = i;
                    }
                }
                if (selPos != -1) {//表示存在
                    localCollect.remove(selPos);
                }
                localCollect.add(0, videoModel);
                // Skipped when loading throws, so a stored string that fails to parse is left as
                // it was, not overwritten.
                saveCollectInfo(localCollect);
            }
        });
    }

    /**
     * Shared static buffers reused by every store method; the lists returned by getLocalHis and
     * getLocalCollect are these same instances, so any later store call empties and refills what
     * an earlier caller holds.
     */
    private static ArrayList<VideoModel> localHis = new ArrayList<>();

    /**
     * Parallel to localHis: index i holds the news id of localHis entry i, and both lists are
     * removed from and inserted into at the same positions.
     */
    private static ArrayList<String> localHisNsId = new ArrayList<>();

    private static ArrayList<VideoModel> localCollect = new ArrayList<>();

    /**
     * Loads synchronously and returns the shared list; after a read or parse error the callback is
     * skipped and the list may be empty.
     */
    public static ArrayList<VideoModel> getLocalHis() {
        localHis.clear();
        localHisNsId.clear();
        loadHisInfo(new LoadCallback() {
            @Override
            public void onComlpete() {

            }
        });
        return localHis;
    }

    public static ArrayList<VideoModel> getLocalCollect() {
        localCollect.clear();
        loadCollectInfo(new LoadCallback() {
            @Override
            public void onComlpete() {

            }
        });
        return localCollect;
    }

    /**
     * Saves even when the id is not found, rewriting the same content.
     */
    public static void deleteCollect(final String newsId) {
        localCollect.clear();
        loadCollectInfo(new LoadCallback() {
            @Override
            public void onComlpete() {
                int selPos = -1;
                for (int i = 0; i < localCollect.size(); i++) {
                    if (TextUtils.equals(newsId, localCollect.get(i).getNews_id())) {
                        selPos = i;
                    }
                }
                if (selPos != -1) {//表示存在
                    localCollect.remove(selPos);
                }
                saveCollectInfo(localCollect);
            }
        });
    }

    /**
     * Re-reads preferences on every call through getLocalCollect, which also replaces the shared
     * localCollect contents.
     */
    public static boolean checkCollect(String newsId) {
        ArrayList<VideoModel> collectData = getLocalCollect();
        for (int i = 0; i < collectData.size(); i++) {
            if (TextUtils.equals(collectData.get(i).getNews_id(), newsId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to localCollect without clearing it. The callback runs synchronously in finally, but
     * is skipped when reading or parsing fails.
     */
    private static void loadCollectInfo(LoadCallback loadCallback){
        try {
            // The empty default means nothing is stored yet; the list then stays empty and the
            // callback still runs.
            String collectJson = PreferenceHelper.ins().getStringShareData("KEY_COLLECT_LOCAL", "");
            if (!TextUtils.isEmpty(collectJson)) {
                localCollect.addAll(GsonUtils.jsonToList(collectJson, VideoModel.class));
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // Nulling the local copy is how the finally block knows to skip the callback after an
            // exception.
            loadCallback = null;
        }finally {
            if(loadCallback!=null){
                loadCallback.onComlpete();
            }
        }
    }
    private static void saveCollectInfo(ArrayList<VideoModel> videoData){
        // Writes the whole list, replacing the previous value rather than merging with it.
        String jsonHist = new Gson().toJson(videoData);
        PreferenceHelper.ins().storeShareStringData("KEY_COLLECT_LOCAL", jsonHist);
        PreferenceHelper.ins().commit();
    }
    /**
     * Appends to localHis and localHisNsId without clearing them. If either stored string is
     * empty, both keys are reset to empty strings so they stay in step. The callback runs in
     * finally, but is skipped after a parse error.
     */
    private static void loadHisInfo(LoadCallback loadCallback){
        try {
            String localColl = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL", "");
            String localHisCollId = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL_NSID", "");
            if (!TextUtils.isEmpty(localColl) && !TextUtils.isEmpty(localHisCollId)) {
                localHis.addAll(GsonUtils.jsonToList(localColl, VideoModel.class));
                localHisNsId.addAll(GsonUtils.jsonToList(localHisCollId, String.class));
            } else {
                seHis("", "");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            loadCallback = null;
        }finally {
            if(loadCallback!=null){
                loadCallback.onComlpete();
            }
        }
    }
    /**
     * Each key is committed on its own, so the models are written before the ids.
     */
    private static void saveHisInfo(ArrayList<VideoModel> videoData,ArrayList<String> stringCollData){
        String jsonHist = new Gson().toJson(videoData);
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL", jsonHist);
        PreferenceHelper.ins().commit();

        String jsonHistNsId = new Gson().toJson(stringCollData);
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL_NSID", jsonHistNsId);
        PreferenceHelper.ins().commit();
    }
    /**
     * Adds a history entry or moves it to the front, keeping at most 50; pic is used both as the
     * single entry of the pic list and as ver_pic.
     */
    public static void addHisModle(
            String newsId, String title, String playUrl, String pic,
            String harPic, String newsType, String plId, String current, String totalSeconds, String desc,String time, String upCount, String totalCount) {

        final VideoModel videoModel = new VideoModel();
        videoModel.setCurrent(current);
        videoModel.setPlay_seconds(current);
        videoModel.setTotal_seconds(totalSeconds);
        videoModel.setPl_id(plId);
        videoModel.setNews_id(newsId);
        videoModel.setTitle(title);
        videoModel.setPlay_url(playUrl);
        ArrayList<String> mPicList = new ArrayList<>();
        mPicList.add(pic);
        videoModel.setPic(mPicList);
        videoModel.setTime(time);
        videoModel.setVer_pic(pic);
        videoModel.setHar_pic(harPic);
        videoModel.setNews_type(newsType);
        // Throws NumberFormatException for a plId that is not a decimal int, null or empty
        // included, before anything is loaded or saved.
        videoModel.setPlayPosition(Integer.parseInt(plId));
        videoModel.setDesc(desc);
        videoModel.setUp_count(upCount);
        videoModel.setTotal_count(totalCount);

        localHis.clear();
        localHisNsId.clear();

        loadHisInfo(new LoadCallback() {
            @Override
            public void onComlpete() {
                int selPos = -1;
                for (int i = 0; i < localHis.size(); i++) {
                    if (TextUtils.equals(newsId, localHis.get(i).getNews_id())) {
                        selPos = i;
                    }
                }
                if (selPos != -1) {//表示存在
                    localHis.remove(selPos);
                    localHisNsId.remove(selPos);
                }
                // The size check runs after the duplicate is removed, so re-adding an existing id
                // never drops another entry. Example: with 50 stored and a new id, the oldest at
                // index 49 goes and the new one lands at 0, leaving 50; with 50 stored that
                // include this id, 49 remain after removal and it is simply prepended.
                if (localHis.size() >= 50) {
                    localHis.remove(localHis.size() - 1);
                    localHisNsId.remove(localHisNsId.size() - 1);
                    localHis.add(0, videoModel);
                    localHisNsId.add(0, videoModel.getNews_id());
                } else {
                    localHis.add(0, videoModel);
                    localHisNsId.add(0, videoModel.getNews_id());
                }
                saveHisInfo(localHis,localHisNsId);
            }
        });
    }

    /**
     * Writes both history keys as given, with no parsing; empty strings clear history, which
     * loadHisInfo relies on when either key is empty.
     */
    public static void seHis(String jsonHist, String jsonHistNsId) {
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL", jsonHist);
        PreferenceHelper.ins().commit();

        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL_NSID", jsonHistNsId);
        PreferenceHelper.ins().commit();
    }

    /**
     * Replaces the stored favourites JSON as given; an empty string makes the next load yield an
     * empty list.
     */
    public static void seCollect(String jsonCollect) {
        PreferenceHelper.ins().storeShareStringData("KEY_COLLECT_LOCAL", jsonCollect);
        PreferenceHelper.ins().commit();
    }
}
