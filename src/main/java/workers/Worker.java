package workers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the jobs of one search for adapters; cancelling shuts its executor down and drops the callback.
 */
public final class Worker {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public boolean cancelled;
    public Object callback;
}
