package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;

/**
 * 底部评论输入框：点发送把输入的文字交给 OnSendListener，关闭时清空
 */
public class LiveInputPop extends PopupWindow {
    private EditText et_input;
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void sendMessage(String str);
    }

    public LiveInputPop(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_input, null);
        et_input = view.findViewById(R.id.et_live_input);
        view.findViewById(R.id.tv_live_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendListener != null) {
                    onSendListener.sendMessage(et_input.getText().toString());
                }
            }
        });
        setContentView(view);
        setWidth(AppHelper.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        et_input.requestFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        et_input.setText("");
    }
}
