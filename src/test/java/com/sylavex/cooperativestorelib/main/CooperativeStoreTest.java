package com.sylavex.cooperativestorelib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavex.cooperativestorelib.R;
import com.tencent.smtt.sdk.WebView;

import com.aldano.library.callback.StringResponseCallback;
import com.fenvenex.shadow.branch.source.xm.XMInjector;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.c.AdManager;
import com.fenvenex.shadow.mediation.c.HostUrls;
import com.fenvenex.shadow.mediation.config.ConfigLoader;
import com.fenvenex.shadow.mediation.config.SplashRequest;
import com.fenvenex.shadow.mediation.config.SplashSlotConfig;
import com.fenvenex.xm.XMConfig;
import com.sylavex.cooperativestorelib.widget.HHBigAdMeterialView;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.logic.UserManager;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import f.a.a.ad.CustomParams;
import f.a.a.ad.OkHttpStack;
import okhttp3.OkHttpClient;

import widget.common.ui.view.dialog.ConfirmExitDialog;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CooperativeStoreTest {
    static final String CONFIG = "{\"taskId\":\"t1\",\"userId\":\"dev1\",\"numNews\":1,\"numAdvert\":0,\"timeMin\":0.5,\"comStatus\":0,\"taskTitle\":\"阅读资讯\",\"topDes\":\"阅读1篇资讯\"}";

    /** The setting is there before the program starts, as on a device with a proxy: the app keeps the store's release hosts. */
    @BeforeClass
    public static void serve() {
        ApiServer.start(0);
    }

    @AfterClass
    public static void unserve() {
        ApiServer.stop();
    }

    static ShadowWebView page(Activity activity) {
        return shadowOf((android.webkit.WebView) ((WebView) activity.findViewById(R.id.web_view)).getView());
    }

    static TaskProviderManager.TaskBridge provide(TaskListActivity tasks) {
        TaskProviderManager.TaskBridge bridge = (TaskProviderManager.TaskBridge) page(tasks).getJavascriptInterface("flsBridge");
        bridge.clientCallTaskStart(CONFIG, "[{\"type\":\"news\",\"title\":\"n1\",\"url\":\"http://tasks.example/news/0\",\"imgCount\":0}]");
        shadowOf(Looper.getMainLooper()).idle();
        return bridge;
    }

    @Test
    public void storeTaskStartsTaskListWhoseCountdownCompletesAndReturnsResult() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://webstore.example/store?userId=dev1").putExtra("title", "商城");
        WebviewActivity store = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        ((WebviewActivity.JsBridge) page(store).getJavascriptInterface("flsBridge")).clientCallTaskStart(CONFIG, "t1");
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(TaskListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10000, started.requestCode);
        assertEquals(CONFIG, started.intent.getStringExtra("config"));

        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, started.intent).setup().get();
        TaskProviderManager.TaskBridge bridge = provide(tasks);
        RecyclerView list = tasks.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 60 && !page(tasks).getLastLoadedUrl().startsWith("javascript:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:clientBackTaskComplete(" + JSONObject.quote(CONFIG) + ")", page(tasks).getLastLoadedUrl());

        String reward = "{\"taskId\":\"t1\",\"status\":\"success\",\"money\":\"50\"}";
        bridge.flsShowSignAd(reward, reward);
        tasks.onBackPressed();
        tasks.onBackPressed();
        assertTrue(tasks.isFinishing());
        shadowOf(store).receiveResult(started.intent, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        assertEquals("javascript:clientCallWebviewBackClose('" + reward + "')", page(store).getLastLoadedUrl());
    }

    @Test
    public void leavingBeforeTheRingIsFullAsksFirst() {
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, new Intent().putExtra("config", CONFIG)).setup().get();
        provide(tasks);
        tasks.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmExitDialog);
        assertFalse(tasks.isFinishing());
    }

    @Test
    public void launchWithoutDeviceIdentityIsRefused() {
        FLSManager manager = FLSManager.getInstance();
        manager.application = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.launchFLS(host, "u1", "", "Tom", "", "", "商城");
        assertEquals("请填写deviceIdentify", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        manager.launchFLS(host, "u1", "", "Tom", "", "dev1", "商城");
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("url").contains("&deviceIdentify=dev1&"));
    }

    static String api(java.util.function.Consumer<StringResponseCallback> call) throws InterruptedException {
        String[] got = new String[1];
        call.accept(new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int status, String msg, int api, boolean cache) {
                got[0] = data;
                return false;
            }
        });
        for (int i = 0; i < 150 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void theStartsStoreIconOpensTheStorePageWithThePointsAndTasks() throws Exception {
        api(cb -> API_User.ins().sendCode("t", "", "13800000031", 2, cb));
        String user = api(cb -> API_User.ins().login_note("t", "13800000031", ApiServer.codeFor("13800000031"), cb));
        UserManager.ins().saveUserInfo(User.formatUser(user));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.video.lizhi.R.id.iv_fls).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith("https://cooperative.example/"));
        FLSManager.getInstance().setDebug(true); // as the start does: the store's sandbox hosts, which the stand-in serves
        main.findViewById(com.video.lizhi.R.id.iv_fls).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), store.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, store).setup().get();
        String url = page(page).getLastLoadedUrl();
        assertTrue(url.startsWith("http://sandbox.cooperative.example/transfer/sdk/into?"));
        String html;
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains(UserManager.ins().getNickname() + " 积分 0"));
        assertTrue(html.contains("阅读资讯赚积分") && html.contains("浏览热点新闻"));
    }

    @Test
    public void anAdvertRowRendersTheAdOfItsSlot() throws Exception {
        // the mediation layer as FLSManager.initAd sets it up, with a slot config for "ks" slots (Kuaishou, source 6)
        MediationManager.instance = null;
        AdManager.initialized = false;
        ConfigLoader.instance = null;
        MediationManager.init(new MediationConfig.Builder().setApplication(RuntimeEnvironment.getApplication())
                .setCustomParams(new CustomParams()).setHttpStack(new OkHttpStack(new OkHttpClient()))
                // the built-in request report URL is https; the same path over http reaches the stand-in
                .setHostLinks(new HostUrls() {
                    @Override
                    public String getSdkNewRequestUrl() {
                        return "http://advsdkreport-def.adnet.example/apppubliclogs/sdknewrequest";
                    }
                })
                .setDefaultConfigProvider((slotId, slotType) -> slotId.startsWith("ks")
                        ? new SplashSlotConfig(true, 0, Collections.singletonList(new SplashRequest(6, slotId.substring(2)))) : null)
                .build());
        XMInjector.inject(MediationManager.getInstance(), new XMConfig.Builder().build());
        String config = CONFIG.replace("}", ",\"dfPageTypeFlow\":\"ks789\"}");
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, new Intent().putExtra("config", config)).setup().get();
        ((TaskProviderManager.TaskBridge) page(tasks).getJavascriptInterface("flsBridge")).clientCallTaskStart(config,
                "[{\"type\":\"news\",\"title\":\"n1\",\"url\":\"http://tasks.example/news/0\",\"imgCount\":0},{\"type\":\"advert\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tasks.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        HHBigAdMeterialView ad = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.big_ad_meterialview);
        for (int i = 0; i < 100 && !"广告 789".contentEquals(ad.getTitleView().getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("广告 789", ad.getTitleView().getText().toString());
        assertEquals("查看详情", ad.getActionButton().getText().toString());
        assertEquals("占位广告", ad.getDescView().getText().toString());
        assertTrue(ad.findViewById(R.id.adv_iv_image_media_cell_large).isShown());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // the slot the row asks the ad for is the screen width less 21dp a side, 16:9 wide
        android.util.DisplayMetrics dm = tasks.getResources().getDisplayMetrics();
        int width = dm.widthPixels - 2 * (int) (21 * dm.density + 0.5);
        java.util.Map<String, String> request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            Thread.sleep(20);
            request = ApiServer.reports().stream().filter(r -> "apppubliclogs/sdknewrequest".equals(r.get("path"))
                    && "ks789".equals(r.get("slotId"))).findFirst().orElse(null);
        }
        assertEquals(width + "x" + width * 9 / 16, request.get("slotWidth") + "x" + request.get("slotHeight"));
    }
}
