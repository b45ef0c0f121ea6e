package com.aldano.library.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
    public void showsVersionNotesAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdataDialog dialog = new UpdataDialog(activity, "http://127.0.0.1/app/lizhi_2.1.apk");
        dialog.setTextDes("修复播放问题\\n优化下载", "V2.1");
        dialog.show();
        assertEquals("V2.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复播放问题\n优化下载", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_iv_btn).getVisibility());
        assertEquals("暂不更新", ((TextView) dialog.findViewById(R.id.up_not_btn)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.download_progress).getVisibility());
    }
}
