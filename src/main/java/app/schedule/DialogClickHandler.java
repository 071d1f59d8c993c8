/*
 * Runs one of three actions when a dialog button is clicked, chosen by the action code fixed at
 * construction. Code 0 turns a seek bar's progress into a schedule's target temperature and its
 * label. Code 1 pushes a login fragment from the settings fragment's activity. Any other code
 * dismisses the dialog and applies a power value to a remote control fragment. Target and payload
 * are cast only at click time, so each code must be paired with the types its branch expects.
 */
package app.schedule;

import android.content.DialogInterface;

import app.settings.OutOfHomeLoginFragment;
import app.settings.OutOfHomeSettingsFragment;
import app.popup.RemoControlFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final androidx.fragment.app.Fragment target;
    public final Object payload;

    /**
     * Pairs must match: code 0 needs a ScheduleEditFragment and a DialogHost, code 1 an
     * OutOfHomeSettingsFragment and an OutOfHomeLoginFragment, and other codes a
     * RemoControlFragment and a String or null. A mismatch fails with ClassCastException on click,
     * not here.
     */
    public DialogClickHandler(androidx.fragment.app.Fragment target, Object payload, int i) {
        this.action = i;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        Object obj = this.payload;
        androidx.fragment.app.Fragment fragment = this.target;
        switch (i2) {
            case 0:
                ScheduleEditFragment scheduleEditFragment = (ScheduleEditFragment) fragment;
                DialogHost dialogHost = (DialogHost) obj;
                // Progress is stored as its decimal string, so a progress of 25 becomes "25" and
                // is shown below as "25℃", while the values M, L and H are shown without a unit.
                scheduleEditFragment.driveSettings.targetTemp = String.valueOf(dialogHost.seekBar.getProgress());
                String str = scheduleEditFragment.driveSettings.targetTemp;
                str.getClass();
                String str2 = "M";
                switch (str) {
                    case "M":
                        break;
                    case "L":
                        str2 = "L";
                        break;
                    case "H":
                        str2 = "H";
                        break;
                    default:
                        str2 = scheduleEditFragment.driveSettings.targetTemp + "℃";
                        break;
                }
                scheduleEditFragment.temperatureView.setText(str2);
                return;
            case 1:
                OutOfHomeLoginFragment outOfHomeLoginFragment = (OutOfHomeLoginFragment) obj;
                ((OutOfHomeSettingsFragment) fragment).mainActivity.pushFragment(outOfHomeLoginFragment);
                return;
            default:
                dialogInterface.dismiss();
                RemoControlFragment remoControlFragment = (RemoControlFragment) fragment;
                String str3 = (String) obj;
                int i3 = RemoControlFragment.INITIAL_STATE;
                remoControlFragment.refreshTimer.stop();
                // A null payload falls back to a power of "0".
                if (str3 == null) {
                    str3 = "0";
                }
                remoControlFragment.power = str3;
                // Icons are redrawn from the new power before the command is sent with a null
                // argument.
                remoControlFragment.loadPowerIcons();
                remoControlFragment.sendControlCommand(null);
                return;
        }
    }
}
