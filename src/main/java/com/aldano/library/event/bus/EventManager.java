package com.aldano.library.event.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：按 int id 注册监听，事件在主线程发给该 id 的监听
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    private final SparseArray<List<EventListener>> listeners = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventManager getInstance() {
        return instance;
    }

    public static EventManager ins() {
        return instance;
    }

    public synchronized void addListener(int id, EventListener listener) {
        List<EventListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int id, EventListener listener) {
        List<EventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendEvent(int id, int arg1, int arg2, Object obj) {
        sendMessage(id, arg1, arg2, obj, 0);
    }

    public void sendMessage(int id, int arg1, int arg2, Object obj) {
        sendMessage(id, arg1, arg2, obj, 0);
    }

    public void sendMessageDelayed(int id, int arg1, int arg2, Object obj, long delay) {
        sendMessage(id, arg1, arg2, obj, delay);
    }

    public void notifyEvent(int id, int arg1, int arg2, Object obj) {
        sendMessage(id, arg1, arg2, obj, 0);
    }

    public void dispatchEvent(int id, int arg1, int arg2, Object obj) {
        sendMessage(id, arg1, arg2, obj, 0);
    }

    public void broadcastEvent(int id, int arg1, int arg2, Object obj) {
        sendMessage(id, arg1, arg2, obj, 0);
    }

    public void sendMessage(final int id, final int arg1, final int arg2, final Object obj, long delay) {
        if (delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            deliver(id, arg1, arg2, obj);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(id, arg1, arg2, obj);
            }
        }, Math.max(delay, 0));
    }

    private void deliver(int id, int arg1, int arg2, Object obj) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(id);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.handleMessage(id, arg1, arg2, obj);
        }
    }
}
