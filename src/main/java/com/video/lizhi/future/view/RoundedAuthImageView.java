package com.video.lizhi.future.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.video.lizhi.R;

/**
 * 头像加认证角标：firm_finish 或 idcard_finish 为 1 时右下角显示角标
 */
public class RoundedAuthImageView extends FrameLayout {
    private final ImageView iv_avatar;
    private final ImageView iv_auth;

    public RoundedAuthImageView(Context context) {
        this(context, null);
    }

    public RoundedAuthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_avatar = new ImageView(context);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_auth = new ImageView(context);
        iv_auth.setImageResource(R.drawable.rounded_auth_badge);
        iv_auth.setVisibility(View.GONE);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        addView(iv_auth, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    public void setAuthStatus(int firm_finish, int idcard_finish) {
        iv_auth.setVisibility(firm_finish == 1 || idcard_finish == 1 ? View.VISIBLE : View.GONE);
    }
}
