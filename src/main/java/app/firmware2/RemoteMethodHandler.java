package app.firmware2;

import java.util.HashMap;

import app.codec.RequestTask;
import app.net.RequestData;
import app.protocol.RemoteCredentials;

/**
 * One switch of a unit's use away from home (on or off): the unit, the request task whose handler gets the
 * result, the values sent and the account's credentials. Creating one names the cloud service's connection
 * as the target of the account's own requests (currentRequest).
 */
public final class RemoteMethodHandler {
    public static RequestData currentRequest;

    public final RemoteCredentials credentials = new RemoteCredentials();
    public RequestData request;
    public RequestTask task;
    public HashMap params;

    public RemoteMethodHandler(RequestData connection) {
        currentRequest = connection;
    }
}
