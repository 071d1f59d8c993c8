/*
 * Shows the units that belong to one demand event and lets the user switch their demand setting on
 * or off for all of them at once. onCreateView builds the layout and a DemandController and
 * DemandTimerController that both point back to this fragment, clears the units map and requests
 * data with the selected event. onResult records the unit count and hands the result to a
 * TaskRunner on the main handler. updateViews then draws an empty, single-unit or multi-unit state
 * and starts a 60-second repeating timer. A switch change disables input and schedules a
 * SettingsSendTask one second later; onResume and onDestroyView register and unregister a
 * screen-event receiver.
 */
package app.powersaving;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.api.ApiResult;
import schedule.Weekday;
import app.codec.ConnectionEvent;
import compat.ReceiverCompat;
import app.net.AppSession;
import app.res.ColorResolver;
import app.program.ProgramEntry;
import app.powersaving.ActionRunnable;
import app.task.TaskRunner;
import common.DemandTimerController;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;
import common.PowerSavingListView;
import common.ScreenEventReceiver;
import consumption.EntryComparator;
import devicesync.SyncListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as touch listener for the settings row's pressed colour, as checked-change listener for the
 * demand switch, and as the SyncListener handed to the session request.
 */
public class PowerSavingFragment extends Fragment implements View.OnTouchListener,
        CompoundButton.OnCheckedChangeListener, SyncListener {

    public MainActivity mainActivity;
    public boolean viewCreated = false;
    public LayoutInflater layoutInflater;
    /**
     * Reset to null whenever the view is created, then filled from the session manager if it holds
     * an event; it is passed to the data request.
     */
    public ConnectionEvent selectedDemand = null;

    public PowerSavingListView unitListView;
    public FrameLayout rootLayout;
    public LinearLayout mainLinearLayout;
    public ScrollView unitListScroll;
    public ScrollView nonUnitsScroll;
    public TextView emptyTextView;
    public LinearLayout unitListLayout;
    public TextView targetUnitsTitle;

    public TextView titleText;
    public SwitchCompat controlSwitch;

    /**
     * Keys are cast to String and values to PowerSavingUnitView by readers. HashMap order is
     * unspecified, so the "first" unit used by updateViews and hasConflictingSettings is whichever
     * value iteration yields first.
     */
    public final HashMap units = new HashMap<>();
    /**
     * Set from the size of result.units in onResult and reset to 0 when the view is created.
     */
    public int unitCount = 0;
    /**
     * True from a switch change until the next onResult clears it.
     */
    public boolean pendingUpdate = false;

    public DemandController demandState;
    public DemandTimerController timerController;

    public RelativeLayout settingsLayout;
    public TextView settingsTextUp;
    public TextView settingsTextBottom;
    public TextView commonInfoText;
    public ImageView warningIcon;

    public int retryCount = 0;
    /**
     * Checked in onResume: when set, the timer controller is resumed once and the flag is cleared.
     */
    public boolean resumePending = false;

    /**
     * Compares two per-day program maps; true when both hold the same keys with equal settings.
     */
    public static boolean isSameUnitSettings(TreeMap programs, TreeMap otherPrograms) {
        // The NullPointerException catch also covers keys present only in otherPrograms:
        // programs.get returns null and reading demandLevel throws, so the result is false. Two
        // empty maps give true; a null map gives false.
        try {
            for (Map.Entry entry : (Set<Map.Entry>) otherPrograms.entrySet()) {
                int key = (Integer) entry.getKey();
                ProgramEntry program = (ProgramEntry) programs.get(key);
                ProgramEntry otherProgram = (ProgramEntry) otherPrograms.get(key);
                // Levels are compared through their power labels, so two different levels that
                // produce the same label count as equal.
                String setting = ViewUtils.powerLabel(program.demandLevel);
                String otherSetting = ViewUtils.powerLabel(otherProgram.demandLevel);
                boolean enabled = program.enabled;
                boolean otherEnabled = otherProgram.enabled;
                if (setting.equals(otherSetting) && enabled == otherEnabled) {
                    continue;
                }
                return false;
            }
            // Second pass: every key of programs must also exist in otherPrograms. Example:
            // programs {1, 2} and otherPrograms {1} pass the first loop, but key 2 ends this loop
            // and the method returns false.
            Iterator keys = programs.keySet().iterator();
            do {
                if (!keys.hasNext()) {
                    return true;
                }
            } while (otherPrograms.containsKey(((Integer) keys.next()).intValue()));
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_powersaving_reload, menu);
        // The reload item uses a custom action view, so touch feedback and click handling are
        // attached to the button directly.
        ImageButton reloadButton = (ImageButton) menu.findItem(R.id.reload).getActionView();
        reloadButton.setImageResource(R.drawable.icon_reload);
        // Fully transparent background so only the icon is drawn.
        reloadButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        reloadButton.setOnTouchListener(new ButtonTouchListener(this, reloadButton, 6));
        reloadButton.setOnClickListener(new GrayOutClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.selectedDemand = null;
        this.layoutInflater = inflater;
        MainActivity activity = (MainActivity) this.getActivity();
        this.mainActivity = activity;
        // Stores the activity in a static field of ViewUtils so its helpers can reach it.
        ViewUtils.activity = activity;
        this.unitListView = new PowerSavingListView(activity, inflater, container);
        this.rootLayout = (FrameLayout) inflater.inflate(R.layout.power_saving_main_layout, container, false);
        this.mainLinearLayout = (LinearLayout) this.rootLayout.findViewById(R.id.powersaving_main_linear_layout);
        this.titleText = (TextView) this.rootLayout.findViewById(R.id.powersaving_titile);
        this.controlSwitch = (SwitchCompat) this.rootLayout.findViewById(R.id.powersaving_control_switch);
        this.settingsLayout = (RelativeLayout) this.rootLayout.findViewById(R.id.powersaving_settings_layout);
        this.settingsTextUp = (TextView) this.rootLayout.findViewById(R.id.powersaving_settings_text_up);
        this.settingsTextUp.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
        this.settingsTextBottom = (TextView) this.rootLayout.findViewById(R.id.powersaving_settings_text_bottom);
        this.commonInfoText = (TextView) this.rootLayout.findViewById(R.id.powersaving_common_info_text);
        this.commonInfoText.setText(this.getString(R.string.demand_explanation));
        this.warningIcon = (ImageView) this.rootLayout.findViewById(R.id.powersaving_settings_warning_icon);
        this.unitListScroll = (ScrollView) this.rootLayout.findViewById(R.id.powersaving_list);
        this.nonUnitsScroll = (ScrollView) this.rootLayout.findViewById(R.id.non_units);
        // Inflated on its own, not from the main layout; updateViews puts it into the list scroll
        // when there are no units.
        this.emptyTextView = (TextView) inflater.inflate(R.layout.power_saving_textview, container, false);
        this.unitListLayout = new LinearLayout(this.mainActivity);
        // Orientation 1 is LinearLayout.VERTICAL, so units stack top to bottom.
        this.unitListLayout.setOrientation(1);
        this.viewCreated = true;
        this.targetUnitsTitle = (TextView) this.rootLayout.findViewById(R.id.powersaving_targetunits_title);
        if (MainActivity.sessionManager.hasEvent()) {
            this.selectedDemand = MainActivity.sessionManager.getEvent();
        }

        // The units map is a field of the fragment and outlives its view, so units left from an
        // earlier view are laid out here before the map is cleared for the new request.
        if (this.units.size() != 0) {
            this.refreshUnitList();
        }

        // Both controllers share this fragment, the activity and the inflater. timer.running
        // starts true so that the first updateViews call starts polling.
        DemandController controller = new DemandController();
        controller.loadedCount = 0;
        controller.pendingCount = 0;
        controller.units = new ArrayList<>();
        controller.owner = this;
        MainActivity currentActivity = this.mainActivity;
        controller.activity = currentActivity;
        controller.inflater = this.layoutInflater;
        DemandTimerController timer = new DemandTimerController();
        timer.running = true;
        timer.activity = currentActivity;
        timer.controller = controller;
        timer.fragment = this;
        this.timerController = timer;
        this.demandState = controller;
        // The progress indicator stays visible until updateViews hides it.
        currentActivity.setProgressVisible(true);
        this.units.clear();
        this.unitCount = 0;
        // Passes this fragment, which implements SyncListener, together with the selected event.
        AppSession.sessionManager.request(this, this.selectedDemand);
        this.mainActivity.setMenuMode(1, this.getString(R.string.demand_title));
        this.setHasOptionsMenu(true);
        return this.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        if (this.mainActivity != null) {
            this.mainActivity.clearSession();
        }

        // The receiver is unregistered before super.onDestroyView. Afterwards, running is set to
        // false so updateViews will not start a new polling timer while no view exists.
        try {
            this.mainActivity.unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
            super.onDestroyView();
            this.selectedDemand = null;
            this.viewCreated = false;
            this.mainActivity.setProgressVisible(false);
            Timer timer = (Timer) this.timerController.timer;
            if (timer != null) {
                timer.cancel();
            }

            this.timerController.running = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IntentFilter closeDialogFilter;

    public ScreenEventReceiver screenReceiver = null;

    @Override
    public final void onResume() {
        // Any receiver from an earlier resume is unregistered first so only one instance stays
        // registered.
        super.onResume();
        if (this.screenReceiver != null) {
            this.mainActivity.unregisterReceiver(this.screenReceiver);
        }
        this.screenReceiver = ScreenEventReceiver.create(4);
        this.closeDialogFilter = new IntentFilter();
        this.closeDialogFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.closeDialogFilter.addAction("android.intent.action.SCREEN_OFF");
        // On API 34 and above, registration goes through ReceiverCompat; older versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 34) {
            ReceiverCompat.register(this.mainActivity, this.screenReceiver, this.closeDialogFilter);
        } else {
            this.mainActivity.registerReceiver(this.screenReceiver, this.closeDialogFilter);
        }

        if (this.resumePending) {
            this.timerController.resume();
            this.resumePending = false;
        }
    }

    public final void refreshUnitList() {
        // Removes the list view's content, shows the main layout and empties both containers. A
        // ScrollView holds a single child, so unitListScroll must be emptied before unitListLayout
        // is added again at the end.
        this.rootLayout.removeView(this.unitListView.getContentView());
        this.mainLinearLayout.setVisibility(View.VISIBLE);
        this.nonUnitsScroll.setVisibility(View.GONE);
        this.unitListLayout.removeAllViews();
        this.unitListScroll.removeAllViews();
        // The title stays grey unless at least one unit is added below.
        this.targetUnitsTitle.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
        HashMap units = this.units;
        ArrayList entries = new ArrayList<>(units.entrySet());
        // Entries are copied into a list and sorted with EntryComparator, so rows appear in a
        // fixed order rather than in HashMap order.
        Collections.sort(entries, new EntryComparator(2, this));

        for (Map.Entry entry : (ArrayList<Map.Entry>) entries) {
            String key = (String) entry.getKey();
            String.valueOf(entry.getValue());
            String.valueOf(((PowerSavingUnitView) entry.getValue()).loadedView);
            PowerSavingUnitView unit = (PowerSavingUnitView) entry.getValue();
            unit.maxPowerText.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the icon's space, so rows with and without the icon
            // stay aligned.
            if (unit.enDemand.equals("1")) {
                unit.demandIconView.setVisibility(View.VISIBLE);
            } else {
                unit.demandIconView.setVisibility(View.INVISIBLE);
            }

            View unitView = unit.loadedView;
            // An Android view can have only one parent, so a unit view still attached to an old
            // container is detached before addView. Without this, addView throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) unitView.getParent();
            if (parent != null) {
                parent.removeView(unitView);
            }

            this.unitListLayout.addView(unitView);
        }

        if (units.size() > 0) {
            this.targetUnitsTitle.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.consumption_common_maintext));
        }

        this.unitListScroll.addView(this.unitListLayout);
    }

    /**
     * The switch ends up checked when any unit has enDemand "1". Each unit without it sets the
     * switch to false, and the first unit with it sets true and stops the loop. Example: units
     * with "0" then "1" set false, then true. With no units the loop does not run and the switch
     * keeps its state.
     */
    public final void updateControlSwitch() {
        this.controlSwitch.setVisibility(View.VISIBLE);
        ArrayList unitList = new ArrayList<>(this.units.values());

        for (int i = 0; i < this.units.size(); ++i) {
            if (((PowerSavingUnitView) unitList.get(i)).enDemand.equals("1")) {
                this.controlSwitch.setChecked(true);
                break;
            }

            this.controlSwitch.setChecked(false);
        }
    }

    /**
     * True when the selected units do not share the same demand settings.
     */
    public final boolean hasConflictingSettings() {
        // Requires at least one unit, since get(0) fails on an empty list; updateViews calls it
        // only when there are two or more. Every other unit is compared with that first unit.
        HashMap units = this.units;
        ArrayList unitList = new ArrayList<>(units.values());
        PowerSavingUnitView first = (PowerSavingUnitView) unitList.get(0);
        String mode = first.modeLabel;
        String maxPower = first.maxPowerLabel;
        HashMap programs = first.listener.timers;
        // For these two modes, units conflict when their mode label or max-power label differs
        // from the first unit's.
        if (mode.equals(ViewUtils.modeLabel(3)) || mode.equals(ViewUtils.modeLabel(1))) {
            for (int i = 1; i < units.size(); ++i) {
                PowerSavingUnitView unit = (PowerSavingUnitView) unitList.get(i);
                if (!unit.modeLabel.equals(mode) || !unit.maxPowerLabel.equals(maxPower)) {
                    return true;
                }
            }
        }

        // For this mode, each unit's per-weekday timer maps must match the first unit's day by
        // day. Every day the other unit has must pass isSameUnitSettings, and every day the first
        // unit has must exist in the other unit.
        if (mode.equals(ViewUtils.modeLabel(2))) {
            int i = 1;
            // A unit that passes both checks increments i and continues with the next unit.
            // Leaving the do-while because a day is missing falls through to return true.
            nextUnit:
            while (i < units.size()) {
                PowerSavingUnitView unit = (PowerSavingUnitView) unitList.get(i);
                HashMap otherPrograms = unit.listener.timers;
                if (!unit.modeLabel.equals(mode)) {
                    return true;
                }

                try {
                    for (Map.Entry entry : (Set<Map.Entry>) otherPrograms.entrySet()) {
                        Weekday day = (Weekday) entry.getKey();
                        if (isSameUnitSettings((TreeMap) programs.get(day), (TreeMap) otherPrograms.get(day))) {
                            continue;
                        }
                        return true;
                    }

                    Iterator days = programs.keySet().iterator();
                    do {
                        if (!days.hasNext()) {
                            ++i;
                            continue nextUnit;
                        }
                    } while (otherPrograms.containsKey((Weekday) days.next()));
                } catch (NullPointerException e) {
                }

                return true;
            }
        }

        // Also reached for any mode label matching none of the three checked modes, so such units
        // are never reported as conflicting.
        return false;
    }

    public final void updateViews() {
        try {
            // The listener is removed so the setChecked calls below do not trigger
            // onCheckedChanged and send a new setting. It is attached again after the switch is
            // updated.
            this.controlSwitch.setOnCheckedChangeListener(null);
            HashMap units = this.units;
            if (units.size() == 0) {
                this.rootLayout.removeView(this.unitListView.getContentView());
                this.mainLinearLayout.setVisibility(View.VISIBLE);
                this.nonUnitsScroll.setVisibility(View.GONE);
                this.unitListLayout.removeAllViews();
                this.unitListScroll.removeAllViews();
                this.titleText.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
                this.settingsTextUp.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
                this.settingsTextBottom.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
                this.settingsLayout.setOnTouchListener(null);
                this.settingsLayout.setOnClickListener(null);
                this.controlSwitch.setVisibility(View.GONE);
                this.settingsTextBottom.setText(this.mainActivity.getString(R.string.demand_units_none));
                this.commonInfoText.setText(this.getString(R.string.demand_explanation));
                this.warningIcon.setVisibility(View.GONE);
                this.unitListScroll.removeAllViews();
                this.unitListScroll.addView(this.emptyTextView);
            } else {
                if (units.size() == 1) {
                    this.controlSwitch.setVisibility(View.VISIBLE);
                    PowerSavingUnitView unit = (PowerSavingUnitView) new ArrayList<>(units.values()).get(0);
                    if (unit.enDemand.equals("1")) {
                        this.controlSwitch.setChecked(true);
                    } else {
                        this.controlSwitch.setChecked(false);
                    }

                    String mode = unit.modeLabel;
                    // The stored mode label is matched against string resources. Any other label
                    // is shown as manual.
                    if (mode.equals(this.getString(R.string.demand_auto))) {
                        this.settingsTextBottom.setText(this.getString(R.string.demand_auto));
                    } else if (mode.equals(this.getString(R.string.demand_manual))) {
                        this.settingsTextBottom.setText(this.getString(R.string.demand_manual));
                    } else if (mode.equals(this.getString(R.string.demand_schedule_setting))) {
                        this.settingsTextBottom.setText(this.getString(R.string.demand_schedule_setting));
                    } else {
                        this.settingsTextBottom.setText(this.getString(R.string.demand_manual));
                    }

                    this.commonInfoText.setText(this.getString(R.string.demand_explanation));
                    this.warningIcon.setVisibility(View.GONE);
                    PowerSavingUnitView firstUnit = (PowerSavingUnitView) new ArrayList<>(this.units.values()).get(0);
                    this.settingsLayout.setOnClickListener(new EditOpenClickListener(this, firstUnit));
                    this.titleText.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.textColor));
                    this.settingsTextUp.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.textColor));
                    this.settingsTextBottom.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.subTitleColor));
                    this.controlSwitch.setEnabled(true);
                } else {
                    this.updateControlSwitch();
                    if (this.hasConflictingSettings()) {
                        // The text is set only while the fragment is attached because getString
                        // needs a context. The click listener is still replaced either way.
                        if (this.isAdded()) {
                            this.settingsTextBottom.setText(this.getString(R.string.demand_conflicted));
                            this.commonInfoText.setText(this.getString(R.string.demand_explanation));
                            this.warningIcon.setVisibility(View.VISIBLE);
                        }

                        // On a conflict, tapping the settings row goes to AddTimerClickListener
                        // instead of opening the editor for the first unit.
                        this.settingsLayout.setOnClickListener(new AddTimerClickListener(this));
                    } else {
                        String mode = ((PowerSavingUnitView) new ArrayList<>(units.values()).get(0)).modeLabel;
                        if (mode.equals(this.getString(R.string.demand_auto))) {
                            this.settingsTextBottom.setText(this.getString(R.string.demand_auto));
                        } else if (mode.equals(this.getString(R.string.demand_manual))) {
                            this.settingsTextBottom.setText(this.getString(R.string.demand_manual));
                        } else if (mode.equals(this.getString(R.string.demand_schedule_setting))) {
                            this.settingsTextBottom.setText(this.getString(R.string.demand_schedule_setting));
                        } else {
                            this.settingsTextBottom.setText(this.getString(R.string.demand_manual));
                        }

                        this.commonInfoText.setText(this.getString(R.string.demand_explanation));
                        this.warningIcon.setVisibility(View.GONE);
                        PowerSavingUnitView firstUnit = (PowerSavingUnitView) new ArrayList<>(this.units.values()).get(0);
                        this.settingsLayout.setOnClickListener(new EditOpenClickListener(this, firstUnit));
                    }

                    this.titleText.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.textColor));
                    this.settingsTextUp.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.textColor));
                    this.settingsTextBottom.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.subTitleColor));
                }

                // Both non-empty cases give the settings row pressed-colour feedback through
                // onTouch; the empty case removed it above.
                this.settingsLayout.setOnTouchListener(this);
            }

            this.controlSwitch.setEnabled(true);
            this.controlSwitch.setOnCheckedChangeListener(this);
            this.mainActivity.setProgressVisible(false);
            DemandTimerController controller = this.timerController;
            // Polling is scheduled only while running is true. Setting it to false makes later
            // updateViews calls leave the timer alone until onCheckedChanged sets it true again.
            // The new Timer replaces the cancelled one, and the task first runs after 60 s and
            // then every 60000 ms.
            if (controller.running) {
                controller.running = false;
                Timer timer = (Timer) controller.timer;
                if (timer != null) {
                    timer.cancel();
                }

                // Poll again every 60 seconds
                controller.timer = new Timer();
                TimerTaskByType task = new TimerTaskByType(controller, 0);
                ((Timer) controller.timer).schedule(task, TimeUnit.SECONDS.toMillis(60L), 60000L);
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void onRequest(ApiResult result) {
    }

    @Override
    public final void onResult(ApiResult result) {
        // Clears the per-request counters and the pending flag, then posts the result with code 13
        // so it is processed later on the main handler instead of inside this callback.
        this.demandState.loadedCount = 0;
        this.pendingUpdate = false;
        String.valueOf(this.unitCount = ((ArrayList) result.units).size());
        MainActivity.mainHandler.post(new TaskRunner(this, 13, result));
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Resets the controller's counters and unit list for a new send. The units list is copied
        // now, so the task sends to the units present at the moment of the toggle. "1" and "0"
        // match the format of enDemand.
        DemandController controller = this.demandState;
        controller.pendingCount = 0;
        controller.units.clear();
        this.pendingUpdate = true;
        ArrayList unitList = new ArrayList<>(this.units.values());
        String demandValue = isChecked ? "1" : "0";
        // The switch and the settings row stay disabled until updateViews runs again after the
        // next result.
        this.controlSwitch.setEnabled(false);
        this.settingsLayout.setOnTouchListener(null);
        this.settingsLayout.setOnClickListener(null);
        this.settingsTextUp.setTextColor(ColorResolver.getColor(this.mainActivity, R.color.grayOut));
        DemandTimerController timerController = this.timerController;
        // Polling and sending share one Timer field, so cancelling here stops polling and any
        // earlier send still waiting. Example: toggling on and then off within one second cancels
        // the first SettingsSendTask, and only "0" is sent.
        Timer timer = (Timer) timerController.timer;
        if (timer != null) {
            timer.cancel();
        }

        // Forced to true so the next updateViews restarts the 60-second polling.
        if (!timerController.running) {
            timerController.running = true;
        }

        Handler handler = MainActivity.mainHandler;
        handler.post(new ActionRunnable(timerController, 0));
        handler.post(new ActionRunnable(timerController, 2));
        // Send the new setting after a short delay
        timerController.timer = new Timer();
        // The send runs once, 1000 ms after the toggle.
        SettingsSendTask task = new SettingsSendTask(timerController, unitList, demandValue);
        ((Timer) timerController.timer).schedule(task, 1000L);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A press tints the view; moving outside its bounds, lifting or cancelling restores the
        // background colour.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(ColorResolver.getColor(this.mainActivity, R.color.unit_tap_backgroundColor));
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && !ViewUtils.isTouchInside(view, event)) {
            view.setBackgroundColor(ColorResolver.getColor(this.mainActivity, R.color.background));
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(ColorResolver.getColor(this.mainActivity, R.color.background));
        }

        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
