/*
 * Timer job that sends a single unit's power state: index 0 sends "0" and every other index sends
 * "1", with no check of the unit's current state.
 */
package app.control;

import java.util.TimerTask;

public final class UnitPowerTask extends TimerTask {

    public final int index;
    public final UnitView unitView;

    public UnitPowerTask(UnitView unitView, int i) {
        index = i;
        this.unitView = unitView;
    }

    @Override
    public final void run() {
        int i = index;
        UnitView unitView = this.unitView;
        switch (i) {
            case 0:
                unitView.sendPowerState("0");
                return;
            default:
                unitView.sendPowerState("1");
                return;
        }
    }
}
