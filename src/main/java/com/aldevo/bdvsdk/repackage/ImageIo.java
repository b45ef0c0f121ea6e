package com.aldevo.bdvsdk.repackage;

public class ImageIo {
    /** Told how far a save has got; returning false stops it. */
    public interface SaveListener {
        boolean onBytesCopied(int current, int total);
    }
}
