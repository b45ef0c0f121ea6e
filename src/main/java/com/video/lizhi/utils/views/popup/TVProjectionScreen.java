/*
 * Shows a bottom sheet for finding screen-cast devices. The sheet has a list, a status view and
 * links to a help page. The constructor gives the list an empty adapter. Callers get the list
 * through getWrlView to fill it, and use setCover, initCover and delectCover to show or hide the
 * status view as the search goes. Showing dims the host activity window to half opacity, and
 * dismissing restores it.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.CastHelpActivity;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.DeviceUtil;

public class TVProjectionScreen extends PopupWindow implements View.OnClickListener {

    /**
     * Cast to Activity in backgroundAlpha, so the popup must be built with an Activity context.
     */
    private Context mContext;
    private final View rootView;
    private PaySwitchPop.IPaySelectListener iPaySelectListener;
    private TextView tv_title;
    private WrapRecyclerView wrl_resolution;
    private WrapRecyclerView wrcl_root;

    /**
     * Found with the id tv_loding. It is the status view that the cover methods switch on and off.
     */
    private View tv_error;

    public TVProjectionScreen(Context context) {
        super();
        this.mContext = context;

        rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_tv_projection_screen, null);
        tv_error = rootView.findViewById(R.id.tv_loding);

        tv_title = rootView.findViewById(R.id.tv_title);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        // This field is bound to the view with id wrcl_root, and every list operation in the class
        // uses it.
        wrl_resolution = rootView.findViewById(R.id.wrcl_root);
        // The help icon and the help title both open CastHelpActivity with the same intent.
        rootView.findViewById(R.id.iv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CastHelpActivity.class);
                mContext.startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_help_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CastHelpActivity.class);
                mContext.startActivity(intent);
            }
        });
        // 设置弹窗内容的宽
        setWidth((int) (AppHelper.getScreenWidth()));
        // 设置可以获得焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
        wrl_resolution.setLayoutManager(new LinearLayoutManager(mContext));
        // This adapter reports zero items, so no rows are drawn until a caller installs its own
        // adapter through getWrlView.
        wrl_resolution.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return null;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                if (isShowing())
                    dismiss();
                break;
        }
    }

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    /**
     * 根据view位置进行弹出
     *
     * @param view
     */
    public void show(View view) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The height is fixed at 210 passed through DeviceUtil.dipToPixel, whatever the content.
        setHeight(DeviceUtil.dipToPixel(210, mContext));

        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }
    /**
     * Changes the host Activity window's alpha, 0.5 on show and 1.0 on dismiss. Because dismiss
     * restores it, closing in any way brings the screen back to full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public WrapRecyclerView getWrlView(){
        return wrl_resolution;
    }

    /**
     * Shows the status view and changes the title to "没有设备" for a search with no devices.
     * initCover and delectCover hide the view again but leave this title in place.
     */
    public void setCover(){
        Logger.debug("搜索失败111");
        tv_error.setVisibility(View.VISIBLE);
        tv_title.setText("没有设备");
    }

    public void initCover(){
        Logger.debug("搜索333");
        tv_error.setVisibility(View.GONE);
    }
    public void delectCover(){
        Logger.debug("搜索成功2222");
        tv_error.setVisibility(View.GONE);
    }

    public interface IPaySelectListener {
        void onSelect(int code, Recharge pictureInfo);
    }

}
