/*
 * Builds and runs a screen for creating, editing or deleting one timed schedule entry for a unit.
 * The user picks power, operating mode, target temperature, fan speed and a time, and the fragment
 * turns those choices into request parameters. onCreateView wires the drive, mode and fan buttons
 * to onTouch. onTouch passes each touch to DriveControlPanel or FanSpeedView, then works out which
 * TimerButton views of other units stay usable. The shared fields mode, selectedDay,
 * selectedIndex, hour and minute decide what saveTimerSchedule and fillRequestParams build and
 * what hasTimeConflict checks, and every request leaves through
 * AppSession.requestClient.dispatchSet.
 */
package app.schedule;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.k_2;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.firmware2.RemoteTaskHandler;
import app.powersaving.TimeSetListener;
import app.net.AppSession;
import app.net.ValueHolder;
import app.ui.ButtonTouchListener;

import app.model.InfoCategory;
import protocol.RequestType;
import app.model.ResultCode;

import app.timer.ScheduleData;
import app.scheduledata.ScheduleEntry;
import timer.ScheduleHolder;
import schedule.Weekday;

import app.codec.RequestTask;
import app.codec.UnitInfo;

import time.TimeOfDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class ScheduleEditFragment extends Fragment implements View.OnTouchListener {

    public MainActivity activity;
    public DriveControlPanel driveSettings;
    public FanSpeedView fanControl;
    public UnitInfo device;

    /**
     * Read by onCreateView before anything else uses it; it is cleared there when errorCodes rules
     * the fan controls out, and that cleared value is what DriveControlPanel receives.
     */
    public boolean fanSupported = false;
    public boolean humidifierSupported = false;

    public ImageView automaticView;
    public ImageView indoorQuietView;
    public ImageView lowView;
    public ImageView middleLowView;
    public ImageView middleView;
    public ImageView middleHighView;
    public ImageView highView;

    public LinearLayout timerLayout;
    public RelativeLayout temperatureLayout;
    public LinearLayout fanLayout;
    public LinearLayout humLayout;
    public TextView timerView;
    public TextView temperatureView;
    public TextView infoView;
    public TextView fanSpeedView;
    public TextView tempLabel;

    public TimeSetDialog timerDialog;
    /**
     * Filled in onCreateView from the unit's basic info; the value "jp" is the only one that keeps
     * the temperature label visible.
     */
    public String region = "";
    public int deviceIndex;
    public SlidePanel remoteStatus;
    public View rootView;
    public ScheduleHolder weekSchedule;
    /**
     * Weekdays the entry applies to; with more than one, saveTimerSchedule in mode 1 adds one new
     * entry per weekday.
     */
    public ScheduleData timerSetting;
    public final ArrayList<Weekday> days = new ArrayList<>();
    /**
     * One-based position of the edited entry among the selected day's entries sorted by
     * ScheduleEntryComparator, so a value of 2 addresses list index 1.
     */
    public int selectedIndex;
    public Weekday selectedDay;
    /**
     * hour and minute are always compared and stored as minutes since midnight, hour * 60 +
     * minute; 7:30 becomes 450.
     */
    public int hour;
    public int minute;
    /**
     * Selects what saveTimerSchedule does: 1 builds new entries, 2 rewrites the entry at
     * selectedIndex, 3 removes that entry's key from the copied params; any other value sends the
     * copy unchanged.
     */
    public int mode = 0;
    /**
     * Buttons of other units that the refresh methods enable or disable; each button's touched,
     * highlighted and dragging flags record why it was disabled.
     */
    public final ArrayList<TimerButton> timerViews = new ArrayList<>();

    /**
     * onCreateView hides the fan controls when this holder is null or its values contain -99.
     */
    public ValueHolder errorCodes = new ValueHolder();

    public boolean needsRefresh = false;
    public HashMap settingsMap;
    /**
     * updating and scheduleChanged are set by sendScheduleInfo and reset only in onDestroyView.
     */
    public boolean updating = false;
    public int count = 0;

    public final ArrayList removedTimers = new ArrayList();
    public boolean scheduleChanged = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The save item's action view must be an ImageButton, because the cast below assumes it.
        inflater.inflate(R.menu.menu_schedule_edit, menu);
        ImageButton actionButton = (ImageButton)menu.findItem(R.id.save).getActionView();
        actionButton.setImageResource(R.drawable.icon_save);
        // Fully transparent background, so only the icon image shows.
        actionButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        actionButton.setOnTouchListener(new ButtonTouchListener(this, actionButton, 7));
        actionButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity)getActivity();
        // Any null along the chain, including a null device, lands in the catch, so region always
        // holds a value before the "jp" check below.
        try {
            region = (String)AppSession.productInfo.getInfo(
                device.unitId, InfoCategory.DKBasicInfo)
                .getValues().get("reg");
        } catch (NullPointerException e) {
            region = "eu";
        }

        timerView = rootView.findViewById(R.id.timer_view);

        ImageButton onButton = rootView.findViewById(R.id.drive_on);
        onButton.setOnTouchListener(this);

        ImageButton offButton = rootView.findViewById(R.id.drive_off);
        offButton.setOnTouchListener(this);

        ImageButton autoButton = rootView.findViewById(R.id.drive_mode_auto);
        ImageButton coolButton = rootView.findViewById(R.id.drive_mode_cool);
        ImageButton heatButton = rootView.findViewById(R.id.drive_mode_heat);
        ImageButton fanButton  = rootView.findViewById(R.id.drive_mode_fan);
        ImageButton dryButton  = rootView.findViewById(R.id.drive_mode_dry);
        ImageButton humButton  = rootView.findViewById(R.id.drive_mode_hum);

        autoButton.setOnTouchListener(this);
        coolButton.setOnTouchListener(this);
        heatButton.setOnTouchListener(this);
        fanButton.setOnTouchListener(this);
        dryButton.setOnTouchListener(this);
        humButton.setOnTouchListener(this);

        timerLayout = rootView.findViewById(R.id.timer_layout);
        temperatureLayout = rootView.findViewById(R.id.temperature_layout);
        temperatureView = rootView.findViewById(R.id.temperature_view);
        tempLabel = rootView.findViewById(R.id.tempText);

        if (!region.equals("jp")) {
            tempLabel.setVisibility(View.INVISIBLE);
        }

        fanLayout = rootView.findViewById(R.id.fan_layout);
        humLayout = rootView.findViewById(R.id.hum_layout);

        // Fan widgets are looked up and given touch listeners only when the fan is supported;
        // otherwise those fields stay null and the layout is hidden.
        if (fanSupported) {
            fanSpeedView = rootView.findViewById(R.id.fan_speed);
            automaticView = rootView.findViewById(R.id.automatic);
            automaticView.setOnTouchListener(this);
            indoorQuietView = rootView.findViewById(R.id.indoor_quiet);
            indoorQuietView.setOnTouchListener(this);
            lowView = rootView.findViewById(R.id.low);
            lowView.setOnTouchListener(this);
            middleLowView = rootView.findViewById(R.id.middle_low);
            middleLowView.setOnTouchListener(this);
            middleView = rootView.findViewById(R.id.middle);
            middleView.setOnTouchListener(this);
            middleHighView = rootView.findViewById(R.id.middle_high);
            middleHighView.setOnTouchListener(this);
            highView = rootView.findViewById(R.id.high);
            highView.setOnTouchListener(this);
            fanControl =
                new FanSpeedView(automaticView,
                    indoorQuietView, lowView,
                    middleLowView, middleView, middleHighView, highView,
                    fanSpeedView, device, activity);
            // fanControl is already built at this point, so it stays non-null even when this
            // branch turns fan support off; settingsMap must be non-null when this else-if is
            // reached.
            if (errorCodes == null
                || errorCodes.values.contains(-99)) {
                fanLayout.setVisibility(View.GONE);
                fanSupported = false;
            } else if (settingsMap.containsKey("frate_steps")) {
                String s = (String)settingsMap.get("frate_steps");
                // An empty or null frate_steps value leaves the FanSpeedView default suffix in
                // place.
                if (s != null && !s.isEmpty()) {
                    fanControl.speedSuffix = s;
                }
            }
        } else {
            fanLayout.setVisibility(View.GONE);
        }

        needsRefresh = false;

        // The humidity layout is hidden whatever humidifierSupported holds; that flag only
        // controls the humidity mode button below.
        humLayout.setVisibility(View.GONE);

        // Must run after the fan checks above, because it receives the final fanSupported value
        // and the fanControl instance built above.
        driveSettings =
            new DriveControlPanel(
                onButton, offButton,
                R.drawable.icon_on_slct_eu, R.drawable.icon_off_eu,
                R.drawable.icon_on_eu, R.drawable.icon_off_slct_eu,
                R.drawable.icon_on_hld_eu, R.drawable.icon_off_hld_eu,
                autoButton, coolButton, heatButton, fanButton, dryButton,
                humButton,
                R.drawable.op_auto_slct_eu, R.drawable.op_cool_slct_eu,
                R.drawable.op_heat_slct_eu, R.drawable.op_fan_slct_eu,
                R.drawable.op_dry_slct_eu, R.drawable.op_humid_slct_eu,
                R.drawable.op_auto_eu, R.drawable.op_cool_eu,
                R.drawable.op_heat_eu, R.drawable.op_fan_eu,
                R.drawable.op_dry_eu, R.drawable.op_humid_eu,
                R.drawable.op_auto_hld_eu, R.drawable.op_cool_hld_eu,
                R.drawable.op_heat_hld_eu, R.drawable.op_fan_hld_eu,
                R.drawable.op_dry_hld_eu, R.drawable.op_humid_hld_eu,
                fanControl, region, fanSupported);

        // Matches only a default locale whose string form is exactly the language-only Japanese
        // locale; a default that also carries a country, such as ja_JP, has a longer string and
        // keeps the default images.
        if (Locale.getDefault().toString().equals(Locale.JAPANESE.toString())) {
            driveSettings.setDriveJapaneseModeImages();
        }

        if (!humidifierSupported) {
            humButton.setVisibility(View.GONE);
        }

        // The picker starts at the hour and minute held when the view is created; later changes to
        // those fields do not move it.
        timerDialog =
            new TimeSetDialog(this.activity, new TimeSetListener(1, this), hour, minute);
        timerDialog.setTitle(R.string.time_title);

        timerLayout.setOnClickListener(new TimeSetClickListener(this));

        DialogHost temperatureDialog = new DialogHost(activity);
        temperatureDialog.setTitle(R.string.control_view_temp_set);
        // Button ids -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, so OK
        // and cancel take the usual slots.
        temperatureDialog.setButton(-1,
            getResources().getText(R.string.common_ok),
            new DialogClickHandler(this, temperatureDialog, 0));
        temperatureDialog.setButton(-2,
            this.getResources().getText(R.string.common_cancel),
            new DialogConfirmListener(this, 2));

        temperatureLayout.setOnClickListener(new TemperatureClickListener(this, temperatureDialog));
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        updating = false;
        scheduleChanged = false;
        activity.backPressBlocked = false;
    }

    /**
     * Owns the touched flag. With quietMode set, it disables the buttons whose controller lacks
     * frateAvailable. Otherwise it clears touched and re-enables a button only when highlighted,
     * locked and dragging are all false, so another reason to stay disabled still wins.
     */
    public final void refreshPowerTimers(boolean quietMode) {
        Iterator iterator = timerViews.iterator();

        while (iterator.hasNext()) {
            TimerButton button = (TimerButton)iterator.next();
            if (device == null || button == null) {
                continue;
            }

            TimerUnitView controller = button.controller;
            // Skips buttons of this fragment's own unit, pressed or enabled buttons, and buttons
            // whose controller timeline has not changed.
            if (device.unitId.equals(controller.unit.unitId)
                || button.pressed || button.enabled || !controller.timeLineChanged) {
                continue;
            }

            if (quietMode) {
                if (!controller.frateAvailable) {
                    button.updateDisplay(false);
                    button.touched = true;
                }
            } else {
                button.touched = false;
                if (!button.highlighted && !button.locked && !button.dragging) {
                    button.updateDisplay(true);
                }
            }
        }
    }

    /**
     * Checks every selected weekday against the newest ScheduleData in weekSchedule, the one at
     * count - 1. It reports whether any entry falls on the same minute as hour:minute. One flag
     * spans all days, so the result is whatever the last assignment left in it.
     */
    public final boolean hasTimeConflict() {
        Iterator dayIterator = days.iterator();
        boolean conflict = false;

        while (dayIterator.hasNext()) {
            Weekday day = (Weekday)dayIterator.next();
            ScheduleHolder holder = weekSchedule;
            ScheduleData data = holder.dataAt(holder.count - 1);
            ArrayList entries = data.entriesFor(day);
            // Sorting gives positions the same meaning as selectedIndex, which is what makes the i
            // + 1 comparison valid.
            Collections.sort(entries, new ScheduleEntryComparator());

            for (int i = 0; i < entries.size(); ++i) {
                ScheduleEntry entry = (ScheduleEntry)entries.get(i);
                TimeOfDay time = entry.time;
                if (time.getHour() * 60 + time.getMinute() == hour * 60 + minute) {
                    if (selectedIndex == i + 1 && mode == 2) {
                        // the entry being edited may keep its own time; go on with the next day
                        conflict = false;
                        break;
                    }

                    conflict = true;
                }
            }
        }

        return conflict;
    }

    /**
     * Owns the highlighted flag: a button is disabled when its unit's newest schedule already has
     * an entry for selectedDay at hour:minute. Otherwise it clears highlighted and re-enables the
     * button only if dragging, locked and touched are all false.
     */
    public final void refreshDayTimers() {
        Iterator iterator = timerViews.iterator();

        while (iterator.hasNext()) {
            TimerButton button = (TimerButton)iterator.next();
            if (device == null || button == null) {
                continue;
            }

            if (device.unitId.equals(button.controller.unit.unitId)
                || button.pressed || button.enabled) {
                continue;
            }

            ScheduleHolder holder = button.controller.scheduleHolder;
            if (holder != null) {
                ScheduleData data = holder.dataAt(holder.count - 1);
                ArrayList entries = data.entriesFor(selectedDay);
                Collections.sort(entries, new ScheduleEntryComparator());
                boolean match = false;
                Iterator iterator2 = entries.iterator();

                while (iterator2.hasNext()) {
                    ScheduleEntry entry = (ScheduleEntry)iterator2.next();
                    TimeOfDay time = entry.time;
                    // Example: hour 8, minute 15 gives 495, which matches an entry at 08:15; match
                    // stays true even if later entries differ.
                    if (time.getHour() * 60 + time.getMinute() == hour * 60 + minute) {
                        match = true;
                    }
                }

                if (match) {
                    button.updateDisplay(false);
                    button.highlighted = true;
                } else {
                    button.highlighted = false;
                    if (!button.dragging && !button.locked && !button.touched) {
                        button.updateDisplay(true);
                    }
                }
            } else {
                // A button whose controller has no schedule holder is disabled without setting any
                // flag, so the other refresh methods may enable it again later.
                button.updateDisplay(false);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the status panel is busy, every touch is consumed and nothing changes.
        if (remoteStatus.busy) {
            return true;
        } else {
            // Power on and off only update the drive panel; they do not change the timer buttons.
            if (v.getId() == R.id.drive_on || v.getId() == R.id.drive_off) {
                driveSettings.onDriveModeTouch(v, event, temperatureLayout,
                    temperatureView, infoView, remoteStatus, deviceIndex);
            } else if (v.getId() == R.id.drive_mode_auto
                || v.getId() == R.id.drive_mode_cool
                || v.getId() == R.id.drive_mode_heat
                || v.getId() == R.id.drive_mode_fan
                || v.getId() == R.id.drive_mode_dry) {
                driveSettings.onDriveModeTouch(v, event, temperatureLayout,
                    temperatureView, infoView, remoteStatus, deviceIndex);
                // Every mode except humidity lifts the humidity restriction on other units'
                // buttons; the humidity mode applies it.
                refreshModeTimers(false);
            } else if (v.getId() == R.id.drive_mode_hum) {
                driveSettings.onDriveModeTouch(v, event, temperatureLayout,
                    temperatureView, infoView, remoteStatus, deviceIndex);
                refreshModeTimers(true);
            } else if (v.getId() == R.id.automatic) {
                fanControl.onTouch(v, event);

                if (!fanSupported) {
                    return true;
                }

                refreshPowerTimers(false);
            } else if (v.getId() == R.id.indoor_quiet) {
                fanControl.onTouch(v, event);
                if (fanSupported) {
                    refreshPowerTimers(true);
                }
            } else if (v.getId() == R.id.low) {
                fanControl.onTouch(v, event);
                if (!fanSupported) {
                    return true;
                }

                refreshPowerTimers(false);
            } else if (v.getId() == R.id.middle_low) {
                fanControl.onTouch(v, event);
                if (!fanSupported) {
                    return true;
                }

                refreshPowerTimers(false);
            } else if (v.getId() == R.id.middle) {
                fanControl.onTouch(v, event);
                refreshPowerTimers(false);
            } else if (v.getId() == R.id.middle_high) {
                fanControl.onTouch(v, event);
                if (!fanSupported) {
                    return true;
                }

                refreshPowerTimers(false);
            } else {
                // Touches on views not handled here return false, so the event is not consumed.
                if (v.getId() != R.id.high) {
                    return false;
                }

                fanControl.onTouch(v, event);
                if (!fanSupported) {
                    return true;
                }

                refreshPowerTimers(false);
            }

            return true;
        }
    }

    /**
     * Owns the dragging flag. With isOn set, it disables buttons whose controller lacks
     * humidityEnabled. Otherwise it clears dragging and re-enables a button only if highlighted,
     * locked and touched are all false.
     */
    public final void refreshModeTimers(boolean isOn) {
        Iterator iterator = timerViews.iterator();

        while (iterator.hasNext()) {
            TimerButton button = (TimerButton)iterator.next();
            if (device == null || button == null) {
                continue;
            }

            if (device.unitId.equals(button.controller.unit.unitId)
                || button.pressed || button.enabled) {
                continue;
            }

            if (isOn) {
                if (!button.controller.humidityEnabled) {
                    button.updateDisplay(false);
                    button.dragging = true;
                }
            } else {
                button.dragging = false;
                if (!button.highlighted && !button.locked && !button.touched) {
                    button.updateDisplay(true);
                }
            }
        }
    }

    /**
     * Sends a new ScheduleData built from sourceData's category, revision, unit key, slot and a
     * copy of its params map, shaped by mode. The reply goes to RemoteTaskHandler with code 3.
     */
    public final void saveTimerSchedule(UnitInfo unit, ScheduleData sourceData, boolean powerOn) {
        RequestTask request = new RequestTask();
        ScheduleData data = new ScheduleData();
        data.category = InfoCategory.DKScheduleTimerSetting;
        data.revision = sourceData.revision;
        data.unitKey = sourceData.unitKey;
        data.slot = sourceData.slot;
        // The new map holds the same key-value pairs, so removing a key in mode 3 does not touch
        // sourceData.params.
        data.params = new HashMap(sourceData.params);
        request.type = RequestType.DKScheduleTimerBodySetting;
        request.callback = new RemoteTaskHandler(this, 3, unit);
        if (mode == 1) {
            Weekday currentDay = this.selectedDay;
            // With a single selected day, the entry uses selectedDay rather than the weekday held
            // in days.
            if (days.size() > 1) {
                for (int i = 0; i < days.size(); ++i) {
                    Weekday day = (Weekday)days.get(i);
                    ScheduleEntry entry = new ScheduleEntry(day);
                    entry.day = day;
                    HashMap params = new HashMap();
                    HashMap extras = new HashMap();
                    fillRequestParams(entry, params, extras, powerOn);
                    entry.setParams(params);
                    entry.setExtraParams(extras);
                    data.add(entry);
                }
            } else {
                ScheduleEntry entry = new ScheduleEntry(currentDay);
                entry.day = currentDay;
                HashMap params = new HashMap();
                HashMap extras = new HashMap();
                fillRequestParams(entry, params, extras, powerOn);
                entry.setParams(params);
                entry.setExtraParams(extras);
                data.add(entry);
            }
        } else if (mode == 2) {
            Weekday day = this.selectedDay;
            int index = selectedIndex;
            ArrayList entries = data.entriesFor(day);
            Collections.sort(entries, new ScheduleEntryComparator());
            HashMap params = new HashMap();
            HashMap extras = new HashMap();
            // Here fanSupported, not the powerOn argument, decides whether fillRequestParams
            // writes a fan speed.
            fillRequestParams((ScheduleEntry)entries.get(index - 1), params, extras, fanSupported);
            ((ScheduleEntry)entries.get(index - 1)).setParams(params);
            ((ScheduleEntry)entries.get(index - 1)).setExtraParams(extras);
        } else if (mode == 3) {
            Weekday day = this.selectedDay;
            int index = this.selectedIndex;
            ArrayList entries = data.entriesFor(day);
            Collections.sort(entries, new ScheduleEntryComparator());
            // Guards the lookup by list size; for example, with three entries and selectedIndex 3,
            // index 2 is read and its "day_time" key is removed.
            if (entries.size() > 0 && entries.size() > index - 1) {
                ScheduleEntry entry = (ScheduleEntry)entries.get(index - 1);
                // The key joins the entry's weekday and time with an underscore, in the form of a
                // params key.
                String key = entry.day.toString() + "_" + entry.time.toString();
                data.params.remove(key);
            }
        }

        request.body = data;
        AppSession.requestClient.dispatchSet(unit, request);
    }

    public final void sendTimerInfo(UnitInfo unit, ScheduleHolder holder, boolean powerOn) {
        sendScheduleInfo(unit, holder, powerOn);
    }

    /**
     * Sets the busy flags before dispatch, so back presses stay blocked until the fragment's view
     * is destroyed. It marks the whole holder as modified and sends it as the request body, with a
     * callback that carries this fragment, the unit, powerOn and the holder.
     */
    public final void sendScheduleInfo(UnitInfo unit, ScheduleHolder holder, boolean powerOn) {
        updating = true;
        activity.backPressBlocked = true;
        scheduleChanged = true;
        RequestTask request = new RequestTask();
        request.type = RequestType.DKScheduleTimerInfoSetting;
        k_2 callback = new k_2();
        callback.e = this;
        callback.c = unit;
        callback.b = powerOn;
        callback.d = holder;
        request.callback = callback;
        holder.modified = true;
        request.body = holder;
        AppSession.requestClient.dispatchSet(unit, request);
    }

    public final void showTimeConflictDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // The OK button hands code 1 to DialogConfirmListener; the error dialog below uses code 0
        // and the temperature dialog's cancel uses code 2.
        dialog.setPositiveButton(R.string.common_ok, new DialogConfirmListener(this, 1));
        dialog.setTitle(R.string.common_error);
        dialog.setMessage(R.string.time_confliction_msg);
        dialog.create().show();
    }

    public final void showErrorDialog(ResultCode resultCode) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Not cancelable, so only the OK button closes it and runs its listener.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.common_ok, new DialogConfirmListener(this, 0));

        if (resultCode.equals(ResultCode.UNKNOWN)) {
            // For an unknown result, the message depends on whether the unit is reached remotely
            // (server message) or not (adapter message).
            if (device.config.remote) {
                dialog.setTitle(activity.getResources()
                    .getString(R.string.common_error));
                dialog.setMessage(activity.getResources()
                    .getString(R.string.server_comm_error_msg));
            } else {
                dialog.setTitle(activity.getResources()
                    .getString(R.string.common_error));
                dialog.setMessage(activity.getResources()
                    .getString(R.string.adapter_comm_error_msg));
            }
        } else if (resultCode.equals(ResultCode.LPW_NG)) {
            dialog.setTitle(activity.getResources()
                .getString(R.string.common_error));
            dialog.setMessage(activity.getResources()
                .getString(R.string.authenticate_error_msg));
        } else {
            dialog.setTitle(getResources()
                .getString(R.string.common_error));
            dialog.setMessage(getResources()
                .getString(R.string.set_error_msg));
        }

        dialog.show();
    }

    public final void fillRequestParams(
        ScheduleEntry entry, HashMap params, HashMap extras, boolean powerOn
    ) {
        // Stores the time as minutes since midnight; hour 22 and minute 5 give 1325.
        entry.setTime(hour * 60 + minute);

        if (mode == 1) {
            entry.allDays = true;
        }

        // Power comes from the drive panel, while the powerOn argument only decides the fan rate
        // below.
        if (driveSettings.powerOn) {
            params.put("pow", "1");
        } else {
            params.put("pow", "0");
        }

        params.put("mod", driveSettings.mode);

        String temp;
        try {
            // A value of -2 to 2 passes through as is; any other value is read as a float and
            // scaled by ten, so "24.5" becomes 245 and "18" becomes 180.
            temp = driveSettings.targetTemp.matches("-?[0-2]") ? driveSettings.targetTemp
                : String.valueOf(Math.round(Float.parseFloat(driveSettings.targetTemp) * 10));
        } catch (NumberFormatException e) {
            // Text that does not parse as a float, such as "--", ends in the default branch and is
            // sent as "-9".
            String tempKey = driveSettings.targetTemp;
            switch (tempKey) {
                case "-2":
                    temp = "-2";
                    break;
                case "-1":
                    temp = "-1";
                    break;
                case "0":
                    temp = "0";
                    break;
                case "1":
                    temp = "1";
                    break;
                case "2":
                    temp = "2";
                    break;
                case "--":
                default:
                    temp = "-9";
            }
        }

        params.put("tmp", temp);

        // When powerOn is set, the rate comes from the fan control, or is "10" when no fan control
        // exists; otherwise "-9" is written.
        if (powerOn) {
            if (fanControl != null) {
                params.put("fr", fanControl.fanSpeed);
            } else {
                params.put("fr", "10");
            }
        } else {
            params.put("fr", "-9");
        }

        // These four values are the same in every request this method fills.
        params.put("fd", "-9");
        params.put("hum", "-9");
        extras.put("spmod", "2");
        extras.put("sppow", "0");
    }
}
