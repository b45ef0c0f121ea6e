/*
 * Hosts an AllVideoFragment in contentFrame under a title bar with back and search buttons. An
 * optional SkipListBean is passed through the intent and handed to the fragment. When the activity
 * is recreated, it reuses the fragment the framework restored instead of adding a second one.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class AllVideoActivity extends BaseActivity {
    String TAG = "AllVideoActivity";

    private RelativeLayout ic_back;
    private ImageView his_search;

    private SkipListBean listBean;
    private AllVideoFragment newFragemnt;
    private Fragment mCurrentFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AllVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra under "listBean". The no-argument starter leaves it
     * out, so listBean is null in initView.
     */
    public static void startActivity(Context context, SkipListBean listBean) {
        Intent intent = new Intent(context, AllVideoActivity.class);
        intent.putExtra("listBean", listBean);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        ImageView tabar = findViewById(R.id.tabar);
        ViewGroup.LayoutParams layoutParams = tabar.getLayoutParams();
        // The tabar view is resized to the status bar height so the content sits below it.
        layoutParams.height = AppHelper.getStatusBarHeight(this);

        listBean = (SkipListBean) getIntent().getSerializableExtra("listBean");

        his_search = findViewById(R.id.his_search);
        ic_back = findViewById(R.id.ic_back);

        his_search.setOnClickListener(this);
        ic_back.setOnClickListener(this);

        // The fragment manager may already hold a restored fragment in contentFrame. Reusing it
        // avoids stacking a second AllVideoFragment on top of it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (restored instanceof AllVideoFragment) {
            newFragemnt = (AllVideoFragment) restored;
        } else {
            // listBean may be null here when the screen was opened without one. The 1 is passed as
            // it stands.
            newFragemnt = AllVideoFragment.newInstance(listBean,1);
        }

        // A fragment restored by the framework is already added; a fresh one is added to
        // contentFrame here.
        if (!newFragemnt.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.contentFrame, newFragemnt)
                    .commit();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_video;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.his_search:
                // The search event is tagged with source "allvideo" before the search screen opens
                // with an empty query.
                HashMap<String, String> map = new HashMap<>();
                map.put("source", "allvideo");
                UMUpLog.upLog(this, "search_page_start",map);
                Logger.d("MobclickAgent.onEvent--------search_page_start");
                SearchActivity.statrt(this,"");
                break;
        }
    }

}
