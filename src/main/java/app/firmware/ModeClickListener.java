/*
 * Handles the OK button of both firmware error dialogs. Mode 0 goes back to the root screen. Any
 * other mode starts unit setup again: AP-mode units go to ApSetupFragment. Otherwise a
 * switch-to-AP screen chain is built, handed to an AdapterSetup, and started through a posted
 * ProgressDialogTask.
 */
package app.firmware;

import android.content.DialogInterface;

import app.setup.ApSetupFragment;
import app.setup.ProgressDialogTask;
import app.setup.RunApFragment;
import app.setup.SwitchApModeFragment;

import app.util.ViewUtils;

import eu.peldarel.remoapp.MainActivity;

import app.codec.AdapterSetup;

public final class ModeClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FirmwareUpdateFragment owner;

    public ModeClickListener(final FirmwareUpdateFragment owner2, int value) {
        this.mode = value;
        this.owner = owner2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 is special; every other value, including the 1 used by ModeRunnable, takes the
        // setup path.
        switch (this.mode) {
            case 0:
                this.owner.mainActivity.popToRoot();
                return;
            default:
                if (this.owner.deviceInfo.config.isApMode()) {
                    this.owner.mainActivity.pushFragment(new ApSetupFragment());
                    return;
                }
                AdapterSetup adapterSetup = new AdapterSetup(this.owner.mainActivity, this.owner.deviceInfo);
                RunApFragment runApFragment = new RunApFragment();
                runApFragment.adapter = this.owner.deviceInfo;
                runApFragment.title = ViewUtils.getName(runApFragment.adapter);
                runApFragment.progress = 8;
                runApFragment.showText = false;
                // The switch screen is shown first, through adapterSetup.nextFragment, and keeps
                // runApFragment as its parent to continue to.
                SwitchApModeFragment switchApModeFragment = new SwitchApModeFragment();
                switchApModeFragment.progress = 6;
                switchApModeFragment.showText = false;
                switchApModeFragment.parent = runApFragment;
                switchApModeFragment.title = ViewUtils.getName(this.owner.deviceInfo);
                adapterSetup.nextFragment = switchApModeFragment;
                // The AdapterSetup is posted through the main handler, wrapped in a
                // ProgressDialogTask with mode 1.
                MainActivity.mainHandler.post(new ProgressDialogTask(adapterSetup, 1));
                return;
        }
    }
}
