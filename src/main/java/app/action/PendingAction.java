package app.action;

/**
 * Case 0 of app.task.TaskRunner, appcompat's opening of an overflow menu that the shrinker merged into it: the menu
 * whose handler is told before the popup shows. The real appcompat runs its own; no caller posts that case.
 */
public class PendingAction {
    public ActionHandler handler;
}
