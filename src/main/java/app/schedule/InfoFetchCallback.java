/*
 * Chains info requests for one unit by reusing a single RequestTask: each stage rewrites the
 * task's type and callback and resends it, and the last stage stores the result and hands off to a
 * RemoteTaskHandler for a basic-info request. An error reported through onEvent, or a non-OK final
 * response, instead binds a fresh TimerUnitView row for the device on the schedule screen.
 */
package app.schedule;

import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import api.ApiError;
import eu.peldarel.remoapp.MainActivity;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import protocol.RequestType;
import app.model.ResultCode;

public final class InfoFetchCallback implements EventHandler {
    /**
     * Stage of the chain: 0 sends control info next, 1 sends model info next, and any other value
     * handles the final response.
     */
    public final int kind;
    public final ScheduleTimerFragment screen;

    public final UnitInfo device;
    public final RequestTask request;


    public InfoFetchCallback(ScheduleTimerFragment screen, UnitInfo device, RequestTask requestTask, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.device = device;
        this.request = requestTask;
    }


    @Override
    public final void onEvent(RequestData requestData, ApiError apiError){
        ScheduleTimerFragment fragment = screen;
        fragment.bindRow(device, new TimerUnitView(fragment.inflater, fragment.activity, device));
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        switch (this.kind) {
            // Stages 0 and 1 do not inspect the response code; any status reply advances the
            // chain.
            case 0:
                int i = ScheduleTimerFragment.DEFAULT_MODE;
                RequestTask requestTask = this.request;
                ScheduleTimerFragment scheduleTimerFragment = this.screen;
                requestTask.type = RequestType.DKControlInfo;
                requestTask.callback = new InfoFetchCallback(scheduleTimerFragment, this.device, requestTask, 1);
                MainActivity mainActivity = scheduleTimerFragment.activity;
                // Nothing is sent once the screen has no activity, so the chain ends with no row
                // bound.
                if (mainActivity != null) {
                    AppSession.requestClient.send(this.device, requestTask);
                    return;
                }
                return;
            case 1:
                int i2 = ScheduleTimerFragment.DEFAULT_MODE;
                RequestTask requestTask2 = this.request;
                ScheduleTimerFragment scheduleTimerFragment2 = this.screen;
                requestTask2.type = RequestType.DKModelInfo;
                requestTask2.callback = new InfoFetchCallback(scheduleTimerFragment2, this.device, requestTask2, 2);
                MainActivity mainActivity2 = scheduleTimerFragment2.activity;
                if (mainActivity2 != null) {
                    AppSession.requestClient.send(this.device, requestTask2);
                    return;
                }
                return;
            default:
                // On OK the result data is stored in the screen's itemMap under the unit id before
                // the same task is resent as a basic-info request.
                if(((ResultCode) apiResponse.code).equals((Object) ResultCode.OK)) {
                    screen.itemMap.put(device.unitId, ((InfoEntry) apiResponse.result).getData());
                    request.type = RequestType.DKBasicInfo;
                    request.callback = new RemoteTaskHandler(screen, 5, device);
                    if (screen.activity != null) {
                        AppSession.requestClient.send(device, request);
                    }
                    return;
                }
                ScheduleTimerFragment fragment = screen;
                fragment.bindRow(device, new TimerUnitView(fragment.inflater, fragment.activity, device));
                return;
        }
    }
}
