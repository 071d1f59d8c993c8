/*
 * Wraps a response body for the EventHandler in the inherited handler field, attaching a payload
 * object chosen once by kind. The constructor picks the payload variant and starts params empty.
 * handle parses the body, builds the result with Converter.create and attaches the same payload on
 * every call. Most kinds fill the payload from the params field rather than from the parsed body,
 * and they report through onEvent. Callers set handler, request and any params before a response
 * arrives.
 */
package app.firmware2;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.FirmwarePayload;
import app.codec.PayloadVariant;
import app.codec.RequestParams;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import util.Converter;

public final class RequestHandler extends ApiError {
    /**
     * Created once in the constructor and reused, so repeated handle calls overwrite and resend
     * the same object.
     */
    public final RequestParams payload;
    public RequestData request;
    /**
     * Starts empty; for every kind except 2, this map rather than the parsed body is what the
     * payload receives.
     */
    public HashMap params;
    // selects the payload variant created in the constructor
    public final int kind;

    /**
     * Calls super(4) whatever the kind, as CommandHandler does.
     */
    public RequestHandler(int kind) {
        super(4);
        this.kind = kind;
        // Kinds 1 to 6 map to FirmwarePayload codes 6, 7, 8, 14, 15 and 18, and kind 7 uses
        // PayloadVariant(1). Kind 0 and unlisted values fall to FirmwarePayload(1).
        switch (kind) {
            case 1:
                this.payload = new FirmwarePayload(6);
                this.params = new HashMap();
                break;
            case 2:
                this.payload = new FirmwarePayload(7);
                this.params = new HashMap();
                break;
            case 3:
                this.payload = new FirmwarePayload(8);
                this.params = new HashMap();
                break;
            case 4:
                this.payload = new FirmwarePayload(14);
                this.params = new HashMap();
                break;
            case 5:
                this.payload = new FirmwarePayload(15);
                this.params = new HashMap();
                break;
            case 6:
                this.payload = new FirmwarePayload(18);
                this.params = new HashMap();
                break;
            case 7:
                this.payload = new PayloadVariant(1);
                this.params = new HashMap();
                break;
            default:
                this.payload = new FirmwarePayload(1);
                this.params = new HashMap();
                break;
        }
    }

    @Override
    public final void handle(String response) {
        switch (this.kind) {
            case 0:
                HashMap params = parse(response);
                // Here the parsed map only feeds Converter.create, while the payload gets
                // this.params.
                ApiError apiError = Converter.create(3, params);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError);
                return;
            case 1:
                HashMap params1 = parse(response);
                ApiError apiError1 = Converter.create(3, params1);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError1.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError1);
                return;
            // Kind 2 alone fills the payload from the parsed map and reports through onStatus,
            // casting the result to ApiResponse.
            case 2:
                HashMap params2 = parse(response);
                ApiError apiError2 = Converter.create(3, params2);
                ((FirmwarePayload) this.payload).setParams(params2);
                apiError2.result = this.payload;
                ((EventHandler) this.handler).onStatus(this.request, (ApiResponse) apiError2);
                return;
            case 3:
                HashMap params3 = parse(response);
                ApiError apiError3 = Converter.create(3, params3);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError3.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError3);
                return;
            case 4:
                HashMap params4 = parse(response);
                ApiError apiError4 = Converter.create(3, params4);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError4.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError4);
                return;
            case 5:
                HashMap params5 = parse(response);
                ApiError apiError5 = Converter.create(3, params5);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError5.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError5);
                return;
            case 6:
                HashMap params6 = parse(response);
                ApiError apiError6 = Converter.create(3, params6);
                ((FirmwarePayload) this.payload).setParams(this.params);
                apiError6.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError6);
                return;
            // Kind 7 lands here, matching the PayloadVariant its constructor made.
            default:
                HashMap params7 = parse(response);
                ApiError apiError7 = Converter.create(3, params7);
                ((PayloadVariant) this.payload).setParams(this.params);
                apiError7.result = this.payload;
                ((EventHandler) this.handler).onEvent(this.request, apiError7);
                return;
        }
    }
}
