package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the adverts of a slot into a ResponseParser and posts 301 when they are in, 302 when there
 * are none. The code names no advert server, so every load answers 302.
 */
public class CacheLoader extends BaseLoader {
    public CacheLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public boolean load(ResponseParser data) {
        setRunning(true);
        handler.sendMessage(Message.obtain(handler, 302, TaskCallback.ExceptionType.INVALID_EXCEPTION));
        return true;
    }
}
