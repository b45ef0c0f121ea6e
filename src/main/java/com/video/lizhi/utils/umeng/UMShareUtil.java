package com.video.lizhi.utils.umeng;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享网页
 */
public class UMShareUtil {
    private final Activity activity;
    private final UMShareListener listener;

    public UMShareUtil(Activity activity, UMShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean checkWXInstalled() {
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
    }

    public void shareWeb(SHARE_MEDIA media, String title, String desc, String image, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(new UMImage(activity, image));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }
}
