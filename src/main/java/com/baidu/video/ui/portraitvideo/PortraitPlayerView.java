package com.baidu.video.ui.portraitvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevo.bdvsdk.repackage.PlayerView2;
import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.libbdvsdk.R;
import com.baidu.video.ui.widget.MobileNetHintView;

/**
 * The full-screen portrait player: the surface fills it and there are no controls; the player's
 * states go to the page through PlayerViewInterface.
 */
public class PortraitPlayerView extends RelativeLayout {
    private final RelativeLayout holder;
    private PlayerViewInterface viewInterface;
    private boolean showErrorToast = true;

    private final PlayerView2 viewController = new PlayerView2() {
        @Override
        public RelativeLayout getPlayerHolder() {
            return holder;
        }

        @Override
        public void onPrepared(int duration) {
            if (viewInterface != null) {
                viewInterface.onPlayStarted();
            }
        }

        @Override
        public void showLoadingView() {
            if (viewInterface != null) {
                viewInterface.onPlayPaused();
            }
        }

        @Override
        public void hideLoadingView() {
            if (viewInterface != null) {
                viewInterface.onPlayStopped();
            }
        }

        @Override
        public void reset() {
            if (viewInterface != null) {
                viewInterface.onPlayResumed();
            }
        }

        @Override
        public void release() {
            reset();
        }

        @Override
        public void setPlaying(boolean isPlaying) {
            if (viewInterface != null) {
                viewInterface.onPlayerEvent();
            }
        }

        @Override
        public void showError(int errorCode, VideoInfo3 video) {
            if (showErrorToast) {
                Toast.makeText(getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
            if (viewInterface != null) {
                viewInterface.onPlayError();
            }
        }

        @Override
        public void showMobileNetHint(MobileNetHintView.HintListener l) {
            if (viewInterface != null) {
                viewInterface.onShowMobileNetHint(l);
            }
        }
    };

    public PortraitPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = new RelativeLayout(context);
        addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PlayerView2 getViewController() {
        return viewController;
    }

    public void setPlayerViewInterface(PlayerViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    public void setShowErrorToast(boolean show) {
        showErrorToast = show;
    }

    public interface PlayerViewInterface {
        void onPlayStarted();

        void onPlayPaused();

        void onPlayResumed();

        void onPlayStopped();

        void onPlayError();

        void onPlayerEvent();

        void onShowMobileNetHint(MobileNetHintView.HintListener hint);
    }
}
