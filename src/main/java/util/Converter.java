package util;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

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

    /** The modes under the app's mode keys ("0" auto .. "5" humidify), which also name their colours. */
    public enum Mode { AUTO, COOL, HEAT, FAN, DRY, HUMIDITY }

    /** The special values of a humidity setting (others are percentages, 1 to 100). */
    public enum HumidityLevel {
        Off(0), Auto_Low(109), Auto(110), Auto_High(111), Continuous(120);

        public final int value;

        HumidityLevel(int value) {
            this.value = value;
        }
    }

    /** app.sensor.SensorConfig's number ("purpose") of the app's mode key: mode + 2 (2 auto .. 7 humidify), else 0. */
    public static int toModeCode(int mode) {
        return mode >= 0 && mode < Mode.values().length ? mode + 2 : 0;
    }

    public static int toHumidityStep(int mode) {
        return toModeCode(mode);
    }

    /** The key under which the values of a mode (SensorConfig number) are kept. */
    public static Object toModeKey(int modeCode) {
        return Integer.valueOf(modeCode);
    }

    /** The mode of the app's mode key (AUTO when it names none). */
    public static Object fromCode(int mode) {
        return mode >= 0 && mode < Mode.values().length ? Mode.values()[mode] : Mode.AUTO;
    }

    public static String nameOf(Object mode) {
        return ((Mode) mode).name();
    }

    /** The name of the mode with the SensorConfig number ("FAN" for 5), which names its colour; "" for none. */
    public static String colorName(int modeCode) {
        return modeCode >= 2 && modeCode - 2 < Mode.values().length ? Mode.values()[modeCode - 2].name() : "";
    }

    /** The humidity value of a setting as SensorConfig lists them: 3 off, 5 to 7 auto low to high, 8 continuous; else none (-9, which hides the remote control's humidity). */
    public static int humidityValue(int setting) {
        switch (setting) {
            case 3:
                return HumidityLevel.Off.value;
            case 5:
                return HumidityLevel.Auto_Low.value;
            case 6:
                return HumidityLevel.Auto.value;
            case 7:
                return HumidityLevel.Auto_High.value;
            case 8:
                return HumidityLevel.Continuous.value;
            default:
                return -9;
        }
    }

    /** The temperature of a setting that has none (the app's -99, shown as "--"). */
    public static int tempValue(int setting) {
        return -99;
    }

    /** The level of a special humidity value (Off when it names none). */
    public static Object normalizeHumidity(int value) {
        for (HumidityLevel level : HumidityLevel.values()) {
            if (level.value == value) {
                return level;
            }
        }
        return HumidityLevel.Off;
    }

    public static Object toHumidityLevel(int value) {
        return normalizeHumidity(value);
    }

    public static String valueString(Object level) {
        return ((HumidityLevel) level).name();
    }

    public static String formatHumidity(Object level) {
        return valueString(level);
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

    public static boolean contains(String value, Collection list) {
        return containsValue(value, list);
    }

    /** A resource name for the region: the prefix followed by the region's code ("fan_speed_icon_off_eu"). */
    public static String withRegion(String prefix, Region region) {
        return prefix + region;
    }

    public static String join(String prefix, Region region) {
        return withRegion(prefix, region);
    }

    /**
     * The table of an xml resource (res/xml/name): each element with a key attribute gives key -> its text
     * (<item key="1">icon_power_on</item>); empty when there is no such resource.
     */
    public static HashMap loadXmlMap(Context context, Resources resources, String name, String type, Context pkg) {
        HashMap map = new HashMap();
        int id = name == null || name.isEmpty() ? 0 : resources.getIdentifier(name, type, pkg.getPackageName());
        if (id == 0) {
            return map;
        }
        return app.util.ViewUtils.loadXml(context, id);
    }

    public static HashMap loadXmlResource(Context context, Resources resources, String name, String type, Context pkg) {
        return loadXmlMap(context, resources, name, type, pkg);
    }
}
