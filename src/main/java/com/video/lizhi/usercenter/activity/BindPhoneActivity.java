package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;

/**
 * 绑定手机号：手机号 + 短信验证码，成功后刷新用户信息并关闭；isRelieve 为 true 时走换绑接口
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String TAG = "BindPhoneActivity";
    private EditText et_phone, et_code;

    public static void start(Context context, boolean isRelieve) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("isRelieve", isRelieve);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.his_back:
                Utils.finish(this);
                break;
            case R.id.tv_send_code:
                if (et_phone.getText().length() != 11) {
                    ToastUtil.showBottomToast("请输入正确的手机号");
                    return;
                }
                API_User.ins().sendCode(TAG, "", et_phone.getText().toString(), 2, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                        ToastUtil.showBottomToast(httpCode == 200 ? "发送成功请注意查收" : msg);
                        return false;
                    }
                });
                break;
            case R.id.tv_bind:
                if (et_phone.getText().length() != 11) {
                    ToastUtil.showBottomToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText())) {
                    ToastUtil.showBottomToast("请输入验证码");
                    return;
                }
                StringResponseCallback callback = new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                        if (httpCode == 200) {
                            ToastUtil.showBottomToast("绑定成功");
                            AppHelper.refreshUserInfo(new UserDataCall() {
                                @Override
                                public void succeed() {
                                    Utils.finish(BindPhoneActivity.this);
                                }
                            });
                        } else {
                            ToastUtil.showBottomToast(msg + "");
                        }
                        return false;
                    }
                };
                if (getIntent().getBooleanExtra("isRelieve", false)) {
                    API_User.ins().relievePhone(TAG, et_phone.getText().toString(), et_code.getText().toString(), callback);
                } else {
                    API_User.ins().bindPhone(TAG, et_phone.getText().toString(), et_code.getText().toString(), callback);
                }
                break;
        }
    }
}
