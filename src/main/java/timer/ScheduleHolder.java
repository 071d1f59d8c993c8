package timer;

import java.util.HashMap;

import app.model.InfoCategory;
import app.net.InfoEntry;
import app.timer.ScheduleData;
import protocol.RequestBody;

/**
 * A unit's schedule timer: whether it is on, which of its three schedule patterns is in use, how many timers a
 * day may hold, and the week of each pattern read so far.
 * It reads the adapter's schedule info (/aircon/get_scdltimer_info: en_scdltimer=0|1, target=<pattern>,
 * max_num=<timers a day>) and schedule bodies (a reply with no en_scdltimer; see ScheduleData), and writes the info
 * (/aircon/set_scdltimer_info: en_scdltimer, target). Info and bodies read apart are merged into one holder.
 */
public final class ScheduleHolder extends RequestBody {
    /** The timer is on; showSwitchState is the same for the rows that show it. */
    public boolean enabled;
    public boolean showSwitchState;
    /** The pattern in use, 1..3, under the names its readers use. */
    public int count = 1;
    public int target = 1;
    public int type = 1;
    public int maxTimers = 6;
    public final InfoCategory label = InfoCategory.DKScheduleTimerSetting;
    /** Set when the schedule was changed: the info then sent switches the timer on. */
    public boolean dirty;
    public boolean modified;
    public final ScheduleData[] schedules = new ScheduleData[3];
    private boolean hasInfo;

    public ScheduleHolder() {
        this.category = this.label;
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

    private void setInfo(boolean enabled, int target, int maxTimers) {
        this.hasInfo = true;
        this.enabled = this.showSwitchState = enabled;
        this.count = this.target = this.type = target;
        this.maxTimers = maxTimers;
    }

    public final void parse(HashMap values) {
        if (values.containsKey("en_scdltimer")) {
            setInfo("1".equals(values.get("en_scdltimer")),
                    values.containsKey("target") ? Integer.parseInt((String) values.get("target")) : this.count,
                    values.containsKey("max_num") ? Integer.parseInt((String) values.get("max_num")) : this.maxTimers);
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
        values.put("en_scdltimer", this.enabled || this.dirty || this.modified ? "1" : "0");
        values.put("target", String.valueOf(this.count));
        return values;
    }

    @Override
    public final void setData(HashMap values) {
        parse(values);
    }

    @Override
    public final void merge(InfoEntry other) {
        ScheduleHolder holder;
        if (other instanceof ScheduleHolder) {
            holder = (ScheduleHolder) other;
        } else {
            holder = new ScheduleHolder();
            holder.parse(other.getData());
        }
        if (holder.hasInfo) {
            setInfo(holder.enabled, holder.count, holder.maxTimers);
        }
        for (int i = 0; i < this.schedules.length; i++) {
            if (holder.schedules[i] != null) {
                this.schedules[i] = holder.schedules[i];
            }
        }
    }
}
