/*
 * Dialog click handler that applies one power state to every unit in a UnitListFragment: index 1
 * sets "0", indexes 0 and 2 do nothing, and any other index sets "1". Each acting branch first
 * swaps the two all-state icons so the chosen one shows its selected image, then clears pending
 * units and updates and sends the state for each unit. After the loop it refreshes every group's
 * power icons and the fragment's buttons, then starts a DelayedTask.
 */
package app.control;

import android.content.DialogInterface;

import app.worker.DelayedTask;

import java.util.Iterator;

public final class ListDialogListener implements DialogInterface.OnClickListener {

    public final int index;
    public final UnitListFragment unitListFragment;

    public ListDialogListener(UnitListFragment unitListFragment, int i) {
        index = i;
        this.unitListFragment = unitListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = index;
        UnitListFragment unitListFragment = this.unitListFragment;
        switch (i2) {
            case 0:
                return;
            case 1:
                // Only currentAllOffIcon is recorded here; the other branch records
                // currentAllOnIcon, and neither branch resets the opposite field.
                unitListFragment.currentAllOffIcon = unitListFragment.iconOffSelect;
                unitListFragment.allOnIcon.setImageResource(unitListFragment.iconOn);
                unitListFragment.allOffIcon.setImageResource(unitListFragment.iconOffSelect);
                unitListFragment.clearPending();
                Iterator it = unitListFragment.units.iterator();
                while (it.hasNext()) {
                    UnitView unitView = (UnitView) it.next();
                    unitView.applyPowerState("0");
                    // Here sendPowerState runs before powerState is assigned, the reverse of the
                    // order used in GroupDialogListener.
                    unitView.sendPowerState("0");
                    unitView.powerState = "0";
                }
                Iterator it2 = unitListFragment.groups.values().iterator();
                while (it2.hasNext()) {
                    ((UnitGroup) it2.next()).updatePowerIcons("0");
                }
                unitListFragment.updateAllButtons();
                new DelayedTask(15, this).start();
                return;
            case 2:
                return;
            // Reached by index 3 or any value outside 0 to 2, so an unexpected index turns every
            // unit to "1" instead of doing nothing.
            default:
                unitListFragment.currentAllOnIcon = unitListFragment.iconOnSelect;
                unitListFragment.allOnIcon.setImageResource(unitListFragment.currentAllOnIcon);
                unitListFragment.allOffIcon.setImageResource(unitListFragment.iconOff);
                unitListFragment.clearPending();
                Iterator it3 = unitListFragment.units.iterator();
                while (it3.hasNext()) {
                    UnitView unitView2 = (UnitView) it3.next();
                    unitView2.applyPowerState("1");
                    unitView2.sendPowerState("1");
                    unitView2.powerState = "1";
                }
                Iterator it4 = unitListFragment.groups.values().iterator();
                while (it4.hasNext()) {
                    ((UnitGroup) it4.next()).updatePowerIcons("1");
                }
                unitListFragment.updateAllButtons();
                new DelayedTask(18, this).start();
                return;
        }
    }
}
