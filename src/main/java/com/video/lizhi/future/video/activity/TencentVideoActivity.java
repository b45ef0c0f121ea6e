/*
 * Plays a list of video URLs passed in the intent, with a title and a horizontal row of episode
 * buttons. initView turns each URL into a VideoModel, starts playing the first one and switches
 * playback when another episode is tapped. The adapter's selected position tracks which URL is
 * playing. onDestroy resets the player.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter3.EpisodeNumberAdapter;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;

import java.util.ArrayList;

public class TencentVideoActivity extends BaseActivity {

    private WrapRecyclerView wraprecyler;
    private String title;
    private TextView title1;
    private EpisodeNumberAdapter recyclerNormalAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The URLs are stored under the "url" key, and initView reads them back as a string list.
     */
    public static void startActivity(Context context, String title, ArrayList<String> paths) {
        Intent intent = new Intent(context, TencentVideoActivity.class);
        intent.putStringArrayListExtra("url", paths);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    private SuperPlayerView superVodPlayerView;
    /**
     * One entry for each URL, in the order given. A position in the episode row maps to the same
     * index here.
     */
    ArrayList<VideoModel> dataList = new ArrayList<VideoModel>();
    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        //设置全屏常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wraprecyler = (WrapRecyclerView) findViewById(R.id.wraprecyler);
        title1 = (TextView) findViewById(R.id.title1);
        title = getIntent().getStringExtra("title");
        title1.setText(title);
        ArrayList<String> pathss = getIntent().getStringArrayListExtra("url");
        // Throws if the "url" extra is missing, since getStringArrayListExtra then gives null.
        for (int i = 0; i < pathss.size(); i++) {
            VideoModel model = new VideoModel();
            model.setPlay_url(pathss.get(i));
            dataList.add(model);
        }
        // Selection starts at 0 to match the first URL, which is played below.
        recyclerNormalAdapter = new EpisodeNumberAdapter(this, dataList, 0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        wraprecyler.setLayoutManager(linearLayoutManager);
        wraprecyler.setAdapter(recyclerNormalAdapter);

        superVodPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        superVodPlayerView.getLayoutParams().width = AppHelper.getScreenWidth();
        // Full width, 16:9 height. For a screen 720 wide, 720 * 9 / 16 = 405.
        superVodPlayerView.getLayoutParams().height = (AppHelper.getScreenWidth()) * 9 / 16;
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = title;
        // The list must hold at least one URL, or get(0) throws.
        model.videoURL = dataList.get(0).getPlay_url();
        superVodPlayerView.playWithMode(model);


        recyclerNormalAdapter.setOnItemClickListener(new RecycleViewAdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Tapping the episode that is already playing does nothing. Any other tap resets
                // the player before starting the new URL, and every episode gets the same title.
                if (position != recyclerNormalAdapter.getSelected()) {
                    superVodPlayerView.resetPlayer();
                    recyclerNormalAdapter.setSelected(position);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.title = title;
                    model.videoURL = dataList.get(position).getPlay_url();
                    superVodPlayerView.playWithMode(model);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the player when the activity is destroyed, after the base class cleanup.
        superVodPlayerView.resetPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

}
