package app.task;

/** The popup of TaskRunner case 0 (appcompat's overflow menu; no caller posts that case). */
public abstract class TransitionState {
    public Object anchor;

    public abstract boolean isReady();

    public abstract void show(int x, int y, boolean useOffsets, boolean showTitle);
}
