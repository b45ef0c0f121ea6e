/*
 * Shows the about screen with the app version and logo, and handles clicks on the back button, the
 * version text, the logo and the IMEI label. Two counters hide actions behind five taps: five taps
 * on the version text show the "unchannel" metadata value, and five taps on the IMEI label call
 * API_Stting.upImei. Tapping the logo copies the stored deviceToken when logging is enabled and
 * always logs device info as JSON. initData reads views that initView assigns, so initView must
 * run first.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.ClipboardUtil;
import com.aldano.library.util.MetaDataUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * desc:关于activity
 */
public class AboutActivity extends BaseActivity {
  private static final String TAG = "AboutActivity";
  private ImageButton ib_back;
  private TextView tv_version;
  private ImageView iv_logo;
  private TextView about_imei;
  /**
   * Counts taps on the version text; it resets to 0 at five.
   */
  private int num = 0;
  /**
   * Counts taps on the IMEI label; it resets to 0 at five.
   */
  private int imeiNum = 0;

  public static void start(Context context) {
    Intent intent = new Intent(context, AboutActivity.class);
    context.startActivity(intent);
  }
  @Override
  protected int getLayoutId() {
    
    return R.layout.activity_about;
  }
 
  /**
   * Builds JSON with "device_id" and "mac" from the Umeng DeviceConfig helpers. It returns an
   * empty string when context is null or any step throws.
   */
  public String getTestDeviceInfo(Context context){
    String[] deviceInfo = new String[2];
    if (context != null){
      try {
        deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
        deviceInfo[1] = DeviceConfig.getMac(context);
        JSONObject json = new JSONObject();
        json.put("device_id", deviceInfo[0]);
        json.put("mac", deviceInfo[1]);
        return json.toString();
      } catch(Exception e) {
      }
    }
    return "";
  }

  @Override
  public void initData() {
    // Fills the about_version format string with the installed version name; tv_version is null
    // unless initView has already run.
    tv_version.setText(getString(R.string.about_version, PhoneInfoUtil.getAppVersionName(this)));

    iv_logo.setBackgroundResource(R.mipmap.logo);
  }

  @Override
  public void initView() {
    ib_back = (ImageButton) findViewById(R.id.ib_back);
    tv_version = (TextView) findViewById(R.id.tv_version);
    iv_logo = (ImageView) findViewById(R.id.iv_logo);
    about_imei = (TextView) findViewById(R.id.about_imei);
    // The activity itself is the listener for all four views, and onClick dispatches on the view
    // id.
    tv_version.setOnClickListener(this);
    ib_back.setOnClickListener(this);
    iv_logo.setOnClickListener(this);
    about_imei.setOnClickListener(this);
    AppHelper.setWhiteStatusBar(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        onBackPressed();
        break;
      case R.id.tv_version:
        num ++;
        // Fires on the fifth tap and resets the count, so the toast needs another five taps to
        // show again.
        if(num == 5) {
          num = 0;
          ToastUtil.showBottomToast("_" + MetaDataUtil.getString(this, "unchannel"));
        }
        break;
      case R.id.iv_logo:
        // The clipboard copy and toast happen only when logging is enabled, but the debug log
        // below runs on every logo tap.
        if(AppHelper.logEnabled){
          ClipboardUtil.copy(this, PreferenceHelper.ins().getStringShareData("deviceToken",""));
          ToastUtil.showBottomToast("已复制友盟deviceToken ： " + PreferenceHelper.ins().getStringShareData("deviceToken","")+"到剪切板");
        }

        Logger.debug(getTestDeviceInfo(AboutActivity.this));
        break;
      case R.id.about_imei:
        imeiNum ++;
        // Fires on the fifth tap and resets the count, so each upload needs another five taps.
        if(imeiNum == 5) {
          imeiNum = 0;
          API_Stting.ins().upImei(TAG,null);
        }
        break;

    }
  }
}
