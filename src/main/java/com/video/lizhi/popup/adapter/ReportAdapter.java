/*
 * Lists report reasons by title and submits the tapped reason through API_Comment.upReport,
 * together with the content id, channel id and content type given at construction. A response code
 * of 200 cancels the hosting dialog if it is still showing and toasts the server's tips; any other
 * code only toasts the tips. The row and its title carry identical listeners, so the report is
 * sent whether the tap lands on the title or elsewhere in the row.
 */
package com.video.lizhi.popup.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.entry.ReportItemInfo;
import com.video.lizhi.utils.ToastUtil;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private List<ReportItemInfo> reports;
    private Context context;
    private String contentId;
    /**
     * Dialog hosting this list, cancelled after a successful report.
     */
    private Dialog dialog;
    private String contentType;
    private String channelId;

    public ReportAdapter(Context context, Dialog dialog, String contentId, List<ReportItemInfo> reports, String contentType, String channelId) {
        this.context = context;
        this.reports = reports;
        this.dialog = dialog;
        this.contentId = contentId;
        this.contentType = contentType;
        this.channelId = channelId;
    }

    @Override
    public int getItemCount() {
        // reports must be non-null; its size is the row count.
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReportViewHolder viewHolder = (ReportViewHolder) holder;
        viewHolder.titleText.setText(reports.get(position).getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments after the empty first one are the reason id, contentId, channelId
                // and contentType, an order that differs from the constructor's parameters.
                API_Comment.ins().upReport("", reports.get(position).getId(), contentId, channelId, contentType, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String data, int e, String tips, int waitTime, boolean isGetDataSuccess) {
                        // e is the response code; only 200 counts as success.
                        if (e == 200) {
                            // Checking isShowing avoids cancelling a dialog that was already
                            // closed while the request was in flight.
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            ToastUtil.showBottomToast("" + tips);
                        } else {
                            ToastUtil.showBottomToast("" + tips);
                        }
                        return false;
                    }
                });
            }
        });

        // Same request and handling as the row listener, so a change to one must be made to the
        // other.
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                API_Comment.ins().upReport("", reports.get(position).getId(), contentId, channelId, contentType, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String data, int e, String tips, int waitTime, boolean isGetDataSuccess) {
                        if (e == 200) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            ToastUtil.showBottomToast("" + tips);
                        } else {
                            ToastUtil.showBottomToast("" + tips);
                        }
                        return false;
                    }
                });
            }
        });
    }

    class ReportViewHolder extends AdapterViewHolder {
        private View itemView;
        private TextView titleText;

        public ReportViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The layout has the same tv_number id as the definition row, because
            // onCreateViewHolder inflates that same item layout.
            this.titleText = itemView.findViewById(R.id.tv_number);
        }
    }

    public interface OnReportSelectListener {
        void select(int position);
    }

    public interface OnReportItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_defintion_select_item, parent, false);
        return new ReportViewHolder(view);
    }
}
