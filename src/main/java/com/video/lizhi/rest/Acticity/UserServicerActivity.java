package com.video.lizhi.rest.Acticity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

/**
 * 联系客服：留言内容与联系方式提交给客服
 */
public class UserServicerActivity extends BaseActivity {
    private static final String TAG = "UserServicerActivity";
    private EditText et_content, et_contact;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserServicerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_servicer;
    }

    @Override
    public void initView() {
        et_content = findViewById(R.id.et_servicer_content);
        et_contact = findViewById(R.id.et_servicer_contact);
        findViewById(R.id.servicer_back).setOnClickListener(this);
        findViewById(R.id.bt_servicer_commit).setOnClickListener(this);
        AppHelper.setWhiteStatusBar(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.servicer_back) {
            finish();
            return;
        }
        if (ClickUtil.isFastClick()) return;
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtil.showBottomToast("请输入要咨询的问题");
            return;
        }
        API_User.ins().contactTheCustomer(TAG, et_content.getText().toString().trim(), et_contact.getText().toString().trim(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                if (code == 200) {
                    ToastUtil.showBottomToast("提交成功，客服会尽快联系您");
                    finish();
                } else {
                    ToastUtil.showBottomToast(msg);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        HttpUtils.ins().cancelTag(TAG);
        super.onDestroy();
    }
}
