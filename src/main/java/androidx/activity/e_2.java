package androidx.activity;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.codec.RequestTask;
import app.firmware.FirmwareUpdateFragment;
import app.firmware.UpdateCallback;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import app.powersaving.DemandController;
import app.powersaving.DemandResultCallback;
import app.powersaving.TimerTaskByType;
import app.schedule.AddScheduleFragment;
import app.task.TaskRunner;

import consumption.ConsumptionListFragment;
import consumption.ModeClickListener;

import devicesync.DeferredAction;

import eu.peldarel.remoapp.R;

/**
 * App code under a shrunk name: a task chosen by its code, c being what it works on.
 * 0: sends the firmware update that the handler c (app.firmware2.RemoteTaskHandler) prepared to its
 * screen's unit, its progress and result going to an app.firmware.UpdateCallback;
 * 19: shows the error of a refused firmware update (c: the app.firmware.UpdateCallback of the upload);
 * 11: the periodic refresh of the consumption list (c: the DeferredAction that holds the list);
 * 12: a tap on a consumption row of a unit in an unknown state (c: consumption.ModeClickListener): not supported;
 * 21, 22, 23: the power saving units are all read (c: app.powersaving.DemandResultCallback): the screen is shown;
 * 25: a demand setting is being sent (c: app.powersaving.DemandController): the progress shows;
 * 26: a unit's row came while the power saving switch was being sent (c: the app.task.TaskRunner of the row);
 * 27: the power saving screen's 60-second poll (c: app.powersaving.TimerTaskByType): its units are read anew;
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
            case 12: {
                AlertDialog.Builder builder = new AlertDialog.Builder(((ModeClickListener) this.c).holder.activity);
                builder.setPositiveButton(R.string.common_ok, null);
                builder.setMessage(R.string.unit_error_msg_not_supported);
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case 21:
            case 22:
            case 23:
                ((DemandResultCallback) this.c).controller.owner.updateViews();
                return;
            case 25:
                ((DemandController) this.c).activity.setProgressVisible(true);
                return;
            case 26:
                ((DemandController) ((TaskRunner) this.c).primary).owner.updateControlSwitch();
                return;
            case 27:
                ((TimerTaskByType) this.c).owner.start();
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
