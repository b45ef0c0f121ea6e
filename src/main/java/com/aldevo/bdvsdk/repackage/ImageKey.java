package com.aldevo.bdvsdk.repackage;

import java.io.File;

/**
 * An image to decode: its address and the cached file that holds it.
 */
public class ImageKey {
    public final String uri;
    public final File file;

    public ImageKey(String uri, File file) {
        this.uri = uri;
        this.file = file;
    }
}
