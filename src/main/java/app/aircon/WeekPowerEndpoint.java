/*
 * Fetches weekly power figures into a PayloadVariant(2) and reports them to the EventHandler as a
 * status. fetch stores the callback and session, then issues a GET: variant 0 asks for
 * get_week_power and any other variant for get_week_power_ex. onResponse parses the reply, wraps
 * it with Converter.toResponse, reads it into the payload and calls onStatus with the stored
 * session; both of its branches do the same.
 */
package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import app.codec.PayloadVariant;
import app.codec.RequestTask;
import app.codec.ApiResponse;

import util.Converter;

public final class WeekPowerEndpoint extends ApiError {
    public final int variant;
    public final PayloadVariant payload;
    public RequestData session;

    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            default: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.read(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            case 0: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.read(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
        }
    }

    public final void fetch(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            default: {
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_week_power_ex", task, this);
                return;
            }
            case 0: {
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_week_power", task, this);
                return;
            }
        }
    }

    /**
     * Every variant shares the same payload kind; only the requested URL differs.
     */
    public WeekPowerEndpoint(final int variant) {
        super(4);
        this.payload = new PayloadVariant(2);
        this.variant = variant;
    }
}
