/*
 * Handles a button press in a schedule confirmation dialog: type 0 resends the owner's week
 * schedule to its device if it changed, and other types do nothing; the pressed button is never
 * checked.
 */
package app.schedule;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScheduleEditFragment2 owner;

    public ConfirmDialogListener(ScheduleEditFragment2 owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                ScheduleEditFragment fragment = this.owner;
                if (fragment.scheduleChanged) {
                    // Set before sending so TimerClickListener returns early while this send is
                    // pending.
                    fragment.updating = true;
                    fragment.mode = 3;
                    fragment.sendTimerInfo(fragment.device, fragment.weekSchedule, fragment.fanSupported);
                }
                return;
            }
            default:
                return;
        }
    }
}
