package com.video.lizhi.future.main.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TabHost;
import com.aldano.library.dialog.UpdataDialog;
import com.aldano.library.event.bus.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.majia.MaJiaListFragment;
import com.video.lizhi.stub.server.ApiServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        ApiServer.start(0);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return done.getAsBoolean();
    }

    @Test
    public void theLauncherShowsTheSplashAdAndOpensMainActivity() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aNewerVersionBringsTheUpdateDialogAndTheSameVersionNone() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
        ApiServer.catalog().getAsJsonObject("update").addProperty("version", "99");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEventSwitchesTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = ReflectionHelpers.getField(main, "mTabHost");
        assertEquals("影院", host.getCurrentTabTag());
        EventManager.getInstance().sendEvent(2371, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, host.getCurrentTab());
        assertEquals("言值", host.getCurrentTabTag());
    }

    @Test
    public void theMajiaListOpensATitlePageWithItsComments() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MaJiaListFragment list = MaJiaListFragment.newInstance("1", "电视剧");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView titles = list.getView().findViewById(R.id.rv_community);
        assertTrue(waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() > 1));
        titles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        titles.layout(0, 0, 1080, 1920);
        titles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TVNotVideoActivity.class.getName(), page.getComponent().getClassName());
        TVNotVideoActivity title = Robolectric.buildActivity(TVNotVideoActivity.class, page).setup().get();
        RecyclerView comments = title.findViewById(R.id.wl_list);
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() > 2));
    }

    @Test
    public void aFailedMajiaListOffersARetryThatLoadsIt() throws Exception {
        ApiServer.stop();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MaJiaListFragment list = MaJiaListFragment.newInstance("1", "电视剧");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        TextView error = list.getView().findViewById(R.id.aldano_empty_text);
        assertTrue(waitFor(() -> error.isShown() && "网络异常，点击重试".equals(error.getText().toString())));
        ApiServer.start(0);
        ((View) error.getParent().getParent()).performClick();
        RecyclerView titles = list.getView().findViewById(R.id.rv_community);
        assertTrue(waitFor(() -> titles.getAdapter().getItemCount() > 1 && !error.isShown()));
    }
}
