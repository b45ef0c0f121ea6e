package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoModel;

/**
 * 强制分享弹窗：分享到微信、朋友圈、QQ或QQ空间后继续播放，或者看一段激励视频代替分享
 */
public class PlayShareDialog extends Dialog implements View.OnClickListener {

    public interface ShareCallBack {
        void shareSucceed();

        void clickAd();

        void defeated();

        void dissMiss();
    }

    private Activity activity;
    private TVParticularsBean bean;
    private TVPlayLinkItemBean linkBean;
    private ShareCallBack callBack;

    public PlayShareDialog(Activity activity, TVParticularsBean bean, TVPlayLinkItemBean linkBean, ShareCallBack callBack) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.bean = bean;
        this.linkBean = linkBean;
        this.callBack = callBack;
        setContentView(R.layout.dialog_play_share);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_wx_pyq).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_ad).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PlayShareDialog.this.callBack.dissMiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wx_pyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_ad:
                //看激励视频代替分享，视频结束后由调用方关闭弹窗
                callBack.clickAd();
                break;
            case R.id.iv_close:
                cancel();
                break;
        }
    }

    private void share(SHARE_MEDIA media) {
        VideoModel.ShareInfo info = bean == null ? null : bean.getShare_info();
        if (info == null) {
            callBack.defeated();
            return;
        }
        UMWeb web = new UMWeb(info.getShare_url());
        web.setTitle(info.getShare_title());
        web.setDescription(info.getShare_desc());
        // 播放地址下发的分享图优先
        String image = linkBean != null && !TextUtils.isEmpty(linkBean.getShare_img()) ? linkBean.getShare_img() : info.getShare_image();
        web.setThumb(new UMImage(activity, image));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                callBack.shareSucceed();
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                callBack.defeated();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callBack.defeated();
            }
        }).share();
    }
}
