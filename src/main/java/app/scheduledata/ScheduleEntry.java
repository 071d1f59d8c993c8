package app.scheduledata;

import java.util.HashMap;
import java.util.Map;

import app.sensor.TimerSetting;
import schedule.Weekday;
import time.TimeOfDay;

/**
 * One timer of the schedule timer: the day and time it fires, whether it is switched on, and what it sets
 * (params: pow, mod, tmp, fr, fd, hum; extra params: spmod, sppow).
 * In the adapter's schedule body its values stand under "<day code><n>_<name>", e.g. su1_t=420 (minutes), su1_en=1,
 * su1_pow=1, su1_mod=3, su1_tmp=250.
 */
public final class ScheduleEntry {
    public Weekday day;
    /** The day again, under the name the remote control's timer button reads. */
    public Weekday weekday;
    public TimeOfDay time = new TimeOfDay(0);
    public boolean enabled = true;
    public boolean allDays;
    public final TimerSetting setting = new TimerSetting();
    /** The setting again, under the name the remote control's next-timer lookup reads. */
    public final TimerSetting timerSetting = setting;
    public HashMap params = new HashMap();
    public HashMap extraParams = new HashMap();

    public ScheduleEntry(Weekday day) {
        this.day = this.weekday = day;
    }

    public final void setTime(int minutes) {
        this.time = new TimeOfDay(minutes);
    }

    public final void setParams(HashMap params) {
        this.params = params;
        this.setting.powerOn = "1".equals(params.get("pow"));
        this.setting.mode = (String) params.get("mod");
        this.setting.temperature = (String) params.get("tmp");
        this.setting.fanSpeed = (String) params.get("fr");
    }

    public final void setExtraParams(HashMap extras) {
        this.extraParams = extras;
    }

    /** Reads this timer from the values under prefix (e.g. "su1_"). */
    public final void read(Map values, String prefix) {
        HashMap params = new HashMap();
        HashMap extras = new HashMap();
        for (Map.Entry value : (Iterable<Map.Entry>) values.entrySet()) {
            String key = (String) value.getKey();
            if (!key.startsWith(prefix)) {
                continue;
            }
            String name = key.substring(prefix.length());
            if (name.equals("t")) {
                setTime(Integer.parseInt((String) value.getValue()));
            } else if (name.equals("en")) {
                this.enabled = "1".equals(value.getValue());
            } else if (name.startsWith("sp")) {
                extras.put(name, value.getValue());
            } else {
                params.put(name, value.getValue());
            }
        }
        setParams(params);
        setExtraParams(extras);
    }

    /** Writes this timer's values under prefix. */
    public final void write(Map values, String prefix) {
        values.put(prefix + "t", String.valueOf(this.time.toMinutes()));
        values.put(prefix + "en", this.enabled ? "1" : "0");
        for (Map.Entry value : (Iterable<Map.Entry>) this.params.entrySet()) {
            values.put(prefix + value.getKey(), String.valueOf(value.getValue()));
        }
        for (Map.Entry value : (Iterable<Map.Entry>) this.extraParams.entrySet()) {
            values.put(prefix + value.getKey(), String.valueOf(value.getValue()));
        }
    }
}
