/*
 * Hosts a full-screen portrait video screen: onCreate hides the title and status bar, inflates a
 * frame layout and places a new PortraitVideoFragment in it, and onNewIntent swaps in a fresh
 * fragment. Key events, back presses and window focus go to the current fragment first, and
 * default handling runs only when the fragment is invalid or declines the event. On API 26, a
 * translucent or floating theme has its orientation cleared through reflection before the base
 * onCreate runs.
 */
package com.aldevo.libbdvsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.PortraitVideoFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PortraitVideoActivity extends SwipeActivity {
	private static final String TAG = PortraitVideoActivity.class.getSimpleName();

	private PortraitVideoFragment mFragment;

    /**
     * 通过反射将 mActivityInfo 的屏幕方向重置为未指定
     */
    private boolean fixOrientation() {
        try {
            // Reads the private mActivityInfo field of Activity and overwrites its
            // screenOrientation in place; returns true on success and false if any reflective step
            // throws.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前 Activity 是否是 Translucent or Floating
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Fetches the framework's internal Window styleable array, resolves it against this
            // activity's theme, then calls the hidden static ActivityInfo.isTranslucentOrFloating
            // on the result; any failure leaves the answer false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    private void setTopWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏，隐藏状态栏
    }

    private void toVideoFragment() {
        // Each call creates a new fragment, and replace drops whatever is in frame_container;
        // commitAllowingStateLoss lets this run even after state has been saved, but then the
        // change is not kept in the saved state.
        mFragment = new PortraitVideoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, mFragment);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mFragment.isValid()) {
            if (mFragment.onKeyEvent(event)) { // 1.分发按键事件到视频Fragment中
                return true; // 2.fragment已经处理完,该事件不再分发
            }
        }
        return super.dispatchKeyEvent(event); // 3.继续分发按键事件
    }

    @Override
    public void onBackPressed(){
        if (mFragment == null || !mFragment.isValid() || !mFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 隐藏标题
        // Runs before super.onCreate so the cleared orientation is in place when the base class
        // sets up the activity; only API 26 with a translucent or floating theme is affected.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                boolean result = fixOrientation();
                Logger.debug(TAG, "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        setTopWindow();

        setContentView(R.layout.default_frame_full_screen_container);
        toVideoFragment();
        // Registers the callback that forwards a swipe-finish to the fragment's back handling.
        setFinishCallBack(mFinishCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 优先分发事件给 Fragment 处理
        if (mFragment.isValid()) {
            if (mFragment.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the fragment is
        // rebuilt.
        setIntent(intent);
        toVideoFragment();
    }

	@Override
    protected void onResume() {
		super.onResume();

	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != mFragment && mFragment.isValid()) {
            // Playback is active while the window has focus and inactive once it loses focus.
            mFragment.setPlayerActive(hasFocus);
        }
    }

    SwipeActivity.FinishCallback mFinishCallback = new FinishCallback() {

		@Override
		public void finish() {
			if (null != mFragment) {
	            mFragment.handleBackPressed();
			}
		}
	};
}
