package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-column grid of portrait videos: each cell is the cover in the video's own shape, with
 * title and source when asked for; the footer view spans both columns after the last cell.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context context;
    private final List<VideoInfo3> data = new ArrayList<VideoInfo3>();
    private final DisplayOptions options = DisplayOptionsFactory.withDefaultImage(R.drawable.default_640x360).build();
    private boolean showTitle = true;
    private boolean showSource = true;
    private View footerView;
    private ItemClickListener itemClickListener;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowSource(boolean showSource) {
        this.showSource = showSource;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setData(List<VideoInfo3> items) {
        data.clear();
        data.addAll(items);
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            footerView.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new CellHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof CellHolder)) {
            return;
        }
        final VideoInfo3 video = data.get(position);
        CellHolder cell = (CellHolder) holder;
        int width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dpToPx(context, 2)) / 2;
        int w = video.getIndex(), h = video.getPlayFlag();
        cell.poster.setLayoutParams(new LinearLayout.LayoutParams(width, w > 0 && h > 0 ? width * h / w : width * 16 / 9));
        ImageLoader.getInstance().displayImage(video.getCoverImage(), cell.poster, options);
        cell.title.setText(video.getTitle());
        cell.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        cell.source.setText(video.getSecondaryTitle());
        cell.source.setVisibility(showSource ? View.VISIBLE : View.GONE);
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, video, position);
                }
            }
        });
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final TextView source;

        CellHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            poster = new ImageView(context);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            title = new TextView(context);
            source = new TextView(context);
            root.addView(poster);
            root.addView(title);
            root.addView(source);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, VideoInfo3 model, int position);
    }
}
