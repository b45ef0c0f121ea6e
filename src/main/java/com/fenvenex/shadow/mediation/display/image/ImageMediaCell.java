package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IImageMediaCell;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

import java.util.List;

/**
 * Image cell of MediaView: style 1 one small image, 4 a group of three, others one large image.
 * Each layout is inflated from its stub the first time it is needed.
 */
public class ImageMediaCell extends FrameLayout implements IImageMediaCell {

    public ImageMediaCell(Context context) {
        super(context);
        inflate(context, R.layout.adv_image_media_cell, this);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial source) {
        int stubId = style == 1 ? R.id.adv_image_media_cell_small_stub
                : style == 4 ? R.id.adv_image_media_cell_group_stub : R.id.adv_image_media_cell_large_stub;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        View cell = findViewById(stubId);
        if (cell instanceof ViewStub) {
            cell = ((ViewStub) cell).inflate();
        }
        cell.setVisibility(VISIBLE);
        List<String> urls = source.getImageUrls();
        IImageLoader imageLoader = BaseContext.getInstance().getImageLoader();
        if (imageLoader == null || urls.isEmpty()) {
            return;
        }
        if (style == 4) {
            ViewGroup group = (ViewGroup) cell;
            for (int i = 0; i < group.getChildCount() && i < urls.size(); i++) {
                imageLoader.loadImage(spec.context, (ImageView) group.getChildAt(i), urls.get(i));
            }
        } else {
            ImageView image = cell.findViewById(style == 1 ? R.id.adv_iv_image_media_cell_small : R.id.adv_iv_image_media_cell_large);
            imageLoader.loadImage(spec.context, image, urls.get(0));
        }
    }
}
