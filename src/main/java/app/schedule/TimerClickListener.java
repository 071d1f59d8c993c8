/*
 * Click handler that saves the edited timer entry. It does nothing while an update is in flight
 * and shows a dialog on a time conflict. It skips sending when every edited value equals the
 * stored one, and otherwise sends the week schedule to the device.
 */
package app.schedule;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class TimerClickListener implements View.OnClickListener {
    public final ScheduleEditFragment2 screen;

    public TimerClickListener(ScheduleEditFragment2 fragment) {
        this.screen = fragment;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditFragment2 screen = this.screen;
        if (screen.updating) {
            return;
        }
        if (screen.hasTimeConflict()) {
            screen.showTimeConflictDialog();
        } else {
            // Compares in minutes of the day, e.g. 7:30 gives 7*60+30 = 450; fan speed only counts
            // when the device supports fan control.
            if (screen.hour * 60 + screen.minute == screen.time.getTotalMinutes()) {
                DriveControlPanel drive = screen.driveSettings;
                if (drive.powerOn == screen.enabled
                        && drive.mode.equals(screen.temperature)
                        && screen.driveSettings.targetTemp.equals(screen.humidity)
                        && (!screen.fanSupported || screen.fanControl.fanSpeed.equals(screen.fanMode))) {
                    // Nothing was changed, so no timer info is sent
                    MainActivity.mainHandler.post(new UiTaskRunnable(3, this));
                    return;
                }
            }
            screen.sendTimerInfo(screen.device, screen.weekSchedule, screen.fanSupported);
        }
    }
}
