/*
 * Saves the editor's timer into the per-day maps of TimerSettings, keyed by minutes since
 * midnight. In "add" mode it writes one new entry for the selected day and for every day button
 * marked "1", and each day counter moves with it. Otherwise it rewrites editingEntry in place and
 * moves its key. Both paths abort on a time that day already uses, then close the editor with
 * handleBack.
 */
package app.powersaving;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.program.ProgramEntry;
import time.TimeOfDay;
import schedule.Weekday;

public final class SaveTimerClickListener
        implements View.OnClickListener {
    public final ScheduleEditFragment fragment;

    public SaveTimerClickListener(ScheduleEditFragment a_fragment) {
        fragment = a_fragment;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditFragment owner = fragment;
        if (owner.mode.equals("add")) {
            ArrayList<Weekday> selectedDays = new ArrayList<Weekday>();

            for (Map.Entry entry : (Set<Map.Entry>) owner.dayButtons.entrySet()) {
                Weekday day = (Weekday) entry.getKey();
                Button btn = (Button) entry.getValue();

                // The selected day is always included; any other day counts only when its button's
                // tag is the string "1".
                if (day == owner.selectedDay || btn.getTag().equals("1"))
                    selectedDays.add(day);
            }

            // For example, 18:05 gives 18 * 60 + 5 = 1085, the key checked for conflicts and then
            // stored.
            int addingTime = owner.hour * 60 + owner.minute;

            boolean canAdd = true;

            for (Weekday day : selectedDays) {
                if (owner.timerSettings.timers.keySet().contains(day)) {
                    ArrayList<Integer> times = new ArrayList<Integer>(((TreeMap) owner.timerSettings.timers.get(day)).keySet());

                    // Any selected day that already holds this minute key shows the conflict
                    // dialog and blocks the whole add, so no day is written.
                    if (times.contains(addingTime)) {
                        owner.showConflictDialog();
                        canAdd = false;
                    }
                }
            }

            if (canAdd) {
                TimerSettings settings = owner.timerSettings;
                int level = owner.demandLevel;
                for (Weekday day : selectedDays) {
                    HashMap timers = settings.timers;
                    TreeMap dayTimers;
                    // A day without a map gets a new one, registered before the entry is put, so
                    // later lookups find it.
                    if (timers.containsKey(day)) {
                        dayTimers = (TreeMap) timers.get(day);
                    } else {
                        dayTimers = new TreeMap<>();
                        timers.put(day, dayTimers);
                    }
                    // This uses the same day-to-counter mapping as the delete path, so one add and
                    // one delete leave the count unchanged.
                    switch (day == Weekday.Sun ? 7 : day.ordinal() - 1) {
                        case 1: settings.mondayCount++; break;
                        case 2: settings.tuesdayCount++; break;
                        case 3: settings.wednesdayCount++; break;
                        case 4: settings.thursdayCount++; break;
                        case 5: settings.fridayCount++; break;
                        case 6: settings.saturdayCount++; break;
                        case 7: settings.sundayCount++; break;
                        default: break;
                    }
                    ProgramEntry entry = new ProgramEntry();
                    TimeOfDay time = new TimeOfDay(addingTime);
                    int minutes = time.toMinutes();
                    // only a time within one day is stored
                    if (minutes >= 0 && minutes < 1440) {
                        entry.time = time;
                    }
                    entry.enabled = true;
                    entry.demandLevel = level;
                    // The entry's day is resolved by name through settings.dayNames rather than
                    // copied from the map key.
                    entry.day = Weekday.fromName((String) settings.dayNames.get(day));
                    dayTimers.put(addingTime, entry);
                }
                owner.activity.handleBack();
            }
        }
        else {
            int hour = owner.hour;
            int minute = owner.minute;
            int time = hour * 60 + minute;

            int oldHour = owner.editingEntry.time.hour();
            int oldMinute = owner.editingEntry.time.minute();
            int oldTime = oldHour * 60 + oldMinute;

            String integer = String.valueOf(time);
            String oldInteger = String.valueOf(oldTime);

            // When neither the time nor the demand level has changed, nothing is written and the
            // editor just closes.
            if (time != oldTime || owner.originalDemandLevel != owner.demandLevel) {
                // Only a changed time can collide; a level-only edit keeps its own key, which
                // would otherwise match itself.
                if (time != oldTime && owner.timerSettings.timers.keySet().contains(owner.selectedDay)) {
                    ArrayList<Integer> times = new ArrayList<Integer>(((TreeMap) owner.timerSettings.timers.get(owner.selectedDay)).keySet());

                    if (times.contains(time)) {
                        owner.showConflictDialog();
                        // Returning here skips handleBack, so the editor stays open after the
                        // conflict dialog.
                        return;
                    }
                }
                TimerSettings settings = owner.timerSettings;
                int level = owner.demandLevel;
                Weekday day = owner.selectedDay;
                // The existing entry object is changed in place, so the day counters stay the same
                // and only its key may move.
                ProgramEntry entry = owner.editingEntry;
                TreeMap dayTimers = (TreeMap) settings.timers.get(day);
                TimeOfDay newTime = new TimeOfDay(time);
                int minutes = newTime.toMinutes();
                // only a time within one day is stored
                if (minutes >= 0 && minutes < 1440) {
                    entry.time = newTime;
                }
                entry.enabled = true;
                entry.demandLevel = level;
                if (time != oldTime) {
                    // The old key is removed before the put, so moving 08:00 (480) to 09:15 (555)
                    // leaves one entry under 555.
                    dayTimers.remove(Integer.valueOf(oldTime));
                }
                dayTimers.put(time, entry);
                entry.day = Weekday.fromName((String) settings.dayNames.get(day));
            }
            owner.activity.handleBack();
        }
    }
}
