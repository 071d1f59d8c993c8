/*
 * Orders schedule entries by their time of day, so entries with earlier time values sort first.
 */
package app.schedule;

import java.io.Serializable;
import java.util.Comparator;

import app.scheduledata.ScheduleEntry;
import time.TimeOfDay;

public final class ScheduleEntryComparator implements Comparator<ScheduleEntry>, Serializable {

	@Override
	public final int compare(ScheduleEntry object1, ScheduleEntry object2) {
		TimeOfDay c1 = object1.time;
		TimeOfDay c2 = object2.time;
		// Comparing rather than subtracting avoids overflow; entries with equal time values
		// compare as 0.
		return c1.getTimeValue() > c2.getTimeValue() ? 1 : (c1.getTimeValue() < c2.getTimeValue() ? -1 : 0);
	}
}
