/*
 * Opens the host's temperature dialog on click, but only while the drive settings are powered on
 * and their mode is "0", "1" or "2"; otherwise the click does nothing. It loads the sensor config
 * for the device's first entry onto the host and turns the range built for the mode into min and
 * max temperatures. It then sets the mode title, applies the temperatures with a mode prefix,
 * moves the seek bar to the target and shows the dialog.
 */
package app.schedule;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.api.ApiResult;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.sensor.SensorConfig;
import common.Tuple4Values;
import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;

public final class TemperatureClickListener implements View.OnClickListener {
    public final DialogHost host;
    public final ScheduleEditFragment fragment;

    public TemperatureClickListener(ScheduleEditFragment fragment, DialogHost host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditFragment frag = this.fragment;
        if (frag.driveSettings.powerOn
                && (frag.driveSettings.mode.equals("0")
                        || frag.driveSettings.mode.equals("1")
                        || frag.driveSettings.mode.equals("2"))) {
            UnitInfo device = frag.device;
            DriveControlPanel settings = frag.driveSettings;
            String targetTemp = settings.targetTemp;
            String mode = settings.mode;
            DialogHost host = this.host;
            MainActivity activity = host.activity;
            // These getClass calls have no effect except throwing NullPointerException if the
            // reference is null.
            activity.getClass();
            MainActivity.sessionManager.getClass();
            ApiResult cache = AppSession.cacheManager;

            ArrayList<UnitEntry> entries = device.entries;

            // Only the first entry is used, and an empty entry list makes get(0) throw
            // IndexOutOfBoundsException. The config is stored on the host because each mode branch
            // below reads it from there.
            host.sensorConfig = cache.getSensorConfig(entries.get(0));

            int modeNum = -1;
            mode.getClass();
            // The outer condition admits only these three strings, so modeNum always ends up 0, 1
            // or 2 here.
            switch (mode) {
                case "0":
                    modeNum = 0;
                    break;
                case "1":
                    modeNum = 1;
                    break;
                case "2":
                    modeNum = 2;
                    break;
            }
            Resources res = host.resources;
            TextView labelView = host.labelView;
            switch (modeNum) {
                case 2:
                    // The tuple's second value becomes the minimum and its first the maximum, each
                    // integer-divided by 10, e.g. 165 gives 16 and 300 gives 30.
                    Tuple4Values heatTables = host.sensorConfig.buildTempRange(4);
                    host.minTemp = ((Integer) heatTables.second).intValue() / 10;
                    host.maxTemp = ((Integer) heatTables.first).intValue() / 10;
                    activity.setTitleText(labelView, res.getString(R.string.common_mode_heat));
                    host.applyTemperatures(host.minTemp, host.maxTemp, "HEAT_", targetTemp);
                    break;
                case 1:
                    Tuple4Values coolTables = host.sensorConfig.buildTempRange(3);
                    host.minTemp = ((Integer) coolTables.second).intValue() / 10;
                    host.maxTemp = ((Integer) coolTables.first).intValue() / 10;
                    activity.setTitleText(labelView, res.getString(R.string.common_mode_cool));
                    host.applyTemperatures(host.minTemp, host.maxTemp, "COOL_", targetTemp);
                    break;
                case 0:
                    Tuple4Values autoTables = host.sensorConfig.buildTempRange(2);
                    int autoMin = (Integer) autoTables.second;
                    // Values within -1..1 are taken as they are, all others are scaled down by 10
                    if (-1 <= autoMin) {
                        // Only the second value picks the branch, and the first follows it: second
                        // 1 and first 3 stay 1 and 3, while second 160 and first 300 become 16 and
                        // 30.
                        if (((Integer) autoTables.second).intValue() <= 1) {
                            host.minTemp = (Integer) autoTables.second;
                            host.maxTemp = (Integer) autoTables.first;
                        } else {
                            host.minTemp = ((Integer) autoTables.second).intValue() / 10;
                            host.maxTemp = ((Integer) autoTables.first).intValue() / 10;
                        }
                    } else {
                        host.minTemp = ((Integer) autoTables.second).intValue() / 10;
                        host.maxTemp = ((Integer) autoTables.first).intValue() / 10;
                    }
                    String autoTemp = targetTemp;
                    switch (targetTemp) {
                        case "M":
                            break;
                        case "L":
                            autoTemp = "L";
                            break;
                        case "H":
                            autoTemp = "H";
                            break;
                    }
                    activity.setTitleText(labelView, res.getString(R.string.common_mode_auto));
                    // Auto mode passes the target as given, which may be a letter code such as L,
                    // M or H instead of a number.
                    host.applyTemperatures(host.minTemp, host.maxTemp, "AUTO_", autoTemp);
                    break;
            }
            try {
                host.currentValue = Integer.parseInt(targetTemp);
            } catch (NumberFormatException e) {
                // Letter codes carry no number; the current value is kept
            }
            // A numeric target such as "24" moves the bar to 24, while a letter code leaves the
            // value from any earlier opening.
            host.seekBar.setProgress(host.currentValue);
            host.refreshValues();
            // Shown last so the dialog opens with the config, range, title and values already set.
            host.show();
        }
    }
}
