/*
 * Builds and drives a settings screen for one unit's demand (power-saving) mode: automatic, manual
 * with a max-power level, or a weekly timer schedule. setup() must run before onCreateView(),
 * because it copies the unit's current mode label, power level, timer settings and the parent's
 * unit map into fields that view creation reads. onCreateView() inflates the layout, wires a
 * ScheduleEditFragment by hand as the holder of the per-day timer rows, then checks the radio
 * buttons that match the stored labels. The two radio groups feed applyDemandMode() and
 * applyMaxPower(), which keep mode, demandMode and demandPercent in step and show or hide
 * sections. updateTimers() sends the resulting settings map to every unit in the copied map.
 */
package app.powersaving;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.codec.UnitInfo;
import function.AllowedFunctions;
import consumption.TouchHighlightListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.program.ProgramEntry;
import schedule.Weekday;
import app.task.TimerUnitViewHolder;
import time.TimeOfDay;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PowerSavingEditFragment
  extends androidx.fragment.app.Fragment
  implements RadioGroup.OnCheckedChangeListener
{
  /**
   * Label of the selected max-power level, derived in setup() from the numeric power value and
   * compared with the L/M/H strings to pick a bottom radio button.
   */
  public String bottomMode;
  public RadioGroup bottomRadioGroup;
  /**
   * Used here only as a container for the weekly timer views; its fields are filled directly in
   * onCreateView() rather than through its own lifecycle.
   */
  public final ScheduleEditFragment timerView = new ScheduleEditFragment();
  
  public LinearLayout explanationLayout;
  public TextView explanationText;
  public int firstDayOfWeek;
  public DemandController timerController;
  public UnitInfo device;
  /**
   * Localised label of the current demand mode; onCreateView() and applyMaxPower() call equals()
   * on it, so it must be non-null, which setup() ensures only if the unit view supplies a label.
   */
  public String demandMode;
  public FrameLayout frameLayout;
  public LinearLayout layout;
  public LinearLayout subtitleBottomLayout;
  public TimerSettings timerSettings;
  public HashMap deviceMap;
  public PowerSavingFragment parentFragment;
  /**
   * Power percentage kept as a string: 40, 50 or 70 for L, M or H, forced to 85 in auto mode.
   */
  public String demandPercent;
  /**
   * Mode code written to the unit view by updateTimers(): "0" manual, "1" schedule, "2" auto.
   */
  public String mode;
  /**
   * Starts false and is set true by auto or schedule; once set, every later switch to manual
   * resets the level to H.
   */
  public Boolean scheduleActive = Boolean.FALSE;
  public TextView subtitleBottom;
  public LinearLayout timerLayout;
  public RadioGroup upRadioGroup;
  public MainActivity mainActivity;
  public Resources resources;
  public LayoutInflater layoutInflater;
  
  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int radioButtonId)
  {
    // Both groups share this listener, so the group id decides which handler receives the checked
    // button id.
    if (paramRadioGroup.getId() == R.id.radioGroupUp) {
      applyDemandMode(radioButtonId);
    } else if (paramRadioGroup.getId() == R.id.radioGroupBottom) {
      applyMaxPower(radioButtonId);
    }
  }
  
  @Override
  public final void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    paramMenuInflater.inflate(R.menu.menu_schedule_edit, paramMenu);
    // The save item's action view must be an ImageButton, or this cast fails.
    ImageButton actionView = (ImageButton)paramMenu.findItem(R.id.save).getActionView();
    actionView.setImageResource(R.drawable.icon_save);
    // Fully transparent background, so only the icon shows.
    actionView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    actionView.setOnTouchListener(new ButtonTouchListener(this, actionView, 5));
    actionView.setOnClickListener(new BackClickListener(this));
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    layoutInflater = paramLayoutInflater;
    mainActivity = ((MainActivity)getActivity());
    resources = mainActivity.getResources();
    
    frameLayout = ((FrameLayout)paramLayoutInflater.inflate(R.layout.power_saving_edit_settings_layout, paramViewGroup, false));
    layout = ((LinearLayout)frameLayout.findViewById(R.id.edit_setting_main_layout));
    subtitleBottomLayout = ((LinearLayout)frameLayout.findViewById(R.id.subtitle_bottom_layer));
    explanationLayout = ((LinearLayout)frameLayout.findViewById(R.id.power_saving_explanation_layout));
    explanationText = ((TextView)frameLayout.findViewById(R.id.power_saving_explanation));
    
    // Calendar reports Sunday as 1 and Monday as 2 for the default locale's first weekday.
    firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
    int timerLayoutId;
    // The condition reduces to firstDayOfWeek == 2, so only Monday-first locales get the
    // Monday-first layout; Sunday-first and any other start day get the Sunday-first one.
    if ((firstDayOfWeek != 1) && (firstDayOfWeek == 2)) {
      timerLayoutId = R.layout.power_saving_timer_main_layout_mon_first;
    } else {
      timerLayoutId = R.layout.power_saving_timer_main_layout_sun_first;
    }
    timerLayout = ((LinearLayout)layoutInflater.inflate(timerLayoutId, null));
    layout.addView(timerLayout);
    
    upRadioGroup = ((RadioGroup)frameLayout.findViewById(R.id.radioGroupUp));
    bottomRadioGroup = ((RadioGroup)frameLayout.findViewById(R.id.radioGroupBottom));
    // Listeners are registered before the check() calls below, so those calls can already run the
    // handlers.
    upRadioGroup.setOnCheckedChangeListener(this);
    bottomRadioGroup.setOnCheckedChangeListener(this);
    
    subtitleBottom = ((TextView)frameLayout.findViewById(R.id.subtitle_bottom));
    
    // Set up the weekly timer view and fill it with the unit's timer entries
    ScheduleEditFragment timers = timerView;
    timers.activity = mainActivity;
    timers.inflater = layoutInflater;
    // The parent fragment serves as the timer adapter, so it must already be set by setup().
    timers.timerAdapter = parentFragment;
    timers.timerLayout = timerLayout;
    timers.timerSettings = timerSettings;
    timers.firstDayOfWeek = firstDayOfWeek;
    // The schedule view reads the same per-day map held by timerSettings, so edits made through it
    // are visible in the settings object.
    timers.timersByDay = timerSettings.timers;
    timers.sunLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.sun);
    timers.monLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.mon);
    timers.tueLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.tue);
    timers.wedLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.wed);
    timers.thuLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.thu);
    timers.friLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.fri);
    timers.satLayout = (LinearLayout)timers.timerLayout.findViewById(R.id.sat);
    timers.timer_add_item_layer = (LinearLayout)timers.timerLayout.findViewById(R.id.timer_add_item_layer);
    timers.timer_add_item_icon = (ImageView)timers.timerLayout.findViewById(R.id.add_timer_icon);
    timers.timer_add_item_text = (TextView)timers.timerLayout.findViewById(R.id.add_timer_text);
    timers.timer_add_item_layer.setOnTouchListener(timers);
    // Always Sunday through Saturday, independent of which layout was inflated.
    timers.dayLayouts = Arrays.asList(new LinearLayout[]{timers.sunLayout, timers.monLayout, timers.tueLayout, timers.wedLayout, timers.thuLayout, timers.friLayout, timers.satLayout});
    HashMap dayLayoutMap = timers.dayLayoutMap;
    dayLayoutMap.put(Weekday.Sun, timers.sunLayout);
    dayLayoutMap.put(Weekday.Mon, timers.monLayout);
    dayLayoutMap.put(Weekday.Tue, timers.tueLayout);
    dayLayoutMap.put(Weekday.Wed, timers.wedLayout);
    dayLayoutMap.put(Weekday.Thu, timers.thuLayout);
    dayLayoutMap.put(Weekday.Fri, timers.friLayout);
    dayLayoutMap.put(Weekday.Sat, timers.satLayout);
    (timers.sundayTab = (TextView)timers.timerLayout.findViewById(R.id.sunday_tab)).setOnTouchListener(timers);
    (timers.mondayTab = (TextView)timers.timerLayout.findViewById(R.id.monday_tab)).setOnTouchListener(timers);
    (timers.tuesdayTab = (TextView)timers.timerLayout.findViewById(R.id.tuesday_tab)).setOnTouchListener(timers);
    (timers.wednesdayTab = (TextView)timers.timerLayout.findViewById(R.id.wednesday_tab)).setOnTouchListener(timers);
    (timers.thursdayTab = (TextView)timers.timerLayout.findViewById(R.id.thursday_tab)).setOnTouchListener(timers);
    (timers.fridayTab = (TextView)timers.timerLayout.findViewById(R.id.friday_tab)).setOnTouchListener(timers);
    (timers.saturdayTab = (TextView)timers.timerLayout.findViewById(R.id.saturday_tab)).setOnTouchListener(timers);
    timers.sundayBar = timers.timerLayout.findViewById(R.id.sunday_bar);
    timers.mondayBar = timers.timerLayout.findViewById(R.id.monday_bar);
    timers.tuesdayBar = timers.timerLayout.findViewById(R.id.tuesday_bar);
    timers.wednesdayBar = timers.timerLayout.findViewById(R.id.wednesday_bar);
    timers.thursdayBar = timers.timerLayout.findViewById(R.id.thursday_bar);
    timers.fridayBar = timers.timerLayout.findViewById(R.id.friday_bar);
    timers.saturdayBar = timers.timerLayout.findViewById(R.id.saturday_bar);
    HashMap tabMap = timers.tabViews;
    tabMap.put(Weekday.Sun, timers.sundayTab);
    tabMap.put(Weekday.Mon, timers.mondayTab);
    tabMap.put(Weekday.Tue, timers.tuesdayTab);
    tabMap.put(Weekday.Wed, timers.wednesdayTab);
    tabMap.put(Weekday.Thu, timers.thursdayTab);
    tabMap.put(Weekday.Fri, timers.fridayTab);
    tabMap.put(Weekday.Sat, timers.saturdayTab);
    HashMap barMap = timers.tabIndicators;
    barMap.put(Weekday.Sun, timers.sundayBar);
    barMap.put(Weekday.Mon, timers.mondayBar);
    barMap.put(Weekday.Tue, timers.tuesdayBar);
    barMap.put(Weekday.Wed, timers.wednesdayBar);
    barMap.put(Weekday.Thu, timers.thursdayBar);
    barMap.put(Weekday.Fri, timers.fridayBar);
    barMap.put(Weekday.Sat, timers.saturdayBar);
    // Defaults the selected tab only when none is set: Sunday for Sunday-first locales, Monday for
    // every other start day.
    if (timers.selectedDay == null) {
      if (timers.firstDayOfWeek == 1) {
        timers.selectedDay = Weekday.Sun;
      } else {
        timers.selectedDay = Weekday.Mon;
      }
    }
    // Builds one row per stored timer; days absent from the map get no rows.
    for (Weekday day : Weekday.values()) {
      if (timers.timersByDay.containsKey(day)) {
        // Each day's timers sit in a TreeMap, so rows are added in ascending key order.
        for (Map.Entry entry : (Set<Map.Entry>)((TreeMap)timers.timersByDay.get(day)).entrySet()) {
          ProgramEntry value = (ProgramEntry)entry.getValue();
          TimerUnitViewHolder holder = new TimerUnitViewHolder(0);
          Context context = timers.activity;
          holder.context = context;
          LayoutInflater unitInflater = timers.inflater;
          holder.inflater = unitInflater;
          holder.entry = value;
          View unitView = (LinearLayout)unitInflater.inflate(R.layout.power_saving_timer_unit_layout, null);
          holder.rootView = unitView;
          holder.switchLayout = (LinearLayout)unitView.findViewById(R.id.schedule_timer_switch_layer);
          TextView timeText = (TextView)((LinearLayout)holder.rootView).findViewById(R.id.schedule_timer_time);
          TimeOfDay time = value.time;
          // Zero-padded 24-hour text, e.g. hour 7 and minute 5 give "07:05".
          timeText.setText(String.format("%02d:%02d", Integer.valueOf(time.hour), Integer.valueOf(time.minute)));
          TextView powerText = (TextView)((LinearLayout)holder.rootView).findViewById(R.id.schedule_timer_power);
          String powerLabel = ViewUtils.powerLabel(value.demandLevel);
          int powerLabelId;
          // Maps the label back to its string resource; any label that matches none of L, M or H
          // falls back to the off text.
          if (!powerLabel.equals(context.getString(R.string.demand_max_power_off))) {
            if (powerLabel.equals(context.getString(R.string.demand_max_power_l))) {
              powerLabelId = R.string.demand_max_power_l;
            } else if (powerLabel.equals(context.getString(R.string.demand_max_power_m))) {
              powerLabelId = R.string.demand_max_power_m;
            } else if (powerLabel.equals(context.getString(R.string.demand_max_power_h))) {
              powerLabelId = R.string.demand_max_power_h;
            } else {
              powerLabelId = R.string.demand_max_power_off;
            }
          } else {
            powerLabelId = R.string.demand_max_power_off;
          }
          powerText.setText(context.getString(powerLabelId));
          SwitchCompat compat = new SwitchCompat(context, null);
          ((LinearLayout)holder.switchLayout).addView(compat);
          // The initial state is set before the listener is attached, so filling the switch does
          // not fire a change event.
          compat.setChecked(value.enabled);
          compat.setOnCheckedChangeListener(new DemandChangeListener(0, holder));
          LinearLayout unitLayout = (LinearLayout)holder.rootView;
          unitLayout.setOnTouchListener(new TouchHighlightListener(holder, unitLayout, false, 1));
          View clickView = (LinearLayout)holder.rootView;
          holder.clickView = clickView;
          // The click listener receives the map entry, not only its value, so the edit screen can
          // tell which key the row came from.
          clickView.setOnClickListener(new EditTimerClickListener(timers, entry));
          ((LinearLayout)timers.dayLayoutMap.get(day)).addView(clickView);
        }
      }
    }
    
    mainActivity.getString(R.string.demand_auto);
    mainActivity.getString(R.string.demand_schedule_setting);
    mainActivity.getString(R.string.demand_manual);
    // A label matching none of the three modes leaves the upper group unchecked; the explicit call
    // below then receives -1, which no branch handles.
    if (demandMode.equals(mainActivity.getString(R.string.demand_auto))) {
      upRadioGroup.check(R.id.radioButton_auto);
    } else if (demandMode.equals(mainActivity.getString(R.string.demand_manual))) {
      upRadioGroup.check(R.id.radioButton_manual);
    } else if (demandMode.equals(mainActivity.getString(R.string.demand_schedule_setting))) {
      upRadioGroup.check(R.id.radioButton_schedule);
    }
    if (bottomMode.equals(mainActivity.getString(R.string.demand_max_power_l))) {
      bottomRadioGroup.check(R.id.radioButton_L);
    } else if (bottomMode.equals(mainActivity.getString(R.string.demand_max_power_m))) {
      bottomRadioGroup.check(R.id.radioButton_M);
    } else if (bottomMode.equals(mainActivity.getString(R.string.demand_max_power_h))) {
      bottomRadioGroup.check(R.id.radioButton_H);
    }
    
    // Explicit calls make both handlers run with the current selection even if check() raised no
    // change event. The mode handler runs first so a manual reset to H is already reflected in the
    // bottom group when applyMaxPower() reads it.
    applyDemandMode(upRadioGroup.getCheckedRadioButtonId());
    applyMaxPower(bottomRadioGroup.getCheckedRadioButtonId());
    
    mainActivity.setMenuMode(3, getString(R.string.demand_setting_title));
    setHasOptionsMenu(true);
    
    return frameLayout;
  }
  
  /**
   * Must be called before the fragment's view is created. Integer.parseInt throws
   * NumberFormatException if the unit's max power is not a whole number.
   */
  public final void setup(PowerSavingFragment paramPowerSavingFragment, PowerSavingUnitView paramPowerSavingUnitView)
  {
    parentFragment = paramPowerSavingFragment;
    mainActivity = paramPowerSavingFragment.mainActivity;
    // Copies the parent's unit map into a new HashMap, so later additions or removals in the
    // parent do not change which units updateTimers() sends to.
    deviceMap = new HashMap<>(paramPowerSavingFragment.units);
    timerController = parentFragment.demandState;
    device = paramPowerSavingUnitView.unit;
    timerSettings = paramPowerSavingUnitView.listener;
    demandMode = paramPowerSavingUnitView.modeLabel;
    // The raw string is kept separately in demandPercent, since powerLabel only gives the display
    // label.
    bottomMode = ViewUtils.powerLabel(Integer.parseInt(paramPowerSavingUnitView.maxPower));
    demandPercent = paramPowerSavingUnitView.maxPower;
  }
  
  public final void updateTimers()
  {
    // Clears the controller's send bookkeeping before the new round of sends.
    timerController.pendingCount = 0;
    timerController.units.clear();
    HashMap localHashMap = new HashMap<>();
    ArrayList localArrayList = new ArrayList<>(deviceMap.values());
    // The edited unit must be present in the copied map under its unitId, or the following lines
    // fail on null.
    PowerSavingUnitView localPowerSavingUnitView = (PowerSavingUnitView)deviceMap.get(device.unitId);
    localPowerSavingUnitView.modeLabel = demandMode;
    localPowerSavingUnitView.mode = mode;
    localPowerSavingUnitView.maxPower = demandPercent;
    // Unit settings go in first and timer settings second, so where both define the same key the
    // timer value wins.
    localHashMap.putAll(localPowerSavingUnitView.buildSettingsMap());
    localHashMap.putAll(localPowerSavingUnitView.listener.toSettingsMap());
    // The same settings map, built from the edited unit, is sent to every unit in the map; the
    // list holds the map's values, so its size equals deviceMap.size().
    for (int i = 0; i < deviceMap.size(); i++) {
      UnitInfo localObject2 = ((PowerSavingUnitView)localArrayList.get(i)).unit;
      try
      {
        timerController.sendDemandSetting(localObject2, localHashMap);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // A parse failure for one unit is only printed, and the loop continues with the next unit.
        localNumberFormatException.printStackTrace();
      }
    }
  }
  
  /**
   * Handles the upper group's three buttons; any other id, including -1 for no selection, changes
   * nothing.
   */
  public final void applyDemandMode(int paramInt)
  {
    if (paramInt == R.id.radioButton_auto)
    {
      scheduleActive = Boolean.TRUE;
      demandMode = mainActivity.getString(R.string.demand_auto);
      mode = "2";
      // Auto mode always uses 85, whatever level was picked before.
      demandPercent = "85";
      subtitleBottomLayout.setVisibility(View.GONE);
      explanationLayout.setVisibility(View.VISIBLE);
      explanationText.setText(R.string.demand_explanation_auto);
      timerLayout.setVisibility(View.GONE);
      
      for (String viewName : (List<String>)AllowedFunctions.manualOnlyViewIds)
      {
        // Each listed name is resolved to a view id at run time; a name with no matching view in
        // this layout makes findViewById return null and the call below fail.
        int k = resources.getIdentifier(viewName, "id", mainActivity.getPackageName());
        frameLayout.findViewById(k).setVisibility(View.GONE);
      }
      bottomRadioGroup.setVisibility(View.GONE);
    }
    else if (paramInt == R.id.radioButton_manual)
    {
      subtitleBottom.setText(getString(R.string.demand_max_power));
      demandMode = mainActivity.getString(R.string.demand_manual);
      mode = "0";
      // After auto or schedule has been used, manual starts again at H: checking the button fires
      // the bottom listener, which sets 70 through applyMaxPower() as well.
      if (scheduleActive)
      {
        demandPercent = "70";
        bottomRadioGroup.check(R.id.radioButton_H);
      }
      subtitleBottomLayout.setVisibility(View.VISIBLE);
      explanationLayout.setVisibility(View.VISIBLE);
      explanationText.setText(R.string.demand_explanation_manual);
      timerLayout.setVisibility(View.GONE);
      for (String viewName : (List<String>)AllowedFunctions.manualOnlyViewIds)
      {
        int j = resources.getIdentifier(viewName, "id", mainActivity.getPackageName());
        frameLayout.findViewById(j).setVisibility(View.VISIBLE);
      }
      bottomRadioGroup.setVisibility(View.VISIBLE);
    }
    else if (paramInt == R.id.radioButton_schedule)
    {
      // Schedule mode leaves demandPercent unchanged, so the last manual or auto value is still
      // sent.
      scheduleActive = Boolean.TRUE;
      subtitleBottom.setText(getString(R.string.demand_schedule_setting));
      demandMode = mainActivity.getString(R.string.demand_schedule_setting);
      mode = "1";
      
      subtitleBottomLayout.setVisibility(View.VISIBLE);
      explanationLayout.setVisibility(View.VISIBLE);
      explanationText.setText(R.string.demand_explanation_schedule);
      timerLayout.setVisibility(View.VISIBLE);
      
      for (String viewName : (List<String>)AllowedFunctions.manualOnlyViewIds)
      {
        int k = resources.getIdentifier(viewName, "id", mainActivity.getPackageName());
        frameLayout.findViewById(k).setVisibility(View.GONE);
      }
      bottomRadioGroup.setVisibility(View.GONE);
      // Redraws the timer rows now that the timer section is visible.
      timerView.refreshTimers();
    }
  }
  
  /**
   * Sets the level from the bottom group; an id other than L, M or H keeps the previous value.
   */
  public final void applyMaxPower(int paramInt)
  {
    if (paramInt == R.id.radioButton_L) {
      demandPercent = "40";
    } else if (paramInt == R.id.radioButton_M) {
      demandPercent = "50";
    } else if (paramInt == R.id.radioButton_H) {
      demandPercent = "70";
    }
    // Auto mode overrides any selection, e.g. auto with M checked yields 50, then 85.
    if (demandMode.equals(mainActivity.getString(R.string.demand_auto))) {
      demandPercent = "85";
    }
    return;
  }
}
