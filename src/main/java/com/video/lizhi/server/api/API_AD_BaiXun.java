/*
 * Assembles a nested JSON ad request and writes it to the log. The request holds one imp slot
 * carrying banner, native and video specs, plus site, app, device and user objects and top-level
 * filter fields. Separately, a private helper posts a JSON body through OkGo and turns each OkGo
 * callback (start, cache hit, success, error) into the onPreRequest and onResponse calls of
 * ResponseCallback. ins() lazily creates a single shared instance.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.net.ServerAddressManager;

import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 百迅广告的api接口
 */
public class API_AD_BaiXun {

    /**
     * Declared volatile so that the instance published by ins() is seen fully constructed by other
     * threads.
     */
    private static volatile API_AD_BaiXun api                   = null;


    /**
     * Prefixes a relative path with DEFAULT_BASE_ADDRESS.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }


    public static API_AD_BaiXun ins() {
        // The lock is taken only while api is null, and the inner test keeps two racing first
        // callers from creating two instances.
        if (api == null) {
            synchronized (API_AD_BaiXun.class) {
                if (api == null) {
                    api = new API_AD_BaiXun();
                }
            }
        }
        return api;
    }

    /**
     * 百迅广告_sdk，组装请求参数并输出到日志
     */
    public void requestBaiXunAd(final String TAG, ResponseCallback callback) {
        // Root object that receives id, imp, site, app, device, user and the top-level filter
        // keys, and is printed once at the end.
        JSONObject par = new JSONObject();
        // The try block is there because org.json declares JSONException on put.
        try {
            //上游请求数据的唯一id
            par.put("id", "");

            // imp is an array that holds a single slot object, and the banner, native_ad and video
            // specs all hang off that one slot.
            JSONArray imp = new JSONArray();
            JSONObject imps = new JSONObject();
            //广告槽位id，上游请求数据里针对不同广告类型唯一的id号
            imps.put("id", "");
            //广告位tag
            imps.put("tagid", "");
            //该广告位对应的竞价底价
            imps.put("bidfloor", "");
            //banner广告信息
            JSONObject banner = new JSONObject();
            //banner广告类型，1010：图片banner
            banner.put("type", "");
            //广告位宽度（单位未知），0表示根据实际需要出价
            banner.put("w", "");
            //广告位高度（单位未知），0表示根据实际需要出价
            banner.put("h", "");
            //banner支持的素材参数，格式是：[2,3]，各数字具体含义在素材说明中号定义，请参考主文档
            banner.put("mimes", "");
            // Each nested object is filled first and then attached to its parent with put, and the
            // same pattern repeats for title, desc, images, native_ad, video, site, app, device,
            // geo and user.
            imps.put("banner", banner);
            //原生广告信息
            JSONObject native_ad = new JSONObject();
            //广告文字描述信息
            JSONObject title = new JSONObject();
            //1表示不允许为空，0表示允许为空
            title.put("required", "");
            //文字最大长度，单位字节，该值>0并且<1024
            title.put("len", "");
            native_ad.put("title", title);
            JSONObject desc = new JSONObject();
            //1表示不允许为空，0表示允许为空
            desc.put("required", "");
            //文字最大长度，单位字节，该值>0并且<1024
            desc.put("len", "");
            native_ad.put("desc", desc);
            // images is a list of image specs, but only one entry is built here even though the sn
            // numbering allows for more.
            JSONArray images = new JSONArray();
            JSONObject image = new JSONObject();
            //1表示不允许为空，0表示允许为空
            image.put("required", "");
            //图片序列号，一个广告位内图片唯一，第一张图是1，第二张是是2. . . .
            image.put("sn", "");
            //图片宽度（单位未知），0表示为空
            image.put("w", "");
            //图片高度（单位未知），0表示为空
            image.put("h", "");
            images.put(image);
            native_ad.put("images", images);
            // The native spec is stored under the key native_ad inside the same slot as banner and
            // video.
            imps.put("native_ad", native_ad);
            //视频广告信息
            JSONObject video = new JSONObject();
            //支持的视频格式，格式[1,2]，各数字表示的具体含义在素材说明中号定义，请参考主文档
            video.put("mimes", "");
            //视频允许的最小时长
            video.put("minduration", "");
            //视频允许的最大时长
            video.put("maxduration", "");
            //支持的播放器宽度（单位未知），0表示为空
            video.put("w", "");
            //支持的播放器高度（单位未知），0表示为空
            video.put("h", "");
            //支持的跳过设置，格式是：[0,1,2,3]，各数字具体含义在素材说明中号定义，请参考主文档
            video.put("skip", "");
            //视频跳过时最小值，单位是秒
            video.put("skipafter", "");
            //视频介质类型：0：支持所有视频介质类型 1：仅仅支持贴片视频 2：仅仅支持暂停视频 3：支持暂停视频/贴片视频/pause视频
            video.put("videotype", "");
            imps.put("video", video);
            //广告位宽度，单位:像素
            imps.put("w", "");
            //广告位高度，单位:像素
            imps.put("h", "");
            //扩展字段
            imps.put("ext", "");
            // The slot is added to imp only after all of its specs are attached, and imp is then
            // placed on the root.
            imp.put(imps);
            par.put("imp", imp);

            //站点信息
            JSONObject site = new JSONObject();
            //站点名称
            site.put("name", "");
            //站点域名
            site.put("domain", "");
            //页面地址
            site.put("page", "");
            //上级URL
            site.put("ref", "");
            par.put("site", site);

            //应用信息，站点和app不能同存在，优先用app，保证接口的扩展性。
            JSONObject app = new JSONObject();
            //应用id
            app.put("id", "");
            //应用名称
            app.put("name", "");
            //应用包名
            app.put("bundle", "");
            //应用版本号
            app.put("ver", "");
            //应用域名
            app.put("domain", "");
            //应用的应用市场地址
            app.put("storeurl", "");
            //应用分类列表
            app.put("cat", "");
            //应用关键词列表，例如：体育，新闻
            app.put("keywords", "");
            // 应用是否付费，0 免费，1 收费
            app.put("paid", "");
            par.put("app", app);

            //设备信息，建议参数是必传项，如果缺失建议填空
            JSONObject device = new JSONObject();
            //设备user-agent，该字段必传，否则算无效流量
            device.put("ua", "");
            //IPV4地址，该字段必传，否则算无效流量，IP地址格式必须合法
            device.put("ipv4", "");
            //设备类型，具体含义请参考主文档
            device.put("type", "");
            //设备制造商
            device.put("make", "");
            //设备型号
            device.put("model", "");
            //设备操作系统
            device.put("os", "");
            //操作系统版本
            device.put("osv", "");
            //设备屏幕宽度。0 表示未知
            device.put("w", "");
            //设备屏幕高度。0 表示未知
            device.put("h", "");
            //电信运营商ID，请参考主文档
            device.put("carrier", "");
            //设备使用语言，例如：中文
            device.put("language", "");
            //联网方式，具体含义请参考主文档
            device.put("connection", "");
            //imei
            device.put("imei", "");
            //imei的md5值
            device.put("imeimd5", "");
            //imei的sha1值
            device.put("imeisha1", "");
            //ios的idfa的明文字符串
            device.put("idfa", "");
            //ios的idfa的MD5值
            device.put("idfamd5", "");
            //ios的idfa的SHA1值
            device.put("idfasha1", "");
            //Wi-Fi网卡的mac地址
            device.put("mac", "");
            //Mac地址的MD5值
            device.put("macmd5", "");
            //Mac地址的SHA1值
            device.put("macsha1", "");
            //androidid明文
            device.put("androidid", "");
            //androidid的md5值
            device.put("androididmd5", "");
            //androidid的sha1值
            device.put("androididsha1", "");
            //地理位置信息(纬度，经度)
            JSONObject geo = new JSONObject();
            // Latitude and longitude go in a geo sub-object under device, not as flat device
            // fields.
            geo.put("lat", "");
            geo.put("lon", "");
            device.put("geo", geo);
            //针对MIUI设备的投放，需要这个
            device.put("xiaomitoken", "");
            //设备分辨率
            device.put("dpi", "");
            //像素密度比例
            device.put("density", "");
            //OAID
            device.put("oaid", "");
            // Device data sits in its own object next to app and user on the root.
            par.put("device", device);

            //用户信息
            JSONObject user = new JSONObject();
            // 媒体方用户的唯一ID
            user.put("userid", "");
            // 广告主用户的唯一ID
            user.put("buyerid", "");
            //用户所属兴趣标签分类，请参考主文档
            user.put("tags", "");
            //用户性别 "M": 男 "F": 女 "O": 未知
            user.put("gender", "");
            //用户年龄段
            user.put("age", "");
            par.put("user", user);

            //行业分类
            par.put("cat", "");
            //需过滤的广告行业分类
            par.put("bcat", "");
            //该次请求中被过滤的广告主的域名/url
            par.put("badv", "");
            //是否https流量
            par.put("https", "");
            //deeplink支持
            par.put("deeplink", "");
            //媒体可以通过这个字段传自定义的信息
            par.put("ext", "");

        } catch (JSONException e) {
            // If put throws, the trace is printed and building stops at the failing key, but the
            // method still reaches the log line below with whatever was added so far.
            e.printStackTrace();
        }

        // The built request ends here as a single log line through Logger.print, and this method
        // sends nothing over the network.
        Logger.print(par.toString());
    }

