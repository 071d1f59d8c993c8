package protocol;

/** The subtype of an indoor unit ("subtype" in its basic info). */
public enum InfoKind {
    None,
    Unknown,
    Qa;

    public static InfoKind fromString(String value) {
        if (value == null) {
            return None;
        }
        for (InfoKind kind : values()) {
            if (kind.name().equalsIgnoreCase(value)) {
                return kind;
            }
        }
        return Unknown;
    }

    public static InfoKind fromValue(String value) {
        return fromString(value);
    }
}
