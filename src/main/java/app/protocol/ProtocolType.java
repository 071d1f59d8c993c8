package app.protocol;

/** The protocol a unit's requests use, named by the extras "protocol_type" of its RequestData. */
public enum ProtocolType {
    Unknown,
    /** The adapter's key=value protocol over HTTP. */
    Param,
    Json;

    public static ProtocolType parse(String value) {
        try {
            int ordinal = Integer.parseInt(value.trim());
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : Unknown;
        } catch (NumberFormatException | NullPointerException e) {
            for (ProtocolType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return Unknown;
        }
    }
}
