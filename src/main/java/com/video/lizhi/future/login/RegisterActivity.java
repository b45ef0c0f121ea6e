package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 注册/找回密码页（只有入口：页面属于登录部分的工作）
 */
public class RegisterActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
