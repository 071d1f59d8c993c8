package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.codec.UnitInfo;

import eu.peldarel.remoapp.R;

import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small helpers of the screens: touch tests, screen size, the texts shown for units, power saving
 * modes and levels, fan speeds and update times, and the key/value tables kept in res/xml.
 */
public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    /** The activity whose resources the labels below come from; set by the screens as they open. */
    public static Context activity;
    public static float density;

    /**
     * True while the touch of {@code event} (in the view's own coordinates) lies on the view; boxed, as some
     * callers ask it for booleanValue().
     */
    public static Boolean isTouchInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0.0f && x <= view.getWidth() && y >= 0.0f && y <= view.getHeight();
    }

    /** The same under the name other callers use. */
    public static Boolean isInside(View view, MotionEvent event) {
        return isTouchInside(view, event);
    }

    /** Width and height of the screen, in pixels. */
    public static int[] getScreenSize(Activity screen) {
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    /** The class and method that call this. */
    public static String callerName() {
        // [0] getStackTrace, [1] callerName, [2] its caller
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName();
    }

    /** Logs that {@code where} met a value it does not know. */
    public static void logError(String where) {
        Log.e(TAG, "unexpected value in " + where);
    }

    /** The name that the unit's adapter holds. */
    public static String getName(UnitInfo unit) {
        return unit.getName();
    }

    /** The same under the names other callers use. */
    public static String unitName(UnitInfo unit) {
        return getName(unit);
    }

    public static String getUnitName(UnitInfo unit) {
        return getName(unit);
    }

    public static String getLabel(int mode) {
        return modeLabel(mode);
    }

    public static String formatDemandMode(int mode) {
        return modeLabel(mode);
    }

    public static String formatUnitName(UnitInfo unit) {
        return getName(unit);
    }

    public static String getDisplayName(UnitInfo unit) {
        return getName(unit);
    }

    public static String formatMaxPower(int level) {
        return powerLabel(level);
    }

    public static String demandLevelName(int level) {
        return powerLabel(level);
    }

    public static HashMap loadIconNames(Context context, int id) {
        return loadXml(context, id);
    }

    public static HashMap loadXmlMap(Context context, int id) {
        return loadXml(context, id);
    }

    /** The text of a power saving mode: 1 manual, 2 schedule, 3 automatic. */
    public static String modeLabel(int mode) {
        switch (mode) {
            case 2:
                return activity.getString(R.string.demand_schedule_setting);
            case 3:
                return activity.getString(R.string.demand_auto);
            default:
                return activity.getString(R.string.demand_manual);
        }
    }

    /** The text of a demand level (per cent of the rated power): 40 low, 50 middle, 70 high, else off. */
    public static String powerLabel(int level) {
        switch (level) {
            case 40:
                return activity.getString(R.string.demand_max_power_l);
            case 50:
                return activity.getString(R.string.demand_max_power_m);
            case 70:
                return activity.getString(R.string.demand_max_power_h);
            default:
                return activity.getString(R.string.demand_max_power_off);
        }
    }

    /**
     * A fan speed level ("1" to "5") as shown: its number among the levels that the unit has, which its
     * model info gives as "frate_steps": 2 steps are levels 1 and 5, 3 steps levels 1, 3 and 5, else all five.
     */
    public static String formatFanSpeed(String level, String steps) {
        if ("3".equals(steps)) {
            return level.equals("3") ? "2" : level.equals("5") ? "3" : level;
        }
        if ("2".equals(steps)) {
            return level.equals("5") ? "2" : level;
        }
        return level;
    }

    /** The shown fan speed level after a space, as it follows the word "level". */
    public static String withSuffix(String level, String steps) {
        return " " + formatFanSpeed(level, steps);
    }

    /** A temperature as it stands in a colour name: "25" for 25.0, "25_5" for 25.5. */
    public static String formatTemperature(String temperature, String region) {
        double value = Double.parseDouble(temperature);
        if (value == Math.rint(value)) {
            return String.valueOf((int) value);
        }
        return temperature.replace('.', '_');
    }

    /** Shows the time of the last update. */
    public static void setUpdateTime(TextView view) {
        view.setText(DateFormat.getTimeFormat(view.getContext()).format(new Date()));
    }

    /**
     * The key/value table of an xml resource: each element with a "key" attribute gives its text as the
     * value, e.g. {@code <item key="1">icon_power_on</item>}. A missing resource gives an empty table.
     */
    public static HashMap loadXml(Context context, int id) {
        HashMap map = new HashMap();
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    map.put(key, parser.getText().trim());
                    key = null;
                } else if (event == XmlPullParser.END_TAG && key != null) {
                    map.put(key, "");
                    key = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read xml resource " + id, e);
        }
        return map;
    }
}
