package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

/**
 * 分享面板。shareType（MySuperPlayerView.shareType）已选定时直接分享；为空或 ROOT 时从底部弹出面板，
 * isOnlyShareFriend 时只有微信好友与 QQ 好友
 */
public class CustomShareBoard {
    private static final String[] TYPES = {"WX", "PYQ", "QQ", "QQZM", "FZ"};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "复制链接"};
    private final Activity activity;
    private final boolean isOnlyShareFriend;
    private final Enum<?> shareType;
    private String newsId;
    private CustomShareUtils shareUtils;

    public CustomShareBoard(Activity activity, boolean isOnlyShareFriend, Enum<?> shareType) {
        this.activity = activity;
        this.isOnlyShareFriend = isOnlyShareFriend;
        this.shareType = shareType;
    }

    public void setShareInfo(String newsId, String title, String desc, String image, String url) {
        this.newsId = newsId;
        shareUtils = new CustomShareUtils(activity, title, desc, image, url);
    }

    public void showPopup(boolean animation) {
        if (shareType != null && !"ROOT".equals(shareType.name())) {
            share(shareType.name());
            return;
        }
        LinearLayout board = new LinearLayout(activity);
        board.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(board, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            if (isOnlyShareFriend && !"WX".equals(TYPES[i]) && !"QQ".equals(TYPES[i])) {
                continue;
            }
            final String type = TYPES[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    share(type);
                }
            });
            board.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animation) {
            popup.setAnimationStyle(android.R.style.Animation_InputMethod);
        }
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void share(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("news_id", newsId + "");
        map.put("type", type);
        UMUpLog.upLog(activity, "click_share_board", map);
        shareUtils.share(type);
    }
}
