/*
 * Binds the top-level comment rows of a list: avatar, nickname, collapsible content, relative
 * time, like state and a preview of the first sub-comment. Tapping the reply button, the content
 * or the look-more view opens a CommentPopup anchored on parentView. Its count callback writes the
 * new reply count back into the bean and restyles that holder's reply button. The like toggle
 * posts to API_Comment and flips the bean's state and count only after a 200 response. It redraws
 * the row only while the holder is still tagged with that same bean. Report taps go through one
 * CommentJuBaoPopup field shared by every row of the adapter.
 */
package com.video.lizhi.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.CollapsibleTextView;
import com.video.lizhi.utils.views.popup.CommentJuBaoPopup;
import com.video.lizhi.utils.views.popup.CommentPopup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecycleViewAdapterBase<CommentAdapter.CommentViewHolder, CommentNewBean> {

    /**
     * Used for image loading, resource lookups, both popups and the login screen.
     */
    private final Context context;
    /**
     * Anchor for every CommentPopup; when it is null, taps on reply, content and look-more do
     * nothing.
     */
    private View parentView;
    private boolean showReply;
    /**
     * Passed unchanged to CommentPopup and CommentJuBaoPopup so they know which item the comments
     * belong to.
     */
    private String sourceId;
    /**
     * Holds the most recently created report popup; it is shared across rows, so a tap on any row
     * is ignored while this one is showing.
     */
    private CommentJuBaoPopup juBaoPopup;

    public CommentAdapter(Context context, List<CommentNewBean> commentNewBeanList, View parentView, String sourceId, boolean
            showReply) {
        // The list goes to the base adapter, which hands each position's bean to onBindViewHolder.
        super(commentNewBeanList);
        this.context = context;
        this.parentView = parentView;
        this.showReply = showReply;
        this.sourceId = sourceId;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params from
        // the list while leaving attachment to the RecyclerView.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_final_comment, parent, false));
    }


    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position, final CommentNewBean comment) {
        // The default avatar shows while the image loads or when no image can be loaded.
        BitmapLoader.ins().loadImage(context, comment.getHeaderimage_bz(), R.drawable.ic_def_avatar, holder.avatar);


        // The reply button passes true as the fourth CommentPopup argument, while the content and
        // look-more taps pass false; otherwise the three handlers are the same.
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so one gesture does not open several popups.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (parentView != null) {
                    new CommentPopup(context, comment, parentView, true, sourceId, position, new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int commentCount) {
                            // Updating the bean first means a later rebind of this position shows
                            // the new count. For example, a count of 3 sets the label to "3回复"
                            // with the arrow and the filled background.
                            comment.setComment_count(commentCount);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            holder.replyButton.setText(commentCount + "回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    }).show(parentView);
                }
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (parentView != null) {
                    new CommentPopup(context, comment, parentView, false, sourceId, position, new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int commentCount) {
                            comment.setComment_count(commentCount);

                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            holder.replyButton.setText(commentCount + "回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    }).show(parentView);
                }
            }

        });
        holder.lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (parentView != null) {
                    new CommentPopup(context, comment, parentView, false, sourceId, position, new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int commentCount) {
                            comment.setComment_count(commentCount);

                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            holder.replyButton.setText(commentCount + "回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    }).show(parentView);
                }
            }
        });

        // CollapsibleTextView receives the whole text and handles collapsing itself.
        holder.contentText.setFullString(comment.getContent());
        holder.nameText.setText(comment.getNickname());
        // Converts the stored comment time into a relative "time ago" string.
        holder.timeText.setText(AppHelper.formatTimeAgo(comment.getComment_time(), context));

        // like
        if (comment.getIs_admire() == 1) {
            holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_yes);
            holder.collectCount.setTextColor(Color.parseColor("#F1303C"));
        } else {
            holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_no);
            holder.collectCount.setTextColor(Color.parseColor("#000000"));
        }

        holder.collectCount.setText(comment.getAdmire_count() + "");
        // The tag records which bean this holder is bound to, so the like callback can tell if the
        // row was recycled before the network answered.
        holder.collectLayout.setTag(comment);

        holder.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.ins().isLogin()) {
                    // Sends the target state, "0" to unlike when currently liked and "1"
                    // otherwise.
                    API_Comment.ins().setCollet("", comment.getIs_admire() == 1 ? "0" : "1", comment.getComment_id(), new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String response, int statusCode, String message, int errorCode, boolean canceled) {
                            if (statusCode == 200) {
                                // Trace: is_admire 0 and count 5 become is_admire 1 and count 6.
                                // The bean changes before the tag check, so its data is right even
                                // if the row has scrolled away.
                                comment.setIs_admire(comment.getIs_admire() == 1 ? 0 : 1);
                                comment.setAdmire_count(comment.getAdmire_count() + (comment.getIs_admire() == 1 ? 1 : -1));
                                // A different tag means this holder now shows another comment, so
                                // its views are left alone.
                                if (holder.collectLayout.getTag() != comment) {
                                    return false;
                                }
                                if (comment.getIs_admire() == 1) {
                                    holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_yes);
                                    holder.collectCount.setTextColor(Color.parseColor("#F1303C"));

                                } else {
                                    holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_no);
                                    holder.collectCount.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.collectCount.setText(comment.getAdmire_count() + "");
                            }
                            // Returns false on every path, whatever the status.
                            return false;
                        }
                    });
                } else {
                    // A logged-out user is sent to login and no request is made.
                    LoginActivity.start(context);
                }
            }
        });

        holder.jubaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the shared report popup is showing, further taps do nothing; otherwise a
                // new one replaces the field.
                if (juBaoPopup != null && juBaoPopup.isShowing()) {
                    return;
                }
                juBaoPopup = new CommentJuBaoPopup(context, comment.getComment_id(), sourceId, comment.getUid());
            }
        });

        // If getSub_comment returns null, toString throws and the empty string is kept, which
        // sends the row to the no-reply branch below.
        String resultString = "";
        try {
            resultString = comment.getSub_comment().toString();
        } catch (Exception e) {
            // no sub comment, keep the empty string
        }

        // A preview shows only with a non-zero count and sub-comment text that is neither empty
        // nor the literal "null".
        if (comment.getComment_count() != 0&&!TextUtils.isEmpty(resultString)&&!TextUtils.equals(resultString,"null")) {
                String s = comment.getSub_comment().toString();
                try {
                    // optString yields an empty string for a missing key, so an absent nickname or
                    // content leaves only the colon and the other part.
                    JSONObject jsonObject = new JSONObject(s);
                    // The nickname is bold and black, followed by a full-width colon and the reply
                    // content.
                    Spanned spanned = Html.fromHtml("<strong><font color=#000000>" + jsonObject.optString("nickname") + "</font></strong>：" + jsonObject.optString("content"));
                    holder.subCommentText.setText(spanned);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                    holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.replyButton.setText(comment.getComment_count() + "回复");
                    holder.replyButton.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // On a parse failure the reply button still shows the count and the arrow.
                    e.printStackTrace();
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                    holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.replyButton.setText(comment.getComment_count() + "回复");
                    holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu_null);
                }
                // Runs after both the try and the catch, so the filled background is the final one
                // in both cases.
                holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
        } else {
            // With no replies or no usable preview the button shows a plain "回复" with no arrow.
            // Clearing the preview stops a recycled holder from showing text from another comment.
            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.replyButton.setText("回复");
            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu_null);
            holder.subCommentText.setText("");

        }


    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    class CommentViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public CollapsibleTextView contentText;
        public TextView timeText;
        public TextView replyButton;
        public View itemView;


        public TextView subCommentText;
        public View subCommentLayout;
        public View lookMoreView;

        private ImageView collectIcon;
        private TextView collectCount;
        private View collectLayout;
        private View jubaoView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (CollapsibleTextView) itemView.findViewById(R.id.tv_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_timer);
            replyButton = (TextView) itemView.findViewById(R.id.tv_reply);

            subCommentText = (TextView) itemView.findViewById(R.id.tv_cotent);
            subCommentLayout = itemView.findViewById(R.id.ll_zi_comment);
            lookMoreView = itemView.findViewById(R.id.tv_look_more);


            collectIcon = (ImageView) itemView.findViewById(R.id.iv_collet);
            collectCount = (TextView) itemView.findViewById(R.id.tv_collet_num);
            collectLayout = itemView.findViewById(R.id.rl_collet_root);
            jubaoView = itemView.findViewById(R.id.tv_jubao);
        }
    }
}
