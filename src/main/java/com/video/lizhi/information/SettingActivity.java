/*
 * Builds the app's settings screen. initView finds the views and loads each switch, the font
 * choice and the version label from PreferenceHelper. initData then attaches change listeners that
 * write every toggle back and commit it, so initData depends on the switch fields that initView
 * assigns. Row clicks reach onClick by view id and lead to logout, the cache popup, the update
 * check, font selection or system screens. A Handler message fills in the cache size, and a
 * network callback drives the version check. onActivityResult and onResume restore the visibility
 * of the notification rows after returning from other screens.
 */
package com.video.lizhi.information;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.UpdataDialog;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.AppUtil;
import com.aldano.library.util.ClickUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.video.lizhi.R;
import com.video.lizhi.TestActivity;
import com.video.lizhi.AppHelper;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.rest.Acticity.LocationSettingActivity;
import com.video.lizhi.rest.Acticity.UserServicerActivity;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.UpdataBean;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DataCleanManager;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.UMLoginUtil;
import com.video.lizhi.utils.views.popup.EliminatePopup;

import org.json.JSONObject;

/**
 * The activity itself is the click listener for every row registered with
 * setOnClickListener(this). Those clicks all arrive in onClick and are told apart by view id.
 */
public class SettingActivity extends BaseActivity {
    private Switch sw_continuous;
    private Switch isTest;
    private Switch setting_shoushi;
    private Switch wifi_ramind;
    /**
     * Master push switch, persisted under "is_notify". Its checked state decides whether
     * st_push_infrom_time_rel is shown, both in its listener and in onResume.
     */
    private Switch st_push_infrom;
    /**
     * No-disturb switch, persisted under "no_distur". Its listener sets or clears the push agent's
     * quiet-hours window.
     */
    private Switch st_push_infrom_time;

    private RelativeLayout check_version;
    private RelativeLayout check_dafen;
    private RelativeLayout user_logout;
    private Switch auto_play_next;
    /**
     * Switching this or operator_dowload on writes nothing here. Only switching off stores false,
     * and switching on opens a dialog instead.
     */
    private Switch operator_ramind;
    private Switch operator_dowload;

    /**
     * Shown again after returning from system settings (onActivityResult) and on every resume.
     */
    private RelativeLayout switch_notify_rel;
    private RelativeLayout st_push_infrom_time_rel;

    private RelativeLayout user_prot;
    private RelativeLayout yinsi;
    private RelativeLayout user_about;
    private RelativeLayout setting_service;

    private RelativeLayout rl_eliminate_cache;
    private RelativeLayout rl_priority;
    private EditText et_ts;


    /**
     * Shows the cache size text. onClick compares this text with "0 kb" to decide whether there is
     * anything to clear.
     */
    private TextView tv_cache;
    private TextView font_big;
    private TextView font_middle;
    private TextView font_small;
    private TextView version_tx;


    /**
     * Passed as the request tag to the API_User and API_Stting calls.
     */
    private String TAG = SettingActivity.class.getSimpleName();

    /**
     * Used for two separate things: the Handler message id for the cache-size refresh, and the
     * request code for the system settings screens. onActivityResult does not check the request
     * code, so any returning result shows the notification rows.
     */
    private final int SET_TOTAL = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

