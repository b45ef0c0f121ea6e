/*
 * Renders forum comments with an avatar, a nickname, a relative time, an author badge and a delete
 * action, and passes reply and delete taps to a CommentActionListener supplied by the host. A
 * top-level comment, one with no main comment, shows plain content and offers a reply tap only if
 * it came from another device. That check compares the comment's device id with the one read once
 * in the constructor. A reply shows its own text followed by the parent's nickname and content.
 * removeComment drops one comment by id from the shared list and redraws.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.ForumCommentInfo;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PhoneInfoUtil;

import java.util.List;

public class ForumCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so changes the host makes to it show up after the
     * next notify call.
     */
    private List<ForumCommentInfo> comments = null;
    private CommentActionListener listener;
    /**
     * Read once per adapter and compared with each comment's device id to decide whether a reply
     * is offered.
     */
    private String  deviceId;

    public ForumCommentAdapter(Context context, List<ForumCommentInfo> comments, CommentActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
        deviceId= PhoneInfoUtil.getOneDeviceId(AppHelper.getApplication());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final ForumCommentInfo comment = comments.get(position);
        BitmapLoader.ins().loadImage(context, comment.getHead_img(), viewHolder.headImage);
        viewHolder.nicknameText.setText(comment.getNickname());
        // The old listener is cleared first because holders are recycled; without this, a row that
        // once offered a reply would keep that handler when it shows an own-device comment or a
        // reply.
        viewHolder.timeText.setOnClickListener(null);
        if (comment.getMain_comment() == null) {
            viewHolder.contentText.setText(comment.getContent());
            // Only comments written from another device can be replied to
            if (!TextUtils.equals(deviceId,comment.getDeviceid())){
                viewHolder.timeText.setText("" + AppHelper.formatTimeAgo(comment.getComment_time(),context) + " · 回复");
                viewHolder.timeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onReplyComment(comment.getComment_id(), comment.getNickname());
                    }
                });
            }else {
                viewHolder.timeText.setText(""+AppHelper.formatTimeAgo(comment.getComment_time(),context));
            }
        } else {
            // The reply text and the parent's content are both escaped before HTML parsing, with
            // the parent's nickname shown in blue after "//".
            viewHolder.contentText.setText(Html.fromHtml(TextUtils.htmlEncode(comment.getContent()) + "<font color='#2196F3'>//" + "用户" + TextUtils.htmlEncode(comment.getMain_comment().getNickname()) + "</font>:" + TextUtils.htmlEncode(comment.getMain_comment().getContent())));
            viewHolder.timeText.setText(AppHelper.formatTimeAgo(comment.getComment_time(),context));

        }
        // getIs_author must not be null; "0" hides the badge and any other value shows it.
        if (comment.getIs_author().equals("0")) {
            viewHolder.authorIcon.setVisibility(View.GONE);
        } else {
            viewHolder.authorIcon.setVisibility(View.VISIBLE);
        }
        // The same rule applies to getCan_delete: "0" hides the delete text and any other value
        // shows it.
        if (comment.getCan_delete().equals("0")) {
            viewHolder.deleteText.setVisibility(View.GONE);
        } else {
            viewHolder.deleteText.setVisibility(View.VISIBLE);
        }
        // The delete listener is set on every bind, but it can only be tapped while the delete
        // text is visible.
        viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteComment(comment.getComment_id());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the root's layout
        // parameters are resolved correctly.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_item_comment_layout, parent, false);
        return new CommentViewHolder(view);
    }

    class CommentViewHolder extends AdapterViewHolder {
        private ImageView headImage;
        private TextView nicknameText;
        private ImageView authorIcon;
        private TextView contentText;
        private TextView timeText;
        private TextView deleteText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.iv_title);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_title);
            authorIcon = (ImageView) itemView.findViewById(R.id.iv_isroot);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_call);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delect);
        }
    }

    /**
     * Removes the first comment whose id matches, then redraws. It returns right after the
     * removal, so the for-each iterator never advances over the changed list and no
     * ConcurrentModificationException is thrown. An unknown id changes nothing and skips the
     * redraw. Every comment id in the list must be non-null.
     */
    public void removeComment(String commentId) {
        for (ForumCommentInfo comment : comments) {
            if (comment.getComment_id().equals(commentId)) {
                comments.remove(comment);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Implemented by the host to carry out the reply and delete actions for a comment id.
     */
    public interface CommentActionListener {
        void onReplyComment(String commentId, String nickname);

        void onDeleteComment(String commentId);
    }
}
