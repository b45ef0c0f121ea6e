/*
 * Binds episode names into a grid that marks the playing episode and each episode's download
 * state. The constructor copies the DLUtils download records whose newsid matches, along with
 * their 0-based episode indexes. Binding paints each row from those records, then from
 * downloadedPositions, or else clears its icon. Each row gets a DownloadClickListener, and its
 * posted DownloadRunnable calls startDownload. That hands the position and a
 * DownloadResultCallback to the DownloadOddListener, and a true result adds the position to
 * downloadedPositions.
 */
package com.video.lizhi.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.utils.DLUtils;

import java.util.ArrayList;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 选集，下载适配器
 */
public class EpisodeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    /**
     * Row index of the playing episode, taken from the constructor; -1 marks none.
     */
    private int selectedPosition = -1;
    ArrayList<String> episodeNames;
    Context context;
    /**
     * Filled only by DownloadResultCallback on a successful start. Row icons are driven by
     * downloadedIndexes, downloadedPositions and the holder's own view state.
     */
    ArrayList<Integer> downloadedPositions = new ArrayList<>();
    /**
     * May be null, in which case startDownload does nothing and no result callback ever arrives.
     */
    private DownloadController.DownloadOddListener listener1;
    private String newsId;
    private ArrayList<DownBean> downloadBeans = new ArrayList<>();
    /**
     * 0-based episode indexes of stored records, each being the record's vsch minus one.
     */
    private ArrayList<Integer> downloadedIndexes = new ArrayList<>();
    /**
     * Target view handed to the download animation by DownloadResultCallback.
     */
    View animationView;

    public EpisodeAdapter(Context context, ArrayList<String> nameArray, int currentPosition, String newsId, DownloadController.DownloadOddListener listener, View animationView) {
        this.episodeNames = nameArray;
        this.context = context;
        this.listener1 = listener;
        this.newsId = newsId;
        this.animationView = animationView;
        this.selectedPosition = currentPosition;
        //缓存中已经存在
        for (DownBean bean : DLUtils.ins().getDownLoadInfo()) {
            if (bean.getNewsid().equals(newsId)) {
                downloadBeans.add(bean);
                // vsch must parse as an integer or the constructor throws NumberFormatException;
                // for example, vsch "3" gives index 2.
                downloadedIndexes.add(Integer.parseInt(bean.getVsch()) - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return episodeNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        viewHolder.numberText.setText(episodeNames.get(position) + "");
        // Only the playing episode gets the accent color and play icon; every other row is reset,
        // which matters for recycled holders.
        if (position == selectedPosition) {
            viewHolder.numberText.setTextColor(Color.parseColor("#557CE7"));
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numberText.setTextColor(Color.parseColor("#333333"));
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        // A fresh listener per bind captures this holder and position.
        viewHolder.itemView.setOnClickListener(new DownloadClickListener(this, viewHolder, position));

        //已经加入到下载列表中
        if (downloadedIndexes.contains(position)) {
            // Reached only for indexes in downloadedIndexes, so a stored record's status decides
            // the icon even when the row was also started this session; the loop finds the record
            // with this row's number.
            for (DownBean bean : downloadBeans) {
                // Records carry 1-based numbers, so row 4 matches vsch "5".
                if (Integer.parseInt(bean.getVsch()) == position + 1) {

                    // Any status outside 0 to 3 leaves the icon untouched.
                    if (bean.getStatus() == 0 || bean.getStatus() == 1 || bean.getStatus() == 2) {
                        //未下载完成
                        viewHolder.radioIcon.setVisibility(View.VISIBLE);
                        viewHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
                    } else if (bean.getStatus() == 3) {
                        //下载完成
                        viewHolder.radioIcon.setVisibility(View.VISIBLE);
                        viewHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ok_ico);
                    }
                }
            }
        } else if (downloadedPositions.contains(position)) {
            //本次已开始下载
            viewHolder.radioIcon.setVisibility(View.VISIBLE);
            viewHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
        } else {
            // Clearing both visibility and background keeps a recycled holder from showing another
            // episode's icon, and lets DownloadClickListener treat the row as not yet downloading.
            viewHolder.radioIcon.setVisibility(View.GONE);
            viewHolder.radioIcon.setBackground(null);
        }
    }

    /**
     * The fields without private are read by DownloadClickListener and DownloadResultCallback.
     */
    class EpisodeViewHolder extends AdapterViewHolder {
        private TextView numberText;
        private View playIcon;
        View multipleChoiceIcon;
        ImageView radioIcon;
        View animationView;
        private View vipIcon;
        private View itemView;
        private int position = 0;

        public EpisodeViewHolder(View episodeView) {
            super(episodeView);
            this.itemView = episodeView;
            this.numberText = itemView.findViewById(R.id.tv_number);
            this.playIcon = itemView.findViewById(R.id.iv_play_ico);
            this.multipleChoiceIcon = itemView.findViewById(R.id.iv_multiple_choice);
            this.radioIcon = itemView.findViewById(R.id.iv_radio);
            this.animationView = itemView.findViewById(R.id.iv_animation);
            this.vipIcon = itemView.findViewById(R.id.iv_vip);
        }
    }

    public interface OnEpisodeSelectListener {
        void select(int position);
    }

    public interface OnEpisodeItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_var_select_item, parent, false);
        return new EpisodeViewHolder(view);
    }

    public ArrayList<DownloadEPsBean> getDownloadList(boolean b, boolean b1) {
        return null;
    }

    /**
     * Forwards the callback and the 0-based episode index po to the listener; a null listener
     * drops the request.
     */
    void startDownload(DownloadController.DownloadCallback callback, int po) {
        if (listener1 != null) {
            listener1.downloadOdd(callback, po);
        }
    }
}
