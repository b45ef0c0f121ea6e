/*
 * Inflates one layout that holds a caching/loading panel, an error panel, landscape and portrait
 * versions of the top bar and video info, and a portrait ad strip, and switches their visibility
 * when the player asks. applyMode stores the orientation, blanks every orientation container with
 * hideLandPortViews, then turns on the set for the new mode through updateLayoutByMode. showError
 * and showCacheInfo then choose between the error panel and the video info panel. Retry, sniffer
 * and back buttons forward to a ControlOperateListener, and the back path can hand over to a
 * holder view given by setViewHolder. A Handler drives the ad countdown, and resetView, hide,
 * showError and onDetachedFromWindow all clear its pending messages and the exposure callback.
 */
package com.baidu.video.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.video.ui.widget.loadview.LoadingAnimatorView;
import com.aldevo.bdvsdk.repackage.CacheValidator;
import com.aldevo.bdvsdk.repackage.Logger;
import com.aldevo.bdvsdk.repackage.NetworkUtils;
import com.aldevo.bdvsdk.repackage.UrlUtils;
import com.aldevo.bdvsdk.repackage.VideoInfo3;
import com.aldevo.bdvsdk.repackage.VideoUrlInfo;
import com.aldevo.bdvsdk.repackage.VideoUrlParser;
import com.aldevo.bdvsdk.repackage.EmptyImageLoadingListener;
import com.aldevo.bdvsdk.repackage.DisplayOptions;
import com.aldevo.bdvsdk.repackage.ImageLoader;
import com.aldevo.libbdvsdk.R;

/**
 * 视频播放界面上的错误view，调用showError可以显示这个view里的error界面
 */
public class PlayerErrorView extends LinearLayout {

    /**
     * Recycled and set to null in onDetachedFromWindow.
     */
    private Bitmap cachedBitmap = null;

    private RelativeLayout topBarLandLayout;
    private LinearLayout cacheLayout;
    private LinearLayout errorLandLayout;
    private LinearLayout errorPortLayout;
    private View videoInfoPortFullscreenLayout;
    private RelativeLayout videoInfoLandLayout;
    private RelativeLayout videoInfoPortLayout;

    private ControlOperateListener controlListener = null;
    /**
     * Cleared by showError and showHolder; nothing in this class sets it back to true.
     */
    private boolean idle = true;
    /**
     * When true, showCacheInfo hides the yingyin_art view, and the landscape branch of
     * updateLayoutByMode leaves that view as it is.
     */
    private boolean yingyinArtHidden = false;
    /**
     * Written only by applyMode. resetView reads it to restore the landscape top bar, and the back
     * button reads it to choose the mini-window path.
     */
    private boolean landscape = false;

    private int videoFrom = -1;

    private long prepareStartTime = 0;
    private long adStartShowTime = -1;
    private boolean attached = false;

    public boolean showing = false;

    /**
     * Still null while the constructors run initViews, so the portrait poster starts in its plain
     * state until setPortImageBackground supplies a URL.
     */
    private String portImageUrl;

    private Activity activity;

    protected DisplayOptions imageOptions;

    /**
     * Message codes for handler. hideAdViews removes both, so a hidden ad never keeps ticking.
     */
    private static final int COUNTING_DOWN_MSG = 10;
    private static final int CHECK_AD_REFRESH_MSG = 11;


    /**
     * 横屏的view
     */
    private View cacheErrorView;
    private View errorMainLayout;
    private FrameLayout videoInfoLayout;
    private TextView cacheInfoText;
    private TextView cacheNameText;
    private TextView cacheOriginText;
    private TextView errorLandInfoText;
    private TextView titleNameLandText = null;
    private TextView titleOriginText = null;
    private FrameLayout videoInfoFrame = null;
    private ImageView posterLandImage = null;
    private ImageView posterPortImage = null;
    private Button retryLandButton;
    private Button snifferLandButton;

    /**
     * 竖屏的view
     */
    private TextView errorPortInfoText;
    private Button retryPortButton;
    private Button snifferPortButton;
    private View portProgressView;
    private View posterBackgroundView;


