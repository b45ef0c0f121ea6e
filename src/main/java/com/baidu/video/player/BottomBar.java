/*
 * Bottom control bar of the video player. It inflates its own layout and sends all button clicks
 * through one shared listener and seek-bar drags through another, passing playback requests to a
 * host-supplied ControlListener. The host pushes state back through setters for duration,
 * position, buffered position, enabled flags and layout mode. The volume and brightness popups
 * exist only after setViewHolder; until then their actions do nothing. Deferred actions run
 * through messageHandler: codes 1 and 3 close the popups after 4 seconds, and code 2 applies the
 * bullet switch at once. Re-posting a code first removes its pending copy, so only the latest
 * timer survives.
 */
package com.baidu.video.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldevo.bdvsdk.repackage.ControlsOverlay;
import com.aldevo.bdvsdk.repackage.StatReporter;
import com.aldevo.bdvsdk.repackage.FeedHandler;
import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.bdvsdk.repackage.DisplayUtil;
import com.aldevo.bdvsdk.repackage.BrightnessController;
import com.aldevo.libbdvsdk.R;

public class BottomBar extends LinearLayout {
	/**
	 * Player type for which updateLayout hides the time labels and seek bar, just as it does when
	 * prepared is true.
	 */
	private int defaultPlayerType = 4;
	private RelativeLayout bottomControllerLayout ;
	private ControlListener controlListener = null;
	private ImageButton playPauseLandButton = null;
	private ImageButton bulletSettingButton=null;
	private TextView bulletEditor;
    private CheckBox bulletSwitch;
	private LinearLayout bulletSendLayout;
	/**
	 * Last check state acted on. The switch listener compares against it, so a repeated callback
	 * with the same value posts nothing. Starts false.
	 */
	private boolean bulletSwitchChecked;
	private ImageButton lastButton = null;
	private ImageButton nextButton = null;
	private ImageButton rewindButton = null;
	private ImageButton speedButton = null;
	private ImageButton voiceButton = null;

	private ImageButton gyroscopeLandButton = null;
	private ImageButton gyroscopePortButton = null;
	private SeekBar progressSeekBar = null;
	
	private TextView timeLandText = null;
	private TextView currentTimeText = null;
	private ControlsOverlay voiceController = null;
	private View timeProgressView  = null;

	private ImageButton playPausePortButton = null;
	//全屏
	private ImageView fullscreenPortButton = null;
	private BrightnessController brightnessController = null;
	private ImageButton brightnessLandButton = null;
	private ImageView downloadPortButton = null;
	private ImageView screenshotPortButton = null;
    private ImageButton fillScreenButton;
	/**
	 * Combined with every enable request for the seek bar and most buttons: while true they stay
	 * disabled whatever the host asks.
	 */
	private boolean controlsLocked = false;
	private LinearLayout playPauseBarPort = null;
	/**
	 * Defaults to landscape. Set by setPlaybackFlags and read by updateControlVisibility to choose
	 * which gyroscope button may show.
	 */
	private boolean landscapeMode = true;
	/**
	 * When true, reportPlayClick reports only pauses, under a separate event name.
	 */
	private boolean portraitPauseSuppressed = false;
	/**
	 * Last value given to updateControlVisibility, replayed by setPlaybackFlags when the mode
	 * changes.
	 */
	private boolean gyroscopeEnabled = false;
	
	/**
	 * Remembered so updateLayout can reapply it to timeProgressView on each layout pass.
	 */
	private int timeProgressVisibility = VISIBLE;
	/**
	 * 播放器类型
	 */
	private int playerType = 0;
	/**
	 * 时间控件宽度（dp），超过一小时时加宽
	 */
	private int timeWidthDp = 55;
	private TextView newCurrentTimeText;
	private TextView lengthTimeText;
	private boolean isBackToMini = false;//控制栏是否目前处于MiniPlayer
	private TextView speedTimeText;
	/**
	 * Callbacks to the host player, each reached only through a non-null controlListener. Seek
	 * positions are in seek-bar units, whose maximum setVideoDuration sets.
	 */
	public interface ControlListener {
		void onPrevious();
		boolean isFillScreen();

