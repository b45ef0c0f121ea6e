package com.video.lizhi.utils.views.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ad.ADExitUtils;

/**
 * 退出确认弹窗：下方按广告配置展示退出广告，确定时回调 query
 */
public class ExitAppDialogFragment extends DialogFragment {

    public interface CallBackExitApp {
        void query();
    }

    private CallBackExitApp callBack;

    public static ExitAppDialogFragment newInstance(CallBackExitApp callBack) {
        ExitAppDialogFragment fragment = new ExitAppDialogFragment();
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit_app, container, false);
        FrameLayout fl_ad = view.findViewById(R.id.fl_ad);
        TvADEntry.ExitAppBean exitapp = TvADEntry.loadADInfo().getExitapp();
        if (exitapp != null && "1".equals(exitapp.getAdtype())) {
            ADExitUtils.ins().loadExitGDTAd(getContext(), fl_ad);
        } else if (exitapp != null && "2".equals(exitapp.getAdtype())) {
            ADExitUtils.ins().loadExitCSJAd(getContext(), fl_ad);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.query();
                }
            }
        });
        return view;
    }
}
