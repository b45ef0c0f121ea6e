package com.video.lizhi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class BitmapLoader {
    private static BitmapLoader instance;

    public synchronized static BitmapLoader ins() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    private void load(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, new RequestOptions(), imageView);
    }

    public void loadImage(Context context, String url, int defResId, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(defResId).error(defResId), imageView);
    }

    /**
     * 圆形图
     */
    public void loadRoundImage(Context context, String url, int defResId, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(defResId).error(defResId).circleCrop(), imageView);
    }

    /**
     * 用户头像：圆形，不走缓存（同一地址的头像可能已更换）
     */
    public void loadSpecilImage(Context context, String url, int defResId, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(defResId).error(defResId).circleCrop()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE), imageView);
    }

    /**
     * 专题图：按原比例完整显示
     */
    public void loadTagImage(Context context, String url, int defResId, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(defResId).error(defResId).fitCenter(), imageView);
    }
}
