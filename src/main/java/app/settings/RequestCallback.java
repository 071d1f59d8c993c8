/*
 * Handles replies to TimeSettingsFragment requests, split by mode. In mode 0, onEvent posts a
 * TaskRunner with code 21 and the error to the main handler, and onStatus returns. In any other
 * mode onEvent is ignored. onStatus then passes the response to an ApiResult built for the owner's
 * device with code 24, and posts a UiTaskRunnable with code 14.
 */
package app.settings;

import eu.peldarel.remoapp.MainActivity;

import api.ApiError;
import app.api.ApiResult;
import app.codec.ApiResponse;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.schedule.UiTaskRunnable;
import app.task.TaskRunner;
import app.model.ResultCode;

import java.util.Objects;

public final class RequestCallback implements EventHandler {

    public final int mode;
    public final TimeSettingsFragment owner;

    public RequestCallback(TimeSettingsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onEvent(RequestData request, ApiError error) {
        switch (this.mode) {
            case 0:
                MainActivity.mainHandler.post(new TaskRunner(this, 21, error));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStatus(RequestData request, ApiResponse response) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // the clock read back, kept under DKNetFluid where the screen reads it (as at the units' sync)
                new ApiResult(null, this.owner.device, 24).onStatus(request, response);
                // The task is posted after the ApiResult call, so it runs only once the read-back
                // clock has been stored.
                MainActivity.mainHandler.post(new UiTaskRunnable(14, this));
                Objects.toString((ResultCode) response.code);
                String.valueOf(request.getHeaders());
                String.valueOf((ResultCode) response.code);
                ((InfoEntry) response.result).getData().toString();
                return;
        }
    }
}
