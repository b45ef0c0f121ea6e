package com.aldano.library.event.bus;

/**
 * 事件监听，收到按 id 注册的事件
 */
public interface EventListener {
    void handleMessage(int id, int arg1, int arg2, Object obj);
}