    /**
     * 竖屏backgroud iv
     */
    private ImageView portBackgroundImage;

    private boolean backToMini = false;

    private LoadingAnimatorView loadingView;

    private PlayerView.MiniTopBarVisibilityListener miniTopBarListener;

    /**
     * 加载holder
     */
    private View holderView;

    private boolean adShowing = false;
    private boolean adRefreshable = false;

    /**
     * Seconds still to display in the ad countdown. It starts at -1, which the handler treats like
     * zero, so the chain stops at once.
     */
    private int countdownSeconds = -1;
    private boolean adPlaying = false;
    private Object lock = new Object();

    private RelativeLayout advertContainer;
    private TextView advertCountdownText;
    private TextView advertGoToLookText;

    private boolean adPrepared = false;

    /**
     * Falls back to 0 when no listener has been registered.
     */
    private int getPlayOrder() {
        if (controlListener != null) {
            return controlListener.getPlayOrder();
        }
        return 0;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTING_DOWN_MSG:
                    // Each message shows the current value, decrements it and posts the next one a
                    // second later. Starting from 3, the text reads 3, 2, 1, and the fourth
                    // message sees 0 and stops the chain.
                    if (countdownSeconds >= 1) {
                        advertCountdownText.setText(countdownSeconds + "");
                        countdownSeconds--;
                        handler.sendEmptyMessageDelayed(COUNTING_DOWN_MSG, 1000);
                    } else {
                        // Also drops any duplicate countdown message still queued.
                        handler.removeMessages(COUNTING_DOWN_MSG);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared clean-up for hide, showError, onDetachedFromWindow and the exposure runnable. It
     * brings back the landscape top bar that a portrait layout may have hidden, and clears every
     * ad view and ad message.
     */
    private void resetView() {
        if (landscape) {//横屏
            topBarLandLayout.setVisibility(VISIBLE);
        }
        hideAdViews();
    }

    private void setAdRefreshable(boolean refreshable) {
    }

    private void show2() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides this view first, then resets the ad state and cancels the exposure runnable so nothing
     * reappears after it.
     */
    private void hide() {
        setVisibility(View.GONE);
        resetView();
        removeAdCallbacks();
    }

    private void removeAdCallbacks() {
        // The runnable field can be null, and then there is nothing to cancel.
        if (adExposureRunnable != null) {
            handler.removeCallbacks(adExposureRunnable);
        }
    }

    /**
     * Removing the ad children and both message types together keeps a countdown from writing into
     * a container that has been emptied.
     */
    private void hideAdViews() {
        advertCountdownText.setVisibility(View.GONE);
        advertGoToLookText.setVisibility(View.GONE);
        advertContainer.removeAllViews();
        advertContainer.setVisibility(View.GONE);
        handler.removeMessages(COUNTING_DOWN_MSG);
        handler.removeMessages(CHECK_AD_REFRESH_MSG);
    }

    /**
     * A value of 0 is ignored, so the last shown text stays. While the video info frame is
     * visible, the percentage goes into all three orientation labels, so 42 gives "42%" in each
     * and an orientation switch keeps the same number. Otherwise the value is formatted into the
     * player_caching string on the cache panel.
     */
    private void setCacheText(int cachePercent) {
        if (cachePercent == 0) {
            return;
        }
        String cacheText = getContext().getString(R.string.player_caching);
        if (videoInfoFrame.getVisibility() == View.VISIBLE) {
            ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_land))
                    .setText(cachePercent + "%");
            ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_port))
                    .setText(cachePercent + "%");
            ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_port_fullscreen))
                    .setText(cachePercent + "%");
        } else {
            String text = String.format(cacheText, cachePercent);
            cacheInfoText.setText(text);
        }
    }

    /**
     * Called with 0 by the portrait inline layout; the visible effect is that the ad container
     * loses all its children.
     */
    private void setViewSize(int width) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = width;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        advertContainer.removeAllViews();
    }

    public long getAdStartShowTime() {
        return adStartShowTime;
    }

    public long getPrepareStartTime() {
        return prepareStartTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {

        // Clears the flag, recycles the cached bitmap and resets ad state, so no queued message or
        // callback touches this view after it leaves the window.
        attached = false;
        super.onDetachedFromWindow();
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
        cachedBitmap = null;
        resetView();
        removeAdCallbacks();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置点击返回时是否回到小窗模式
     */
    public void setIsBackToMini(boolean flag) {
        backToMini = flag;
    }

    public void setMiniTopBarVisibilityChangeListener(PlayerView.MiniTopBarVisibilityListener listener) {
        miniTopBarListener = listener;
    }

    public void setOnControlOperateListener(ControlOperateListener listener) {
        controlListener = listener;
    }

    /**
     * Stores the URL and, once the views exist, loads it into the portrait background image. A
     * null or empty URL switches back to the plain poster with its progress view.
     */
    public void setPortImageBackground(String imageUrl) {
        portImageUrl = imageUrl;
        if (posterPortImage != null) {
            if (!TextUtils.isEmpty(portImageUrl)) {
                loadPortImage(portBackgroundImage, portImageUrl);
                setPortPosterVisible(true);
            } else {
                setPortPosterVisible(false);
            }
        }
    }

    public void setVideoFrom(int videoFrom) {
        this.videoFrom = videoFrom;
    }

    public void setVideoName(VideoInfo3 info) {
        if (titleNameLandText != null) {
            titleNameLandText.setText(info.getTitle());
        }
    }

    /**
     * Only sets the visibility of the origin label, not its text. Type 7 uses the alternate URL;
     * any other type uses the source URL, or the plain URL when the source is empty. Returns early
     * when the label or the parsed URL info is missing.
     */
    public void setVideoOrigin(VideoInfo3 info) {
        if (titleOriginText == null) {
            return;
        }
        VideoUrlInfo info2 = VideoUrlParser.getUrlInfo(info);
        if (info2 == null) {
            return;
        }
        String url;
        if (info2.getType() == 7) {
            url = info2.getAlternateUrl();
        } else {
            url = TextUtils.isEmpty(info2.getSourceUrl()) ? info2.getUrl() : info2.getSourceUrl();
        }

        String host = UrlUtils.getHost(url);
        // The label shows only for a non-empty host that contains none of the three listed
        // fragments. An empty host, or one matching any fragment, hides it.
        if (!TextUtils.isEmpty(host) && !host.contains("baidu.com") && !host.contains("bdzhibo") && !host.contains("tv189")) {
            titleOriginText.setVisibility(View.VISIBLE);
        } else {
            titleOriginText.setVisibility(View.GONE);
        }
    }

    public void setViewHolder(View holder) {
        holderView = holder;
    }

    public PlayerErrorView(Context context) {
        super(context);
        init();
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // attachToRoot is true, so the inflated children hang directly off this LinearLayout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.player_cache_error_layout, this, true);
        cacheErrorView = findViewById(R.id.palyer_cache_error);
        cacheInfoText = (TextView) findViewById(R.id.chcheview_text_info);
        cacheNameText = (TextView) findViewById(R.id.chcheview_text_name);
        cacheOriginText = (TextView) findViewById(R.id.chcheview_text_orignal);
        cacheLayout = (LinearLayout) findViewById(R.id.player_cache);

        errorMainLayout = findViewById(R.id.player_error_main_layout);
        videoInfoLayout = (FrameLayout) findViewById(R.id.video_info);
        errorLandInfoText = (TextView) findViewById(R.id.error_text_info_land);

        titleNameLandText = (TextView) findViewById(R.id.play_title_info_name_land);
        titleOriginText = (TextView) findViewById(R.id.play_title_info_origin);
        // Same id as videoInfoLayout, so both fields refer to one view: showError hides it through
        // one field and showCacheInfo shows it through the other.
        videoInfoFrame = (FrameLayout) findViewById(R.id.video_info);

        topBarLandLayout = (RelativeLayout) findViewById(R.id.player_error_top_bar_land);
        posterLandImage = (ImageView) findViewById(R.id.poster_image_land);

        posterPortImage = (ImageView) findViewById(R.id.poster_image_port);
        videoInfoLandLayout = (RelativeLayout) findViewById(R.id.player_video_info_layout_land);
        videoInfoPortLayout = (RelativeLayout) findViewById(R.id.player_video_info_layout_port);
        videoInfoPortFullscreenLayout = findViewById(R.id.player_video_info_layout_port_fullscreen);
        errorPortInfoText = (TextView) findViewById(R.id.error_text_info_port);
        errorLandLayout = (LinearLayout) findViewById(R.id.player_error_land);
        errorPortLayout = (LinearLayout) findViewById(R.id.player_error_port);
        portBackgroundImage = (ImageView) findViewById(R.id.poster_image_background_port);
        posterBackgroundView = findViewById(R.id.poster_backgroud_with_image);
        portProgressView = findViewById(R.id.player_video_info_port_progress);
        loadingView = (LoadingAnimatorView) findViewById(R.id.material_view);
        // During construction portImageUrl has not been set yet, so this takes the else branch and
        // shows the plain poster.
        if (!TextUtils.isEmpty(portImageUrl)) {
            setPortPosterVisible(true);
            loadPortImage(portBackgroundImage, portImageUrl);
        } else {
            setPortPosterVisible(false);
        }

        //横屏视图初始化
        ImageView backLandButton = (ImageView) findViewById(R.id.chcheview_back_btn_land);
        backLandButton.setOnClickListener(backClickListener);

        retryLandButton = (Button) findViewById(R.id.error_btn_retry_land);
        // The landscape and portrait retry buttons share one listener, as do the two sniffer
        // buttons below.
        retryLandButton.setOnClickListener(retryClickListener);
        retryPortButton = (Button) findViewById(R.id.error_btn_retry_port);
        retryPortButton.setOnClickListener(retryClickListener);

        snifferLandButton = (Button) findViewById(R.id.error_btn_yingyin_land);
        snifferLandButton.setOnClickListener(snifferClickListener);
        snifferPortButton = (Button) findViewById(R.id.error_btn_yingyin_port);
        snifferPortButton.setOnClickListener(snifferClickListener);

        //竖屏AD view
        advertContainer = (RelativeLayout) findViewById(R.id.advert_containers_port);
        advertCountdownText = (TextView) findViewById(R.id.advert_port_counting_down);
        advertGoToLookText = (TextView) findViewById(R.id.advert_port_go_to_look);
        //解决穿透进入下一级菜单
        cacheErrorView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // In landscape with backToMini set, asks to return to the mini window. Otherwise it
            // calls onBack and swaps this view for the holder view, which must have been given
            // through setViewHolder.
            if (backToMini && landscape) {
                controlListener.onBackToMini2(false);
            } else if (controlListener != null) {
                controlListener.onBack();
                showHolder();
            }
        }

    };

    private OnClickListener retryClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a network, only a long toast appears and the listener is not told.
            if (!NetworkUtils.isNetworkAvailable()) {
                Toast.makeText(getContext(), getContext().getString(R.string.network_tips_connection), Toast.LENGTH_LONG).show();
                return;
            }
            if (controlListener != null) {
                controlListener.onRetry();
            }
        }

    };

    private OnClickListener snifferClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (controlListener != null) {
                // Only a tag equal to "webplay" selects web sniffing; a missing, empty or other
                // tag goes to onSniffer.
                String action = (String) v.getTag();
                if (CacheValidator.isEmpty(action) || !action.equals("webplay")) {
                    controlListener.onSniffer();
                } else {
                    controlListener.onSnifferWeb();
                }
            }
        }
    };

    /**
     * Requires setViewHolder to have been called. Marks the view busy, shows the holder and hides
     * this view, which also clears ad state.
     */
    public void showHolder() {
        holderView.setVisibility(View.VISIBLE);
        idle = false;
        hide();
    }

    /**
     * Makes this view and the video info frame visible, along with its sv_video_info child. The
     * yingyin_art child follows yingyinArtHidden.
     */
    public void showCacheInfo() {
        setVisibility(View.VISIBLE);
        if (yingyinArtHidden) {
            videoInfoFrame.findViewById(R.id.yingyin_art).setVisibility(View.GONE);
        } else {
            videoInfoFrame.findViewById(R.id.yingyin_art).setVisibility(View.VISIBLE);
        }
        videoInfoFrame.findViewById(R.id.sv_video_info).setVisibility(View.VISIBLE);
        videoInfoFrame.setVisibility(View.VISIBLE);
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Turns off all six orientation containers so that updateLayoutByMode, which only turns views
     * on, starts from a blank state.
     */
    public void hideLandPortViews() {
        topBarLandLayout.setVisibility(View.GONE);
        videoInfoLandLayout.setVisibility(View.GONE);
        errorLandLayout.setVisibility(View.GONE);
        videoInfoPortLayout.setVisibility(View.GONE);
        errorPortLayout.setVisibility(View.GONE);
        videoInfoPortFullscreenLayout.setVisibility(View.GONE);
    }

    public boolean isAdRefreshable() {
        return adRefreshable;
    }

    /**
     * Blanks the landscape percent label while both portrait labels show the loading text; a later
     * setCacheText overwrites all three.
     */
    public void showLoadingText() {
        ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_land))
                .setText("");
        ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_port))
                .setText(R.string.loading_tips);
        ((TextView) videoInfoFrame.findViewById(R.id.cache_percent_port_fullscreen))
                .setText(R.string.loading_tips);
    }


    public void setVideoName(String videoName) {
        if (titleNameLandText != null) {
            titleNameLandText.setText(videoName);
        }
    }

    /**
     * Builds one of three layouts. Landscape shows the landscape top bar, info and error panels
     * with battery and clock. Portrait fullscreen reuses the top bar but hides battery and clock.
     * Portrait inline drops the top bar and shows the ad container with no padding. This method
     * does not update the landscape field, so callers go through applyMode.
     */
    public void updateLayoutByMode(boolean landscape, boolean isPortFullscreen) {
        if (landscape) {
            //横屏
            topBarLandLayout.setVisibility(View.VISIBLE);
            topBarLandLayout.setVisibility(VISIBLE);
            videoInfoLandLayout.setVisibility(View.VISIBLE);
            errorLandLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.play_iv_battery).setVisibility(View.VISIBLE);
            findViewById(R.id.play_tv_cur_time).setVisibility(View.VISIBLE);
            if (!yingyinArtHidden) {
                videoInfoFrame.findViewById(R.id.yingyin_art).setVisibility(View.VISIBLE);
            }
        } else {
            if (isPortFullscreen) {
                videoInfoPortFullscreenLayout.setVisibility(View.VISIBLE);
                topBarLandLayout.setVisibility(View.VISIBLE);
                errorPortLayout.setVisibility(View.VISIBLE);
                //将“电池”、“时间”图标隐藏
                findViewById(R.id.play_iv_battery).setVisibility(View.GONE);
                findViewById(R.id.play_tv_cur_time).setVisibility(View.GONE);
            } else {
                topBarLandLayout.setVisibility(View.GONE);
                videoInfoPortLayout.setVisibility(View.VISIBLE);
                errorPortLayout.setVisibility(View.VISIBLE);
                advertContainer.setVisibility(View.VISIBLE);
                advertContainer.setPadding(0, 0, 0, 0);
                setViewSize(0);
            }
        }
    }


    // 根据错误类型显示错误信息
    public void showError(int errorType, final VideoInfo3 videoInfo) {
        // Marks the view busy, makes it visible, shows the error panel and hides the video info
        // panel, cache panel and sniffer buttons. It then clears ad state before choosing the
        // message.
        Logger.debug("PlayerErrorView", "showError " + errorType);
        idle = false;
        show2();
        errorMainLayout.setVisibility(View.VISIBLE);
        videoInfoLayout.setVisibility(View.GONE);
        cacheLayout.setVisibility(GONE);
        snifferLandButton.setVisibility(GONE);
        snifferPortButton.setVisibility(GONE);
        resetView();
        removeAdCallbacks();

        // Each listed code writes the same message to both the landscape and portrait labels, so
        // switching orientation keeps it. A code that is not listed leaves whatever text those
        // labels already had.
        switch (errorType) {
            case 3:
                errorLandInfoText.setText(getContext().getString(R.string.player_error_sniffer_fail));
                errorPortInfoText.setText(getContext().getString(R.string.player_error_sniffer_fail));
                break;
            case 4:
                errorLandInfoText.setText(R.string.player_error_net);
                errorPortInfoText.setText(R.string.player_error_net);
                break;
            case 5:
                errorLandInfoText.setText(R.string.player_error_sdcard);
                errorPortInfoText.setText(R.string.player_error_sdcard);
                break;
            case 6:
                errorLandInfoText.setText(R.string.player_error_invalid_path);
                errorPortInfoText.setText(R.string.player_error_invalid_path);
                break;
            case 100:
                errorLandInfoText.setText(R.string.update_player_core);
                errorPortInfoText.setText(R.string.update_player_core);
                break;
            case 104:
                errorLandInfoText.setText(R.string.download_core_fail_network);
                errorPortInfoText.setText(R.string.download_core_fail_network);
                break;
            case 251:
                errorLandInfoText.setText(R.string.task_disk_full);
                errorPortInfoText.setText(R.string.task_disk_full);
                break;
        }

        snifferLandButton.setVisibility(GONE);
        snifferPortButton.setVisibility(GONE);
    }

    public int getAdStay() {
        return 0;
    }

    /**
     * The flag is stored before the layout changes so resetView and the back button see the new
     * mode. Hiding everything first keeps views from the previous mode from staying visible.
     */
    public void applyMode(boolean newLand, boolean newLandFullscreen) {
        landscape = newLand;
        hideLandPortViews();
        updateLayoutByMode(newLand, newLandFullscreen);
    }

    /**
     * Hands the load to the shared ImageLoader instance, using imageOptions.
     */
    private void loadPortImage(ImageView view, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, view, imageOptions,
                new EmptyImageLoadingListener());
    }

    /**
     * true swaps in the background-with-image view and hides the poster and progress view; false
     * does the reverse. It toggles posterBackgroundView, while loadPortImage fills
     * portBackgroundImage.
     */
    private void setPortPosterVisible(boolean visible) {
        if (visible) {
            posterPortImage.setVisibility(View.GONE);
            portProgressView.setVisibility(View.GONE);
            posterBackgroundView.setVisibility(View.VISIBLE);
        } else {
            posterPortImage.setVisibility(View.VISIBLE);
            portProgressView.setVisibility(View.VISIBLE);
            posterBackgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * When run, it clears the ad views, shows the video info panel and resets adStartShowTime to
     * -1. The owner field must be set before it is posted.
     */
    final class AdExposureTimeRunnable implements Runnable {
        PlayerErrorView owner;

        @Override
        public void run() {
            Logger.verbose("PlayerErrorView", "RecordAdExposureTimeRunnable run()...");
            owner.resetView();
            owner.showCacheInfo();
            owner.adStartShowTime = -1L;
        }
    }

    /**
     * Callbacks fired by this view's buttons. onBackToMini2 is called with false here, and the
     * private getPlayOrder helper reads getPlayOrder.
     */
    public interface ControlOperateListener {
        void onRetry();//重试

        void onSniffer();//嗅探

        void onSnifferWeb();//网页嗅探

        void onBack(); //返回

        void onBackToMini2(boolean isOnLandFullscreen);

        int getPlayOrder();
    }

    /**
     * Cancelled by removeAdCallbacks when it is set.
     */
    private AdExposureTimeRunnable adExposureRunnable;
}
