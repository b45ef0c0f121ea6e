/*
 * Binds the reply rows shown inside the comment popup: nickname, avatar, plain content, relative
 * time, like state and a report action. The like toggle sends the target state to API_Comment and
 * flips the bean's state and count only after a 200 response. It redraws the row only while the
 * holder is still tagged with that bean. Report taps share one CommentJuBaoPopup field across the
 * adapter, so only one can be open from this list at a time.
 */
package com.video.lizhi.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.CommentJuBaoPopup;

import java.util.List;

public class PopupCommentAdapter extends RecycleViewAdapterBase<PopupCommentAdapter.PopupCommentViewHolder,CommentNewBean> {
    private Context context;
    private View parentView;
    /**
     * Passed to CommentJuBaoPopup with the reply's id and author uid.
     */
    private String sourceId;
    /**
     * The last report popup created from any row; checked before opening another.
     */
    private CommentJuBaoPopup juBaoPopup;

    public PopupCommentAdapter(Context context ,View parentView,List<CommentNewBean> list,String sourceId){
        // The base adapter supplies the bean for each position to onBindViewHolder.
        super(list);
        this.context = context;
        this.parentView = parentView;
        this.sourceId = sourceId;
    }

    @Override
    public void onBindViewHolder(final PopupCommentViewHolder holder, int position, final CommentNewBean comment) {
        holder.nameText.setText(comment.getNickname());
        BitmapLoader.ins().loadImage(context,comment.getHeaderimage_bz(),R.drawable.ic_def_avatar,holder.avatar);
        // Plain setText, so replies here are shown in full without collapsing.
        holder.contentText.setText(comment.getContent());
        holder.timeText.setText(AppHelper.formatTimeAgo(comment.getComment_time(),context));
        holder.nameText.setText(comment.getNickname());

        // An is_admire of 1 shows the liked icon and a red count; any other value shows unliked in
        // black.
        if (comment.getIs_admire() == 1){
            holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_yes);
            holder.collectCount.setTextColor(Color.parseColor("#F1303C"));
        }else {
            holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_no);
            holder.collectCount.setTextColor(Color.parseColor("#000000"));
        }

        holder.collectCount.setText(comment.getAdmire_count()+"");
        // The tag marks the holder's current bean so the asynchronous like callback can detect
        // recycling.
        holder.collectLayout.setTag(comment);
        holder.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.ins().isLogin()) {
                    // Sends "0" to unlike when already liked and "1" otherwise.
                    API_Comment.ins().setCollet("",comment.getIs_admire() == 1?"0":"1",comment.getComment_id(),new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String response, int statusCode, String message, int errorCode, boolean canceled) {
                            if(statusCode==200)
                            {
                                // Trace: liked with count 4 becomes is_admire 0 and count 3, once
                                // the server answers 200.
                                comment.setIs_admire(comment.getIs_admire() == 1?0:1);
                                comment.setAdmire_count(comment.getAdmire_count()+(comment.getIs_admire() == 1?1:-1));
                                // A holder rebound to another reply keeps what it shows.
                                if (holder.collectLayout.getTag() != comment){
                                    return false;
                                }
                                if (comment.getIs_admire() == 1){
                                    holder.collectCount.setTextColor(Color.parseColor("#F1303C"));
                                    holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_yes);
                                }else {
                                    holder.collectCount.setTextColor(Color.parseColor("#000000"));
                                    holder.collectIcon.setBackgroundResource(R.drawable.comment_collent_no);
                                }
                                holder.collectCount.setText(comment.getAdmire_count()+"");
                            }
                            // The callback returns false whether or not the request succeeded.
                            return false;
                        }
                    });
                }else {
                    // Without a login the user is sent to the login screen and nothing is sent.
                    LoginActivity.start(context);
                }
            }
        });

        holder.jubaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the shared report popup is showing, further taps are ignored.
                if (juBaoPopup != null && juBaoPopup.isShowing()){
                    return;
                }
                juBaoPopup = new CommentJuBaoPopup(context, comment.getComment_id(), sourceId, comment.getUid());
            }
        });

    }

    @Override
    public PopupCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's own layout_ attributes are not applied, and the RecyclerView
        // assigns default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_comment_item,null);
        return new PopupCommentViewHolder(view);
    }

    /**
     * Caches the row's child views once, when the row is inflated.
     */
    class PopupCommentViewHolder extends BaseViewHolder {
        private TextView nameText;
        private ImageView avatar;
        private TextView contentText;
        private TextView timeText;

        private ImageView collectIcon;
        private TextView collectCount;
        private View collectLayout;
        private TextView jubaoText;

        public PopupCommentViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_hom_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar2);
            contentText = (TextView) itemView.findViewById(R.id.tv_context);
            timeText = (TextView) itemView.findViewById(R.id.tv_content_timer);

            collectIcon = (ImageView) itemView.findViewById(R.id.iv_collet);
            collectCount = (TextView) itemView.findViewById(R.id.tv_collet_num);
            collectLayout = itemView.findViewById(R.id.rl_collet_root);
            jubaoText = (TextView) itemView.findViewById(R.id.tv_content_jubao);
        }
    }
}
