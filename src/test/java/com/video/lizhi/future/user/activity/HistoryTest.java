package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.HistoryVideoFragment;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.stub.server.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        ApiServer.start(0);
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out after any answers already queued, so none changes it before the lookup. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows of a list (its adapter also holds the load-more footer). */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    private static HistoryActivity open(boolean isCollect) {
        return Robolectric.buildActivity(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("isCollect", isCollect)).setup().get();
    }

    /** The list of the activity's page (0 local, 1 server). */
    private static View page(HistoryActivity activity, int index) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        assertEquals(index == 1, fragment instanceof HistoryVideoFragment);
        return fragment.getView();
    }

    private static JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("http://api.videoapp.example/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void watchedTitlesAreListedLocallyAndDeletedOneOrAll() throws Exception {
        Calendar c = Calendar.getInstance();
        String today = "" + c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + c.get(Calendar.DAY_OF_MONTH);
        HistoryActivity.addHisModle("1001", "山海长歌", "", "", "", "1", "0", "900", "2700", "", today, "", "");
        HistoryActivity.addHisModle("1003", "星际快递员", "", "", "", "2", "0", "30", "6600", "", today, "", "");
        HistoryActivity activity = open(false);
        assertEquals("观看历史", ((TextView) activity.findViewById(R.id.textTitle)).getText());
        RecyclerView list = page(activity, 0).findViewById(R.id.rv_community);
        assertEquals(2, rows(list));
        assertEquals("星际快递员", ((TextView) row(list, 0).findViewById(R.id.title)).getText());
        assertEquals("今天", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText());
        assertEquals("观看至33%", ((TextView) row(list, 1).findViewById(R.id.des)).getText());

        activity.findViewById(R.id.his_edit).performClick();
        row(list, 1).findViewById(R.id.rel).performClick();
        page(activity, 0).findViewById(R.id.detele).performClick();
        assertEquals(1, HistoryActivity.getLocalHis().size());
        assertEquals("1003", HistoryActivity.getLocalHis().get(0).getNews_id());

        activity.findViewById(R.id.his_edit).performClick();
        page(activity, 0).findViewById(R.id.all).performClick();
        page(activity, 0).findViewById(R.id.detele).performClick();
        assertEquals(0, HistoryActivity.getLocalHis().size());
        assertEquals(0, rows(list));
    }

    @Test
    public void aFavouriteIsListedAndDeleted() {
        HistoryActivity.addCollectModle("1005", "小龙历险记", "", "", "4", "0", "0", "", "");
        assertTrue(HistoryActivity.checkCollect("1005"));
        HistoryActivity activity = open(true);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.textTitle)).getText());
        RecyclerView list = page(activity, 0).findViewById(R.id.rv_community);
        assertEquals("小龙历险记", ((TextView) row(list, 0).findViewById(R.id.title)).getText());
        activity.findViewById(R.id.his_edit).performClick();
        page(activity, 0).findViewById(R.id.all).performClick();
        page(activity, 0).findViewById(R.id.detele).performClick();
        assertFalse(HistoryActivity.checkCollect("1005"));
    }

    @Test
    public void theServerListPagesSelectsAllDeletesAndClears() throws Exception {
        call("safeauth/sendCode", "mobile", "13800001111");
        JsonObject user = call("login/login_by_code", "mobile", "13800001111", "code", ApiServer.codeFor("13800001111")).getAsJsonObject("data");
        String token = user.get("token").getAsString();
        UserManager.ins().saveUserInfo(User.formatUser(user.toString()));
        for (String id : new String[]{"1001", "1002", "1003"}) {
            call("video/multidetail/multiDetail", "token", token, "news_id", id, "playlink_num", "1");
            call("collect/collect/docollect", "token", token, "news_id", id, "type", "1");
        }

        HistoryActivity activity = open(false);
        activity.findViewById(R.id.his_rel2).performClick();
        RecyclerView list = page(activity, 1).findViewById(R.id.rv_community);
        waitFor(() -> rows(list) == 3);
        assertEquals("星际快递员", ((TextView) row(list, 0).findViewById(R.id.title)).getText());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.des)).getText().toString().startsWith("马克  "));
        assertEquals("45:00", ((TextView) row(list, 2).findViewById(R.id.esp)).getText());
        page(activity, 1).findViewById(R.id.all).performClick();
        page(activity, 1).findViewById(R.id.detele).performClick();
        waitFor(() -> rows(list) == 0);
        assertEquals(0, call("collect/read/list", "token", token, "page", "1").getAsJsonArray("data").size());

        HistoryActivity favourites = open(true);
        RecyclerView favs = page(favourites, 1).findViewById(R.id.rv_community);
        waitFor(() -> rows(favs) == 3);
        ((HistoryVideoFragment) favourites.getSupportFragmentManager().getFragments().get(1)).clearHistory(true);
        waitFor(() -> rows(favs) == 0);
        assertEquals(0, call("collect/collect/list", "token", token, "page", "1").getAsJsonArray("data").size());
    }
}
