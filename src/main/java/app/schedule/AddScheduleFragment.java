/*
 * Builds the screen for adding a schedule. It inflates the layout and sizes a hidden spacer from
 * the timer, fan and humidity row heights. It wires seven weekday toggle buttons and lists the
 * units from the main schedule timer fragment that already hold a schedule. The day in selectedDay
 * starts selected and cannot be untoggled, and days whose latest schedule already has unitCount
 * entries are greyed out and made untouchable. Day-button touches go through onTouch, which passes
 * that day's flag into handleDayButton and then copies the shared buttonSelected field back, so
 * those two steps must stay in that order. Toggling a day adds it to or removes it from days, then
 * calls updateUnitsForDay to lock or unlock the unit rows that are full on the selected days.
 */
package app.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import timer.ScheduleHolder;
import schedule.Weekday;
import app.res.ColorResolver;
import app.util.ViewUtils;
import consumption.EntryComparator;
import devicesync.DayConstants;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Fields such as rootView, timerLayout, days, timerViews, device and driveSettings are not
 * declared here, so they come from ScheduleEditFragment; onCreateView fills several of them in.
 */
public class AddScheduleFragment extends ScheduleEditFragment {

    /**
     * Held in Sunday-first order; dayButtons keeps the same order, whatever the locale.
     */
    public Button sundayButton, mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton;

    /**
     * Only sundaySelected and buttonSelected are set explicitly, but Java field defaults make
     * every flag start false. buttonSelected is scratch state: handleDayButton writes the toggled
     * result there and onTouch copies it into the matching day flag.
     */
    public boolean sundaySelected = false,
            mondaySelected,
            tuesdaySelected,
            wednesdaySelected,
            thursdaySelected,
            fridaySelected,
            saturdaySelected,
            buttonSelected = false;

    public View blankView;

    /**
     * Display density factor, used to turn layout-param heights into pixel heights for the spacer.
     */
    public double density;
    /**
     * extraRows stays 0 unless onCreateView picks the fan-only (3) or refresh-only (4) case. A day
     * counts as full when its schedule holds exactly unitCount entries, because every check uses
     * ==.
     */
    public int extraRows, unitCount = 6;
    public LinearLayout applyWeekLayout, unitListLayout, applyToButtonLayout, blankViewLayout, sundayLayout, mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout;
    public LinearLayout.LayoutParams blankLayoutParams;
    public LayoutInflater layoutInflater;

    /**
     * Index i here is paired with DayConstants.weekdays index i when full days are greyed out in
     * onCreateView.
     */
    public final ArrayList<Button> dayButtons = new ArrayList<>();
    /**
     * Ordered by the locale's first weekday, unlike dayButtons. It is cleared and refilled on each
     * onCreateView.
     */
    public final ArrayList<LinearLayout> dayLayouts = new ArrayList<>();

    /**
     * Replaced in onCreateView by the rows map of MainActivity.scheduleTimerFragment; both then
     * refer to the same map object.
     */
    public HashMap<String, TimerUnitView> unitMap = new HashMap<>();

