package app.executor;

/**
 * Settings of a worker thread: whether network use on it is reported, and what handles a throwable
 * that escapes its job.
 */
public final class ThreadTask {
    public boolean detectNetwork;
    public Object uncaughtHandler;
}
