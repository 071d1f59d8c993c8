package androidx.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.codec.RequestTask;
import app.firmware.FirmwareUpdateFragment;
import app.firmware.UpdateCallback;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import app.schedule.AddScheduleFragment;

import consumption.ConsumptionListFragment;

import devicesync.DeferredAction;

/**
 * App code under a shrunk name: a task chosen by its code, c being what it works on.
 * 0: sends the firmware update that the handler c (app.firmware2.RemoteTaskHandler) prepared to its
 * screen's unit, its progress and result going to an app.firmware.UpdateCallback;
 * 19: shows the error of a refused firmware update (c: the app.firmware.UpdateCallback of the upload);
 * 11: the periodic refresh of the consumption list (c: the DeferredAction that holds the list);
 * 29: puts the day buttons of a new schedule timer (c: app.schedule.AddScheduleFragment) in the order of the locale's week.
 */
public final class e_2 implements Runnable {
    public final int b;
    public final Object c;

    public e_2(Object target) {
        this(0, target);
    }

    public e_2(int code, Object target) {
        this.b = code;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0: {
                RemoteTaskHandler handler = (RemoteTaskHandler) this.c;
                RequestTask task = (RequestTask) handler.value;
                task.callback = new UpdateCallback(this);
                AppSession.requestClient.send(((FirmwareUpdateFragment) handler.target).deviceInfo, task);
                return;
            }
            case 11: {
                ConsumptionListFragment fragment = (ConsumptionListFragment) ((DeferredAction) this.c).payload;
                AppSession.sessionManager.connect(fragment, fragment.selectedDevice);
                return;
            }
            case 19:
                // the firmware update was refused: the error dialog of its screen
                FirmwareUpdateFragment.showError((FirmwareUpdateFragment) ((RemoteTaskHandler) ((UpdateCallback) this.c).holder.c).target);
                return;
            case 29: {
                // the day buttons of a new schedule timer, in the order of the locale's week
                AddScheduleFragment fragment = (AddScheduleFragment) this.c;
                fragment.applyToButtonLayout.removeAllViews();
                for (LinearLayout day : fragment.dayLayouts) {
                    ViewGroup parent = (ViewGroup) day.getParent();
                    if (parent != null) {
                        parent.removeView(day);
                    }
                    fragment.applyToButtonLayout.addView(day);
                }
                return;
            }
            default:
                return;
        }
    }
}
