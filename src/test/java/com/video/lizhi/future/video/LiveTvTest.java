package com.video.lizhi.future.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.activity.ContainerActivity;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.fragment.TvLiveFragment;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveTimerPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Live TV: the channel menu, watching a channel with its guide, changing channel, replay, booking, ad, cast, errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    @Before public void start() {
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        ApiServer.start(0);
    }

    @After public void stop() { ApiServer.stop(); }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) idle(25);
        assertTrue(done.getAsBoolean());
    }

    private static List<Map<String, String>> plays() {
        return ApiServer.reports().stream().filter(r -> r.get("path").equals("live/index/report") && "1".equals(r.get("status"))).collect(Collectors.toList());
    }

    private static Map<String, String> lastPlay() {
        List<Map<String, String>> l = plays();
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static String url(TVLiveActivity a) {
        SuperPlayerModel m = ReflectionHelpers.getField(a.findViewById(R.id.superVodPlayerView), "superPlayerModel");
        return m == null ? "" : m.videoURL;
    }

    private static TVLiveActivity watch(String vid, String cpid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVLiveActivity.class)
                .putExtra("vid", vid).putExtra("cpid", cpid).putExtra("Iscollect", "0").putExtra("position", 0);
        TVLiveActivity a = Robolectric.buildActivity(TVLiveActivity.class, intent).setup().get();
        idle(600); // uptime past the code's 500 ms fast-click guard
        return a;
    }

    private static TvLiveFragment guide(TVLiveActivity a) {
        return (TvLiveFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TvLiveFragment).findFirst().get();
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(600);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static long midnight(int days) {
        return LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static void login() throws InterruptedException {
        API_User.ins().sendCode("t", "v", "13800000016", 2, new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) { return false; }
        });
        waitFor(() -> ApiServer.codeFor("13800000016") != null);
        API_User.ins().login_note("t", "13800000016", ApiServer.codeFor("13800000016"), new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                UserManager.ins().saveUserInfo(User.formatUser(data));
                return false;
            }
        });
        waitFor(() -> UserManager.ins().isLogin());
    }

    @Test public void menuListsSubChannelsAndOpensOne() throws Exception {
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("title", "直播")).setup().get();
        idle(600);
        View empty = host.findViewById(R.id.jump_other);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您还没有收藏频道哦", ((TextView) host.findViewById(R.id.tv_null_data)).getText().toString());

        empty.performClick(); // jumps to the next menu, 央视
        RecyclerView right = host.findViewById(R.id.recylerRight);
        waitFor(() -> right.getAdapter().getItemCount() == 2 && right.getVisibility() == View.VISIBLE);
        idle(600);
        assertEquals("体育频道", text(right, 1, R.id.name));
        click(right, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TVLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("vid"));
        assertEquals("1", next.getStringExtra("cpid"));
    }

    @Test public void channelPlaysWithTodaysGuideThenChangesChannel() throws Exception {
        TVLiveActivity a = watch("101", "1");
        waitFor(() -> lastPlay() != null);
        assertEquals("101", lastPlay().get("vid"));
        assertTrue(url(a).endsWith("live/101_1080p.m3u8"));
        RecyclerView list = a.findViewById(R.id.wl_pl_list);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("综合频道", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        a.findViewById(R.id.tv_exchange).performClick(); // 换台
        RecyclerView channels = a.findViewById(R.id.recylerRight);
        waitFor(() -> channels.getAdapter().getItemCount() == 2);
        click(channels, 1);
        waitFor(() -> url(a).endsWith("live/102_1080p.m3u8"));
        assertEquals("体育频道", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test public void guideByDayReplaysThePastAndBooksTheFuture() throws Exception {
        TVLiveActivity a = watch("201", "2");
        waitFor(() -> lastPlay() != null);
        int pick = LocalTime.now().getHour() == 0 ? 1 : 0;

        a.findViewById(R.id.tv_tvlist).performClick();
        LiveTimerPopup popup = guide(a).getPopup();
        RecyclerView days = popup.getContentView().findViewById(R.id.wrl_day);
        RecyclerView progs = popup.getContentView().findViewById(R.id.wrl_list);
        click(days, 1); // 昨天
        click(progs, pick);
        waitFor(() -> ("201_" + (midnight(-1) + pick * 3600L)).equals(lastPlay().get("cont_id")));
        assertEquals("", lastPlay().get("vid"));
        assertTrue(url(a).endsWith("live/201_" + (midnight(-1) + pick * 3600L) + "_1080p.m3u8"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor(); // a device with one calendar account
        calendars.setColumnNames(Arrays.asList("_id"));
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(a.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        a.findViewById(R.id.tv_tvlist).performClick();
        popup = guide(a).getPopup();
        days = popup.getContentView().findViewById(R.id.wrl_day);
        progs = popup.getContentView().findViewById(R.id.wrl_list);
        click(days, 3); // 明天
        click(progs, 2);
        assertEquals("预约成功，将在开播前10分钟提醒您", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "").contains("201_" + (midnight(1) + 2 * 3600L)));
        assertEquals("已预约", text(progs, 2, R.id.tv_make_no));
        assertEquals(View.VISIBLE, progs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_make_no).getVisibility());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().stream().anyMatch(s -> s.getUri().toString().contains("reminders")));
    }

    @Test public void definitionFeedbackAndCast() throws Exception {
        TVLiveActivity a = watch("101", "1");
        waitFor(() -> lastPlay() != null);
        MySuperPlayerView player = a.findViewById(R.id.superVodPlayerView);
        ViewGroup qualities = player.mMyTCVodControllerSmall.findViewById(R.id.ll_vod_quality);
        assertEquals(3, qualities.getChildCount());
        qualities.getChildAt(1).performClick();
        waitFor(() -> url(a).endsWith("live/101_720p.m3u8"));

        player.mMyControllerlarge.findViewById(R.id.tv_vod_feedback).performClick();
        assertTrue(ReflectionHelpers.getStaticField(com.alibaba.sdk.android.feedback.impl.FeedbackAPI.class, "appExtInfo").toString().contains("\"Vid\":\"101\""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        View cast = player.mMyTCVodControllerSmall.findViewById(R.id.iv_tv_ic_white);
        assertEquals(View.VISIBLE, cast.getVisibility());
        cast.performClick();
        idle(1200);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test public void favouriteNeedsLoginThenListsTheChannel() throws Exception {
        TVLiveActivity a = watch("202", "2");
        waitFor(() -> lastPlay() != null);
        a.findViewById(R.id.collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        a.findViewById(R.id.collect).performClick();
        waitFor(() -> "收藏成功，可在 直播-收藏中 查看频道".equals(ShadowToast.getTextOfLatestToast()));
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, new Intent().putExtra("title", "直播")).setup().get();
        RecyclerView right = host.findViewById(R.id.recylerRight);
        waitFor(() -> right.getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals("南方卫视", text(right, 0, R.id.name));
    }

    @Test public void preRollAdCountsDownThenPlays() throws Exception {
        TvADEntry.saveADInfo("{\"player\":{\"adtype\":\"1\",\"isvideo\":\"1\",\"show_time\":3,\"skip_time\":1,\"hd\":{\"g_videoid\":\"v1\"}}}");
        TVLiveActivity a = watch("101", "1");
        TextView timer = a.findViewById(R.id.timer);
        waitFor(() -> timer.getText().toString().contains("秒可关闭"));
        assertTrue(timer.getText().toString().matches("\\d+ \\| [1-3]秒可关闭"));
        waitFor(() -> a.findViewById(R.id.close_ad).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.close_ad).performClick();
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_Ad_video)).getChildCount());
        waitFor(() -> lastPlay() != null);
    }

    @Test public void channelWithoutAddressShowsTheErrorAndRetries() throws Exception {
        TVLiveActivity a = watch("203", "2");
        View error = a.findViewById(R.id.rl_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(plays().isEmpty());
        assertEquals("", url(a));

        ApiServer.catalog().getAsJsonObject("live").getAsJsonArray("channels").get(4).getAsJsonObject().remove("address");
        error.performClick();
        waitFor(() -> lastPlay() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(url(a).endsWith("live/203_1080p.m3u8"));
    }
}
