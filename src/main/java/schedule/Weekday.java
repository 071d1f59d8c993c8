package schedule;

/**
 * A day of the week. Sun..Sat hold the ordinals 1..7 that the callers switch on; Unknown is no day yet.
 * The two-letter code of a day ("su", "mo", ...) is its name in lower case, cut to two letters.
 */
public enum Weekday {
    Unknown, Sun, Mon, Tue, Wed, Thu, Fri, Sat;

    /** The day whose two-letter code is given, or null. */
    public static Weekday fromCode(String code) {
        for (Weekday day : values()) {
            if (day != Unknown && day.name().toLowerCase().substring(0, 2).equals(code)) {
                return day;
            }
        }
        return null;
    }

    public static Weekday fromKey(String key) {
        return fromCode(key);
    }

    public static Weekday fromName(String name) {
        return fromCode(name);
    }
}
