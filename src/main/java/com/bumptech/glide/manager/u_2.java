package com.bumptech.glide.manager;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.Region;
import app.holiday.DialogClickListener;
import app.holiday.HolidayFragment;
import app.holiday.ScheduleItem;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.RequestData;

import eu.peldarel.remoapp.MainActivity;

/**
 * App code under a shrunk name. Kind 3 (app.net.CommandRouter): the firmware update's holder, e the
 * app's Context and c the handler (app.net.OutboundHandler) that follows the update. Built from a Region
 * (app.net.AppSession): the platform the app names to the cloud service (e), its region (c) and whether
 * it uses the production service (d), which its user agent tells.
 * Kind 4 (app.holiday.HolidayFragment): the reply of holiday mode sent to one unit, e the screen, c the unit's
 * row and d the mode sent; once every unit answered, the screen shows the result.
 */
public final class u_2 implements EventHandler {
    public final int kind;
    public Object c;
    public boolean d;
    public Object e;

    public u_2(Object context, int kind) {
        this.kind = kind;
        this.e = context;
    }

    public u_2(Object target, Object item, boolean value, int kind) {
        this.kind = kind;
        this.e = target;
        this.c = item;
        this.d = value;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        if (this.kind != 4) {
            return;
        }
        HolidayFragment fragment = (HolidayFragment) this.e;
        ScheduleItem item = (ScheduleItem) this.c;
        boolean done;
        synchronized (fragment.changedUnits) {
            if (apiError != null && apiError.code == ResultCode.OK) {
                item.setHoliday(this.d);
                fragment.unitsSynced = this.d;
            } else {
                fragment.changedUnits.add(item);
            }
            fragment.changeCount++;
            done = fragment.changeCount == fragment.holidayUnitMap.size();
            if (done && fragment.changedUnits.size() == fragment.changeCount) {
                // every unit refused: the switch goes back
                fragment.unitsSynced = !this.d;
            }
        }
        if (done) {
            MainActivity.mainHandler.post(new DialogClickListener(fragment, 5));
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onEvent(requestData, apiResponse);
    }

    public u_2(Region region) {
        this.kind = 0;
        this.c = region;
        this.d = true;
        this.e = "A";
    }
}
