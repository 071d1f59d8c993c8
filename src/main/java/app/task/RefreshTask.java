package app.task;

import app.codec.RequestTask;
import app.net.AppSession;
import app.popup.ProgressVisibilityTask;
import app.popup.RemoteCallbackHandler;

import com.bumptech.glide.k_2;

import eu.peldarel.remoapp.MainActivity;

import java.util.TimerTask;

import protocol.RequestType;

/**
 * A refresh, run by a Timer; kind selects it.
 * 1: reloads the control info of the unit of an open remote control (target: its refresher, a
 * com.bumptech.glide.k_2 whose e is the app.task.RemoControlTaskSetup); the reply goes on to
 * RemoteCallbackHandler 6.
 */
public final class RefreshTask extends TimerTask {
    public final Object target;
    public final int kind;

    public RefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            default: {
                RemoControlTaskSetup setup = (RemoControlTaskSetup) ((k_2) target).e;
                MainActivity.mainHandler.post(new ProgressVisibilityTask(setup, 0));
                RequestTask task = new RequestTask();
                task.type = RequestType.DKControlInfo;
                task.callback = new RemoteCallbackHandler(setup, 6);
                AppSession.requestClient.dispatchGet(setup.unit, task);
            }
        }
    }
}
