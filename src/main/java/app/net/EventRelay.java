/*
 * Adapts a BaseRequest to the OutboundHandler callbacks. Error events pass through onError to the
 * base class, and responses and status go straight to the base class. Request progress is
 * forwarded to the object held in the inherited type field.
 */
package app.net;

import app.codec.ApiResponse;

import api.ApiError;

import app.request.BaseRequest;

import event.ProgressEvent;

public final class EventRelay extends BaseRequest implements OutboundHandler {
    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        onError(requestData, apiError);
    }

    /**
     * this.type must implement OutboundHandler, or the cast throws ClassCastException before any
     * forwarding happens.
     */
    @Override
    public final void onRequest(RequestData requestData, ProgressEvent progressEvent) {
        ((OutboundHandler) (EventHandler) this.type).onRequest(requestData, progressEvent);
    }

    @Override
    public final void onResponse(RequestData requestData, ApiResponse apiResponse) {
        super.onResponse(requestData, apiResponse);
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        super.onStatus(requestData, apiResponse);
    }

    @Override
    public final void onError(RequestData requestData, ApiError apiError) {
        super.onError(requestData, apiError);
    }
}
