package app.dialog;

/**
 * The material dialog shown on the countdown dialog's activity.
 */
public class ActivityDialog extends BaseDialog {

    public final CountdownDialog countdownDialog;

    public ActivityDialog(CountdownDialog countdownDialog) {
        super(countdownDialog.activity);
        this.countdownDialog = countdownDialog;
    }
}
