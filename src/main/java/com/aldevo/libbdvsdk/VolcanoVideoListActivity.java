/*
 * Shows a VolcanoVideoFragment list in a frame layout, built on create and again on each new
 * intent with the current intent's channelId extra. A flag makes back presses between
 * onSaveInstanceState and onResume be logged and ignored. A status bar colour can be stored
 * directly or resolved from a colour resource, and then read back.
 */
package com.aldevo.libbdvsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.libbdvsdk.fragment.VolcanoVideoFragment;

public class VolcanoVideoListActivity extends FragmentActivity {
	private static final String TAG = VolcanoVideoListActivity.class.getSimpleName();

	private VolcanoVideoFragment mVideoListFragment;
	private boolean afterOnSaveInstanceState = false;
	private int mStatusBarColor = 0;

    private void initStatusBarColor(Activity activity, int normalColor) {
        // normalColor is a colour resource id, resolved to an actual colour value with the given
        // activity as context before it is stored.
        setStatusBarColor(ContextCompat.getColor(activity,normalColor));
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    protected void toFragment() {
		Intent intent = getIntent();
		// Defaults to -1 when there is no intent or no channelId extra.
		int channelId = -1;
		if (intent != null) {
			channelId = intent.getIntExtra("channelId", -1);
		}
        mVideoListFragment = new VolcanoVideoFragment();
        mVideoListFragment.setPendingChannelId(channelId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, mVideoListFragment);
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    public void onBackPressed() {
    	// Set by onSaveInstanceState and cleared by onResume, so back presses in that window are
    	// only logged.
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
        toFragment();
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
        // Must precede toFragment, which reads the channel id through getIntent.
        setIntent(intent);
        toFragment();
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

    public void setStatusBarColor(int color) {
        this.mStatusBarColor = color;
    }
}
