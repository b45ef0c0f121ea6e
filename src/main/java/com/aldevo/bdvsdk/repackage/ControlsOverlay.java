package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.baidu.video.player.BottomBar;

/**
 * The player's volume panel: a bar over the anchor view showing the music volume on the gesture
 * scale 0..Limits.Defaults.limit. Volume keys and gestures move it; the button shows whether it is
 * open.
 */
public class ControlsOverlay {
    private final View anchor;
    private final View button;
    private final AudioManager audioManager;
    private final SeekBar bar;
    private final PopupWindow popup;
    private BottomBar.ControlListener listener;
    private int volume;

    public ControlsOverlay(View anchor, View button, BottomBar.ControlListener listener) {
        this.anchor = anchor;
        this.button = button;
        this.listener = listener;
        Context context = anchor.getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bar = new SeekBar(context);
        bar.setMax(Limits.Defaults.limit);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        popup = new PopupWindow(bar, DisplayUtil.dpToPx(context, 200), DisplayUtil.dpToPx(context, 40));
        reset();
    }

    public void setListener(BottomBar.ControlListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void updateState(boolean open) {
        if (button != null) {
            button.setSelected(open);
        }
    }

    /** Reads the music volume again. */
    public void reset() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * Limits.Defaults.limit / max;
        bar.setProgress(volume);
    }

    public int getVolume() {
        return volume;
    }

    public void increaseVolume(int delta) {
        setVolume(volume + delta);
    }

    public void onVolumeUp() {
        show();
        increaseVolume(Limits.Defaults.limit / 15);
    }

    public void onVolumeDown() {
        show();
        increaseVolume(-Limits.Defaults.limit / 15);
    }

    private void setVolume(int value) {
        volume = Math.max(0, Math.min(Limits.Defaults.limit, value));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume * max / Limits.Defaults.limit, 0);
        bar.setProgress(volume);
    }
}
