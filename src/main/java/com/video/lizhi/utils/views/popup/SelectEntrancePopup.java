package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.activity.ForumRecordActivity;

/**
 * 求片社区入口弹窗：我要求片、求片记录（新回复数不为 0 时显示角标）
 */
public class SelectEntrancePopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    public SelectEntrancePopup(Context context, String replyCount) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.select_entrance_popup, null);
        view.findViewById(R.id.tv_earnestly).setOnClickListener(this);
        view.findViewById(R.id.ll_record).setOnClickListener(this);
        TextView tv_reply_count = view.findViewById(R.id.tv_reply_count);
        if (!TextUtils.isEmpty(replyCount) && !replyCount.equals("0")) {
            tv_reply_count.setText(replyCount);
            tv_reply_count.setVisibility(View.VISIBLE);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_earnestly:
                ForumEarnestlyActivity.statrt(mContext);
                break;
            case R.id.ll_record:
                ForumRecordActivity.statrt(mContext);
                break;
        }
    }

    /**
     * 在 view 下方弹出，已显示时关闭
     */
    public void show(View view) {
        if (!isShowing()) {
            showAsDropDown(view, 0, 0, Gravity.END);
        } else {
            dismiss();
        }
    }
}
