package app.request;

import api.ApiError;

import app.codec.ApiResponse;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.ProductInfoCache;
import app.net.RequestData;

/**
 * A request and the relay of its replies. As a request task: its type, the handler of its replies
 * (callback) and what it sends (body). As the relay that app.net.CommandRouter puts between an endpoint
 * and that handler (app.net.EventRelay): the handler (type), the protocol's converter (callback) and the
 * info cache (body) that each successful reply's data is kept in under the unit's key before the handler gets it.
 */
public class BaseRequest {
    public Object type;
    public Object callback;
    public Object body;

    /** Keeps the data of a successful reply in the info cache under the unit's key. */
    public void onResponse(RequestData requestData, ApiResponse apiResponse) {
        keep(requestData, apiResponse);
    }

    /** The reply of a read: kept, then handed on. */
    public void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onResponse(requestData, apiResponse);
        if (this.type instanceof EventHandler) {
            ((EventHandler) this.type).onStatus(requestData, apiResponse);
        }
    }

    /** The reply of a write: kept, then handed on. */
    public void onError(RequestData requestData, ApiError apiError) {
        keep(requestData, apiError);
        if (this.type instanceof EventHandler) {
            ((EventHandler) this.type).onEvent(requestData, apiError);
        }
    }

    final void keep(RequestData requestData, ApiError reply) {
        // the key=value protocol's control and sensor values, in the app's form (app.codec.ParamConverter)
        if (reply != null && this.callback instanceof app.codec.ParamConverter && reply.result instanceof InfoEntry
                && (((InfoEntry) reply.result).getType() == app.model.InfoCategory.DKControlInfo
                || ((InfoEntry) reply.result).getType() == app.model.InfoCategory.DKSensorInfo)) {
            app.codec.ParamConverter.fromDevice(((InfoEntry) reply.result).getData());
        }
        if (reply != null && reply.code == ResultCode.OK && reply.result instanceof InfoEntry
                && this.body instanceof ProductInfoCache
                && requestData != null && requestData.getId() != null) {
            ((ProductInfoCache) this.body).putInfo(requestData.getId(), (InfoEntry) reply.result);
        }
    }
}
