package com.video.lizhi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.views.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            calls.add("getLayoutId");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onBeforeSetContentLayout() {
            calls.add("onBeforeSetContentLayout");
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            calls.add("init");
        }

        @Override
        public void initView() {
            calls.add(findViewById(android.R.id.text1) != null ? "initView" : "initView without layout");
        }

        @Override
        public void initData() {
            calls.add("initData");
            setSwipeBackEnable(false);
        }
    }

    @Test
    public void screenStartsWithHooksInOrder() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals(List.of("onBeforeSetContentLayout", "getLayoutId", "init", "initView", "initData"),
                screen.calls);
        SwipeBackLayout swipeBack = (SwipeBackLayout) screen.findViewById(android.R.id.text1).getParent();
        assertFalse(swipeBack.isEnabled());
    }

    @Test
    public void loadingDialogShowsTextAndHides() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.showLoadingDialog(android.R.string.ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.utils_loading_text);
        assertNotNull(text);
        assertEquals(screen.getString(android.R.string.ok), text.getText().toString());

        screen.hideLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}
