/*
 * Full-screen lock screen shown in place of the system one. onCreate disables the keyguard, hides
 * the navigation bar, shows the date and a shimmering label, and loads an ad into the ad frame
 * according to the stored ad settings. The screen closes on a swipe handled by SwipeBackLayout, on
 * a broadcast with action NOTIFY_USER_PRESENT, or on a successful fingerprint match.
 * GameVideoApplication.isLoadScreenAd stays true from onCreate until onDestroy. onDestroy then
 * cancels fingerprint listening, unregisters the receiver and posts event 2356 through
 * EventManager.
 */
package com.video.lizhi.future.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ad.ADScreenUtils;
import com.video.lizhi.utils.views.SwipeBackLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * NewApi is suppressed because the fingerprint and permission calls are guarded by runtime SDK_INT
 * checks rather than by annotations.
 */
@SuppressLint("NewApi")
public class LockScreenActivity extends AppCompatActivity {
    /**
     * Assigned twice. onCreate takes it from the application context and uses that instance to
     * create keyguardLock. isFingerprintAuthAvailable later replaces it with the activity's own
     * service handle.
     */
    public KeyguardManager keyguardManager = null;
    /**
     * Its disableKeyguard call in onCreate hides the system keyguard while this screen is up.
     */
    public KeyguardManager.KeyguardLock keyguardLock = null;
    private TextView lock_date;
    private ShimmerTextView lockmain_shimmer;
    private ImageView image;
    private FrameLayout mFlAd;
    /**
     * Listens for the app-defined action NOTIFY_USER_PRESENT, not for screen-off, and closes the
     * screen when that action arrives.
     */
    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so getAction is non-null here.
            if (intent.getAction().equals("NOTIFY_USER_PRESENT")) {
                finish();
            }
        }
    };
    /**
     * Created by isFingerprintAuthAvailable once the secure-lock and permission checks pass, then
     * passed to authenticate. onDestroy cancels it so the sensor stops listening after the screen
     * closes.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManager mFingerprintManager;

    /**
     * isFingerprintAuthAvailable must succeed first, because it is what creates
     * mFingerprintManager and mCancellationSignal; without it authenticate would be called on null
     * fields. Only a successful match has an effect, which is to finish the activity. Errors and
     * failed reads just reach the superclass callbacks and leave the screen up.
     */
    private void startFingerPrintListening() {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                // A null crypto object means the call only reports whether an enrolled finger
                // matched; no key is unlocked by the match.
                mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        finish();
                    }

                }, null);
            }
        }
    }

    /**
     * Formats epoch milliseconds in the device's default locale. A new SimpleDateFormat is built
     * per call, so no formatter instance is shared between calls.
     */
    public static String timelongTOdate(Long timeLong, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(timeLong);
    }

    /**
     * Returns true only on API 23 or later when all of these hold: a secure lock is set,
     * USE_FINGERPRINT is granted, sensor hardware exists and at least one finger is enrolled. As a
     * side effect it sets up the fields that startFingerPrintListening relies on, and replaces
     * keyguardManager.
     */
    public boolean isFingerprintAuthAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (!keyguardManager.isKeyguardSecure()) {
                return false;
            }
            if (checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            mFingerprintManager = ((FingerprintManager) getSystemService(FINGERPRINT_SERVICE));
            mCancellationSignal = new CancellationSignal();
            return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
        } else
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);
        Logger.d("LockScreenService", "start---LockScreen");

        // newKeyguardLock with an empty tag, followed by disableKeyguard, hides the system
        // keyguard so this activity is what the user sees.
        keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();

        // Immersive sticky mode hides the navigation bar and lays content under the status bar.
        // The same flags are reapplied in onWindowFocusChanged.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out behind status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        SwipeBackLayout mSwipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeback);
        mSwipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackFinishActivityListener(this));
        mFlAd = (FrameLayout) findViewById(R.id.fl_ad);
        lock_date = (TextView) findViewById(R.id.lock_date);
        // The pattern dd/MM/EE gives day, month and short weekday name, e.g. 05/03/Tue for a
        // Tuesday, 5 March, in an English locale.
        lock_date.setText(timelongTOdate(System.currentTimeMillis(), "dd/MM/EE"));
        lockmain_shimmer = (ShimmerTextView) findViewById(R.id.lockmain_shimmer);
        Shimmer shimmer = new Shimmer();
        shimmer.start(lockmain_shimmer);
        // Registered here and unregistered in onDestroy. The pair must stay one-to-one, or
        // unregisterReceiver throws for a receiver that is not registered.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("NOTIFY_USER_PRESENT");
        registerReceiver(mScreenOffReceiver, screenFilter);

        // Runs after keyguardLock has been taken from the first keyguardManager instance, so the
        // reassignment inside does not touch that lock.
        startFingerPrintListening();
        // Raised for this activity's lifetime and lowered in onDestroy, so other code can tell
        // that the lock-screen ad is in progress.
        GameVideoApplication.isLoadScreenAd = true;
        TvADEntry adInfo = TvADEntry.loadADInfo();
        TvADEntry.LockScreenBean lockscreen = adInfo.getLockscreen();
        // Ad type 1 and type 2 each pick one loader in ADScreenUtils. A missing config or any
        // other type leaves the ad frame empty. The isvideo flag is passed through unchanged.
        if (lockscreen != null && lockscreen.getAdtype() != null) {
            if (TextUtils.equals(lockscreen.getAdtype(),"1")){//广点通
                ADScreenUtils.ins().loadGDTScreen(this, mFlAd, lockscreen.getIsvideo());
            } else if (TextUtils.equals(lockscreen.getAdtype(),"2")){//穿山甲
                ADScreenUtils.ins().loadCSJScreen(this, mFlAd, lockscreen.getIsvideo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameVideoApplication.isLoadScreenAd = false;
        // Stops fingerprint listening, so a late match cannot call finish on a destroyed activity.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        unregisterReceiver(mScreenOffReceiver);
        // Posts event 2356 with zero arguments, letting EventManager subscribers of that id know
        // this screen has been destroyed.
        EventManager.getInstance().sendEvent(2356, 0, 0, null);
    }

    /**
     * Back and Menu are consumed by returning true, so neither key leaves the lock screen. All
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Don't call super when capturing the backkey and menukey events...
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Do nothing here
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring the start-then-resume order in
        // onResume.
        MobclickAgent.onPageEnd(LockScreenActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LockScreenActivity.class.getName()); // 统计页面，"LockScreenActivity"为页面名称，可自定义
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, for example after a
        // dialog or the notification shade, because the system may have reset them.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out behind status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
