/*
 * Dialog click handler for a single unit: index 0 sets its power state to "1", index 2 sets it to
 * "0", and 1 or any other value does nothing. It stores the new powerState, refreshes the buttons
 * of the demo or the real remote control fragment according to the session's demo override, then
 * updates the view and sends the state.
 */
package app.control;

import android.content.DialogInterface;

import eu.peldarel.remoapp.MainActivity;

public final class UnitDialogListener implements DialogInterface.OnClickListener {

    public final int index;
    public final UnitView unitView;

    public UnitDialogListener(UnitView unitView, int i) {
        index = i;
        this.unitView = unitView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = index;
        UnitView unitView = this.unitView;
        switch (i2) {
            case 0:
                // powerState is assigned before the buttons are refreshed and before the view and
                // send calls, whereas the group listener applies the view first.
                unitView.powerState = "1";
                unitView.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.updateAllButtons();
                } else {
                    MainActivity.remoteControlFragment.updateAllButtons();
                }
                unitView.applyPowerState("1");
                unitView.sendPowerState("1");
                return;
            case 1:
            default:
                return;
            case 2:
                unitView.powerState = "0";
                unitView.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    MainActivity.demoRemoteControlFragment.updateAllButtons();
                } else {
                    MainActivity.remoteControlFragment.updateAllButtons();
                }
                unitView.applyPowerState("0");
                unitView.sendPowerState("0");
                return;
        }
    }
}
