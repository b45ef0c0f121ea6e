package com.aldevo.bdvsdk.repackage;

public class ImageUrlBuilder {
    private static final ImageUrlBuilder instance = new ImageUrlBuilder();

    public static ImageUrlBuilder getInstance() {
        return instance;
    }

    /** The cache key and file name of an image address. */
    public static String build(String url) {
        return HashUtils.hash(url == null ? "" : url);
    }

    /** The address to load for a view of the given width; the image hosts take no size, so it is the address itself. */
    public String build(String url, int width) {
        return url;
    }
}
