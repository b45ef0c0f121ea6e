/*
 * Runs the app's main screen: a tab host of six fragment pages, plus floating entry buttons, an ad
 * banner, a resume-watching bar and startup dialogs. initView wires views, listeners and
 * receivers, then starts a chain of requests in which each callback triggers the next step: update
 * info, then settings, then a letter dialog, ending in dowloadRunVideo. That method shows the
 * history bar and, on a worker thread, resumes queued downloads or asks the user first. The
 * DownBean list held by DLUtils is shared state: the event listener, dialog callbacks, worker
 * threads and onM3U8DownloadListener each read it, change statuses and write it back.
 */
package com.video.lizhi.future.main.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.arialyy.annotations.DownloadGroup;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.scheduler.AptSubTaskListener;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.util.ALog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.aldano.library.LaterDialog;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.dialog.UpdataDialog;
import com.aldano.library.util.AppUtil;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.util.StatusBarUtil;
import com.tencent.liteav.basic.log.TXCLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.community.fragment.UserCenterFragment;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.widget.MyFragmentTabHost;
import com.video.lizhi.future.screen.LockScreenService;
import com.video.lizhi.future.user.activity.WelfareCentreActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.discover.DiscoverFragment;
import com.video.lizhi.future.video.fragment.VideoTabFragment;
import com.video.lizhi.future.video.fragment.YanzhiJiaoyouFragment;
import com.video.lizhi.home.HomeFragment;
import com.video.lizhi.majia.MajiaMainFragment;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.LaterInfo;
import com.video.lizhi.server.entry.ShareInfo;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.UpdataBean;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.CopyFolderUtils;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadError;
import com.video.lizhi.utils.DowloadSectionUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.NetCallUtils.NetWorkChangReceiver;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ScreenShot;
import com.video.lizhi.utils.StorageUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADLetterUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.UMLoginUtil;
import com.video.lizhi.utils.views.dialog.ExitAppDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.k;
import jaygoo.library.m3u8downloader.p.h_2;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Used as the request tag for the settings and user APIs and as the Aria log tag.
     */
    String TAG = MainActivity.class.getSimpleName();


    private MyFragmentTabHost mTabHost;
    /**
     * mFragmentArray, tabIcons and tabTitles are parallel arrays indexed by tab position; initData
     * builds one tab per fragment class and reads the other two arrays at the same index.
     */
    private Class[] mFragmentArray;
    private int[] tabIcons;
    private String[] tabTitles;
    private View rl_his_video;
    /**
     * True while the update dialog is open. chekLater returns early while it is set, and the
     * dismiss listener clears it and runs partyLayer again, so the letter dialog never opens on
     * top of the update dialog.
     */
    private boolean upDateDialogIsShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // The content-transitions feature has to be requested before the content view is set,
        // which is why this sits in the pre-layout hook; below API 21 no transition is configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android版本在5.0以上含5.0
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            //设置进入过渡动画
            getWindow().setEnterTransition(new Explode());
            //设置过渡退出动画
            getWindow().setExitTransition(new Explode());
        }
    }



    /**
     * Registered in initNetCallBack and unregistered in onDestroy, but only when isRegistered is
     * true.
     */
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Unregistered on bus event 2368 and in onDestroy, each behind a null check.
     */
    private ScreenShot mScreenShot;

    @Override
    public void initView() {
        // Runs first so dowloadSectionUtils exists and Aria is registered before any download
        // group callback can arrive.
        initWebView();
        // Deep-link id read here and acted on later in initData.
        newsid = getIntent().getStringExtra("newsid");


        // The lock-screen service starts only when the ad config names a lock-screen ad type; the
        // Intent is kept in screenService so onDestroy stops that same service.
        TvADEntry.LockScreenBean lockscreen = TvADEntry.loadADInfo().getLockscreen();
        if (lockscreen != null && lockscreen.getAdtype() != null) {
            screenService = new Intent(this, LockScreenService.class);
            startService(screenService);
        }

        tabIcons = new int[]{
                R.drawable.tab_match_selector,
                R.drawable.tab_hot_selector,
                R.drawable.tab_yanzhi_selector,
                R.drawable.tab_rank_selector,
                R.drawable.tab_user_selector,
                R.drawable.tab_majia_selector
        };
        // The string array needs at least six entries, because getTabView indexes it by position
        // for every fragment class in mFragmentArray.
        tabTitles = this.getResources().getStringArray(R.array.tab_titles);
        mFragmentArray = new Class[]{
                VideoTabFragment.class,
                HomeFragment.class,
                YanzhiJiaoyouFragment.class,
                DiscoverFragment.class,
                UserCenterFragment.class,
                MajiaMainFragment.class
        };
        StatusBarUtil.setStatusBarMode(this,true);

        // TXCLog logging is initialised with console output turned off.
        TXCLog.init();
        TXCLog.setConsoleEnabled(false);
        TXCLog.setLevel(6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same cache path that initCopyDownloadFolder copies older downloads into, passed to
        // g_2 below together with the app-wide log flag.
        String path = StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader";
        g_2.a(this.getApplicationContext()).a(path)
                .a(AppHelper.logEnabled);
        setSwipeBackEnable(false);
        iv_fls = findViewById(R.id.iv_fls);
        Glide.with(this).load(R.drawable.lrfls_ico).into(iv_fls);
        iv_fls.setOnClickListener(this);
        findViewById(R.id.iv_huodong).setOnClickListener(this);
        ad_rel = findViewById(R.id.ad_rel);
        ad_close = findViewById(R.id.ad_close);
        ad_image = findViewById(R.id.ad_image);
        ad_rel.setOnClickListener(this);
        ad_close.setOnClickListener(this);
        TvADEntry.Ad_jy ad_jy = TvADEntry.loadADInfo().getAd_jy();
        // The banner shows only when the ad config flags ad_jy with show == 1; its click in
        // onClick reads the same ad_jy URL.
        if (ad_jy != null && ad_jy.getShow() == 1) {
            ad_rel.setVisibility(View.VISIBLE);
            BitmapLoader.ins().loadImage(this, ad_jy.getImg(), ad_image);
        }
        remove_bx = findViewById(R.id.remove_bx);
        remove_bx.setOnClickListener(this);
        rl_his_video = findViewById(R.id.rl_his_video);

        mTabHost = findViewById(android.R.id.tabhost);
        // Tab fragments are placed into R.id.rl_content; this setup has to happen before initData
        // calls addTab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.rl_content);
        iTabClickListener = new MyFragmentTabHost.TabClickListener() {
            @Override
            public void onTabClick(int index) {

            }

            @Override
            public void onTabDoubleClick(int index) {

            }

            @Override
            public void onTabSelected(int index) {
                Log.d("main", ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME);
                switch (index) {
                    // Broadcasts 2355, the same code onRestart sends when the user comes back to
                    // this screen.
                    case 0: // 影院.
                        UMUpLog.upLog(MainActivity.this, "click_tab_yingyuan");
                        Logger.d("MobclickAgent.onEvent--------click_tab_yingyuan");
                        EventManager.getInstance().sendMessage(2355, 0, 0, null);
                        break;
                    case 1: // 热播.
                        // Selecting the second tab hides its badge for good: storing ninered as
                        // true stops getTabView from showing it on later launches. The null check
                        // covers a badge view that was never found.
                        if (nine_redio != null) {
                            nine_redio.setVisibility(View.GONE);
                            PreferenceHelper.ins().storeBooleanShareData("ninered", true);
                            PreferenceHelper.ins().commit();
                        }
                        UMUpLog.upLog(MainActivity.this, "click_tab_hot");
                        Logger.d("MobclickAgent.onEvent--------click_tab_hot");
                        break;
                    case 2://言值
                        UMUpLog.upLog(MainActivity.this, "click_tab_yanzhi");
                        Logger.d("MobclickAgent.onEvent--------click_tab_yanzhi");
                        break;
                    case 3://排行
                        UMUpLog.upLog(MainActivity.this, "click_tab_rank");
                        Logger.d("MobclickAgent.onEvent--------click_tab_rank");
                        break;
                    case 4://我的.
                        UMUpLog.upLog(MainActivity.this, "click_tab_mind");
                        Logger.d("MobclickAgent.onEvent--------click_tab_mind");

                        break;
                }
            }
        };
        mTabHost.setTabClickListener(iTabClickListener);
        // Added here and removed with delect in onDestroy, so bus events reach this activity only
        // while it exists.
        EvtRunManager.Companion.startEvent(eventListener);
        // Hands onM3U8DownloadListener, declared near the end of the class, to f_2.f(); its
        // overrides keep the DownBean statuses in step with task updates.
        f_2.f().a(onM3U8DownloadListener);

        DowloadError.setDowloadOnError(this);

        // Starts the startup chain: update check, then settings, then letter dialog, then download
        // resume.
        initUserDeal();

        initNetCallBack();


        StatusBarUtil.hideNavigationBar(this);
        // Share config loads in the background and lands in AppHelper.shareInfo.
        getShraUrl();
        // Acts on the push fields of the intent that launched this activity.
        checkIsNotify();

        initFeedBack();
        initNsLive();
        // The folder copy works on the file system, so it runs on a plain background thread
        // instead of holding up initView.
        new Thread() {
            public void run() {
                super.run();
                initCopyDownloadFolder();
            }
        }.start();
    }

    private void initFeedBack() {
        //设置配置的icon
        FeedbackAPI.setBackIcon(R.drawable.ic_back);
        //设置主题模式
        FeedbackAPI.setTranslucent(false);

        // The feedback nickname is the device id rather than a user nickname, so it can be set
        // even when nobody is logged in.
        FeedbackAPI.setUserNick(PhoneInfoUtil.getOneDeviceId(this));
    }

    private void initNetCallBack() {
        // Listens for Wi-Fi state, network state and connectivity changes. isRegistered records
        // the registration so onDestroy never calls unregisterReceiver on a receiver that was not
        // registered, which would throw IllegalArgumentException.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
        isRegistered = true;
    }

    private void initUserDeal() {
        // A non-200 or empty reply skips the version check, but partyLayer is still called, so the
        // chain goes on either way.
        API_Stting.ins().Updata(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int tvCode, String msg, int requestCode, boolean flag) {
                if (tvCode == 200 && !TextUtils.isEmpty(result)) {
                    UpdataBean updataBean = new Gson().fromJson(result, UpdataBean.class);
                    checkVieson(updataBean);
                }
                // Runs right after checkVieson. If an update dialog was just shown,
                // upDateDialogIsShow is already true, so the chekLater reached from here returns
                // and the dialog's dismiss listener runs partyLayer again later.
                partyLayer();
                return false;
            }
        });
    }


    private void partyLayer() {
        // A non-empty body replaces AppHelper.dispatchInfo through initFengxing, an empty one
        // clears it to null, and both branches go on to chekLater.
        API_User.ins().getSettingApi("UserCenterFragment", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int tvCode, String msg, int requestCode, boolean flag) {
                if (!TextUtils.isEmpty(result)) {
                    DisparkInfo disparkInfo = new Gson().fromJson(result, DisparkInfo.class);
                    initFengxing(disparkInfo);
                    chekLater();
                } else {
                    AppHelper.dispatchInfo = null;
                    chekLater();
                }
                return false;
            }
        });
    }

    private void initFengxing(DisparkInfo disparkInfo) {
        if (AppHelper.dispatchInfo == null) {
            disparkInfo.getFengxing_ad_sdk_status();
        }
        if ((AppHelper.dispatchInfo == null || TextUtils.isEmpty(
                AppHelper.dispatchInfo.getAuth_code())) && !TextUtils.isEmpty(disparkInfo.getAuth_code())) {
            disparkInfo.getAuth_code();
        }
        // The parsed settings become the global dispatchInfo, and 6232 is broadcast so listeners
        // can read the new value.
        AppHelper.dispatchInfo = disparkInfo;
        EventManager.getInstance().sendMessage(6232, 0, 0, 0);

    }

    private boolean isRegistered = false;

    /**
     * 加载分享配置
     */
    public static void getShraUrl() {
        // Static so it can run without an instance; on a non-200 or empty reply
        // AppHelper.shareInfo keeps whatever it held before.
        API_AD.ins().getShraUrl("getShra", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int tvCode, String msg, int requestCode, boolean flag) {
                if (tvCode == 200 && !TextUtils.isEmpty(result)) {
                    AppHelper.shareInfo = new Gson().fromJson(result, ShareInfo.class);
                }
                return false;
            }
        });
    }

    /**
     * Shows the update dialog only when the server version is a larger integer than the installed
     * version code. Example: installed 12 and server "15" gives a dialog; server "abc" fails to
     * parse, becomes "0", and no dialog appears. A forced update (force_update == 1) cannot be
     * dismissed by touching outside or pressing back, and its second button finishes the activity.
     */
    private void checkVieson(UpdataBean updataBean) {
        if (updataBean == null) {
            return;
        }
        boolean isForced;
        if (updataBean.getForce_update() == 1) {
            isForced = true;
        } else {
            isForced = false;
        }
        String version = updataBean.getVersion();
        String version_code = updataBean.getVersion_code();
        String intro = updataBean.getIntro();
        String downloadUrl = updataBean.getDownload_url();
        // Guards the later Integer.parseInt calls: a null or non-numeric version becomes "0", so
        // neither the log line nor the comparison throws.
        try {
            Integer.parseInt(version);
        } catch (Exception e) {
            version = "0";
        }
        Logger.print("打印当前版本" + AppUtil.getVersionCode(this) + "打印最新版本" + Integer
                .parseInt(version) + "是否强更" + updataBean.getForce_update());
        if (AppUtil.getVersionCode(this) < Integer.parseInt(version)) {
            UpdataDialog dialog = new UpdataDialog(MainActivity.this, downloadUrl);
            if (isForced) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            } else {
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
            }
            dialog.setTextDes(intro, version_code);
            // A final copy so the anonymous button callbacks can read it.
            final boolean finalIsForced = isForced;
            dialog.setButton1(new UpdataDialog.ButtonCallback() {
                @Override
                public void onClick() {
                    // A forced update leaves the dialog open after the link opens, so the user
                    // cannot get past it; an optional update closes the dialog first.
                    if (!finalIsForced) {
                        dialog.cancel();
                    }
                    // ACTION_VIEW hands the download URL to whichever app handles it.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        Uri uri = Uri.parse(downloadUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });

            // For a forced update the second button closes the dialog and then finishes this
            // activity.
            dialog.setButton2(isForced, new UpdataDialog.ButtonCallback() {
                @Override
                public void onClick() {
                    dialog.cancel();
                    if (finalIsForced) {
                        MainActivity.this.finish();
                    }
                }
            });
            // However the dialog closes, the flag is cleared and partyLayer runs again; this
            // second pass is the one whose chekLater goes ahead.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    upDateDialogIsShow = false;
                    partyLayer();
                }
            });
            dialog.getWindow().setWindowAnimations(R.style.mydialog);// 添加动画
            dialog.show();
            // Set before initUserDeal's callback calls partyLayer, so the chekLater of that first
            // pass sees it and returns.
            upDateDialogIsShow = true;
        }
    }


    /**
     * Ends the startup chain by showing the server's letter dialog. The error path, the
     * already-seen paths and the dialog's dismissal each call dowloadRunVideo, so resuming
     * downloads waits until the letter is gone.
     */
    private void chekLater() {
        if (upDateDialogIsShow == true) {
            return;
        }
        API_User.ins().getlater(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int tvCode, String msg, int requestCode, boolean flag) {
                // No letter or a failed request moves straight on to dowloadRunVideo.
                if (TextUtils.isEmpty(result) || tvCode != 200) {
                    dowloadRunVideo();
                    return false;
                }

                LaterInfo laterInfo = GsonUtils.json2Bean(result, LaterInfo.class);
                final LaterDialog dialog = new LaterDialog(MainActivity.this);
                // Touching outside closes the letter, but back does not.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(false);
                dialog.setButton1(new LaterDialog.ButtonCallback() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                    }
                });
                // Picture source, in order: the letter's own image; otherwise, when the dialog has
                // a view group, an ad loaded into it if the ad config names a letter ad type, with
                // the image set INVISIBLE so it keeps its space; otherwise the bundled znx_lianjie
                // drawable.
                if (!TextUtils.isEmpty(laterInfo.getImg())) {
                    BitmapLoader.ins().loadImage(MainActivity.this, laterInfo.getImg(), dialog.getZnxView());
                    dialog.getZnxView().setVisibility(View.VISIBLE);
                } else {
                    if (dialog.getViewGroup() != null) {
                        if (TvADEntry.loadADInfo() != null && TvADEntry.loadADInfo().getLetter() != null
                                && !TextUtils.isEmpty(TvADEntry.loadADInfo().getLetter().getAdtype())) {
                            ADLetterUtils.ins().loadLetterCSJAd(MainActivity.this, dialog.getViewGroup());
                        }
                        dialog.getZnxView().setVisibility(View.INVISIBLE);
                    } else {
                        dialog.getZnxView().setImageResource(R.drawable.znx_lianjie);
                        dialog.getZnxView().setVisibility(View.VISIBLE);
                    }

                }
                dialog.getWindow().setWindowAnimations(R.style.mydialog);
                dialog.setTextDes(laterInfo.getTitle(), laterInfo.getDesc(), laterInfo.getUrl());
                // show_rule "3" shows the letter on every launch.
                if (laterInfo.getShow_rule().equals("3")) {
                    dialog.show();
                } else if (laterInfo.getShow_rule().equals("1")) {//只展示一次
                    // Rule "1" shows each letter id once: the shown id is stored under
                    // main_messeger, so the same id on the next launch goes straight to
                    // dowloadRunVideo, while a new id is shown again.
                    String main_messeger = PreferenceHelper.ins().getStringShareData("main_messeger", "-1");
                    if (main_messeger.equals("-1") || !laterInfo.getId().equals(main_messeger)) {
                        dialog.show();
                        PreferenceHelper.ins().storeShareStringData("main_messeger", laterInfo.getId());
                        PreferenceHelper.ins().commit();
                    } else {
                        dowloadRunVideo();
                    }
                } else if (laterInfo.getShow_rule().equals("2")) {//只展示一天
                    // Rule "2" reads main_messeger as a Unix time in seconds and skips the letter
                    // when that time formats as today. The current time is written whichever
                    // branch runs. The same key holds a letter id under rule 1.
                    String main_messeger = PreferenceHelper.ins().getStringShareData("main_messeger", "-1");
                    if (main_messeger.equals("-1") || !TimeUtil.formatDateOrToday(main_messeger).equals("今天")) {
                        dialog.show();
                    } else {
                        dowloadRunVideo();
                    }
                    PreferenceHelper.ins().storeShareStringData("main_messeger", System
                            .currentTimeMillis() / 1000L + "");
                    PreferenceHelper.ins().commit();
                }
                // Attached after show; dismissing the letter continues the chain with
                // dowloadRunVideo.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dowloadRunVideo();
                    }
                });

                return false;
            }
        });

    }

    /**
     * msgType "2" opens linkUrl in GeneralWebActivity and "4" opens the video details for newId,
     * each only when that extra is non-empty; "1", "3" and any other value do nothing.
     */
    private void checkIsNotify() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgType"))) {
            switch (getIntent().getStringExtra("msgType")) {
                case "1":

                    break;
                case "2":
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("linkUrl"))) {
                        GeneralWebActivity.start(this, "", getIntent().getStringExtra("linkUrl"));
                    }
                    break;
                case "3":

                    break;
                case "4":
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("newId"))) {
                        TVParticularsActivity.instens(this, getIntent().getStringExtra("newId"));
                    }
                    break;
            }
        }
    }

    /**
     * Bus handler added in initView; codes without a branch are ignored. Code 20487 also comes
     * from the progress override of onM3U8DownloadListener with arg1 0, which matches neither
     * network branch.
     */
    private EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int msgCode, int arg1, int arg2, Object obj) {

            if (msgCode == 4371) {
                try {
                    // Deletes the social login auth, broadcasts 32774 and logs the user out; any
                    // exception is swallowed, so the login_succeed analytics event below is still
                    // sent.
                    outToken();

                } catch (Exception e) {

                }
                UMUpLog.upLog(MainActivity.this, "login_succeed");
            } else if (msgCode == 2372) {            //刷新
                // Badge on the fifth tab, assigned in getTabView for position 4; until then this
                // event does nothing.
                if (mine_redio == null) {
                    return;
                }
                mine_redio.setVisibility(View.GONE);
                // Same rule as in getTabView: the badge shows when ad_lr is shown and lanren_red
                // is unset, or ad_jq is shown and jieqian_red is unset. Both entries have to
                // exist, or it stays hidden.
                if (TvADEntry.loadADInfo() != null && TvADEntry.loadADInfo().getAd_lr() != null && TvADEntry
                        .loadADInfo().getAd_jq() != null) {
                    if ((TvADEntry.loadADInfo().getAd_lr().getShow() == 1 && !PreferenceHelper.ins()
                            .getBooleanShareData("lanren_red", false)) || (TvADEntry.loadADInfo().getAd_jq()
                            .getShow() == 1 && !PreferenceHelper.ins()
                            .getBooleanShareData("jieqian_red", false))) {
                        mine_redio.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msgCode == 2371) {
                mTabHost.setCurrentTab(2);
            } else if (msgCode == 2368) {
                if (mScreenShot != null) {
                    mScreenShot.unregister();
                }
            } else if (msgCode == 4097) {
                // Refreshes the profile; getuserinfo saves it and broadcasts 21796.
                API_User.ins().getUserInfo(TAG, getuserinfo);
            } else if (msgCode == 21760) {
                // Switches to the first tab after a 200 ms delay instead of at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mTabHost.setCurrentTab(0);

                    }
                }, 200);
            } else if (msgCode == 20516) {
                mTabHost.setCurrentTab(1);
                // After moving to the second tab, forwards 20517 with a further argument of 10.
                EventManager.getInstance().sendMessage(20517, 0, 0, 0, 10);
            } else if (msgCode == 20487) {
                if (arg1 == 101) {//网络连接
                } else if (arg1 == 102) {//网络断开
                    // With OPERATOR_DOWLOAD set, nothing is paused. Otherwise, when f_2.f().b() is
                    // true, every bean at status 1 is set to 2 and the list is saved. Example:
                    // statuses [1, 0, 3] become [2, 0, 3], and the toast shows because the list is
                    // not empty.
                    if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false)) {
                    } else {
                        if (f_2.f().b()) {
                            LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
                            for (int i = 0; i < downBeanList.size(); i++) {
                                if (downBeanList.get(i).getStatus() == 1) {
                                    downBeanList.get(i).setStatus(2);
                                }
                            }
                            DLUtils.ins().setDownLoadInfo(downBeanList);
                            if (downBeanList.size() != 0) {
                                ToastUtil.showBottomToast("wifi已断开，下载已暂停");
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Only a 200 reply is parsed: the userinfo object becomes a User, is saved through
     * UserManager, and 21796 is broadcast. A malformed body ends in the JSONException catch and
     * nothing is saved.
     */
    StringResponseCallback getuserinfo = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int tvCode, String msg, int requestCode, boolean flag) {
            if (tvCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    User user = User.formatUser(jsonObject.optJSONObject("userinfo").toString());
                    UserManager.ins().saveUserInfo(user);
                    EventManager.getInstance().sendMessage(21796, 0, 0, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    };


    /**
     * Order: the social auth is deleted first, the 32774 broadcast goes out, then
     * UserManager.logout runs. The throws clause leaves any failure to the caller, which swallows
     * it.
     */
    private void outToken() throws Exception {
        new UMLoginUtil(this).deleteAuth();
        EventManager.getInstance().sendMessage(32774, 0, 0, null);
        UserManager.ins().logout(this);
    }

    /**
     * Static: each new MainActivity replaces it in initWebView, and the Aria callbacks below read
     * it behind a null check.
     */
    public static DowloadSectionUtils dowloadSectionUtils = null;

    private void initWebView() {
        dowloadSectionUtils = new DowloadSectionUtils(this);
        // Registering this activity lets Aria deliver the annotated group callbacks below through
        // the proxy classes.
        Aria.download(this).register();
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);
        // When the ad config has a hei5 URL it is requested through HttpUtils.getKouLing with no
        // callback; any exception, such as a missing ad config, is caught and ignored.
        try {
            if (TvADEntry.loadADInfo().getHei5() != null && !TextUtils.isEmpty(TvADEntry.loadADInfo()
                    .getHei5().getUrl())) {
                HttpUtils.getKouLing(this, TvADEntry.loadADInfo().getHei5().getUrl(), null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each group-task event is forwarded to dowloadSectionUtils; taskFail only logs.
     */
    @DownloadGroup.onTaskRunning
    protected void running(DownloadGroupTask downLoadService) {
        Logger.d("D回调A" + downLoadService.getPercent());
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.running(downLoadService);
        }
    }

    @DownloadGroup.onTaskComplete
    protected void taskComplete(DownloadGroupTask downloadGroupTask) {
        Logger.d("D回调B");
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.taskComplete(downloadGroupTask);
        }
    }

    /**
     * Receives the subtask failure without its exception, because $DGSubListenerProxy does not
     * pass it on.
     */
    @DownloadGroup.onSubTaskFail
    void onSubTaskFail(DownloadGroupTask downloadTask, DownloadEntity subEntity) {
        Logger.d("D回调C");
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.onError(downloadTask, subEntity);
        }
    }

    @DownloadGroup.onTaskFail
    void taskFail(DownloadGroupTask entity, Exception e) {
        ALog.d(TAG, ALog.getExceptionString(e));
    }

    /**
     * Aria 注册时按 "类名$$DownloadGroupListenerProxy" 找任务组注解回调的代理，把回调交给 MainActivity
     */
    public static class $DownloadGroupListenerProxy extends AptNormalTaskListener<DownloadGroupTask> {
        /**
         * Set through setListener; because of the cast, the registered object has to be a
         * MainActivity.
         */
        private MainActivity obj;

        @Override
        public void setListener(Object obj) {
            this.obj = (MainActivity) obj;
        }

        @Override
        public void onTaskRunning(DownloadGroupTask task) {
            obj.running(task);
        }

        @Override
        public void onTaskComplete(DownloadGroupTask task) {
            obj.taskComplete(task);
        }

        @Override
        public void onTaskFail(DownloadGroupTask task, Exception e) {
            obj.taskFail(task, e);
        }
    }

    /**
     * 子任务的回调按 "类名$$DGSubListenerProxy" 找
     */
    public static class $DGSubListenerProxy extends AptSubTaskListener<DownloadGroupTask, DownloadEntity> {
        private MainActivity obj;

        @Override
        public void setListener(Object obj) {
            this.obj = (MainActivity) obj;
        }

        @Override
        public void onSubTaskFail(DownloadGroupTask task, DownloadEntity subEntity, Exception e) {
            // The exception argument stops here and is not forwarded.
            obj.onSubTaskFail(task, subEntity);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing the banner only hides it for this activity instance; nothing is stored, so it
        // comes back on a later launch while ad_jy.show is 1. Disabling the button blocks repeated
        // taps.
        if (id == R.id.ad_close) {
            ad_close.setEnabled(false);
            ad_rel.setVisibility(View.GONE);

        } else if (id == R.id.iv_huodong) {
            //福利中心
            if (UserManager.ins().isLogin()) {
                startActivity(new Intent(this,
                        WelfareCentreActivity.class));
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("type", "main");
                UMUpLog.upLog(this, "enter_welfarecenter", stringHashMap);
            } else {
                LoginActivity.start(this);
            }
        } else if (id == R.id.iv_fls) {
            //合作商城
            if (UserManager.ins().isLogin()) {
                // The partner store receives the uid, nickname and device id; the remaining
                // arguments are passed as empty strings.
                FLSManager.getInstance().launchFLS(this, UserManager.ins().getUid(), "", UserManager.ins().getNickname(), "",
                        PhoneInfoUtil.getOneDeviceId(this), "");
            } else {
                LoginActivity.start(this);
            }
        } else if (id == R.id.ad_rel) {
            // ClickUtil.isFastClick drops rapid repeat taps, so the web page does not open twice.
            if (ClickUtil.isFastClick()) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // The URL comes from the same ad_jy config that made the banner visible in initView.
            map.put("url", TvADEntry.loadADInfo().getAd_jy().getUrl());
            UMUpLog.upLog(MainActivity.this, "ad_main_click", map);
            GeneralWebActivity.start(this, "", TvADEntry.loadADInfo().getAd_jy().getUrl());
        }
    }

    private ImageView ad_image, iv_fls, ad_close;
    private RelativeLayout ad_rel;
    /**
     * What codes for mHandler; 1201 to 1204 only need to differ from each other inside that
     * handler.
     */
    private final int SHOW_DOWLOAD_DIALOG = 1201;
    private final int CLOSE_OUT_TIME_TIER = 1202;
    private final int CLOSE_START_TIME_TIER = 1203;
    private final int SHOW_NET_DIALOG = 1204;


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads user info each time the screen comes to the front; the completion callback does
        // nothing.
        UserManager.ins().loadUserInfo(new UserManager.LoadCallBack() {
            @Override
            public void onComlpete() {
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is skipped when the bundle is null.
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
    }

    private MyFragmentTabHost.TabClickListener iTabClickListener;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends 2355 again, the same code tab 0 sends, when the user returns to this activity.
        EventManager.getInstance().sendMessage(2355, 0, 0, null);
        // Slides the history bar out if it is still on screen.
        if (rl_his_video.getVisibility() == View.VISIBLE) {
            AnimatorUtis.showScrollAnimation(rl_his_video, 0, rl_his_video.getHeight(), null);

        }

        Logger.d("mainmain", "onRestart");
    }

    /**
     * Builds one tab indicator. Position 4 keeps both its badge views and sets mine_redio by the
     * rule the 2372 event uses; position 1 shows nine_redio until selecting that tab stores
     * ninered. Title and icon come from the parallel arrays, so position has to be valid in both.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.cell_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        ImageView img = (ImageView) v.findViewById(R.id.iv_tab_icon);
        if (position == 4) {
            iv_redio = (View) v.findViewById(R.id.iv_redio);
        }
        if (position == 4) {
            mine_redio = v.findViewById(R.id.mine_redio);
            mine_redio.setVisibility(View.GONE);
            if (TvADEntry.loadADInfo() != null && TvADEntry
                    .loadADInfo().getAd_lr() != null && TvADEntry
                    .loadADInfo().getAd_jq() != null) {
                if ((TvADEntry.loadADInfo().getAd_lr().getShow() == 1 && !PreferenceHelper.ins()
                        .getBooleanShareData("lanren_red", false)) || (TvADEntry.loadADInfo().getAd_jq()
                        .getShow() == 1 && !PreferenceHelper.ins()
                        .getBooleanShareData("jieqian_red", false))) {
                    mine_redio.setVisibility(View.VISIBLE);
                }
            }
        }

        if (position == 1) {
            nine_redio = v.findViewById(R.id.nine_redio);
            if (!PreferenceHelper.ins().getBooleanShareData("ninered", false)) {
                nine_redio.setVisibility(View.VISIBLE);
            }
        }


        tv.setText(tabTitles[position]);
        img.setImageResource(tabIcons[position]);
        return v;
    }

    public View iv_redio;
    public View mine_redio;
    public View nine_redio;
    private String newsid;
    private String[] spl;

    @Override
    public void initData() {
        // Relies on initView having filled the tab arrays and called mTabHost.setup. Each tab uses
        // its title as its tag.
        final int size = mFragmentArray.length;
        for (int i = 0; i < size; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i]).setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }
        mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
            }
        });
        // 执行深度链接跳转播放详情界面
        if (!TextUtils.isEmpty(newsid)) {
            TVParticularsActivity.instens(this, newsid);
        }
        // The formatted date is written under yyyyMMdd only when it differs from the stored value,
        // so repeated launches with the same value skip the write.
        String yyyyMMdd = TimeUtil.formatDate(System.currentTimeMillis() / 1000);
        Logger.d("yyyyMMdd", yyyyMMdd);
        if
        (!TextUtils.equals(yyyyMMdd, PreferenceHelper.ins().getStringShareData("yyyyMMdd", ""))) {
            PreferenceHelper.ins().storeShareStringData("yyyyMMdd", yyyyMMdd);
            PreferenceHelper.ins().commit();
            Logger.log("yyyyMMdd", yyyyMMdd);
        }
        // A positive AppHelper.retryCount shows the badge on the fifth tab.
        if (AppHelper.retryCount > 0) {
            if (iv_redio != null) {
                iv_redio.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Created with the activity on the main thread, so dowloadRunVideo's worker thread uses it to
     * reach the UI. Messages that arrive once the activity is finishing are dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (MainActivity.this.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SHOW_DOWLOAD_DIALOG:
                    // Cancel sets every bean not at status 3 or 5 to 2 and saves; example: [0, 3,
                    // 1, 5] becomes [2, 3, 2, 5]. Confirm sets isDowLoadVideo, so the rerun of
                    // dowloadRunVideo starts the transfer instead of asking again.
                    DialogUtils.privacyDialog(MainActivity.this, false, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void cancel() {
                            LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
                            for (int i = 0; i < DLUtils.ins().getDownLoadInfo().size(); i++) {
                                if (downBeanList.get(i).getStatus() == 3 || downBeanList.get(i).getStatus() == 5) {

                                } else {
                                    downBeanList.get(i).setStatus(2);
                                }
                            }
                            DLUtils.ins().setDownLoadInfo(downBeanList);
                        }

                        @Override
                        public void confirm() {
                            isDowLoadVideo = true;
                            dowloadRunVideo();
                        }
                    }, "下载列表中有未完成的任务，是否继续下载？");
                    break;
                case SHOW_NET_DIALOG:
                    // Confirm reruns dowloadRunVideo, which checks the network type again; cancel
                    // leaves the list as it is.
                    DialogUtils.networkDowloadDialog(MainActivity.this, false, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            dowloadRunVideo();
                        }

                    });
                    break;
                // Posted 5000 ms after showHisTier shows the bar; slides it back out if it is
                // still visible.
                case CLOSE_OUT_TIME_TIER:
                    if (rl_his_video.getVisibility() == View.VISIBLE) {
                        AnimatorUtis.showScrollAnimation(rl_his_video, 0, rl_his_video.getHeight(), null);
                    }
                    break;
                case CLOSE_START_TIME_TIER:
                    showHisTier();
                    break;
            }
        }
    };

    /**
     * Shows the resume-watching bar at most once per activity, because isShowHistory is set before
     * any check, so later calls return even when there was no history. The episode number is pl_id
     * plus one, so pl_id "0" reads 第1集. The bar slides in from 50 dp to 0 and is scheduled to
     * slide out after 5000 ms.
     */
    private void showHisTier() {
        if (isShowHistory) {
            return;
        }
        isShowHistory = true;
        View iv_close = findViewById(R.id.iv_close);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_fil);
        TextView tv_timer = (TextView) findViewById(R.id.tv_timer);

        VideoModel videoModel = AppHelper.getLocalHistoryVideo();
        if (videoModel == null || TextUtils.isEmpty(videoModel.getTitle())) {
            rl_his_video.setVisibility(View.GONE);
        } else {
            String title = videoModel.getTitle();
            Logger.d("打印历史记录数据"+title+"--"+videoModel.getNews_id());
            // pl_id and current have to parse as numbers, or these lines throw.
            tv_title.setText("继续观看《" + title + "》 第" + (Integer.parseInt(videoModel.getPl_id()) + 1) + "集");
            tv_timer.setText("上次看到 " + TimeUtil.formatDuration(Long.parseLong(videoModel.getCurrent())));
            rl_his_video.setVisibility(View.VISIBLE);
            AnimatorUtis.showScrollAnimation(rl_his_video, DeviceUtil.dipToPixel(50, this), 0, null);
            mHandler.sendEmptyMessageDelayed(CLOSE_OUT_TIME_TIER, 5000);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimatorUtis.showScrollAnimation(rl_his_video, 0, rl_his_video.getHeight(), null);

                }
            });
            rl_his_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the bar opens the details at the saved episode and position, then
                    // slides the bar away.
                    TVParticularsActivity.instens(MainActivity.this, videoModel.getNews_id(), videoModel.getPl_id(),
                            videoModel.getCurrent());
                    AnimatorUtis.showScrollAnimation(rl_his_video, 0, rl_his_video.getHeight(), null);
                    UMUpLog.upLog(MainActivity.this, "click_main_history");

                }
            });
        }
    }

    /**
     * Sets every bean at status 2 back to 0. Called right after a transfer starts, so those beans
     * can later be picked by the completion override, which starts the first status-0 bean.
     */
    private void setDowloadType() {
        LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
        for (DownBean downBean : downBeanList) {
            if (downBean.getStatus() == 2) {
                downBean.setStatus(0);
            }
        }
        DLUtils.ins().setDownLoadInfo(downBeanList);
    }

    /**
     * Set only by confirming the resume dialog; once true, dowloadRunVideo transfers without
     * asking.
     */
    private boolean isDowLoadVideo = false;

    /**
     * Posts with a 200 ms delay; because it only sends a Handler message, dowloadRunVideo's worker
     * thread can call it.
     */
    public void dowLoadDialog() {

        mHandler.sendEmptyMessageDelayed(SHOW_DOWLOAD_DIALOG, 200);

    }

    public void dowloadRunVideo() {

        // Removing before sending keeps at most one pending history-bar message; showHisTier also
        // returns after its first run.
        mHandler.removeMessages(CLOSE_START_TIME_TIER);
        mHandler.sendEmptyMessage(CLOSE_START_TIME_TIER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downloads go ahead on Wi-Fi or with OPERATOR_DOWLOAD set, and only while
                // f_2.f().b() is false. The loop stops at the first bean not at status 3 or 5:
                // with isDowLoadVideo true that bean goes to DowloadTransferUtils and status-2
                // beans go back to 0; otherwise the resume dialog is requested. Example: statuses
                // [3, 2, 0] pick index 1.
                if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) || "wifi".equals(NetworkUtil
                        .getNetworkType(MainActivity.this))) {
                    if (!f_2.f().b()) {
                        for (int i = 0; i < DLUtils.ins().getDownLoadInfo().size(); i++) {
                            if (DLUtils.ins().getDownLoadInfo().get(i).getStatus() == 3 || DLUtils.ins()
                                    .getDownLoadInfo().get(i).getStatus() == 5) {
                            } else {
                                Logger.d("下载 --打印电视剧"+DLUtils.ins().getDownLoadInfo().get(i).getVmname()+"---"+DLUtils.ins().getDownLoadInfo().get(i).getStatus());
                                if (isDowLoadVideo) {
                                    DowloadTransferUtils.Companion.get().DowloadTruns(DLUtils.ins().getDownLoadInfo().get(i), MainActivity.this);
                                    setDowloadType();
                                } else {
                                    dowLoadDialog();
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Off Wi-Fi and without OPERATOR_DOWLOAD, a non-empty list brings up the
                    // network dialog through mHandler.
                    if (DLUtils.ins().getDownLoadInfo().size() != 0) {
                        mHandler.sendEmptyMessage(SHOW_NET_DIALOG);
                    }
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards results to UMShareAPI so share and third-party login flows can finish; any
            // exception is ignored.
            UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mScreenShot != null) {
            mScreenShot.unregister();
        }
        if (isRegistered) {
            unregisterReceiver(netWorkChangReceiver);
        }
        // Stops the lock-screen service only if initView started it.
        if (screenService != null) {
            stopService(screenService);
        }
        // MSG_UPDATE_LINE_IP reposts itself, so removing it here ends that cycle.
        handler.removeMessages(POST_CHECK_URI);
        handler.removeMessages(MSG_UPDATE_LINE_IP);
        // Removes the bus listener added in initView.
        EvtRunManager.Companion.delect(eventListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never finishes the activity; leaving
        // goes through the exit dialog's query callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitAppDialogFragment.newInstance(new ExitAppDialogFragment.CallBackExitApp() {
                @Override
                public void query() {
                    // With a hei5 URL the process exits only inside the getKouLing callback;
                    // otherwise it exits at once. MobclickAgent.onKillProcess runs before
                    // System.exit so Umeng can save its session data.
                    if (TvADEntry.loadADInfo().getHei5() != null
                            && !TextUtils.isEmpty(TvADEntry.loadADInfo().getHei5().getUrl())) {
                        HttpUtils.getKouLing(MainActivity.this, TvADEntry.loadADInfo().getHei5().getUrl(),
                                new HttpUtils.KLCallBack() {
                            @Override
                            public void kl() {
                                MobclickAgent.onKillProcess(MainActivity.this);
                                MainActivity.this.finish();
                                System.exit(0);
                            }
                        });
                    } else {
                        MobclickAgent.onKillProcess(MainActivity.this);
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                }
            }).show(getSupportFragmentManager(), "exit");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private final int POST_CHECK_URI = 1005;
    private final int MSG_UPDATE_LINE_IP = 1006;
    private int num = 0;
    /**
     * Each MSG_UPDATE_LINE_IP reposts itself 5 * 60 * 1000 = 300000 ms later, so one such message
     * keeps a five-minute cycle going until onDestroy removes it; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LINE_IP:
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_LINE_IP, 5 * 60 * 1000);
                    }
                    break;
            }
        }
    };

    private boolean isShowHistory = false;
    private boolean isShowBx = true;
    private View remove_bx;
    private Intent screenService;


    /**
     * Each override that changes the list finds its bean by comparing task.getUrl() with the
     * bean's path, then saves the list through DLUtils.
     */
    private k onM3U8DownloadListener = new k() {

        @Override
        public void a(M3U8Task task, long speed, int hour, int min) {
            super.a(task, speed, hour, min);
        }

        @Override
        public void b(M3U8Task task) {
            super.b(task);
        }

        @Override
        public void c(M3U8Task task) {
            super.c(task);
            Logger.d("onDownloadPrepare==" + task.toString());
        }


        @Override
        public void d(M3U8Task task) {
            super.d(task);
            Logger.d("onDownloadProgress=" + task.toString());
            // Only tasks in state 2 change the list. A matching bean gets status 1 and the task's
            // progress; any other bean still at 1 drops to 0. Example: [1, 0] with the task
            // matching index 1 becomes [0, 1]. After saving, 20487 is broadcast with the task as
            // its object.
            if (task.getState() == 2) {
                LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < downBeanList.size(); i++) {
                    Logger.d("AAA更新进度--" + task.getUrl());
                    Logger.d("BBB更新进度--" + downBeanList.get
                            (i).getPath());
                    if (TextUtils.equals(task.getUrl(), downBeanList.get
                            (i).getPath())) {
                        downBeanList.get
                                (i).setStatus(1);
                        downBeanList.get
                                (i).setProgress(task.getProgress());
                    } else {
                        if (downBeanList.get
                                (i).getStatus() == 1) {
                            downBeanList.get
                                    (i).setStatus(0);
                        }
                    }
                }
                DLUtils.ins().setDownLoadInfo(downBeanList);
                EventManager.getInstance().sendMessage(20487, 0, 0, task);
            }
        }

        @Override
        public void e(final M3U8Task task) {
            super.e(task);
            // Runs on a new thread because it measures a directory on disk. The first matching
            // bean gets status 3 and the measured size; then the first bean at status 0 goes to
            // DowloadTransferUtils and is set to 1, so queued downloads run one after another.
            // Example: [1, 0, 0] with index 0 matching ends as [3, 1, 0].
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
                    for (int i = 0; i < downBeanList.size(); i++) {
                        if (TextUtils.equals(task.getUrl(), downBeanList.get
                                (i).getPath())) {
                            downBeanList.get
                                    (i).setStatus(3);
                            //获取下载文件大小
                            String folderPath = h_2.a(downBeanList.get
                                    (i).getPath());
                            double dirSize1 = FileUtils.getDirSize1(folderPath);
                            dirSize1 += 0;
                            Logger.d("获取文件大小--" + dirSize1);
                            downBeanList.get
                                    (i).setDowloadSizi(dirSize1);

                            break;
                        }
                    }
                    DLUtils.ins().setDownLoadInfo(downBeanList);
                    for (int i = 0; i < downBeanList.size(); i++) {
                        if (downBeanList.get
                                (i).getStatus() == 0) {
                            DowloadTransferUtils.Companion.get().DowloadTruns(downBeanList.get(i), MainActivity.this);
                            downBeanList.get
                                    (i).setStatus(1);
                            break;
                        }
                    }
                    DLUtils.ins().setDownLoadInfo(downBeanList);
                    // Broadcast after the second save, so listeners read the list with the next
                    // download already marked.
                    EventManager.getInstance().sendMessage(20488, 0, 0, null);

                }
            }).start();
        }

        @Override
        public void a(M3U8Task task) {
            super.a(task);
            Logger.d("onDownloadPause==" + task.toString());
            LinkedList<DownBean> downBeanList = DLUtils.ins().getDownLoadInfo();
            for (int i = 0; i < downBeanList.size(); i++) {
                // Every bean whose path matches the task is set to status 2.
                if (TextUtils.equals(task.getUrl(), downBeanList.get
                        (i).getPath())) {
                    downBeanList.get
                            (i).setStatus(2);
                }
            }
            DLUtils.ins().setDownLoadInfo(downBeanList);

        }

        @Override
        public void a(M3U8Task task, Throwable errorMsg) {
            // Only logs; no bean status changes here.
            super.a(task, errorMsg);
            Logger.d("onDownloadError==" + task.toString());
        }
    };

    /**
     * 迁移下载目录
     */
    private void initCopyDownloadFolder() {
        // Moves the m3u8Downloader folder from the getTrueCacheDirectory location to the
        // getCacheDirectory path set up in initView. The source is deleted only after a successful
        // copy, so a failed copy leaves the old files in place, and any exception ends the move
        // quietly on its background thread.
        try {
            File folder = new File(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader");
            if (folder.exists()) {
                boolean isCopySuccess = CopyFolderUtils.copyFolder(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader", StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader");
                if (isCopySuccess) {
                    boolean isDeleteSuccess = CopyFolderUtils.DeleteFolder(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader");
                    Logger.log("download1111", "isDeleteSuccess=" + isDeleteSuccess);
                }
            }
        } catch (Exception e) {

        }

    }

    private void initNotify() {
        if (!PhoneInfoUtil.isNotificationEnabled(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
            dialog.show();
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置窗口宽高为屏幕宽高
            wl.width = width;
            wl.height = height;
            window.setAttributes(wl);
            window.setContentView(R.layout.cell_notivity);
            ImageView openButton = window.findViewById(R.id.open_notify);
            ImageView closeButton = window.findViewById(R.id.close_notify);
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneInfoUtil.gotoNotificationSetting(MainActivity.this);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    private void initNsLive() {
    }


}
