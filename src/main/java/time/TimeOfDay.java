package time;

import java.util.Locale;

/** A time of day, made from its minutes since midnight; shown as "HH:MM". */
public final class TimeOfDay {
    public final int hour;
    public final int minute;

    public TimeOfDay(int minutes) {
        this.hour = minutes / 60;
        this.minute = minutes % 60;
    }

    public final int hour() {
        return this.hour;
    }

    public final int minute() {
        return this.minute;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    /** Minutes since midnight. */
    public final int toMinutes() {
        return this.hour * 60 + this.minute;
    }

    public final int getTotalMinutes() {
        return toMinutes();
    }

    public final int getTimeValue() {
        return toMinutes();
    }

    public final int minutesOfDay() {
        return toMinutes();
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "%02d:%02d", this.hour, this.minute);
    }
}
