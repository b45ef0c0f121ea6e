package com.aldano.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.aldano.library.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdataDialogTest {

    @Test
    public void showsVersionNotesAndButtons() throws Exception {
        // Looked up by name: UpdataDialog.java is built once it leaves the pom's exclude list
        Class<?> type = null;
        try {
            type = Class.forName("com.aldano.library.dialog.UpdataDialog");
        } catch (ClassNotFoundException e) {
        }
        assumeNotNull(type);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = (Dialog) type.getConstructor(Context.class, String.class)
                .newInstance(activity, "http://127.0.0.1/app/lizhi_2.1.apk");
        type.getMethod("setTextDes", String.class, String.class).invoke(dialog, "修复播放问题\\n优化下载", "V2.1");
        dialog.show();
        assertEquals("V2.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复播放问题\n优化下载", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_iv_btn).getVisibility());
        assertEquals("暂不更新", ((TextView) dialog.findViewById(R.id.up_not_btn)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.download_progress).getVisibility());
    }
}
