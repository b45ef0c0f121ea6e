package com.aldevo.bdvsdk.repackage;

import android.os.Message;

/**
 * A message target of FeedHandler: it gets messages only while it is valid.
 */
public interface Validatable {
    boolean isValid();

    void handleMessage(Message msg);
}
