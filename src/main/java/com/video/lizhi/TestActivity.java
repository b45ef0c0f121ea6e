package com.video.lizhi;

import android.widget.TextView;

import com.aldano.library.util.AppUtil;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.logic.UserManager;

/**
 * 调试信息页（设置页连点进入）：版本、接口地址、设备号与登录信息
 */
public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_info;
    }

    @Override
    public void initView() {
        TextView tv = findViewById(R.id.tv_debug_info);
        tv.setText("versionCode=" + AppUtil.getVersionCode(this)
                + "\nbase=" + ServerAddressManager.DEFAULT_BASE_ADDRESS
                + "\nbase_game=" + ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME
                + "\ndeviceid=" + PhoneInfoUtil.getOneDeviceId(this)
                + "\nuid=" + UserManager.ins().getUid()
                + "\ntoken=" + UserManager.ins().getToken());
    }
}
