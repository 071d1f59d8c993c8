package app.timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.model.InfoCategory;
import app.scheduledata.ScheduleEntry;
import protocol.RequestBody;
import schedule.Weekday;

/**
 * The week of one schedule pattern (slot 1..3) of the schedule timer: its timers, kept in params under
 * "<day>_<time>" (e.g. "Sun_07:00"). It reads and writes the adapter's schedule body
 * (/aircon/get_scdltimer_body, /aircon/set_scdltimer_body): target=<slot>, then for each day a count
 * "<day code>c" (suc, moc, tuc, wec, thc, frc, sac) and the values of its timers, numbered from 1 in order of time
 * (see ScheduleEntry).
 */
public final class ScheduleData extends RequestBody {
    // copied with the data when it is rebuilt for sending
    public int revision;
    public String unitKey;
    public int slot = 1;
    /** The timers read from the adapter, under the names their readers use (the same map as params). */
    public final HashMap entries;
    public final HashMap entryMap;

    public ScheduleData() {
        this.category = InfoCategory.DKScheduleTimerSetting;
        this.params = this.entries = this.entryMap = new HashMap();
    }

    public static String dayCode(Weekday day) {
        return day.name().toLowerCase().substring(0, 2);
    }

    public final void add(ScheduleEntry entry) {
        this.params.put(entry.day.toString() + "_" + entry.time.toString(), entry);
    }

    /** The timers of the day, in no particular order. */
    public final ArrayList<ScheduleEntry> getEntries(Weekday day) {
        ArrayList<ScheduleEntry> entries = new ArrayList<>();
        for (Object value : this.params.values()) {
            if (((ScheduleEntry) value).day == day) {
                entries.add((ScheduleEntry) value);
            }
        }
        return entries;
    }

    public final ArrayList<ScheduleEntry> entriesFor(Weekday day) {
        return getEntries(day);
    }

    public final ArrayList<ScheduleEntry> getEntriesForDay(Weekday day) {
        return getEntries(day);
    }

    public final ArrayList<ScheduleEntry> forDay(Weekday day) {
        return getEntries(day);
    }

    @Override
    public final HashMap getData() {
        HashMap values = new HashMap();
        values.put("target", String.valueOf(this.slot));
        for (Weekday day : Weekday.values()) {
            if (day == Weekday.Unknown) {
                continue;
            }
            ArrayList<ScheduleEntry> entries = getEntries(day);
            Collections.sort(entries, (a, b) -> Integer.compare(a.time.toMinutes(), b.time.toMinutes()));
            String code = dayCode(day);
            values.put(code + "c", String.valueOf(entries.size()));
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).write(values, code + (i + 1) + "_");
            }
        }
        return values;
    }

    @Override
    public final void setData(HashMap values) {
        this.params.clear();
        if (values.containsKey("target")) {
            this.slot = Integer.parseInt((String) values.get("target"));
        }
        for (Weekday day : Weekday.values()) {
            String count = day == Weekday.Unknown ? null : (String) values.get(dayCode(day) + "c");
            if (count == null) {
                continue;
            }
            for (int i = 1; i <= Integer.parseInt(count); i++) {
                ScheduleEntry entry = new ScheduleEntry(day);
                entry.read(values, dayCode(day) + i + "_");
                add(entry);
            }
        }
    }

    /** Whether the values hold a schedule body. */
    public static boolean isBody(Map values) {
        for (Weekday day : Weekday.values()) {
            if (day != Weekday.Unknown && values.containsKey(dayCode(day) + "c")) {
                return true;
            }
        }
        return false;
    }
}
