package app.unitlist;

import android.content.DialogInterface;

import app.control.UnitGroup;
import app.control.UnitView;

import eu.peldarel.remoapp.MainActivity;

/**
 * The buttons of the demo list's dialogs: 0 — yes, start all units; 1 — no; 2 — yes, stop all units; 3 — no;
 * 4 — OK to the failed demo sign-in, which ends the demo.
 */
public final class RemoteController implements DialogInterface.OnClickListener {
    public final DemoUnitListFragment fragment;
    public final int mode;

    public RemoteController(DemoUnitListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DemoUnitListFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                setAll(fragment, "1");
                return;
            case 2:
                setAll(fragment, "0");
                return;
            case 4:
                fragment.activity.setDemoMode(false);
                fragment.activity.showFragmentWithAnim(MainActivity.remoteControlFragment);
                return;
            default:
                return;
        }
    }

    private static void setAll(DemoUnitListFragment fragment, String power) {
        fragment.pendingPosts.clear();
        for (UnitView unitView : fragment.units) {
            unitView.applyPowerState(power);
            unitView.sendPowerState(power);
            unitView.powerState = power;
        }
        for (UnitGroup group : fragment.unitGroups.values()) {
            group.updatePowerIcons(power);
        }
        fragment.updateAllButtons();
        // tells which units did not take the change once all have answered
        new Thread(() -> DemoUnitListFragment.waitForUnits(fragment)).start();
    }
}
