package util;

import java.util.Collection;
import java.util.HashMap;

import app.codec.ApiResponse;
import app.codec.Region;

/** Conversions shared by the endpoints and the screens. */
public final class Converter {

    /** The reply (of the given kind) whose result code the pairs' "ret" gives. */
    public static ApiResponse toResponse(int kind, HashMap map) {
        ApiResponse response = new ApiResponse(kind);
        response.readResult(map);
        return response;
    }

    public static ApiResponse create(int kind, HashMap map) {
        return toResponse(kind, map);
    }

    /** The operating modes as app.sensor.SensorConfig numbers them (its "purpose"), by the adapter's mode. */
    static final String[] MODE_NAMES = {"", "", "auto", "cool", "heat", "fan", "dry", "humid"};

    /** The SensorConfig number of the adapter's mode ("mode": 0, 1 and 7 auto, 2 dry, 3 cool, 4 heat, 6 fan). */
    public static int toModeCode(int mode) {
        switch (mode) {
            case 0:
            case 1:
            case 7:
                return 2;
            case 2:
                return 6;
            case 3:
                return 3;
            case 4:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    /** The key under which a mode's values are kept (its name; "" for none). */
    public static String toModeKey(int modeCode) {
        return colorName(modeCode);
    }

    /** The name of a mode (SensorConfig number), which also names its colours: auto, cool, heat, fan, dry, humid. */
    public static String colorName(int modeCode) {
        return modeCode >= 0 && modeCode < MODE_NAMES.length ? MODE_NAMES[modeCode] : "";
    }

    /** Whether the list holds the value (its elements compared as text). */
    public static boolean containsValue(String value, Collection list) {
        if (list == null) {
            return false;
        }
        for (Object element : list) {
            if (String.valueOf(element).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A resource name for the region: the prefix followed by the region's code (eu, jp, ...). */
    public static String withRegion(String prefix, Region region) {
        return prefix + region;
    }
}
