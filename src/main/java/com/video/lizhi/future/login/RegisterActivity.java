package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

/**
 * 注册/找回密码页（登录页的入口）
 */
public class RegisterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
