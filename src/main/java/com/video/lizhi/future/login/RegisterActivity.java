package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.ToastUtil;

/**
 * 注册 / 找回密码：手机号 + 短信验证码 + 新密码，号码没注册过时即注册
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    private EditText et_phone, et_code, et_password;
    private TextView tv_send_code;
    private CountDownTimer timer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        et_phone = findViewById(R.id.et_reg_phone);
        et_code = findViewById(R.id.et_reg_code);
        et_password = findViewById(R.id.et_reg_password);
        tv_send_code = findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
        findViewById(R.id.reg_back).setOnClickListener(this);
        AppHelper.setWhiteStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        final String phone = et_phone.getText().toString();
        switch (v.getId()) {
            case R.id.reg_back:
                finish();
                break;
            case R.id.tv_send_code:
                // 倒计时中不再发送
                if (timer != null) return;
                if (phone.length() != 11) {
                    ToastUtil.showBottomToast("请输入正确的手机号");
                    return;
                }
                ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                    @Override
                    public void onSucceed(String token) {
                        API_User.ins().sendCode(TAG, token, phone, 3, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                                if (httpCode == 200) {
                                    ToastUtil.showBottomToast("发送成功请注意查收");
                                    startTimer();
                                } else {
                                    ToastUtil.showBottomToast(msg);
                                }
                                return false;
                            }
                        });
                    }
                });
                break;
            case R.id.bt_register:
                if (phone.length() != 11) {
                    ToastUtil.showBottomToast("请输入完整的手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText())) {
                    ToastUtil.showBottomToast("验证码为空");
                    return;
                }
                if (et_password.getText().length() < 6) {
                    ToastUtil.showBottomToast("密码至少6位");
                    return;
                }
                showLoadingDialog(R.string.loading_login);
                API_User.ins().modifyPwd(TAG, phone, et_code.getText().toString(), et_password.getText().toString(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                        hideLoadingDialog();
                        if (httpCode == 200) {
                            ToastUtil.showBottomToast("密码设置成功，请登录");
                            finish();
                        } else {
                            ToastUtil.showBottomToast(msg);
                        }
                        return false;
                    }
                });
                break;
        }
    }

    private void startTimer() {
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                tv_send_code.setText("获取验证码");
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        HttpUtils.ins().cancelTag(TAG);
        super.onDestroy();
    }
}
