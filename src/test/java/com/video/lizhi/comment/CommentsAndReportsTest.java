package com.video.lizhi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.aldano.library.widget.EmptyLayout;
import com.video.lizhi.R;
import com.video.lizhi.detail.support.CommentPresenter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.CommentActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.CommentPopup;
import com.video.lizhi.future.video.fragment.VideoCommentFragment;
import com.video.lizhi.future.video.activity.ReportActivity;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.stub.server.ApiServer;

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
import com.aldano.library.event.bus.EventManager;
import android.util.SparseArray;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommentsAndReportsTest {
    private static final String PHONE = "13800001234";
    private String token;

    @Before public void start() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        // screens of earlier tests were never destroyed: drop their event listeners
        ReflectionHelpers.setField(EventManager.getInstance(), "listeners", new SparseArray<>());
    }

    @After public void stop() { ApiServer.stop(); }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("http://api.videoapp.example/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Logs the user in at the stand-in and in the app. */
    private void login() throws Exception {
        call("safeauth/sendCode", "mobile", PHONE);
        JsonObject user = call("login/login_by_code", "mobile", PHONE, "code", ApiServer.codeFor(PHONE)).getAsJsonObject("data");
        token = user.get("token").getAsString();
        UserManager.ins().saveUserInfo(User.formatUser(user.toString()));
    }

    /** Posts count comments on a title (under dst, when given) and returns the last one's id. */
    private String seed(String newsId, String dst, int count) throws Exception {
        String id = null;
        for (int i = 1; i <= count; i++) {
            id = call("comment/index/release", "token", token, "news_id", newsId, "content", "评论" + i, "dst_comment_id", dst)
                    .getAsJsonObject("data").get("comment_id").getAsString();
        }
        return id;
    }

    private static int items(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) throws InterruptedException {
        until(() -> {
            rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static AppCompatActivity host() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.activity_particulars_layout);
        return host;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The detail screen's comment tab on a title. */
    private static RecyclerView comments(String newsId, String count) {
        AppCompatActivity host = host();
        TextView countView = host.findViewById(R.id.tv_coment_num);
        countView.setText(count);
        new CommentPresenter(host, countView, host.findViewById(R.id.rl_comment), host.findViewById(R.id.rl_input_touch), newsId);
        return host.findViewById(R.id.rv_comment);
    }

    @Test public void detailCommentsComeTwentyAPageAndAPostedCommentGoesOnTop() throws Exception {
        login();
        seed("1003", "", 21);
        RecyclerView rv = comments("1003", "21");
        until(() -> items(rv) == 20 + 1);
        assertEquals("评论21", text(row(rv, 0), R.id.tv_content));
        rv.scrollBy(0, 100000);
        until(() -> items(rv) == 21 + 1);
        assertEquals("评论1", text(row(rv, 20), R.id.tv_content));

        View host = (View) rv.getRootView();
        host.findViewById(R.id.rl_input_touch).performClick();
        popup().findViewById(R.id.tv_live_send).performClick();
        assertEquals("请填写评论哦", ShadowToast.getTextOfLatestToast());
        ((TextView) popup().findViewById(R.id.et_live_input)).setText("今天的新评论");
        popup().findViewById(R.id.tv_live_send).performClick();
        until(() -> ShadowToast.showedToast("发布成功"));
        assertEquals("今天的新评论", text(row(rv, 0), R.id.tv_content));
        assertEquals("22", text(host, R.id.tv_coment_num));
        assertEquals("今天的新评论", call("comment/index/comment_list", "news_id", "1003", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("今天的新评论", call("comment/index/my_comment_list", "token", token, "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test public void aCommentPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        login();
        seed("1003", "", 21);
        RecyclerView rv = comments("1003", "21");
        until(() -> items(rv) == 20 + 1);
        ApiServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        rv.scrollBy(0, 100000);
        until(() -> ShadowToast.shownToastCount() == 1);
        ApiServer.start(0);
        login();
        seed("1003", "", 21);
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        until(() -> items(rv) == 21 + 1);
        assertEquals("评论1", text(row(rv, 20), R.id.tv_content));
    }

    @Test public void writingACommentNeedsLogin() throws Exception {
        RecyclerView rv = comments("1001", "2");
        View bar = rv.getRootView().findViewById(R.id.rl_input_touch);
        bar.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf((Activity) bar.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void oneCommentOpensWithItsRepliesPagedTakesAReplyAndALike() throws Exception {
        login();
        String id = seed("1004", "", 1);
        seed("1004", id, 21);
        RecyclerView rv = comments("1004", "1");
        until(() -> items(rv) == 1 + 1);
        View first = row(rv, 0);
        assertEquals("21回复", text(first, R.id.tv_reply));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.findViewById(R.id.tv_content).performClick();
        View sheet = popup();
        RecyclerView replies = sheet.findViewById(R.id.rv_comment);
        until(() -> items(replies) == 1 + 20 + 1);
        assertEquals("21条回复", text(sheet, R.id.tv_reply));
        replies.scrollBy(0, 100000);
        until(() -> items(replies) == 1 + 21 + 1);

        sheet.findViewById(R.id.rl_input_touch).performClick();
        ((TextView) popup().findViewById(R.id.et_popup_input)).setText("同意楼上");
        popup().findViewById(R.id.tv_popup_send).performClick();
        until(() -> "22条回复".equals(text(sheet, R.id.tv_reply)));
        assertEquals("同意楼上", text(row(replies, 1), R.id.tv_context));
        assertEquals("22回复", text(first, R.id.tv_reply));
        assertEquals(22, call("comment/index/replay_list", "dst_comment_id", id, "page", "2").getAsJsonArray("data").size() + 20);

        View header = row(replies, 0);
        header.findViewById(R.id.rl_collet_root).performClick();
        until(() -> "1".equals(text(header, R.id.tv_collet_num)));
        assertEquals(1, call("comment/index/comment_list", "news_id", "1004", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("admire_count").getAsInt());
    }

    @Test public void aCommentIsReportedForAReason() throws Exception {
        RecyclerView rv = comments("1001", "2");
        until(() -> items(rv) == 2 + 1);
        row(rv, 1).findViewById(R.id.tv_jubao).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.wrcl_root);
        until(() -> items(reasons) == 4);
        row(reasons, 1).performClick();
        until(() -> !dialog.isShowing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = lastReport();
        assertEquals("comment/report/report", r.get("path"));
        assertEquals("2", r.get("cat_id"));
        assertEquals("1", r.get("comment_id"));
        assertEquals("1001", r.get("news_id"));
    }

    @Test public void commentFragmentShowsNoCommentsUntilOneIsPosted() throws Exception {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoCommentFragment fragment = VideoCommentFragment.newInstance("1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = host.findViewById(R.id.rv_community);
        View empty = null;
        for (int i = 0; i < ((ViewGroup) rv.getParent()).getChildCount(); i++) {
            if (((ViewGroup) rv.getParent()).getChildAt(i) instanceof EmptyLayout) empty = ((ViewGroup) rv.getParent()).getChildAt(i);
        }
        View overlay = empty;
        until(() -> host.findViewById(R.id.foot_rel) != null && overlay.getVisibility() == View.VISIBLE);
        fragment.openCommentInput();
        ((TextView) popup().findViewById(R.id.et_live_input)).setText("沙发");
        popup().findViewById(R.id.tv_live_send).performClick();
        until(() -> ShadowToast.showedToast("发布成功"));
        assertEquals("沙发", text(row(rv, 0), R.id.tv_content));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test public void myCommentsListSelectDeleteAndOpenTheVideo() throws Exception {
        login();
        seed("1001", "", 1);
        seed("1007", "3", 1);
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_community);
        until(() -> items(rv) == 2 + 1);
        assertEquals("评论1", text(row(rv, 0), R.id.comment_title));
        assertEquals("@侦探迷:结局猜不到！", text(row(rv, 0), R.id.comment_dec));
        row(rv, 1).performClick();
        assertEquals(TVParticularsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.his_edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.line).getVisibility());
        row(rv, 0).performClick();
        a.findViewById(R.id.detele).performClick();
        until(() -> items(rv) == 1 + 1);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.comment_dec).getVisibility());
        assertEquals(1, call("comment/index/my_comment_list", "token", token, "page", "1").getAsJsonArray("data").size());
    }

    private static Map<String, String> lastReport() {
        List<Map<String, String>> l = ApiServer.reports();
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    @Test public void reportTitleNeedsCategoryAndTenCharactersAndSendsThePickedPhoto() throws Exception {
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("newsid", "1001")).setup().get();
        EditText edit = a.findViewById(R.id.edit);
        edit.setText("画面有问题");
        a.findViewById(R.id.commit).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.qinquan).performClick();
        a.findViewById(R.id.commit).performClick();
        assertEquals("内容过短", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.showImage).performClick();
        PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick.getContentView().findViewById(R.id.tv_pick_photo).performClick();
        Intent pickIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPhotoActivity.ACTION_PICK_PHOTO, pickIntent.getAction());
        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class, pickIntent).setup().get();
        File png = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) { out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4}); }
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(photo.isFinishing());

        edit.setText("这部片子的画面盗用了别人的作品");
        a.findViewById(R.id.commit).performClick();
        until(a::isFinishing);
        assertTrue(ShadowToast.showedToast("举报成功"));
        Map<String, String> r = lastReport();
        assertEquals("report/index", r.get("path"));
        assertEquals("1001", r.get("news_id"));
        assertEquals("侵权", r.get("tag"));
        assertEquals("这部片子的画面盗用了别人的作品", r.get("content"));
        assertEquals("8 bytes", r.get("file"));
    }
}
