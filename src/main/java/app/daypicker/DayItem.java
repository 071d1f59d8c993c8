package app.daypicker;

/** One line of the time zone list: the zone's name and whether it is the adapter's. */
public final class DayItem {
    public final String name;
    public boolean checked;

    public DayItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
