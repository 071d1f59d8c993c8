/*
 * Drives a chain of requests to one unit: each status callback retargets the shared RequestTask to
 * the next request type, sets a fresh handler with the following kind as its callback, and resends
 * it through AppSession.requestClient. Kinds advance from 0 to 1 to 2, and the last step hands
 * control to a RemoteTaskHandler.
 */
package app.control;

import api.ApiError;

import app.net.AppSession;
import app.net.EventHandler;
import app.net.RequestData;
import app.net.InfoEntry;

import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitInfo;

import app.firmware2.RemoteTaskHandler;

import protocol.RequestType;

import java.util.Objects;

public final class RequestHandler implements EventHandler {
    /**
     * Step selector: 0 and 1 have their own cases, and every other value falls to the default
     * branch.
     */
    public final int kind;
    public final SyncListener holder;
    public final UnitInfo unitInfo;
    /**
     * One task object is changed and resent at every step, so its type and callback must be set
     * before each send.
     */
    public final RequestTask response;

    public RequestHandler(SyncListener holder, UnitInfo unitInfo, RequestTask response, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.unitInfo = unitInfo;
        this.response = response;

    }

    // Each step requests the next piece of unit information: control info, then model info, then basic info.
    @Override
    public final void onStatus(RequestData requestData, ApiResponse response) {
        switch (kind) {
            case 0: {
                Objects.toString(requestData.getHeaders());

                ((InfoEntry) response.result).getData().toString();
                this.response.type = RequestType.DKControlInfo;
                this.response.callback = new RequestHandler(holder, unitInfo, this.response, 1);

                AppSession.requestClient.send(unitInfo, this.response);
                break;
            }
            case 1: {
                Objects.toString(requestData.getHeaders());

                ((InfoEntry) response.result).getData().toString();
                this.response.type = RequestType.DKModelInfo;
                this.response.callback = new RequestHandler(holder, unitInfo, this.response, 2);

                AppSession.requestClient.send(unitInfo, this.response);
                break;
            }

            // Covers kind 2 as well as any other kind value.
            default: {
                Objects.toString(requestData.getHeaders());

                ((InfoEntry) response.result).getData().toString();
                this.response.type = RequestType.DKBasicInfo;
                // Ends the chain, since no further RequestHandler is created.
                this.response.callback = new RemoteTaskHandler(holder, 11, unitInfo);

                AppSession.requestClient.send(unitInfo, this.response);
            }
        }
    }

    // Errors are ignored.
    @Override
    public final void onEvent(RequestData requestData, ApiError error) {
    }
}
