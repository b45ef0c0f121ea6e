package com.aldevo.bdvsdk.repackage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a small pool of worker threads.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /** A task can be queued when it exists and is not running already. */
    public static boolean isValid(UrlBuilder task) {
        return task != null && !task.isRunning();
    }

    public void add(UrlBuilder task) {
        executor.execute(task);
    }
}
