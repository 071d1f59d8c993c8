package app.popup;

import app.codec.UnitInfo;
import app.scheduledata.ScheduleEntry;

import eu.peldarel.remoapp.MainActivity;

/**
 * What the remote control of a unit learns while it is open: the next timer of the unit's schedule timer
 * (dateTimeInfo, null until it is known), which the bottom menu shows.
 */
public final class ControlState {
    public ScheduleEntry dateTimeInfo;
    public MainActivity activity;
    public UnitInfo unit;
}
