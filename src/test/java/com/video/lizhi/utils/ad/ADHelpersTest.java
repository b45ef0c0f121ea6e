package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.google.gson.JsonObject;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.views.dialog.CheckUSBDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ad helpers on the ad config the server answers, each in its screen's container. */
@RunWith(RobolectricTestRunner.class)
public class ADHelpersTest {
    public static class Host extends BaseActivity {
    }

    private Host host;
    private FrameLayout box;
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        ApiServer.start(0);
        host = Robolectric.buildActivity(Host.class).setup().get();
        box = new FrameLayout(host);
        box.setId(R.id.rl_Ad_video);
        host.setContentView(box, new ViewGroup.LayoutParams(-1, -1));
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The start's step: the ad config path's data kept by saveADInfo. */
    private void fetchConfig() throws Exception {
        String[] data = {null};
        API_AD.ins().adSDK("ad", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String d, int code, String msg, int extra, boolean fromCache) {
                data[0] = d;
                return true;
            }
        });
        for (int i = 0; i < 200 && data[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TvADEntry.saveADInfo(data[0]);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ADShowChanger changer() {
        return new ADShowChanger() {
            public void showError() { log.add("showError"); }
            public void timerOut() { log.add("timerOut"); }
        };
    }

    private ADShowVideoChanger videoChanger() {
        return new ADShowVideoChanger() {
            public void showError() { log.add("showError"); }
            public void showTimer(int type, int time) { log.add("timer " + type + " " + time); }
            public void videoOver() { log.add("videoOver"); }
            public void videoCSJOver(NativeUnifiedADData data) { log.add("data"); }
            public void videoCBXOver() { }
        };
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) root.performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    @Test
    public void splashShowsTheConfiguredSlotAndSkipEndsIt() throws Exception {
        fetchConfig();
        TvADEntry.OpenBean open = TvADEntry.loadADInfo().getOpen();
        assertEquals("2", open.getAdtype());
        ADSplashUtils.ins().loadCSJSplashAD(host, open.getHd().getC_imgid(), box, changer());
        idle(0);
        assertTrue(texts(box, new ArrayList<>()).contains("广告 csj_open_img"));
        click(box, "跳过");
        assertEquals(List.of("timerOut"), log);
    }

    @Test
    public void preRollReportsItsCountdownAndTheEndOfTheVideo() throws Exception {
        fetchConfig();
        TvADEntry.PlayerBean player = TvADEntry.loadADInfo().getPlayer();
        String id = "1".equals(player.getIsvideo()) ? player.getHd().getG_videoid() : player.getHd().getG_imgid();
        ADPlayerUtils.ins().loadVideoStreamGDTAd(host, player.getIsvideo(), id, videoChanger(), box, true);
        idle(0);
        assertTrue(texts(box.findViewById(R.id.gdt_media_view), new ArrayList<>()).contains("广告 gdt_player_video"));
        assertEquals(List.of("timer 0 5", "data"), log);
        idle(5);
        assertEquals(List.of("timer 0 5", "data", "data", "videoOver"), log);
    }

    @Test
    public void rewardVideoPlaysFullScreenAndCloseReturnsToTheCaller() throws Exception {
        fetchConfig();
        ADJLVideoUtils.ins().LoadJLVideo(host, 1, changer());
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("广告 gdt_stimulate_video"));
        idle(5);
        click(dialog.getWindow().getDecorView(), "关闭");
        idle(0);
        assertEquals(List.of("timerOut"), log);
    }

    @Test
    public void feedAdFillsItsListSlotAndIsCachedForThePosition() throws Exception {
        fetchConfig();
        TvADEntry.RecommendBean recommend = TvADEntry.loadADInfo().getRecommend();
        int index = Integer.parseInt(recommend.getIndex());
        HashMap<Integer, View> cache = new HashMap<>();
        ADHomeRecommendUtils.ins().loadRecommendGDTAd(host, box, recommend.getIsvideo(), index, cache);
        idle(0);
        assertSame(cache.get(index), box.getChildAt(0));
        assertEquals("广告 gdt_recommend_img", ((TextView) box.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void usbHintShowsItsAdInTheDialogUntilClosed() throws Exception {
        fetchConfig();
        ADUsbUtils.ins().loadUsbCSJAD(host);
        idle(0);
        CheckUSBDialogFragment dialog = (CheckUSBDialogFragment) host.getSupportFragmentManager().findFragmentByTag("csjusb");
        assertTrue(texts(dialog.getView().findViewById(R.id.fl_ad), new ArrayList<>()).contains("广告 csj_checkusb_img"));
        dialog.getView().findViewById(R.id.tv_close).performClick();
        idle(0);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("csjusb"));
    }

    @Test
    public void withoutSlotsTheHelpersTakeTheirNoAdPaths() throws Exception {
        JsonObject config = ApiServer.catalog().getAsJsonObject("ad_config");
        for (String position : new String[]{"recommend", "player", "stimulate"}) config.getAsJsonObject(position).remove("hd");
        fetchConfig();
        HashMap<Integer, View> cache = new HashMap<>();
        ADHomeRecommendUtils.ins().loadRecommendGDTAd(host, box, "0", 2, cache);
        idle(0);
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(cache.isEmpty() && box.getChildCount() == 0);
        ADPlayerUtils.ins().loadVideoStreamGDTAd(host, "1", TvADEntry.loadADInfo().getPlayer().getHd().getG_videoid(), videoChanger(), box, true);
        ADJLVideoUtils.ins().LoadJLVideo(host, 1, changer());
        idle(0);
        assertEquals(List.of("showError", "showError"), log);
    }
}
