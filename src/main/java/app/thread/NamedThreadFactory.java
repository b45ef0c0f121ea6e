package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names pool threads "name-1", "name-2", ... and marks them daemon or not.
 */
public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;
    public final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
