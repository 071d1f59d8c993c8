/*
 * Handles responses in a two-step unit request chain. An instance with index 0 reacts to a status
 * by sending a DKBasicInfo RequestTask for the same unit, with a new handler of index 1 as its
 * callback. That second handler posts TaskRunner code 27 with the response to the main thread.
 * Errors reported through onEvent are ignored for every index.
 */
package app.control;

import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.request.BaseRequest;
import protocol.RequestType;
import app.task.TaskRunner;

import api.ApiError;

import eu.peldarel.remoapp.MainActivity;

import java.io.PrintStream;
import java.util.Objects;

public final class ApiResponseHandler implements EventHandler {

    /**
     * 0 selects the first step in onStatus; any other value selects the follow-up step.
     */
    public final int index;
    public final UnitView unitView;
    // the same row under the name TaskRunner reads
    public final UnitView unit;

    public ApiResponseHandler(UnitView unitView, int i) {
        index = i;
        this.unitView = unitView;
        this.unit = unitView;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError error) {
        // Both branches return at once, so an error ends the chain without a follow-up request.
        switch (index) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse response) {
        switch (index) {
            case 0: {
                PrintStream out = System.out;
                Objects.toString(requestData.getHeaders());
                out.getClass();
                ((InfoEntry) response.result).getData().toString();
                UnitView unitView = this.unitView;
                unitView.getClass();
                BaseRequest basicInfoRequest = new RequestTask();
                basicInfoRequest.type = RequestType.DKBasicInfo;
                // Index 1 makes the reply to this request take the default branch.
                basicInfoRequest.callback = new ApiResponseHandler(unitView, 1);
                unitView.activity.getClass();
                MainActivity.sessionManager.getClass();
                AppSession.requestClient.send(unitView.unit, basicInfoRequest);
                return;
            }
            default: {
                PrintStream out = System.out;
                Objects.toString(requestData.getHeaders());
                out.getClass();
                ((InfoEntry) response.result).getData().toString();
                MainActivity.mainHandler.post(new TaskRunner(this, 27, response));
                return;
            }
        }
    }
}
