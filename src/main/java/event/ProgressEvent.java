package event;

/** The progress of a long request (the firmware update): its state, a percentage and its request task. */
public final class ProgressEvent {
    public final Object status;
    public final int progress;
    public final Object task;

    public ProgressEvent(Object status, int progress, Object task) {
        this.status = status;
        this.progress = progress;
        this.task = task;
    }
}
