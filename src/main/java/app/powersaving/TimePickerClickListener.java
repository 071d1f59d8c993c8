package app.powersaving;

import android.view.View;

/**
 * Opens the fragment's time picker dialog, preset to the hour and minute currently held by the
 * schedule editor.
 */
public final class TimePickerClickListener
        implements View.OnClickListener {
    public final ScheduleEditFragment fragment;

    public TimePickerClickListener(ScheduleEditFragment a_fragment) {
        fragment = a_fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.timePickerDialog.updateTime(fragment.hour, fragment.minute);
        fragment.timePickerDialog.show();
    }
}
