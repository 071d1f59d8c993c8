/*
 * A 24-hour time picker dialog that sends both of its buttons to its own onClick. OK passes the
 * picked time to the listener through TimePickerDialog's own handling. Cancel puts the picker back
 * to the time last given to updateTime and closes without reporting.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import app.powersaving.TimeSetListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public final class TimeSetDialog extends TimePickerDialog {
    /**
     * Last time given to updateTime; Cancel uses it to undo picker changes made since then.
     */
    public int hour;
    public int minute;

    public TimeSetDialog(MainActivity activity, TimeSetListener listener, int initialHour, int initialMinute) {
        super(activity, listener, initialHour, initialMinute, true);
        setButton(BUTTON_POSITIVE, activity.getText(R.string.common_ok), this);
        setButton(BUTTON_NEGATIVE, activity.getText(R.string.common_cancel), this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                // Restore the last confirmed time before closing
                super.updateTime(this.hour, this.minute);
                cancel();
                return;
            case BUTTON_POSITIVE:
                super.onClick(dialog, which);
                return;
            default:
                return;
        }
    }

    @Override
    public final void updateTime(int hour, int minute) {
        super.updateTime(hour, minute);
        this.hour = hour;
        this.minute = minute;
    }
}
