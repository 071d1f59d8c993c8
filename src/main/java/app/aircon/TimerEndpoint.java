/*
 * Reads and writes schedule-timer settings into a ScheduleHolder and reports them to an
 * EventHandler. fetch clears setting and sends a GET; push sets setting and sends a SET. Each
 * picks one of three URLs by variant and stores the callback and session first. onResponse builds
 * an ApiResponse from the reply with readResult, then fills the holder from params after a write
 * or from the reply after a read. The holder, params and flags are fields shared by all calls, so
 * an instance should have one request in flight at a time.
 */
package app.aircon;

import api.ApiError;

import java.util.HashMap;

import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;

import timer.ScheduleHolder;
import app.codec.RequestTask;
import app.codec.ApiResponse;

public final class TimerEndpoint extends ApiError {
    public final int variant;
    /**
     * Created once and refilled by each reply, so every report hands out the same object.
     */
    public final ScheduleHolder payload = new ScheduleHolder();
    public boolean setting = false;
    /**
     * Only variant 0's push replaces this map. In setting mode onResponse parses it, so for other
     * variants a write is reported from the map as last assigned, which is the empty one from
     * construction unless something else sets it.
     */
    public HashMap params = new HashMap();
    public RequestData session;

    @Override
    public final void onResponse(final String s) {
        switch (this.variant) {
            default: {
                final HashMap map = parseResponse(s);
                final ApiResponse apiResponse = new ApiResponse(3);
                final String ret = (String) map.get("ret");
                apiResponse.readResult(map);
                if (this.setting) {
                    this.payload.parse(this.params);
                    apiResponse.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, apiResponse);
                }
                else {
                    this.payload.parse(map);
                    apiResponse.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, apiResponse);
                }
                return;
            }
            case 1: {
                final HashMap map = parseResponse(s);
                final ApiResponse apiResponse2 = new ApiResponse(3);
                final String ret = (String) map.get("ret");
                apiResponse2.readResult(map);
                if (this.setting) {
                    this.payload.parse(this.params);
                    apiResponse2.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, apiResponse2);
                }
                else {
                    this.payload.parse(map);
                    apiResponse2.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, apiResponse2);
                }
                return;
            }
            case 0: {
                final HashMap map = parseResponse(s);
                final ApiResponse apiResponse3 = new ApiResponse(3);
                final String ret = (String) map.get("ret");
                apiResponse3.readResult(map);
                if (this.setting) {
                    this.payload.parse(this.params);
                    apiResponse3.result = this.payload;
                    ((EventHandler)super.handler).onEvent(this.session, apiResponse3);
                }
                else {
                    this.payload.parse(map);
                    apiResponse3.result = this.payload;
                    ((EventHandler)super.handler).onStatus(this.session, apiResponse3);
                }
                return;
            }
        }
    }

    public TimerEndpoint(final int variant) {
        super(4);
        this.variant = variant;
    }

    /**
     * Paths: 1 set_scdltimer; 0 set_scdltimer_body, which also copies the task body into params;
     * any other variant set_scdltimer_info. setting is raised first so the reply is reported
     * through onEvent.
     */
    public final void push(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            case 1: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestSet(session, "/aircon/set_scdltimer", task, this);
                return;
            }
            case 0: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                // The task body must be an InfoEntry. Its data becomes what onResponse reports
                // after this write.
                this.params = ((InfoEntry)task.body).getData();
                super.requestSet(session, "/aircon/set_scdltimer_body", task, this);
                return;
            }
            default: {
                this.setting = true;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestSet(session, "/aircon/set_scdltimer_info", task, this);
                return;
            }
        }
    }

    /**
     * Uses the get_ counterparts of push's paths and clears setting, so the reply both fills the
     * holder and is reported through onStatus.
     */
    public final void fetch(final RequestData session, final RequestTask task) {
        switch (this.variant) {
            case 1: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_scdltimer", task, this);
                return;
            }
            case 0: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_scdltimer_body", task, this);
                return;
            }
            default: {
                this.setting = false;
                super.handler = (EventHandler) task.callback;
                this.session = session;
                super.requestGet(session, "/aircon/get_scdltimer_info", task, this);
                return;
            }
        }
    }
}
