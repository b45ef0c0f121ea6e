package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;

/**
 * A loader posts its results to the handler of the screen that owns it; the screen clears the
 * running flag when it has handled them.
 */
public class BaseLoader {
    protected Context context;
    protected Handler handler;
    private boolean running = false;

    public BaseLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
