/*
 * Parses a status reply into a PayloadVariant and reports it to the EventHandler: as an event when
 * setting is true, and as a status otherwise. The constructor picks the payload kind from variant.
 * onResponse relies on handler and session being set on the instance before the reply arrives. In
 * both modes the payload is filled from the reply map.
 */
package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import app.codec.PayloadVariant;
import app.codec.ApiResponse;

import util.Converter;

public final class StatusEndpoint extends ApiError {
    public final int variant;
    public final PayloadVariant payload;
    public boolean setting = false;
    public RequestData session;

    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            default: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    this.payload.read(map);
                    response.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    this.payload.read(map);
                    response.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 1: {
                final ApiResponse apiResponse = new ApiResponse(3);
                final HashMap map = parseResponse(s);
                apiResponse.readResult(map);
                if (this.setting) {
                    this.payload.read(map);
                    apiResponse.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, apiResponse);
                }
                else {
                    this.payload.read(map);
                    apiResponse.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, apiResponse);
                }
                return;
            }
            case 0: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    this.payload.read(map);
                    response.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    this.payload.read(map);
                    response.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
        }
    }

    /**
     * Variant 1 gets PayloadVariant(3), variant 2 gets PayloadVariant(5), and 0 or any other value
     * gets PayloadVariant(0). Variant 2 is then handled by the default onResponse branch.
     */
    public StatusEndpoint(final int variant) {
        super(4);
        this.variant = variant;
        switch (this.variant) {
            case 1: {
                this.payload = new PayloadVariant(3);
                break;
            }
            case 2: {
                this.payload = new PayloadVariant(5);
                break;
            }
            default: {
                this.payload = new PayloadVariant(0);
                break;
            }
        }
        this.setting = false;
    }
}
