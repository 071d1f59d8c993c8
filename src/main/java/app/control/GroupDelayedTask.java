/*
 * Timer job that pushes a whole group of units toward one power state: index 0 sends "0" to each
 * unit currently reporting "1", and any other index sends "1" to each unit reporting "0". Before
 * the loop the pending set of the non-demo remote control fragment is cleared, and after it the
 * group is handed to UnitGroup.waitAndPostUnits.
 */
package app.control;

import eu.peldarel.remoapp.MainActivity;

import java.util.Iterator;
import java.util.TimerTask;

public final class GroupDelayedTask extends TimerTask {

    public final int index;
    public final UnitGroup unitGroup;

    public GroupDelayedTask(UnitGroup unitGroup, int i) {
        index = i;
        this.unitGroup = unitGroup;
    }

    @Override
    public final void run() {
        int i = index;
        UnitGroup unitGroup = this.unitGroup;
        switch (i) {
            case 0:
                MainActivity.remoteControlFragment.clearPending();
                Iterator it = unitGroup.units.iterator();
                while (it.hasNext()) {
                    UnitView unitView = (UnitView) it.next();
                    // Units already in the target state are skipped, so only units that don't
                    // match receive a send.
                    if (unitView.getPowerState().equals("1")) {
                        unitView.sendPowerState("0");
                    }
                }
                UnitGroup.waitAndPostUnits(unitGroup);
                return;
            default:
                MainActivity.remoteControlFragment.clearPending();
                Iterator it2 = unitGroup.units.iterator();
                while (it2.hasNext()) {
                    UnitView unitView2 = (UnitView) it2.next();
                    if (unitView2.getPowerState().equals("0")) {
                        unitView2.sendPowerState("1");
                    }
                }
                UnitGroup.waitAndPostUnits(unitGroup);
                return;
        }
    }
}
