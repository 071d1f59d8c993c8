package app.program;

import schedule.Weekday;
import time.TimeOfDay;

/**
 * One timer of a unit's power saving (demand control) program: from its time on the day, the unit's demand level
 * is held at demandLevel while the timer is enabled. In the adapter's demand settings it stands under
 * "<day code><n>_t" (minutes), "_en" and "_p" (see TimerSettings).
 */
public final class ProgramEntry {
    public TimeOfDay time;
    public boolean enabled;
    public int demandLevel;
    /** The day, set under both names (TimerSettings reads a program, SaveTimerClickListener adds to it). */
    public Weekday day;
    public Weekday weekday;
}
