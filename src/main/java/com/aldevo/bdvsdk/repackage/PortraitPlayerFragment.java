/*
 * Hosts a portrait video player in a support Fragment, building the player view, its view
 * controller and a PlayerController once and reusing the inflated root view when the view is
 * recreated. Lifecycle callbacks, window focus, keyguard state and two broadcast receivers (phone
 * state and system dialogs) decide when playback pauses and when a resume is posted to the main
 * thread through resumeRunnable. onScheduled starts playback once the view exists, and player-view
 * events are forwarded through playerViewListener to an optional PlayerCallback. Receivers are
 * registered on every onCreateView and unregistered by internalDestroy2 only after the view is
 * destroyed. Volume keys drive the controls overlay, which a delayed handler message hides.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.video.ui.portraitvideo.PortraitPlayerView;
import com.baidu.video.ui.widget.MobileNetHintView;
import com.aldevo.libbdvsdk.R;

import java.util.List;

/**
 * isValid reports the fragment as usable only while it is added to an activity and not detached.
 */
public class PortraitPlayerFragment extends Fragment implements Validatable {
	
	private static final String TAG = PortraitPlayerFragment.class.getSimpleName();
	
	
	/**
	 * Host-facing playback notifications, called from playerViewListener; each call is skipped
	 * while no callback has been set.
	 */
	public interface PlayerCallback {
		void onPlaybackStarted();

		void onPlaybackPaused();
		
		void onPlaybackResumed();

		void onPlaybackStopped();

		void onPlaybackError();
	}	
	
	protected Activity activity;
	/**
	 * Only message what 11 is sent here, from onVolumeKey; it is removed again in handleMessage
	 * and onDestroyView.
	 */
	protected final Handler messageHandler = new FeedHandler(this).getHandler();
	protected ViewGroup rootView;
	protected Context context;
	private MobileNetHintView.HintListener mobileNetHint;
	private Runnable mobileNetHintAction;
	private PlayerController playerController = null;
	/**
	 * View controller taken from the player view and shared with playerController; it is unlocked
	 * before resumes and paused or released on stop.
	 */
	private PlayerView2 streamServer = null;
	private boolean hasWindowFocus = false;
	/**
	 * Set when a resume is wanted but the window lacks focus; onWindowFocusChanged consumes it
	 * when focus returns.
	 */
	private boolean resumeWaiting = false;
	/**
	 * Set by onScheduled so a posted resumeRunnable does nothing; cleared on focus loss and in
	 * onPause.
	 */
	private boolean resumeDisabled = false;
	private boolean playFromDesktopFlag = false;
	private boolean activityVisible = false;
	
	private ControlsOverlay controlsOverlay;
	private KeyguardManager keyguardManager;
	private boolean homePressed = false;
	private boolean viewReady = true;//初始化为true
	private boolean startPlayed = false;
	/**
	 * Picks the path resumeRunnable takes; set by onScheduled and resumePlayback, cleared in
	 * onStop.
	 */
	private boolean playPending = false;
	private boolean playFromDesktop = false;
	private boolean playerReady = false;
	private PlayerCallback playerCallback = null;
	private Intent launchIntent;
	private boolean fragmentAdded = false;
	private PortraitPlayerView playerView;
	
	/**
	 * Set when the phone rings and cleared on idle; pausedByCall records whether playback was
	 * running at that moment.
	 */
	private boolean inPhoneCall = false;
	private boolean pausedByCall = false;
	private boolean resumeOnFocus = true;
	private boolean playerStarted = false;
	private PlayerController.PlayerCallback playerListener;
	/**
	 * A resume held back because a call was active; the phone receiver runs it on idle.
	 */
	private boolean resumeAfterCall = false;

	private boolean pendingFlag = false;
	/**
	 * When false, onPause and onResume skip all playback handling.
	 */
	private boolean fragmentActive = true;  //默认是活跃的
	 //stop play in onDestroyView() only if true
	private boolean stopOnDestroy = true;
	private boolean showErrorToast = true;
	
	private boolean showMobileHintFlag = true;
	private boolean viewDestroyed = false;
	/**
	 * Together with mobileHintShown this blocks onResume; mobileHintShown is cleared when playback
	 * starts.
	 */
	private boolean fragmentHidden = false;
	private boolean mobileHintShown = false;

	/**
	 * Returns 0 when no controller exists yet.
	 */
	public int getCurrentPosition(){
		return playerController!=null?playerController.getCurrentPosition():0;
	}
	
