/*
 * Shows a two-column grid of TV entries opened in one of two ways. With a sectionid, pages come
 * from API_GameVideo.getHotTVList and are appended as the user scrolls. With a serialized
 * TVSectionList, its tv_list is shown at once and load-more only closes. The list
 * mVideoThmeStyleModels is shared by the adapter, the span lookup and the response callback, and
 * page decides whether a response replaces or extends it.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.TwoSlideThemeAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.TVThmeListBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class TVHotActivity extends BaseActivity implements LoadMoreHandler {
    private WrapRecyclerView rv_community;
    private TwoSlideThemeAdapter videoRootThreeItemAdapter;
    private LoadMoreRecycleViewContainer load_more;
    private String TAG = "SearchItemDateActivity";
    /**
     * Null or empty selects the local TVSectionList mode instead of network paging.
     */
    private String sectionid;
    private ArrayList<VideoThmeStyleModel> mVideoThmeStyleModels = new ArrayList<>();


    /**
     * Starter for network mode; the title and column name go to the header and the adapter.
     */
    public static void startTVHotActivity(Context ctx, String sectionid, String titleName, String columnName) {
        Intent intent = new Intent(ctx, TVHotActivity.class);
        intent.putExtra("sectionid", sectionid);
        intent.putExtra("titleName", titleName);
        intent.putExtra("column_name", columnName);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_item_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        sectionid = getIntent().getStringExtra("sectionid");
        String titleName = getIntent().getStringExtra("titleName");
        String column_name = getIntent().getStringExtra("column_name");
        TVSectionList mTVSectionList = (TVSectionList) getIntent().getSerializableExtra("mTVSectionList");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(titleName);
        StatusBarUtil.setLightStatusBar(this, true);
        AppHelper.setWhiteStatusBar(this);
        rv_community = findViewById(R.id.rv_community);
        load_more = findViewById(R.id.load_more);
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        findViewById(R.id.title_bar).setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Real items take one of two spans and any position past the list takes the full row; with
        // 4 items, positions 0 to 3 sit two per row and position 4 spans both.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Logger.d("打印进入列表" + position + ",,," + mVideoThmeStyleModels.size());
                rv_community.setItemAnimator(new DefaultItemAnimator());
                if (mVideoThmeStyleModels.size() <= position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_community.setLayoutManager(gridLayoutManager);
        videoRootThreeItemAdapter = new TwoSlideThemeAdapter(this, mVideoThmeStyleModels, column_name, titleName);
        rv_community.setAdapter(videoRootThreeItemAdapter);
        // The first request uses page, which is still 1 here, so its response clears the list
        // before adding.
        if (!TextUtils.isEmpty(sectionid)) {
            API_GameVideo.ins().getHotTVList(TAG, page, sectionid, stringResponseCallback);
        } else {
            mVideoThmeStyleModels.clear();
            // Local mode reads mTVSectionList from the other starter's extra.
            mVideoThmeStyleModels.addAll(mTVSectionList.getTv_list());
            videoRootThreeItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Shared by the first load and every later page; any outcome other than a non-empty response
     * with eventId 200 closes load-more and toasts the message.
     */
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int eventId, String message, int nResultCode, boolean isCache) {
            if (!TextUtils.isEmpty(response)) {
                if (eventId == 200) {
                    TVThmeListBean mTVThmeListBean = new Gson().fromJson(response, TVThmeListBean.class);
                    // Only the first page replaces the list; later pages append.
                    if (page == 1) {
                        mVideoThmeStyleModels.clear();
                    }
                    if (mTVThmeListBean.getList() != null) {
                        mVideoThmeStyleModels.addAll(mTVThmeListBean.getList());
                    }
                    videoRootThreeItemAdapter.notifyDataSetChanged();
                    // Marks the load finished with more to come, then the check below overrides
                    // that when the page is short.
                    load_more.loadMoreFinish(true, true);
                    // Fewer than 10 entries counts as the last page; a response of 7 entries stops
                    // further loading.
                    if (mTVThmeListBean.getList() == null || mTVThmeListBean.getList().size() == 0 || mTVThmeListBean.getList().size() < 10) {
                        load_more.loadMoreFinish(false, false);
                    }
                } else {
                    load_more.loadMoreFinish(false, false);
                    ToastUtil.showBottomToast("" + message);
                }
            } else {
                load_more.loadMoreFinish(false, false);
                ToastUtil.showBottomToast("" + message);
            }
            // Returns false on every path.
            return false;
        }
    };
    /**
     * Starts at 1 and is only ever increased by onLoadMore.
     */
    int page = 1;

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // Incremented before the request, so the first scroll to the end asks for page 2.
        page++;
        if (TextUtils.isEmpty(sectionid)) {
            load_more.loadMoreFinish(false, false);
            videoRootThreeItemAdapter.notifyDataSetChanged();
        } else {
            API_GameVideo.ins().getHotTVList(TAG, page, sectionid, stringResponseCallback);
        }
    }


    /**
     * Starter for local mode; no sectionid is set, so initView shows this list and paging never
     * reaches the network.
     */
    public static void startTVHotActivity(Context ctx, TVSectionList mTVSectionList, String titleName, String columnName) {
        Intent intent = new Intent(ctx, TVHotActivity.class);
        intent.putExtra("mTVSectionList", mTVSectionList);
        intent.putExtra("titleName", titleName);
        intent.putExtra("column_name", columnName);
        ctx.startActivity(intent);
    }
}
