/*
 * Timer task that sets every unit in the host's list to one power state: mode 0 powers on units
 * reporting "0", and any other mode powers off units reporting "1". Each branch calls
 * host.clearPending() before sending commands and UnitListFragment.finishLoading(host) after the
 * loop.
 */
package app.control;

import java.util.TimerTask;

// TimerTask som slår på eller stänger av alla enheter
public final class BlinkTask extends TimerTask {

    public final UnitListFragment host;
    public final int mode;

    public BlinkTask(UnitListFragment host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {

        // Units whose power state is neither "0" nor "1" are left untouched in both branches.
        switch (mode) {

            // slå på alla avstängda enheter
            case ALL_ON:
                host.clearPending();

                for (UnitView unitView: host.units) {

                    if (unitView.getPowerState().equals("0")) {
                        unitView.sendPowerCommand("1");
                    }
                }

                UnitListFragment.finishLoading(host);
                break;

            // stäng av alla påslagna enheter
            default:
                host.clearPending();

                for (UnitView unitView: host.units) {

                    if (unitView.getPowerState().equals("1")) {
                        unitView.sendPowerCommand("0");
                    }
                }

                UnitListFragment.finishLoading(host);
                break;
        }
    }

    /**
     * Only this value selects power-on; every other mode falls to the off branch.
     */
    private static final int ALL_ON = 0;
}
