package devicesync;

import java.util.Arrays;
import java.util.List;

import schedule.Weekday;

/** Constant lists shared by the timers and the fan speed controls. */
public final class DayConstants {
    /** The days of the week, Sunday first. */
    public static final List<Weekday> days = Arrays.asList(
            Weekday.Sun, Weekday.Mon, Weekday.Tue, Weekday.Wed, Weekday.Thu, Weekday.Fri, Weekday.Sat);
    public static final List<Weekday> weekdays = days;

    /** The fan rates a unit can be set to: auto (10), quiet (11) and the levels 1..5. */
    public static final List<String> fanRateValues = Arrays.asList("10", "11", "1", "2", "3", "4", "5");
    public static final List<String> validFanRates = fanRateValues;
}
