/*
 * Receives the time chosen in a picker dialog and copies it into one of two schedule editor
 * fragments, picked by the selector passed at construction. The hour and minute are stored on the
 * fragment, and its timer view shows them zero-padded. Only the app.schedule editor also refreshes
 * its day timers afterwards.
 */
package app.powersaving;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

//  Time picker callback: stores the picked time and updates the displayed text.
public final class TimeSetListener extends Object
        implements TimePickerDialog.OnTimeSetListener {
    // selector: 0 = power-saving timer fragment, otherwise the schedule editor
    public final int receiver_;
    // fragment that receives the picked time, typed by the switch in onTimeSet
    public final Fragment sourceSelector_;

    public TimeSetListener(int i, Fragment fragment) {
        receiver_ = i;
        sourceSelector_ = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        int selector = receiver_;
        Fragment target = sourceSelector_;
        switch (selector) {
            case 0: {
                ScheduleEditFragment scheduleEditFragment = (ScheduleEditFragment) target;
                scheduleEditFragment.hour = hourOfDay;
                scheduleEditFragment.minute = minute;

                String string;
                {
                    // The time is zero-padded to two digits each, so 7 and 5 display as "07:05".
                    string = String.format("%02d:%02d",
                            new Object[] {
                                Integer.valueOf(hourOfDay),
                                Integer.valueOf(minute)
                            });
                }
                scheduleEditFragment.timerView.setText(string);
                scheduleEditFragment.timerView.setGravity(17);
                break;
            }
            default: {
                // Any selector other than 0 lands here, so the fragment must be the app.schedule
                // editor or the cast fails.
                app.schedule.ScheduleEditFragment scheduleEditFragment = 
                        (app.schedule.ScheduleEditFragment) target;
                scheduleEditFragment.hour = hourOfDay;
                scheduleEditFragment.minute = minute;

                String string;
                {
                    string = String.format("%02d:%02d",
                            new Object[] {
                                Integer.valueOf(hourOfDay),
                                Integer.valueOf(minute)
                            });
                }
                scheduleEditFragment.timerView.setText(string);
                scheduleEditFragment.timerView.setGravity(17);
                // Day timers are refreshed only when the editor already has timer views; an empty
                // list skips the refresh.
                if (scheduleEditFragment.timerViews.size() > 0)
                    scheduleEditFragment.refreshDayTimers();
                break;
            }
        }
    }
}
