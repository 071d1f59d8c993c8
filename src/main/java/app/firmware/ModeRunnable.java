/*
 * Runs on the main handler after FirmwareUpdateFragment.onResult. Mode 0 shows the
 * version-mismatch error through showError. Any other mode shows a unit-not-found dialog whose OK
 * starts setup again through ModeClickListener mode 1.
 */
package app.firmware;

import android.app.AlertDialog;

import eu.peldarel.remoapp.R;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final FirmwareUpdateFragment owner;

    public ModeRunnable(final FirmwareUpdateFragment owner2, final int value) {
        this.mode = value;
        this.owner = owner2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FirmwareUpdateFragment.showError(this.owner);
                return;
            default:
                // The unit did not show up again after the update
                FirmwareUpdateFragment owner2 = this.owner;
                try {
                    // Shares errorDialog with showError, so whichever error is built first
                    // suppresses the other.
                    if (owner2.errorDialog == null) {
                        owner2.errorDialog = new AlertDialog.Builder(owner2.getActivity());
                        owner2.errorDialog.setTitle(owner2.getString(R.string.common_error));
                        // Joins two message strings with a blank line between them.
                        owner2.errorDialog.setMessage(String.valueOf(owner2.getString(R.string.setup_unit_msg_5)) + "\n\n" + owner2.getString(R.string.setup_unit_msg_6));
                        owner2.errorDialog.setPositiveButton(owner2.getString(R.string.common_ok), new ModeClickListener(owner2, 1));
                        owner2.errorDialog.setCancelable(false);
                        owner2.errorDialog.create().show();
                    }
                } catch (NullPointerException e) {
                }
                return;
        }
    }

}
