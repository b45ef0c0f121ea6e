/*
 * Binds a list of FakeCommentNewBean items into RecyclerView rows through RecycleViewAdapterBase,
 * which passes each bind call the item for its position. onCreateViewHolder inflates the
 * fake_iteml_comment layout, and the holder looks up its child views once. onBindViewHolder then
 * loads a round avatar and fills the name, time and content text for that row.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.R;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.entry.FakeCommentNewBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.views.CollapsibleTextView;

import java.util.List;

public class FakeCommentAdapter extends RecycleViewAdapterBase<FakeCommentAdapter.FakeCommentViewHolder, FakeCommentNewBean> {
    /**
     * Kept for the image loader, which needs a Context for each avatar load.
     */
    private final Context context;

    public FakeCommentAdapter(Context context1,List<FakeCommentNewBean> list) {
        super(list);
        this.context = context1;
    }
    @Override
    public void onBindViewHolder(FakeCommentViewHolder holder, final int position, final FakeCommentNewBean model) {
        // The avatar loads into the image view inside the RoundedAuthImageView, with ic_def_avatar
        // as the placeholder.
        BitmapLoader.ins().loadRoundImage(context, model.getAvatar_img(),R.drawable.ic_def_avatar, holder.avatarView.getIv_avatar());
        // Appending an empty string turns each value into a String, so a null value shows as the
        // text null instead of throwing.
        holder.nameView.setText(model.getAvatar_name() + "");
        holder.timeView.setText(model.getComment_time() + "");
        holder.contentView.setText(model.getContent() + "");

    }
    @Override
    public FakeCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将view渲染成Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fake_iteml_comment, parent, false);
        return new FakeCommentViewHolder(view);
    }

    class FakeCommentViewHolder extends RecycleViewAdapterBase.BaseViewHolder{

        public RoundedAuthImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView replyView,commentView;
        public CollapsibleTextView contentView;
        public View commentLayout, lookMoreView,rootView;


        /**
         * Each child view is found once here, so binding never has to search the tree while
         * scrolling. A ClassCastException follows if the layout uses other view classes for these
         * ids.
         */
        public FakeCommentViewHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            avatarView = (RoundedAuthImageView) convertView.findViewById(R.id.icon);
            nameView =(TextView) convertView.findViewById(R.id.tv_name);
            contentView= (CollapsibleTextView) convertView.findViewById(R.id.tv_content);
            timeView = (TextView) convertView.findViewById(R.id.tv_timer);
            replyView = (TextView) convertView.findViewById(R.id.tv_reply);
            commentView = (TextView) convertView.findViewById(R.id.tv_cotent);
            commentLayout = convertView.findViewById(R.id.ll_zi_comment);
            lookMoreView = convertView.findViewById(R.id.tv_look_more);
        }
    }
}
