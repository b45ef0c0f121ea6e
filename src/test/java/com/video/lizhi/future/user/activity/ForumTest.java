package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The request community: browse by status and sort, one request with its comments, submit a request, my records. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    static final String PKG = "com.video.lizhi.future.user.activity.";

    @Before public void start() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }
    @After public void stop() { ApiServer.stop(); }

    static Activity open(String name, Intent i) {
        try {
            Class<? extends Activity> c = Class.forName(PKG + name).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static void waitFor(BooleanSupplier done) {
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    static String call(Consumer<StringResponseCallback> request) {
        String[] out = {null};
        request.accept(new StringResponseCallback() {
            @Override public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                out[0] = code == 200 ? data : "";
                return false;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Logs in by SMS code as the login screen does. */
    static void login(String mobile) {
        call(cb -> API_User.ins().sendCode("", "", mobile, 1, cb));
        UserManager.ins().saveUserInfo(User.formatUser(call(cb -> API_User.ins().login_note("", mobile, ApiServer.codeFor(mobile), cb))));
    }

    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /** The list's own adapter inside WrapRecyclerView's wrapper. */
    static RecyclerView.Adapter inner(View page, int id) {
        return ReflectionHelpers.getField(((RecyclerView) page.findViewById(id)).getAdapter(), "inner");
    }

    static RecyclerView.Adapter inner(View page) {
        return inner(page, R.id.rv_community);
    }

    static View item(View page, int id, int i) {
        RecyclerView.Adapter a = inner(page, id);
        RecyclerView.ViewHolder h = a.createViewHolder(page.findViewById(id), a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    static View item(View page, int i) {
        return item(page, R.id.rv_community, i);
    }

    /** Ids of the popups that join the build with the screens. */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.video.lizhi");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String titles(View page) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < inner(page).getItemCount(); i++) b.append(text(item(page, i), R.id.tv_title)).append(' ');
        return b.toString().trim();
    }

    /** Waits until the list's titles (in a comment list: the nicknames) read as expected. */
    static void shows(View page, String expected) {
        idleUntil(() -> titles(page).equals(expected));
        assertEquals(expected, titles(page));
    }

    static View tab(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.pg_pager);
        pager.setCurrentItem(i);
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    static Activity request(Activity list, int row) {
        View all = tab(list, 0);
        waitFor(() -> inner(all).getItemCount() > row);
        item(all, row).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        return open("ForumComentListActivity", i);
    }

    @Test public void requestsByStatusSortedWithTheReplyBadgeAndTheEntries() {
        login("13800000001");
        String mine = call(cb -> API_SeekVideo.ins().askSubmit("", "无名之城", "", "", cb)).replaceAll("\\D", "");
        login("13800000002");
        call(cb -> API_SeekVideo.ins().commentPublish("", mine, "我也在等", "0", cb));
        login("13800000001");
        Activity a = open("ForumActivity", null);
        shows(tab(a, 0), "无名之城 远方来信 山海长歌 求片须知");
        shows(tab(a, 1), "山海长歌");
        shows(tab(a, 2), "无名之城 远方来信");
        assertEquals("4  内容", text(a.getWindow().getDecorView(), R.id.list_number));
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.remind));
        click(a.findViewById(R.id.tv_sort));
        click(popup().findViewById(R.id.tv_1));
        assertEquals("默认排序", text(a.getWindow().getDecorView(), R.id.tv_sort));
        shows(tab(a, 0), "求片须知 无名之城 远方来信 山海长歌");
        click(a.findViewById(R.id.add_popup));
        assertEquals("1", text(popup(), id("tv_reply_count")));
        click(popup().findViewById(id("ll_record")));
        assertEquals(PKG + "ForumRecordActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shows(tab(open("ForumRecordActivity", null), 0), "无名之城");
        Activity again = open("ForumActivity", null);
        waitFor(() -> again.findViewById(R.id.remind).getVisibility() == View.GONE);
    }

    @Test public void aRequestTakesCommentsRepliesAndDeletesOwnComment() {
        login("13800000001");
        Activity r = request(open("ForumActivity", null), 0);
        View page = r.getWindow().getDecorView();
        shows(page, "影迷小王");
        waitFor(() -> "远方来信".equals(text(page, R.id.tv_title)));
        assertEquals("13", text(page, R.id.tv_look));
        click(r.findViewById(R.id.rl_input_touch));
        ((EditText) popup().findViewById(id("et_popup_input"))).setText("我也想看");
        click(popup().findViewById(id("tv_popup_send")));
        shows(page, "用户0001 影迷小王");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(page, R.id.tv_comment_num));
        View own = item(page, 0), other = item(page, 1);
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_delect).getVisibility());
        assertFalse(text(own, R.id.tv_time_call).contains("回复"));
        assertEquals(View.GONE, other.findViewById(R.id.tv_delect).getVisibility());
        click(other.findViewById(R.id.tv_time_call));
        ((EditText) popup().findViewById(id("et_popup_input"))).setText("+1");
        click(popup().findViewById(id("tv_popup_send")));
        shows(page, "用户0001 用户0001 影迷小王");
        assertEquals("+1//用户影迷小王:同求！", text(item(page, 0), R.id.tv_comment));
        click(item(page, 0).findViewById(R.id.tv_delect));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding));
        shows(page, "用户0001 影迷小王");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(page, R.id.tv_comment_num));
        shows(request(open("ForumActivity", null), 0).getWindow().getDecorView(), "用户0001 影迷小王");
    }

    @Test public void aCommentOnARequestReadTenThousandTimesCountsUp() {
        login("13800000001");
        Activity r = request(open("ForumActivity", null), 1);
        View page = r.getWindow().getDecorView();
        waitFor(() -> "1.2万".equals(text(page, R.id.tv_look)));
        click(r.findViewById(R.id.rl_input_touch));
        ((EditText) popup().findViewById(id("et_popup_input"))).setText("我也想看");
        click(popup().findViewById(id("tv_popup_send")));
        shows(page, "用户0001 片友");
        assertEquals("2", text(page, R.id.tv_comment_num));
    }

    @Test public void aRequestOpensTheVideoTheWebPlayAndTheWelfareCentre() {
        Activity list = open("ForumActivity", null);
        shows(tab(list, 0), "远方来信 山海长歌 求片须知");
        Activity solved = request(list, 1);
        waitFor(() -> text(solved.getWindow().getDecorView(), R.id.tv_title).equals("山海长歌"));
        click(solved.findViewById(R.id.ll_look_video));
        assertEquals("1001", shadowOf(solved).getNextStartedActivity().getStringExtra("news_id"));
        click(solved.findViewById(R.id.ll_hd));
        assertEquals("http://m.videoapp.example/play/1001", shadowOf(solved).getNextStartedActivity().getStringExtra("url"));
        Activity notice = request(list, 2);
        waitFor(() -> notice.findViewById(R.id.forbid_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notice.findViewById(R.id.rl_input_touch).getVisibility());
        click(notice.findViewById(R.id.ll_hd));
        assertEquals("com.video.lizhi.future.login.LoginActivity", shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        login("13800000001");
        click(notice.findViewById(R.id.ll_hd));
        assertEquals(PKG + "WelfareCentreActivity", shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void aSubmittedRequestShowsInMyRecordsAndInTheCommunityUnderItsStatus() {
        login("13800000001");
        View open = tab(open("ForumActivity", null), 2);
        shows(open, "远方来信");
        Activity form = open("ForumEarnestlyActivity", null);
        View page = form.getWindow().getDecorView();
        waitFor(() -> inner(page, R.id.rl_type_select).getItemCount() == 4);
        click(item(page, R.id.rl_type_select, 1).findViewById(R.id.ll_root));
        assertEquals("电影", text(page, R.id.et_type));
        ((EditText) form.findViewById(R.id.video_name)).setText("无名之城");
        click(form.findViewById(R.id.commit));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        shows(open, "无名之城 远方来信");
        Activity records = open("ForumRecordActivity", null);
        View all = tab(records, 0);
        shows(all, "无名之城");
        assertEquals("电影", text(item(all, 0), R.id.tv_style));
        waitFor(() -> tab(records, 1).findViewById(R.id.rl_go_forum).getVisibility() == View.VISIBLE);
    }

    @Test public void anEmptyNameIsRefusedAndALoggedOutSubmitGetsTheServersMessage() {
        Activity form = open("ForumEarnestlyActivity", null);
        click(form.findViewById(R.id.commit));
        assertEquals("片名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.video_name)).setText("无名之城");
        click(form.findViewById(R.id.commit));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交", text(form.getWindow().getDecorView(), R.id.commit));
        assertFalse(form.isFinishing());
    }
}
