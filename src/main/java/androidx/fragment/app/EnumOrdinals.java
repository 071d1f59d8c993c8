package androidx.fragment.app;

/**
 * App code under a shrunk name (not the fragment library): the ordinal of a value numbered from 1, as
 * app.sensor.SensorConfig switches on the purpose of a temperature or humidity range (1 auto, 2 dry, ...).
 */
public final class EnumOrdinals {

    public static int ordinal(int value) {
        return value - 1;
    }
}
