/*
 * Reads sensor and daily power figures from the aircon API into a FirmwarePayload and reports them
 * to an EventHandler. The constructor picks the payload kind from variant, and for variants 1 and
 * 2 also a category. fetch stores the callback as super.handler and stores the session, then
 * issues a GET whose path depends on variant, with this object as the receiver of the reply.
 * onResponse parses the reply, wraps it with Converter.toResponse and passes on the filled
 * payload. Each fetch overwrites handler and session, so one instance serves one outstanding
 * request at a time.
 */
package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import app.codec.FirmwarePayload;
import app.codec.RequestTask;
import app.codec.ApiResponse;

import app.model.InfoCategory;

import util.Converter;

public final class PowerSensorEndpoint extends ApiError {
    public final int variant;
    public final FirmwarePayload payload;
    public RequestData session;

    /**
     * Variant 1 yields FirmwarePayload(11) tagged DKSensorInfo and variant 2 yields
     * FirmwarePayload(2) tagged DKControlInfo. Variant 0, or any value not listed, falls to the
     * default FirmwarePayload(4) with no category set.
     */
    public PowerSensorEndpoint(final int fetchParams) {
        super(4);
        this.variant = fetchParams;
        switch (this.variant) {
            case 8: {
                this.payload = new FirmwarePayload(24);
                break;
            }
            case 7: {
                this.payload = new FirmwarePayload(22);
                break;
            }
            case 6: {
                this.payload = new FirmwarePayload(20);
                break;
            }
            case 5: {
                this.payload = new FirmwarePayload(17);
                break;
            }
            case 4: {
                this.payload = new FirmwarePayload(9);
                break;
            }
            case 3: {
                this.payload = new FirmwarePayload(3);
                break;
            }
            case 2: {
                (this.payload = new FirmwarePayload(2)).setCategory(InfoCategory.DKControlInfo);
                break;
            }
            case 1: {
                (this.payload = new FirmwarePayload(11)).setCategory(InfoCategory.DKSensorInfo);
                break;
            }
            default: {
                this.payload = new FirmwarePayload(4);
                break;
            }
        }
    }

    /**
     * Variants 2 and 7 deliver through onEvent. Every other variant, 0 and the default included,
     * delivers through onStatus. Each branch refills the same payload object that earlier replies
     * filled.
     */
    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            // Covers variant 1, variant 8 and any unlisted value.
            default: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 7: {
                final HashMap map = parseResponse(s);
                final ApiError response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onEvent(this.session, response);
                return;
            }
            case 6: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 5: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 4: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 3: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 2: {
                final HashMap map = parseResponse(s);
                final ApiError response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onEvent(this.session, response);
                return;
            }
            case 0: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.parse(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
        }
    }

    /**
     * Only variant 0 asks for get_day_power_ex. Every other variant requests get_sensor_info, the
     * sensor (1) and control-info (2) ones included. Handler and session are stored before
     * requestGet so they are in place for onResponse.
     */
    public final void fetch(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            default: {
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_sensor_info", task, this);
                return;
            }
            case 0: {
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_day_power_ex", task, this);
                return;
            }
        }
    }
}
