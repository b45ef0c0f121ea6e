package com.video.lizhi.utils.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;

/**
 * 登录用户管理：当前用户保存在配置里，uid 与 token 随每个请求发出
 */
public class UserManager {
    private static final String KEY_USER = "login_user";
    private static UserManager instance;

    public User loginUser;

    public interface LoadCallBack {
        void onComlpete();
    }

    private UserManager() {
        loginUser = User.formatUser(PreferenceHelper.ins().getStringShareData(KEY_USER, ""));
    }

    public synchronized static UserManager ins() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 从配置重新读出登录用户，再通知 callBack
     */
    public void loadUserInfo(LoadCallBack callBack) {
        loginUser = User.formatUser(PreferenceHelper.ins().getStringShareData(KEY_USER, ""));
        if (callBack != null) {
            callBack.onComlpete();
        }
    }

    public void saveUserInfo(User user) {
        loginUser = user;
        PreferenceHelper.ins().storeShareStringData(KEY_USER, user == null ? "" : new Gson().toJson(user));
        PreferenceHelper.ins().commit();
    }

    public void logout(Context context) {
        saveUserInfo(null);
    }

    public boolean isLogin() {
        return loginUser != null && !TextUtils.isEmpty(loginUser.getUid());
    }

    public User getLoginUser() {
        return loginUser;
    }

    public String getUid() {
        return isLogin() ? loginUser.getUid() : "";
    }

    public String getToken() {
        return isLogin() && loginUser.getToken() != null ? loginUser.getToken() : "";
    }

    public String getNickname() {
        return isLogin() ? loginUser.getNickname() : "";
    }

    public String getHeaderimage() {
        return isLogin() ? loginUser.getHeaderimage() : "";
    }

    public String getHeadpic() {
        return isLogin() ? loginUser.getHeadpic() : "";
    }

    /**
     * 认证状态，1 为已认证
     */
    public int getFirm_finish() {
        return isLogin() ? toInt(loginUser.getFirm_finish()) : 0;
    }

    public int getIdcard_finish() {
        return isLogin() ? toInt(loginUser.getIdcard_finish()) : 0;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 登录方式：2 QQ，3 微信
     */
    public void saveLoginType(int type) {
        PreferenceHelper.ins().storeIntShareData("login_type", type);
        PreferenceHelper.ins().commit();
    }

    /**
     * 提现支付宝的姓名与账号
     */
    public String getPlayName() {
        return PreferenceHelper.ins().getStringShareData("play_name", "");
    }

    public void setPlayName(String name) {
        PreferenceHelper.ins().storeShareStringData("play_name", name);
        PreferenceHelper.ins().commit();
    }

    public String getPlayPhoneNumber() {
        return PreferenceHelper.ins().getStringShareData("play_phone_number", "");
    }

    public void setPlayPhoneNumber(String number) {
        PreferenceHelper.ins().storeShareStringData("play_phone_number", number);
        PreferenceHelper.ins().commit();
    }
}
