/*
 * Lists TV channels, each showing its name, the current programme's title and hours, an icon, and
 * a collect toggle. The channel whose vid equals childId gets a blue name, and the shared layout
 * manager scrolls to it whenever it is bound. Tapping collect sends a collect or uncollect request
 * for that vid and updates the bean and icon when the server answers 200. It also tells
 * collectListener when the channel is the one given as selectedVid, and logs the event. setChildId
 * moves the highlight by rebinding every row.
 */
package com.video.lizhi.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.Logger;
import com.aldano.library.widget.recycle.RecycleViewAdapterBase;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.fragment.TvLiveFragment2;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.TvBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TvStatRightAdapter extends RecycleViewAdapterBase<TvStatRightAdapter.TvStatRightViewHolder, TvBean.SubMenuListBean> {
    private Context context;
    /**
     * Sent as the request tag with each collect call to API_Live.
     */
    private String tag = "TvStatRightItemAdapter";
    private final int screenWidth;
    private String childId;
    /**
     * Supplied by the caller; bind scrolls it to the highlighted channel.
     */
    private LinearLayoutManager layoutManager;

    public TvStatRightAdapter(Context context, ArrayList<TvBean.SubMenuListBean> list, String childId, LinearLayoutManager layoutManager) {
        super(list);
        this.context = context;
        this.childId = childId;
        this.layoutManager = layoutManager;
        screenWidth = AppHelper.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(TvStatRightViewHolder holder, int position, TvBean.SubMenuListBean bean) {
        if (null == bean) {
            return;
        }
        Logger.d("childId", childId);
        // An empty or null childId highlights no channel.
        if (!TextUtils.isEmpty(childId) && TextUtils.equals(bean.getVid(), childId)) {
            holder.nameView.setTextColor(Color.parseColor("#557BE7"));
            // The scroll runs on every bind of the matching row, including after setChildId
            // rebinds all rows.
            layoutManager.scrollToPosition(position);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        }
        // 0 means not collected; any other value shows the selected icon.
        if (bean.getIs_collect() == 0) {
            holder.collectView.setBackgroundResource(R.drawable.collect_ic);
        } else {
            holder.collectView.setBackgroundResource(R.drawable.collect_ic_select);
        }
        holder.nameView.setText(bean.getTitle());
        // The tag marks which channel this holder shows, so a late response leaves a recycled
        // holder alone.
        holder.collectView.setTag(bean);
        // Re-enabled on each bind because a recycled holder may still be disabled from a request
        // started for an earlier channel.
        holder.collectView.setEnabled(true);
        // A channel with no current programme shows empty title and time text.
        holder.nowTitleView.setText(bean.getNow() != null ? bean.getNow().getTitle() : "");
        holder.timeView.setText(bean.getNow() != null ? bean.getNow().getStart_hours() + "-" + bean.getNow().getEnd_hours() : "");
        BitmapLoader.ins().loadImage(context, bean.getHar_pic(), holder.iconView);
        holder.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap opens the login screen and sends nothing, and the button
                // stays enabled.
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                // Disabled until the response arrives, so a second tap cannot send another request
                // meanwhile.
                holder.collectView.setEnabled(false);
                if (bean.getIs_collect() == 0) {
                    // Action 1 is sent when the bean is not collected, and action 2 (below) when
                    // it is.
                    API_Live.ins().tvLiveCollect(tag, bean.getVid(), 1, new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject jSONObject, int state, String message, int skpi, boolean isSuccess) {
                            // Only state 200 changes the bean's flag, and the icon changes only if
                            // the holder still shows this bean. The listener, the log and
                            // re-enabling run whatever state came back.
                            if (state == 200) {
                                bean.setIs_collect(1);
                                if (holder.collectView.getTag() == bean) {
                                    holder.collectView.setBackgroundResource(R.drawable.collect_ic_select);
                                }
                            }
                            // Only the channel matching selectedVid reports the change, with "1"
                            // after a collect request.
                            if (TextUtils.equals(bean.getVid(), selectedVid) && collectListener != null) {
                                collectListener.onMenuChanged("1");
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("channel", bean.getTitle());
                            UMUpLog.upLog(context, "tv_channel_collect", map);
                            if (holder.collectView.getTag() == bean) {
                                holder.collectView.setEnabled(true);
                            }
                            return false;
                        }
                    });
                } else {
                    API_Live.ins().tvLiveCollect(tag, bean.getVid(), 2, new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject jSONObject, int state, String message, int skpi, boolean isSuccess) {
                            if (state == 200) {
                                bean.setIs_collect(0);
                                if (holder.collectView.getTag() == bean) {
                                    holder.collectView.setBackgroundResource(R.drawable.collect_ic);
                                }
                            }
                            // "0" is reported after an uncollect request, under the same
                            // selectedVid match.
                            if (TextUtils.equals(bean.getVid(), selectedVid) && collectListener != null) {
                                collectListener.onMenuChanged("0");
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("channel", bean.getTitle());
                            UMUpLog.upLog(context, "tv_channel_uncollect", map);
                            if (holder.collectView.getTag() == bean) {
                                holder.collectView.setEnabled(true);
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public TvStatRightViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TvStatRightViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tv_stat_right_item, null));
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new channel
     * is coloured and scrolled to.
     */
    public void setChildId(String childId) {
        this.childId = childId;
        Logger.logArgs("childId", new Object[]{childId});
        notifyDataSetChanged();
    }

    public static class TvStatRightViewHolder extends RecycleViewAdapterBase.BaseViewHolder {

        private final RelativeLayout rootLayout;
        private View rootView;
        private final TextView nameView;
        private final TextView timeView;
        private final ImageView collectView;
        private final ImageView iconView;
        private final TextView nowTitleView;

        public TvStatRightViewHolder(View view) {
            super(view);
            rootView = view;
            timeView = (TextView) view.findViewById(R.id.time);
            iconView = (ImageView) view.findViewById(R.id.icon);
            nowTitleView = (TextView) view.findViewById(R.id.now_title);
            nameView = (TextView) view.findViewById(R.id.name);
            collectView = (ImageView) view.findViewById(R.id.collect);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rel);
        }
    }

    private TvLiveFragment2.ChannelListener collectListener;
    private String selectedVid;

    /**
     * Both are read when a collect response arrives; until this is called the listener is null and
     * nothing is reported.
     */
    public void setCollectListener(TvLiveFragment2.ChannelListener collectListener, String selectedVid) {
        this.collectListener = collectListener;
        this.selectedVid = selectedVid;
    }
}
