package com.video.lizhi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenvenex.shadow.impl.ImageLoaderImpl;
import com.mooc.network.core.RequestQueue;
import com.sylavex.cooperativestorelib.main.FLSManager;

import com.umeng.message.PushAgent;
import com.video.lizhi.future.main.service.MainService;
import com.video.lizhi.utils.logic.UserManager;

import app.lifecycle.ActivityLifecycleAdapter;
import app.stats.sdk.StatisticsSdk;

public class GameVideoApplication extends Application {

    public static GameVideoApplication instance;

    /**
     * 锁屏广告页是否在显示
     */
    public static boolean isLoadScreenAd = false;

    /**
     * 处于前台的 Activity 数，0 表示应用在后台
     */
    public static int mFinalCount = 0;

    private boolean mainServiceStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHelper.getInstance().init(this);
        StatisticsSdk.init(this, AppHelper.appKey, AppConfig.PACKAGE_ID, AppHelper.appKey);
        FLSManager.getInstance().initWith(this, new ImageLoaderImpl(new RequestQueue()), AppHelper.appKey, AppHelper.appKey);
        startMainService();
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
                if (!mainServiceStarted) {
                    startMainService();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mFinalCount--;
            }
        });
    }

    private void startMainService() {
        try {
            startService(new Intent(this, MainService.class));
            mainServiceStarted = true;
        } catch (IllegalStateException e) {
            // 应用在后台时不允许启动服务，待有 Activity 进入前台时再启动
        }
    }

    /**
     * 登录后把用户 id 设为推送别名
     */
    public static void addAlias() {
        if (UserManager.ins().isLogin()) {
            PushAgent.getInstance(instance).addAlias(UserManager.ins().getUid(), "uid");
        }
    }
}
