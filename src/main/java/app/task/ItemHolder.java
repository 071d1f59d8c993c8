package app.task;

import app.action.PendingAction;

/** The menu presenter of TaskRunner case 0 (appcompat's overflow menu; no caller posts that case). */
public class ItemHolder {
    public PendingAction pendingAction;
    public Object targetView;
    public Object activeState;
    public Object postedRunnable;
}