    /**
     * Only defers to the superclass; final stops subclasses from changing this.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // Kept so each TimerButton built below can inflate its own views.
        layoutInflater = inflater;

        rootView = inflater.inflate(R.layout.add_schedule, container, false);

        // Runs after rootView is set and before the heights of timerLayout, fanLayout and
        // humLayout are read below.
        super.onCreateView(inflater, container, savedInstanceState);

        density = getResources().getDisplayMetrics().density;
        // Both values are assigned again in every branch of the if/else below.
        deviceIndex = 1;
        // Spacer height in pixels is twice the timer row height times density; for example, height
        // 60 at density 2.0 gives 240.
        blankLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((timerLayout.getLayoutParams().height * 2) * density));

        // Four cases. Fan and refresh give deviceIndex 0 and add the fan and humidity heights. Fan
        // only gives index 2 with 3 extra rows. Refresh only gives index 2 with 4 extra rows,
        // using the fan height. Neither gives index 1. Example: timer 50, fan 40, humidity 40 at
        // density 3 gives (100+40+40)×3 = 540 in the first case.
        if (fanSupported && needsRefresh) {
            deviceIndex = 0;
            blankLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((timerLayout.getLayoutParams().height * 2 + fanLayout.getLayoutParams().height + humLayout.getLayoutParams().height) * density));
        } else if (fanSupported && !needsRefresh) {
            deviceIndex = 2;
            blankLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((timerLayout.getLayoutParams().height * 2 + fanLayout.getLayoutParams().height) * density));
            extraRows = 3;
        } else if (!fanSupported && needsRefresh) {
            deviceIndex = 2;
            blankLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((timerLayout.getLayoutParams().height * 2 + fanLayout.getLayoutParams().height) * density));
            extraRows = 4;
        } else {
            deviceIndex = 1;
            blankLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((timerLayout.getLayoutParams().height * 2) * density));
        }

        LinearLayout modeLayout = rootView.findViewById(R.id.mode_layout);
        applyWeekLayout = rootView.findViewById(R.id.apply_week_layout);
        unitListLayout = rootView.findViewById(R.id.unit_list_layout);
        blankViewLayout = rootView.findViewById(R.id.blankView_layout);

        // The spacer starts GONE; SlidePanel gets it below along with the rows it shows and hides.
        blankView = new View(activity);
        blankView.setLayoutParams(blankLayoutParams);
        blankView.setBackgroundColor(ColorResolver.getColor(activity, R.color.schedule_timer_background));
        blankViewLayout.addView(blankView);
        blankView.setVisibility(View.GONE);

        // SlidePanel receives the mode, temperature, fan, humidity and apply-week rows plus the
        // spacer, with the deviceIndex and extraRows chosen above.
        remoteStatus = new SlidePanel(modeLayout, temperatureLayout, fanLayout, humLayout, applyWeekLayout, blankView, deviceIndex, extraRows);

        infoView =  rootView.findViewById(R.id.mode_name);

        // Cleared first so a re-created view does not append a second set of buttons.
        dayButtons.clear();

        // Each day button sends its touches to this fragment's onTouch.
        sundayButton = rootView.findViewById(R.id.sunday_button);
        sundayButton.setOnTouchListener(this);
        dayButtons.add(sundayButton);

        mondayButton = rootView.findViewById(R.id.monday_button);
        mondayButton.setOnTouchListener(this);
        dayButtons.add(mondayButton);

        tuesdayButton = rootView.findViewById(R.id.tuesday_button);
        tuesdayButton.setOnTouchListener(this);
        dayButtons.add(tuesdayButton);

        wednesdayButton = rootView.findViewById(R.id.wednesday_button);
        wednesdayButton.setOnTouchListener(this);
        dayButtons.add(wednesdayButton);

        thursdayButton = rootView.findViewById(R.id.thursday_button);
        thursdayButton.setOnTouchListener(this);
        dayButtons.add(thursdayButton);

        fridayButton = rootView.findViewById(R.id.friday_button);
        fridayButton.setOnTouchListener(this);
        dayButtons.add(fridayButton);

        saturdayButton = rootView.findViewById(R.id.saturday_button);
        saturdayButton.setOnTouchListener(this);
        dayButtons.add(saturdayButton);

        applyToButtonLayout = rootView.findViewById(R.id.apply_to_button_layout);

        sundayLayout = rootView.findViewById(R.id.sunday);
        mondayLayout = rootView.findViewById(R.id.monday);
        tuesdayLayout = rootView.findViewById(R.id.tuesday);
        wednesdayLayout = rootView.findViewById(R.id.wednesday);
        thursdayLayout = rootView.findViewById(R.id.thursday);
        fridayLayout = rootView.findViewById(R.id.friday);
        saturdayLayout = rootView.findViewById(R.id.saturday);

        // Any first day other than Monday, Saturday included, falls to the Sunday-first order.
        dayLayouts.clear();

        if (Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() == Calendar.MONDAY) {

            dayLayouts.add(mondayLayout);
            dayLayouts.add(tuesdayLayout);
            dayLayouts.add(wednesdayLayout);
            dayLayouts.add(thursdayLayout);
            dayLayouts.add(fridayLayout);
            dayLayouts.add(saturdayLayout);
            dayLayouts.add(sundayLayout);

        } else {

            dayLayouts.add(sundayLayout);
            dayLayouts.add(mondayLayout);
            dayLayouts.add(tuesdayLayout);
            dayLayouts.add(wednesdayLayout);
            dayLayouts.add(thursdayLayout);
            dayLayouts.add(fridayLayout);
            dayLayouts.add(saturdayLayout);
        }

        // Posted to the main handler, so it runs after this method returns, not inside it.
        MainActivity.mainHandler.post(new androidx.activity.e_2(29, this));

        // The preselected day is highlighted and its touch listener removed, so it can never be
        // deselected. Its flag is set true to match the days entry added below.
        switch (selectedDay) {
            case Sun:
                sundayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                sundayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                sundayButton.setOnTouchListener(null);
                sundaySelected = true;
                break;
            case Mon:
                mondayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                mondayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                mondayButton.setOnTouchListener(null);
                mondaySelected = true;
                break;
            case Tue:
                tuesdayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                tuesdayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                tuesdayButton.setOnTouchListener(null);
                tuesdaySelected = true;
                break;
            case Wed:
                wednesdayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                wednesdayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                wednesdayButton.setOnTouchListener(null);
                wednesdaySelected = true;
                break;
            case Thu:
                thursdayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                thursdayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                thursdayButton.setOnTouchListener(null);
                thursdaySelected = true;
                break;
            case Fri:
                fridayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                fridayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                fridayButton.setOnTouchListener(null);
                fridaySelected = true;
                break;
            case Sat:
                saturdayButton.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
                saturdayButton.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                saturdayButton.setOnTouchListener(null);
                saturdaySelected = true;
                break;
        }

        // Checks the latest schedule, at index count − 1. This runs after the preselection, so a
        // preselected day that is already full ends up with the grey background.
        if (weekSchedule.getSchedule(weekSchedule.count - 1) != null) {

            for (int i = 0; i < DayConstants.weekdays.size(); i++) {
                if (weekSchedule.getSchedule(weekSchedule.count - 1).forDay(DayConstants.weekdays.get(i)).size() == unitCount) {
                    dayButtons.get(i).setBackgroundResource(R.drawable.scheduletimer_custom_button_grayout_color);
                    dayButtons.get(i).setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                    dayButtons.get(i).setOnTouchListener(null);
                }
            }
        }
        
        // days now holds the preselected day; handleDayButton adds and removes the others.
        days.add(selectedDay);

        unitMap = MainActivity.scheduleTimerFragment.rows;

        Set<Map.Entry<String, TimerUnitView>> set = unitMap.entrySet();

        ArrayList<Map.Entry<String, TimerUnitView>> unitList = new ArrayList<>(set);

        // Sorted into a list first, because HashMap iteration order is not defined and the rows
        // must appear in a stable order.
        Collections.sort(unitList, new EntryComparator(4, this));

        for(int i = 0; i < unitList.size(); i++) {

            // A TimerButton is built for every unit, but only those passing the check below are
            // kept and shown.
            TimerButton button = new TimerButton(layoutInflater, activity, unitList.get(i).getValue(), selectedDay, device);

            // Only units that already have a schedule are listed
            ScheduleHolder unitSchedule = button.controller.scheduleHolder;
            // Skips units with no holder or no latest schedule, so later code can call
            // controller.daySchedule on each listed button.
            if (unitSchedule != null && unitSchedule.getSchedule(unitSchedule.count - 1) != null) {
                // the result of this lookup is not used
                unitSchedule.getSchedule(unitSchedule.count - 1).forDay(selectedDay);

                timerViews.add(button);

                View layout = button.headerLayout;
                // The header is detached from any earlier parent first, because ViewGroup.addView
                // throws if the child already has a parent.
                ViewGroup parent = (ViewGroup) layout.getParent();
                if (parent != null) parent.removeView(layout);
                unitListLayout.addView(layout);
            }
        }

        // The current unit is pre-checked and cannot be toggled
        for(TimerButton button : timerViews) {

            // Matches by unitId and stops at the first match. With device null, no row is
            // pre-checked.
            if (device != null && device.unitId.equals(button.controller.unit.unitId)) {
                button.checkIcon.setImageResource(R.drawable.icon_selected_gray);
                button.headerLayout.setOnClickListener(null);
                button.disabled = true;
                button.checked = true;
                break;
            }
        }

        // 00 is an octal literal, equal to 0.
        hour = 00;
        minute = 00;
        timerView.setText("00:00");

        // Called only when at least one unit row was listed.
        if (timerViews.size() > 0) refreshDayTimers();

        infoView.setText(R.string.common_mode_auto);

        driveSettings.setEnabled(true);
        driveSettings.setState("0");
        
        // Both branches set mode "0"; only the target temperature string differs by region, shown
        // with a ℃ suffix.
        if (region.equals("eu")) {
            driveSettings.mode = "0";
            driveSettings.targetTemp = "25";
            temperatureView.setText(String.format("%s℃", driveSettings.targetTemp));
        } else {
            driveSettings.mode = "0";
            driveSettings.targetTemp = "-9";
            temperatureView.setText(String.format("%s℃", driveSettings.targetTemp));
        }

        // The panel starts as shown and hiding; the per-deviceIndex flags below are set on top of
        // these.
        remoteStatus.shown = true;
        remoteStatus.hiding = true;
        
        // Index 0 opens both top and bottom sections. Index 2 marks the panel extended and sets
        // extraRows again to the same value chosen earlier. fanControl.onModeChanged(2) is called
        // only when the fan is supported.
        if (deviceIndex == 0) {
            remoteStatus.topShown = true;
            remoteStatus.bottomShown = true;
            fanControl.onModeChanged(2);
        } else if (deviceIndex == 2) {
            remoteStatus.extended = true;
            if (fanSupported && !needsRefresh) {
                extraRows = 3;
                fanControl.onModeChanged(2);
            } else if (!fanSupported && needsRefresh) extraRows = 4;
        }

        // Puts the activity in menu mode 3 with the add-schedule title.
        activity.setMenuMode(3, getString(R.string.addschedule_title));

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Takes the day's current flag and leaves the toggled result in this.buttonSelected for the
     * caller to copy back. Example: Monday unselected, ACTION_DOWN shows the hold look, then
     * ACTION_UP inside flips the flag to true, adds Mon to days and calls updateUnitsForDay(Mon,
     * true).
     */
    public final void handleDayButton(MotionEvent event, Button button, boolean buttonSelected, Weekday day) {

        this.buttonSelected = buttonSelected;

        // Worked out once per event; it decides both whether the look is restored and whether
        // ACTION_UP toggles.
        boolean boundary = ViewUtils.isTouchInside(button, event);

        // When the finger is outside, the look shown matches the unchanged flag; an ACTION_DOWN
        // outside still gets the hold look from the next block.
        if (!boundary) {
            if (this.buttonSelected) {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_selected_color_ver);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
            } else {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_oval);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_textColor));
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.scheduletimer_custom_button_hold_color_ver);
            button.setTextColor(ColorResolver.getColor(activity, R.color.schedule_timer_text_color));
        }

        // A cancelled gesture restores the look without toggling.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.buttonSelected) {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_selected_color_ver);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
            } else {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_oval);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_textColor));
            }
        }

        // Only a release inside the button toggles; a release outside leaves the flag and days
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && boundary) {
            if (this.buttonSelected) {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_oval);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_textColor));
                this.buttonSelected = false;
                days.remove(day);
                updateUnitsForDay(day, false);
            } else {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_selected_color_ver);
                button.setTextColor(ColorResolver.getColor(activity, R.color.add_schedule_timer_selected_button_text_color));
                this.buttonSelected = true;
                days.add(day);
                updateUnitsForDay(day, true);
            }
        }
    }

    /**
     * When adding, other units whose schedule for that day is full are greyed and locked. When
     * removing, their display is restored only if none of the days still selected is full for them
     * and they are neither highlighted nor touched. The device's own unit and units in an error
     * state are skipped. With device null, nothing changes.
     */
    public final void updateUnitsForDay(Weekday day, boolean add) {

        if (add) {
            for (TimerButton button : timerViews) {

                if(device != null && !button.controller.unit.unitId.equals(device.unitId)) {
                    if(!button.controller.errorState) {
                        if (button.controller.daySchedule.forDay(day).size() == unitCount) {
                            button.updateDisplay(false);
                            button.locked = true;
                        }
                    }
                }
            }

        } else {

            for (TimerButton button : timerViews) {

                if (device != null && button != null) {
                    if (!button.controller.unit.unitId.equals(device.unitId)) {
                        if (!button.controller.errorState) {

                            // locked is cleared regardless of the count below; only the display
                            // restore depends on the count.
                            button.locked = false;

                            int buttonCount = 0;

                            // Example: days holds Mon and Wed and a unit is full only on Wed, so
                            // buttonCount is 1 and its display is not restored.
                            for (int i = 0; i < days.size(); i++) {
                                if (button.controller.daySchedule.forDay(days.get(i)).size() == unitCount)
                                    buttonCount++;
                            }

                            if (buttonCount == 0 && !button.highlighted && !button.touched)
                                button.updateDisplay(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs super.onTouch first, then dispatches by view id. Always returns true, so every event
     * delivered here counts as consumed. For other view ids, no day flag changes.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        super.onTouch(view, event);

        if (view.getId() == R.id.sunday_button) {
            handleDayButton(event, sundayButton, sundaySelected, Weekday.Sun);
            sundaySelected = buttonSelected;
        } else if(view.getId() == R.id.monday_button) {
            handleDayButton(event, mondayButton, mondaySelected, Weekday.Mon);
            mondaySelected = buttonSelected;
        } else if(view.getId() == R.id.tuesday_button) {
            handleDayButton(event, tuesdayButton, tuesdaySelected, Weekday.Tue);
            tuesdaySelected = buttonSelected;
        } else if(view.getId() == R.id.wednesday_button) {
            handleDayButton(event, wednesdayButton, wednesdaySelected, Weekday.Wed);
            wednesdaySelected = buttonSelected;
        } else if(view.getId() == R.id.thursday_button) {
            handleDayButton(event, thursdayButton, thursdaySelected, Weekday.Thu);
            thursdaySelected = buttonSelected;
        } else if(view.getId() == R.id.friday_button) {
            handleDayButton(event, fridayButton, fridaySelected, Weekday.Fri);
            fridaySelected = buttonSelected;
        } else if(view.getId() == R.id.saturday_button) {
            handleDayButton(event, saturdayButton, saturdaySelected, Weekday.Sat);
            saturdaySelected = buttonSelected;
        }

        return true;
    }
}
