/*
 * Shows a full-width, transparent-background dialog that lists items fetched through
 * API_Comment.getReportList. The constructor sets up the window, inflates the layout, starts the
 * request and then shows the dialog. The response callback either hands the parsed items to
 * initList or closes the dialog. initList hides the loading view and binds a ReportAdapter that
 * receives this dialog and the three ids given to the constructor. Taps on the cancel view or the
 * root view dismiss the dialog.
 */
package com.video.lizhi.utils.views.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.popup.adapter.ReportAdapter;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.entry.ReportItemInfo;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentJuBaoPopup extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View rootView, rl_root,ll_loding;
    private WrapRecyclerView wrcl_root;
    /**
     * Holds the latest parsed response and is the list instance handed to the adapter.
     */
    private List<ReportItemInfo> list = new ArrayList<>();

    //========================= 评论 =========================
    @SuppressLint("ResourceAsColor")
    public CommentJuBaoPopup(Context context, String newsIds, String commentIds, String replyCommentId) {
        super(context, R.style.dialog);
        mContext = context;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The context must be an Activity, or this cast throws. If that activity is already
        // finishing, the constructor returns before inflating or showing anything.
        if (((Activity) mContext).isFinishing()) return;
        rootView = LayoutInflater.from(context).inflate(R.layout.jubao_popup, null);
        rl_root = rootView.findViewById(R.id.rl_root);
        rl_root.setOnClickListener(this);
        View tv_clean = rootView.findViewById(R.id.tv_clean);
        ll_loding=rootView.findViewById(R.id.ll_lodings);
        wrcl_root = (WrapRecyclerView) rootView.findViewById(R.id.wrcl_root);
        tv_clean.setOnClickListener(this);
        // The callback reads the views found above, so they must be assigned before this request
        // starts.
        API_Comment.ins().getReportList("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int tag, String errMsg, int followType, boolean updateui) {
                // Only tag 200 fills the list. On any other result the dialog is closed.
                if (200 == tag) {
                    List<ReportItemInfo> dataList = GsonUtils.jsonToList(result, ReportItemInfo.class);
                    // Clearing first means the list holds only the items from the latest response.
                    list.clear();
                    list.addAll(dataList);
                    initList(list, newsIds,commentIds,replyCommentId);
                } else if (!((Activity) mContext).isFinishing() && isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        show();
    }

    private void initList(List<ReportItemInfo> list, String newsIds, String commentIds, String replyCommentId) {
        // The response can arrive after the activity has started finishing, and then no adapter is
        // bound.
        if (((Activity) mContext).isFinishing()) return;
        ll_loding.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        wrcl_root.setLayoutManager(linearLayoutManager);
        ReportAdapter reportAdapter = new ReportAdapter(mContext, this, newsIds, list,commentIds,replyCommentId);
        wrcl_root.setAdapter(reportAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                if (isShowing()) dismiss();
                break;
            // Tapping the outer root view closes the dialog the same way the cancel view does.
            case R.id.rl_root:
                if (isShowing()) dismiss();
                break;
        }
    }
}
