/*
 * Turns a device reply into a PayloadVariant of the model-info or basic-info category and passes
 * it to the EventHandler as a status. The constructor fixes the category once from variant.
 * onResponse parses the raw string, builds the ApiResponse with Converter, fills the payload from
 * the same map and reports through super.handler with the stored session, so handler and session
 * must be set before a reply arrives.
 */
package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.RequestData;

import app.codec.PayloadVariant;
import app.codec.ApiResponse;

import app.model.InfoCategory;

import util.Converter;

public final class ModelInfoEndpoint extends ApiError {
    public final int variant;
    public final PayloadVariant payload;
    public RequestData session;

    /**
     * Variant 1 selects DKBasicInfo. Every other value, 0 included, selects DKModelInfo.
     */
    public ModelInfoEndpoint(final int fetchParams) {
        super(4);
        this.variant = fetchParams;
        if (this.variant != 1) {
            (this.payload = new PayloadVariant()).category = InfoCategory.DKModelInfo;
            return;
        }
        (this.payload = new PayloadVariant()).category = InfoCategory.DKBasicInfo;
    }

    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            // Every variant except 0 takes this branch, the basic-info one (1) included, so "reg"
            // is normalized before Converter and the payload read the map; for example "US"
            // becomes "us".
            default: {
                final HashMap map = parseResponse(s);
                // Region is stored lower-case and falls back to "jp"
                map.put("reg", map.containsKey("reg") ? ((String) map.get("reg")).toLowerCase() : "jp");
                final ApiResponse response = Converter.toResponse(3, map);
                this.payload.read(map);
                response.result = this.payload;
                ((EventHandler)super.handler).onStatus(this.session, response);
                return;
            }
            // The map is passed on unchanged, so "reg" keeps its case or stays absent.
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
}
