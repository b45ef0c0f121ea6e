/*
 * Plays a downloaded video full screen, either as one file or as a numbered series of segment
 * files, and resumes from a position saved under the download's path. initView reads the PlayBean
 * from the intent and restores the saved position into toSeek. It then either resolves one
 * playable URL through the m3u8 server or collects the existing segment files vmname_1, vmname_2 …
 * into models and starts the first. After that, player callbacks drive playback: the
 * playback-began event applies pending seeks, and a seek across segments is mapped to a segment
 * through the bean's per-segment durations. The end-of-video callback moves to the next segment or
 * closes, and closing goes through dissmiss so the player and server are released before finish.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.log.Logger;
import com.aldano.library.util.StatusBarUtil;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.GSYVideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.compress.FileUtil;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.PlayBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;

public class FullScreenM3U8Activity extends BaseActivity {

    /**
     * Created only for whole downloads, so it stays null in segment mode and every lifecycle call
     * on it is skipped there; its calls are paired with the activity's resume, pause, close and
     * destroy steps.
     */
    public jaygoo.library.m3u8downloader.o.a_2 m3u8Server;
    private View rl_root;
    private MySuperPlayerView location_view;
    private ArrayList<String> models;
    /**
     * Index into models, not the segment number in the file name; stays 0 in single-file mode.
     */
    private int playPosition = 0;
    /**
     * seek is an offset inside a segment, applied once when that segment begins and then reset to
     * 0; toSeek is the restored overall position, applied once on the first playback-began event.
     */
    private int seek = 0, toSeek = 0;
    /**
     * Latest progress and maximum reported by the player through setUpSchedule; saved in onPause,
     * and schedule is also the fallback start offset in playVideoFenduan.
     */
    private long schedule = 0, maxSchedule;
    private PlayBean mDownBean;
    /**
     * Captured before setPath can rewrite the bean's path, so progress is always saved and
     * restored under the path the activity was started with.
     */
    private String mSchedulePath;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 100 closes after a missing-file toast; 101 releases the player and server and then
            // finishes.
            switch (msg.what) {
                case 100:
                    //本地文件不存在
                    Toast.makeText(FullScreenM3U8Activity.this, "文件不存在，可能已被系统自动清理；", Toast.LENGTH_LONG).show();
                    // The message is posted with a 2 s delay, so the activity may already be
                    // closing when it arrives.
                    if (!isFinishing()) finish();
                    break;
                case 101:
                    if (location_view != null)
                        location_view.release();
                    if (m3u8Server != null)
                        m3u8Server.m();
                    finish();
                    break;
            }
        }
    };

    /**
     * Chooses whether the restored toSeek goes through the segment mapping in toSeek() or straight
     * to seekTo.
     */
    private boolean isSubsection = false;

    private void playVideo(String url) {
        // Both durations are -1 here because a lone file carries no total or offset from the bean.
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = mDownBean.getVmname();
        model.videoURL = url;
        model.duration = -1;
        model.indexDuration = -1;
        location_view.playWithMode(model, true);
    }

    /**
     * Plays one segment as part of the whole video. duration is the bean's total, and
     * indexDuration is this segment's start offset plus 1 when max is given, otherwise the last
     * reported progress. Example: segments before this one sum to 120, so max is 120 and
     * indexDuration becomes 121.
     */
    private void playVideoFenduan(String url, int max) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = mDownBean.getVmname();
        model.videoURL = url;
        model.duration = (int) mDownBean.getMaxSchedule();
        if (max != -1) {
            model.indexDuration = max + 1;
        } else {
            model.indexDuration = (int) schedule;
        }
        location_view.playWithMode(model, false);
    }

    public static void startActivit(Context ctx, PlayBean data) {
        Intent intent = new Intent(ctx, FullScreenM3U8Activity.class);
        // Read back with getSerializableExtra in initView under the same key.
        intent.putExtra("mDownBean", data);
        ctx.startActivity(intent);
    }

    /**
     * Maps an overall position to a segment by summing the per-segment durations until the running
     * total passes the target. Example: durations [60, 60, 60] and a target of 150 give totals 60,
     * 120, 180; the third segment is chosen, its start is 120 and seek becomes 30. A target at or
     * past the total, or a segment file missing from models, causes no seek.
     */
    private void toSeek(int schedule) {
        // Without per-segment durations the position is taken as lying inside the current video.
        if (mDownBean == null || mDownBean.getSchedules() == null) {
            location_view.seekTo(schedule);
            return;
        }
        double toChange = 0;
        for (int i = 0; i < mDownBean.getSchedules().size(); i++) {
            Double schedule2 = mDownBean.getSchedules().get(i);
            toChange += schedule2;
            if (toChange > schedule) {
                // The name is built exactly as in initView so indexOf can match; index can differ
                // from i when some segment files are missing.
                int index = models.indexOf(mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + (i + 1));
                if (index < 0) {
                    break;
                }
                toChange -= schedule2;
                // This offset is applied by the playback-began event of the segment started below.
                seek = (int) (schedule - toChange);
                toChange = (int) toChange;
                playVideoFenduan(models.get(index), (int) toChange);
                playPosition = index;
                break;
            }
        }
    }

    /**
     * Shows the loading overlay and replaces any pending 101, so repeated calls from the back key,
     * event 21880 or end of playback schedule one release 200 ms later.
     */
    public void dissmiss() {
        findViewById(R.id.ll_loding).setVisibility(View.VISIBLE);
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 200);
    }

    public void hideNavigationBar() {
        try {
            // SDK 12–18 gets only the hide and fullscreen flags; 19 and up adds immersive sticky,
            // and SDK 11 or lower gets nothing.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                v.setBackgroundColor(getResources().getColor(R.color.black));
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
                decorView.setBackgroundColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fullscreen_m3u8;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        EvtRunManager.Companion.startEvent(mEventListener);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        location_view = (MySuperPlayerView) findViewById(R.id.location_view);
        location_view.setLocalView();
        rl_root = findViewById(R.id.rl_root);
        // Sizes the spacer to the status bar height because the status bar is made transparent
        // below.
        findViewById(R.id.v_title).getLayoutParams().height = AppHelper.getStatusBarHeight(this);
        rl_root.getLayoutParams().height = AppHelper.getScreenHeight();
        rl_root.getLayoutParams().width = AppHelper.getScreenWidth();
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarMode(this, true);
        try {
            mDownBean = (PlayBean) getIntent().getSerializableExtra("mDownBean");
        } catch (Exception e) {
            // Closes through dissmiss when the extra cannot be read.
            if (!isFinishing()) {
                ToastUtil.showToast("播放失败,请重试!");
                dissmiss();
            }
            return;
        }
        if (mDownBean == null) {
            ToastUtil.showToast("播放失败,请重试!");
            dissmiss();
            return;
        }

        mSchedulePath = mDownBean.getPath();
        String schedule = PreferenceHelper.ins().getStringShareData(mSchedulePath, "");
        // An empty value means no saved progress, so toSeek stays 0.
        if (!TextUtils.isEmpty(schedule)) {
            toSeek = Integer.parseInt(schedule);
        }
        if (mDownBean.getDloadtype() == 0) {//完整下载
            try {
                // When the path contains both names, the bean's surl replaces it as the source
                // handed to the resolver.
                if (mDownBean.getPath().contains(mDownBean.getVname()) && mDownBean.getPath().contains(mDownBean.getVmname())) {
                    mDownBean.setPath(mDownBean.getSurl());
                }
                if (TextUtils.isEmpty(mDownBean.getPath())) {
                    ToastUtil.showToast("播放失败,文件未找到");
                    // Returns without closing and without installing the player callbacks.
                    return;
                }
                isSubsection = false;
                String playUrl = f_2.f().d(mDownBean.getPath());
                Logger.d("获取播放地址--" + playUrl);
                // A missing resolved file posts 100, which toasts and finishes after 2 s.
                if (!FileUtil.isFileExists(playUrl)) {
                    handler.sendEmptyMessageDelayed(100, 2000);
                    return;
                } else {
                    if (m3u8Server == null)
                        m3u8Server = new jaygoo.library.m3u8downloader.o.a_2();
                    // The resolved path is replaced by what the server returns before playback
                    // starts.
                    playUrl = m3u8Server.d(playUrl);
                    m3u8Server.l();
                    playVideo(playUrl);
                }
            } catch (Exception E) {
                // Any failure only shows a toast; the activity stays open.
                ToastUtil.showToast("播放失败");
            }
        } else {
            isSubsection = true;
            models = new ArrayList<>();
            List<File> files;
            Logger.d("打印文件路径--" + mDownBean.getPath());
            files = FileUtils.listFilesInDir(mDownBean.getPath());
            //视频分段加载
            List<File> filesLoding = FileUtils.listFilesInDir(g_2.c() + "/" + mDownBean.getVname() + "/" + mDownBean.getVmname());
            // Falls back to a second directory built from the vname and vmname; on fallback the
            // bean path is rewritten so the file names below use it.
            if (files == null || files.size() == 0) {
                if (filesLoding == null || filesLoding.size() == 0) {
                    handler.sendEmptyMessageDelayed(100, 2000);
                    return;
                }
                files = filesLoding;
                mDownBean.setPath(g_2.c() + "/" + mDownBean.getVname() + "/" + mDownBean.getVmname());
            }
            // The directory's file count only bounds the probe for vmname_1 … vmname_N. Example:
            // three files where only _1 and _3 exist leave two entries in models, so playPosition
            // 1 refers to _3.
            for (int j = 1; j < files.size() + 1; j++) {
                GSYVideoModel url = new GSYVideoModel();
                String mFilePath = mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + j;
                if (FileUtils.isFile(new File(mFilePath))) {
                    url.setUrl(mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + j);
                    models.add(mFilePath);
                    Logger.d("打印文件J" + mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + j);
                } else {
                    Logger.d("打印文件J" + mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + j + "---不存在");
                }
            }
            if (models.size() == 0) {
                handler.sendEmptyMessageDelayed(100, 2000);
                return;
            }
            // A single segment plays like a whole file; more than one starts segment mode from
            // playPosition 0.
            if (models.size() <= 1) {
                playVideo(models.get(playPosition));
            } else {
                playVideoFenduan(models.get(playPosition), -1);
            }
        }
        location_view.setSuperPlayEvt(new SuperPlayerView.SuperPlayEvt() {
            @Override
            public void playChangger(int config) {
                switch (config) {
                    // The segment offset is applied first, and controls are shown only on the
                    // first segment. toSeek is then used once and cleared, so that a segment
                    // switch caused by toSeek() does not repeat it when the new segment begins.
                    case 2004: // playback began
                        if (seek > 0) {
                            location_view.seekTo(seek);
                        }
                        location_view.settingLargeVideo();
                        if (playPosition == 0) {
                            location_view.showControl();
                        } else {
                            location_view.hideControl();
                        }
                        seek = 0;
                        if (toSeek > 0) {
                            if (isSubsection) {
                                toSeek(toSeek);
                            } else {
                                location_view.seekTo(toSeek);
                            }
                            toSeek = 0;
                        }
                        break;
                    case 2807:
                        // Hides the bars again when the player reports event 2807.
                        hideNavigationBar();
                        break;
                    default:
                        break;
                }
            }
        });
        location_view.setMyTCVodControllerLargeCallback(new MySuperPlayerView.MyTCVodControllerLargeCallback() {
            @Override
            public void setCalculateSeek(int playSchedule) {
                // A user seek on the large controller is mapped through toSeek() so it can land in
                // another segment.
                toSeek(playSchedule);
            }

            @Override
            public void setUpSchedule(long schedule_, long schedule_max) {
                FullScreenM3U8Activity.this.schedule = schedule_;
                maxSchedule = schedule_max;
            }

            @Override
            public void share() {
                // Treated as the end of the current video. In segment mode it advances to the next
                // entry in models after setting the background image; after the last segment, or
                // in whole-file mode, it shows a toast and closes.
                if (mDownBean.getDloadtype() != 0) {
                    if (models.size() <= playPosition + 1) {
                        ToastUtil.showBottomToast("播放完成");
                        dissmiss();
                    } else {
                        location_view.setBgImagView();
                        playPosition++;
                        if (models.size() > playPosition)
                            playVideoFenduan(models.get(playPosition), -1);
                    }
                } else {
                    ToastUtil.showBottomToast("播放完成");
                    dissmiss();
                }
            }

            // The remaining controller callbacks do nothing in this screen.
            @Override
            public void collect() {

            }

            @Override
            public void selectVideo(int type, boolean isPort) {

            }

            @Override
            public void selectDefinition(String url) {

            }

            @Override
            public void projectionScreen() {
            }

            @Override
            public void setIsSlewing(boolean isSlewing) {

            }

            @Override
            public void clickShare(MySuperPlayerView.shareType type) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void upError() {
            }

            @Override
            public void clickGoPlay() {

            }

            @Override
            public void clickErrorPlay(boolean isHasurl) {

            }

            @Override
            public void feedback() {
            }

            @Override
            public void dowload() {
            }
        });
    }

    @Override
    public void initData() {
        // Also called again from onRestart and from focus changes, so the bars stay hidden after
        // the system shows them.
        hideNavigationBar();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Releases again in case the activity is destroyed without passing through message 101.
        super.onDestroy();
        if (location_view != null)
            location_view.release();
        if (m3u8Server != null)
            m3u8Server.m();

        // Removes the listener registered with startEvent in initView.
        EvtRunManager.Companion.delect(mEventListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through dissmiss so the release runs before finish; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dissmiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (m3u8Server != null)
            m3u8Server.o();
        if (location_view != null) {
            location_view.onPause();
        }
        if (mDownBean != null) {
            // Stores progress under the start path, where initView reads it back into toSeek; the
            // second entry is keyed by the progress text itself.
            PreferenceHelper.ins().storeShareStringData(mSchedulePath, String.valueOf(schedule));
            PreferenceHelper.ins().storeShareStringData(String.valueOf(schedule), String.valueOf(maxSchedule));
            PreferenceHelper.ins().commit();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (m3u8Server != null)
            m3u8Server.n();
        if (location_view != null) {
            location_view.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can bring the bars back, so they are hidden again.
        hideNavigationBar();
    }

    /**
     * Event 21880 closes the player through dissmiss; registered in initView and removed in
     * onDestroy.
     */
    EventListener mEventListener = new EventListener() {
        @Override
        public void handleMessage(int evtCode, int status, int paramType, Object paramObj) {
            switch (evtCode) {
                case 21880:
                    dissmiss();
                    break;
            }
        }
    };


}
