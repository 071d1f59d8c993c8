package model;

/** One time zone of the list the time settings offer (its name as the list shows it). */
public final class TimeZoneInfo {
    public String name;
}
