package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DowloadError;
import com.video.lizhi.utils.DowloadSectionUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.k;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final List<String> failed = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DLUtils.class, "instance", null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // What MainActivity sets up at start, on a plain host here: the download folder, the downloader's listener
        // (progress goes out as 20487; a finished download is marked done and 20488 refreshes the lists), the error toast and the section downloader.
        g_2.a(host).a(dir.getRoot().getPath());
        f_2.f().a(new k() {
            @Override
            public void e(M3U8Task task) {
                for (DownBean bean : DLUtils.ins().getDownLoadInfo()) {
                    if (task.getUrl().equals(bean.getPath())) bean.setStatus(3);
                }
                DLUtils.ins().setDownLoadInfo(DLUtils.ins().getDownLoadInfo());
                EventManager.getInstance().sendMessage(20488, 0, 0, null);
            }

            @Override
            public void d(M3U8Task task) {
                EventManager.getInstance().sendMessage(20487, 0, 0, task);
            }

            @Override
            public void a(M3U8Task task, Throwable error) {
                failed.add(task.getUrl());
            }
        });
        DowloadError.setDowloadOnError(host);
        ReflectionHelpers.setField(DowloadTransferUtils.Companion.get(), "dowloadUtils", new DowloadSectionUtils(host));
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Some time after the last tap, lays the list out and returns a row before anything queued can change it. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the episode popup of title 1008, taps each episode (1-based) and picks its definition (0 高清, 1 标清). */
    private TVSelectVideoDowloadPopup pick(int... episodeAndDefinition) throws InterruptedException {
        TVSelectVideoDowloadPopup popup = new TVSelectVideoDowloadPopup(host, "", "风筝少年", 0, "1008", "1008_1", null, "4", new HashMap<>());
        popup.show(host.getWindow().getDecorView(), null, 0, 0, 0, "1", true);
        RecyclerView grid = popup.getContentView().findViewById(R.id.wrcl_root);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12);
        for (int i = 0; i < episodeAndDefinition.length; i += 2) {
            int count = DLUtils.ins().getDownLoadInfo().size();
            click(grid, episodeAndDefinition[i] - 1);
            waitFor(() -> latestPopup() != popup && latestPopup().isShowing());
            click((RecyclerView) latestPopup().getContentView(), episodeAndDefinition[i + 1]);
            waitFor(() -> DLUtils.ins().getDownLoadInfo().size() == count + 1);
        }
        return popup;
    }

    private static boolean done(int count) {
        return DLUtils.ins().getDownLoadInfo().stream().filter(b -> b.getStatus() == 3).count() == count && !f_2.f().b();
    }

    private static byte[] get(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getInputStream().readAllBytes();
    }

    @Test
    public void twoEpisodesDownloadAndAreListedOneIsDeletedTheOtherPlaysOffline() throws Exception {
        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
        TVSelectVideoDowloadPopup popup = pick(1, 0, 2, 1);
        popup.dismiss();
        waitFor(() -> done(1));
        popup.dismiss();
        waitFor(() -> done(2));
        DownBean first = DLUtils.ins().getDownLoadInfo().get(0), second = DLUtils.ins().getDownLoadInfo().get(1);
        assertEquals("风筝少年第1集", first.getVmname());
        assertEquals("http://media.videoapp.example/play/1008/2_480.m3u8", second.getPath());
        assertTrue(new File(f_2.f().d(first.getPath())).exists());
        assertTrue(new File(f_2.f().c(second.getPath()), "2.ts").exists());

        DownloadTestActivity list = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
        RecyclerView titles = list.findViewById(R.id.rv_community);
        View title = row(titles, 1);
        assertEquals("风筝少年", ((TextView) title.findViewById(R.id.tv_video_title)).getText());
        assertEquals("2个视频", ((TextView) title.findViewById(R.id.tv_video_number)).getText());
        title.findViewById(R.id.ll).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DownloadDateTestActivity> screen = Robolectric.buildActivity(DownloadDateTestActivity.class, open).setup();
        DownloadDateTestActivity episodes = screen.get();
        RecyclerView rows = episodes.findViewById(R.id.rv_community);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(rows, 0).findViewById(R.id.iv_add_video).performClick();
        waitFor(() -> latestPopup() instanceof TVSelectVideoDowloadPopup && latestPopup().isShowing());
        latestPopup().dismiss();
        episodes.findViewById(R.id.his_edit).performClick();
        click(rows, 0);
        episodes.findViewById(R.id.detele).performClick();
        latestPopup().getContentView().findViewById(R.id.query).performClick();
        assertFalse(new File(f_2.f().c(first.getPath())).exists());
        assertEquals(1, DLUtils.ins().getDownLoadInfo().size());

        ApiServer.stop();
        episodes.findViewById(R.id.his_edit).performClick();
        click(rows, 1);
        screen.pause();
        ActivityController<FullScreenM3U8Activity> playing = Robolectric.buildActivity(FullScreenM3U8Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FullScreenM3U8Activity player = playing.get();
        String local = player.m3u8Server.d(f_2.f().d(second.getPath()));
        assertEquals(new String(Files.readAllBytes(new File(f_2.f().d(second.getPath())).toPath()), StandardCharsets.UTF_8),
                new String(get(local), StandardCharsets.UTF_8));
        assertEquals(752, get(local.replace("local.m3u8", "0.ts")).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        playing.pause();
        screen.resume();
        assertEquals("观看至8%", ((TextView) row(rows, 1).findViewById(R.id.tv_is_play)).getText());
    }

    @Test
    public void addingToATitleWithNoFinishedEpisodesOpensTheEpisodePicker() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadDateTestActivity.class).putExtra("newsid", "1008");
        DownloadDateTestActivity episodes = Robolectric.buildActivity(DownloadDateTestActivity.class, open).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(episodes.findViewById(R.id.rv_community), 0).findViewById(R.id.iv_add_video).performClick();
        waitFor(() -> latestPopup() instanceof TVSelectVideoDowloadPopup && latestPopup().isShowing());
        RecyclerView grid = latestPopup().getContentView().findViewById(R.id.wrcl_root);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12); // its episodes, listed
    }

    @Test
    public void confirmingMultiSelectOnANamedEpisodeListKeepsThePickedEpisodeQueued() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 1; i <= 6; i++) names.add("第" + i + "集");
        TVSelectVideoDowloadPopup popup = new TVSelectVideoDowloadPopup(host, "", "厨房里的大师", 0, "1006", "1006_1", names, "3", new HashMap<>());
        popup.show(host.getWindow().getDecorView(), null, 0, 0, 0, "1", true);
        RecyclerView list = popup.getContentView().findViewById(R.id.wrcl_root);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        TextView multi = popup.getContentView().findViewById(R.id.tv_select_multi);
        multi.performClick();
        click(list, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        waitFor(() -> latestPopup() != popup && latestPopup().isShowing());
        click((RecyclerView) latestPopup().getContentView(), 0);
        waitFor(() -> DLUtils.ins().getDownLoadInfo().size() == 1);
        popup.getContentView().findViewById(R.id.ll_confirm).performClick();
        assertEquals("多选", multi.getText());
        assertEquals("厨房里的大师-第2集", DLUtils.ins().getDownLoadInfo().get(0).getVmname());
    }

    @Test
    public void aMissingSegmentStopsTheDownloadUnfinished() throws Exception {
        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
        pick(2, 0).dismiss();
        waitFor(() -> failed.size() == 1 && !f_2.f().b());
        DownBean bean = DLUtils.ins().getDownLoadInfo().get(0);
        assertEquals("http://media.videoapp.example/play/1008/2.m3u8", failed.get(0));
        assertTrue(new File(f_2.f().c(bean.getPath()), "0.ts").exists());
        assertFalse(new File(f_2.f().d(bean.getPath())).exists());
        DownloadTestActivity list = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
        assertEquals("正在缓存 1", ((TextView) row(list.findViewById(R.id.rv_community), 0).findViewById(R.id.tv_cache)).getText());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodate).getVisibility());
    }

    @Test
    public void aMissingPlaylistIsReportedByTheErrorToast() throws Exception {
        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
        pick(3, 0).dismiss();
        waitFor(() -> "风筝少年第3集下载地址解析失败9901".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f_2.f().b());
        assertEquals(0, DLUtils.ins().getDownLoadInfo().get(0).getStatus());
    }

    @Test
    public void withoutTheMobileDataSettingDownloadsWaitForWifi() throws Exception {
        TVSelectVideoDowloadPopup popup = pick(1, 0);
        popup.dismiss();
        Thread.sleep(500);
        assertFalse(f_2.f().b());
        assertEquals(0, dir.getRoot().list().length);
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        popup.dismiss();
        waitFor(() -> done(1));
    }

    @Test
    public void theCachingListShowsProgressPausesResumesAndDeletes() throws Exception {
        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
        pick(2, 0, 4, 0);
        DownloadTestActivity downloads = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
        row(downloads.findViewById(R.id.rv_community), 0).findViewById(R.id.tv_cache).performClick();
        DownloadCacheTestActivity caching = Robolectric.buildActivity(DownloadCacheTestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = caching.findViewById(R.id.rv_community);
        TextView all = row(rows, 0).findViewById(R.id.tv_cache);
        assertEquals("全部暂停", all.getText());
        assertEquals("等待下载", ((TextView) row(rows, 1).findViewById(R.id.tv_video_dowloading)).getText());

        click(rows, 1);
        waitFor(() -> failed.size() == 1);
        assertEquals("下载中", ((TextView) row(rows, 1).findViewById(R.id.tv_video_dowloading)).getText());
        assertEquals(String.format("%.1f ", 99 / 3f) + "%", ((TextView) row(rows, 1).findViewById(R.id.tv_video_size)).getText());

        click(rows, 1);
        waitFor(() -> done(1));
        assertEquals("已暂停", ((TextView) row(rows, 1).findViewById(R.id.tv_video_dowloading)).getText());
        assertEquals("全部开始", all.getText());
        assertEquals(2, rows.getAdapter().getItemCount());

        click(rows, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> failed.size() == 2);

        caching.findViewById(R.id.his_edit).performClick();
        click(rows, 1);
        caching.findViewById(R.id.detele).performClick();
        latestPopup().getContentView().findViewById(R.id.query).performClick();
        assertFalse(new File(f_2.f().c(failed.get(0))).exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, DLUtils.ins().getDownLoadInfo().size());
        assertEquals(3, DLUtils.ins().getDownLoadInfo().get(0).getStatus());
    }

    @Test
    public void aSegmentedTitleDownloadsAsAnAriaGroupWhoseProgressAndCompletionMainActivityPassesOn() throws Exception {
        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        ReflectionHelpers.setField(DowloadTransferUtils.Companion.get(), "dowloadUtils", null);
        List<M3U8Task> progress = new ArrayList<>();
        EventManager.getInstance().addListener(20487, (code, arg1, arg2, data) -> {
            if (data instanceof M3U8Task) progress.add((M3U8Task) data);
        });
        TVSelectVideoDowloadPopup popup = new TVSelectVideoDowloadPopup(host, "", "机甲学院", 0, "1012", "1012_1", null, "4", new HashMap<>());
        popup.show(host.getWindow().getDecorView(), null, 0, 0, 0, "1", true);
        RecyclerView grid = popup.getContentView().findViewById(R.id.wrcl_root);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 24);
        click(grid, 0);
        waitFor(() -> DLUtils.ins().getDownLoadInfo().size() == 1);
        popup.dismiss();
        waitFor(() -> DLUtils.ins().getDownLoadInfo().get(0).getStatus() == 3);
        DownBean bean = DLUtils.ins().getDownLoadInfo().get(0);
        assertEquals(1, bean.getDloadType());
        assertEquals(1, progress.get(0).getVideoType());
        assertEquals(bean.getWurl(), progress.get(0).getUrl());
        for (int i = 1; i <= 3; i++) {
            assertEquals(752, new File(bean.getPath(), "机甲学院第1集_" + i).length());
        }
        DownloadTestActivity list = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
        View title = row(list.findViewById(R.id.rv_community), 1);
        assertEquals("机甲学院", ((TextView) title.findViewById(R.id.tv_video_title)).getText());
    }
}
