package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 选集下载的数字宫格（没有剧集名时用），与 EpisodeAdapter 同样：已在下载列表中的集显示下载中/已下载，
 * 点击交给 DownloadOddListener，开始下载后回调 DownloadCallback
 */
public class DownloadController extends RecyclerView.Adapter {
    private Context context;
    private int count;
    private int selectedPosition;
    private DownloadOddListener listener;
    private View animationView;
    //已在下载列表中的集：下标 -> 下载项
    private HashMap<Integer, DownBean> downloaded = new HashMap<>();
    private ArrayList<DownloadEPsBean> chooseList = new ArrayList<>();

    public interface DownloadOddListener {
        void downloadOdd(DownloadCallback callback, int position);
    }

    public interface DownloadCallback {
        void onDownloadResult(boolean result);
    }

    public DownloadController(Context context, int count, int selectedPosition, String newsId, DownloadOddListener listener, View animationView) {
        this.context = context;
        this.count = count;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.animationView = animationView;
        for (DownBean bean : DLUtils.ins().getDownLoadInfo()) {
            if (TextUtils.equals(bean.getNewsid(), newsId)) {
                downloaded.put(Integer.parseInt(bean.getVsch()) - 1, bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NumberViewHolder viewHolder = (NumberViewHolder) holder;
        viewHolder.numberText.setText(position + 1 + "");
        viewHolder.numberText.setTextColor(Color.parseColor(position == selectedPosition ? "#557CE7" : "#333333"));
        viewHolder.playIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        DownBean bean = downloaded.get(position);
        if (!downloaded.containsKey(position)) {
            viewHolder.radioIcon.setVisibility(View.GONE);
            viewHolder.radioIcon.setBackground(null);
        } else {
            viewHolder.radioIcon.setVisibility(View.VISIBLE);
            viewHolder.radioIcon.setBackgroundResource(bean != null && bean.getStatus() == 3 ? R.drawable.dowloding_ok_ico : R.drawable.dowloding_ico);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.radioIcon.getVisibility() == View.VISIBLE) {
                    ToastUtil.showBottomToast("已经在缓存中");
                    return;
                }
                listener.downloadOdd(new DownloadCallback() {
                    @Override
                    public void onDownloadResult(boolean result) {
                        if (result) {
                            downloaded.put(position, null);
                            AnimatorUtis.slectVideoAnnimantionNew(viewHolder.animationView, context, animationView, "第" + (position + 1) + "集");
                            viewHolder.radioIcon.setVisibility(View.VISIBLE);
                            viewHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
                        }
                    }
                }, position);
            }
        });
    }

    /**
     * 多选（isChoice）与确认（isConfirm）时取多选中的剧集
     */
    public ArrayList<DownloadEPsBean> getDownloadList(boolean isChoice, boolean isConfirm) {
        return chooseList;
    }

    class NumberViewHolder extends AdapterViewHolder {
        private TextView numberText;
        private View playIcon;
        private ImageView radioIcon;
        private View animationView;

        public NumberViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.tv_number);
            playIcon = view.findViewById(R.id.iv_play_ico);
            radioIcon = view.findViewById(R.id.iv_radio);
            animationView = view.findViewById(R.id.iv_animation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(context).inflate(R.layout.popup_var_select_item, parent, false));
    }
}
