package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import app.codec.PayloadVariant;
import app.codec.RequestTask;
import app.codec.ApiResponse;

import util.Converter;

/** The power used over the year, month by month (variant 0), and per heating and cooling (variant 1). */
public final class DayPowerEndpoint extends ApiError {
    public final int variant;
    public final PayloadVariant payload;
    public RequestData session;

    public DayPowerEndpoint(final int variant) {
        super(4);
        this.payload = new PayloadVariant(2);
        this.variant = variant;
    }

    @Override
    public final void onResponse(final String s) {
        final HashMap map = parseResponse(s);
        final ApiResponse response = Converter.toResponse(3, map);
        this.payload.read(map);
        response.result = this.payload;
        ((EventHandler) super.handler).onStatus(this.session, response);
    }

    public final void fetch(final RequestData session, final RequestTask task) {
        super.handler = (EventHandler) task.callback;
        this.session = session;
        super.get(session, this.variant == 0 ? "/aircon/get_year_power" : "/aircon/get_year_power_ex", task, this);
    }
}