        void onNext();
		void setFullScreen(boolean isFullScreen);
		void seekTo(int msec);
		void onSeekProgress(int pos);
		void onSeekStart();
		void onSpeedChanged(int level);
		boolean onPauseResumeClicked();
		void onControlsHidden();
		void setGyroscopeEnabled(boolean enabled);
		boolean isGyroscopeEnabled();
		boolean isPlaying2();
	}

	public BottomBar(Context context) {
		super(context);
		initViews();
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Runs from both constructors. The click listener, seek listener and messageHandler are field
	 * initializers, which Java runs before the constructor body, so they are already non-null when
	 * wired here. The max of 100 is only a start value until setVideoDuration replaces it.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.player_bottom_bar, this, true);
		playPauseLandButton = (ImageButton) findViewById(R.id.btn_playpause_land);
		lastButton = (ImageButton) findViewById(R.id.btn_last);
		nextButton = (ImageButton) findViewById(R.id.btn_next);
		rewindButton = (ImageButton) findViewById(R.id.btn_rewind);
		speedButton = (ImageButton) findViewById(R.id.btn_speed);
		voiceButton = (ImageButton) findViewById(R.id.btn_voice);

		gyroscopeLandButton = (ImageButton) findViewById(R.id.btn_gyroscope_land);
		gyroscopePortButton = (ImageButton) findViewById(R.id.btn_gyroscope_port);
		progressSeekBar = (SeekBar) findViewById(R.id.mediacontroller_progress_land);
		currentTimeText = (TextView) findViewById(R.id.time_current_land);
		newCurrentTimeText= (TextView) findViewById(R.id.new_time_current_land);
		timeLandText = (TextView) findViewById(R.id.time_land);
		lengthTimeText = (TextView) findViewById(R.id.new_time_length);	
		timeProgressView = findViewById(R.id.view_time_progress);
		

