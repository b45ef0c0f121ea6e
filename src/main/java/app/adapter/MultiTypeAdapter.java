/*
 * Creates and binds the rows laid out by LoadMoreAdapter. onCreateViewHolder inflates one layout
 * for each item type 0 to 2, reuses header views by key, and wraps footerContainer for the footer
 * row. onBindViewHolder works only on item rows. It casts the adapter to NewsAdapter and each item
 * to TaskEntity, fills the row with bindItem, loads images or requests an embedded ad, and then
 * attaches a new row click listener and one child listener per registered id.
 */
package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.widget.HHBigAdMeterialView;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.source.SceneInfo;

import java.util.ArrayList;
import java.util.List;

import app.device.AdvUtils;
import app.viewholder.BaseViewHolder;
import app.feed.ui.tasklist.adapter.AdCallback;
import app.feed.ui.tasklist.adapter.NewsAdapter;
import f.a.a.callback.OnItemChildClickListener;
import f.a.a.callback.OnItemClickListener;

/**
 * Recycler View Multi-Type Adapter
 */
public abstract class MultiTypeAdapter<T> extends LoadMoreAdapter<T> {

    /**
     * Parallel to childClickListeners: the id at index i is wired to the listener at index i, so
     * the two must be added in pairs.
     */
    public ArrayList<Integer> childClickIds = new ArrayList<>();
    public ArrayList<OnItemChildClickListener<T>> childClickListeners = new ArrayList<>();

