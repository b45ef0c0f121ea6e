package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.baidu.video.player.BottomBar;

/**
 * The player's brightness panel: a bar over the anchor view for the window brightness (0..255),
 * which gestures also move; the last value is kept for the next player.
 */
public class BrightnessController {
    private static final int MAX = 255;
    private final View anchor;
    private final SeekBar bar;
    private final PopupWindow popup;
    private BottomBar.ControlListener listener;
    private int brightness;

    public BrightnessController(View anchor, View button) {
        this.anchor = anchor;
        Context context = anchor.getContext();
        brightness = PreferenceStore.getInstance(context).get("bdvsdk_brightness", MAX / 2);
        bar = new SeekBar(context);
        bar.setMax(MAX);
        bar.setProgress(brightness);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BrightnessController.this.anchor.getContext() instanceof Activity) {
                    brightness = progress;
                    applyWindowBrightness((Activity) BrightnessController.this.anchor.getContext(), progress);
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
    }

    public static void applyWindowBrightness(Activity activity, int value) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.screenBrightness = Math.max(1, Math.min(MAX, value)) / (float) MAX;
        activity.getWindow().setAttributes(attrs);
    }

    public void setListener(BottomBar.ControlListener listener) {
        this.listener = listener;
    }

    public void showPopup() {
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public float getBrightness() {
        return brightness;
    }

    /** Moves the brightness by a gesture's delta and applies it to the activity's window. */
    public void adjustBrightness(Activity activity, int delta) {
        brightness = Math.max(0, Math.min(MAX, brightness + delta));
        bar.setProgress(brightness);
        applyWindowBrightness(activity, brightness);
    }

    public void saveBrightness() {
        PreferenceStore.getInstance(anchor.getContext()).put("bdvsdk_brightness", brightness);
    }
}
