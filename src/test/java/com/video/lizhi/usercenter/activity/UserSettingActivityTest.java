package com.video.lizhi.usercenter.activity;

import static com.video.lizhi.future.login.LoginActivityTest.await;
import static com.video.lizhi.future.login.LoginActivityTest.login;
import static com.video.lizhi.future.login.LoginActivityTest.tap;
import static com.video.lizhi.future.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivityTest;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.rest.Acticity.ImageCropActivity;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.logic.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    @Before public void setUp() { LoginActivityTest.freshApp(); }

    @After public void tearDown() { LoginActivityTest.stopApp(); }

    @Test public void nameChangeIsKeptByTheServer() throws Exception {
        login("13800000002");
        UserSettingActivity a = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("用户0002", ((EditText) a.findViewById(R.id.et_nickname)).getText().toString());
        type(a, R.id.et_nickname, "小明");
        tap(a, R.id.tv_save_name);
        await(() -> "小明".equals(UserManager.ins().getNickname()));
        UserManager.ins().logout(a);
        login("13800000002");
        assertEquals("小明", UserManager.ins().getNickname());
    }

    @Test public void pickedAndCroppedAvatarIsUploaded() throws Exception {
        login("13800000003");
        String old = UserManager.ins().getHeadpic();
        Activity a = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        File png = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerManager.ins().pickPhoto(a, true);
        GetPhotoActivity pick = Robolectric.buildActivity(GetPhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(pick).getNextStartedActivity()).setup().visible().get();
        tap(crop, R.id.tv_finish);
        await(() -> !old.equals(UserManager.ins().getHeadpic()));
        assertTrue(UserManager.ins().getHeadpic().contains("avatar_"));
        assertTrue(crop.isFinishing());
    }
}
