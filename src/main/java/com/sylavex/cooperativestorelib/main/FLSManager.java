/*
 * Holds the app-wide configuration in a lazily created shared instance and offers three entry
 * points that depend on it. initWith stores the application, image loader and credentials, then
 * configures the mediation SDK. launchFLS builds a query URL from the stored credentials and
 * caller data and opens it in WebviewActivity. launchSplashAd loads a splash ad into a container
 * and relays its events. initWith should run before the launch methods, and setDebug before
 * launchFLS to choose the server.
 */
package com.sylavex.cooperativestorelib.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.branch.source.xm.XMInjector;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.xm.XMConfig;

import app.device.AdvUtils;
import f.a.a.ad.CustomParams;
import f.a.a.ad.OkHttpStack;

import okhttp3.OkHttpClient;

/**
 * 功    能：FLSManager
 */
public class FLSManager {

    public boolean isDebug;//是否是测试版本
    public String appKey;//appKey
    public String appSecret;//appSecret
    public Application application;
    public IImageLoader imageLoader;
    public static String TAG =FLSManager.class.getSimpleName();
    public static FLSManager flsManager;

    /**
     * Created on first call and reused after that, so all callers share the fields set by initWith
     * and setDebug.
     */
    public static FLSManager getInstance() {
        if (flsManager == null) {
            flsManager = new FLSManager();
        }
        return flsManager;
    }

    /**
     * Reads application and imageLoader, so it relies on initWith having set them first.
     * XMInjector then runs against MediationManager.getInstance() only after init has been given
     * this config.
     */
    public void initAd() {
        CustomParams customParams = new CustomParams();
        OkHttpStack httpStack = new OkHttpStack(new OkHttpClient());
        MediationConfig startConfig = new MediationConfig.Builder()
                .setApplication(application)
                .setCustomParams(customParams)
                .setImageLoader(imageLoader)
                .setHttpStack(httpStack)
                .build();
        MediationManager.init(startConfig);
        XMInjector.inject(MediationManager.getInstance(),new XMConfig.Builder().build());

    }

    /**
     * 获取url
     */
    private String getUrl(String phone, String nickName, String redirectUrl,
                          String userId, String deviceIdentify) {
        String base;
        // Evaluated on each call, so a later setDebug changes the base of every URL built
        // afterwards.
        if (isDebug()) {
            base = "http://sandbox.cooperative.example";
        } else {
            base = "https://cooperative.example";
        }
        StringBuilder stringBuilder = new StringBuilder(base + "/transfer/sdk/into?");
        // appKey and appSecret are appended without encoding, so they are expected to be URL-safe
        // already.
        stringBuilder.append("appKey=" + appKey);
        stringBuilder.append("&appSecret=" + appSecret);
        // A null or empty userId is replaced by deviceIdentify, and this value is not passed
        // through Uri.encode.
        stringBuilder.append("&userId=" + (TextUtils.isEmpty(userId)?deviceIdentify:userId));
        stringBuilder.append("&deviceType=android");
        // Unix time in seconds, e.g. 1700000000123 ms becomes 1700000000.
        stringBuilder.append("&time=" + (System.currentTimeMillis() / 1000));
        stringBuilder.append("&version=2.2.1");
        stringBuilder.append("&deviceIdentify=" + Uri.encode(deviceIdentify));
        stringBuilder.append("&redirectUrl=" + Uri.encode(redirectUrl));
        // Uri.encode returns null for null input, so a null phone produces "&phone=null" in the
        // query.
        stringBuilder.append("&phone=" + Uri.encode(phone));
        stringBuilder.append("&nickName=" + Uri.encode(nickName));
        return stringBuilder.toString();
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Stores everything before initAd runs, because initAd reads these fields.
     */
    public void initWith(Application application, IImageLoader imageLoader, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.imageLoader = imageLoader;
        initAd();
    }

    public boolean isDebug() {
        return isDebug;
    }

    @SuppressLint("ShowToast")
    public void launchFLS(Activity context, String userId, String phone,
                          String nickName,String redirectUrl, String deviceIdentify,String slogan) {
        // deviceIdentify is required because it is also the userId fallback. The toast uses the
        // stored application, so initWith must already have run.
        if (TextUtils.isEmpty(deviceIdentify)) {
            Toast.makeText(application, "请填写deviceIdentify", Toast.LENGTH_LONG).show();
            return;
        }
        WebviewActivity.launch(context, getUrl(phone, nickName, redirectUrl,userId, deviceIdentify),
                slogan);
    }

    public void launchSplashAd(Activity context, ViewGroup splashContainer,final ISplashCallback splashCallback){
        // The same scene string is passed to createSplashManager and to the SceneInfo page type.
        ISplashManager splashManager = MediationManager.getInstance().createSplashManager("3tttvideottthomewwwandroid");
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype("3tttvideottthomewwwandroid");

        // The slot width is taken from the screen width of the launching activity.
        sceneInfo.setSlotWidth(AdvUtils.getScreenWidth(context));

        // Each of the six events is forwarded after its own null check, so a null splashCallback
        // is allowed and the events are simply dropped.
        splashManager.loadSplash(context, splashContainer, sceneInfo, new ISplashCallback() {
            @Override
            public void onAdPresent() {
                if(splashCallback!=null){
                    splashCallback.onAdPresent();
                }
            }

            @Override
            public void onAdDismiss() {
                if(splashCallback!=null){
                    splashCallback.onAdDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                if(splashCallback!=null){
                    splashCallback.onAdSkip();
                }
            }

            @Override
            public void onAdClick() {
                if(splashCallback!=null){
                    splashCallback.onAdClick();
                }
            }

            @Override
            public void onTimeout() {
                if(splashCallback!=null){
                    splashCallback.onTimeout();
                }
            }



            @Override
            public void onError() {
                if(splashCallback!=null){
                    splashCallback.onError();
                }
            }
        });
    }

    /**
     * Only getUrl reads this flag. initAd ignores it, so the mediation setup is the same in both
     * modes.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