    /**
     * Posts jsonString as the raw body and turns every OkGo outcome into a ResponseCallback
     * call; callback may be null.
     */
    private void connectedByPost(String url, String TAG, String jsonString, CacheMode cache, final ResponseCallback callback) {
        // The URL is logged only when AppHelper.logEnabled is set.
        if (AppHelper.logEnabled) {
            Logger.logArgs("http", url);
        }
        // An explicit JSON content type with the UTF-8 charset is sent alongside the body.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // A fresh OkHttpClient with default settings is installed on the shared OkGo instance
        // before each post, so this request and any later OkGo call relying on the global client
        // use it.
        OkHttpClient okHttpClient = new OkHttpClient();
        OkGo.getInstance().setOkHttpClient(okHttpClient);
        PostRequest<String> tPostRequest = OkGo.<String>post(url).headers(headers);
        // upJson sends jsonString as the raw request body, replacing form-style parameters.
        tPostRequest = tPostRequest.upJson(jsonString);
        tPostRequest = tPostRequest.cacheMode(cache);

        // TAG is attached so the request can be grouped or cancelled by tag through OkGo, and the
        // outcome arrives through the overrides below.
        tPostRequest.tag(TAG).execute(new StringCallback() {
            // A cached body is delivered with code 0 and the last flag true, so the receiver can
            // tell cache hits from network results, which pass false.
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String json = response.body();
                if (AppHelper.logEnabled) {
                    if (!TextUtils.isEmpty(json)) {
                        Logger.log("http_cache", json);
                    }

                }
                if (callback != null) {
                    callback.onResponse(json.getBytes(), 0, "", 0, true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                //这里需要将错误回调回传出去,不同框架传出的错误格式不一样,需要固定
                if (callback != null) {
                    // Only an UnknownHostException becomes code -1 with the localized no-network
                    // text. Every other failure passes the HTTP status and an empty message, for
                    // example a 500 reply gives onResponse(null, 500, "", 0, false). Both cases
                    // pass null data.
                    if (response != null && response.getException() != null && response.getException() instanceof UnknownHostException) {
                        callback.onResponse(null, -1, AppHelper.getString3(R.string.httpconnection_text_not_network), 0, false);
                    } else {
                        callback.onResponse(null, response.code(), "", 0, false);
                    }
                }
            }

            // onPreRequest fires when OkGo starts the request, before any result callback.
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null) {
                    callback.onPreRequest();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // On success the body is handed over as bytes from getBytes(), which uses the
                // platform default charset, together with the real status code and the cache flag
                // false.
                String json = response.body();
                if (AppHelper.logEnabled) {
                    if (!TextUtils.isEmpty(json)) {
                        Logger.log("http", json);
                    }

                }
                if (callback != null) {
                    callback.onResponse(json.getBytes(), response.code(), "", 0, false);
                }
            }

        });
    }

}
