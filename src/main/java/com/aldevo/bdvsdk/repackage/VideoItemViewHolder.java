/*
 * Looks up the child views of one short-video list item once, at construction, and exposes them as
 * fields so binding code can set them without searching again. The loading-more view starts
 * hidden.
 */
package com.aldevo.bdvsdk.repackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.lib.ui.widget.LoadingMoreView;
import com.baidu.video.ui.widget.ScaleAnimatorImageButton;
import com.aldevo.libbdvsdk.R;

public class VideoItemViewHolder extends BaseViewHolder {

    public ImageView poster;
    public ScaleAnimatorImageButton shareButton;
    public TextView videoName;
    public ScaleAnimatorImageButton commentButton;
    public TextView commentCount;
    public ImageView collectButton;
    public TextView collectCount;
    public ScaleAnimatorImageButton moreButton;
    public ScaleAnimatorImageButton downloadButton;
    public LoadingMoreView loadingMoreView;

    public VideoItemViewHolder(View itemView) {
        super(itemView);

        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException; an id missing from the layout leaves its field null.
        poster = (ImageView) itemView.findViewById(R.id.img_poster);
        shareButton = (ScaleAnimatorImageButton) itemView.findViewById(R.id.btn_share_btn);
        videoName = (TextView) itemView.findViewById(R.id.video_name);
        collectButton = (ImageView) itemView.findViewById(R.id.btn_collect);
        moreButton = (ScaleAnimatorImageButton) itemView.findViewById(R.id.btn_more);
        downloadButton = (ScaleAnimatorImageButton) itemView.findViewById(R.id.btn_download);
        collectCount = (TextView) itemView.findViewById(R.id.collect_num);
        commentCount = (TextView) itemView.findViewById(R.id.comment_num);
        commentButton = (ScaleAnimatorImageButton) itemView.findViewById(R.id.btn_comment);
        loadingMoreView = (LoadingMoreView) itemView.findViewById(R.id.loading_more_view);

        // This line throws NullPointerException if the layout has no loading_more_view.
        loadingMoreView.setVisibility(View.GONE);
    }
}
