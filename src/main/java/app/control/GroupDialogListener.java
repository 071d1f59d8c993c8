/*
 * Dialog click handler that switches every unit of a group to one power state, chosen by the index
 * given at construction: 0 sets "1", 2 sets "0", and 1 or any other value does nothing. For each
 * unit it updates the view, stores powerState and sends the state. It then refreshes the buttons
 * of whichever remote control fragment is active, demo or real according to the session's demo
 * override, updates the group's power icons and finally starts a DelayedTask that receives this
 * listener.
 */
package app.control;

import android.content.DialogInterface;

import app.worker.DelayedTask;

import eu.peldarel.remoapp.MainActivity;

import java.util.Iterator;

public final class GroupDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; the button index that the dialog passes to onClick is
     * ignored.
     */
    public final int index;

    public final UnitGroup unitGroup;

    public GroupDialogListener(UnitGroup unitGroup, int i) {
        index = i;
        this.unitGroup = unitGroup;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = index;
        UnitGroup unitGroup = this.unitGroup;
        switch (i2) {
            case 0:
                unitGroup.activity.getClass();
                // Pending units are cleared on the same fragment that updateAllButtons refreshes
                // after the loop, because both steps test the same demo-override flag.
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.pendingUnits.clear();
                } else {
                    MainActivity.remoteControlFragment.clearPending();
                }
                Iterator it = unitGroup.units.iterator();
                while (it.hasNext()) {
                    UnitView unitView = (UnitView) it.next();
                    unitView.applyPowerState("1");
                    unitView.powerState = "1";
                    unitView.sendPowerState("1");
                }
                unitGroup.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.updateAllButtons();
                } else {
                    MainActivity.remoteControlFragment.updateAllButtons();
                }
                unitGroup.updatePowerIcons("1");
                // Started only after every unit has been sent its state and all icons are
                // refreshed; the "0" branch below uses code 14 instead of 13.
                new DelayedTask(13, this).start();
                return;
            case 1:
            default:
                return;
            case 2:
                unitGroup.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.pendingUnits.clear();
                } else {
                    MainActivity.remoteControlFragment.clearPending();
                }
                Iterator it2 = unitGroup.units.iterator();
                while (it2.hasNext()) {
                    UnitView unitView2 = (UnitView) it2.next();
                    unitView2.applyPowerState("0");
                    unitView2.powerState = "0";
                    unitView2.sendPowerState("0");
                }
                unitGroup.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.updateAllButtons();
                } else {
                    MainActivity.remoteControlFragment.updateAllButtons();
                }
                unitGroup.updatePowerIcons("0");
                new DelayedTask(14, this).start();
                return;
        }
    }
}
