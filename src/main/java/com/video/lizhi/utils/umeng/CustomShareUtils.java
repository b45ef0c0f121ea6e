package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.utils.ToastUtil;

/**
 * 按分享方式分享一个网页。type 为 MySuperPlayerView.shareType：WX 微信，PYQ 朋友圈，QQ，QQZM QQ空间，FZ 复制链接
 */
public class CustomShareUtils {
    private final Activity activity;
    private final String title;
    private final String desc;
    private final String image;
    private final String url;

    public CustomShareUtils(Activity activity, String title, String desc, String image, String url) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.url = url;
    }

    public void shares(Enum<?> type) {
        share(type.name());
    }

    void share(String type) {
        if ("FZ".equals(type)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            ToastUtil.showBottomToast("链接已复制");
            return;
        }
        SHARE_MEDIA media = "WX".equals(type) ? SHARE_MEDIA.WEIXIN : "PYQ".equals(type) ? SHARE_MEDIA.WEIXIN_CIRCLE
                : "QQ".equals(type) ? SHARE_MEDIA.QQ : "QQZM".equals(type) ? SHARE_MEDIA.QZONE : null;
        if (media == null) {
            return;
        }
        new UMShareUtil(activity, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showBottomToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showBottomToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showBottomToast("分享取消");
            }
        }).shareWeb(media, title, desc, image, url);
    }
}
