package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 评论/回复输入框：输入随时回传 changeEditText，点发送回传 sendTextReply 后清空并关闭，关闭时回调 dismiss
 */
public class EditTextViewPopup extends PopupWindow {
    private EditText et_input;
    private EditTextCallback callback;

    public interface EditTextCallback {
        void changeEditText(String cacheMessage);

        void sendTextReply(String content);

        void dismiss();
    }

    public EditTextViewPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_edit_text_view, null);
        et_input = view.findViewById(R.id.et_popup_input);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null) callback.changeEditText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.tv_popup_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_input.getText().toString();
                if (callback != null) callback.sendTextReply(content);
                et_input.setText("");
                dismiss();
            }
        });
        setContentView(view);
        setWidth(AppHelper.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) callback.dismiss();
            }
        });
    }

    public void show(View parent, EditTextCallback callback) {
        show(parent, callback, null);
    }

    /**
     * nickname 不为空时提示“回复 nickname”
     */
    public void show(View parent, EditTextCallback callback, String nickname) {
        this.callback = callback;
        et_input.setHint(nickname == null ? "说点什么吧..." : "回复 " + nickname);
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        et_input.requestFocus();
    }
}
