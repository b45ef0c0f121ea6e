/*
 * Shows a three-column grid of TV entries that match a single filter, given as "param" and "value"
 * extras by startSearchItemDateActivity. initView sends the first request with page 0 and sets up
 * the grid, and onLoadMore asks for pages 2, 3 and so on. One shared callback handles every
 * response, clearing the list while the page field is still 1 and appending after that.
 */
package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.ThreeSlideThemeAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoLsitThmeStyleModel;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 筛选出来的电视剧列表界面
 */
public class SearchItemDateActivity extends BaseActivity implements LoadMoreHandler {
    /**
     * Request tag for every filter call.
     */
    private String TAG = "SearchItemDateActivity";
    private WrapRecyclerView rv_community;
    private LoadMoreRecycleViewContainer load_more;
    private ThreeSlideThemeAdapter videoRootThreeItemAdapter;
    /**
     * Shared with the adapter and the span lookup, so both see each appended page.
     */
    private ArrayList<VideoThmeStyleModel> mVideoThmeStyleModels = new ArrayList<>();
    private String param, value;
    /**
     * One entry, param to value, reused for every page request.
     */
    private HashMap<String, String> filterParams;

    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int errCode, String msg, int fromCache, boolean isDuplicate) {
            if (!TextUtils.isEmpty(response) && errCode == 200) {
                VideoLsitThmeStyleModel listThmeStyleModel = new Gson().fromJson(response, VideoLsitThmeStyleModel.class);
                ArrayList<VideoThmeStyleModel> data = listThmeStyleModel.getList();
                // The page field is still 1 for the initial request, so its result replaces the
                // list; later pages append.
                if (page == 1) {
                    mVideoThmeStyleModels.clear();
                }
                if (data != null) {
                    mVideoThmeStyleModels.addAll(data);
                }
                videoRootThreeItemAdapter.notifyDataSetChanged();
                load_more.loadMoreFinish(true, true);
                // An empty or missing page overrides the finish above, telling the container there
                // are no more pages.
                if (data == null || data.size() == 0) {
                    load_more.loadMoreFinish(false, false);
                }
            } else {
                // Failure also stops loading and shows msg as a toast.
                load_more.loadMoreFinish(false, false);
                ToastUtil.showBottomToast("" + msg);
            }
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_item_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        param = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("value");
        filterParams = new HashMap<>();
        filterParams.put(param, value);
        // The initial request goes out with page 0 while the page field stays 1.
        API_GameVideo.ins().getFilterTVList(TAG, filterParams, 0, stringResponseCallback);
        ((TextView) findViewById(R.id.tv_title)).setText(value);

        StatusBarUtil.setStatusBarLightMode(SearchItemDateActivity.this, true);
        AppHelper.setWhiteStatusBar(SearchItemDateActivity.this);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        // Auto load-more calls onLoadMore when the grid nears its end.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        // Tapping the title bar routes to onClick, which closes the screen.
        findViewById(R.id.title_bar).setOnClickListener(this);
        GridLayoutManager videoLayoutManager = new GridLayoutManager(SearchItemDateActivity.this, 3);
        rv_community.setLayoutManager(videoLayoutManager);
        videoLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                rv_community.setItemAnimator(new DefaultItemAnimator());
                // Entries take one span, any later position all three: with 6 entries, position 6
                // spans the row.
                if (mVideoThmeStyleModels.size() > position) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        // The adapter holds the same list the callback fills.
        videoRootThreeItemAdapter = new ThreeSlideThemeAdapter(SearchItemDateActivity.this, mVideoThmeStyleModels, "", "");
        rv_community.setAdapter(videoRootThreeItemAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar) {
            // Skips finish when the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    /**
     * Raised before each load-more request, so pages 2, 3 and so on follow the initial one.
     */
    int page = 1;

    /**
     * 加载更多监听
     *
     * @param loadMoreEvent 加载更多的对象
     */
    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        page++;
        API_GameVideo.ins().getFilterTVList(TAG, filterParams, page, stringResponseCallback);
    }

    public static void startSearchItemDateActivity(Context context, String param, String value) {

        // Both extras are read back in initView to build the filter.
        Intent intent = new Intent(context, SearchItemDateActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }
}
