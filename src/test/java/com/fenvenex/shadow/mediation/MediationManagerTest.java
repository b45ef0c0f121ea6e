package com.fenvenex.shadow.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.branch.source.xm.XMInjector;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.c.AdManager;
import com.fenvenex.shadow.mediation.c.HostUrls;
import com.fenvenex.shadow.mediation.config.ConfigLoader;
import com.fenvenex.shadow.mediation.config.SplashRequest;
import com.fenvenex.shadow.mediation.config.SplashSlotConfig;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.xm.XMConfig;
import com.video.lizhi.stub.server.ApiServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import f.a.a.ad.CustomParams;
import f.a.a.ad.OkHttpStack;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manager as FLSManager.initAd sets it up, with slots served by the Kuaishou source (ad source 6). */
@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void init() {
        ApiServer.start(0);
        MediationManager.instance = null;
        AdManager.initialized = false;
        ConfigLoader.instance = null;
        MediationManager.init(new MediationConfig.Builder()
                .setApplication(RuntimeEnvironment.getApplication())
                .setCustomParams(new CustomParams())
                .setHttpStack(new OkHttpStack(new OkHttpClient()))
                // the built-in show URL is https; the same path over http reaches the stand-in
                .setHostLinks(new HostUrls() {
                    @Override
                    public String getSdkShowUrl() {
                        return "http://advsdkreport-def.adnet.example/apppubliclogs/sdkshow";
                    }
                })
                .setDefaultConfigProvider((slotId, slotType) -> slotId.startsWith("ks")
                        ? new SplashSlotConfig(true, 0, Collections.singletonList(new SplashRequest(6, slotId.substring(2)))) : null)
                .build());
        XMInjector.inject(MediationManager.getInstance(), new XMConfig.Builder().build());
    }

    @After
    public void stop() {
        ApiServer.stop();
    }

    @Test
    public void splashLoadsThroughKuaishouIntoItsContainerAndReportsShown() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MediationManager.getInstance().createSplashManager("ks123").loadSplash(activity, container, new SceneInfo(), new ISplashCallback() {
            public void onAdPresent() { events.add("present"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismiss() { events.add("dismiss"); }
            public void onAdSkip() { events.add("skip"); }
            public void onTimeout() { events.add("timeout"); }
            public void onError() { events.add("error"); }
        });
        await(() -> events.contains("present") && ((ViewGroup) container.findViewById(R.id.adv_ks_splash_container)).getChildCount() > 0);
        await(() -> shown() != null);
        assertEquals("[present]", events.toString());
        assertEquals("ks123", shown().get("slotId"));
        assertEquals("123", shown().get("positionId"));
        assertEquals("kuaishousdk", shown().get("sdkName"));
    }

    @Test
    public void embeddedMaterialRendersInItsMaterialViewWithTitleAndAction() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicReference<IEmbeddedMaterial> loaded = new AtomicReference<>();
        MediationManager.getInstance().loadEmbeddedMaterial("ks456", true, new SceneInfo(), listener(loaded, null));
        await(() -> loaded.get() != null);
        BaseMaterialView view = new BaseMaterialView(activity) {
            @Override
            public int getLayoutId() {
                return R.layout.xm_interstitial_dialog;
            }
        };
        MaterialViewSpec spec = new MaterialViewSpec(activity);
        spec.materialView = view;
        FrameLayout container = new FrameLayout(activity);
        loaded.get().render(container, spec, null);
        assertSame(view, container.getChildAt(0));
        assertEquals("广告 456", view.getTitleView().getText().toString());
        assertEquals("查看详情", view.getActionButton().getText().toString());
        await(() -> shown() != null);
    }

    @Test
    public void slotWithoutConfiguredSourceEndsInTheListenersError() throws Exception {
        AtomicReference<LoadMaterialError> error = new AtomicReference<>();
        MediationManager.getInstance().loadEmbeddedMaterial("feed", true, new SceneInfo(), listener(null, error));
        await(() -> error.get() != null);
        assertEquals(90002, error.get().code);
    }

    private static MediationAdListener<IEmbeddedMaterial> listener(AtomicReference<IEmbeddedMaterial> loaded, AtomicReference<LoadMaterialError> error) {
        return new MediationAdListener<IEmbeddedMaterial>() {
            public boolean onLoad(IEmbeddedMaterial material) { loaded.set(material); return true; }
            public void onError(LoadMaterialError e) { error.set(e); }
        };
    }

    private static Map<String, String> shown() {
        return ApiServer.reports().stream().filter(r -> "apppubliclogs/sdkshow".equals(r.get("path"))).findFirst().orElse(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
