package com.video.lizhi.utils;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.video.lizhi.config.StatusCodes;

import java.lang.reflect.Field;

/**
 * 把监听注册到 StatusCodes 里的全部事件，或全部注销（Java 经 Companion 调用，Kotlin 直接调用）
 */
public class EvtRunManager {
    public static final Companion Companion = new Companion();

    public static void startEvent(EventListener listener) {
        for (Field field : StatusCodes.class.getFields()) {
            try {
                EventManager.getInstance().addListener(field.getInt(null), listener);
            } catch (IllegalAccessException e) {
            }
        }
    }

    public static void delect(EventListener listener) {
        for (Field field : StatusCodes.class.getFields()) {
            try {
                EventManager.getInstance().removeListener(field.getInt(null), listener);
            } catch (IllegalAccessException e) {
            }
        }
    }

    public static final class Companion {
        public void startEvent(EventListener listener) {
            EvtRunManager.startEvent(listener);
        }

        public void delect(EventListener listener) {
            EvtRunManager.delect(listener);
        }
    }
}
