package common;

import java.util.Timer;

import app.net.AppSession;
import app.powersaving.DemandController;
import app.powersaving.PowerSavingFragment;

import eu.peldarel.remoapp.MainActivity;

/**
 * The refresh of the power saving screen: its 60-second poll (timer) and the reload of its units, after a
 * setting was sent, on the reload button and when the screen comes back.
 */
public final class DemandTimerController {
    public boolean running;
    public MainActivity activity;
    public DemandController controller;
    public PowerSavingFragment fragment;
    public Object timer;

    /** Lists the units anew: their demand settings are read again and the screen rebuilt. */
    public final void start() {
        if (this.timer != null) {
            ((Timer) this.timer).cancel();
            this.timer = null;
        }
        this.running = true;
        PowerSavingFragment fragment = this.fragment;
        if (!fragment.viewCreated || AppSession.sessionManager.isBusy()) {
            return;
        }
        this.activity.setProgressVisible(true);
        fragment.units.clear();
        fragment.unitCount = 0;
        this.controller.loadedCount = 0;
        AppSession.sessionManager.connect(fragment, fragment.selectedDemand);
    }

    /** The screen is shown again after the screen was off: read the units anew. */
    public final void resume() {
        start();
    }
}
