/*
 * Loads one native ad from one of two ad networks and shows it inside a CheckUSBDialogFragment,
 * recording statistics under the name "adCheckUSB". The CSJ path sizes an express ad from the
 * screen width and loads it through the inherited adNative after init. The GDT path loads one
 * NativeUnifiedAD item. Both load results share the usbDialogFragment field: an open dialog gets
 * the new ad through setAdData, and otherwise the fragment is shown. A failed request, or a failed
 * show, falls back once to the other network, with isError preventing a second fallback.
 * Dismissing the dialog clears the field.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.views.dialog.CheckUSBDialogFragment;

import java.util.List;

/***
 *USB提示广告
 */
public class ADUsbUtils extends ADBaseUtils{

    /**
     * Created on the first ins() call and reused afterwards, so the dialog field is shared across
     * all loads.
     */
    private static ADUsbUtils utils;
    /**
     * The dialog currently tied to this helper; it is null when none exists or after the last one
     * was dismissed.
     */
    private CheckUSBDialogFragment usbDialogFragment;

    public static ADUsbUtils ins() {
        if (utils == null) utils = new ADUsbUtils();
        return utils;
    }


    /**
     * Public CSJ entry; a failure here may trigger one GDT attempt.
     */
    public void loadUsbCSJAD(final Context context) {
        loadUsbCSJAD(context,false);

    }

    public void loadUsbGDTAD(final Context context) {
        loadUsbGDTAD(context,false);

    }

    /**
     * The isError flag marks a fallback call, and a fallback call never starts another one.
     */
    private void loadUsbCSJAD(final Context context,final boolean isError) {
        super.init(context);
        final String posId = TvADEntry.loadADInfo().getCheckusb().getHd().getC_imgid();
        // wp is 95% of the screen width. ep keeps the 518:290 ratio by multiplying before
        // dividing, so integer division truncates only at the end. Width 1080 gives wp 1026 and ep
        // 574. Both are then converted from px to dp.
        int wp=AppHelper.getScreenWidth()*95/100;
        int ep=290*AppHelper.getScreenWidth()*95/100/518;
        // Density converts the pixel sizes to dp, the unit passed to setExpressViewAcceptedSize.
        float density = context.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(wp / density
                        , ep / density)
                .setImageAcceptedSize(640, 320)
                .build();
        // The request is logged before loading, so its success or failure event follows it.
        adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request, ADType.CSJ,posId);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request_faild, ADType.CSJ,posId);
                // Only a first attempt falls back to GDT; the CSJ failure event carries no error
                // detail.
                if(!isError){
                    loadUsbGDTAD(context,true);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null list ends the attempt with no event and no fallback.
                if (list == null || list.size() == 0) {
                    return;
                }
                adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request_success, ADType.CSJ,posId);
                // A new fragment is built only when none exists; otherwise the existing one is
                // reused.
                if(usbDialogFragment==null){
                    usbDialogFragment= CheckUSBDialogFragment.newInstance(posId,list.get(0));
                }
                // When the dialog is already on screen, its ad is swapped in place instead of
                // opening a second dialog.
                if(usbDialogFragment!=null&&usbDialogFragment.getDialog()!=null&&usbDialogFragment.getDialog().isShowing()){
                    Logger.d("============");
                    usbDialogFragment.setAdData(list.get(0));
                }else {
                    Logger.d("=======1=====");
                    // Errors from show, such as a context that is not a BaseActivity, are
                    // logged, the fragment is dropped and the other network is tried.
                    try {
                        usbDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "csjusb");
                    }catch (Exception e){
                        Logger.d("csjusb show failed: " + e);
                        usbDialogFragment=null;
                        if(!isError){
                            loadUsbGDTAD(context,true);
                        }
                    }
                }
                // The listener is set after every load, so dismissing clears the field and the
                // next load builds a fresh fragment.
                if(usbDialogFragment!=null)
                usbDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        usbDialogFragment=null;
                    }
                });
            }
        });
    }

    /**
     * Public GDT entry and also the fallback target of the CSJ path.
     */
    public void loadUsbGDTAD(final Context context,final boolean isError) {
        String posId = TvADEntry.loadADInfo().getCheckusb().getHd().getG_imgid();
        adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request, ADType.GDT,posId);
       NativeUnifiedAD unifiedAD= new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Zero items ends the attempt without an event or a fallback.
                if (list.size() == 0) {
                    return;
                }
                adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request_success, ADType.GDT,posId);
                if(usbDialogFragment==null){
                    usbDialogFragment= CheckUSBDialogFragment.newInstance(posId,list.get(0));
                }
                // Same in-place update as the CSJ path when the dialog is already showing.
                if(usbDialogFragment!=null&&usbDialogFragment.getDialog()!=null&&usbDialogFragment.getDialog().isShowing()){
                    usbDialogFragment.setAdData(list.get(0));
                }else {
                    try {
                        // A show failure clears the fragment and, on a first attempt only, tries
                        // CSJ.
                        usbDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "gdtusb");
                    }catch (Exception e){
                        Logger.d("gdtusb show failed: " + e);
                        usbDialogFragment=null;
                        if(!isError){
                            loadUsbCSJAD(context,true);
                        }
                    }
                }
                if(usbDialogFragment!=null)
                    usbDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            usbDialogFragment=null;
                        }
                    });
            }

            @Override
            public void onNoAD(AdError adError) {
                // Unlike the CSJ path, this failure detail is the position id, error code and
                // message joined by underscores.
                adStatistics(context,"adCheckUSB",ADStatisticsType.ad_request_faild, ADType.GDT,posId,posId+"_"+adError.getErrorCode()+"_"+adError.getErrorMsg());
                if(!isError){
                    loadUsbCSJAD(context,true);
                }
            }
        });
        unifiedAD.setVideoPlayPolicy(1);
        unifiedAD.setVideoADContainerRender(1);
        // Requests one ad; the settings above must be applied before this call.
        unifiedAD.loadData(1);
    }

}
