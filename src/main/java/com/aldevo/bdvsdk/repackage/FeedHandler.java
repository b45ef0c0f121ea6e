package com.aldevo.bdvsdk.repackage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on a looper (the main one unless given) that hands each message to its target while the
 * target is valid. The target is the given Validatable, or this object when a subclass overrides
 * handleMessage.
 */
public class FeedHandler implements Validatable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler handler;
    private final Validatable target;

    public FeedHandler() {
        this(Looper.getMainLooper(), null);
    }

    public FeedHandler(Looper looper) {
        this(looper, null);
    }

    public FeedHandler(Validatable target) {
        this(Looper.getMainLooper(), target);
    }

    public FeedHandler(Looper looper, Validatable target) {
        this.target = target != null ? target : this;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (FeedHandler.this.target.isValid()) {
                    FeedHandler.this.target.handleMessage(msg);
                }
            }
        };
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Looper getThreadLooper() {
        return handler.getLooper();
    }

    public Message obtain(int what, int arg1, int arg2) {
        return handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtain(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public void send(int what) {
        handler.sendEmptyMessage(what);
    }

    public void send(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendDelayed(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    public void sendDelayed(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    public void remove(int what) {
        handler.removeMessages(what);
    }

    public void removeAll(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
