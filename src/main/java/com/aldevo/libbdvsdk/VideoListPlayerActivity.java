/*
 * Hosts a short-video player: a ShortVideoPlayerFragment is placed in a frame layout on create and
 * replaced by a new one on each new intent. Back presses go to the fragment first, and window
 * focus toggles the player's auto-play. A flag set in onSaveInstanceState and cleared in onResume
 * suppresses back handling in between, and a status bar colour is only stored and returned.
 */
package com.aldevo.libbdvsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.ShortVideoPlayerFragment;

public class VideoListPlayerActivity extends FragmentActivity {  
	private static final String TAG = VideoListPlayerActivity.class.getSimpleName();

	private ShortVideoPlayerFragment mPlayerFragment;
	private boolean afterOnSaveInstanceState = false;
	/**
	 * Status bar colour, 0 until setStatusBarColor is called.
	 */
	private int mStatusBarColor = 0;

	
    protected void toPlayerFragment() {
        // Replaces whatever is in frame_container and is permitted even after state has been
        // saved, so a new intent can swap in a fresh player.
        mPlayerFragment = new ShortVideoPlayerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, mPlayerFragment);
        transaction.commitAllowingStateLoss();
    }

    public int getStatusBarColor() {
		return mStatusBarColor;
	}

	@Override
    public void onBackPressed() {
    	// While state is saved, back presses are only logged and dropped.
    	if (afterOnSaveInstanceState) {
			Logger.debug("onBackPressed, afterOnSaveInstanceState = " + afterOnSaveInstanceState);
			return;
		}
    	//player activity上按返回键， fragment中需要处理返回事件
    	if (!mPlayerFragment.isValid() || !mPlayerFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
			// Only logs the new orientation; nothing is rebuilt here.
			Logger.debug("BDVSDK", "PlayerActivity onConfigurationChanged:value=" + newConfig.orientation);
		}
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 	          
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_frame_container);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		toPlayerFragment();		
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
        setIntent(intent);
        toPlayerFragment();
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
        // Auto-play follows focus: it is on while the window is focused and off when focus is
        // lost.
        mPlayerFragment.setPlayerAutoPlay(hasFocus);
    }

    public void setStatusBarColor(int color) {
        this.mStatusBarColor = color;
    }
}
