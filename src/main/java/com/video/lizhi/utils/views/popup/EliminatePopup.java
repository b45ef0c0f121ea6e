package com.video.lizhi.utils.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.video.lizhi.R;
import com.video.lizhi.utils.DataCleanManager;
import com.video.lizhi.utils.ToastUtil;

/**
 * 清除缓存确认框：确定后清空缓存目录，再通知调用方
 */
public class EliminatePopup extends Dialog implements View.OnClickListener {
    private CacelCallBack callBack;

    public EliminatePopup(Context context, CacelCallBack callBack) {
        super(context, R.style.NormalDialog);
        this.callBack = callBack;
        setContentView(R.layout.popup_eliminate);
        findViewById(R.id.tv_eliminate_cancel).setOnClickListener(this);
        findViewById(R.id.tv_eliminate_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_eliminate_ok) {
            DataCleanManager.Companion.clearAllCache(getContext());
            ToastUtil.showToast("清除成功");
            callBack.cacelSucceed();
        }
        dismiss();
    }

    public interface CacelCallBack {
        void cacelSucceed();
    }
}
