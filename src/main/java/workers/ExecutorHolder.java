package workers;

/**
 * Holds the worker that runs the current search for adapters on the local network, if any.
 */
public final class ExecutorHolder {
    private static ExecutorHolder instance;

    public Worker worker;

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
