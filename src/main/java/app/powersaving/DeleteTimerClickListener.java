/*
 * Deletes the timer being edited from the selected day's schedule and returns to the previous
 * screen. The entry's time of day becomes the map key, the per-day counter is decremented to
 * match, and handleBack closes the editor.
 */
package app.powersaving;

import android.view.View;

import java.util.HashMap;
import java.util.TreeMap;

import app.program.ProgramEntry;
import schedule.Weekday;

public final class DeleteTimerClickListener
        implements View.OnClickListener {
    public final ScheduleEditFragment fragment;

    public DeleteTimerClickListener(ScheduleEditFragment a_fragment) {
        fragment = a_fragment;
    }

    @Override
    public void onClick(View view) {
        // The key is minutes since midnight, matching the keys SaveTimerClickListener writes; for
        // example, 07:30 gives 7 * 60 + 30 = 450.
        int timer = fragment.editingEntry.time.hour() * 60 + fragment.editingEntry.time.minute();

        TimerSettings settings = fragment.timerSettings;
        Weekday day = fragment.selectedDay;

        HashMap<Weekday,TreeMap<Integer,ProgramEntry>> timers = settings.timers;
        TreeMap<Integer,ProgramEntry> dayTimers = timers.get(day);
        dayTimers.remove(Integer.valueOf(timer));
        // An emptied day map is dropped so the day no longer appears in timers' key set, which the
        // add path uses to decide whether to create a fresh map.
        if (dayTimers.size() == 0)
            timers.remove(day);

        // Sunday maps to 7 and every other day to its ordinal minus one, so a day with ordinal 2
        // reaches case 1 and decrements mondayCount; any other result changes no counter.
        switch (day == Weekday.Sun ? 7 : day.ordinal() - 1) {
            case 1: settings.mondayCount--; break;
            case 2: settings.tuesdayCount--; break;
            case 3: settings.wednesdayCount--; break;
            case 4: settings.thursdayCount--; break;
            case 5: settings.fridayCount--; break;
            case 6: settings.saturdayCount--; break;
            case 7: settings.sundayCount--; break;
            default: break;
        }
        fragment.activity.handleBack();
    }
}
