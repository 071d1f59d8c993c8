/*
 * Loads a unit's weekly demand timers from the cached DKDemandSetting data into per-day maps
 * sorted by time, and writes them back out as flat string settings. Keys are a two-letter day
 * prefix plus a one-based slot index and a suffix, such as "mo1_t", "mo1_en" and "mo1_p", with
 * "moc" holding Monday's slot count. The constructor parses the data and toSettingsMap rebuilds
 * the same key layout from the timers map.
 */
package app.powersaving;

import time.TimeOfDay;
import devicesync.DayConstants;
import eu.peldarel.remoapp.MainActivity;
import app.model.InfoCategory;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.program.ProgramEntry;
import schedule.Weekday;
import app.codec.UnitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class TimerSettings {
    /**
     * Per day, entries are keyed by their raw time code. A TreeMap keeps them in ascending order,
     * and two slots with the same code leave only the later one.
     */
    public final HashMap<Weekday, TreeMap<Integer, ProgramEntry >> timers = new HashMap<>();

    public final HashMap<Weekday, String> dayPrefixes = new HashMap<>();
    /**
     * The same map object as dayPrefixes, not a copy.
     */
    public final HashMap<Weekday, String> dayNames = dayPrefixes;
    public final HashMap dayCountKeys = new HashMap();

    public int mondayCount;
    public int tuesdayCount;
    public int wednesdayCount;
    public int thursdayCount;
    public int fridayCount;
    public int saturdayCount;
    public int sundayCount;

    public final HashMap settings;

    /**
     * Ordinals 1 to 7 select Sunday through Saturday in that order; any other ordinal, including
     * 0, returns sundayCount.
     */
    public final int countFor(Weekday weekday) {
        switch(weekday.ordinal()) {
            case 1:
                return this.sundayCount;
            case 2:
                return this.mondayCount;
            case 3:
                return this.tuesdayCount;
            case 4:
                return this.wednesdayCount;
            case 5:
                return this.thursdayCount;
            case 6:
                return this.fridayCount;
            case 7:
                return this.saturdayCount;
            default:
                return this.sundayCount;
        }
    }

    public TimerSettings(MainActivity activity, UnitInfo unitInfo) {
        ProductInfoCache cache = AppSession.productInfo;
        this.settings = cache.getInfo(unitInfo.unitId, InfoCategory.DKDemandSetting).getData();
        this.dayPrefixes.put(Weekday.Sun, "su");
        this.dayPrefixes.put(Weekday.Mon, "mo");
        this.dayPrefixes.put(Weekday.Tue, "tu");
        this.dayPrefixes.put(Weekday.Wed, "we");
        this.dayPrefixes.put(Weekday.Thu, "th");
        this.dayPrefixes.put(Weekday.Fri, "fr");
        this.dayPrefixes.put(Weekday.Sat, "sa");
        this.dayCountKeys.put(Weekday.Sun, "suc");
        this.dayCountKeys.put(Weekday.Mon, "moc");
        this.dayCountKeys.put(Weekday.Tue, "tuc");
        this.dayCountKeys.put(Weekday.Wed, "wec");
        this.dayCountKeys.put(Weekday.Thu, "thc");
        this.dayCountKeys.put(Weekday.Fri, "frc");
        this.dayCountKeys.put(Weekday.Sat, "sac");
        // Each count is read as a decimal string, and a missing or non-numeric value makes
        // Integer.parseInt throw, which aborts construction.
        this.mondayCount = Integer.parseInt((String) settings.get("moc"));
        this.tuesdayCount = Integer.parseInt((String) settings.get("tuc"));
        this.wednesdayCount = Integer.parseInt((String) settings.get("wec"));
        this.thursdayCount = Integer.parseInt((String) settings.get("thc"));
        this.fridayCount = Integer.parseInt((String) settings.get("frc"));
        this.saturdayCount = Integer.parseInt((String) settings.get("sac"));
        this.sundayCount = Integer.parseInt((String) settings.get("suc"));

        for(Weekday weekday : (List<Weekday>) DayConstants.days) {
            // Days with a count of 0 get no entry in timers, and toSettingsMap then writes their
            // count as "0".
            if(this.countFor(weekday) > 0) {
                TreeMap entries = new TreeMap();
                for(int i = 0; i < this.countFor(weekday); i++) {
                    ProgramEntry entry = new ProgramEntry();
                    // Slot indexes are one-based. With moc = "2", Monday reads mo1_t, mo1_en,
                    // mo1_p and then the same keys with 2.
                    int timeCode = Integer.parseInt((String)settings.get((String)dayPrefixes.get(weekday) + (i + 1) + "_t"));
                    TimeOfDay time = new TimeOfDay(timeCode);
                    int minutes = time.toMinutes();
                    // Entries whose time falls outside 0 to 1439 minutes (a single day) are
                    // skipped, so a day can hold fewer entries than its count.
                    if(minutes < 0 || minutes >= 1440) {
                        continue;
                    }
                    entry.time = time;
                    String ds = (String) settings.get((String)this.dayPrefixes.get(weekday) + (i + 1) + "_en");
                    // Only "1" enables an entry; "0" and every other string leave it disabled.
                    switch(ds) {
                        case "0":
                            entry.enabled = false;
                            break;
                        case "1":
                            entry.enabled = true;
                            break;
                        default:
                            entry.enabled = false;
                    }

                    entry.demandLevel = Integer.parseInt((String)settings.get((String)dayPrefixes.get(weekday) + (i + 1) + "_p"));
                    // The weekday is rebuilt from the two-letter prefix rather than taken from the
                    // loop variable.
                    entry.weekday = Weekday.fromCode((String)dayPrefixes.get(weekday));
                    entries.put(timeCode, entry);
                }
                this.timers.put(weekday, entries);
            }
        }
    }

    /**
     * Slots are renumbered from 1 in ascending time-code order and the count is taken from the
     * actual entries. Skipped or collapsed slots therefore shrink the written count. For example,
     * loaded codes 900 and 600 are written as slot 1 = 600 and slot 2 = 900, with a count of "2".
     */
    public final HashMap<String, String> toSettingsMap() {
        HashMap map = new HashMap();
        for(Weekday weekday : (List<Weekday>) DayConstants.days) {
            if(this.timers.containsKey(weekday)) {
                TreeMap day = (TreeMap)this.timers.get(weekday);
                ArrayList dayKeys = new ArrayList(day.keySet());
                map.put(dayCountKeys.get(weekday), String.valueOf(dayKeys.size()));
                for(int i = 0; i < dayKeys.size(); ++i) {
                    int time = (Integer)dayKeys.get(i);
                    String power = String.valueOf(((ProgramEntry)day.get(time)).demandLevel);
                    String enabled = ((ProgramEntry)day.get(time)).enabled ? "1" : "0";
                    String enableKey = (String)dayPrefixes.get(weekday) + (i + 1) + "_en";
                    String timeKey = (String)dayPrefixes.get(weekday) + (i + 1) + "_t";
                    String powerKey = (String)dayPrefixes.get(weekday) + (i + 1) + "_p";
                    map.put(enableKey, enabled);
                    map.put(timeKey, String.valueOf(time));
                    map.put(powerKey, power);
                }
            } else {
                map.put(dayCountKeys.get(weekday), "0");
            }
        }

        return map;
    }
}
