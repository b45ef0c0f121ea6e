/*
 * Shows one album ("speccial_id" from the intent) as a header card above a paged list, in a
 * RecyclerView with pull-to-refresh and auto load-more. Page 1 is requested on create, on
 * pull-to-refresh and on retry from the empty view, and onLoadMore asks for the next page. Every
 * request feeds dataCallBack, which reads the shared `pager` field to decide whether to clear the
 * list or append to it, and whether more pages remain. When the album info arrives, setColor
 * stores its background color; the scroll listener then reuses that color to fade in the title
 * bar.
 */
package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter.AlbumDetailAdapter;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AlbumDetailEntry;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumDetailActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {

    private String TAG = AlbumDetailActivity.class.getSimpleName();

    /**
     * Header container; its width is set to the full screen width in onCreate.
     */
    private RelativeLayout ll;

    private RelativeLayout card;

    private WrapRecyclerView recyclerView;

    private PtrClassicFrameLayout refresh_layout;

    private LoadMoreRecycleViewContainer load_more;

    private View v_bg;

    private View headerView;

    /**
     * Backing list shared with searchDateAdapter; the callback clears it for page 1 and appends to
     * it for later pages.
     */
    private ArrayList<AlbumDetailEntry.NewsInfoBean> infoBeanArrayList = new ArrayList<>();

    private AlbumDetailAdapter searchDateAdapter;

    /**
     * Page number of the most recent request; onLoadMore increments it before requesting, and
     * refresh and retry reset it to 1.
     */
    private int pager = 1;

    /**
     * Title bar color used by the scroll listener; it holds "#000000" until setColor accepts a
     * server color.
     */
    private String color = "#000000";

    private LinearLayout l_bg;

    private ImageView tabar;

    private ArrayList<RankInfo.Lists> search_list = new ArrayList<>();

    private TextView title;

    private ImageView zhezhao;

    private ImageView image;

    private TextView desc;

    private String speccial_id;

    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_album);
        l_bg = findViewById(R.id.l_bg);
        tabar = findViewById(R.id.tabar);
        // The status bar is made transparent, so this spacer takes the status bar's height to keep
        // the title bar below it.
        tabar.getLayoutParams().height = AppHelper.getStatusBarHeight(this);
        recyclerView = findViewById(R.id.rv_community);
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);
        headerView = View.inflate(this, R.layout.cell_album_headerview, null);
        recyclerView.addHeaderView(headerView);
        // The key matches the one written by startActivity; a missing extra leaves speccial_id
        // null for every request.
        speccial_id = getIntent().getStringExtra("speccial_id");

        zhezhao = headerView.findViewById(R.id.zhezhao);

        image = headerView.findViewById(R.id.image);

        title = findViewById(R.id.title);

        desc = headerView.findViewById(R.id.desc);

        v_bg = findViewById(R.id.v_bg);

        zhezhao.getLayoutParams().width = AppHelper.getScreenWidth();
        // The header keeps a 750:420 aspect; on a 1080 px wide screen the height is 1080*420/750 =
        // 604 (integer division).
        zhezhao.getLayoutParams().height = AppHelper.getScreenWidth() * 420 / 750;

        image.getLayoutParams().width = AppHelper.getScreenWidth();
        image.getLayoutParams().height = AppHelper.getScreenWidth() * 420 / 750;

        ll = headerView.findViewById(R.id.ll);
        card = headerView.findViewById(R.id.card);
        ll.getLayoutParams().width = AppHelper.getScreenWidth();
        // The card is 25 dp narrower than the screen, converted to pixels for this device.
        card.getLayoutParams().width = (AppHelper.getScreenWidth() - DensityUtil.dip2px(this, 25));
        load_more = this.findViewById(R.id.load_more);
        recyclerView.setHasFixedSize(false);
        // 0x02 is View.OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(0x02);//去除阴影
        emptyLayout = new EmptyLayout(this, recyclerView);
        emptyLayout.setBgColor(ContextCompat.getColor(this, android.R.color.transparent));
        emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts again from page 1, so the callback replaces the list rather than
                // appending to it.
                pager = 1;
                API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
            }
        });
        emptyLayout.setEmptyImage(R.drawable.his_nodata);
        emptyLayout.setEmptyText("暂无专题");

        // 8 is View.GONE, so the footer is hidden while auto load-more stays on.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        LinearLayoutManager _trackmanager = new LinearLayoutManager(this);
        _trackmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(_trackmanager);


        searchDateAdapter = new AlbumDetailAdapter(AlbumDetailActivity.this, infoBeanArrayList);
        recyclerView.setAdapter(searchDateAdapter);
        pager = 1;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    // fade in the title bar background over the first 255 pixels of scrolling
    recyclerView.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
        @Override
        public void onScrollY(int scrollY) {

            // Uses the list's own scroll offset rather than the scrollY argument. With y = 102 the
            // alpha is 102/255 = 0.4, and from 255 onward the bar is fully opaque.
            int y = recyclerView.computeVerticalScrollOffset();
            // Reapplied on every scroll so the bar picks up a color set later by setColor.
            l_bg.setBackgroundColor(Color.parseColor(color));
            if (y >= (255)) {
                l_bg.setAlpha(1);
            } else {
                l_bg.setAlpha((float) (y) / 255);
            }

        }
    });
}

    /**
     * 是否需要执行下拉更新
     *
     * @param frame       PtrFrameLayout
     * @param view        当前view
     * @param header_view header_view
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header_view) {
        // Checks the recyclerView field instead of the passed view, so the pull only starts when
        // the list itself can no longer scroll up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header_view);
    }

    /**
     * 下拉执行刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pager = 1;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
    }


    /**
     * Shared by every page request; `pager` is read when the response arrives, so it refers to the
     * latest page requested.
     */
    JsonResponseCallback dataCallBack = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject o, int tag, String info, int code, boolean isCache) {
            if (o != null && !TextUtils.isEmpty(o.toString())) {
                AlbumDetailEntry bean = GsonUtils.json2Bean(o.toString(), AlbumDetailEntry.class);

                // On page 1 the old rows are dropped and the load-more state is reset, so a
                // refresh does not duplicate rows.
                if (pager == 1) {
                    infoBeanArrayList.clear();
                    load_more.resetLoadMore();
                }

                // Header text, image and colors are applied on every page that carries
                // special_info, not only on the first.
                if (bean.getSpecial_info() != null) {
                    BitmapLoader.ins().loadTagImage(AlbumDetailActivity.this, bean.getSpecial_info().getPic(), R.drawable.def_fanqie, image);
                    title.setText(bean.getSpecial_info().getTitle());
                    desc.setText(bean.getSpecial_info().getDesc());
                    searchDateAdapter.setAlbumTitle(bean.getSpecial_info().getTitle());
                    // This local shadows the color field; setColor updates the field only when the
                    // string parses.
                    String color = bean.getSpecial_info().getBg_color();
                    setColor(color);
                }

                infoBeanArrayList.addAll(bean.getNews_info());
                searchDateAdapter.notifyDataSetChanged();
                if (infoBeanArrayList.size() == 0) {
                    emptyLayout.showEmpty();
                } else {
                    emptyLayout.showContent();
                }

                // With a pageCount of 3, pages 1 and 2 report more data and page 3 stops auto
                // loading.
                if (bean.getPageCount() == pager) {
                    load_more.loadMoreFinish(false, false);
                } else {
                    load_more.loadMoreFinish(false, true);
                }

            } else {
                // A null or empty response also ends load-more with no further pages.
                load_more.loadMoreFinish(false, false);
            }
            // Runs on both branches, so the pull-to-refresh header always closes.
            refresh_layout.refreshComplete();
            return false;
        }
    };


    /**
     * An unparsable or null color returns early and leaves every view and the color field
     * unchanged.
     */
    private void setColor(String color) {
        int parsed;
        try {
            parsed = Color.parseColor(color);
        } catch (Exception e) {
            return;
        }
        this.color = color;
        zhezhao.setBackgroundColor(parsed);
        // The overlay gets the album color at half opacity over the header image.
        zhezhao.setAlpha(0.5f);
        v_bg.setBackgroundColor(parsed);
        // The hex pairs after '#' are read as red, green and blue. For "#336699", r=51, g=102 and
        // b=153; isDark gives 92.6 < 230, so the back icon turns white and the title turns white.
        if (color.length() >= 7) {
            try {
                BigInteger r = new BigInteger(color.substring(1, 3), 16);
                BigInteger g = new BigInteger(color.substring(3, 5), 16);
                BigInteger b = new BigInteger(color.substring(5, 7), 16);

                if (isDark(r.intValue(), g.intValue(), b.intValue())) {
                    findViewById(R.id.iv_back).setBackgroundResource(R.drawable.ic_back_white);
                    title.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    findViewById(R.id.iv_back).setBackgroundResource(R.drawable.ic_back_gray);
                    title.setTextColor(Color.parseColor("#666666"));
                }
            } catch (Exception e) {
            }


        }
    }

    /**
     * Entry point for other screens; it stores the id under the key that onCreate reads.
     */
    public static void startActivity(Context context, String speccial_id) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("speccial_id", speccial_id);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore(LoadMoreEvent container) {
        // Incremented before the request, so the callback sees the new page number.
        pager++;
        API_Album.ins().getAlbumDetail(TAG, pager, speccial_id, dataCallBack);
    }

    public boolean isDark(int red, int green, int blue) {
        // Weighted luminance (0.299 R + 0.587 G + 0.114 B) on 0–255 channels. Only colors at or
        // above 230, such as white at 255, count as light.
        return !(red * 0.299 + green * 0.587 + blue * 0.114 >= 230);
    }

    public boolean isLightColor(int color) {
        // Darkness is 1 minus luminance/255; for example, mid gray (128,128,128) gives 1 - 128/255
        // ≈ 0.498, which is below 0.5, so it counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
