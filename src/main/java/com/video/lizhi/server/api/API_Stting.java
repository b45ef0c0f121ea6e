/*
 * Sends requests to the app's settings, version, report, blacklist, share-address, QQ and IMEI
 * endpoints. Each method builds a HashMap of parameters and joins a relative path constant to the
 * shared server base through getRealUrl. It then hands both to HttpUtils.connected together with
 * the caller's tag and ResponseCallback. The single instance from ins() has no instance fields, so
 * methods can be called in any order and from any thread. Every method returns void; replies reach
 * the caller only through the callback.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Stting {
    /**
     * volatile makes a thread that reads this field in the unlocked check see a fully constructed
     * object rather than a half-initialised one.
     */
    private volatile static API_Stting instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists. The
     * inner check stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static API_Stting ins() {
        if (instance == null) {
            synchronized (API_Stting.class) {
                if (instance == null) {
                    instance = new API_Stting();
                }
            }
        }
        return instance;
    }

    public static final String VERSIONS_UPDATA = "common/get_version";

    public static final String JUBAO_LIST = "mapi/common/report_category";
    public static final String BLACK_LIST_UPLOADING = "mapi/common/add_blacklist";
    public static final String JUBAO_UPLOADING = "mapi/common/report";
    /**
     * 获取黑名单
     */
    public static final String BLACK_LIST = "mapi/common/blacklist";
    /**
     * 移除黑名单
     */
    public static final String CANCEL_BLACK = "mapi/common/remove_from_blacklist";

    /**
     * 获取QQ
     */
    public static final String COMMON_GET_QQ = "common/get_qq";

    /**
     * GET with an empty map, so no parameters are sent; the URL becomes the server base followed
     * by "common/get_version".
     */
    public void Updata(String tag, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(VERSIONS_UPDATA), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 举报选项
     */
    public void getJuBaoList(String tag, int type, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_LIST), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 添加黑名单
     */
    public void blackListUploading(String tag, String uid, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // cancelBlackList also uses the key "buid", so adding and removing a blacklist entry
        // identify the user under the same parameter name.
        params.put("buid", uid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BLACK_LIST_UPLOADING), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 举报用户
     */
    public void jubaoPeople(String tag, String ruid, int cid, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ruid", ruid);
        // jubaoPeople and jubaoUploading post to the same JUBAO_UPLOADING path. This one sends
        // only ruid and cid, while jubaoUploading also adds news_id.
        params.put("cid", cid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_UPLOADING), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 评论举报
     */
    public void jubaoUploading(String tag, String uid, String commentId, int cid, ResponseCallback mCallback) {

        HashMap<String, Object> params = new HashMap<>();
        // The comment id is sent under the key "news_id", and the uid argument under "ruid".
        params.put("news_id", commentId);
        params.put("ruid", uid);
        params.put("cid", cid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_UPLOADING), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 获取黑名单
     */
    public void getBlackList(String tag, int pageIndex, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // pageIndex is passed through unchanged; zero or negative values are not checked here.
        params.put("page", pageIndex);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BLACK_LIST), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    /**
     * USE 移除黑名单
     */
    public void cancelBlackList(String tag, String formUid, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buid", formUid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CANCEL_BLACK), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    public static final String INDEX_APP = "index/app";

    public void applock(String tag, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(INDEX_APP), tag, params, CacheMode.DEFAULT, true, mCallback);
    }


    /**
     * Plain string concatenation with no separator added: the base address followed directly by
     * "mapi/common/blacklist" gives the full URL. A path therefore needs no leading slash of its
     * own.
     */
    public String getRealUrl(String urlWithoutBase) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + urlWithoutBase;
    }

    public static final String REPORT_INDEX = "report/index";

    public static final String COMMON_SYSTEM_SHARE = "common/get_sys";

    /**
     * USE 获取系统分享地址
     */
    public void getShareUrl(String tag, ResponseCallback mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMON_SYSTEM_SHARE), tag, params, CacheMode.DEFAULT, true, mCallback);
    }

    public void getQq(String tag, ResponseCallback mCallBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses GET, like Updata and upImei; every other request method in this class uses POST.
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(COMMON_GET_QQ), tag, params, CacheMode.DEFAULT, true, mCallBack);
    }

    public static final String UPLOAD_PIC = "safeauth/getUploadToken";

    public static final String UP_IMEI = "stat/log/sendImei";
    public void upImei(String tag, ResponseCallback callBack) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(UP_IMEI), tag, params, CacheMode.DEFAULT, true, callBack);
    }
}