    public OnItemClickListener<T> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's own type is used instead of calling getItemViewType again.
        int viewType = holder.getItemViewType();
        if (isNormalViewType(viewType)) {
            // From here on, position is the data index. That index is what the click listeners
            // receive, not the adapter position.
            position = position - getHeaderCount();
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

            T item = items.get(position);

            // The adapter must be a NewsAdapter, since bindItem, pageConfig and its context come
            // from it.
            NewsAdapter hhAdapter = (NewsAdapter) this;

            TaskEntity taskEntity = (TaskEntity) item;

            switch (viewType) {
                case 0:

                    hhAdapter.bindItem(baseViewHolder, taskEntity);

                    ImageView imageView = baseViewHolder.getView(R.id.iv_news_pic);

                    // With no image, the drawable is cleared so a recycled row does not keep its
                    // old picture.
                    if (imageView != null && taskEntity != null && taskEntity.images != null && taskEntity.images.size() > 0) {
                        FLSManager.getInstance().getImageLoader().loadImage(imageView.getContext(), imageView,
                                taskEntity.images.get(0));
                    } else if (imageView != null) {
                        imageView.setImageDrawable(null);
                    }
                    break;
                case 1:

                    hhAdapter.bindItem(baseViewHolder, taskEntity);

                    ImageView imageView1 = baseViewHolder.getView(R.id.iv_news_1);
                    ImageView imageView2 = baseViewHolder.getView(R.id.iv_news_2);
                    ImageView imageView3 = baseViewHolder.getView(R.id.iv_news_3);
                    if (taskEntity != null && taskEntity.images != null && taskEntity.images.size() > 0) {

                        if (imageView1 != null) {
                            FLSManager.getInstance().getImageLoader().loadImage(imageView1.getContext(), imageView1,
                                    taskEntity.images.get(0));
                        }

                        // Slots beyond images.size() are cleared, so a recycled view does not keep
                        // whatever it last showed.
                        if (imageView2 != null && taskEntity.images.size() > 1) {
                            FLSManager.getInstance().getImageLoader().loadImage(imageView2.getContext(), imageView2,
                                    taskEntity.images.get(1));
                        } else if (imageView2 != null) {
                            imageView2.setImageDrawable(null);
                        }

                        if (imageView3 != null && taskEntity.images.size() > 2) {
                            FLSManager.getInstance().getImageLoader().loadImage(imageView3.getContext(), imageView3,
                                    taskEntity.images.get(2));
                        } else if (imageView3 != null) {
                            imageView3.setImageDrawable(null);
                        }
                    } else {
                        // A multi-image row with no images clears all three slots.
                        if (imageView1 != null) imageView1.setImageDrawable(null);
                        if (imageView2 != null) imageView2.setImageDrawable(null);
                        if (imageView3 != null) imageView3.setImageDrawable(null);
                    }

                    break;
                case 2:
                    // The ad request carries the page type and a slot size taken from the screen
                    // width minus side spacing.
                    SceneInfo sceneInfo = new SceneInfo();
                    sceneInfo.setPgtype(hhAdapter.pageConfig.dfPageTypeFlow);
                    int screenWidth = AdvUtils.getScreenWidth(hhAdapter.context);
                    // Spacing is 21dp in pixels, rounded, and doubled for both sides. At density 3
                    // that is (int) 63.5 = 63, times 2 gives 126, so a 1080 screen gets a slot
                    // width of 954.
                    int spacing = (int) (21 * hhAdapter.context.getResources().getDisplayMetrics().density + 0.5) *2;
                    // The slot is 16:9 wide; multiplying before dividing keeps precision. Width
                    // 1080 gives 954 * 9 / 16 = 536.
                    sceneInfo.setSlotHeight((screenWidth - spacing) * 9 / 16);
                    sceneInfo.setSlotWidth(screenWidth - spacing);

                    HHBigAdMeterialView bigAdMeterialView = baseViewHolder.getView(R.id.big_ad_meterialview);
                    ((HHBigAdMeterialView)baseViewHolder.getView(R.id.big_ad_meterialview)).setTag(R.id.big_ad_meterialview, position);
                    FrameLayout frameLayout = bigAdMeterialView.findViewById(R.id.adv_media_view_container);
                    // Clears media left from an earlier bind of this recycled holder before the
                    // new request.
                    frameLayout.removeAllViews();

                    // The callback receives the adapter, position, holder, ad view and entity, so
                    // it can fill this row when the material arrives.
                    MediationManager.getInstance().loadEmbeddedMaterial(hhAdapter.pageConfig.dfPageTypeFlow, true, sceneInfo, new AdCallback(hhAdapter, position, baseViewHolder, bigAdMeterialView, taskEntity));
                    break;
                default:
                    break;
            }

            // A new listener on each bind captures the current position and type, so a recycled
            // view never reports a stale row.
            baseViewHolder.view.setOnClickListener(new ItemClickListener(this, baseViewHolder, position, viewType));

            for (int i = 0; i < childClickIds.size(); i++) {
                // Only ids present in this row's layout get a listener. The loop index i ties each
                // id to its listener.
                if (baseViewHolder.view.findViewById(childClickIds.get(i)) != null) {
                    baseViewHolder.view.findViewById(childClickIds.get(i)).setOnClickListener(new ChildClickListener(this, i, baseViewHolder, position));
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        if (isNormalViewType(viewType)) {

            int layoutId = 0;
            switch (viewType) {
                case 0:
                    layoutId = R.layout.item_small_news;
                    break;
                case 1:
                    layoutId = R.layout.item_group_image_news;
                    break;
                case 2:
                    layoutId = R.layout.item_hh_big_ad_view;
                    break;
            }
            baseViewHolder = BaseViewHolder.create(context, layoutId, parent);
        } else {
            // Header rows reuse the stored header view itself as the holder's itemView.
            if (showHeaders && headers.get(viewType) != null) {
                View headingView = headers.get(viewType);
                baseViewHolder = new BaseViewHolder(headingView);
            } else {
                View itemView;
                switch (viewType) {
                    case TYPE_CUSTOM:
                        baseViewHolder = new BaseViewHolder(null);
                        break;
                    case TYPE_CONTENT:
                        baseViewHolder = new BaseViewHolder(null);
                        break;
                    case TYPE_EMPTY:
                        // The empty-state row is a blank View.
                        itemView = new View(context);
                        baseViewHolder = new BaseViewHolder(itemView);
                        break;
                    // Footer 对应 TYPE_FOOTER
                    case TYPE_FOOTER:
                        // Created lazily on the same field setFooterView uses, so footer content
                        // set before or after this call shows in this row.
                        if (footerContainer == null) {
                            footerContainer = new RelativeLayout(context);
                        }
                        baseViewHolder = new BaseViewHolder(footerContainer);
                        break;
                    default:
                        break;
                }
            }
        }
        return baseViewHolder;
    }

    public MultiTypeAdapter(Context context, List<T> items, boolean loadMoreEnabled) {
        super(context, items, loadMoreEnabled);
    }
}
