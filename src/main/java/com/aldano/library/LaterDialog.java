package com.aldano.library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 站内信（公告）对话框：标题、内容、图片或广告位、确认按钮；有链接时点图片打开链接
 */
public class LaterDialog extends Dialog {

    public interface ButtonCallback {
        void onClick();
    }

    private final TextView tv_title;
    private final TextView tv_des;
    private final ImageView znxView;
    private final ViewGroup adLayout;
    private final Button btn_1;

    public LaterDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.aldano_later_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_des = (TextView) findViewById(R.id.tv_des);
        znxView = (ImageView) findViewById(R.id.later_znx);
        adLayout = (ViewGroup) findViewById(R.id.later_ad);
        btn_1 = (Button) findViewById(R.id.later_btn);
    }

    public void setButton1(final ButtonCallback callback) {
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }

    public ImageView getZnxView() {
        return znxView;
    }

    /**
     * 广告位
     */
    public ViewGroup getViewGroup() {
        return adLayout;
    }

    public void setTextDes(String title, String desc, final String url) {
        tv_title.setText(title);
        tv_des.setText(desc);
        if (!TextUtils.isEmpty(url)) {
            znxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
