package app.sensor;

/** Values that stand for a kind of reading rather than a number (see SensorConfig: -99 when unknown). */
public final class ValueKind {
    public static final Integer Unknown = -99;
}
