package app.holiday;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitInfo;
import app.net.EventHandler;
import app.net.RequestData;

/**
 * The reply of an info that the holiday screen reads before it builds a unit's row: 0 sensor, 1 control,
 * 2 model, 3 basic info. Each reply is kept in the info cache on its way here; the next missing info is asked.
 */
public final class TimerClickListener implements EventHandler {
    public final HolidayFragment fragment;
    public final UnitInfo unit;
    public final int kind;

    public TimerClickListener(HolidayFragment fragment, UnitInfo unit, int kind) {
        this.fragment = fragment;
        this.unit = unit;
        this.kind = kind;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        // a unit that does not answer gets no row
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        HolidayFragment.fetchUnitInfo(this.fragment, this.unit);
    }
}
