package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * How ImageLoader works: its threads, its memory and file caches, and where images come from.
 */
public class ImageConfig {
    final int threadPoolSize;
    final int threadPriority;
    final ImageCache<String, Bitmap> memoryCache;
    final QueueType queueType;
    final StringConverter keyConverter;
    final FileCache fileCache;
    final ImageStreamProvider streamProvider;

    private ImageConfig(Builder b) {
        threadPoolSize = b.threadPoolSize;
        threadPriority = b.threadPriority;
        memoryCache = b.memoryCache != null ? b.memoryCache : new ImageMemoryCache(8 * 1024 * 1024);
        queueType = b.queueType;
        keyConverter = b.keyConverter;
        fileCache = new DiskCache(new File(b.context.getCacheDir(), "bdvsdk_images"),
                new File(b.context.getFilesDir(), "bdvsdk_images"), b.fileNameConverter);
        streamProvider = b.streamProvider != null ? b.streamProvider : new ImageStreamProvider(b.context);
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private int threadPriority = Thread.NORM_PRIORITY;
        private ImageCache<String, Bitmap> memoryCache;
        private QueueType queueType = QueueType.FIFO;
        private StringConverter keyConverter = new StringConverter() {
            @Override
            public String convert(String s) {
                return s;
            }
        };
        private StringConverter fileNameConverter = new StringConverter() {
            @Override
            public String convert(String s) {
                return ImageUrlBuilder.build(s);
            }
        };
        private ImageStreamProvider streamProvider;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPoolSize(int n) {
            threadPoolSize = n;
            return this;
        }

        public Builder threadPriority(int priority) {
            threadPriority = priority;
            return this;
        }

        public Builder memoryCache(ImageCache<String, Bitmap> cache) {
            memoryCache = cache;
            return this;
        }

        public Builder queueType(QueueType type) {
            queueType = type;
            return this;
        }

        public Builder keyConverter(StringConverter converter) {
            keyConverter = converter;
            return this;
        }

        public Builder fileNameConverter(StringConverter converter) {
            fileNameConverter = converter;
            return this;
        }

        public Builder streamProvider(ImageStreamProvider provider) {
            streamProvider = provider;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