	private void checkLegacySdk() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
		}
	}

	private void checkLegacySdkForStart() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			messageHandler.removeMessages(11);
			if (controlsOverlay != null && controlsOverlay.isShowing()) {
				controlsOverlay.dismiss();
			}
			break;
		}
	}
	
	@Override
	public boolean isValid() {
		return (isAdded() && !isDetached());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning null leaves the fragment without a view, and none of the player fields get
		// built.
		if (container == null || inflater == null || getActivity() == null) {
			return null;
		}
		activity = getActivity();
		if (activity == null) {
			return null;
		}
		launchIntent = activity.getIntent();
		viewReady = true;
		fragmentAdded = true;
		viewDestroyed = false;
		// The root view survives onDestroyView, so on recreation the player and controller are
		// reused and only the window flag and receivers are set up again, since internalDestroy2
		// may have unregistered them.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.portrait_player_view_fragment, container, false);
			setupWindowAndReceivers();
			initPlayerView();
		} else {
			setupWindowAndReceivers();
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.info(PortraitPlayerFragment.class.getName(), "onDestroyView");
		// Drops a pending overlay-hide message so it cannot run against the destroyed view.
		messageHandler.removeMessages(11);
		viewDestroyed = true;
		if (controlsOverlay != null && controlsOverlay.isShowing()) {
			controlsOverlay.dismiss();
		}
		if (!stopOnDestroy) {
			Logger.info(TAG, "don't stop play when destroy");
			return ;
		}
		internalDestroy2();
	}
	
	@Override
	public void onPause() {

		super.onPause();
		Logger.info(TAG, "onPause");
		if (playerView == null) {
			return;
		}
		if (!fragmentActive) {
			Logger.debug(TAG, "it's not a active fragment, just return");
			return ;
		}
		// While the KingRoot prompt is on top, the pause is ignored, so playback and
		// activityVisible stay unchanged.
		if (!isKingRootActivityTop(context)) {
			activityVisible = false;
			resumeDisabled = false;
			if (playerController != null) {
				playerController.onActivityPause();
				// resumeWaiting is cleared so that regaining focus later does not restart the
				// player.
				playerViewListener.onPlayStopped();
				resumeWaiting = false;
			}
			streamServer.onHostPause();
		}
	}

	/**
	 * Fragment has no such callback, so this runs only when the host activity forwards focus
	 * changes.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.debug("onWindowFocus, hasFocus=" + hasFocus + ", shareDialogShowing=" + false + ", isHomePressed=" + homePressed + ", isWaitHandleResume =" + resumeWaiting);
		hasWindowFocus = hasFocus;
		if (hasFocus) {
			homePressed = false;
		} 
		// Losing focus re-enables resumes that onScheduled had blocked.
		if (!hasWindowFocus)
			resumeDisabled = false;
		// Example: onResume ran without focus, setting resumeWaiting; focus now arrives, so the
		// flag is consumed and a resume is posted unless a call is active.
		if (hasWindowFocus && resumeWaiting) {
			resumeWaiting = false;
			if (!inPhoneCall && resumeOnFocus) {
				scheduleResume();
			} else {
				Logger.debug(TAG, "onWindowFocusChanged, is in phonecall, don't resume");
				// The idle branch of phoneStateReceiver picks this up; resumeOnFocus is restored
				// for the next focus change.
				resumeAfterCall = true;
				resumeOnFocus = true;
			}
		}
	}
	
	/**
	 * Posted by scheduleResume; it resumes only if playback was started, resumes are not disabled
	 * and a controller exists.
	 */
	private Runnable resumeRunnable = new Runnable() {

		@Override
		public void run() {
			Logger.debug(TAG, " resume runnable mStartPlay=" + startPlayed + " , mDisableResumePlay=" + resumeDisabled);
			if (startPlayed && !resumeDisabled && playerController != null) {
				// Focus can be lost between posting and running; resumeWaiting hands the resume
				// back to onWindowFocusChanged.
				if (!hasWindowFocus) {
					Logger.debug(TAG, "Focus lose when exec Runnable, don't resume play now, resume on onWindowFocusChanged");
					resumeWaiting = true;
					return;
				}
				if (null == keyguardManager || keyguardManager.inKeyguardRestrictedInputMode()) {
					// retry until the keyguard is gone
					MainThreadUtil.postDelayed(this, 200);
				} else {
					Logger.debug(TAG, "resume play runnable!!!!");
					// With playPending the player restarts directly after unlocking; otherwise
					// resumePlayback asks the controller to resume first.
					if (playPending) {
						if (streamServer != null) {
							streamServer.unlock();
						}
						playerController.resumeWithLoading(false);
						playerController.startPlayback();
						checkLegacySdkForStart();
					} else {
						checkLegacySdkForStart();
						resumePlayback();						
					}

				}
			}		
		}
	};
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
		if (playerView == null) {
			return;
		}
		if (!fragmentActive) {
			Logger.debug(TAG, "it's not a active fragment, just return");
			return ;
		}
		Logger.debug("onResume, mActivityVisible=" + activityVisible + ", isKingRootActivityStarted=" + isKingRootActivityTop(context));
		
		// Example: fragmentHidden true and mobileHintShown true means nothing resumes here; either
		// flag false lets the resume proceed.
		if (!activityVisible && !((fragmentHidden && mobileHintShown))){
			if (streamServer != null) {
				streamServer.onHostResume();
			}
			// With focus a resume is posted unless a call is active; without focus it waits for
			// onWindowFocusChanged.
			if (hasWindowFocus) {
				if (!inPhoneCall) {
					scheduleResume();	
				} else {
					Logger.debug(TAG, "onResume, is in phonecall, don't resume");
					resumeAfterCall = true;
				}
			} else {
				resumeOnFocus = true;
				resumeWaiting = true;
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (playerView == null) {
			return;
		}
		Logger.debug("onStop");		
		checkLegacySdk();
		// Clearing it makes the next resumeRunnable go through resumePlayback.
		playPending = false;
	}
	
	private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The phone-state broadcast carries the call state in the "state" extra, compared
			// against the TelephonyManager constants below.
			String str = intent.getExtras().getString("state");
			// 通话状态为空闲（挂断）
			if (str.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				Logger.debug("lrc -- state: IDLE 挂断");
				// Ignored while the fragment is detached, since the controller's activity may be
				// gone.
				if (isAdded() && getActivity() != null) {
					if (playerController == null) {
						return;
					}
					// This acts only if ringing paused playback. A resume deferred by the
					// lifecycle goes through resumeRunnable and its focus and keyguard checks.
					// Otherwise playback restarts directly, if it was playing when the call rang.
					if (inPhoneCall) {
						// A deferred resume is checked before pausedByCall, so it takes priority
						// over a direct restart.
						if (resumeAfterCall) {
							Logger.debug(TAG, "PhoneCall off, resumeHandler()");
							resumeAfterCall = false;
							scheduleResume();
						} else if (pausedByCall) {
							playerController.startPlayback();
						}
						inPhoneCall = false;
					}
				} else {
					return;
				}

			// 通话状态为接听中
			} else if (str.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				Logger.debug("lrc -- state: OFFHOOK 接通");
			// 通话状态为电话来通知的时候
			} else if (str.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				Logger.debug("lrc -- state: RINGING 响铃");
				if (isAdded() && getActivity() != null) {
					if (null == playerController) {
						return;
					}
					// Playing state is recorded before pausing so idle restarts only what the call
					// interrupted.
					pausedByCall = playerController.isPlaying2();
					playerController.pauseCore();
					inPhoneCall = true;
				} else {
					return;
				}
			}
		}
	};
	
	private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
		// Reason extra sent with ACTION_CLOSE_SYSTEM_DIALOGS, compared with the Home-key value.
		String SYSTEM_DIALOG_REASON_KEY = "reason";
		String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String systemDialogReason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if(TextUtils.equals(systemDialogReason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
					homePressed = true;
					// When launched with playFromDesktop, Home closes the player and finishes the
					// activity; clearing the flag stops a second Home broadcast from repeating
					// this.
					if (playFromDesktop) {
						if (playerController != null) {
							playerController.onCloseClick(false);
						}
						playFromDesktop = false;
						activity.finish();
						
					}
				}
			}
			
		}
	};
	
	/**
	 * Keeps the screen on, reads playFromDesktop from the intent saved in onCreateView and
	 * registers both receivers; runs on every onCreateView.
	 */
	private void setupWindowAndReceivers() {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();
		if (intent != null) {
			playFromDesktop = intent.getBooleanExtra("playFromDesktop", false);
		}
		playFromDesktopFlag = false;
		keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		releaseResources();
		getActivity().registerReceiver(systemDialogReceiver,
				new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		activity.registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}
	
	/**
	 * The view controller must come from the player view before the PlayerController that takes it
	 * is built; a listener given earlier through setPlayerListener is applied here.
	 */
	private void initPlayerView() {
		playerView = (PortraitPlayerView) rootView.findViewById(R.id.player_view);
		controlsOverlay = new ControlsOverlay(rootView, null, null);
		streamServer = playerView.getViewController();
		playerController = new PlayerController(activity, streamServer);
		playerController.setShowMobileHint(true);
		playerController.setFullscreen(true);
		playerController.setPortrait(true);
		playerController.setPlayerFlags(false, false);
		if (playerListener != null) {
			playerController.setPlayerCallback(playerListener);
		}
		playerView.setPlayerViewInterface(playerViewListener);
		playerView.setShowErrorToast(showErrorToast);
	}
	
	/**
	 * Posting defers the resume to the main thread after the current callback returns.
	 */
	private void scheduleResume() {
		MainThreadUtil.post(resumeRunnable);
	}
	
	private void resumePlayback() {
		if (playerController == null) {
			return;
		}
		// Nothing happens unless resume() succeeds; playPending then makes later runnables start
		// playback directly.
		if (playerController.resume()) {
			if (playerController.isLocked()) {
				if (streamServer != null) {
					streamServer.unlock();
				}
			}
			playPending = true;
			playerController.startPlayback();
		}
	}
	
	private Intent getIntent() {
		return launchIntent;
	}
		
	/**
	 * With the keyguard locked or no KeyguardManager nothing happens, and startPlayed stays false,
	 * so resumeRunnable will not resume either.
	 */
	private void startPlay(VideoInfo3 info) {
		if (playerController == null){
			return;
		}
		Logger.debug(TAG, "start play");
		if (null != keyguardManager && !keyguardManager.inKeyguardRestrictedInputMode()) {
			checkLegacySdkForStart();
			startPlayed = true;
			setPlayerVisibility(View.VISIBLE);
			playerController.setPlayerInvalid(false);
			if (streamServer != null) {
				streamServer.onPreparing();
			}
			if (info != null) {
				playerController.playVideo(info);
			} 
		}
	}
	
	public boolean isPlaying() {
		return playerController != null? playerController.isPlaying2():false;
	}
	
	public boolean isStartPlayed() {return startPlayed;}

	/**
	 * Marks the player invalid; startPlay clears the mark again.
	 */
	public void pausePlayer() {
		if (playerController != null) {
			playerController.setPlayerInvalid(true);
		}
	}
	
	public void onVisibilityChanged(boolean visible){
		
	}
	
	
	public void onPlayerHidden(boolean hidden){
		
	}
	
	public void setFragmentHidden(boolean hidden) {
		fragmentHidden = hidden;
	}
	
	public void onPlaybackStateChanged(boolean playing, boolean appSwitch) {
	
	}
	
	public void setActiveFragment(boolean pmFlag) {
		this.fragmentActive = pmFlag;
	}
	
	public void releaseMediaStream() {
	}
	
	public void stopPlay() {
		stopPlayAndReset(false);
	}

	/**
	 * Both paths pause and release the view controller; fullReset additionally runs the release
	 * hooks.
	 */
	public void stopPlayAndReset(boolean fullReset) {		
		playerStarted = false;
		if (streamServer != null) {
			streamServer.onHostPause();
		}
		if (streamServer != null) {
			streamServer.release();
		}
		startPlayed = false;
		if (fullReset) {
			Logger.debug(TAG, "stopPlay reset MediaStreamServer");
			releaseMediaStream();
			releaseResources();
		}
	}
	
	public void releaseResources() {
		
	}
	
	/**
	 * Receivers are unregistered only after the view is destroyed; exceptions are caught because
	 * unregistering a receiver that is not registered throws.
	 */
	public void internalDestroy2() {		
		stopPlay();
		Logger.debug(TAG, "internalDestroy() mViewDestroyed=" + viewDestroyed);
		stopOnDestroy = true;
		if (playerController != null && viewDestroyed) {
			if (activity != null) {
				try {
					activity.unregisterReceiver(systemDialogReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
			if (activity != null) {
				try {
					activity.unregisterReceiver(phoneStateReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			releaseMediaStream();
		}
	}
	
	/**
	 * Forces hasWindowFocus true; before onCreateView has run nothing else happens. Once added,
	 * resumeDisabled keeps a posted resumeRunnable from interfering with this start.
	 */
	public void onScheduled(VideoInfo3 info) {
		hasWindowFocus = true;
		if (fragmentAdded) {
			Logger.debug(TAG, "fragment is added, set mSchedulerCalled");
			resumeDisabled = true;
			playPending = true;
		}
		if (fragmentAdded) {
			startPlay(info);
		}
	}
	
	/**
	 * Other keys return false so the host handles them.
	 */
	public boolean onVolumeKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		 case KeyEvent.KEYCODE_VOLUME_UP:
			 if (controlsOverlay != null) {
				 controlsOverlay.onVolumeUp();
			 }
			 break;
		 case KeyEvent.KEYCODE_VOLUME_DOWN:
			 if (controlsOverlay != null) {
				 controlsOverlay.onVolumeDown();
			 }
			 break;
		 default:
			 return false;
		}
		// hide the overlay 2 seconds after the last volume key
		messageHandler.removeMessages(11);
		messageHandler.sendEmptyMessageDelayed(11, 2000);
		return true;
	}
	
	public void setPlayerSize(final int w, final int h) {
		if (playerController != null && playerView != null) {
			// Posted to the view's queue so the size is applied after work already pending on the
			// UI thread.
			playerView.post(new Runnable() {
				
				@Override
				public void run() {
					if (playerController != null) {
						playerController.setSurfaceSize(w, h);
					}					
				}
			});
			
		}
	}
	
	public void setPlayerVisibility(int visibility) {		
		if (playerView != null) 
			playerView.setVisibility(visibility);
	}

	public void setPlayerOptions(boolean expand, boolean enableFullscreen) {
		if (playerController != null) {
			playerController.setPlayerFlags(expand, enableFullscreen);
		}

	}

	// whether KingRoot's su prompt is the top activity
	public static boolean isKingRootActivityTop(Context context) {
		if (context == null) {
			return false;
		}
		boolean hasKingroot = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task of the most recent one is inspected.
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName componentName = list.get(0).topActivity;
			if (componentName != null) {
				if ("com.kingroot.kinguser".equalsIgnoreCase(componentName.getPackageName())
					&& "com.kingroot.kinguser.activitys.SuNotifyActivity".equalsIgnoreCase(componentName.getClassName())) {
					hasKingroot = true;
				}
			}
		}
		return hasKingroot;
	}
	
	
	
	public void setPlayerCallback(PlayerCallback callback) {
		playerCallback = callback;
	}
	
	
	private void onPlayerEvent(){
		
	}
	
	/**
	 * Stores the hint listener and action; nothing is shown here.
	 */
	public void showMobileNetHint(MobileNetHintView.HintListener mobileNetHint,
			Runnable mobileNetHintAction) {
		this.mobileNetHint = mobileNetHint;
		this.mobileNetHintAction = mobileNetHintAction;
		Logger.debug(TAG, "showMobileNetHint");
	}
	
	/**
	 * Bridges player-view events to playerCallback and keeps playerStarted and mobileHintShown
	 * current.
	 */
	private PortraitPlayerView.PlayerViewInterface playerViewListener = new PortraitPlayerView.PlayerViewInterface() {

		@Override
		public void onPlayStopped() {
			if (playerCallback != null) {
				playerCallback.onPlaybackStopped();
			}			
		}

		@Override
		public void onPlayStarted() {
			// Clearing mobileHintShown lets onResume resume again even while the fragment is
			// hidden.
			mobileHintShown = false;
			playerStarted = true;
			if (playerCallback != null) {
				playerCallback.onPlaybackStarted();
			}
		}

		@Override
		public void onPlayerEvent() {
			PortraitPlayerFragment.this.onPlayerEvent();			
		}

		@Override
		public void onPlayPaused() {
			if (playerCallback != null) {
				playerCallback.onPlaybackPaused();
			}
			
		}

		@Override
		public void onPlayResumed() {
			if (playerCallback != null) {
				playerCallback.onPlaybackResumed();
			}
		}

		@Override
		public void onPlayError() {
			if (playerCallback != null) {
				playerCallback.onPlaybackError();
			}
		}

		@Override
		public void onShowMobileNetHint(MobileNetHintView.HintListener hint) {
			showMobileNetHint(hint, null);		
			
		}
	};

	/**
	 * Stored as well so initPlayerView can apply it if it is set before the controller exists.
	 */
	public void setPlayerListener(PlayerController.PlayerCallback l) {
		if (playerController != null) {
			playerController.setPlayerCallback(l);
		}
		playerListener = l;
	}
	
}
