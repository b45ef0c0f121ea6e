package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.video.lizhi.R;

/**
 * 选择图片来源：拍照（0）、从相册选择（1）、取消
 */
public class SelectPicPop extends PopupWindow implements View.OnClickListener {
    private ISelectPicListener selectPicListener;

    public interface ISelectPicListener {
        void onSelect(int position);
    }

    public SelectPicPop(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pic_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setSelectPicListener(ISelectPicListener selectPicListener) {
        this.selectPicListener = selectPicListener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (selectPicListener == null) return;
        switch (v.getId()) {
            case R.id.tv_take_photo:
                selectPicListener.onSelect(0);
                break;
            case R.id.tv_pick_photo:
                selectPicListener.onSelect(1);
                break;
        }
    }
}
