package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

/**
 * A dialog on an activity whose content is one container that callers fill before show().
 */
public class BaseDialog {

    public final Dialog dialog;
    public final ViewHolder viewHolder;

    public BaseDialog(Activity activity) {
        dialog = new Dialog(activity);
        viewHolder = new ViewHolder(new FrameLayout(activity));
        dialog.setContentView(viewHolder.container);
    }

    public void show() {
        dialog.show();
    }

    public static class ViewHolder {
        public final FrameLayout container;

        public ViewHolder(FrameLayout container) {
            this.container = container;
        }
    }
}
