package com.video.lizhi.utils.umeng;

/**
 * 第三方登录结果
 */
public interface LoginCallBack {
    void onSuccess(String openid, String name, String img, String sex, String unionid);

    void onFailed(String msg);
}
