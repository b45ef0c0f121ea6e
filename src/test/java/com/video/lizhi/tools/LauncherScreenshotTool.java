package com.video.lizhi.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.video.lizhi.stub.server.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** The start: not a test (name doesn't match *Test); run with  mvn -B -ntp test -Dtest=LauncherScreenshotTool */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenshotTool {
    // the setting is made before the program starts, as on a device with a proxy
    @BeforeClass public static void serve() { System.out.println("API server stand-in on port " + ApiServer.start(0)); }
    @Test public void shoot() throws Exception {
        FLSManager.getInstance().setDebug(true); // the store's sandbox (http) hosts, which the stand-in serves
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> ris = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (ris.isEmpty()) {
            System.out.println("no launcher activity is declared in the manifest");
            return;
        }
        String cls = ris.get(0).activityInfo.name;
        System.out.println("launcher activity: " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, main).setup();
        // let the start run (answers from the stand-in, the splash countdown) and follow the screens it opens
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("opened: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> n = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ctl = Robolectric.buildActivity(n, next).setup();
            }
        }
        {
            View root = ctl.get().getWindow().getDecorView();
            System.out.println("decor size: " + root.getWidth() + "x" + root.getHeight());
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("screenshot.out", "target/screenshots/launcher.png"));
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
            java.util.Set<Integer> colors = new java.util.HashSet<>();
            for (int y = 0; y < bmp.getHeight(); y += 4) for (int x = 0; x < bmp.getWidth(); x += 4) colors.add(bmp.getPixel(x, y));
            System.out.println("saved " + out.getAbsolutePath() + " distinct colours (sampled): " + colors.size());
            dump(root);
        }
    }
    private static void dump(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
            System.out.println("text: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }
}
