package com.video.lizhi.usercenter.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.util.ClickUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.SelectIndustryPopup;

import java.io.File;

/**
 * 个人资料：头像（拍照或相册，裁剪后上传）、昵称、行业。改动成功后发 4097 让各页刷新用户信息
 */
public class UserSettingActivity extends BaseActivity {
    private static final String TAG = "UserSettingActivity";
    private ImageView iv_avatar;
    private EditText et_nickname;
    private TextView tv_industry;
    private SelectIndustryPopup industryPopup;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView() {
        iv_avatar = findViewById(R.id.iv_setting_avatar);
        et_nickname = findViewById(R.id.et_nickname);
        tv_industry = findViewById(R.id.tv_industry);
        findViewById(R.id.setting_user_back).setOnClickListener(this);
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.tv_save_name).setOnClickListener(this);
        findViewById(R.id.rl_industry).setOnClickListener(this);
        BitmapLoader.ins().loadSpecilImage(this, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar, iv_avatar);
        et_nickname.setText(UserManager.ins().getNickname());
        tv_industry.setText(PreferenceHelper.ins().getStringShareData("industry_" + UserManager.ins().getUid(), ""));
        AppHelper.setWhiteStatusBar(this);
    }

    @Override
    public void initData() {
        EventManager.getInstance().addListener(6145, photoListener);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.setting_user_back:
                finish();
                break;
            case R.id.rl_avatar:
                new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ImagePickerManager.ins().takePhoto(UserSettingActivity.this, true);
                        } else {
                            ImagePickerManager.ins().pickPhoto(UserSettingActivity.this, true);
                        }
                    }
                }).show();
                break;
            case R.id.tv_save_name:
                saveNickname();
                break;
            case R.id.rl_industry:
                industryPopup = new SelectIndustryPopup(this, new SelectIndustryPopup.IndustryCallBack() {
                    @Override
                    public void IndusCallBack(String province, String city) {
                        PreferenceHelper.ins().storeShareStringData("industry_" + UserManager.ins().getUid(), city);
                        PreferenceHelper.ins().commit();
                        tv_industry.setText(city);
                        industryPopup.dissmiss();
                    }
                });
                industryPopup.show(v);
                break;
        }
    }

    private void saveNickname() {
        String name = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showBottomToast("昵称不能为空");
            return;
        }
        SttingUserBean bean = new SttingUserBean();
        bean.setNickname(name);
        API_User.ins().sttingUser(TAG, bean, userCallback);
    }

    /**
     * 头像经 multipart 上传，服务端换上新头像后返回用户信息
     */
    private void uploadAvatar(File file) {
        showLoadingDialog(R.string.user_uploading);
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());
        params.put("file", file);
        OkGo.<String>post(API_User.ins().getRealUrl(API_Stting.UPLOAD_PIC)).tag(TAG).params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                userCallback.onResponse(response.body().getBytes(), response.code(), "", 0, false);
            }

            @Override
            public void onError(Response<String> response) {
                userCallback.onResponse(null, response.code(), "", 0, false);
            }
        });
    }

    private StringResponseCallback userCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
            hideLoadingDialog();
            if (code == 200 && !TextUtils.isEmpty(data)) {
                User user = User.formatUser(data);
                UserManager.ins().saveUserInfo(user);
                BitmapLoader.ins().loadSpecilImage(UserSettingActivity.this, user.getHeadpic(), R.drawable.ic_def_avatar, iv_avatar);
                ToastUtil.showBottomToast("修改成功");
                EventManager.getInstance().sendEvent(4097, 0, 0, null);
            } else {
                ToastUtil.showBottomToast(TextUtils.isEmpty(msg) ? "修改失败" : msg);
            }
            return false;
        }
    };

    private EventListener photoListener = new EventListener() {
        @Override
        public void handleMessage(int message, int param1, int param2, Object obj) {
            // 选图 / 裁剪页发来 "file://路径"
            if (message == 6145 && obj != null) {
                uploadAvatar(new File(obj.toString().replace("file://", "")));
            }
        }
    };

    @Override
    protected void onDestroy() {
        EventManager.getInstance().removeListener(6145, photoListener);
        HttpUtils.ins().cancelTag(TAG);
        super.onDestroy();
    }
}
