/*
 * Builds a themed album page from a single request: the JSON string is parsed with Gson into
 * AllbumListInfo. The banners fill a ViewPager inside the list header, and the columns fill a
 * VideoThemeAdapter built with the server's title, font and subtitle colors. The same response
 * sets the root background, title color and text, and picks the back icon. A page listener records
 * the selected banner index in vp_ps, and when there is more than one banner, a delayed message is
 * posted to the handler.
 */
package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.BannerPagerAdapter;
import com.video.lizhi.adapter.VideoThemeAdapter;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AllbumListInfo;
import com.video.lizhi.server.entry.BannerList;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.BaseActivity;

import java.util.ArrayList;

public class AllBumNewActivity extends BaseActivity {
    private String TAG = AlbumDetailActivity.class.getSimpleName();

    private WrapRecyclerView rv_community;


    private View rl_root;

    private View headerView;

    private ArrayList<TVSectionList> infoBeanArrayList = new ArrayList<>();

    private VideoThemeAdapter searchDateAdapter;


    private LinearLayout l_bg;

    private TextView title;

    private ImageView iv_back;

    private ViewPager vp_bd;

    private ArrayList<BannerList> banner_list;

    /**
     * Message code that the banner timer posts to the handler.
     */
    private final int LOAD_TIME = 10020;

    private ImageView tabar;

    /**
     * Index of the banner page last selected, written by the page change listener.
     */
    private int vp_ps = 0;

    private String speccial_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_album_new);
        l_bg = findViewById(R.id.l_bg);
        tabar = findViewById(R.id.tabar);
        tabar.getLayoutParams().height = AppHelper.getStatusBarHeight(this);
        headerView = View.inflate(this, R.layout.activity_album_header, null);
        speccial_id = getIntent().getStringExtra("speccial_id");
        title = findViewById(R.id.title);
        vp_bd = headerView.findViewById(R.id.iv_header_bg);
        rl_root = findViewById(R.id.rl_root);
        iv_back = findViewById(R.id.iv_back);
        rv_community = findViewById(R.id.rv_community);
        vp_bd.getLayoutParams().width = AppHelper.getScreenWidth();
        // The banner keeps a 375:150 aspect; on a 1080 px wide screen its height is 1080*150/375 =
        // 432.
        vp_bd.getLayoutParams().height = AppHelper.getScreenWidth() * 150 / 375;
        // The header must be added before an adapter is set, because the adapter is only created
        // when the response arrives.
        rv_community.addHeaderView(headerView);
        LinearLayoutManager _trackmanager = new LinearLayoutManager(this);
        _trackmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(_trackmanager);

        vp_bd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vp_ps = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps while the activity is already finishing do nothing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });


        API_Album.ins().getNewAlbumDetail(TAG, speccial_id, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String _call, int _tag, String _code, int _notifyTag, boolean _isCache) {
                // Only a non-empty body whose _tag equals 200 is parsed; anything else leaves the
                // page empty.
                if (!TextUtils.isEmpty(_call) && _tag==200){
                    Gson gson = new Gson();
                    AllbumListInfo allbumListInfo =  gson.fromJson(_call, AllbumListInfo.class);
                    ArrayList<TVSectionList> column_list = allbumListInfo.getColumn_list();
                    banner_list = allbumListInfo.getBanner_list();
                    BannerPagerAdapter bannerPagerAdapter=new BannerPagerAdapter(AllBumNewActivity.this, banner_list);
                    vp_bd.setAdapter(bannerPagerAdapter);

                    AllbumListInfo.SpecialInfo specialInfo = allbumListInfo.getSpecial_info();

                    String bg_color=specialInfo.getBg_color();
                    String font_color=specialInfo.getFont_color();
                    String subtitle_color=specialInfo.getSubtitle_color();
                    String title_color =specialInfo.getTitle_color();

                    // The adapter takes the infoBeanArrayList reference, which is still empty
                    // here. The columns are appended afterward, and notifyDataSetChanged shows
                    // them.
                    searchDateAdapter=new VideoThemeAdapter(AllBumNewActivity.this, specialInfo.getTitle(), infoBeanArrayList, title_color, font_color, subtitle_color);
                    rv_community.setAdapter(searchDateAdapter);
                    // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB.
                    rl_root.setBackgroundColor(Color.parseColor(bg_color));
                    title.setTextColor(Color.parseColor(title_color));
                    title.setText(specialInfo.getTitle());

                    // A btnback value of 1 selects the white back icon; any other value selects
                    // the default one.
                    if (specialInfo.getBtnback() == 1) {
                        iv_back.setBackgroundResource(R.drawable.ic_back_white);
                    } else {
                        iv_back.setBackgroundResource(R.drawable.ic_back);
                    }
                    infoBeanArrayList.addAll(column_list);
                    searchDateAdapter.notifyDataSetChanged();
                    // The first message is posted 5000 ms after loading, and only when there are
                    // at least two banners to move between.
                    if (banner_list.size() > 1) {
                        handler.sendEmptyMessageDelayed(LOAD_TIME, 5000);
                    }

                }
                return false;
            }
        });

    }




    public static void startActivity(Context context, String speccial_id) {
        Intent intent = new Intent(context, AllBumNewActivity.class);
        intent.putExtra("speccial_id", speccial_id);
        context.startActivity(intent);
    }



    /**
     * Created as a field during construction, so it is bound to the looper of the thread that
     * creates the activity, normally the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_TIME:

                    break;
            }
        }
    };


}
