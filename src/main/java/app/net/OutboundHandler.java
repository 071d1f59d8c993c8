/*
 * Adds a request-progress callback carrying a ProgressEvent to the error and status callbacks of
 * EventHandler.
 */
package app.net;

import event.ProgressEvent;

public interface OutboundHandler extends EventHandler {
    void onRequest(RequestData requestData, ProgressEvent progressEvent);
}
