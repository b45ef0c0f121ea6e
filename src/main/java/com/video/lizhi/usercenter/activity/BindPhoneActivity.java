package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 绑定手机号页（只有入口：页面属于福利部分的工作）
 */
public class BindPhoneActivity extends AppCompatActivity {

    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }
}
