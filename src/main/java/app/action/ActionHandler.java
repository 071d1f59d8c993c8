package app.action;

/** The handler of a PendingAction (TaskRunner case 0). */
public interface ActionHandler {
    void handle(PendingAction action);
}
