package widget.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 任务未完成时的退出确认：“确定退出”关闭对话框并执行传入的点击事件，“继续任务”只关闭对话框
 */
public class ConfirmExitDialog extends Dialog {

    public ConfirmExitDialog(Context context, final View.OnClickListener confirmListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("任务还未完成，确定退出吗？");
        root.addView(message);
        TextView confirm = new TextView(context);
        confirm.setText("确定退出");
        confirm.setPadding(0, padding, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmListener.onClick(v);
            }
        });
        root.addView(confirm);
        TextView cancel = new TextView(context);
        cancel.setText("继续任务");
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }
}
