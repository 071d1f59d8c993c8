/*
 * Timer task that, when it fires, builds a request from the stored params and sends it to the unit
 * held by a RemoControlTaskSetup. Kind 0 reaches that setup through a RemoControlFragment and
 * sends a DKSpecialMode request; any other kind reaches it through a field of the target and sends
 * a DKControlInfo request. Both register a RemoteCallbackHandler, whose kind decides how the reply
 * is handled, and post a ProgressVisibilityTask before sending.
 */
package app.popup;

import eu.peldarel.remoapp.MainActivity;

import app.task.RemoControlTaskSetup;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;

import com.bumptech.glide.k_2;

import java.util.HashMap;
import java.util.TimerTask;

public final class DelayedSendTask extends TimerTask {
    public final int kind;
    public final Object target;
    public final HashMap params;

    public DelayedSendTask(Object object, HashMap hashMap, int taskType) {
        super();
        kind = taskType;
        target = object;
        params = hashMap;
    }

    @Override
    public final void run() {
        // Both kinds use DKControlInfo as the body category; only the request type and the
        // callback kind differ.
        InfoCategory category = InfoCategory.DKControlInfo;
        switch (kind) {
            case 0:
                RemoControlTaskSetup remoControlTaskSetup = ((RemoControlFragment) target).controlLoader;
                RequestBody requestBody = new RequestBody();
                requestBody.category = category;
                requestBody.params = params;
                RequestTask requestTask = new RequestTask();
                requestTask.body = requestBody;
                requestTask.type = RequestType.DKSpecialMode;
                // A kind 0 callback ignores a successful reply. On an error it waits one second
                // and then finishes the request.
                requestTask.callback = new RemoteCallbackHandler(remoControlTaskSetup, 0);
                // run executes on the Timer's background thread, so this work is handed to the
                // main handler instead of being run directly.
                MainActivity.mainHandler.post(new ProgressVisibilityTask(remoControlTaskSetup, 0));
                AppSession.requestClient.sendCommand((UnitInfo) remoControlTaskSetup.unitInfo, requestTask);
                return;
            default:
                k_2 refreshScheduler = (k_2) target;
                RemoControlTaskSetup remoControlTaskSetup2 = (RemoControlTaskSetup) refreshScheduler.e;
                RequestBody requestBody2 = new RequestBody();
                requestBody2.category = category;
                requestBody2.params = params;
                RequestTask requestTask2 = new RequestTask();
                requestTask2.body = requestBody2;
                requestTask2.type = RequestType.DKControlInfo;
                // A kind 5 callback ignores success and posts TaskRunner code 24 with the error on
                // failure.
                requestTask2.callback = new RemoteCallbackHandler(remoControlTaskSetup2, 5);
                MainActivity.mainHandler.post(new ProgressVisibilityTask(remoControlTaskSetup2, 3));
                AppSession.requestClient.sendCommand((UnitInfo) remoControlTaskSetup2.unitInfo, requestTask2);
                refreshScheduler.d = null;
        }
    }
}
