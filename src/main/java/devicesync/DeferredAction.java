/*
 * Runs one of several deferred jobs on a timer thread, chosen by the integer kind given at
 * construction. Kind 0 reconnects a DeviceManager using its own next target and credentials. Kinds
 * 1 and default post work to the main-thread handler, kind 2 reloads holiday units, and kind 3
 * sends the unit's schedule timer setting. The payload must have the type that its kind expects,
 * or the cast in run throws ClassCastException.
 */
package devicesync;

import app.firmware2.RemoteTaskHandler;
import app.holiday.HolidayFragment;
import app.net.AppSession;
import app.schedule.TimerUnitView;
import app.schedule.UiTaskRunnable;

import eu.peldarel.remoapp.MainActivity;

import protocol.RequestType;

import app.codec.RequestTask;
import app.codec.UnitInfo;

import timer.ScheduleHolder;

import java.util.TimerTask;

public final class DeferredAction extends TimerTask {
  public final int kind;
  public final Object payload;

  public DeferredAction(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        DeviceManager action = (DeviceManager) payload;
        action.connect(action.next, action.credentials);
        break;
      case 1:
        // Hands this task to the main-thread handler with code 11, so the follow-up work runs on
        // the UI thread and not the timer thread.
        MainActivity.mainHandler.post(new androidx.activity.e_2(11, this));
        break;
      case 2:
        HolidayFragment fragment = (HolidayFragment)payload;
        int defaultFlag = HolidayFragment.stopFlag;
        fragment.reloadUnits();
        break;
      case 3:
        TimerUnitView unitView = (TimerUnitView) payload;
        UnitInfo info = unitView.unit;
        ScheduleHolder holder = unitView.scheduleHolder;
        RequestTask task = new RequestTask();
        task.type = RequestType.DKScheduleTimerInfoSetting;
        RemoteTaskHandler remoteTaskHandler = new RemoteTaskHandler(unitView, 4, info);
        task.callback = remoteTaskHandler;
        // The holder is flagged dirty before it becomes the request body. The RemoteTaskHandler,
        // created with code 4 and the same unit, receives the reply.
        holder.dirty = true;
        task.body = holder;
        AppSession.requestClient.send(info, task);
        break;
      default:
        MainActivity.mainHandler.post(new UiTaskRunnable(4, this));
    }
  }
}
