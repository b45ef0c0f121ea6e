package com.aldevo.bdvsdk.repackage;

/** The order ImageLoader takes its waiting loads in. */
public enum QueueType {
    FIFO
}
