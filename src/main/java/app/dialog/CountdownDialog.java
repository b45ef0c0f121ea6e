package app.dialog;

import android.app.Activity;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.sylavex.cooperativestorelib.widget.CountdownCloseView;

/**
 * What a material dialog shows: its activity, style, the material's view spec and the close
 * countdown view.
 */
public class CountdownDialog {
    public Activity activity;
    public int style;
    public MaterialViewSpec viewSpec;
    public CountdownCloseView countdownView;
}
