package com.video.lizhi.community.fragment;

import static com.video.lizhi.future.login.LoginActivityTest.await;
import static com.video.lizhi.future.login.LoginActivityTest.login;
import static com.video.lizhi.future.login.LoginActivityTest.tap;
import static com.video.lizhi.future.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivityTest;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.usercenter.activity.UserSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    static final String P = "com.video.lizhi.";
    ActivityController<MainActivity> host;
    View tab;
    Intent intent;

    @Before public void setUp() { LoginActivityTest.freshApp(); }

    /** The tab's screens leave the event bus, so none answers another test's events. */
    @After public void tearDown() {
        host.pause().stop().destroy();
        LoginActivityTest.stopApp();
    }

    void open() throws Exception {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        TabHost tabs = host.get().findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        tab = ((UserCenterFragment) host.get().getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())).getView();
    }

    String opened() {
        intent = shadowOf(host.get()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    void menu(String title) {
        RecyclerView rv = tab.findViewById(R.id.user_itims);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_text)).getText().toString())) {
                rv.getChildAt(i).findViewById(R.id.ll_root).performClick();
                return;
            }
        }
        fail(title);
    }

    String name() {
        return tab.findViewById(R.id.usercenter_info).getVisibility() == View.VISIBLE ? ((TextView) tab.findViewById(R.id.user_name)).getText().toString() : null;
    }

    @Test public void phoneLoginReachesTheLoggedInUserCentre() throws Exception {
        open();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.usercenter_info_no_login).getVisibility());
        tab.findViewById(R.id.iv_phone).performClick();
        assertEquals(P + "future.login.LoginActivity", opened());
        login("13800000001");
        await(() -> "用户0001".equals(name()));
        assertEquals(View.GONE, tab.findViewById(R.id.usercenter_info_no_login).getVisibility());
    }

    @Test public void menuEntriesOpenTheirScreens() throws Exception {
        TvADEntry.saveADInfo(ApiServer.catalog().get("ad_config").toString());
        open();
        String[][] menu = {{"我的收藏", "future.user.activity.HistoryActivity"}, {"求片社区", "future.user.activity.ForumActivity"},
                {"系统设置", "information.SettingActivity"}, {"借钱中心", "rest.Acticity.GeneralWebActivity"}};
        for (String[] m : menu) {
            menu(m[0]);
            assertEquals(m[0], P + m[1], opened());
        }
        assertEquals("http://m.videoapp.example/loan", intent.getStringExtra("url"));
        int[] rows = {R.id.rl_histore, R.id.rl_dowload, R.id.user_about, R.id.tv_look_users};
        String[] screens = {"future.user.activity.HistoryActivity", "future.user.activity.DownloadTestActivity", "usercenter.activity.AboutActivity", "future.login.LoginActivity"};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(P + screens[i], opened());
        }
    }

    @Test public void nameChangeShowsAfterReopeningTheTab() throws Exception {
        login("13800000002");
        open();
        await(() -> "用户0002".equals(name()));
        host.pause().stop();
        ActivityController<UserSettingActivity> c = Robolectric.buildActivity(UserSettingActivity.class).setup();
        type(c.get(), R.id.et_nickname, "小明");
        tap(c.get(), R.id.tv_save_name);
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();
        host.start().resume();
        await(() -> "小明".equals(name()));
    }

    @Test public void logOutReturnsTheTabToItsLoginPrompt() throws Exception {
        login("13800000003");
        open();
        await(() -> "用户0003".equals(name()));
        host.pause().stop();
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s, R.id.return_login);
        await(s::isFinishing);
        host.start().resume();
        await(() -> tab.findViewById(R.id.usercenter_info_no_login).getVisibility() == View.VISIBLE);
        assertNull(name());
    }

    @Test public void theHistoryRowNamesTheEpisodeWatched() throws Exception {
        HistoryActivity.addHisModle("1001", "山海长歌", "", "", "", "1", "4", "900", "2700", "", "20261215", "", "");
        open();
        RecyclerView rv = tab.findViewById(R.id.user_look_history);
        assertEquals("山海长歌 第5集 ", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
