/*
 * Shared base for the ad loaders. It holds the lazily created TTAdNative handle used for CSJ
 * requests and maps a GDT native ad's app status to a button label. It also turns each ad event
 * into a map of keys that is sent through UMUpLog. Subclasses call init before any CSJ request,
 * and they call adStatistics at request, success and failure.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.aldano.library.log.Logger;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class ADBaseUtils {

    /**
     * Stays null until init runs; CSJ requests in subclasses call init first.
     */
    public TTAdNative adNative;
    private static ADBaseUtils utils;
    /**
     * Number of ads asked for per CSJ slot, passed to AdSlot.setAdCount.
     */
    public final int AD_COUNT = 1;

    public static ADBaseUtils ins() {
        if (utils == null) {
            utils = new ADBaseUtils();
        }
        return utils;
    }

    /**
     * 根据广告应用状态更新按钮文字
     *
     * @param btnCreative
     * @param ad
     */
    public static void updateAdAction(Button btnCreative, final NativeUnifiedADData ad) {
        // A null button makes this a no-op.
        if (btnCreative == null) {
            return;
        }

        // Ads that are not app ads always get the browse label.
        if (!ad.isAppAd()) {
            btnCreative.setText("浏览");
            return;
        }
        // Status 4 shows download progress, for example "45%". Codes not listed fall back to the
        // browse label.
        final int status = ad.getAppStatus();
        switch (status) {
            case 0:
                btnCreative.setText("下载");
                break;
            case 1:
                btnCreative.setText("启动");
                break;
            case 2:
                btnCreative.setText("更新");
                break;
            case 4:
                if (ad != null)
                    btnCreative.setText(ad.getProgress() + "%");
                break;
            case 8:
                btnCreative.setText("安装");
                break;
            case 16:
                btnCreative.setText("下载失败，重新下载");
                break;
            default:
                btnCreative.setText("浏览");
                break;
        }
    }

    public void init(Context context) {
        // Created only once; later calls reuse the same handle whatever context they pass.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        }
    }

    public void adStatistics(Context context, String adName, ADStatisticsType type, ADType adType, String adNumber) {
        // Delegates with an empty error code, so no error keys are added to the map.
        adStatistics(context, adName, type, adType, adNumber, "");
    }

    /**
     * 埋点统计
     *
     * @param context
     * @param adName:广告名字
     * @param type:统计类型
     * @param adType:广告平台
     * @param adErrorCode:错误编码
     */
    public void adStatistics(Context context, String adName, ADStatisticsType type, ADType adType, String adNumber, String adErrorCode) {

        // Long error text is shortened. A 250-character code is cut to its first 150 characters,
        // while a 180-character code is kept whole.
        if (!TextUtils.isEmpty(adErrorCode)) {
            if (adErrorCode.length() > 200) {
                adErrorCode = adErrorCode.substring(0, 150);
            }
        }
        HashMap<String, String> map = new HashMap<>();

        // The "release" key reads "debug" when AppHelper.logEnabled is true, and adName is stored
        // joined with the position id.
        map.put("release",AppHelper.logEnabled ? "debug" : "release");
        map.put("adType", adType + "");
        map.put("adNumber", adNumber);
        map.put("adName", adName + "_" + adNumber);
        Logger.log((Object) "---------------------");
        Logger.log((Object) (adType + "_" + type + "_" + adName + "_" + adNumber + "_" + adErrorCode));
        // An extra Umeng event with value 1 is sent for visible ads, but only when logging is
        // disabled.
        if(type == ADStatisticsType.ad_visiable_success){
            Logger.debug("打印 ad_visiable_success_v");
            if (!AppHelper.logEnabled)
                MobclickAgent.onEventValue(context, "ad_visiable_success_cv", new HashMap<String,String>(), 1);
        }
        if (!TextUtils.isEmpty(adErrorCode)) {
            try {
                // Keeps the first two underscore fields. For example, "6000_no fill_x" gives
                // "6000_no fill". With no underscore, the index error is caught and the whole
                // string is stored.
                String adError = adErrorCode.split("_")[0] + "_" + adErrorCode.split("_")[1];
                map.put("adErrorCode", adError);
            } catch (Exception e) {
                map.put("adErrorCode", adErrorCode);
            }

            map.put("adErrorCodeMsg", adErrorCode);
            map.put("adErrorAll", adName + "_" + adErrorCode);
        }

        // The event name is the enum constant's name, such as "ad_request_faild".
        UMUpLog.upLog(context, type + "", map);
    }


    /**
     * 广告加载平台
     */
    public enum ADType {
        CSJ,
        GDT,
        CBX,
        FX
    }

    /**
     * 广告统计
     */
    public enum ADStatisticsType {
        ad_request,//广告加载
        ad_request_success,//广告加载成功
        ad_request_faild,//广告加载失败
        ad_visiable_success,//广告展示成功
        ad_visiable_faild,//广告展示失败
        ad_click,//广告点击
    }
}
