package app.firmware2;

import android.support.v4.media.b_2;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.RequestTask;

import app.request.BaseRequest;

import java.util.Objects;

import app.model.ResultCode;

import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;

/**
 * kind 0 handles the status reply that carries the session id. Any other kind handles the result
 * event instead.
 */
public final class SessionListener implements EventHandler {
    public final int kind;
    public final b_2 session;

    public SessionListener(b_2 session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        switch (this.kind) {
            case 0:
                break;
            default:
                Objects.toString(requestData.getHeaders());
                // Only an OK result sends /common/reboot, reusing b as the request. Other codes
                // end with no further call.
                if ((ResultCode) apiError.code == ResultCode.OK) {
                    RequestTask task = new RequestTask();
                    task.callback = (EventHandler) ((BaseRequest)this.session.c).callback;
                    CommandHandler handler = new CommandHandler(3);
                    handler.handler = (EventHandler) task.callback;
                    handler.request = (RequestData) this.session.b;
                    handler.send((RequestData) this.session.b, "/common/reboot", task, handler);
                }
                break;
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse responseData) {
        switch (this.kind) {
            case 0:
                // The result must be an InfoEntry whose data holds "session". g must be non-null,
                // and any value but "1" is passed on as "0".
                InfoEntry result = (InfoEntry)responseData.result;
                String sessionId = (String)result.getData().get("session");
                this.session.a = sessionId;
                if (((String)this.session.g).equals("1")) {
                    b_2.a(this.session, "1");
                } else {
                    b_2.a(this.session, "0");
                }
                break;
            default: break;
        }
    }
}
