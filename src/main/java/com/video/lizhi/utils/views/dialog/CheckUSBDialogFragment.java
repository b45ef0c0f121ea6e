package com.video.lizhi.utils.views.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.R;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.ArrayList;

/**
 * USB提示弹窗：提示文字下方展示一条穿山甲模板广告或广点通自渲染广告，点关闭消失
 */
public class CheckUSBDialogFragment extends DialogFragment {
    private String posId;
    private TTNativeExpressAd csjAd;
    private NativeUnifiedADData gdtAd;
    private FrameLayout fl_ad;
    private DialogInterface.OnDismissListener onDismissListener;

    public static CheckUSBDialogFragment newInstance(String posId, TTNativeExpressAd ad) {
        CheckUSBDialogFragment fragment = new CheckUSBDialogFragment();
        fragment.posId = posId;
        fragment.csjAd = ad;
        return fragment;
    }

    public static CheckUSBDialogFragment newInstance(String posId, NativeUnifiedADData ad) {
        CheckUSBDialogFragment fragment = new CheckUSBDialogFragment();
        fragment.posId = posId;
        fragment.gdtAd = ad;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_usb, container, false);
        fl_ad = view.findViewById(R.id.fl_ad);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        showAd();
        return view;
    }

    /**
     * 弹窗显示中换上新广告
     */
    public void setAdData(TTNativeExpressAd ad) {
        csjAd = ad;
        gdtAd = null;
        showAd();
    }

    public void setAdData(NativeUnifiedADData ad) {
        gdtAd = ad;
        csjAd = null;
        showAd();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    private void showAd() {
        if (fl_ad == null) return;
        fl_ad.removeAllViews();
        if (csjAd != null) {
            csjAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    statistics(ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ);
                }

                @Override
                public void onAdShow(View view, int type) {
                    statistics(ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    statistics(ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    fl_ad.removeAllViews();
                    fl_ad.addView(view);
                }
            });
            csjAd.render();
        } else if (gdtAd != null) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.list_video_item_exitapp, fl_ad, false);
            fl_ad.addView(item);
            ((TextView) item.findViewById(R.id.tv_title)).setText(gdtAd.getTitle());
            Button btnClick = item.findViewById(R.id.ad_btn);
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(btnClick);
            final NativeUnifiedADData ad = gdtAd;
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    statistics(ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT);
                }

                @Override
                public void onADClicked() {
                    statistics(ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT);
                }

                @Override
                public void onADError(AdError error) {
                    statistics(ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT);
                }

                @Override
                public void onADStatusChanged() {
                    ADBaseUtils.updateAdAction(btnClick, ad);
                }
            });
            ad.bindAdToView(getContext(), (NativeAdContainer) item.findViewById(R.id.native_ad_container), null, clickableViews);
            ADBaseUtils.updateAdAction(btnClick, ad);
        }
    }

    private void statistics(ADBaseUtils.ADStatisticsType type, ADBaseUtils.ADType adType) {
        if (getContext() != null) ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", type, adType, posId);
    }
}