		playPausePortButton = (ImageButton) findViewById(R.id.btn_playpause_port);
		fullscreenPortButton = (ImageView) findViewById(R.id.btn_fullscreen_port);
		bottomControllerLayout = (RelativeLayout) findViewById (R.id.player_bottom_controller_layout);
		downloadPortButton = (ImageView) findViewById(R.id.btn_download_port);
		screenshotPortButton = (ImageView) findViewById(R.id.btn_screenshot_port);
		playPauseBarPort = (LinearLayout) findViewById(R.id.play_pause_bar_port);
		brightnessLandButton = (ImageButton) findViewById(R.id.btn_brightness_land);
		fillScreenButton = ((ImageButton) findViewById(R.id.btn_fill_screen));
		bulletSettingButton = (ImageButton) findViewById(R.id.bullet_setting);
		bulletEditor = (TextView) findViewById(R.id.bullet_editor);
		bulletSendLayout = (LinearLayout) findViewById(R.id.bullet_send_layout);
		bulletSwitch = (CheckBox) findViewById(R.id.bullet_switch);
		bulletSettingButton.setOnClickListener(clickListener);
		bulletEditor.setOnClickListener(clickListener);
		playPauseLandButton.setOnClickListener(clickListener);
		lastButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		rewindButton.setOnClickListener(clickListener);
		speedButton.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		gyroscopeLandButton.setOnClickListener(clickListener);
		gyroscopePortButton.setOnClickListener(clickListener);
		playPausePortButton.setOnClickListener(clickListener);
		fullscreenPortButton.setOnClickListener(clickListener);
		screenshotPortButton.setOnClickListener(clickListener);		
		brightnessLandButton.setOnClickListener(clickListener);
		progressSeekBar.setMax(100);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
		downloadPortButton.setOnClickListener(clickListener);
		fillScreenButton.setOnClickListener(clickListener);
		bulletSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Acts only on a real change. Any pending bullet message is dropped so just the
				// latest state is applied, and the layout change then runs from the handler rather
				// than inside this callback.
				if (bulletSwitchChecked!=isChecked)
				{
				  	bulletSwitchChecked = isChecked;
					messageHandler.remove(2);

					Message message = messageHandler.obtain(2, Boolean.valueOf(isChecked));
					messageHandler.send(message);
				}
			}
		});
		speedTimeText = (TextView) findViewById(R.id.time_spe);
	}
	
	/**
	 * Deferred UI actions keyed by message code: 1 hides the brightness popup, 2 applies the
	 * bullet switch state carried in obj as a Boolean, and 3 hides the volume popup.
	 */
	private FeedHandler messageHandler = new FeedHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 亮度面板超时隐藏
			case 1:
				hideBrightnessPanel();
				break;
			case 2:
				setBulletSendLayoutEnable(((Boolean) msg.obj).booleanValue());
				break;
			// 音量面板超时隐藏
			case 3:
				stopVoiceIfActive();
				break;
			}
		}
	};
	
	/**
	 * Shared by all buttons and dispatches on view id. The screenshot and download ids are matched
	 * but do nothing here.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 // The click toggles playback; the icon and the stat event follow the state it reports.
			 // Without a listener, nothing happens.
			 if (v.getId() == R.id.btn_playpause_land || v.getId() == R.id.btn_playpause_port){
						if (controlListener != null) {
							boolean isPlaying = controlListener.onPauseResumeClicked();
							// 上报播放开始暂停
							reportPlayClick(isPlaying, v
									.getId());
							setPlayState(isPlaying);
							return;
						}
			  } else if (v.getId() == R.id.btn_last) {
							if (controlListener != null) {
								controlListener.onPrevious();
							}
			 }else if (v.getId() == R.id.btn_next) {
							if (controlListener != null) {
								controlListener.onNext();
							}
			 }else if (v.getId() == R.id.btn_rewind) {
							seekByStep(false);
			 }else if (v.getId() == R.id.btn_speed) {
							seekByStep(true);
			 }else if (v.getId() == R.id.btn_fullscreen_port) {
							// The bar hides itself before asking the host for full screen. The
							// stat event is sent even when there is no listener.
							setVisibility(View.GONE);
							if (controlListener != null) {
								// 竖屏播放，全屏按钮，跳转到全屏播放
								controlListener.setFullScreen(true);
							}		
						// 单独处理全屏数据点
							StatReporter.onEvent("小窗_播放器_全屏",
			 		            	 "小窗_播放器_全屏");
			 }else if (v.getId() == R.id.btn_voice) {
							// Toggles the volume popup and closes the brightness popup when
							// opening. The 4-second hide timer restarts in both cases, so a code 3
							// message later dismisses the popup if it is still shown.
							if (voiceController != null) {
								if (!voiceController.isShowing()) {
									voiceController.show();
									hideBrightnessPanel();
								} else {
									voiceController.dismiss();
								}
								scheduleVoiceHide();
							}
			 }else if (v.getId() == R.id.btn_gyroscope_land ||  v.getId() == R.id.btn_gyroscope_port) {
							if (controlListener != null) {
								// Reads the current state from the host, flips it, and shows the
								// new state on both gyroscope icons.
								boolean isGyroscopeEnabled = controlListener.isGyroscopeEnabled();
								controlListener.setGyroscopeEnabled(!isGyroscopeEnabled);
								setGyroscopeUI(!isGyroscopeEnabled);
							}
			 }else if (v.getId() == R.id.btn_screenshot_port) {
			 } else if (v.getId() == R.id.btn_brightness_land) {
						if (brightnessController != null) {
							// Opening brightness closes an open volume popup and restarts the
							// 4-second code 1 timer. Clicking while it is open hides it at once.
							if (!brightnessController.isShowing()) {
								brightnessController.showPopup();
								if (voiceController.isShowing()) {
									stopVoiceIfActive();
								}
								if (messageHandler != null) {
									messageHandler.remove(1);
									messageHandler.sendDelayed(1, 4000L);
								}
							} else {
								hideBrightnessPanel();
							}
						}
			 } else if (v.getId() == R.id.btn_download_port) {
			 } else if (v.getId() == R.id.btn_fill_screen) {
				 if (controlListener != null)
				 {
					// Only reads the host's fill state to pick the icon: filled shows the restore
					// icon, otherwise the fill icon. The click itself asks the host for no change.
					boolean fillScreen = controlListener.isFillScreen();

					 if (fillScreen) fillScreenButton.setImageResource(R.drawable.ic_restore_screen_btn_style);
					 else fillScreenButton.setImageResource(R.drawable.ic_fill_screen_btn_style);

				 }
			 }
			 
		}
	};
	   
	/**
	 * Both orientations' gyroscope buttons always get the same icon.
	 */
	public void setGyroscopeUI(boolean enabled) {
		if (enabled) {
			gyroscopeLandButton
					.setImageResource(R.drawable.ic_gyroscope_open);
			gyroscopePortButton
					.setImageResource(R.drawable.ic_gyroscope_open);
		} else {
			gyroscopeLandButton
					.setImageResource(R.drawable.ic_gyroscope_close);
			gyroscopePortButton
					.setImageResource(R.drawable.ic_gyroscope_close);
		}
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Calls to setProgress from code, such as from setCurrentVideoPosition, report
			// fromUser as false and are not forwarded, so playback updates don't echo back as
			// seeks.
			if (fromUser && controlListener != null) {
				controlListener.onSeekProgress(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (controlListener != null) {
				controlListener.onSeekStart();
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The real seek happens only on release, using the bar's final progress.
			if (controlListener != null) {
				controlListener.seekTo(seekBar.getProgress());
			}
		}
	};
	
	/**
	 * Syncs the gyroscope icons to the host state and hands the listener to any popups that
	 * already exist. Popups created by a later setViewHolder call don't receive it, so call
	 * setViewHolder first.
	 */
	public void setOnControlOperateListener(ControlListener listener) {
		this.controlListener = listener;
		if (controlListener != null) {
			setGyroscopeUI(controlListener.isGyroscopeEnabled());
		}
		if (brightnessController != null) {
			brightnessController.setListener(listener);
		}
		if (voiceController != null) {
			voiceController.setListener(listener);
		}
	}
	
	public void setVideoDuration(int duration) {
		if (progressSeekBar != null) {
			// The duration becomes the bar's max, so positions, buffered positions and seek
			// targets share its units. A zero or negative duration disables seeking; a positive
			// one enables it unless controls are locked.
			progressSeekBar.setMax(duration);
			if (duration <= 0) {
				progressSeekBar.setEnabled(false);
			} else {
				if (!controlsLocked) {
					progressSeekBar.setEnabled(true);
				}
			}
		}
		
		if (timeLandText != null) {
			timeLandText.setText(CacheValidator.formatTime(duration));
		}
		if (lengthTimeText != null) {
			lengthTimeText.setText(CacheValidator.formatTime(duration));
		}
	}

	public void setLastEnabled(boolean enabled) {
		if (lastButton != null) {
			// The tag keeps the requested state apart from the effective enabled state, which the
			// lock can override.
			lastButton.setEnabled(enabled && !controlsLocked);
			lastButton.setTag(Boolean.valueOf(enabled));
		}
	}

	public void setNextEnabled(boolean enabled) {
		if (nextButton != null) {
			nextButton.setEnabled(enabled && !controlsLocked);
			nextButton.setTag(Boolean.valueOf(enabled));
		}
	}

	/**
	 * Creates fresh volume and brightness popups anchored to anchorView, replacing earlier ones
	 * together with any listener they were given.
	 */
	public void setViewHolder(View anchorView) {
		voiceController = new ControlsOverlay(anchorView, voiceButton, null);
		brightnessController = new BrightnessController(anchorView,
				brightnessLandButton);
	}

	public void setPauseEnabled(boolean enabled) {
		if (playPauseLandButton != null) {
			playPauseLandButton.setEnabled(enabled && !controlsLocked);
			playPauseLandButton.setTag(Boolean.valueOf(enabled));
		}
		if (playPausePortButton != null) {
			playPausePortButton.setEnabled(enabled && !controlsLocked);
			playPausePortButton.setTag(Boolean.valueOf(enabled));
		}
	}

	public void setRewindEnabled(boolean enabled) {
		// Skipped when the button's current enabled state already equals the request, and then the
		// tag is not rewritten either.
		if (rewindButton != null && rewindButton.isEnabled() != enabled) {
			rewindButton.setEnabled(enabled && !controlsLocked);
			rewindButton.setTag(Boolean.valueOf(enabled));
		}
	}

	public void setSeekEnable(boolean enabled) {
		if (progressSeekBar != null) {
			progressSeekBar.setEnabled(enabled && !controlsLocked);
		}
	}

	public void setSpeedEnabled(boolean enabled) {
		// Same early skip as setRewindEnabled: nothing changes when the current state already
		// matches.
		if (speedButton != null && speedButton.isEnabled() != enabled) {
			speedButton.setEnabled(enabled && !controlsLocked);
			speedButton.setTag(Boolean.valueOf(enabled));
		}
	}

	public void setScreenShotEnabled(boolean enabled) {
		if (screenshotPortButton != null) {
			screenshotPortButton.setEnabled(enabled);
		}

	}

	/**
	 * Opens the volume popup when the flag is true, then passes the popup's actual showing state
	 * to it. A false flag never closes it.
	 */
	public void setVoiceMode(boolean isGyroscopeEnabled) {
		if (voiceController != null) {
			if (isGyroscopeEnabled) {
				voiceController.show();
			}
			boolean isVoiceControllerOpen = voiceController.isShowing();
			voiceController.updateState(isVoiceControllerOpen);
		}
	}

	public void resetVoice() {
		if (voiceController != null) {
			voiceController.reset();
		}
	}

	public boolean isVoiceActive() {
		if (voiceController != null) {
			return voiceController.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * In landscape mode only the landscape gyroscope button can show, and the portrait one and the
	 * volume button are removed. In the other mode only the portrait gyroscope button is toggled.
	 */
	public void updateControlVisibility(boolean enabled) {
		this.gyroscopeEnabled = enabled;
		if (landscapeMode) {
			if (gyroscopeLandButton != null) {
				gyroscopeLandButton.setVisibility(enabled ? View.VISIBLE
						: View.GONE);
			}
			if (gyroscopePortButton != null) {
				gyroscopePortButton.setVisibility(View.GONE);
			}
			if (voiceButton != null) {
				voiceButton.setVisibility(View.GONE);
			}
		} else {
			if (gyroscopePortButton != null) {
				gyroscopePortButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void setCurrentVideoPosition(int position) {
		if (progressSeekBar != null) {
			progressSeekBar.setProgress(position);
		}
		if (currentTimeText != null && newCurrentTimeText != null) {
			boolean flag = false;
			// Widens both current-time labels from 55dp to 75dp when position reaches 3600, and
			// narrows them below it. Relayout happens only at a crossing: 3599 then 3600 widens
			// once, 3601 changes nothing, and 3500 narrows back.
			if (position >= 3600 && timeWidthDp == 55) {
				timeWidthDp = 75;
				flag = true;
			} else if (position < 3600 && timeWidthDp == 75) {
				timeWidthDp = 55;
				flag = true;
			}
			if (flag) {
				LayoutParams layoutParams = (LayoutParams) currentTimeText.getLayoutParams();
				layoutParams.width = DisplayUtil.dpToPx(getContext(), timeWidthDp);
				currentTimeText.setLayoutParams(layoutParams);
				
				layoutParams = (LayoutParams) newCurrentTimeText.getLayoutParams();
                layoutParams.width = DisplayUtil.dpToPx(getContext(), timeWidthDp);
                newCurrentTimeText.setLayoutParams(layoutParams);
			}
			currentTimeText.setText(CacheValidator.formatTime(position));
			newCurrentTimeText.setText(CacheValidator.formatTime(position));
		}
	}

	/**
	 * Returns 0 until setViewHolder has created the brightness popup.
	 */
	public float getBrightValue() {
		if (brightnessController != null) {
			return brightnessController.getBrightness();
		} else {
			return 0.0F;
		}
	}

	/**
	 * Returns 0 until setViewHolder has created the volume popup.
	 */
	public int getGestureVol() {
		if (voiceController != null) {
			return voiceController.getVolume();
		} else {
			return 0;
		}
	}

	public int getProcess() {
		if (progressSeekBar != null) {
			return progressSeekBar.getProgress();
		} else {
			return 0;
		}
	}

	/**
	 * Secondary progress draws the buffered part in the same units as the bar's max.
	 */
	public void setBufferedPosition(int position) {
		if (progressSeekBar != null) {
			progressSeekBar.setSecondaryProgress(position);
		}
	}

	public void setDownloadBtnEnabled(boolean enabled) {
		if (downloadPortButton != null) {
			downloadPortButton.setEnabled(enabled);
			downloadPortButton.setTag(Boolean.valueOf(enabled));
		}
		downloadEnabled = enabled;
	}

	private boolean downloadEnabled = false;

	public void setIncreaseVol(int wei) {
		if (voiceController != null) {
			voiceController.increaseVolume(wei);
		}
	}

	public void bindBrightness(Activity activity, int widthPixels) {
		if (brightnessController != null) {
			brightnessController.adjustBrightness(activity, widthPixels);
		}
	}
	
	public void hideBrightness() {
		if (brightnessController != null) {
			brightnessController.saveBrightness();
		}
	}

	public void setIsBackToMini(boolean isBackToMini) {
		this.isBackToMini = isBackToMini;
	}

	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	/**
	 * Moves 15 bar units, clamped between 0 and the max, through the same start, progress and seek
	 * callbacks a drag uses. With max 100, progress 90 forward gives 100, and progress 10 back
	 * gives 0.
	 */
	private void seekByStep(boolean forward) {
		if (controlListener == null || progressSeekBar == null) {
			return;
		}

		controlListener.onSeekStart();

		int target = 0;
		if (forward) {
			if (progressSeekBar.getProgress() + 15 > progressSeekBar.getMax())
				target = progressSeekBar.getMax();
			else
				target = progressSeekBar.getProgress() + 15;
		} else {
			if (progressSeekBar.getProgress() - 15 < 0)
				target = 0;
			else
				target = progressSeekBar.getProgress() - 15;
		}

		controlListener.onSeekProgress(target);
		// seekTo receives the bar's progress read after onSeekProgress, not target itself.
		controlListener.seekTo(progressSeekBar.getProgress());

		if (forward) {
			StatReporter.onEvent("播放器_快进_按钮",
					"播放器_快进_按钮");
		} else {
			StatReporter.onEvent("播放器_快退_按钮",
					"播放器_快退_按钮");
		}
	}

	/**
	 * Sets only left and right padding; top and bottom become 0.
	 */
	public void setBottomPadding(int padding) {
		if (bottomControllerLayout != null) {
			bottomControllerLayout.setPadding(padding, 0, padding, 0);
		}
	}

	public void updateVoiceState(boolean enabled) {
		if (voiceController != null) {
			if (enabled) {
				voiceController.show();
			}
			boolean isVoiceControllerActive = voiceController.isShowing();
			voiceController.updateState(isVoiceControllerActive);
		}
	}
	
	public void resetTimeDisplay() {
		// Has no null checks and relies on initViews having found all these views.
		progressSeekBar.setProgress(0);
		currentTimeText.setText("00:00");
		newCurrentTimeText.setText("00:00");
		timeLandText.setText("00:00");
		lengthTimeText.setText("00:00");
	}

	public void hideBrightnessPanel() {
		// Exceptions from dismissing are caught and printed. The pending code 1 timer is cleared
		// either way.
		try {
			if (brightnessController != null && brightnessController.isShowing()) {
			 	brightnessController.dismissPopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (messageHandler != null) {
			messageHandler.remove(1);
		}
	}
	
	/**
	 * Not playing shows the play icon and playing shows the stop icon, in both orientations.
	 */
	public void setPlayState(boolean isPlaying) {
		if (playPauseLandButton != null) {
			if (!isPlaying) {
				playPauseLandButton.setImageResource(R.drawable.ic_play_media_style);
			} else {
				playPauseLandButton.setImageResource(R.drawable.ic_stop_media_style);
			}
		}
		if (playPausePortButton != null) {
			if (!isPlaying) {
				playPausePortButton.setImageResource(R.drawable.ic_play_media_port_style);
			} else {
				playPausePortButton.setImageResource(R.drawable.ic_stop_media_port_style);
			}
		}
	}

	/**
	 * Disabling hides the editor and shows the pressed setting drawable.
	 */
	public void setBulletSendLayoutEnable(boolean enable)
	{
		// Enabling shows the editor with the normal setting drawable. Reached from the bullet
		// switch through message code 2.
		if (bulletSendLayout!=null) {
			if (!enable) {
				bulletEditor.setVisibility(View.GONE);
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.bullet_screen_setting_press);
			 bulletSettingButton.setImageDrawable(drawable);
			}else
			{

				bulletEditor.setVisibility(View.VISIBLE);
				Drawable drawable =getContext().getResources().getDrawable(R.drawable.bullet_screen_setting);
				bulletSettingButton.setImageDrawable(drawable);
			}
		}
	}
	
	public void stopVoiceIfActive() {
		if (voiceController != null) {
			if (voiceController.isShowing()) {
				voiceController.dismiss();
			}
		}
	}
	
	/**
	 * Applies brightness through the static BrightnessController method, but only once the popup
	 * exists, then restarts the 4-second hide timer.
	 */
	public void showBrightnessPanel(Activity activity, int widthPixels) {
		if (brightnessController != null) {
			BrightnessController.applyWindowBrightness(activity, widthPixels);
			if (messageHandler != null) {
				messageHandler.remove(1);
				messageHandler.sendDelayed(1, 4000L);
			}
		}
	}

	public void setTimeProgressVisibility(int visibility) {
		if (timeProgressView != null) {
			timeProgressView.setVisibility(visibility);
		}
		timeProgressVisibility = visibility;
	}

	/**
	 * Restarts the code 3 timer, so the volume popup closes 4 seconds after the last call.
	 */
	public void scheduleVoiceHide() {
		if (messageHandler != null) {
			messageHandler.remove(3);
			messageHandler.sendDelayed(3, 4000L);
		}
	}

	public void setPlaybackFlags(boolean landscapeMode, boolean portraitPauseSuppressed) {
		this.landscapeMode = landscapeMode;
		this.portraitPauseSuppressed = portraitPauseSuppressed;
		// Reapplies gyroscope and volume button visibility for the new mode, using the last stored
		// flag.
		updateControlVisibility(gyroscopeEnabled);
	}
	
	public void reportPlayClick(boolean isPlaying, int id) {
		// 非全屏播放，暂停播放按钮的数据上报，单独处理
		if (portraitPauseSuppressed) {
			// 非全屏数据上报，开始播放不上报，只上报暂停
			if (!isPlaying) {
				StatReporter.onEvent("portrait_pause_click",
						"portrait_pause_click");
			}
		} else {
		// Otherwise the event name depends on the button: the landscape id gets the player events
		// and any other id the small-window events.
		if (id == R.id.btn_playpause_land) {
			if (isPlaying) {
					StatReporter.onEvent("播放器_播放",
							"播放器_播放");
			} else {
					StatReporter.onEvent("播放器_暂停",
							"播放器_暂停");
			}
		} else {
			if (isPlaying) {
					StatReporter.onEvent("小窗_播放器_播放",
							"小窗_播放器_播放");
			} else {

					StatReporter.onEvent("小窗_播放器_暂停",
							"小窗_播放器_暂停");
			}
		}
		}

	}
	
	/**
	 * First reapplies the stored time-progress visibility. When isPortrait is true, the bottom
	 * controller shows and the portrait play and fullscreen buttons are removed. The time views
	 * and seek bar become GONE when playerType is 4 or prepared is true. Otherwise only the
	 * current time, seek bar and total time are made visible, and the newer labels and speed text
	 * keep their state.
	 */
	public void updateLayout(boolean isPortrait, boolean prepared, boolean isEnterFull) {
		{
			timeProgressView.setVisibility(timeProgressVisibility);
			if (isPortrait) {
				bottomControllerLayout.setVisibility(View.VISIBLE);
				playPauseBarPort
						.setBackgroundResource(R.drawable.ic_bg_titlelbar_videoplayer_bottom);
				playPausePortButton.setVisibility(View.GONE);
				fullscreenPortButton.setVisibility(View.GONE);

				if ((playerType == defaultPlayerType) || prepared) {
					currentTimeText.setVisibility(View.GONE);
					newCurrentTimeText.setVisibility(View.GONE);
					progressSeekBar.setVisibility(View.GONE);
					timeLandText.setVisibility(View.GONE);
					lengthTimeText.setVisibility(View.GONE);
					speedTimeText.setVisibility(View.GONE);
				} else {
					currentTimeText.setVisibility(View.VISIBLE);
					progressSeekBar.setVisibility(View.VISIBLE);
					timeLandText.setVisibility(View.VISIBLE);
				}

			} else {
				// When isPortrait is false, the bottom controller is removed. The fullscreen
				// button shows only when isEnterFull is false, and in that case the screenshot
				// button is hidden.
				bottomControllerLayout.setVisibility(View.GONE);
				if (isEnterFull) {
					fullscreenPortButton.setVisibility(View.GONE);
					playPauseBarPort
							.setBackgroundResource(R.drawable.ic_bg_titlelbar_videoplayer_bottom);
				} else {
					fullscreenPortButton.setVisibility(View.VISIBLE);
					screenshotPortButton.setVisibility(View.GONE);
					playPauseBarPort
							.setBackgroundResource(R.drawable.ic_bg_titlelbar_videoplayer_bottom);

				}
				
				LayoutParams layoutParams = (LayoutParams) currentTimeText.getLayoutParams();
				// The current-time label's left margin is reset to 0 in this mode.
				layoutParams.leftMargin = 0;
				currentTimeText.setLayoutParams(layoutParams);
				
				// Here the views become INVISIBLE rather than GONE, so they keep their space in
				// the row. Otherwise the portrait play button shows along with the time views and
				// bar.
				if ((playerType == defaultPlayerType) || prepared) {
					playPausePortButton.setVisibility(View.INVISIBLE);
					currentTimeText.setVisibility(View.INVISIBLE);
					newCurrentTimeText.setVisibility(View.INVISIBLE);
					progressSeekBar.setVisibility(View.INVISIBLE);
					timeLandText.setVisibility(View.INVISIBLE);
					lengthTimeText.setVisibility(View.INVISIBLE);
					speedTimeText.setVisibility(View.INVISIBLE);
				} else {
					// 竖屏播放，显示暂停按钮
					playPausePortButton.setVisibility(View.VISIBLE);
					currentTimeText.setVisibility(View.VISIBLE);
					progressSeekBar.setVisibility(View.VISIBLE);
					timeLandText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
