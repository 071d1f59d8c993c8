/*
 * A Runnable that shows or hides the progress indicator of the owning controller's activity,
 * choosing which by the action code given at construction; it makes no other change.
 */
package app.powersaving;

import common.DemandTimerController;
import eu.peldarel.remoapp.MainActivity;

public final class ActionRunnable implements Runnable {
    public final int action; // 0 - Hide, 1 - Show
    public final DemandTimerController owner;

    public ActionRunnable(DemandTimerController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    /**
     * Each branch casts owner.activity to MainActivity, so the controller's activity must be a
     * MainActivity or the cast fails. Codes other than 0 and 1 fall to the default branch and show
     * the indicator, the same as 1.
     */
    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                ((MainActivity)this.owner.activity).setProgressVisible(false);
                break;
            case 1:
                ((MainActivity)this.owner.activity).setProgressVisible(true);
                break;
            default:
                ((MainActivity)this.owner.activity).setProgressVisible(true);
        }

    }
}
