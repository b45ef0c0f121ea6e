package com.video.lizhi.future.main.acitivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.config.AppKeys;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_Host;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADSplashUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：读取启动配置和广告配置，展示开屏广告，结束后进入首页（没有广告时直接进入）
 */
public class SplashActivity extends BaseActivity {

    private boolean opened = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);
        API_Host.ins().getStartDHost("SplashActivity", !AppHelper.logEnabled, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                if (code == 200 && !TextUtils.isEmpty(data)) {
                    try {
                        JSONObject config = new JSONObject(data);
                        PreferenceHelper.ins().storeIntShareData(AppKeys.appLock, config.optInt("applock", 1));
                        PreferenceHelper.ins().storeShareStringData(AppKeys.doMainHost, config.optString("api_host"));
                        PreferenceHelper.ins().commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadAD();
                return false;
            }
        });
    }

    private void loadAD() {
        API_AD.ins().adSDK("SplashActivity", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                if (code == 200 && !TextUtils.isEmpty(data)) {
                    TvADEntry.saveADInfo(data);
                }
                showSplash();
                return false;
            }
        });
    }

    private void showSplash() {
        TvADEntry.OpenBean open = TvADEntry.loadADInfo().getOpen();
        ViewGroup container = findViewById(R.id.fl_splash);
        ADShowChanger changer = new ADShowChanger() {
            @Override
            public void showError() {
                openMain();
            }

            @Override
            public void timerOut() {
                openMain();
            }
        };
        if (open != null && "1".equals(open.getAdtype())) {
            ADSplashUtils.ins().loadGDTSplashAd(this, open.getHd().getG_imgid(), changer, container);
        } else if (open != null && "2".equals(open.getAdtype())) {
            ADSplashUtils.ins().loadCSJSplashAD(this, open.getHd().getC_imgid(), container, changer);
        } else {
            openMain();
        }
    }

    private void openMain() {
        if (opened || isFinishing()) {
            return;
        }
        opened = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
