/*
 * Builds the screen for adding or editing one schedule timer: a time read-out that opens a time
 * picker, a radio group for the demand level, seven weekday toggle buttons and a delete button.
 * onCreateView reads the mode from the fragment arguments; any mode other than "add" fills the
 * screen from editingEntry, so that field must be set before the view is created. Radio changes
 * keep demandLevel in step, and weekday selection lives in each button's tag, which onTouch flips
 * between "0" and "1". Saving, deleting and time picking go to listener objects that get this
 * fragment, and showConflictDialog reports a clashing time.
 */
package app.powersaving;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.ColorResolver;
import app.program.ProgramEntry;
import app.schedule.TimeSetDialog;
import app.task.OnTouchHandler;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;
import schedule.Weekday;

import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ScheduleEditFragment extends TimerTabFragment
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * Value of the "FragmentTag" argument; exactly "add" shows the weekday row and hides delete,
     * and any other value is treated as editing.
     */
    public String mode;
    /**
     * Hour and minute start at 0 in onCreateView, take the entry's time when editing, and seed the
     * time picker.
     */
    public int hour;
    public int minute;
    /**
     * Written only by onCheckedChanged: 0 for off, 40 for low, 50 for middle, 70 for high.
     */
    public int demandLevel;
    /**
     * The entry's stored level, replaced by 40, 50 or 70 when its name matches low, middle or
     * high; off or an unmatched name keeps the raw stored value.
     */
    public int originalDemandLevel;
    public TextView timerView;
    public TimeSetDialog timePickerDialog;
    public ProgramEntry editingEntry;
    /**
     * Weekday buttons in Sunday-to-Saturday order, filled by onCreateView and scanned by onTouch
     * to find the touched button.
     */
    public final ArrayList weekButtons = new ArrayList();
    public final HashMap dayButtons = new HashMap();
    /**
     * Fixed Sunday-first order used to walk dayButtons when locking days.
     */
    public final ArrayList weekdays = new ArrayList(Arrays.asList(new Weekday[]{
            Weekday.Sun, Weekday.Mon, Weekday.Tue, Weekday.Wed, Weekday.Thu, Weekday.Fri, Weekday.Sat
    }));

    /**
     * The save item is used through its action view, so the menu resource must give it an
     * ImageButton or the cast fails; touches give press feedback and a click hands saving to
     * SaveTimerClickListener.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_schedule_edit, menu);
        MenuItem menuItem = menu.findItem(R.id.save);
        ImageButton imageButton = (ImageButton)(menuItem.getActionView());
        imageButton.setImageResource(R.drawable.icon_save);
        int transparent = Color.argb(0, 0, 0, 0);
        imageButton.setBackgroundColor(transparent);
        View.OnTouchListener vt = (new ButtonTouchListener(this, imageButton, 4));
        imageButton.setOnTouchListener(vt);
        View.OnClickListener ot = (new SaveTimerClickListener(this));
        imageButton.setOnClickListener(ot);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Arguments must hold a non-null "FragmentTag", since mode.equals is called on it below.
        mode = getArguments().getString("FragmentTag");
        hour = 0;
        minute = 0;
        ScrollView editLayoutView = (ScrollView) inflater.inflate(R.layout.power_saving_add_timer_layout, group, false);
        LinearLayout timerLayout = (LinearLayout) editLayoutView.findViewById(R.id.timer_layout);
        timerView = (TextView) editLayoutView.findViewById(R.id.timer_view);
        LinearLayout applyWeekLayout = (LinearLayout) editLayoutView.findViewById(R.id.power_saving_apply_week_layout);
        LinearLayout deleteLayout = (LinearLayout) editLayoutView.findViewById(R.id.power_saving_delete_layout);
        Button deleteButton = (Button) editLayoutView.findViewById(R.id.delete_timer);
        deleteButton.setOnTouchListener(new OnTouchHandler(3, this));
        deleteButton.setOnClickListener(new DeleteTimerClickListener(this));
        RadioGroup radioGroup = (RadioGroup) editLayoutView.findViewById(R.id.add_timer_radioGroup);
        // The listener is attached before the edit branch calls check, so checking a button there
        // also sets demandLevel through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        if (mode.equals("add")) {
            applyWeekLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            editingEntry.time.hour();
            editingEntry.time.minute();
            applyWeekLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            // Zero-padded to two digits, so hour 7 and minute 5 show as "07:05".
            String string2 = String.format("%02d:%02d",
                    Integer.valueOf(editingEntry.time.hour()), Integer.valueOf(editingEntry.time.minute()));
            timerView.setText(string2);
            hour = editingEntry.time.hour();
            minute = editingEntry.time.minute();
            originalDemandLevel = editingEntry.demandLevel;
            // The level is matched by comparing its display name with the localized strings; if no
            // name matches, no radio button is checked and demandLevel keeps its earlier value.
            String levelName = ViewUtils.demandLevelName(originalDemandLevel);
            if (levelName.equals(getString(R.string.demand_max_power_off))) {
                radioGroup.check(R.id.add_timer_radioButton_off);
            } else if (levelName.equals(getString(R.string.demand_max_power_l))) {
                radioGroup.check(R.id.add_timer_radioButton_low);
                originalDemandLevel = 40;
            } else if (levelName.equals(getString(R.string.demand_max_power_m))) {
                radioGroup.check(R.id.add_timer_radioButton_middle);
                originalDemandLevel = 50;
            } else if (levelName.equals(getString(R.string.demand_max_power_h))) {
                radioGroup.check(R.id.add_timer_radioButton_high);
                originalDemandLevel = 70;
            }
        }
        // Built after hour and minute are final, so the picker opens at the entry's time when
        // editing and at 00:00 when adding.
        TimeSetListener tsl = new TimeSetListener(0, this);
        timePickerDialog = new TimeSetDialog(activity, tsl, hour, minute);
        timePickerDialog.setTitle(R.string.time_title);
        View.OnClickListener tOnClick = new TimePickerClickListener(this);
        timerLayout.setOnClickListener(tOnClick);
        Button sundayButton = (Button) editLayoutView.findViewById(R.id.sunday_button);
        sundayButton.setOnTouchListener(this);
        ArrayList buttons = weekButtons;
        buttons.add(sundayButton);
        Button mondayButton = (Button) editLayoutView.findViewById(R.id.monday_button);
        mondayButton.setOnTouchListener(this);
        buttons.add(mondayButton);
        Button tuesdayButton = (Button) editLayoutView.findViewById(R.id.tuesday_button);
        tuesdayButton.setOnTouchListener(this);
        buttons.add(tuesdayButton);
        Button wednesdayButton = (Button) editLayoutView.findViewById(R.id.wednesday_button);
        wednesdayButton.setOnTouchListener(this);
        buttons.add(wednesdayButton);
        Button thursdayButton = (Button) editLayoutView.findViewById(R.id.thursday_button);
        thursdayButton.setOnTouchListener(this);
        buttons.add(thursdayButton);
        Button fridayButton = (Button) editLayoutView.findViewById(R.id.friday_button);
        fridayButton.setOnTouchListener(this);
        buttons.add(fridayButton);
        Button saturdayButton = (Button) editLayoutView.findViewById(R.id.saturday_button);
        saturdayButton.setOnTouchListener(this);
        buttons.add(saturdayButton);
        // Tag "0" means not selected and "1" means selected; onTouch reads and flips it.
        for (Button button : (ArrayList<Button>) buttons) {
            button.setTag("0");
        }
        HashMap map = dayButtons;
        map.put(Weekday.Sun, sundayButton);
        map.put(Weekday.Mon, mondayButton);
        map.put(Weekday.Tue, tuesdayButton);
        map.put(Weekday.Wed, wednesdayButton);
        map.put(Weekday.Thu, thursdayButton);
        map.put(Weekday.Fri, fridayButton);
        map.put(Weekday.Sat, saturdayButton);
        // the edited day and days with more than three timers are locked
        for (Weekday curDay : (ArrayList<Weekday>) weekdays) {
            Button button = (Button) map.get(curDay);
            if (curDay == selectedDay) {
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_setting_color_ver);
            } else {
                if (timerSettings.countFor(curDay) <= 3) {
                    continue;
                }
                button.setBackgroundResource(R.drawable.scheduletimer_custom_button_grayout_color);
            }
            button.setTextColor(ColorResolver.resolve(activity, R.color.add_schedule_timer_selected_button_text_color));
            // Removing the touch listener means onTouch never runs for locked days, so their tag
            // stays "0".
            button.setOnTouchListener(null);
        }
        int titleId;
        if (mode.equals("add")) {
            titleId = R.string.demand_add_schedule_action_title;
        } else {
            titleId = R.string.demand_edit_schedule_action_title;
        }
        // setHasOptionsMenu makes the system call onCreateOptionsMenu, which adds the save button.
        activity.setMenuMode(3, getString(titleId));
        setHasOptionsMenu(true);
        return editLayoutView;
    }

    /**
     * Error dialog with a single OK button whose click goes to DialogClickListener with code 0.
     */
    public final void showConflictDialog() {
        AlertDialog.Builder builder = (new AlertDialog.Builder(activity));
        DialogClickListener ml = (new DialogClickListener(0, this));
        builder.setPositiveButton(R.string.common_ok, ml);
        builder.setTitle(R.string.common_error);
        builder.setMessage(R.string.time_confliction_msg);
        builder.create().show();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i != R.id.add_timer_radioButton_off) {
            if (i == R.id.add_timer_radioButton_low) {
                demandLevel = 40;
                return;
            }
            if (i == R.id.add_timer_radioButton_middle) {
                demandLevel = 50;
                return;
            }
            if (i == R.id.add_timer_radioButton_high) {
                demandLevel = 70;
                return;
            }
        }
        demandLevel = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The base class sees every event before the weekday and delete handling here.
        super.onTouch(view, motionEvent);
        int viewId = view.getId();
        if (viewId == R.id.sunday_button || viewId == R.id.monday_button || viewId == R.id.tuesday_button || viewId == R.id.wednesday_button || viewId == R.id.thursday_button || viewId == R.id.friday_button || viewId == R.id.saturday_button) {
            // The touched view is matched to its entry in weekButtons by id before its look or tag
            // is changed.
            for (Button button : (ArrayList<Button>) weekButtons) {
                if (button.getId() == view.getId()) {
                    int action = motionEvent.getAction();
                    switch (action) {
                        // Press shows the hold look whatever the current selection is.
                        case MotionEvent.ACTION_DOWN:
                            button.setBackgroundResource(R.drawable.scheduletimer_custom_button_hold_color_ver);
                            button.setTextColor(ColorResolver.resolve(activity, R.color.schedule_timer_text_color));
                            break;
                        case MotionEvent.ACTION_UP:
                            // a release inside the button toggles the day's selection
                            if (ViewUtils.isInside(button, motionEvent)) {
                                if (button.getTag().equals("0")) {
                                    button.setBackgroundResource(R.drawable.scheduletimer_custom_button_selected_color_ver);
                                    button.setTextColor(ColorResolver.resolve(activity, R.color.add_schedule_timer_selected_button_text_color));
                                    button.setTag("1");
                                } else {
                                    button.setBackgroundResource(R.drawable.scheduletimer_custom_button_oval);
                                    button.setTextColor(ColorResolver.resolve(activity, R.color.schedule_timer_text_color));
                                    button.setTag("0");
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Dragging off the button puts back the look of its current tag
                            // without toggling it.
                            if (!ViewUtils.isInside(button, motionEvent)) {
                                if (button.getTag().equals("1")) {
                                    button.setBackgroundResource(R.drawable.scheduletimer_custom_button_selected_color_ver);
                                    button.setTextColor(ColorResolver.resolve(activity, R.color.add_schedule_timer_selected_button_text_color));
                                } else {
                                    button.setBackgroundResource(R.drawable.scheduletimer_custom_button_oval);
                                    button.setTextColor(ColorResolver.resolve(activity, R.color.schedule_timer_text_color));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        else if (viewId == R.id.delete_timer) {
            // Pressed color on down; the normal color comes back on a drag outside, on up or on
            // cancel.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundColor(ColorResolver.resolve(activity, R.color.delete_button_tapColor));
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !ViewUtils.isInside(view, motionEvent)) {
                view.setBackgroundColor(ColorResolver.resolve(activity, R.color.delete_buttonColor));
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundColor(ColorResolver.resolve(activity, R.color.delete_buttonColor));
            }
        }
        // Returning true consumes each event, so the weekday buttons get no standard click
        // handling and their toggling happens only in this method.
        return true;
    }
}
