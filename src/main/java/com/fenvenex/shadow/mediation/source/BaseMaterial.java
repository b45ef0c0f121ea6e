package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenex.shadow.base.BaseContext;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.mediation.api.IAdInteractionListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.shadow.mediation.d.AdReporter;
import com.fenvenex.shadow.mediation.d.DownloadTracker;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A material built from a source's MaterialInfo. Rendering reports the show, a click on the view
 * reports the click and opens the download or landing page.
 */
public abstract class BaseMaterial implements SplashMaterial, IEmbeddedMaterial {
    public MaterialInfo info;
    public AdReport report;
    public DownloadTracker downloadTracker;
    public IAdInteractionListener interactionListener;

    public BaseMaterial(MaterialInfo info) {
        this.info = info;
    }

    @Override
    public void setReport(AdReport report) {
        this.report = report;
    }

    @Override
    public AdReport getReport() {
        return report;
    }

    @Override
    public void setDownloadTracker(DownloadTracker tracker) {
        downloadTracker = tracker;
    }

    public void setInteractionListener(IAdInteractionListener listener) {
        interactionListener = listener;
    }

    public IAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public boolean isDownload() {
        return !TextUtils.isEmpty(info.getDownloadUrl());
    }

    @Override
    public int getMaterialType() {
        return info.getMaterialType();
    }

    /**
     * The title, or the app name when the source gave none.
     */
    public String getTitle() {
        return TextUtils.isEmpty(info.getTitle()) ? info.getAppName() : info.getTitle();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        String value = info.getImageUrls();
        if (TextUtils.isEmpty(value)) {
            return urls;
        }
        if (!value.startsWith("[")) {
            urls.add(value);
            return urls;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException ignore) {
        }
        return urls;
    }

    @Override
    public View getTemplateMediaView(Context context) {
        return null;
    }

    @Override
    public abstract void registerDownloadListener(IDownloadListener listener);

    /**
     * closeView is the host's own close control and stays as the host placed it.
     */
    @Override
    public void render(ViewGroup container, MaterialViewSpec spec, View closeView) {
        IMaterialView view = spec.materialView;
        setText(view.getTitleView(), getTitle());
        setText(view.getDescView(), info.getDescription());
        TextView action = view.getActionButton();
        setText(action, isDownload() ? "立即下载" : "查看详情");
        IImageLoader imageLoader = BaseContext.getInstance().getImageLoader();
        if (imageLoader != null && view.getIconView() != null && !TextUtils.isEmpty(info.getIconUrl())) {
            imageLoader.loadImage(spec.context, view.getIconView(), info.getIconUrl());
        }
        // video materials take the video cell, three or more images the group, others one image
        if (view.getMediaView() != null) {
            view.getMediaView().showAsStyle(getMaterialType() == 2 ? 8 : getImageUrls().size() >= 3 ? 4 : 2, spec, this);
        }
        if (isDownload() && view.getInfoBar() != null) {
            registerDownloadListener(view.getInfoBar());
        }
        View.OnClickListener click = v -> onClick(v);
        View root = view.getRoot();
        root.setOnClickListener(click);
        if (action != null) {
            action.setOnClickListener(click);
        }
        if (container != null && root.getParent() == null) {
            container.addView(root);
        }
        AdReporter.reportShow(this);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public void onClick(View view) {
        AdReporter.reportClick(this);
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
        String url = isDownload() ? info.getDownloadUrl() : info.getH5Url();
        if (!TextUtils.isEmpty(url)) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignore) {
            }
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
