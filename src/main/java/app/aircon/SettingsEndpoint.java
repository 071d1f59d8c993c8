/*
 * Reads and writes aircon and common settings (control, demand control, price, program, target,
 * group and holiday) through one endpoint object whose variant fixes both the URL and the payload
 * type. fetch clears setting and issues a GET. push sets setting, records the outgoing values in
 * params for some variants, and issues a SET. onResponse then parses the reply and either fills
 * the payload from params and reports onEvent, or fills it from the reply and reports onStatus.
 * handler, session, setting and params are shared by these calls, so each instance should have a
 * single request in flight.
 */
package app.aircon;

import api.ApiError;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.Converter;

import app.net.EventHandler;
import app.net.RequestData;
import app.net.InfoEntry;

import app.codec.FirmwarePayload;
import app.codec.PayloadVariant;
import app.codec.RequestParams;
import app.codec.RequestTask;
import app.codec.ApiResponse;

import app.model.InfoCategory;

public final class SettingsEndpoint extends ApiError {
    // Selects which endpoint and payload type this instance serves
    public final int variant;
    /**
     * The payload that onResponse fills. It is a PayloadVariant for variant 13 and a
     * FirmwarePayload for every other variant, and onResponse casts it back in each branch.
     */
    public final RequestParams body;
    /**
     * True from a push until its reply and false after a fetch. onResponse reads it to choose
     * between reporting a write (onEvent, values from params) and a read (onStatus, values from
     * the reply).
     */
    public boolean setting;
    /**
     * Values reported after a write. push replaces it with the task body's data for variants 0, 1,
     * 6 and any variant without its own push case. For 2, 3 and 4 it keeps the map from
     * construction or from an earlier push.
     */
    public HashMap params;
    /**
     * Session from the latest push or fetch, handed back to the handler with the reply.
     */
    public RequestData session;

