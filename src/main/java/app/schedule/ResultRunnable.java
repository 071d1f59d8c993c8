/*
 * Shows an error dialog on the ScheduleEditFragment held by the handler's target, passing the
 * error's code cast to ResultCode. The int given at construction selects a branch, and every
 * value, 0 or not, leads to this same call.
 */
package app.schedule;

import api.ApiError;
import app.firmware2.RemoteTaskHandler;
import app.model.ResultCode;

public final class ResultRunnable implements Runnable {
    public final int resultCode;
    public final RemoteTaskHandler owner;
    public final ApiError result;

    public ResultRunnable(RemoteTaskHandler remoteTaskHandler, ApiError apiError, int i) {
        this.resultCode = i;
        this.owner = remoteTaskHandler;
        this.result = apiError;
    }

    @Override
    public final void run() {
        int i = this.resultCode;
        ApiError result = this.result;
        RemoteTaskHandler target = this.owner;
        switch (i) {
            case 0:
                // Both casts fail with ClassCastException if the handler's target or the error's
                // code has another type.
                ScheduleEditFragment fragment = (ScheduleEditFragment) target.target;
                fragment.showErrorDialog((ResultCode) result.code);
                return;
            default:
                ScheduleEditFragment fragment2 = (ScheduleEditFragment) target.target;
                fragment2.showErrorDialog((ResultCode) result.code);
                return;
        }
    }
}
