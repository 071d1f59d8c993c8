/*
 * Relays a request task's progress and results to the OutboundHandler held in holder, and on a
 * failed result sends a reboot request. A success is reported as a final Running progress of 100,
 * then as the event itself. Status callbacks are ignored. Any other code swaps the task's callback
 * and body, then sends /common/reboot through a CommandHandler.
 */
package app.firmware2;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.RequestTask;

import com.bumptech.glide.manager.u_2;

import app.request.BaseRequest;

import event.ProgressEvent;

import java.util.HashMap;

import protocol.RequestBody;
import app.model.ResultCode;
import model.TaskStatus;

import app.net.EventHandler;
import app.net.OutboundHandler;
import app.net.RequestData;

public final class RebootCallback implements OutboundHandler {
    public final u_2 holder;
    public final BaseRequest callback;

    public RebootCallback(u_2 holder, RequestTask requestTask) {
        this.holder = holder;
        this.callback = requestTask;
    }

    @Override
    public final void onRequest(RequestData request, ProgressEvent progressEvent) {
        ((OutboundHandler) this.holder.c).onRequest(request, progressEvent);
    }

    @Override
    public final void onStatus(RequestData request, ApiResponse response) { }

    @Override
    public final void onEvent(RequestData request, ApiError apiError) {
        // Codes are compared by reference, so only the ResultCode.OK constant counts as success.
        // When holder.c is null, a success is dropped.
        if ((ResultCode) apiError.code == ResultCode.OK) {
            u_2 holder = this.holder;
            if (holder.c != null) {
                ProgressEvent progress = new ProgressEvent(TaskStatus.Running, 100, this.callback);
                // A ClassCastException from the progress call is swallowed so the event below is
                // still delivered.
                try {
                    ((OutboundHandler) holder.c).onRequest(request, progress);
                } catch (ClassCastException ignored) { }
                ((OutboundHandler) this.holder.c).onEvent(request, apiError);
            }
        } else {
            u_2 holder = this.holder;
            RequestTask requestTask = (RequestTask) this.callback;
            androidx.activity.result.c_2 rebootListener = new androidx.activity.result.c_2(holder, this.callback, apiError, 16);
            requestTask.callback = rebootListener;
            RequestTask requestTask2 = (RequestTask) this.callback;
            RequestBody requestBody = new RequestBody();
            requestBody.params = new HashMap();
            requestTask2.body = requestBody;
            // Kind 3 takes CommandHandler's default onEvent path. Its handler is read from the
            // callback assigned above, so that assignment must come first.
            CommandHandler handler = new CommandHandler(3);
            handler.handler = (EventHandler) ((RequestTask) this.callback).callback;
            handler.request = request;
            handler.send(request, "/common/reboot", (RequestTask) this.callback, handler);
        }
    }
}
