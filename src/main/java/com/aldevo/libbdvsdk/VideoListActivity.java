/*
 * Shows a scrolling video list by placing a ScrollVideoFragment, seeded with the launching
 * intent's channelId extra, into a frame layout on create and again on each new intent. A flag set
 * in onSaveInstanceState and cleared in onResume makes any back press in between be logged and
 * ignored.
 */
package com.aldevo.libbdvsdk;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.libbdvsdk.fragment.ScrollVideoFragment;

public class VideoListActivity extends FragmentActivity {
	private static final String TAG = VideoListActivity.class.getSimpleName();

	private ScrollVideoFragment mVideoListFragment;
	private boolean afterOnSaveInstanceState = false;
	private int mStatusBarColor = 0;
	
    protected void toVideoListFragment() {
		Intent intent = getIntent();
		// Stays -1 when there is no intent or it lacks the channelId extra; for example, an intent
		// with channelId 5 yields 5, and one without the extra yields -1.
		int channelId = -1;
		if (intent != null) {
			channelId = intent.getIntExtra("channelId", -1);
		}
        mVideoListFragment = new ScrollVideoFragment();
        mVideoListFragment.setPendingChannelId(channelId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, mVideoListFragment);
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    public void onBackPressed() {
    	// Once state has been saved, the default back handling, which may change fragments, is
    	// skipped until the next onResume.
    	if (afterOnSaveInstanceState) {
			Logger.debug("onBackPressed, afterOnSaveInstanceState = " + afterOnSaveInstanceState);
			return;
		}
    	super.onBackPressed();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        toVideoListFragment();        
    }

	@Override
    protected void onDestroy() {
		super.onDestroy();
		
	}
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        // Updated before rebuilding so toVideoListFragment reads channelId from the new intent.
        setIntent(intent);
        toVideoListFragment();
    }

	@Override
    protected void onResume() {
		afterOnSaveInstanceState = false;
		super.onResume();
	}
	  
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		afterOnSaveInstanceState = true;
		super.onSaveInstanceState(outState);
	}	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);				
    }
}
