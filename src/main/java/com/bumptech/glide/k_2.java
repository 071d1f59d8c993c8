package com.bumptech.glide;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.RequestData;
import app.schedule.ScheduleEditFragment;

import timer.ScheduleHolder;

import app.task.RefreshTask;

import java.util.Timer;

/**
 * App code under a shrunk name. As the handler of a schedule timer's info sent by app.schedule.ScheduleEditFragment
 * (e the screen, c the unit, d its ScheduleHolder, b whether the unit sets fan speeds): once the adapter took the
 * info, the week with the new, changed or deleted timer is sent; a refusal is reported as that of the week.
 * As the refresher of an open remote control (app.popup.RemoControlFragment): b whether it refreshes, c the Timer
 * of the next reload (app.task.RefreshTask), d the Timer of the control change waiting to be sent
 * (app.popup.DelayedSendTask), e the app.task.RemoControlTaskSetup it reloads.
 */
public final class k_2 implements EventHandler {
    public boolean b;
    public Object c;
    public Object d;
    public Object e;

    /** How long the control info shown stays before it is reloaded. */
    public static final long REFRESH_PERIOD_MS = 10000L;

    /** Cancels the next reload. */
    public final void g() {
        if (this.c instanceof Timer) {
            ((Timer) this.c).cancel();
            this.c = null;
        }
    }

    /** Reloads again after the period, while it refreshes. */
    public final void h() {
        g();
        if (!this.b) {
            return;
        }
        Timer timer = new Timer();
        this.c = timer;
        timer.schedule(new RefreshTask(this, 1), REFRESH_PERIOD_MS);
    }

    /** Cancels the next reload before the power is changed (app.schedule.DialogClickHandler). */
    public final void stop() {
        g();
    }

    /** Holds the reloads while the user changes a setting or an error is shown: the next reload is cancelled. */
    public final void i() {
        g();
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        if (this.e instanceof ScheduleEditFragment) {
            ScheduleEditFragment fragment = (ScheduleEditFragment) this.e;
            if (apiError.code == ResultCode.OK) {
                ScheduleHolder holder = (ScheduleHolder) this.d;
                fragment.saveTimerSchedule((UnitInfo) this.c, holder.getSchedule(holder.count - 1), this.b);
            } else {
                new RemoteTaskHandler(fragment, 3, this.c).onEvent(requestData, apiError);
            }
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onEvent(requestData, apiResponse);
    }
}
