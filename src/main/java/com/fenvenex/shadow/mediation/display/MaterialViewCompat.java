/*
 * Builds an ad material view from a layout id passed in at construction: the layout is inflated
 * into an XMContainer held in a vertical LinearLayout, and a ViewHolder resolves the named child
 * views that the getters return. wrappedIn moves the content into a caller-supplied container, and
 * clearDirtyLabel removes everything else from that container. Unlike BaseMaterialView, it has no
 * download-status handling and no info bar fallback.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.api.IInfoBar;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.widget.XMContainer;

public class MaterialViewCompat extends LinearLayout implements IMaterialView {

    public LinearLayout mContent;
    public ViewHolder mVH;
    public ViewGroup mWrapper;

    /**
     * The only constructor takes the layout id directly, so any layout can be shown without a
     * subclass. Having no (Context, AttributeSet) constructor, it cannot be inflated from XML.
     */
    public MaterialViewCompat(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        setOrientation(LinearLayout.VERTICAL);
        mContent = new XMContainer(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        // Attaches the inflated views to mContent. ViewHolder is built afterwards because it
        // searches mContent.
        inflate(context, layoutId, mContent);
        mVH = new ViewHolder(mContent);
        addView(mContent);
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
     * Prefers the media view's label, and uses mVH.labelView only when the layout has no media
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

    /**
     * Returns null when the layout has no view with the adv_info_bar id, so callers must check.
     */
    @Override
    public IInfoBar getInfoBar() {
        return mVH.infoBar;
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
     * Moves mContent from this view into container and adds container here. The container must not
     * already have a parent, or addView throws IllegalStateException.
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
     * Keeps only mContent in the wrapper, and does nothing before wrappedIn has set one.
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

    /**
     * An id absent from the layout leaves its field null. The views for adv_media_view and
     * adv_info_bar must implement IMediaView and IInfoBar, or construction throws
     * ClassCastException.
     */
    public static class ViewHolder {
        public LinearLayout titleBar;
        public TextView titleTextView;
        public IMediaView mediaView;
        public TextView actionView;
        public TextView descView;
        public ImageView iconView;
        public ImageView labelView;
        public ViewGroup customRenderContainer;
        public ViewGroup templateRenderContainer;
        public IInfoBar infoBar;

        public ViewHolder(LinearLayout root) {
            titleBar = root.findViewById(R.id.adv_title_bar);
            titleTextView = root.findViewById(R.id.adv_title_view);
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
