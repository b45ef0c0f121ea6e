/*
 * Runs a login screen with two modes, phone plus SMS code and phone plus password, and also offers
 * WeChat and QQ authorization through UMLoginUtil. initView wires the views, then calls
 * initloginChanget, which clears both fields and relabels them for the current loginType; tapping
 * tv_pasword_login flips loginType and calls it again. onClick handles taps on the views
 * registered to this activity, checking network and fast clicks first, and the agreement checkbox
 * before each login attempt. Every successful login saves the User through UserManager and sends
 * event 0x1001. All requests carry TAG, so onDestroy can cancel them along with the code
 * countdown.
 */
package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import org.json.JSONObject;

/**
 * Login screen whose mode lives in loginType and whose send-code state lives in the tv_yanzheng
 * label together with codeTimer.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private View iv_x;
    private CheckBox checkbox;
    private EditText et_phone;
    private EditText et_verification;
    private ImageView iv_x_1, iv_x_2;
    private ImageView iv_wx, iv_qq;
    private TextView tv_yanzheng;
    private TextView tv_title;
    private TextView tv_pasword_login;
    private TextView tv_xieyi_yonghu, tv_xieyi_yinsi;
    private Button bt_login;
    /**
     * 1 means phone plus SMS code and 2 means phone plus password; initloginChanget and the
     * button-colour watcher both branch on it.
     */
    private int loginType = 1;
    private UMLoginUtil loginUtil;
    /**
     * Registered in initData and removed in onDestroy; it closes the screen when event 0x1001 or
     * 0x8009 arrives, whichever screen sent it.
     */
    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(int msgid, int id2, int id3, Object msgObj) {
            // 0x1001 is the same id this class sends after a successful login.
            if (msgid == 0x1001 || msgid == 0x8009) {
                finish();

            }

        }
    };
    /**
     * Set only by a 1702 reply in userLoginData. From then on every password login first calls
     * ShuMeiHelpUtil.startShuMei and sends its token.
     */
    private boolean isStratYiDun = false;
    private String yiDunPhone = null;
    /**
     * Non-null only while a resend countdown runs; onFinish and onDestroy reset it to null, and
     * the send-code click needs it null.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Runs before the layout is set, so the status bar is already transparent when the content
        // view is first drawn.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initData() {
        // Registration must be matched by the delect call in onDestroy, or the listener outlives
        // this activity.
        EvtRunManager.Companion.startEvent(listener);
        AppHelper.setWhiteStatusBar(this);
    }

    @Override
    public void initView() {
        // The plain start(Context) overload puts no extra, so the default false is stored in that
        // case.
        AppHelper.isPlaying=getIntent().getBooleanExtra("isNineShow", false);
        checkbox = findViewById(R.id.checkbox);
        loginUtil = new UMLoginUtil(this);
        iv_x = findViewById(R.id.iv_x);
        et_phone = findViewById(R.id.et_phone);
        et_verification = findViewById(R.id.et_verification);

        iv_x_1 = findViewById(R.id.iv_x_1);
        iv_x_2 = findViewById(R.id.iv_x_2);

        iv_wx = findViewById(R.id.iv_wx);
        iv_qq = findViewById(R.id.iv_qq);
        tv_yanzheng = findViewById(R.id.tv_yanzheng);
        tv_title = findViewById(R.id.tv_title);
        tv_pasword_login = findViewById(R.id.tv_pasword_login);
        tv_xieyi_yonghu = findViewById(R.id.tv_xieyi_yonghu);
        tv_xieyi_yinsi = findViewById(R.id.tv_xieyi_yinsi);

        bt_login = findViewById(R.id.bt_login);

        tv_pasword_login.setOnClickListener(this);
        tv_xieyi_yonghu.setOnClickListener(this);
        tv_xieyi_yinsi.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        tv_yanzheng.setOnClickListener(this);

        // Must run after every findViewById above, because it touches the title, fields, buttons
        // and clear icons.
        initloginChanget();
        AppHelper.setWhiteStatusBar(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the UMShareAPI authorization started by loginUtil can deliver its result to
        // the LoginCallBack.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 103 with RESULT_OK is handled as a finished login: the 0x1001 event goes
            // out, then the screen closes.
            case 103:
                if (resultCode == RESULT_OK) {
                    EventManager.getInstance().sendEvent(0x1001, 0, 0, null);
                    if (resultCode > RESULT_OK) {
                        setResult(resultCode);
                    }
                    finish();
                }
                break;
        }

    }

    /**
     * Resets the form for the current loginType. Both fields are cleared, so switching modes never
     * carries a code into the password field or the reverse.
     */
    private void initloginChanget() {
        iv_x_1.setVisibility(View.GONE);
        iv_x_2.setVisibility(View.GONE);
        et_phone.setText("");
        et_verification.setText("");
        if (loginType == 1) {
            tv_title.setText("登录番茄视频");
            et_phone.setHint("请输入手机号");
            et_verification.setHint("请输入验证码");
            // Code mode shows plain characters; password mode below masks them.
            et_verification.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            tv_yanzheng.setText("获取验证码");
            tv_pasword_login.setText("账号密码登录");
        } else {
            tv_title.setText("账号密码登录");
            et_phone.setHint("请输入手机号");
            et_verification.setHint("请输入密码");
            et_verification.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            tv_yanzheng.setText("找回密码");
            tv_pasword_login.setText("手机号登录");
        }

        // Closes the screen without logging in; the isFinishing check avoids a second finish while
        // one is already underway.
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) finish();
            }
        });
        iv_x_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
                iv_x_1.setVisibility(View.GONE);
            }
        });
        iv_x_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_verification.setText("");
                iv_x_2.setVisibility(View.GONE);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone clear icon shows whenever the phone field holds any text, in either
                // mode.
                if (!TextUtils.isEmpty(s)) {
                    iv_x_1.setVisibility(View.VISIBLE);
                } else {
                    iv_x_1.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_verification.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button colour is only a hint, recomputed when this field changes. bt_login
                // still runs its own checks on click.
                if (loginType == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        iv_x_2.setVisibility(View.VISIBLE);
                    } else {
                        iv_x_2.setVisibility(View.GONE);
                    }


                    // Code mode turns the button blue only with at least 4 code characters and
                    // exactly 11 phone characters; for example "1234" with an 11-digit phone turns
                    // it blue, while "123" keeps it grey.
                    if (TextUtils.isEmpty(s) || s.toString().length() < 4 || TextUtils.isEmpty(et_phone.getText()) || et_phone.getText().toString().length() != 11) {
                        bt_login.setBackgroundColor(Color.parseColor("#cccccc"));
                    } else {
                        bt_login.setBackgroundColor(Color.parseColor("#557CE7"));

                    }

                } else {

                    // Password mode needs at least 6 password characters with an 11-character
                    // phone. This branch leaves the clear icon iv_x_2 untouched.
                    if (TextUtils.isEmpty(s) || s.toString().length() < 6 || TextUtils.isEmpty(et_phone.getText()) || et_phone.getText().toString().length() != 11) {
                        bt_login.setBackgroundColor(Color.parseColor("#cccccc"));
                    } else {
                        bt_login.setBackgroundColor(Color.parseColor("#557CE7"));

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * NEW_TASK lets a non-activity context start the screen; CLEAR_TOP brings an existing instance
     * forward and removes activities above it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Same as start(Context) but passes isNineShow, which initView copies into
     * AppHelper.isPlaying.
     */
    public static void start(Context context, boolean isNineShow) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isNineShow", isNineShow);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newlogin_new;

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both fields are hidden so the keyboard does not stay up whichever one had focus when the
        // screen left view.
        SoftKeyboardUtil.hideSoftKeyboard(et_verification);
        SoftKeyboardUtil.hideSoftKeyboard(et_phone);

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loginVesion() {
        // Counts 60 seconds in 1-second ticks; each tick shows the seconds left by integer
        // division, so 45500 ms remaining shows "重新发送（45s）".
        codeTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // If the user switched to password mode mid-countdown, the label reads "找回密码" and
                // is left alone. If they switch back, initloginChanget shows "获取验证码" while
                // codeTimer is still set, so taps do nothing until the next tick rewrites the
                // label.
                if (!tv_yanzheng.getText().equals("找回密码")) {
                    tv_yanzheng.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field here, together with restoring the label, is what lets the
                // send-code branch run again.
                codeTimer = null;
                if (!tv_yanzheng.getText().equals("找回密码")) {
                    tv_yanzheng.setText("获取验证码");
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(listener);
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // Cancels every request still tagged TAG: code login, password login, third-party login
        // and code sending.
        HttpUtils.ins().cancelTag(TAG);
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the fast-click check, so a tap made while offline only
        // shows a toast.
        if (!NetworkUtil.isNetworkAvailable(AppHelper.getApplication())) {
            ToastUtil.showBottomToast(AppHelper.getApplication().getResources().getString(R.string.net_error));
            return;
        }
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_wx://微信授权登录
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                showLoadingDialog(R.string.loading_login);
                // The stored login type 3 matches the code that appLogin maps to "wechat".
                UserManager.ins().saveLoginType(3);
                loginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                    @Override
                    public void onSuccess(String openid, String name, String img, String sex, String unionid) {
                        // The callback's unionid argument goes to appLogin as its token parameter;
                        // openid is logged under the unionid label.
                        Logger.d("unionid=" + openid + ", name=" + name + ",avatar=" + img + ", sex=" + sex);
                        appLogin(openid, 3, unionid);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppHelper.getString3(R.string.error_login_wx));
                    }
                });
                break;
            case R.id.iv_qq://qq授权登录
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    return;
                }
                showLoadingDialog(R.string.loading_login);
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                // Type 2 matches the code that appLogin maps to "qq".
                UserManager.ins().saveLoginType(2);
                loginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onSuccess(String openid, String name, String img, String sex, String unionid) {
                        appLogin(openid, 2, unionid);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        hideLoadingDialog();
                        ToastUtil.showToast("登录失败：授权失败");
                    }
                });
                break;
            case R.id.tv_xieyi_yonghu://用户协议

                GeneralWebActivity.start(this, "用户协议", API_User.ins().getUserUprot());
                break;
            case R.id.tv_xieyi_yinsi://用户隐私政策
                GeneralWebActivity.start(this, "隐私政策", API_User.ins().getUserPrivacy());
                break;
            case R.id.bt_login://登陆
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    return;
                }

                // Only the length is checked, so any 11 characters pass here; the server judges
                // the number itself.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().length() != 11) {
                    ToastUtil.showBottomToast("请输入完整的手机号");
                    return;
                }

                if (loginType == 1) {

                    // Only emptiness is checked at this point, so a code shorter than the
                    // watcher's 4-character threshold is still sent.
                    if (TextUtils.isEmpty(et_verification.getText())) {
                        ToastUtil.showBottomToast("验证码为空");
                        return;
                    }
                    UMUpLog.upLog(this, "user_login_verification_code");//验证码登录
                    showLoadingDialog(R.string.loading_login);
                    API_User.ins().login_note(TAG, et_phone.getText().toString(), et_verification.getText().toString(), new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                            // Success requires HTTP 200 and a non-null body; the body is parsed
                            // into a User, saved, then the event is sent and the screen closed.
                            if (httpCode == 200 && data != null) {
                                User user = User.formatUser(data.toString());
                                UserManager.ins().saveUserInfo(user);
                                GameVideoApplication.addAlias();
                                EventManager.getInstance().sendEvent(0x1001, 0, 0, null);
                                finish();
                            } else {
                                ToastUtil.showCenterToast(msg);
                            }

                            // Runs on both paths, so the loading dialog always closes once a reply
                            // arrives.
                            hideLoadingDialog();
                            return false;
                        }
                    });


                } else {
                    if (TextUtils.isEmpty(et_verification.getText())) {
                        ToastUtil.showBottomToast("密码为空");
                        return;
                    }
                    UMUpLog.upLog(this, "user_login_verification_pwd");//密码登录
                    // Before any 1702 reply the password goes straight to userLoginData with a
                    // null token; afterwards it waits for the startShuMei token.
                    if (!isStratYiDun) {
                        userLoginData(et_verification.getText().toString(), null);
                    } else {
                        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                            @Override
                            public void onSucceed(String token) {
                                userLoginData(et_verification.getText().toString(), token);
                            }
                        });

                    }
                }

                break;
            case R.id.tv_pasword_login://密码登录切换
                if (loginType == 1) {
                    // Toggles between 1 and 2 only; initloginChanget then redraws the form for the
                    // new mode.
                    loginType = 2;
                } else {
                    loginType = 1;
                }
                initloginChanget();
                break;
            case R.id.tv_yanzheng:
                // The label text and the running timer are the state here. Only "获取验证码" with no
                // running countdown sends a code. While the countdown
                // shows "重新发送（Ns）", clicks do nothing, so no resend is possible until onFinish
                // restores the label.
                if (tv_yanzheng.getText().equals("获取验证码") && codeTimer == null) {

                    // Unlike bt_login, sending a code does not require the agreement checkbox.
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtil.showBottomToast("请输入正确的手机号");
                        return;
                    }
                    ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                        @Override
                        public void onSucceed(String token) {
                            // The phone is read inside the callback, so the number sent is
                            // whatever the field holds once the token arrives. The 2 passed here
                            // is a request parameter of sendCode.
                            API_User.ins().sendCode(TAG, token, et_phone.getText().toString(), 2, new StringResponseCallback() {
                                @Override
                                public boolean onStringResponse(String data, int httpCode, String msg, int apiCode, boolean isEncode) {
                                    if (httpCode == 200) {
                                        ToastUtil.showBottomToast("发送成功请注意查收");
                                        // The countdown starts only after HTTP 200, so a failed
                                        // send leaves the button ready for another try.
                                        loginVesion();
                                    } else {
                                        ToastUtil.showBottomToast(msg);
                                    }
                                    return false;
                                }
                            });
                        }
                    });


                } else if (tv_yanzheng.getText().equals("找回密码")) {
                    // The "找回密码" label appears only in password mode and opens RegisterActivity.
                    RegisterActivity.start(this);
                    UMUpLog.upLog(this, "user_find_pwd");//找回密码
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the third-party openid and token to the server. loginType 2 maps to "qq", 3 to
     * "wechat", and any other value leaves loginMethod empty.
     */
    private void appLogin(String openid, int loginType, String token) {

        String loginMethod = "";
        switch (loginType) {
            case 2: //qq登录
                loginMethod = "qq";
                break;
            case 3: //微信登录
                loginMethod = "wechat";
                break;
            default:
                break;
        }
        API_User.ins().thirdLogin(TAG, openid, token, loginMethod, new JsonResponseCallback() {

            @Override
            public boolean onJsonResponse(JSONObject json, int httpCode, String msg, int apiCode, boolean isCache) {

                // A non-null JSON body counts as success, whatever httpCode is. This path sends
                // the event but does not call finish itself.
                if (json != null) {
                    Logger.d(json.toString());
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    EventManager.getInstance().sendEvent(0x1001, 0, 0, null);
                    GameVideoApplication.addAlias();
                } else {
                    ToastUtil.showToast("登录失败：授权失败");
                    Logger.d("fuck");
                }
                // Called on both paths to close the dialog opened before authorization began.
                hideLoadingDialog();
                return false;
            }

        });
    }

    /**
     * Password login, shared by both paths in onClick. yiDunToken is null until a 1702 reply has
     * set isStratYiDun.
     */
    private void userLoginData(String pwd, String yiDunToken) {
        // The dialog opens here, not in onClick, so that the startShuMei path shows it only once
        // the token arrives.
        showLoadingDialog(R.string.loading_login);
        API_User.ins().login(TAG, yiDunToken, et_phone.getText().toString(), pwd, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject json, int httpCode, String msg, int apiCode, boolean isCache) {
                // HTTP 200 is the only success code; the body is turned into a User, saved, the
                // alias is registered, the event is sent, and the screen closes.
                if (httpCode == 200) {
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    GameVideoApplication.addAlias();
                    EventManager.getInstance().sendEvent(0x1001, 0, 0, null);
                    finish();
                } else if (httpCode == 1702) {
                    // the server asks for a captcha check on the next password login
                    isStratYiDun = true;
                    // The phone is stored alongside the flag when 1702 arrives.
                    yiDunPhone = et_phone.getText().toString();
                    ToastUtil.showBottomToast(msg);
                } else {
                    ToastUtil.showBottomToast(msg);
                }
                // The dialog closes whatever the code was, then msg is logged.
                hideLoadingDialog();

                Logger.print("打印错误信息" + msg);
                return false;
            }

        });

    }
}
