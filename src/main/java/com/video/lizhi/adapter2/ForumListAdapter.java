/*
 * Shows community request posts with a first-letter badge, a title, a relative time, status
 * markers, read and comment counts, and a pinned marker. Tapping a row raises its read count
 * locally, logs an analytics event through UMUpLog, and opens ForumComentListActivity for the
 * post's id. The host calls updateCommentCount to write a new comment count back into a post,
 * found by id, once it has fresh data. The record list is held by reference and changed in place.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumComentListActivity;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class ForumListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, changed in place by the click handler and by updateCommentCount.
     */
    private List<ForumRecordListInfo> records = null;

    public ForumListAdapter(Context context, List<ForumRecordListInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ForumListViewHolder viewHolder = (ForumListViewHolder) holder;
        final ForumRecordListInfo record = records.get(position);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read_count is stored as text, so it is parsed, raised by one and stored back;
                // for example, "41" becomes "42". A value that is not a number throws
                // NumberFormatException. The position used is the one captured when the row was
                // bound.
                records.get(position).setRead_count("" + (Integer.parseInt(records.get(position).getRead_count()) + 1));
                // Redraws the whole list so the raised read count appears at once.
                notifyDataSetChanged();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "求片社区");
                UMUpLog.upLog(context, "enter_qiupian_detail", map);
                ForumComentListActivity.start(context, record.getId());
            }
        });
        // The title must be non-empty, because its first character is cut out as the badge text.
        viewHolder.leftText.setText(record.getTitle().substring(0, 1));
        viewHolder.titleText.setText(record.getTitle());
        viewHolder.timerText.setText(AppHelper.formatTimeAgo(record.getAdd_time(), context));
        // "1" shows only the in-progress text, "2" shows only the success layout, and "4" hides
        // both; any other value leaves both views as the recycled row last had them.
        switch (record.getAsk_status()) {
            case "1":
                viewHolder.succeedLayout.setVisibility(View.GONE);
                viewHolder.ingText.setVisibility(View.VISIBLE);
                break;
            case "2":
                viewHolder.succeedLayout.setVisibility(View.VISIBLE);
                viewHolder.ingText.setVisibility(View.GONE);
                break;
            case "4":
                viewHolder.succeedLayout.setVisibility(View.GONE);
                viewHolder.ingText.setVisibility(View.GONE);
                break;
        }
        viewHolder.readCountText.setText(record.getRead_count());
        // An empty description clears the text, so a recycled row does not keep the previous
        // post's description.
        if (!TextUtils.isEmpty(record.getDesc())) {
            viewHolder.contentText.setText(record.getDesc());
        } else {
            viewHolder.contentText.setText("");
        }
        viewHolder.commentCountText.setText(record.getComment_count());
        // A pinned post ("1") shows the stick icon and a pink badge; any other value hides the
        // icon and uses a violet badge. getIs_top must not be null.
        if (record.getIs_top().equals("1")) {
            viewHolder.stickIcon.setVisibility(View.VISIBLE);
            viewHolder.leftText.setBackgroundResource(R.drawable.roundness_pink_ico);
        } else {
            viewHolder.stickIcon.setVisibility(View.GONE);
            viewHolder.leftText.setBackgroundResource(R.drawable.roundness_violet_ico);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the root's layout
        // parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_list_item, parent, false);
        return new ForumListViewHolder(view);
    }

    class ForumListViewHolder extends AdapterViewHolder {
        private View rootView;
        private View itemRoot;
        private TextView leftText;
        private TextView titleText;
        private TextView timerText;
        private View stickIcon;
        private TextView contentText;
        private TextView ingText;
        private View succeedLayout;
        private TextView readCountText;
        private TextView commentCountText;


        public ForumListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemRoot = itemView.findViewById(R.id.item_root);
            leftText = (TextView) itemView.findViewById(R.id.tv_left);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timerText = (TextView) itemView.findViewById(R.id.tv_timer);
            stickIcon = itemView.findViewById(R.id.iv_stick);
            contentText = (TextView) itemView.findViewById(R.id.tv_cotent);
            ingText = (TextView) itemView.findViewById(R.id.forum_ing);
            succeedLayout = itemView.findViewById(R.id.forum_succees);
            readCountText = (TextView) itemView.findViewById(R.id.tv_lk_num);
            commentCountText = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }

    /**
     * Finds the first record whose id equals newId, stores pageCount as its comment count text,
     * redraws and stops. A null or empty list, or an id that is not found, changes nothing. The
     * position argument is not read.
     */
    public void updateCommentCount(String newId, int pageCount, int position) {
        if (null != records && records.size() > 0) {
            for (ForumRecordListInfo data : records) {
                if (data.getId().equals(newId)) {
                    data.setComment_count(pageCount + "");
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
