/*
 * Builds an ad material view: a vertical LinearLayout that holds an XMContainer, into which the
 * subclass's layout from getLayoutId is inflated. A ViewHolder looks up the named child views
 * once, and the getters hand them out. The view also serves as its own info bar when the layout
 * has none. In that role it turns download callbacks into DownloadStatus values, which sync
 * throttles and maps to the action button's text. wrappedIn moves the content into a
 * caller-supplied container, and clearDirtyLabel later strips everything but the content from that
 * container.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.display.api.IInfoBar;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.widget.XMContainer;

/**
 * Base class for material view.
 */
public abstract class BaseMaterialView extends LinearLayout implements IMaterialView, IInfoBar {

    public LinearLayout mContent;
    public ViewHolder mVH;
    public ViewGroup mWrapper;

    /**
     * Starts equal to what onIdle sends, status 1 and progress 0, so an onIdle right after
     * construction is dropped by sync's duplicate check and the button text is left as the layout
     * set it.
     */
    public DownloadStatus downloadStatus = new DownloadStatus(1, 0);

    /**
     * Time in milliseconds of the last update sync accepted. It starts at 0, so the first update
     * is never caught by the 50 ms throttle.
     */
    public long lastProgressChangeTime;

    public BaseMaterialView(Context context) {
        super(context);
        init(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor, so getLayoutId is called while the superclass is being built,
     * before any subclass field is assigned; an override must not depend on such fields.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mContent = new XMContainer(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        // Passing mContent as the root attaches the inflated views as its children, which is where
        // ViewHolder searches for them.
        inflate(context, getLayoutId(), mContent);
        // Must come after the inflate, or every lookup would find nothing and leave the fields
        // null.
        mVH = new ViewHolder(mContent);
        addView(mContent);
    }

    public abstract int getLayoutId();

    /**
     * Drops two kinds of update: a repeat of the current status that arrives within 50 ms of the
     * last accepted one, and an exact repeat of status and progress at any time; a change of
     * status always passes. For example, with status 2 at 40% accepted at t=1000, 41% at t=1030 is
     * dropped (30 < 50), and 42% at t=1060 is accepted. A dropped update is not stored, so the
     * label stays on the last accepted value.
     */
    private void sync(DownloadStatus ds) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastProgressChangeTime < 50L && ds.getStatus() == downloadStatus.getStatus()) {
            return;
        }

        if (ds.getStatus() == downloadStatus.getStatus() && ds.getProgress() == downloadStatus.getProgress()) {
            return;
        }

        lastProgressChangeTime = currentTimeMillis;

        downloadStatus = ds;

        String label;

        // Status 2 shows the progress as a percentage, for example 37 becomes "37%". Statuses 1, 5
        // and 6 share one label, and any status not listed falls to the default label.
        switch (ds.getStatus()) {
            case 2:
                label = ds.getProgress() + "%";
                break;
            case 4:
                label = "打开应用";
                break;
            case 3:
                label = "立即安装";
                break;
            case 1:
            case 5:
            case 6:
                label = "立即下载";
                break;
            default:
                label = "查看详情";
        }

        // The layout may have no action view, in which case findViewById left it null and only the
        // stored status changes.
        TextView actionButton = getActionButton();
        if (actionButton != null) {
            actionButton.setText(label);
        }
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public ImageView getIconView() {
        return mVH.iconView;
    }

    @Override
    public TextView getTitleView() {
        return mVH.titleTextView;
    }

    @Override
    public TextView getDescView() {
        return mVH.descView;
    }

    @Override
    public IMediaView getMediaView() {
        return mVH.mediaView;
    }

    @Override
    public View getTitleBar() {
        return mVH.titleBar;
    }

    @Override
    public TextView getActionButton() {
        return mVH.actionView;
    }

    /**
     * The media view's own label wins; mVH.labelView is used only when the layout has no media
     * view.
     */
    @Override
    public ImageView getLabelView() {
        IMediaView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }
        return mVH.labelView;
    }

    @Override
    public void setSource(String sourceText) {
    }

    @Override
    public IInfoBar getInfoBar() {
        // Falls back to this view when the layout has no info bar, so callers never get null, and
        // the download callbacks below then reach sync.
        return mVH.infoBar == null ? this : mVH.infoBar;
    }

    @Override
    public ViewGroup getAdvContent() {
        return mContent;
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        return mVH.customRenderContainer;
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        return mVH.templateRenderContainer;
    }

    /**
     * Takes mContent out of its current parent, which is this view after init, puts it into
     * container and adds container here. The container must have no parent yet, since addView
     * throws IllegalStateException for a child that already has one.
     */
    @Override
    public void wrappedIn(ViewGroup container) {
        mWrapper = container;
        if (mContent.getParent() != null) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
        mWrapper.addView(mContent);
        addView(mWrapper);
    }

    @Override
    public ViewGroup getWrapper() {
        return mWrapper;
    }

    /**
     * Removes every child of the wrapper except mContent. Before wrappedIn has been called there
     * is no wrapper, and nothing happens.
     */
    @Override
    public void clearDirtyLabel() {
        if (mWrapper != null) {
            int childCount = mWrapper.getChildCount();
            // walk backwards so removals don't shift unvisited children
            for (int k = childCount - 1; k >= 0; k--) {
                View child = mWrapper.getChildAt(k);
                if (child != mContent) {
                    mWrapper.removeView(child);
                }
            }
        }
    }

    @Override
    public void updateDownloadStatus(DownloadStatus downloadStatus) {
        sync(downloadStatus);
    }

    /**
     * Each callback sends a fixed status code: idle 1, active 2, finished 3, installed 4, failed
     * 5, paused 6. Finished and installed fix the progress at 100.
     */
    @Override
    public void onIdle() {
        sync(new DownloadStatus(1, 0));
    }

    @Override
    public void onDownloadActive(int progress) {
        sync(new DownloadStatus(2, progress));
    }

    @Override
    public void onDownloadPaused(int progress) {
        sync(new DownloadStatus(6, progress));
    }

    @Override
    public void onDownloadFailed(int progress) {
        sync(new DownloadStatus(5, progress));
    }

    @Override
    public void onDownloadFinished() {
        sync(new DownloadStatus(3, 100));
    }

    @Override
    public void onInstalled() {
        sync(new DownloadStatus(4, 100));
    }

    /**
     * Each field is looked up once by id. An id missing from the layout leaves its field null, and
     * the matching getter returns that null.
     */
    public static class ViewHolder {
        public TextView titleTextView;
        public IMediaView mediaView;
        public TextView actionView;
        public TextView descView;
        public ImageView iconView;
        public ImageView labelView;
        public ViewGroup customRenderContainer;
        public ViewGroup templateRenderContainer;
        public IInfoBar infoBar;
        public LinearLayout titleBar;

        public ViewHolder(LinearLayout root) {
            titleBar = root.findViewById(R.id.adv_title_bar);
            titleTextView = root.findViewById(R.id.adv_title_view);
            // The view with this id must implement IMediaView, or the assignment throws
            // ClassCastException; the same holds for adv_info_bar and IInfoBar below.
            mediaView = root.findViewById(R.id.adv_media_view);
            actionView = root.findViewById(R.id.adv_action_view);
            descView = root.findViewById(R.id.adv_desc_view);
            iconView = root.findViewById(R.id.adv_icon_view);
            labelView = root.findViewById(R.id.adv_label_view);
            customRenderContainer = root.findViewById(R.id.adv_custom_render_container);
            templateRenderContainer = root.findViewById(R.id.adv_template_render_container);
            infoBar = root.findViewById(R.id.adv_info_bar);
        }
    }
}