    /**
     * Every case sets setting to false and params to a fresh empty map; only the payload differs.
     * For example, variant 7 gets FirmwarePayload(13) and variant 13 gets PayloadVariant(4).
     */
    public SettingsEndpoint(final int fetchParams) {
        super(4);
        this.variant = fetchParams;
        switch (this.variant) {
            // Reached for 0 and any value outside 1 to 13, giving FirmwarePayload(2) tagged
            // DKControlInfo.
            default: {
                this.body = (RequestParams)new FirmwarePayload(2);
                this.setting = false;
                this.params = new HashMap();
                ((FirmwarePayload)this.body).setCategory(InfoCategory.DKControlInfo);
                break;
            }
            // The one payload not built as a FirmwarePayload. onResponse handles it in its default
            // branch through read rather than parse.
            case 13: {
                this.body = (RequestParams)new PayloadVariant(4);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 12: {
                this.body = (RequestParams)new FirmwarePayload(29);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 11: {
                this.body = (RequestParams)new FirmwarePayload(23);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 10: {
                this.body = (RequestParams)new FirmwarePayload(21);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 9: {
                this.body = (RequestParams)new FirmwarePayload(19);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 8: {
                this.body = (RequestParams)new FirmwarePayload(16);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 7: {
                this.body = (RequestParams)new FirmwarePayload(13);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 6: {
                this.body = (RequestParams)new FirmwarePayload(12);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 5: {
                this.body = (RequestParams)new FirmwarePayload(0);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 4: {
                this.body = (RequestParams)new FirmwarePayload(26);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 3: {
                this.body = (RequestParams)new FirmwarePayload(27);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 2: {
                this.body = (RequestParams)new FirmwarePayload(25);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
            case 1: {
                this.body = (RequestParams)new FirmwarePayload(5);
                this.setting = false;
                this.params = new HashMap();
                break;
            }
        }
    }

    /**
     * Each branch has the same shape: parse the raw reply into a map, build an ApiResponse from
     * it, fill body, set body as the result and call the handler. In setting mode the payload is
     * filled from params rather than from the reply map, and the handler hears onEvent instead of
     * onStatus.
     */
    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            // Variants 9 to 12 have no push or fetch case of their own, so their requests use the
            // holiday URLs of those methods' default branches.
            case 12: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                // setting reflects the latest push or fetch on this instance, so a reply that
                // arrives after a newer call is reported in that newer call's mode.
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 11: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 10: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 9: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 8: {
                // Unlike most branches, this one builds the ApiResponse itself and lets readResult
                // take its fields from the parsed map instead of using Converter.toResponse.
                final ApiResponse apiResponse = new ApiResponse(3);
                final HashMap map = parseResponse(s);
                apiResponse.readResult(map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    apiResponse.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, apiResponse);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    apiResponse.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, apiResponse);
                }
                return;
            }
            case 7: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    final FirmwarePayload firmwarePayload = (FirmwarePayload)this.body;
                    response.result = firmwarePayload;
                    // Values are only evaluated, nothing is printed
                    final PrintStream out = System.out;
                    firmwarePayload.values.toString();
                    out.getClass();
                    ((InfoEntry)response.result).getData().toString();
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 6: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    final FirmwarePayload firmwarePayload2 = (FirmwarePayload)this.body;
                    response.result = firmwarePayload2;
                    final PrintStream out2 = System.out;
                    firmwarePayload2.values.toString();
                    out2.getClass();
                    ((InfoEntry)response.result).getData().toString();
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 5: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 4: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 3: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 2: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            case 1: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    final FirmwarePayload firmwarePayload3 = (FirmwarePayload)this.body;
                    response.result = firmwarePayload3;
                    final PrintStream out3 = System.out;
                    firmwarePayload3.values.toString();
                    out3.getClass();
                    ((InfoEntry)response.result).getData().toString();
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            // Only variant 0 mixes the reply into params before parsing. The other write branches
            // fill the payload from params alone.
            case 0: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    // Merge the device's reply into the values that were sent
                    for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        // Reply entries overwrite sent ones with the same key: sent {x=1, y=2}
                        // plus reply {y=5, z=7} leaves params as {x=1, y=5, z=7}. Keys and values
                        // are cast to String, so a non-String entry throws ClassCastException
                        // here.
                        this.params.put((String) entry.getKey(), (String) entry.getValue());
                    }
                    ((FirmwarePayload)this.body).parse(this.params);
                    response.result = (FirmwarePayload)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((FirmwarePayload)this.body).parse(map);
                    final FirmwarePayload firmwarePayload4 = (FirmwarePayload)this.body;
                    response.result = firmwarePayload4;
                    final PrintStream out4 = System.out;
                    firmwarePayload4.values.toString();
                    out4.getClass();
                    ((InfoEntry)response.result).getData().toString();
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
            // Serves variant 13, whose body is a PayloadVariant, so it uses read instead of parse.
            default: {
                final HashMap map = parseResponse(s);
                final ApiResponse response = Converter.toResponse(3, map);
                if (this.setting) {
                    ((PayloadVariant)this.body).read(this.params);
                    response.result = (PayloadVariant)this.body;
                    ((EventHandler)super.handler).onEvent(this.session, response);
                }
                else {
                    ((PayloadVariant)this.body).read(map);
                    response.result = (PayloadVariant)this.body;
                    ((EventHandler)super.handler).onStatus(this.session, response);
                }
                return;
            }
        }
    }

    /**
     * Every branch sets setting before the request so the reply is reported as a write, and stores
     * handler and session for onResponse. Paths: 0 set_control_info, 1 set_demand_control, 2
     * set_price, 3 set_program, 4 set_target, 6 common set_group, and any other variant common
     * set_holiday.
     */
    public final void push(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            case 6: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                // Copies the outgoing values so onResponse can report them. The task body must be
                // an InfoEntry or this cast throws.
                this.params = ((InfoEntry)task.body).getData();
                super.requestSet(session, "/common/set_group", task, this);
                return;
            }
            case 4: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                // params is not updated here, so the reply is reported with whatever params
                // already held.
                super.requestSet(session, "/aircon/set_target", task, this);
                return;
            }
            case 3: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestSet(session, "/aircon/set_program", task, this);
                return;
            }
            case 2: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestSet(session, "/aircon/set_price", task, this);
                return;
            }
            case 1: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                this.params = ((InfoEntry)task.body).getData();
                super.requestSet(session, "/aircon/set_demand_control", task, this);
                return;
            }
            case 0: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                // This is the map that onResponse later merges the reply entries into before
                // parsing.
                this.params = ((InfoEntry)task.body).getData();
                super.requestSet(session, "/aircon/set_control_info", task, this);
                return;
            }
            // Variant 5 and variants 7 to 13 land here and write to set_holiday.
            default: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                this.params = ((InfoEntry)task.body).getData();
                super.requestSet(session, "/common/set_holiday", task, this);
                return;
            }
        }
    }

    /**
     * Uses the get_ counterparts of push's URLs and clears setting, so the reply is reported
     * through onStatus and parsed from the reply itself. params is left untouched.
     */
    public final void fetch(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            case 6: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/common/get_group", task, this);
                return;
            }
            case 4: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_target", task, this);
                return;
            }
            case 3: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_program", task, this);
                return;
            }
            case 2: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_price", task, this);
                return;
            }
            case 1: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_demand_control", task, this);
                return;
            }
            case 0: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_control_info", task, this);
                return;
            }
            // Any variant other than 0, 1, 2, 3, 4 and 6 reads the holiday settings, including
            // variant 13 with its PayloadVariant body.
            default: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/common/get_holiday", task, this);
                return;
            }
        }
    }
}
