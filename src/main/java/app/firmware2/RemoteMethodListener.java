package app.firmware2;

import java.util.HashMap;

import api.ApiError;

import app.aircon.SettingsEndpoint;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.RequestData;
import protocol.RequestBody;

/**
 * Takes the unit's remote method (/common/get_remote_method) and writes the new one with the account's
 * credentials (/common/set_remote_method): kind 0 turns the use away from home on, kind 5 off. The result of
 * the write, or the failed read, goes to the handler of the switch's request task.
 */
public final class RemoteMethodListener implements EventHandler {
    public final RemoteMethodHandler owner;
    public final int kind;

    public RemoteMethodListener(RemoteMethodHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        ((EventHandler) this.owner.task.callback).onEvent(requestData, apiError);
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        if (apiResponse.code != ResultCode.OK) {
            onEvent(requestData, apiResponse);
            return;
        }
        HashMap values = new HashMap();
        values.put("method", this.kind == 0 ? "polling" : "home only");
        String[][] credentials = {{"id", this.owner.credentials.id}, {"spw", this.owner.credentials.spw},
                {"apw", this.owner.credentials.apw}, {"port", this.owner.credentials.port}};
        for (String[] pair : credentials) {
            if (pair[1] != null && !pair[1].isEmpty()) {
                values.put(pair[0], pair[1]);
            }
        }
        RequestBody body = new RequestBody();
        body.params = values;
        RequestTask task = new RequestTask();
        task.body = body;
        task.callback = this.owner.task.callback;
        SettingsEndpoint endpoint = new SettingsEndpoint(11);
        endpoint.setting = true;
        endpoint.handler = task.callback;
        endpoint.session = this.owner.request;
        endpoint.params = values;
        endpoint.set(this.owner.request, "/common/set_remote_method", task, endpoint);
    }
}
