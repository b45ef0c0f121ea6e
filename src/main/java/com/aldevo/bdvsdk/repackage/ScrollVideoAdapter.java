/*
 * Turns a list of VideoInfo3 items into list rows for a short-video feed, giving each item one of
 * thirteen row types. getView asks getItemViewType whether an item needs the head-card layout
 * (type 12 with order 5). Otherwise it inflates or recycles the standard poster row, wires click
 * listeners that forward the data index to viewClickListener, and binds the row through bindAdItem
 * or bindVideoItem. Sizes and image options come from initDimensions, which the constructor runs
 * once before any row can be bound. Images load through ImageLoader behind a URL tag check. Each
 * item's show is reported once, and its favorite flag then marks it as reported.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevo.libbdvsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频适配器
 */
public class ScrollVideoAdapter extends AdapterListeners<VideoInfo3> {
    /**
     * These layout ids are set in initDimensions. getView also uses them as tag keys to tell which
     * holder type a recycled row carries.
     */
    private int itemLayoutRes;
    private int headLayoutRes;
    /**
     * Options for head-card images, which use the big-card placeholder; poster images use
     * posterOptions instead.
     */
    protected DisplayOptions displayOptions;

    /**
     * Receives (type, position) pairs from setItemClickListener. getView wires only the collect
     * view to it, with type 1.
     */
    private OnItemClickListener itemClickListener;

    // 窗口宽度
    private int screenWidth;
    // 间距
    private int horizontalSpacing;

    /**
     * These sizes are computed once in initDimensions. itemWidth is also the width passed to
     * ImageUrlBuilder for every image URL.
     */
    private int itemWidth;
    private int itemHeight;
    private int imageWidth;
    private int imageHeight;

    private int paddingTop;
    private int paddingBottom;
    private OnImageBindListener currentItemListener;
    private VideoInfo3 currentVideo;

    /**
     * Java runs the field initializers below after super returns and before initDimensions, so all
     * of them are already set when the sizes are computed.
     */
    public ScrollVideoAdapter(Context context, List<VideoInfo3> data, int limit) {
        super(context, data, limit);

        initDimensions();
    }

    /**
     * Exposure bookkeeping lists; clearExposure empties both of them together.
     */
    private ArrayList<Integer> exposedPositions = new ArrayList<>();
    private ArrayList<Integer> reportedPositions = new ArrayList<>();
    // 列表项高度为 1 时恢复使用的高度
    private int fallbackHeight = 0;
    /**
     * Default prefix, which setPrefix replaces only with a non-empty value.
     */
    private String prefix = "short_video_";
    private int lastPosition = -1;
    private boolean enabled = true;

