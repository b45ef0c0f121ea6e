package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.recycle.ReboundRecyclerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVProjectionScreen;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The detail screen: play, episode popup, like, favourite, intro, the local history and favourites it saves; a failing play address and its retry. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    @Before public void start() {
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        // On wifi, with the screen as the device's top task, as when the user opens it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, TVParticularsActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ApiServer.start(0);
    }

    @After public void stop() { ApiServer.stop(); }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static TVParticularsActivity open(String id) {
        return screen(id).get();
    }

    private static ActivityController<TVParticularsActivity> screen(String id) {
        Application app = RuntimeEnvironment.getApplication();
        TVParticularsActivity.instens(app, id);
        return Robolectric.buildActivity(TVParticularsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static String url(TVParticularsActivity a) {
        SuperPlayerModel m = ReflectionHelpers.getField(a.findViewById(R.id.superVodPlayerView), "superPlayerModel");
        return m == null ? "" : m.videoURL;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void login() throws InterruptedException {
        StringResponseCallback none = new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) { return false; }
        };
        API_User.ins().sendCode("t", "v", "13800000018", 2, none);
        waitFor(() -> ApiServer.codeFor("13800000018") != null);
        API_User.ins().login_note("t", "13800000018", ApiServer.codeFor("13800000018"), new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                UserManager.ins().saveUserInfo(User.formatUser(data));
                return false;
            }
        });
        waitFor(() -> UserManager.ins().isLogin());
    }

    @Test public void playsSwitchesEpisodeLikesFavouritesAndOpensIntro() throws Exception {
        login();
        TVParticularsActivity a = open("1001");
        View player = a.findViewById(R.id.superVodPlayerView), head = ReflectionHelpers.getField(a, "headRootView");
        waitFor(() -> url(a).endsWith("play/1001/1.m3u8") && !text(player, R.id.tv_vod_current).equals("00:00"));

        head.findViewById(R.id.rl_pitch_root).performClick();
        TVSelectVideoPopup select = ReflectionHelpers.getField(a, "tvSelectVideoPopup");
        RecyclerView episodes = ((ReboundRecyclerView) select.getContentView().findViewById(R.id.wrcl_root)).getRecyclerView();
        waitFor(() -> episodes.findViewHolderForAdapterPosition(1) != null);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> url(a).endsWith("play/1001/2.m3u8"));

        head.findViewById(R.id.iv_endorse).performClick();
        waitFor(() -> text(head, R.id.tv_endorse_num).equals("9801"));
        head.findViewById(R.id.iv_collect).performClick();
        assertTrue(HistoryActivity.checkCollect("1001"));

        head.findViewById(R.id.ll_intro).performClick();
        TVParticularsIntroPopup intro = ReflectionHelpers.getField(a, "tvParticularsIntroPopup");
        assertTrue(intro.isShowing());
        assertEquals("山海长歌", text(intro.getContentView(), R.id.tv_title));
    }

    @Test public void aPlayedAndFavouritedSeriesIsListedLocallyWithItsEpisodeCount() throws Exception {
        ActivityController<TVParticularsActivity> c = screen("1001");
        waitFor(() -> url(c.get()).endsWith("play/1001/1.m3u8"));
        ((View) ReflectionHelpers.getField(c.get(), "headRootView")).findViewById(R.id.iv_collect).performClick();
        c.pause();
        for (boolean isCollect : new boolean[]{false, true}) {
            HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                    .putExtra("isCollect", isCollect)).setup().get();
            RecyclerView list = h.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_community);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals("全12集", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.esp));
        }
    }

    @Test public void reopensAtSavedPositionWithToast() throws Exception {
        ActivityController<TVParticularsActivity> first = screen("1001");
        TVParticularsActivity a = first.get();
        View player = a.findViewById(R.id.superVodPlayerView);
        waitFor(() -> url(a).endsWith("play/1001/1.m3u8"));
        ((View) ReflectionHelpers.getField(a, "headRootView")).findViewById(R.id.rl_pitch_root).performClick();
        TVSelectVideoPopup select = ReflectionHelpers.getField(a, "tvSelectVideoPopup");
        RecyclerView episodes = ((ReboundRecyclerView) select.getContentView().findViewById(R.id.wrcl_root)).getRecyclerView();
        waitFor(() -> episodes.findViewHolderForAdapterPosition(3) != null);
        episodes.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> url(a).endsWith("play/1001/4.m3u8") && text(player, R.id.tv_vod_current).equals("00:21"));
        player.findViewById(R.id.tv_vod_play).performClick();
        first.pause().stop().destroy();

        TVParticularsActivity b = open("1001");
        View again = b.findViewById(R.id.superVodPlayerView);
        waitFor(() -> url(b).endsWith("play/1001/4.m3u8") && ShadowToast.showedToast("已为您开启记忆播放"));
        assertTrue(text(again, R.id.tv_vod_current).compareTo("00:21") >= 0);
    }

    @Test public void castsToDeviceAndBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        TVParticularsActivity a = open("1010");
        View player = a.findViewById(R.id.superVodPlayerView), cast = player.findViewById(R.id.iv_tv_ic_white);
        waitFor(() -> ReflectionHelpers.getField(a, "mPartiularsProjectionScreenManeger") != null);
        assertEquals(View.VISIBLE, cast.getVisibility());
        cast.performClick();
        TVProjectionScreen devices = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mPartiularsProjectionScreenManeger"), "projectionScreen");
        assertTrue(devices.isShowing());
        waitFor(() -> devices.getWrlView().findViewHolderForAdapterPosition(0) != null);
        devices.getWrlView().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ReflectionHelpers.<Boolean>getField(a, "isProjetionPlay"));
        assertEquals("正在投屏到 客厅的电视", text(player, R.id.tv_vod_projection_name));
        player.findViewById(R.id.tv_vod_projection_exit).performClick();
        assertTrue(ShadowToast.showedToast("投射关闭"));
    }

    @Test public void webPlayTitleOpensItsPage() throws Exception {
        TVParticularsActivity a = open("1019");
        View web = a.findViewById(R.id.superVodPlayerView).findViewById(R.id.rl_vod_wl_root);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        web.findViewById(R.id.tv_vod_wl_play).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(MyVideoPlayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/web/1019.html"));
    }

    @Test public void failingPlayAddressShowsErrorCoverAndRetries() throws Exception {
        TVParticularsActivity a = open("1018");
        View error = a.findViewById(R.id.superVodPlayerView).findViewById(R.id.rl_vod_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE && errors() == 1);
        assertEquals("播放失败，点击重试", text(error, R.id.tv_vod_error));
        error.performClick();
        waitFor(() -> errors() == 2 && error.getVisibility() == View.VISIBLE);
    }

    private static long errors() {
        return ApiServer.reports().stream().filter(r -> r.get("path").equals("log/play/report") && "1018".equals(r.get("news_id")) && "0".equals(r.get("status"))).count();
    }
}
