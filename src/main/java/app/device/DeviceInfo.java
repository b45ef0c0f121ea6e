/*
 * Gathers device, app and user parameters into one new String map on every call, reading each
 * value from the BaseContext singleton. Most values pass through BaseContext.toParam. Numeric
 * fields use String.valueOf instead, and istourist uses orNullString, so null or empty becomes
 * "null". The caller owns the returned map.
 */
package app.device;

import com.fenvenex.shadow.base.BaseContext;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", BaseContext.get().toParam(BaseContext.get().deviceInfo().imei()));
        map.put("aaid", BaseContext.get().toParam(BaseContext.get().appInfo().aaid()));
        map.put("oaid", BaseContext.get().toParam(BaseContext.get().appInfo().oaid()));
        map.put("os", BaseContext.get().toParam(BaseContext.get().deviceInfo().os()));
        map.put("osversion", BaseContext.get().toParam(BaseContext.get().deviceInfo().osVersion()));
        // Network, coordtime and the screen sizes are numbers, so they are stringified directly
        // and not passed through toParam.
        map.put("network", String.valueOf(BaseContext.get().deviceInfo().network()));
        map.put("istourist", AdvUtils.orNullString(BaseContext.get().appInfo().isTourist()));
        map.put("operatortype", BaseContext.get().toParam(String.valueOf(BaseContext.get().deviceInfo().operatorType())));
        // Constant: every report sends device type "1".
        map.put("devicetype", BaseContext.get().toParam(("1")));
        map.put("device", BaseContext.get().toParam(BaseContext.get().deviceInfo().device()));
        map.put("devicebrand", BaseContext.get().toParam(BaseContext.get().deviceInfo().deviceBrand()));
        map.put("pixel", BaseContext.get().toParam(BaseContext.get().deviceInfo().pixel()));
        map.put("deviceid", BaseContext.get().toParam(BaseContext.get().deviceInfo().deviceId()));
        // Floats are turned to text first, e.g. 31.5f becomes "31.5".
        map.put("lat", BaseContext.get().toParam(AdvUtils.floatToString(BaseContext.get().deviceInfo().lat())));
        map.put("lng", BaseContext.get().toParam(AdvUtils.floatToString(BaseContext.get().deviceInfo().lng())));
        map.put("coordtime", String.valueOf(BaseContext.get().deviceInfo().coordTime()));
        map.put("packagename", BaseContext.get().toParam(BaseContext.get().deviceInfo().packageName()));
        map.put("screenwidth", String.valueOf(BaseContext.get().deviceInfo().screenWidth()));
        map.put("screenheight", String.valueOf(BaseContext.get().deviceInfo().screenHeight()));
        map.put("mac", BaseContext.get().toParam(BaseContext.get().deviceInfo().mac()));
        map.put("imsi", BaseContext.get().toParam(BaseContext.get().deviceInfo().imsi()));
        map.put("useragent", BaseContext.get().toParam(BaseContext.get().deviceInfo().userAgent()));
        map.put("basestation", BaseContext.get().toParam(BaseContext.get().deviceInfo().baseStation()));
        map.put("accid", BaseContext.get().toParam(BaseContext.get().appInfo().accId()));
        map.put("installtime", BaseContext.get().toParam(BaseContext.get().toParam(BaseContext.get().deviceInfo().installTime())));
        map.put("appcqid", BaseContext.get().toParam(BaseContext.get().appInfo().cleanAppQid()));
        map.put("appqid", BaseContext.get().toParam(BaseContext.get().appInfo().appQid()));
        map.put("apptypeid", BaseContext.get().toParam(getAppTypeId()));
        map.put("appver", BaseContext.get().toParam(BaseContext.get().deviceInfo().appVer()));
        map.put("appverint", BaseContext.get().toParam(BaseContext.get().deviceInfo().appVerInt()));
        map.put("appvers", BaseContext.get().toParam(BaseContext.get().appInfo().appSmallVer()));
        map.put("appversint", BaseContext.get().toParam(BaseContext.get().appInfo().appSmallVerInt()));
        // The boolean is sent as "1" or "0".
        map.put("isyueyu", BaseContext.get().toParam(BaseContext.get().deviceInfo().isYueyu() ? "1" : "0"));
        map.put("muid", BaseContext.get().toParam(BaseContext.get().appInfo().muid()));
        map.put("obatchid", BaseContext.get().toParam(BaseContext.get().deviceInfo().obatchId()));
        // Constant SDK version string sent with every map.
        map.put("adsdkver", BaseContext.get().toParam("1.1.103"));
        map.put("userinfo", BaseContext.get().toParam(BaseContext.get().appInfo().userinfo()));
        return map;
    }

    /**
     * Same value as the "apptypeid" entry, for callers that need it alone.
     */
    public static String getAppTypeId() {
        return BaseContext.get().appInfo().appTypeId();
    }
}