    /**
     * Checks run in a fixed order: header, missing item, play count 2, ad show types, then the
     * order-5 check. The first match decides the type, so reordering these checks changes which
     * layout an item gets.
     */
    @Override
    public int getItemViewType(final int position) {
        // When a header exists, list position 0 is always type 0 and never reaches the data
        // lookup.
        if (hasHeader() && position == 0) {
            return 0;
        }
        final int index = getDataPosition(position);
        VideoInfo3 videoInfo = null;
        // An index past the end of the data leaves videoInfo null, and that case returns the plain
        // type 1.
        if (index < getData().size()) {
            videoInfo = getData().get(index);
        }
        int type = 1;
        if (videoInfo == null) {
            return 1;
        }
        // A play count of exactly 2 wins over every later check, including ad info.
        if (videoInfo.getPlayCount() == 2) {
            return 11;
        }
        // 广告处理
        if (videoInfo != null && videoInfo.isLive() && videoInfo.getAdInfo() != null
                && (videoInfo.getAdInfo().getShowType() != 3
                        || !videoInfo.getAdInfo().isBigImage()
                                && (!"sdk".equals(videoInfo.getAdInfo().sourceType)
                                        || !"inmobi".equals(videoInfo.getAdInfo().sdkName)))) {
            final AdvertItem advertItem = videoInfo.getAdInfo();
            if (advertItem != null) {
                // Show types 1 and 5 both give row type 2, type 14 gives 7, and any unlisted show
                // type, such as 4, gives 10. Case 3 is reached only through the narrow small-image
                // branch above.
                switch (advertItem.getShowType()) {
                case 1:
                case 5:
                    return 2;
                case 2:
                    return 5;
                case 3:
                    return 9;
                case 6:
                    return 3;
                case 7:
                    return 4;
                case 12:
                    return 6;
                case 13:
                    return 8;
                case 14:
                    return 7;
                default:
                    return 10;
                }
            }
        }
        // Row type 12 selects the head-card layout in getView. It needs both the error-code check
        // on the play count and an order of 5; any other item becomes type 1.
        if (VideoInfo3.isErrorCode(videoInfo.getPlayCount())
                && videoInfo != null && videoInfo.getOrder() == 5) {
            return 12;
        } else {
            return type;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This count must exceed the largest type returned above, which is 12, because ListView
        // keeps one recycle bin per type index.
        return 13;
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so a row's id shifts whenever items are inserted or
        // removed above it.
        return position;
    }

    /**
     * The header comes from getHeaderView, and type-12 items get the head-card layout. Everything
     * else gets the standard poster row, including a head-card item whose binding throws.
     */
    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        if (hasHeader() && position == 0) {
            return getHeaderView();
        }

        final int index = getDataPosition(position);
        VideoInfo3 video = null;
        if (index < getData().size()) {
            video = getData().get(index);
        }
        try {
            // Any exception inside this block is printed, and control falls through to build the
            // row with the standard layout instead.
            if (getItemViewType(position) == 12 && video != null
                    && video.getOrder() == 5) {
                HeadViewHolder holder;
                LinearLayout itemView;
                // A recycled row is reused only when it carries a HeadViewHolder under the
                // head-layout key. A standard row has no such tag, so a fresh wrapper is built.
                if (convertView != null && convertView.getTag(headLayoutRes) != null
                        && convertView.getTag(headLayoutRes) instanceof HeadViewHolder) {
                    itemView = (LinearLayout) convertView;
                    holder = (HeadViewHolder) itemView.getTag(headLayoutRes);
                } else {
                    itemView = new LinearLayout(getContext());
                    final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(lp);
                    itemView.setOrientation(LinearLayout.HORIZONTAL);
                    itemView.setGravity(Gravity.CENTER_VERTICAL);

                    holder = new HeadViewHolder();
                    // The card is inflated without a parent, then added to the horizontal wrapper
                    // at match-parent width.
                    holder.root = getInflater().inflate(headLayoutRes, null);
                    holder.labelContainer = (ViewGroup) holder.root
                            .findViewById(R.id.label_container);
                    holder.cover = (ImageView) holder.root.findViewById(R.id.poster_img);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemView.addView(holder.root, params);
                    itemView.setTag(headLayoutRes, holder);
                    Logger.log("ScrollVideoAdapter", "new head video");
                }
                // When the data index runs past the list, the card is hidden and the empty wrapper
                // is returned.
                if (index >= getData().size()) {
                    holder.root.setVisibility(View.GONE);
                    return itemView;
                }
                final VideoInfo3 videoInfo = getData().get(index);
                // Final copies let the click listener report the index this row was bound for.
                // Each bind installs a new listener with the current index.
                final int vCager = index;
                final HeadViewHolder holderRef = holder;
                holder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (viewClickListener != null) {
                            viewClickListener.onItemClick(ScrollVideoAdapter.this,
                                    holderRef.root,
                                    vCager, getListType());
                        }

                    }
                });
                // The label container is hidden on every bind and shown again only for data
                // position 0 with showFooter set. This keeps a recycled row from carrying a stale
                // footer.
                holder.labelContainer.setVisibility(View.GONE);
                if (getDataPosition(position) == 0) {
                    itemView.setPadding(0, 0, 0, 0);
                    if (showFooter) {
                        holder.labelContainer.setVisibility(View.VISIBLE);
                        // Old footer views are removed before a new one is added; without this,
                        // rebinding the first row would stack footers.
                        if (holder.labelContainer.getChildCount() > 0) {
                            holder.labelContainer.removeAllViews();
                        }
                        final View root = createFooterView();
                        holder.labelContainer.addView(root);
                        // The empty listener makes the container clickable, so taps on the footer
                        // are consumed there rather than passed to the row.
                        holder.labelContainer.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {

                            }
                        });
                    }

                }
                bindHeadVideo(videoInfo, holder, index);
                return itemView;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        ViewHolder holder;
        LinearLayout itemView;
        // Same recycling test as the head path, but keyed by the standard layout id, so a
        // head-card row is never reused here.
        if (convertView != null && convertView.getTag(itemLayoutRes) != null
                && convertView.getTag(itemLayoutRes) instanceof ViewHolder) {
            itemView = (LinearLayout) convertView;
            holder = (ViewHolder) itemView.getTag(itemLayoutRes);
        } else {
            itemView = new LinearLayout(getContext());
            final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER_VERTICAL);

            holder = new ViewHolder();
            holder.root = getInflater().inflate(itemLayoutRes, null);
            holder.posterArea = (RelativeLayout) holder.root
                    .findViewById(R.id.poster_img_area);
            holder.poster = (ImageView) holder.root.findViewById(R.id.poster_img);
            holder.title = (TextView) holder.root.findViewById(R.id.video_title);
            holder.topTitleArea = holder.root
                    .findViewById(R.id.top_video_title_area);
            holder.content = (TextView) holder.root.findViewById(R.id.video_content);
            holder.specialIcon = (ImageView) holder.root.findViewById(R.id.iv_specail);
            holder.albumLabel = (TextView) holder.root.findViewById(R.id.label_album);
            // The poster area and poster image are pinned to itemWidth by itemHeight, so every
            // poster has the 16:9 box computed in initDimensions.
            holder.posterArea
                    .setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            holder.poster.setLayoutParams(
                    new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            holder.poster.setMinimumWidth(imageWidth);
            holder.poster.setMinimumHeight(imageHeight);
            holder.poster.setMaxWidth(imageWidth);
            holder.poster.setMaxHeight(imageHeight);
            holder.playNumArea = (LinearLayout) holder.root
                    .findViewById(R.id.play_num_area);
            holder.playButton = (ImageButton) holder.root.findViewById(R.id.play_btn);
            holder.playNum = (TextView) holder.root.findViewById(R.id.play_num);
            holder.playNumIcon = (ImageView) holder.root.findViewById(R.id.play_num_img);
            holder.duration = (TextView) holder.root.findViewById(R.id.duration);
            holder.collectIcon = (ImageView) holder.root.findViewById(R.id.collect_icon);
            holder.bottomNormal = holder.root.findViewById(R.id.scroll_item_bottom_normal);
            holder.bottomAd = holder.root.findViewById(R.id.scroll_item_bottom_ad);
            holder.collect = (LinearLayout) holder.root.findViewById(R.id.collect);
            holder.bottomBg = (ImageView) holder.root.findViewById(R.id.img_bottom_bg);
            holder.galleryNum = (TextView) holder.root.findViewById(R.id.gallery_num);

            holder.adCorner = (ImageView) holder.root.findViewById(R.id.ad_corner);
            // The layout's own corner drawable is captured once per holder, before any bind can
            // swap the image.
            holder.adCornerDefault = holder.adCorner.getDrawable();
            holder.adCornerText = (ImageView) holder.root.findViewById(R.id.ad_corner_text);
            holder.adContent = (TextView) holder.root.findViewById(R.id.ad_content);
            holder.adButton = (TextView) holder.root.findViewById(R.id.ad_button);
            holder.videoAdPanel = (ViewGroup) holder.root
                    .findViewById(R.id.video_ad_panel);

            holder.rearAdContainer = (ViewGroup) holder.root
                    .findViewById(R.id.rear_advert_container);

            holder.labelContainer = (ViewGroup) holder.root
                    .findViewById(R.id.label_container);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.addView(holder.root, params);
            itemView.setTag(itemLayoutRes, holder);
        }

        // Makes a recycled row's root visible again if it was left in any other state.
        if (holder.root != null && holder.root.getVisibility() != View.VISIBLE) {
            holder.root.setVisibility(View.VISIBLE);
        }

        // vPos is the data index, not the list position. Every listener below reports it, so
        // receivers can index getData directly.
        final int vPos = index;
        final ViewHolder holderRef = holder;
        // 一般咨询列表点击poster跳转
        holder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (viewClickListener != null) {
                    viewClickListener.onItemClick(ScrollVideoAdapter.this,
                            holderRef.posterArea,
                            vPos, getListType());
                }

            }
        });
        // The play button reports the poster area as the clicked view, so a play-button tap looks
        // the same to the listener as a poster tap.
        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (viewClickListener != null) {
                    viewClickListener.onItemClick(ScrollVideoAdapter.this,
                            holderRef.posterArea,
                            vPos, getListType());
                }
            }
        });
        // The ad bottom bar and the ad button each report themselves as the clicked view, letting
        // the listener tell them apart from a poster tap.
        holder.bottomAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (viewClickListener != null) {
                    viewClickListener.onItemClick(ScrollVideoAdapter.this,
                            holderRef.bottomAd,
                            vPos, getListType());
                }
            }
        });
        holder.adButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (viewClickListener != null) {
                    viewClickListener.onItemClick(ScrollVideoAdapter.this,
                            holderRef.adButton,
                            vPos, getListType());
                }
            }
        });
        // 视频标题点击
        if (video != null) {
            // The title is clickable unless status is 0 and the play count is not 300. A clickable
            // title tags itself with 7 before forwarding, so the listener can recognise a title
            // tap.
            if (video.getStatus() == 0 && video.getPlayCount() != 300) {
                holder.title.setClickable(false);
            } else {
                holder.title.setClickable(true);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (viewClickListener != null) {
                            holderRef.title.setTag(7);
                            viewClickListener.onItemClick(ScrollVideoAdapter.this,
                                    holderRef.title,
                                    vPos, getListType());
                        }

                    }
                });
            }
        }

        // The collect view goes to itemClickListener with click type 1, separately from
        // viewClickListener.
        setItemClickListener(holder.collect, 1, vPos);
        holder.labelContainer.setVisibility(View.GONE);
        // Footer handling matches the head path: hide the container first, then rebuild the footer
        // only on the first data row.
        if (getDataPosition(position) == 0) {
            itemView.setPadding(0, 0, 0, 0);
            if (showFooter) {
                holder.labelContainer.setVisibility(View.VISIBLE);
                if (holder.labelContainer.getChildCount() > 0) {
                    holder.labelContainer.removeAllViews();
                }
                final View root = createFooterView();
                holder.labelContainer.addView(root);
                holder.labelContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {

                    }
                });
            }

        }
        // This is a reference comparison, so only the exact object held as currentVideo triggers
        // onImageBind. The listener then gets the freshly bound poster area of whichever recycled
        // row now shows that item.
        final VideoInfo3 videoInfo = getData().get(vPos);
        if (videoInfo != null && videoInfo == this.currentVideo
                && currentItemListener != null) {
            currentItemListener.onImageBind(vPos, holder.posterArea);
        }

        itemView.setVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A row squeezed to height 1 gets fallbackHeight back. While fallbackHeight is 0, the
        // height is left unchanged.
        if (lp != null && lp.height == 1 && fallbackHeight != 0) {
            lp.height = fallbackHeight;
            itemView.setLayoutParams(lp);
        }
        // These views are reset on every bind because the ad and video binders below each set only
        // some of them.
        holder.posterArea.setVisibility(View.VISIBLE);
        holder.specialIcon.setVisibility(View.GONE);
        holder.topTitleArea.setVisibility(View.GONE);

        // Items with a nonzero status and ad info bind as ads. Every other item, including one
        // with status 0 and ad info, binds as a plain video.
        if (video.getStatus() != 0 && video.getAdInfo() != null) {
            bindAdItem(video, holder, vPos, itemView);
            // The favorite flag is set after the first show report, so scrolling back to this row
            // does not report the same item again. The video branch below uses the same flag.
            if (video.getAdInfo() != null && !video.isFavorite()) {
                final AdvertItem advertItem = video.getAdInfo();
                AdClickReporter.getInstance(getContext()).reportShow(advertItem);
                video.setFavorite(true);
            }
        } else {
            bindVideoItem(video, holder, vPos);
            if (!video.isFavorite()) {
                ShowReporter.getInstance().addShowUrl(video.getExtraInfo(),
                        video.getSource());
                video.setFavorite(true);
            }
        }
        return itemView;
    }

    /**
     * Head cards show only the cover image, which loadCardImage loads at item width with the
     * big-card placeholder.
     */
    private void bindHeadVideo(final VideoInfo3 item, final HeadViewHolder holder,
            final int position) {
        final String imgUrl = item.getCoverImage();
        loadCardImage(holder.cover, imgUrl);
    }

    /**
     * 加载poster图，如果url未变则不加载
     */
    private void loadPoster(final ImageView view, final String url) {
        // When the URL stored in the view's plain tag differs, the placeholder is set first so a
        // recycled view does not keep showing the previous poster while the new one loads. A null
        // URL still differs from a missing tag and triggers one load.
        if (view.getTag() == null || !(view.getTag() instanceof String)
                || !((String) view.getTag()).equals(url)) {
            view.setTag(url);
            view.setImageResource(R.drawable.default_640x360);
            loadImage(view, url);

        }
    }

    /**
     * Same tag check as loadPoster, but with the big-card placeholder and displayOptions. Both
     * methods map the URL through ImageUrlBuilder with itemWidth.
     */
    private void loadCardImage(final ImageView view, final String url) {
        if (view.getTag() == null || !(view.getTag() instanceof String)
                || !((String) view.getTag()).equals(url)) {
            view.setTag(url);
            view.setImageResource(R.drawable.default_big_card);
            final String finalImageURL = ImageUrlBuilder.getInstance().build(url,
                    itemWidth);

            ImageLoader.getInstance().displayImage(finalImageURL, view,
                    displayOptions, new EmptyImageLoadingListener());
        }
    }

    /**
     * Example: a 1080-pixel screen, 2 columns and 20-pixel spacing give itemWidth (1080 - 1*20) /
     * 2 = 530 and itemHeight (int)(0.5625 * 530) = 298, a 16:9 box. A column count of 0 leaves
     * both sizes at 0 rather than dividing by zero.
     */
    private void initDimensions() {
        final Resources res = getResources();
        horizontalSpacing = (int) res.getDimension(R.dimen.videos_list_horizontal_spacing);
        paddingTop = (int) res.getDimension(R.dimen.specialtopic_videos_list_padding_top);
        paddingBottom = (int) res
                .getDimension(R.dimen.specialtopic_videos_list_padding_bottom);

        screenWidth = getScreenWidth();

        itemWidth = 0;
        if (getColumnCount() != 0) {
            itemWidth = (screenWidth - (getColumnCount() - 1) * horizontalSpacing) / getColumnCount();
        }
        itemHeight = (int) (0.5625 * itemWidth);

        imageWidth = itemWidth;
        imageHeight = itemHeight;

        // The image loader, its config and both option sets are assigned here. Any image load
        // depends on this method having run.
        imageLoader = ImageLoader.getInstance();
        imageConfig = imageLoader.getConfig();
        posterOptions = com.aldevo.bdvsdk.repackage.DisplayOptionsFactory
                .withDefaultImage(R.drawable.default_640x360)
                .build();
        displayOptions = com.aldevo.bdvsdk.repackage.DisplayOptionsFactory
                .withDefaultImage(R.drawable.default_big_card)
                .build();
        itemLayoutRes = R.layout.scroll_video_item;
        headLayoutRes = R.layout.scroll_video_head_item;
    }

    /**
     * Empties both exposure lists at once, so the two stay in step.
     */
    public void clearExposure() {
        exposedPositions.clear();
        reportedPositions.clear();
    }

    private void setItemClickListener(final View view, final int type,
            final int position) {
        // A null view is skipped, so a layout that lacks the child does not break binding.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, position);
                }

            }
        });
    }

    /**
     * Restores every view the ad binder may have hidden, then shows the title text in playNum, the
     * poster and the duration slot. Rows switch between ad and video items on recycling, so every
     * state must be set explicitly here.
     */
    private void bindVideoItem(final VideoInfo3 item, final ViewHolder holder,
            final int position) {
        holder.title.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.playNumArea.setVisibility(View.VISIBLE);
        holder.bottomBg.setVisibility(View.VISIBLE);

        // bottomNormal is hidden along with the others and shown again below. It ends visible,
        // while the ad bar and gallery count end hidden.
        holder.bottomNormal.setVisibility(View.GONE);
        holder.bottomAd.setVisibility(View.GONE);
        holder.galleryNum.setVisibility(View.GONE);

        // ad video STUFF
        holder.videoAdPanel.setVisibility(View.GONE);
        // Removes any views a previous ad bind left in this holder's panel.
        holder.videoAdPanel.removeAllViews();

        holder.bottomNormal.setVisibility(View.VISIBLE);
        holder.playNum.setText(item.getTitle());
        bindContent(holder, item.getUrl());
        loadPoster(holder.poster, item.getCoverImage());
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.playButton.setImageResource(R.drawable.detail_news_big_play);
        // The duration slot shows the rating when it is nonzero, otherwise the duration text,
        // otherwise nothing. For example, rating 0 with duration "03:20" shows 03:20, and rating 8
        // shows 8.
        if (item.getRating() != 0) {
            bindPlayCount(holder.duration, item);
        } else if (!TextUtils.isEmpty(item.getDuration())) {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(item.getDuration());
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.playNumIcon.setImageResource(R.drawable.video_play_num_in_view_icon);
        holder.playButton.setVisibility(View.VISIBLE);
    }

    public void setPrefix(final String prefix) {
        // A null or empty prefix is ignored, and the current prefix is kept.
        if (!TextUtils.isEmpty(prefix)) {
            this.prefix = prefix;
        }
    }

    /**
     * The rating is shown as plain digits through string concatenation.
     */
    private void bindPlayCount(final TextView duration, final VideoInfo3 item) {
        duration.setVisibility(View.VISIBLE);
        duration.setText("" + item.getRating());
    }

    /**
     * Binds the ad views and poster, then calls trackClick. Exposure tracking has already run
     * inside bindAdDetails.
     */
    private void bindAdItem(final VideoInfo3 item, final ViewHolder holder, final int position,
            final View root) {
        final AdvertItem advertItem = item.getAdInfo();
        bindAdDetails(holder, position, root, advertItem);
        trackClick(advertItem, position, root);
    }

    /**
     * Hides the video-only views and shows the ad bottom bar with the ad description, the button
     * label and the corner marks. The play button stays visible only for big-image ads.
     */
    private void bindAdView(final ViewHolder holder, final AdvertItem advertItem) {
        final boolean hasBigImage = advertItem.isBigImage();
        holder.title.setVisibility(View.GONE);
        if (hasBigImage) {
            // 大图
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            // 小图
            holder.playButton.setVisibility(View.GONE);
        }
        holder.playNumArea.setVisibility(View.GONE);
        holder.duration.setVisibility(View.GONE);
        holder.bottomBg.setVisibility(View.GONE);
        holder.galleryNum.setVisibility(View.GONE);

        holder.bottomNormal.setVisibility(View.GONE);
        holder.bottomAd.setVisibility(View.VISIBLE);
        holder.adContent.setText(advertItem.desc);
        // actionType 1 gets the first fixed label; any other value gets the second.
        if (1 == advertItem.actionType) {
            holder.adButton.setText("\u7acb\u5373\u4e0b\u8f7d");
        } else {
            holder.adButton.setText("\u70b9\u51fb\u67e5\u770b");
        }
        // The corner icon depends on channel and SDK name. The union branch sets its own image;
        // the other visible branch restores the layout's default image.
        if (advertItem.showAdMark) {
            // With the ad mark enabled, the text corner is always shown. Only the icon corner
            // depends on the sdkName and channel checks below.
            holder.adCornerText.setVisibility(View.VISIBLE);
            if ("gdt"
                    .equals(advertItem.sdkName)
                    || "adx_1058".equals(advertItem.channel)
                    || "gdt".equals(advertItem.channel)) {
                holder.adCorner.setVisibility(View.VISIBLE);
                holder.adCorner.setImageDrawable(holder.adCornerDefault);
            } else if ("pmp-xiaoduadx-baiduunion".equals(advertItem.channel)
                    || ("sdk".equals(advertItem.sourceType) && advertItem.sdkName
                            .equals("baiduunion"))) { // 百度联盟
                holder.adCorner.setVisibility(View.VISIBLE);
                holder.adCorner.setImageResource(R.drawable.feed_advert_baiduunion_icon);
            } else {
                holder.adCorner.setVisibility(View.GONE);
            }
        } else {
            // Without the ad mark, both corner views are hidden.
            holder.adCornerText.setVisibility(View.GONE);
            holder.adCorner.setVisibility(View.GONE);
        }
    }

    /**
     * Steps run in order: exposure tracking, ad view states, then the poster. Big images are
     * cropped to fill the box, and small ones are stretched to the fixed poster size.
     */
    private void bindAdDetails(final ViewHolder holder, final int position, final View root,
            final AdvertItem advertItem) {
        trackExposure(advertItem, position, root);
        bindAdView(holder, advertItem);
        if (advertItem.isBigImage()) {
            holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        String img = advertItem.posterUrl;
        // posterUrl wins; imageUrl is used only when posterUrl is null or empty.
        if (TextUtils.isEmpty(img)) {
            img = advertItem.imageUrl;
        }

        loadPoster(holder.poster, img);

        holder.content.setVisibility(View.GONE);

        holder.videoAdPanel.setVisibility(View.GONE);
        holder.videoAdPanel.removeAllViews();
    }

    /**
     * Poster loads use posterOptions with the 640x360 placeholder, unlike loadCardImage. The empty
     * listener means no load result reaches the adapter.
     */
    public void loadImage(final ImageView view, final String url) {
        final String finalImageURL = ImageUrlBuilder.getInstance().build(url, itemWidth);
        ImageLoader.getInstance().displayImage(finalImageURL, view, posterOptions,
                new EmptyImageLoadingListener());
    }

    private void bindContent(final ViewHolder holder, final String url) {
    }

    private void trackClick(final AdvertItem advertItem, final int position,
            final View view) {
    }

    private void trackExposure(final AdvertItem item, final int position,
            final View view) {
    }

    /**
     * Holds the views of one standard row. They are looked up once at inflation and stored on the
     * wrapper under the itemLayoutRes tag key.
     */
    class ViewHolder {
        View root;
        RelativeLayout posterArea;
        ImageView poster;
        View topTitleArea;
        TextView title;
        TextView content;
        ImageButton playButton;

        ImageView specialIcon;
        // play area
        LinearLayout playNumArea;
        TextView playNum;
        TextView duration;
        // album num
        TextView galleryNum;
        ImageView playNumIcon;
        ImageView collectIcon;
        ImageView bottomBg;

        ImageView adCorner;
        /**
         * This is the drawable bindAdView puts back for the first sdkName and channel group,
         * undoing any image set by an earlier bind of this holder.
         */
        Drawable adCornerDefault;
        ImageView adCornerText;

        LinearLayout collect;
        TextView albumLabel;
        View bottomNormal;
        View bottomAd;

        ViewGroup rearAdContainer;
        TextView adContent;
        TextView adButton;
        // 广告面板
        ViewGroup videoAdPanel;
        ViewGroup labelContainer;

        private ViewHolder() {
        }
    }

    /**
     * Holds the views of one head-card row, stored on the wrapper under the headLayoutRes tag key.
     */
    class HeadViewHolder {
        View root;
        ImageView cover;
        ViewGroup labelContainer;

        private HeadViewHolder() {
        }
    }

    /**
     * Supplies the footer added to the first data row's label container while showFooter is set.
     * It is called again on every such bind.
     */
    public View createFooterView() {
        return null;
    }

    /**
     * clickType is 1 for the collect view, and position is the data index, not the list position.
     */
    public interface OnItemClickListener {
        void onItemClick(int clickType, int position);
    }

    /**
     * Called with the data index and the poster area of the row currently showing currentVideo.
     */
    public interface OnImageBindListener {
        void onImageBind(int position, View root);
    }

    private boolean selectable = false;
    private int lastPositionUnused = -1;
    private boolean showHeader = false;
    /**
     * Controls whether the row at data position 0 gets a footer view in its label container, in
     * both layouts.
     */
    private boolean showFooter = false;

    private List<Object> extraItems = new ArrayList<Object>();
    private boolean hasMore = true;
}
