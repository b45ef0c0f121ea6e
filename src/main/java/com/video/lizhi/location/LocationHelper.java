/*
 * Requests a device location through the AMap location SDK. It saves the latitude and longitude as
 * strings in shared preferences under "lat" and "lng". startLocation builds a fresh client in
 * high-accuracy mode with a 2000 ms interval. The listener destroys the client after the first
 * non-null result, whether or not it succeeded. stopLocation can also be called from outside to
 * end it sooner.
 */
package com.video.lizhi.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.video.lizhi.utils.PreferenceHelper;

public class LocationHelper {

    /**
     * Both fields are public and are replaced with new instances on every startLocation call.
     */
    public AMapLocationClient client;
    public AMapLocationClientOption clientOption = null;

    /**
     * 开始定位
     */
    public void startLocation(Context context) {
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        /**
         * 设置定位回调监听
         */
        client.setLocationListener(new AMapLocationListener(){
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Coordinates are stored only when the error code is 0. On any other code the
                    // previously stored values remain.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功，保存经纬度


                        double lat =amapLocation.getLatitude();//获取纬度
                        double lon =amapLocation.getLongitude();//获取经度
                        // Values are saved as Java double strings, for example "39.9", and commit
                        // runs once after both stores.
                        PreferenceHelper.ins().storeShareStringData("lat", amapLocation.getLatitude() + "");
                        PreferenceHelper.ins().storeShareStringData("lng", amapLocation.getLongitude() + "");
                        PreferenceHelper.ins().commit();
                    }
                    // 收到一次结果后即停止定位
                    try {
                        stopLocation();
                    } catch (Exception e) {
                    }
                }
            }

        });
        //设置定位参数
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
         clientOption.setInterval(2000L);
        client.setLocationOption(clientOption);
        client.startLocation();
    }
    public void stopLocation() {
        // The null check lets stopLocation be called before startLocation without error.
        if(client != null) {
            client.onDestroy();
        }
    }

}
