/*
 * Shows a full-screen popup that asks the user to confirm deleting downloads. The confirm button
 * disables itself and hands control to DeleteCallBack.query. The caller can then call deletIng to
 * swap the prompt text for the layout's ll_delete view. Each show turns the confirm button back
 * on, so the popup can be reused for another deletion.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.Recharge;

/**
 * 删除下载确认弹窗
 */
public class TVDowloadDeletePopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private final View rootView;

    private final TextView query;
    private final TextView cancel;
    private DeleteCallBack deleteCallBack;

    public TVDowloadDeletePopup(Context context,DeleteCallBack deleteCallBack) {
        super();
        this.mContext = context;
        this.deleteCallBack = deleteCallBack;

        // The layout must contain cancel, query, tv_content and ll_delete, because later code
        // looks these up by id.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.select_dowload_delete, null);
        cancel = rootView.findViewById(R.id.cancel);
        query = rootView.findViewById(R.id.query);
         cancel.setOnClickListener(this);
        query.setOnClickListener(this);


        // Width and height match the screen, so the popup covers it fully.
        setWidth(AppHelper.getScreenWidth());
        setHeight(AppHelper.getScreenHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
    }
    String TAG = "TVDowloadDeletePopup";

    /**
     * Hides the prompt text and shows the ll_delete view. The popup stays open, so the caller must
     * dismiss it once deletion ends.
     */
    public void deletIng() {
        rootView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
    }
    public enum SelectPattern {
        DEFINITION,
        ORIGIN
    }
    private View parent;
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel://取消
                dismiss();
                break;
            case R.id.query://确定
                // Disabling the button before the callback keeps repeated taps from starting more
                // than one deletion. Only show turns it back on.
                query.setEnabled(false);
                if (deleteCallBack != null) deleteCallBack.query();
                break;


        }

    }
    /**
     * 根据view位置进行弹出
     *
     * @param view
     */
    public void show(View view) {
        // Keeps the anchor view and shows the popup at the bottom of its window, only when it is
        // not already visible.
        this.parent = view;
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }

        query.setEnabled(true);
    }
    public void backgroundAlpha(float bgAlpha) {
    }

    public interface IPaySelectListener {
        void onSelect(int code, Recharge pictureInfo);
    }

    public interface DeleteCallBack{
        void query();
    }

}
