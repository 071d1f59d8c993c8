package timer;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;
import app.timer.ScheduleData;
import protocol.RequestBody;

/**
 * A unit's schedule timer: whether it is on, which of its three schedule patterns is in use (count, 1..3), how
 * many timers a day may hold, and the week of each pattern read so far.
 * It reads the adapter's schedule info (/aircon/get_scdltimer_info: en_scdltimer=0|1, target=<pattern>,
 * max_num=<timers a day>) and schedule bodies (see ScheduleData), and writes the info
 * (/aircon/set_scdltimer_info: en_scdltimer, target). Info and bodies read apart are merged into one holder.
 */
public final class ScheduleHolder extends RequestBody implements InfoEntry {
    public boolean enabled;
    public int count = 1;
    public int maxTimers = 6;
    public final ScheduleData[] schedules = new ScheduleData[3];
    private boolean hasInfo;

    public ScheduleHolder() {
        this.category = InfoCategory.DKScheduleTimerSetting;
        this.params = new HashMap();
    }

    /** The week of pattern index + 1, or null when it is not read. */
    public final ScheduleData getSchedule(int index) {
        return index >= 0 && index < this.schedules.length ? this.schedules[index] : null;
    }

    public final ScheduleData getEntry(int index) {
        return getSchedule(index);
    }

    public final ScheduleData dataAt(int index) {
        return getSchedule(index);
    }

    public final void parse(HashMap values) {
        if (values.containsKey("en_scdltimer")) {
            this.hasInfo = true;
            this.enabled = "1".equals(values.get("en_scdltimer"));
            if (values.containsKey("target")) {
                this.count = Integer.parseInt((String) values.get("target"));
            }
            if (values.containsKey("max_num")) {
                this.maxTimers = Integer.parseInt((String) values.get("max_num"));
            }
        } else if (values.containsKey("target") || ScheduleData.isBody(values)) {
            ScheduleData data = new ScheduleData();
            data.setData(values);
            if (data.slot >= 1 && data.slot <= this.schedules.length) {
                this.schedules[data.slot - 1] = data;
            }
        }
    }

    @Override
    public final HashMap getData() {
        HashMap values = new HashMap();
        values.put("en_scdltimer", this.enabled ? "1" : "0");
        values.put("target", String.valueOf(this.count));
        return values;
    }

    @Override
    public final void setData(HashMap values) {
        parse(values);
    }

    @Override
    public final InfoCategory getType() {
        return this.category;
    }

    @Override
    public final void merge(InfoEntry other) {
        ScheduleHolder holder = (ScheduleHolder) other;
        if (holder.hasInfo) {
            this.hasInfo = true;
            this.enabled = holder.enabled;
            this.count = holder.count;
            this.maxTimers = holder.maxTimers;
        }
        for (int i = 0; i < this.schedules.length; i++) {
            if (holder.schedules[i] != null) {
                this.schedules[i] = holder.schedules[i];
            }
        }
    }
}
