package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevo.libbdvsdk.R;

import java.util.List;

/**
 * The pages of the portrait pager: one per video (cover, name, like button and count), advert
 * videos with their own player, and on the last page the load-more footer. It tells the fragment
 * which cover the shared player belongs over whenever the current page changes.
 */
public class VideoPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<VideoInfo3> items;
    private final SparseArray<BaseViewHolder> holders = new SparseArray<BaseViewHolder>();
    private final DisplayOptions options = DisplayOptionsFactory.withDefaultImage(R.drawable.default_640x360).build();
    private ButtonClickListener buttonClickListener;
    private PlayerViewListener playerViewListener;
    private int shortSide;
    private int longSide;
    private boolean zeroBezel = false;
    private boolean canLoadMore = false;
    private boolean loadSuccess = true;
    private boolean hasMore = false;
    private Object primaryItem;

    public VideoPagerAdapter(Activity activity, List<VideoInfo3> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Whether a video of this size is a tall one that fills a bezel-less screen. */
    public static boolean computeLikeState(int width, int height) {
        return width > 0 && height > width;
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        playerViewListener = listener;
    }

    public void setScreenSize(int shortSide, int longSide) {
        this.shortSide = shortSide;
        this.longSide = longSide;
    }

    public void setZeroBezel(boolean zeroBezel) {
        this.zeroBezel = zeroBezel;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoadState(boolean success, boolean hasMore) {
        this.loadSuccess = success;
        this.hasMore = hasMore;
    }

    /** The playing page hides its cover; the others show theirs. */
    public void setPlayerState(int position, boolean playing) {
        for (int i = 0; i < holders.size(); i++) {
            BaseViewHolder holder = holders.valueAt(i);
            if (holder instanceof VideoItemViewHolder) {
                boolean hide = playing && holders.keyAt(i) == position;
                ((VideoItemViewHolder) holder).poster.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public BaseViewHolder getViewHolder(int position) {
        return holders.get(position);
    }

    public View getItemView(int position) {
        BaseViewHolder holder = holders.get(position);
        return holder == null ? null : holder.itemView;
    }

    /** A page was inserted at position: the pages from there on move one down. */
    public void onItemInserted(int position) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            int key = holders.keyAt(i);
            if (key >= position) {
                BaseViewHolder holder = holders.valueAt(i);
                holders.removeAt(i);
                holders.put(key + 1, holder);
            }
        }
    }

    /** The like state after a tap: the opposite of the video's current one. */
    public boolean toggleLike(VideoInfo3 video) {
        return !video.isFavorite();
    }

    public boolean hasLiked(VideoInfo3 video) {
        return video.isFavorite();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.portrait_video_item, container, false);
        VideoInfo3 video = items.get(position);
        final boolean adVideo = video.getStatus() == 2;
        VideoItemViewHolder holder = adVideo ? new VideoViewHolder(view, video.getAdInfo()) : new VideoItemViewHolder(view);
        String cover = video.getAdInfo() != null ? video.getAdInfo().imageUrl : video.getCoverImage();
        holder.poster.setScaleType(zeroBezel ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(cover, holder.poster, options);
        holder.videoName.setText(video.getAdInfo() != null ? video.getAdInfo().title : video.getTitle());
        holder.collectButton.setImageResource(video.isFavorite() ? R.drawable.portrait_video_screen_like : R.drawable.portrait_video_like_normal);
        holder.collectCount.setText(String.valueOf(video.getLikeCount()));
        holder.poster.setOnClickListener(click(adVideo ? 10 : 2, position));
        holder.collectButton.setOnClickListener(click(3, position));
        holder.moreButton.setOnClickListener(click(4, position));
        if (canLoadMore && position == items.size() - 1) {
            holder.loadingMoreView.setVisibility(View.VISIBLE);
            if (!loadSuccess) {
                holder.loadingMoreView.showText(R.string.net_error);
            } else {
                holder.loadingMoreView.updateState(items.size(), hasMore);
            }
        }
        holders.put(position, holder);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (holders.get(position) != null && holders.get(position).itemView == object) {
            holders.remove(position);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != primaryItem) {
            primaryItem = object;
            if (playerViewListener != null) {
                playerViewListener.onPlayerViewChanged(((View) object).findViewById(R.id.img_poster));
            }
        }
    }

    private View.OnClickListener click(final int type, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(type, position);
                }
            }
        };
    }

    public interface ButtonClickListener {
        void onButtonClick(int type, int position);
    }

    public interface PlayerViewListener {
        void onPlayerViewChanged(View v);
    }
}
