package app.popup;

import app.model.InfoCategory;
import app.net.AppSession;
import app.net.InfoEntry;
import app.scheduledata.ScheduleEntry;
import app.timer.ScheduleData;

import schedule.Weekday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Finds the next timer of a schedule pattern (value) from now: reset() takes the day (count, 0 is Sunday) and
 * the minute of the day, from the date and time the adapter gave (DKDateTimeInfo) or else the phone's clock;
 * prepareSlot() then looks at one day for the earliest timer that is switched on (entry).
 */
public final class TimerPostTask {
    public ScheduleData value;
    public int count;
    public int minutes;
    public ScheduleEntry entry;
    public String unitKey;

    public final void reset() {
        Calendar now = Calendar.getInstance();
        try {
            HashMap info = ((InfoEntry) AppSession.productInfo.getInfo(this.unitKey, InfoCategory.DKDateTimeInfo)).getData();
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
            now.setTime(format.parse(info.get("date") + " " + info.get("time")));
        } catch (NullPointerException | ClassCastException | ParseException e) {
            // no date and time from the adapter: the phone's clock
        }
        this.count = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        this.minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * Takes the earliest switched-on timer of day (0 Sunday .. 6 Saturday) as entry, if it has one. On today,
     * the "first" pass takes only timers still to come, the "second" (after the week has wrapped) only past ones.
     */
    public final void prepareSlot(int day, String pass) {
        if (this.value == null || day < 0 || day > 6) {
            return;
        }
        Weekday weekday = Weekday.values()[day + 1];
        ScheduleEntry best = null;
        for (ScheduleEntry candidate : this.value.getEntries(weekday)) {
            if (!candidate.enabled) {
                continue;
            }
            int time = candidate.time.toMinutes();
            if (day == this.count && (pass.equals("first") ? time <= this.minutes : time > this.minutes)) {
                continue;
            }
            if (best == null || time < best.time.toMinutes()) {
                best = candidate;
            }
        }
        if (best != null) {
            this.entry = best;
        }
    }
}
