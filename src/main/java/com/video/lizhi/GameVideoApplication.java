package com.video.lizhi;

import android.app.Activity;
import android.app.Application;

import com.umeng.message.PushAgent;
import com.video.lizhi.utils.logic.UserManager;

import app.lifecycle.ActivityLifecycleAdapter;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHelper.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mFinalCount--;
            }
        });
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
