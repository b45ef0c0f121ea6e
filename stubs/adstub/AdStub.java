// Shared by the ad SDK stand-ins (com.qq.e, com.bytedance.sdk.openadsdk, com.kwad.sdk): plain placeholder ad views, no network.
package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdStub {
    public static final int VIDEO_MS = 5000, SPLASH_MS = 3000, NO_AD = 1;
    public static final String NO_AD_MSG = "no ad: empty slot id", DESC = "占位广告";

    public static boolean empty(String slot) {
        return slot == null || slot.trim().isEmpty();
    }

    public static String title(Object slot) {
        return "广告 " + slot;
    }

    /** A title, a solid image and, where a video is asked for, a solid video area; a click on it runs click. */
    public static View view(Context c, String title, boolean video, View.OnClickListener click) {
        LinearLayout box = column(c);
        TextView t = new TextView(c);
        t.setText(title);
        box.addView(t);
        ImageView image = new ImageView(c);
        image.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        box.addView(image, new LinearLayout.LayoutParams(-1, 200));
        if (video) {
            View v = new View(c);
            v.setBackgroundColor(Color.BLACK);
            box.addView(v, new LinearLayout.LayoutParams(-1, 360));
        }
        box.setOnClickListener(click);
        return box;
    }

    /** The content with a skip or close button above it. */
    public static View withButton(View content, String text, View.OnClickListener onButton) {
        LinearLayout box = column(content.getContext());
        TextView b = new TextView(content.getContext());
        b.setText(text);
        b.setGravity(Gravity.END);
        b.setOnClickListener(onButton);
        box.addView(b);
        box.addView(content);
        return box;
    }

    /** Shows the content full screen; its close button (or back) dismisses it and runs closed. */
    public static Dialog full(Context c, View content, Runnable closed) {
        final Dialog d = new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(withButton(content, "关闭", v -> d.dismiss()));
        d.setOnDismissListener(x -> closed.run());
        d.show();
        return d;
    }

    /** Dismisses without reporting closed, as the app's own close() does. */
    public static void close(Dialog d) {
        if (d != null) {
            d.setOnDismissListener(null);
            d.dismiss();
        }
    }

    private static LinearLayout column(Context c) {
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        return box;
    }
}