        // The toast only appears when ClickUtil reports a continuous click. It prefers the Walle
        // channel and falls back to DeviceUtil with default "100" when the Walle channel is empty.
        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isContinuousClick()) {
                    if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication()))) {
                        ToastUtil.showToast("versionCode=" + AppUtil.getVersionCode(SettingActivity.this) + ",," +
                                "channelName=" + DeviceUtil.getChannelName(AppHelper.getApplication
                                (), "100"));
                    } else {
                        ToastUtil.showToast("versionCode=" + AppUtil.getVersionCode(SettingActivity.this) + "," +
                                "channelName=" + WalleChannelReader.getChannel(AppHelper.getApplication()));
                    }
                }
            }
        });

        // Opens TestActivity only on a continuous click, so a single tap on this button does
        // nothing.
        findViewById(R.id.bt_setting_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isContinuousClick()) {
                    startActivity(new Intent(SettingActivity.this, TestActivity.class));
                }
            }
        });

        user_about = findViewById(R.id.user_about);
        switch_notify_rel = findViewById(R.id.switch_notify_rel);
        findViewById(R.id.notify_rel).setOnClickListener(this);
        et_ts = findViewById(R.id.et_ts);

        user_about.setOnClickListener(this);
        isTest = findViewById(R.id.isTest);
        user_logout = findViewById(R.id.user_logout);
        user_logout.setOnClickListener(this);
        findViewById(R.id.rl_AD).setOnClickListener(this);
        // Only when AppHelper.logEnabled is set are the test rows, the ad row and the location row
        // shown and given listeners. Otherwise all four are hidden and never wired here.
        if (AppHelper.logEnabled) {
            findViewById(R.id.rl_test).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_test_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_AD).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_test_location).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_Test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw text typed into et_ts, which may be empty, straight to
                    // TVParticularsActivity.instens.
                    TVParticularsActivity.instens(SettingActivity.this, et_ts.getText().toString());
                }
            });
            findViewById(R.id.rl_test_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationSettingActivity.startActivity(SettingActivity.this);
                }
            });
        } else {
            findViewById(R.id.rl_AD).setVisibility(View.GONE);
            findViewById(R.id.rl_test).setVisibility(View.GONE);
            findViewById(R.id.rl_test_tv).setVisibility(View.GONE);
            findViewById(R.id.rl_test_location).setVisibility(View.GONE);
        }
        st_push_infrom_time_rel = findViewById(R.id.st_push_infrom_time_rel);
        st_push_infrom_time = findViewById(R.id.st_push_infrom_time);
        // Setting the checked state here happens before initData attaches the listener, so loading
        // the stored value does not call the push agent or write the preference again.
        st_push_infrom_time.setChecked(PreferenceHelper.ins().getBooleanShareData("no_distur", false));
        rl_eliminate_cache = findViewById(R.id.rl_eliminate_cache);
        rl_priority = findViewById(R.id.rl_priority);
        check_version = findViewById(R.id.check_version);
        check_dafen = findViewById(R.id.check_dafen);
        version_tx = findViewById(R.id.version_tx);

        check_dafen.setOnClickListener(this);

        tv_cache = findViewById(R.id.tv_cache);
        operator_ramind = findViewById(R.id.operator_ramind);
        auto_play_next = findViewById(R.id.auto_play_next);
        operator_dowload = findViewById(R.id.operator_dowload);
        auto_play_next.setChecked(PreferenceHelper.ins().getBooleanShareData("auto_play_next", false));
        operator_ramind.setChecked(PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false));
        operator_dowload.setChecked(PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false));

        isTest.setChecked(PreferenceHelper.ins().getBooleanShareData("auto_istest", false));
        // The sign-out row only gets a listener when a user is logged in. Otherwise it and the
        // account-cancel row are hidden.
        if (UserManager.ins().isLogin()) {
            findViewById(R.id.return_login).setOnClickListener(this);
        } else {
            findViewById(R.id.return_login).setVisibility(View.GONE);
            user_logout.setVisibility(View.GONE);
        }

        // The worker thread only posts SET_TOTAL. The Handler was created with the no-argument
        // constructor while the activity was being constructed, so handleMessage, and with it
        // getTotalCacheSize, runs on that constructing thread's looper. removeMessages first keeps
        // at most one refresh pending.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(SET_TOTAL);
                handler.sendEmptyMessage(SET_TOTAL);
            }
        }).start();
        st_push_infrom = findViewById(R.id.st_push_infrom);
        // The two reads use different defaults. With nothing stored, the switch shows off while
        // the no-disturb row is shown here; onResume then hides the row to match the switch.
        st_push_infrom.setChecked(PreferenceHelper.ins().getBooleanShareData("is_notify", false));
        if (PreferenceHelper.ins().getBooleanShareData("is_notify", true)) {
            st_push_infrom_time_rel.setVisibility(View.VISIBLE);

        } else {
            st_push_infrom_time_rel.setVisibility(View.GONE);
        }
        sw_continuous = findViewById(R.id.sw_continuous);

        wifi_ramind = findViewById(R.id.wifi_ramind);
        // Wi-Fi remind and gesture switches default to on when nothing is stored, unlike the other
        // switches, which default to off.
        wifi_ramind.setChecked(PreferenceHelper.ins().getBooleanShareData("wifi_remind", true));

        setting_shoushi = findViewById(R.id.setting_shoushi);
        setting_shoushi.setChecked(PreferenceHelper.ins().getBooleanShareData("video_switch", true));
        setting_service = findViewById(R.id.setting_service);
        user_prot = findViewById(R.id.user_prot);
        yinsi = findViewById(R.id.yinsi);


        // Acts only for a logged-out user by opening login. For a logged-in user the tap does
        // nothing.
        findViewById(R.id.rl_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.ins().isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
            }
        });

        yinsi.setOnClickListener(this);
        user_prot.setOnClickListener(this);
        setting_service.setOnClickListener(this);
        rl_eliminate_cache.setOnClickListener(this);
        check_version.setOnClickListener(this);
        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        //设置状态栏样式
        AppHelper.setWhiteStatusBar(this);

        // Channel order is the reverse of the bt_cancel toast: DeviceUtil (default "100") is tried
        // first and Walle is used only if it returns empty. For example, a version name of 2.1 and
        // a DeviceUtil channel of "100" give the label "2.1.100".
        String channelName = !TextUtils.isEmpty(DeviceUtil.getChannelName(AppHelper.getApplication(),
                "100")) ?
                DeviceUtil.getChannelName(AppHelper.getApplication(), "100") :
                WalleChannelReader.getChannel(AppHelper.getApplication());
        version_tx.setText(AppUtil.getVersionName(this) + "." + channelName);
        font_big = findViewById(R.id.font_big);
        font_middle = findViewById(R.id.font_middle);
        font_small = findViewById(R.id.font_small);
        font_big.setOnClickListener(this);
        font_middle.setOnClickListener(this);
        font_small.setOnClickListener(this);
        // Applies the stored font choice, defaulting to "middle", and setFontSize writes it back.
        // A stored value other than big, middle or small matches no case and leaves the buttons
        // unstyled.
        setFontSize(PreferenceHelper.ins().getStringShareData("font", "middle"));
    }

    /**
     * Runs for any request and result code. Android calls this before onResume, so onResume then
     * hides the time row again if the push switch is off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        st_push_infrom_time_rel.setVisibility(View.VISIBLE);
        switch_notify_rel.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Switching on sets a quiet window from 23:00 to 7:00 through
        // PushAgent.setNoDisturbMode(startHour, startMinute, endHour, endMinute). Switching off
        // passes an all-zero window. The choice is then persisted.
        st_push_infrom_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PushAgent mPushAgent = PushAgent.getInstance(SettingActivity.this);
                if (isChecked) {
                    mPushAgent.setNoDisturbMode(23, 0, 7, 0);

                } else {
                    mPushAgent.setNoDisturbMode(0, 0, 0, 0);
                }
                PreferenceHelper.ins().storeBooleanShareData("no_distur", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        // Shows or hides the no-disturb row at once and asks PushAgent to enable or disable. The
        // callbacks are empty, and the preference is written right after the request is made
        // rather than on success, so the stored value follows the switch whatever the push agent
        // reports.
        st_push_infrom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PushAgent mPushAgent = PushAgent.getInstance(SettingActivity.this);
                if (isChecked) {
                    st_push_infrom_time_rel.setVisibility(View.VISIBLE);
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                } else {
                    st_push_infrom_time_rel.setVisibility(View.GONE);
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }
                PreferenceHelper.ins().storeBooleanShareData("is_notify", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        // The next three listeners simply mirror their switch into a boolean preference and commit
        // each change immediately.
        auto_play_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("auto_play_next", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        isTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("auto_istest", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        operator_ramind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking opens the network-play dialog without storing anything. If that dialog
                // is cancelled while "OPERATOR_RAMIND" is still false, the switch is set back off,
                // and that change calls this listener again with false, which stores false.
                // Unchecking stores false directly.
                if (isChecked) {
                    DialogUtils.networkPlayDialog(SettingActivity.this, false).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                                operator_ramind.setChecked(false);
                            }
                        }
                    });

                } else {
                    PreferenceHelper.ins().storeBooleanShareData("OPERATOR_RAMIND", isChecked);
                    PreferenceHelper.ins().commit();
                }

            }
        });
        operator_dowload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same pattern as operator_ramind, using the download dialog and the
                    // "OPERATOR_DOWLOAD" key.
                    DialogUtils.networkDowloadDialog(SettingActivity.this, false).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (!PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false)) {
                                operator_dowload.setChecked(false);
                            }
                        }
                    });
                } else {
                    PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", isChecked);
                    PreferenceHelper.ins().commit();
                }
            }
        });
        setting_shoushi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("video_switch", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        // Writes the same value under both "wifi_remind" and "wifi_is_remind" before committing.
        // initView reads only "wifi_remind".
        wifi_ramind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("wifi_remind", isChecked);
                PreferenceHelper.ins().storeBooleanShareData("wifi_is_remind", isChecked);

                PreferenceHelper.ins().commit();
                PreferenceHelper.ins().commit();
            }
        });
    }

    /**
     * Handles only SET_TOTAL and recomputes the cache size text each time a message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_TOTAL) {
                // Skips the update once the activity is finishing, so a message delivered during
                // shutdown does not touch the view.
                if (!isFinishing()) {
                    String totalCacheSize = DataCleanManager.Companion.getTotalCacheSize(SettingActivity.this);
                    tv_cache.setText(totalCacheSize);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // isFastClick drops a tap that follows the previous one too quickly, for every row handled
        // here.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_dafen:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName()); // 跳转到本应用市场页面
                    Intent dafen = new Intent(Intent.ACTION_VIEW, uri);
                    dafen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dafen);
                } catch (Exception e) {
                    ToastUtil.showBottomToast("暂无打分渠道");
                }
                UMUpLog.upLog(this, "click_user_dafen");
                break;

            case R.id.user_logout:
                // Asks for confirmation first. The logout callback does not look at errorCode, so
                // it clears third-party auth, sends the event, logs out locally, shows a toast and
                // finishes for whatever response it receives. It returns false.
                DialogUtils.privacyDialog(this, true, new DialogUtils.PrivacyBtCallBack() {
                    @Override
                    public void confirm() {
                        API_User.ins().logout(TAG, new JsonResponseCallback() {
                            @Override
                            public boolean onJsonResponse(JSONObject jsonObject, int errorCode, String
                                    errorMessage, int id, boolean isCacheData) {
                                new UMLoginUtil(SettingActivity.this).deleteAuth(); // 清除绑定第三方登录
                                EventManager.getInstance().sendEvent(32774, 0, 0, null);
                                UserManager.ins().logout(SettingActivity.this);
                                ToastUtil.showBottomToast("注销成功");
                                finish();
                                return false;
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }, "您确定要注销账号吗？");

                break;

            case R.id.check_version:
                update();
                break;
            case R.id.font_big:
                setFontSize("big");
                break;
            case R.id.font_middle:
                setFontSize("middle");
                break;
            case R.id.font_small:
                setFontSize("small");
                break;
            case R.id.user_about://关于
                AboutActivity.start(this);
                UMUpLog.upLog(this, "click_user_regard");
                break;
            case R.id.setting_service://客服
                if (UserManager.ins().isLogin()) {
                    UserServicerActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }

                break;
            case R.id.notify_rel://开启推送信息
                gotoNotificationSetting(SettingActivity.this);
                break;
            case R.id.user_prot://用户协议
                GeneralWebActivity.start(this, "用户协议", API_User.ins().getUserUprot
                        ());
                break;
            // Reachable only when logged in, since the row is hidden otherwise. It runs the same
            // sequence as account cancel but with no confirmation dialog and no toast.
            case R.id.return_login:
                //退出登录
                API_User.ins().logout(TAG, new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject jsonObject, int errorCode, String errorMessage, int id, boolean isCacheData) {
                        new UMLoginUtil(SettingActivity.this).deleteAuth(); // 清除绑定第三方登录
                        EventManager.getInstance().sendEvent(32774, 0, 0, null);
                        UserManager.ins().logout(SettingActivity.this);
                        finish();
                        return false;
                    }
                });
                break;
            case R.id.yinsi://隐私
                GeneralWebActivity.start(this, "隐私政策", API_User.ins().getUserPrivacy());
                break;
            case R.id.rl_eliminate_cache://清除缓存
                // Only an exact "0 kb" text skips the popup. That is the value set after a
                // successful clear, so a second tap then shows the no-cache toast.
                if (tv_cache.getText().equals("0 kb")) {
                    ToastUtil.showToast("当前没有缓存喔！");
                    return;
                }
                new EliminatePopup(this, new EliminatePopup.CacelCallBack() {
                    @Override
                    public void cacelSucceed() {
                        // Sets exactly the text checked above instead of recomputing the size.
                        tv_cache.setText("0 kb");
                    }
                }).show();
                UMUpLog.upLog(this, "clear_cache");
                break;

            // This row is visible only when AppHelper.logEnabled is set.
            case R.id.rl_AD:
                TvADEntry.saveADInfo("");
                ToastUtil.showBottomToast("已停止所有广告加载（重启应用后失效）");
                break;
        }
    }

    /**
     * Persists the choice under "font" and highlights the chosen button with white text and its
     * background shape. The other two buttons get main_color text and no background.
     */
    private void setFontSize(String size) {
        switch (size) {
            case "big":
                PreferenceHelper.ins().storeShareStringData("font", "big");
                PreferenceHelper.ins().commit();
                font_big.setTextColor(getResources().getColor(R.color.white));
                font_middle.setTextColor(getResources().getColor(R.color.main_color));
                font_small.setTextColor(getResources().getColor(R.color.main_color));
                font_big.setBackgroundResource(R.drawable.shape_font_big_bg);
                font_middle.setBackground(null);
                font_small.setBackground(null);
                break;
            case "middle":
                PreferenceHelper.ins().storeShareStringData("font", "middle");
                PreferenceHelper.ins().commit();
                font_big.setTextColor(getResources().getColor(R.color.main_color));
                font_middle.setTextColor(getResources().getColor(R.color.white));
                font_small.setTextColor(getResources().getColor(R.color.main_color));
                font_big.setBackground(null);
                font_middle.setBackgroundResource(R.drawable.shape_font_middle_bg);
                font_small.setBackground(null);
                break;
            case "small":
                PreferenceHelper.ins().storeShareStringData("font", "small");
                PreferenceHelper.ins().commit();
                font_big.setTextColor(getResources().getColor(R.color.main_color));
                font_middle.setTextColor(getResources().getColor(R.color.main_color));
                font_small.setTextColor(getResources().getColor(R.color.white));
                font_big.setBackground(null);
                font_middle.setBackground(null);
                font_small.setBackgroundResource(R.drawable.shape_font_small_bg);
                break;
        }
    }

    /**
     * Entry point for other screens. The intent carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * A 200 response with a body is parsed by Gson into UpdataBean and handed to checkVieson. A
     * 200 with an empty body means already up to date. Any other code shows a network-failure
     * toast. The callback returns false.
     */
    private void update() {
        API_Stting.ins().Updata(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errorCode, String errorMessage, int
                    id, boolean isCacheData) {
                if (errorCode == 200) {
                    if (!TextUtils.isEmpty(response)) {
                        UpdataBean bean = new Gson().fromJson(response, UpdataBean.class);
                        checkVieson(bean);
                    } else {
                        ToastUtil.showToast("已经是最新版了");
                    }
                } else {
                    ToastUtil.showToast("检查版本失败,网络出现问题");
                }
                return false;
            }
        });
    }


    /**
     * 检查版本是否有更新
     */
    private void checkVieson(UpdataBean bean) {
        // A null bean does nothing, so the user sees no toast in that case.
        if (bean != null) {
            // Updating is forced only when force_update equals exactly 1. Any other value gives a
            // dismissable dialog.
            boolean is_force = bean.getForce_update() == 1 ? true : false;//是否强制更新
            String version = bean.getVersion();//版本
            String content = bean.getIntro();//更新内容
            String weight = bean.getVersion_code();
            final String downloadUrl = bean.getDownload_url();//下载地址

            // A missing or non-numeric version, such as "2.3", throws and becomes "0". The check
            // below then treats any installed version code of 0 or more as up to date.
            try {
                Integer.parseInt(version);
            } catch (Exception e) {
                version = "0";
            }
            Logger.d((Object) ("打印当前版本" + AppUtil.getVersionCode(SettingActivity.this) + "打印最新版本" +
                    Integer.parseInt(version) + "是否强更"
                    + bean.getForce_update()));
            // Compares integer version codes. With an installed code of 105, a server version of
            // "106" shows the dialog, while "105" or "104" shows the already-latest toast.
            if (AppUtil.getVersionCode(SettingActivity.this) < Integer.parseInt(version)) {
                final UpdataDialog dialog = new UpdataDialog(SettingActivity.this, downloadUrl);
                // A forced dialog cannot be dismissed by touching outside it or pressing back.
                if (is_force) {//强制更新
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                } else {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                }
                dialog.setTextDes(content, weight);
                //取消回调和安装回调
                final boolean a = is_force;
                // The install button dismisses the dialog only when the update is not forced, so a
                // forced dialog stays up. It then opens downloadUrl in a viewer when the URL is
                // non-empty.
                dialog.setButton1(new UpdataDialog.ButtonCallback() {
                    @Override
                    public void onClick() {
                        if (!a) {
                            dialog.cancel();
                        }

                        if (!TextUtils.isEmpty(downloadUrl)) {
                            Uri uri = Uri.parse(downloadUrl); // 地址
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                // The second button always dismisses the dialog. If the update is forced it also
                // finishes this activity, leaving the settings screen.
                dialog.setButton2(is_force, new UpdataDialog.ButtonCallback() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                        if (a) {
                            finish();
                        }
                    }
                });
                // The window animation is set before show so the dialog opens with the mydialog
                // style.
                dialog.getWindow().setWindowAnimations(R.style.mydialog);

                dialog.show();
            } else {
                ToastUtil.showToast("当前已经是最新版本");
            }

        }
    }

    /**
     * 消息设置
     */
    private void gotoNotificationSetting(Activity activity) {
        // On API 21 and up, opens the app notification settings and supplies both the standard
        // extras and the "app_package"/"app_uid" extras. API 19 opens the app details page. API 20
        // and below 19 fall through to the general settings screen. Every launch uses request code
        // SET_TOTAL so onActivityResult runs on return.
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Intent intent = new Intent();
        try {
            //跳转到应用通知设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                //8.0以下跳转方式
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, SET_TOTAL);
            } else if (Build.VERSION.SDK_INT == 19) {
                /* android 4.4 跳转到系统应用详情界面 */
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Uses this activity's package name rather than pkg. The two match when the method
                // is called with this, as onClick does.
                intent.setData(Uri.parse("package:" + getPackageName()));
                activity.startActivityForResult(intent, SET_TOTAL);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), SET_TOTAL);

            }
        } catch (Exception e) {
            // Any exception from the branches above, such as a missing settings screen, falls back
            // to the general settings screen.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), SET_TOTAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after initView and after returning from any screen, so the time row follows
        // the push switch and the notify row is always visible here.
        st_push_infrom_time_rel.setVisibility(st_push_infrom.isChecked() ? View.VISIBLE : View.GONE);
        switch_notify_rel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
