/*
 * Binds request records into rows that show the title, the request status, optional actor and
 * category labels, and the relative time of posting. Each row has a details link that logs an
 * analytics event and opens ForumComentListActivity for the record id. For status "2" the row also
 * shows a play link, which logs a second event and opens TVParticularsActivity with the record's
 * news id. The list is held by reference and is not changed here.
 */
package com.video.lizhi.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumComentListActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, read by reference only.
     */
    private ArrayList<ForumRecordListInfo> records = null;

    public ForumRecordAdapter(Context context, ArrayList<ForumRecordListInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        final ForumRecordListInfo record = records.get(position);
        viewHolder.titleText.setText(record.getTitle());
        // getAsk_status must not be null, because a switch on a null String throws
        // NullPointerException. "1" shows only ingText. "2" shows succeedIcon and the play link.
        // Any other value shows ingText and hides succeedIcon and the play link.
        switch (record.getAsk_status()) {
            case "1":
                viewHolder.ingText.setVisibility(View.VISIBLE);
                viewHolder.succeedIcon.setVisibility(View.GONE);
                viewHolder.lookVideoLayout.setVisibility(View.GONE);
                break;
            case "2":
                viewHolder.succeedIcon.setVisibility(View.VISIBLE);
                viewHolder.ingText.setVisibility(View.GONE);
                viewHolder.lookVideoLayout.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.ingText.setVisibility(View.VISIBLE);
                viewHolder.succeedIcon.setVisibility(View.GONE);
                viewHolder.lookVideoLayout.setVisibility(View.GONE);
                break;
        }
        // The actor label and its layout appear only when the value is non-empty; otherwise the
        // whole layout is hidden so no stale text shows.
        if (!TextUtils.isEmpty(record.getAct())) {
            viewHolder.homNameText.setText(record.getAct());
            viewHolder.homNameLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.homNameLayout.setVisibility(View.GONE);
        }
        // The category follows the same rule: shown with its layout when non-empty, hidden
        // otherwise.
        if (!TextUtils.isEmpty(record.getCat())) {
            viewHolder.styleText.setText(record.getCat());
            viewHolder.styleLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.styleLayout.setVisibility(View.GONE);
        }
        viewHolder.timerText.setText(AppHelper.formatTimeAgo(record.getAdd_time(), context));
        // Both listeners are replaced on every bind, so a recycled holder always acts on the
        // record it is now showing.
        viewHolder.particularsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "求片记录");
                UMUpLog.upLog(context, "enter_qiupian_detail", map);
                ForumComentListActivity.start(context, record.getId());
            }
        });
        // This link can only be tapped when status "2" made its layout visible.
        viewHolder.lookVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "看正片1");
                UMUpLog.upLog(context, "enter_qiupian_play", map);
                TVParticularsActivity.instens(context, record.getNews_id());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the root's layout
        // parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_item_layout, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * Looks up each row view once, so bind only sets text and visibility.
     */
    class RecordViewHolder extends AdapterViewHolder {
        private TextView titleText;
        private View lookVideoLayout;
        private ImageView succeedIcon;
        private TextView ingText;
        private TextView homNameText;
        private TextView styleText;
        private TextView timerText;
        private TextView particularsText;
        private TextView playVideoText;
        private View homNameLayout;
        private View styleLayout;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            lookVideoLayout = itemView.findViewById(R.id.ll_look_video);
            succeedIcon = (ImageView) itemView.findViewById(R.id.iv_qp_succeed);
            ingText = (TextView) itemView.findViewById(R.id.tv_qp_ing);
            homNameText = (TextView) itemView.findViewById(R.id.tv_hom_name);
            styleText = (TextView) itemView.findViewById(R.id.tv_style);
            timerText = (TextView) itemView.findViewById(R.id.tv_timer);
            particularsText = (TextView) itemView.findViewById(R.id.tv_particulars);
            playVideoText = (TextView) itemView.findViewById(R.id.tv_play_video);
            homNameLayout = itemView.findViewById(R.id.ll_hom_name);
            styleLayout = itemView.findViewById(R.id.ll_style);
        }
    }
}
