/*
 * Binds comment records to RecyclerView rows. Each row shows the signed-in user's avatar and
 * nickname, the comment text, the commented video's cover and duration, and a relative comment
 * time. An optional parent comment is parsed from JSON and shown as "@nickname:content". In edit
 * mode each row shows a selection marker, and a click toggles the comment id in the static
 * CommentActivity.arrayList, which this adapter shares with that activity. Outside edit mode a
 * click opens the video detail screen, and setEditMode switches between the two modes and rebinds
 * every row.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.CommentActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.CommentInformation;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

public class CommentListAdapter extends RecycleViewAdapterBase<CommentListAdapter.MyCommentViewHolder, CommentInformation> {
    private Context context;
    private final int itemWidth;
    /**
     * Read only during binding to show or hide the selection marker; the click handler checks that
     * marker's visibility instead of this flag.
     */
    boolean editMode ;

    public CommentListAdapter(Context mContext, ArrayList<CommentInformation> dataList,boolean isEdit) {
        super(dataList);
        this.context = mContext;
        this.editMode = isEdit;
        // Captured once at construction, while the image area below re-reads the screen width on
        // every bind.
        itemWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(MyCommentViewHolder holder, int position, final CommentInformation comment) {
        if (comment == null) return;
        holder.root.getLayoutParams().width = itemWidth;
        // The image area is the screen width minus 26dp, with its height kept at a 350:197 ratio;
        // on a 1080px screen at density 3 that is 1080-78=1002px wide and 197*1002/350=563px high
        // after integer division.
        holder.imageLayout.getLayoutParams().width = AppHelper.getScreenWidth()  - DensityUtil.dip2px(context,26);
        holder.imageLayout.getLayoutParams().height = 197*(AppHelper.getScreenWidth()  - DensityUtil.dip2px(context,26))/350;
        // The avatar comes from UserManager, not from the comment record, and so does the nickname
        // set further down.
        BitmapLoader.ins().loadImage(context,UserManager.ins().getHeaderimage(), holder.iconView);

        if (comment.getNews() != null) {
            BitmapLoader.ins().loadImage(context, comment.getNews().getPic(), R.drawable.def_fanqie,holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.def_fanqie);
        }

        holder.nameView.setText(UserManager.ins().getNickname());
        holder.titleView.setText(comment.getContent());
        Logger.debug("----"+comment.getP_comment()+"----");
        // The null check must come first, because ""+null yields the text "null", which is not
        // empty and would pass the isEmpty test.
        if(comment.getP_comment() != null && !TextUtils.isEmpty(""+comment.getP_comment())){
            CommentInformation.PCommentBean p = new CommentInformation.PCommentBean();
            // If parsing fails, the freshly built empty bean is kept so the row still renders, and
            // the raw value is logged.
            try {
                 p = GsonUtils.json2Bean(""+comment.getP_comment(), CommentInformation.PCommentBean.class);
            }catch (Exception e){
                Logger.debug("错误数据寻找--"+comment.getP_comment());
            }
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText("@"+p.getNickname()+":"+p.getContent());
        }else {
            holder.descView.setVisibility(View.GONE);
        }

        try {
            // A missing news object or a non-numeric duration throws here, and the catch shows a
            // zero duration instead.
            holder.durationView.setText(""+TimeUtil.formatDuration(Long.parseLong(comment.getNews().getDuration())));
        }catch (Exception e){
            holder.durationView.setText(""+TimeUtil.formatDuration(0));
        }
        try {
            // The value is multiplied by 1000 before formatting, so comment_time is treated as
            // seconds; any parse failure falls back to time 0.
            holder.timeView.setText(TimeUtil.formatTimeAgo(context,Long.parseLong(comment.getComment_time())*1000));

        }catch (Exception e){
            holder.timeView.setText(TimeUtil.formatTimeAgo(context,0));
        }
        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        //判断是否被选中
        if (CommentActivity.arrayList.contains(comment.getComment_id())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        // A new listener is set on every bind, so it always refers to the comment currently held
        // by this reused holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is taken from the marker's visibility as set at the last bind.
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                    if (CommentActivity.arrayList.contains(comment.getComment_id())) {
                        CommentActivity.arrayList.remove(comment.getComment_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);

                    } else {
                        CommentActivity.arrayList.add(comment.getComment_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    // The parse result is discarded; any exception, including a missing news
                    // object, is swallowed and the click does nothing.
                    try {
                        //类型非数字时不打开详情
                        Integer.parseInt(comment.getNews().getNews_type());
                        TVParticularsActivity.instens(context, comment.getNews().getNews_id());
                    }catch (Exception e){

                    }
                }
            }
        });

    }

    @Override
    public MyCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's XML layout_ attributes are not
        // applied, and onBindViewHolder sets the widths explicitly.
        return new MyCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_my, null));
    }

    public static class MyCommentViewHolder extends RecycleViewAdapterBase.BaseViewHolder {
        private final LinearLayout root;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final TextView nameView;
        private final RoundedImageView iconView;
        private final RelativeLayout imageLayout;
        private final TextView timeView;
        private final TextView titleView;
        private final TextView descView;
        private final ImageView imageView;
        private final TextView durationView;

        public MyCommentViewHolder(View view) {
            super(view);

            root = (LinearLayout) view.findViewById(R.id.rel);
            removeIcon = (ImageView) view.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) view.findViewById(R.id.item_remove_rel);

            nameView = (TextView) view.findViewById(R.id.comment_name);
            iconView = (RoundedImageView) view.findViewById(R.id.comment_icon);
            imageLayout = (RelativeLayout) view.findViewById(R.id.comment_image_rel);
            timeView = (TextView) view.findViewById(R.id.comment_time);
            titleView = (TextView) view.findViewById(R.id.comment_title);
            descView = (TextView) view.findViewById(R.id.comment_dec);
            imageView = (ImageView) view.findViewById(R.id.comment_image);
            durationView = (TextView) view.findViewById(R.id.comment_duartion);
        }
    }

    /**
     * Only the mode changes here; the shared selection list is left as it is, and
     * notifyDataSetChanged rebinds rows so markers appear or hide.
     */
    public void setEditMode(boolean b) {
        this.editMode = b;
        notifyDataSetChanged();
    }
}
