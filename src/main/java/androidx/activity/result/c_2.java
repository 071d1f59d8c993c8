package androidx.activity.result;

import api.ApiError;

import app.codec.ApiResponse;
import app.net.EventHandler;
import app.net.OutboundHandler;
import app.net.RequestData;

import com.bumptech.glide.manager.u_2;

import app.codec.ConnectionEvent;
import app.codec.LoginStore;
import app.model.ResultCode;
import app.net.AppSession;
import app.powersaving.DemandController;
import app.settings.LoginFragment;
import app.settings.LoginResultTask;
import app.settings.OutOfHomeLoginClickListener;
import app.task.TaskRunner;

import eu.peldarel.remoapp.MainActivity;

import java.util.HashMap;

/**
 * App code under a shrunk name. Kind 16 (app.firmware2.RebootCallback): the reboot after a failed firmware
 * update; whatever the reboot answers, the update's handler (e's c) gets the update's error (d).
 * Kind 20 (app.settings.OutOfHomeLoginClickListener): the cloud's answer to a log in; on OK the login is kept first
 * in the saved logins and the app is signed in; app.settings.LoginResultTask then shows it (0) or the error (1).
 * Kind 19 (app.powersaving.DemandController.sendDemandSetting): the answer of one unit (c) to its demand setting;
 * the units that refused are kept in e's units; once every unit of the screen answered, they are named and the
 * screen reads its units anew (d: the settings the unit had before).
 */
public final class c_2 implements EventHandler {
    // the three objects in the order the constructor takes them (app.settings.LoginResultTask reads e and c)
    public final Object e;
    public final Object c;
    public final Object d;
    public final int kind;

    public c_2(Object e, Object c, Object d, int kind) {
        this.e = e;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        switch (this.kind) {
            case 19: {
                DemandController controller = (DemandController) this.e;
                boolean done;
                synchronized (controller) {
                    if (apiError == null || apiError.code != ResultCode.OK) {
                        controller.units.add(this.c);
                    }
                    controller.pendingCount++;
                    done = controller.pendingCount >= controller.owner.units.size();
                }
                if (done) {
                    if (!controller.units.isEmpty()) {
                        MainActivity.mainHandler.post(new TaskRunner(controller, 12, new HashMap(controller.owner.units)));
                    }
                    MainActivity.mainHandler.post(controller.owner.timerController::start);
                }
                return;
            }
            case 20: {
                // the cloud's answer to a log in (e: the OutOfHomeLoginClickListener, c: the id, d: the password)
                if (apiError.code == ResultCode.OK) {
                    LoginFragment fragment = ((OutOfHomeLoginClickListener) this.e).owner;
                    LoginStore store = AppSession.instance.settings;
                    for (int i = store.loginList.items.size() - 1; i >= 0; i--) {
                        if (((ConnectionEvent) store.loginList.items.get(i)).loginId.equals(this.c)) {
                            store.loginList.items.remove(i);
                        }
                    }
                    ConnectionEvent login = new ConnectionEvent();
                    login.loginId = (String) this.c;
                    login.password = (String) this.d;
                    login.remember = fragment.rememberChecked;
                    store.loginList.items.add(0, login);
                    AppSession.instance.setTermsAccepted(true);
                    MainActivity.mainHandler.post(new LoginResultTask(this, 0));
                } else {
                    MainActivity.mainHandler.post(new LoginResultTask(this, 1));
                }
                return;
            }
            default:
                ((OutboundHandler) ((u_2) this.e).c).onEvent(requestData, (ApiError) this.d);
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onEvent(requestData, apiResponse);
    }
}
