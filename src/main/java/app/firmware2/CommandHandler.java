/*
 * Turns a raw response body into an ApiResponse for the EventHandler held in the inherited handler
 * field, with kind choosing its shape. Kinds 0 and 2 build it with Converter.create, wrap the
 * parsed map in a RequestParams and report through onStatus. Every other kind stores the map with
 * setData and reports through onEvent. Callers set handler and request before the response
 * arrives.
 */
package app.firmware2;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.RequestParams;

import java.util.HashMap;

import app.model.InfoCategory;

import app.net.EventHandler;
import app.net.RequestData;

import util.Converter;

public final class CommandHandler extends ApiError {
    public RequestData request;
    public final int kind;

    public CommandHandler(int kind) {
        super(4);
        this.kind = kind;
    }

    @Override
    public final void handle(String responseBody) {
        switch (this.kind) {
            case 0:
                HashMap params = parse(responseBody);
                ApiResponse response = Converter.create(3, params);
                RequestParams payload = new RequestParams();
                payload.setParams(params);
                response.result = payload;
                ((EventHandler) this.handler).onStatus(this.request, response);
                return;
            case 1:
                ApiResponse response1 = new ApiResponse(3);
                params = parse(responseBody);
                response1.setData(params);
                ((EventHandler) this.handler).onEvent(this.request, response1);
                return;
            case 2:
                HashMap params1 = parse(responseBody);
                ApiResponse response2 = Converter.create(3, params1);
                RequestParams payload1 = new RequestParams();
                // Only kind 2 tags its payload with a category; kind 0 leaves whatever
                // RequestParams holds by default.
                payload1.category = InfoCategory.DKOutOfHomeSetting;
                payload1.setParams(params1);
                response2.result = payload1;
                ((EventHandler) this.handler).onStatus(this.request, response2);
                return;
            // Reached by kind 3 from the reboot call and by any value not listed, taking the same
            // path as kind 1.
            default:
                ApiResponse response3 = new ApiResponse(3);
                HashMap params3 = parse(responseBody);
                response3.setData(params3);
                ((EventHandler) this.handler).onEvent(this.request, response3);
                return;
        }
    }
}
