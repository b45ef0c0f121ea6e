package com.baidu.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;
import com.aldevo.libbdvsdk.VideoListPlayerActivity;
import com.video.lizhi.stub.server.ApiServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;

/** The feed player's bottom bar, as a feed row opens the player: along the player's bottom, its seek bar and play/pause drive playback, its controls lie on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedPlayerBarTest {
    @Before public void start() { ApiServer.start(0); }

    @After public void stop() { ApiServer.stop(); }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50); // the player core works on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static int right(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] + v.getWidth();
    }

    @Test public void barLiesAlongThePlayersBottomAndDrivesPlayback() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(45000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("videoFrom", "").putExtra("title", "萌宠日常 第1集")
                .putExtra("shortVideoUrl", "http://video.example/clip1.mp4").putExtra("video_stream", "2026-12-01");
        VideoListPlayerActivity activity = Robolectric.buildActivity(VideoListPlayerActivity.class, intent).setup().get();
        idle(1000);
        ViewGroup hint = activity.findViewById(R.id.player_view_net_hint);
        ((Button) hint.getChildAt(1)).performClick(); // 继续播放 on the mobile network
        idle(300);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(find(activity.getWindow().getDecorView(), SurfaceView.class)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        idle(2000);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // held while the video plays

        BottomBar bar = activity.findViewById(R.id.player_bottom_bar);
        View player = (View) bar.getParent();
        assertEquals(player.getHeight(), bar.getBottom());
        assertTrue(bar.getHeight() < player.getHeight() / 2);
        int screen = activity.getWindow().getDecorView().getWidth();
        for (int id : new int[]{R.id.btn_playpause_port, R.id.btn_fullscreen_port, R.id.btn_voice, R.id.btn_brightness_land,
                R.id.btn_gyroscope_land, R.id.btn_fill_screen, R.id.bullet_setting, R.id.bullet_switch}) {
            View control = bar.findViewById(id);
            assertTrue(control.isShown() && control.getWidth() > 0 && right(control) <= screen);
        }

        SeekBar seek = bar.findViewById(R.id.mediacontroller_progress_land);
        TextView current = bar.findViewById(R.id.time_current_land);
        assertEquals(45, seek.getMax());
        float y = seek.getHeight() / 2f, x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * 0.6f;
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getPaddingLeft(), y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        int target = seek.getProgress();
        assertTrue(target >= 25 && target <= 29); // 60% of 45 s
        idle(1000);
        int shown = Integer.parseInt(current.getText().toString().substring(3));
        assertTrue(shown >= target && shown <= target + 2); // playback went on from there

        ImageButton playPause = bar.findViewById(R.id.btn_playpause_port);
        Drawable playing = playPause.getDrawable();
        playPause.performClick();
        assertNotEquals(playing.getConstantState(), playPause.getDrawable().getConstantState());
        String pausedAt = current.getText().toString();
        idle(2000);
        assertEquals(pausedAt, current.getText().toString());
        playPause.performClick();
        idle(2000);
        assertNotEquals(pausedAt, current.getText().toString());

        // a drag a ninth of the width to the left goes 20 s back from where playback is (about 30 s)
        PlayerView surface = find(activity.getWindow().getDecorView(), PlayerView.class);
        float from = surface.getWidth() * 0.6f, ninth = surface.getWidth() / 9f, middle = surface.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, middle, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, from - ninth / 2, middle, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, from - ninth, middle, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, from - ninth, middle, 0));
        idle(1000);
        shown = Integer.parseInt(current.getText().toString().substring(3));
        assertTrue(shown >= 8 && shown <= 14);

        bar.findViewById(R.id.btn_voice).performClick();
        assertTrue(bar.isVoiceActive());
        bar.findViewById(R.id.btn_brightness_land).performClick();
        assertFalse(bar.isVoiceActive()); // the brightness panel took its place
        ImageButton gyroscope = bar.findViewById(R.id.btn_gyroscope_land);
        Drawable closed = gyroscope.getDrawable();
        gyroscope.performClick();
        assertNotEquals(closed.getConstantState(), gyroscope.getDrawable().getConstantState());
        CheckBox bullets = bar.findViewById(R.id.bullet_switch);
        bullets.performClick();
        assertTrue(bullets.isChecked());
        bullets.performClick();
        idle(100);
        assertEquals(View.GONE, bar.findViewById(R.id.bullet_editor).getVisibility()); // bullets off: no editor
        bar.findViewById(R.id.btn_fullscreen_port).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
