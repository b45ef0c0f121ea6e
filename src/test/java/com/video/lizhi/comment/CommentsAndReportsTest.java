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
import android.widget.PopupWindow;

import com.video.lizhi.R;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommentsAndReportsTest {
    @Before public void start() { ApiServer.start(0); }

    @After public void stop() { ApiServer.stop(); }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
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
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = lastReport();
        assertEquals("report/index", r.get("path"));
        assertEquals("1001", r.get("news_id"));
        assertEquals("侵权", r.get("tag"));
        assertEquals("这部片子的画面盗用了别人的作品", r.get("content"));
        assertEquals("8 bytes", r.get("file"));
    }
}
