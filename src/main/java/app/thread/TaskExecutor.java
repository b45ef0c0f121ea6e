/*
 * Runs submitted Runnables on one shared cached thread pool, which starts threads on demand and
 * reuses idle ones.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskExecutor implements Runnable {

	public static final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPlus-cached", true));
	private static final AtomicInteger CONTAINERS_RELEASE = new AtomicInteger(0);
	
	public static void execute(Runnable runnable) {
		if (runnable != null) {
	        // submit() stores any exception thrown by the runnable in the returned Future, which
	        // is discarded here, so the exception does not reach the thread's uncaught handler.
	        pool.submit(runnable);
		}
    }

}
