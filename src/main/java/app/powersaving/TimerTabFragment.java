/*
 * Shows a week of day tabs, each with an indicator bar and its own LinearLayout of timer rows, and
 * lets a touch switch which day is shown. The selectedDay field is the shared state. updateTabs
 * reads it to color every tab and bar, show only that day's layout, and enable or gray out the add
 * row. onTouch sets it when another tab is released inside its bounds, then calls updateTabs. The
 * maps, dayLayouts, timerAdapter and the add-row views need to be set before either method runs.
 */
package app.powersaving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.ColorResolver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import schedule.Weekday;
import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single onTouch method serves both the day tabs and the add row, telling them apart by the
 * touched view's id.
 */
public class TimerTabFragment extends Fragment  implements View.OnTouchListener {
    public MainActivity activity;

    public LayoutInflater inflater;
    public LinearLayout timerLayout;
    /**
     * All three maps are keyed by Weekday: tabViews gives the tab label, tabIndicators the bar
     * under it, and dayLayoutMap that day's layout. updateTabs joins them through the same key.
     */
    public final HashMap tabViews = new HashMap();
    public final HashMap tabIndicators = new HashMap();
    public final HashMap dayLayoutMap = new HashMap();
    /**
     * These are the layouts updateTabs walks. Only the one that is the same object as
     * selectedLayout stays visible; the rest are set to GONE.
     */
    public List dayLayouts;
    public Weekday selectedDay;
    /**
     * updateTabs caches this from dayLayoutMap for the current selectedDay.
     */
    public LinearLayout selectedLayout;
    public TextView sundayTab;
    public TextView mondayTab;
    public TextView tuesdayTab;
    public TextView wednesdayTab;
    public TextView thursdayTab;
    public TextView fridayTab;
    public TextView saturdayTab;
    public View sundayBar;
    public View mondayBar;
    public View tuesdayBar;
    public View wednesdayBar;
    public View thursdayBar;
    public View fridayBar;
    public View saturdayBar;
    public LinearLayout sunLayout;
    public LinearLayout monLayout;
    public LinearLayout tueLayout;
    public LinearLayout wedLayout;
    public LinearLayout thuLayout;
    public LinearLayout friLayout;
    public LinearLayout satLayout;
    /**
     * updateTabs uses its retryCount field as the cap on rows in the visible day's layout.
     */
    public PowerSavingFragment timerAdapter;
    public int firstDayOfWeek;
    public TimerSettings timerSettings;
    public HashMap timersByDay;
    /**
     * The add row, its label and its icon are restyled together by both updateTabs and onTouch.
     */
    public LinearLayout timer_add_item_layer;
    public TextView timer_add_item_text;
    public ImageView timer_add_item_icon;

    public TimerTabFragment() {
    }

    /** The same under the name other callers use. */
    public final void refreshTimers() {
        updateTabs();
    }

    /**
     * Repaints every tab and its bar from selectedDay, then walks dayLayouts to show the selected
     * day's layout. It also sets the add row's look and listener from that layout's row count.
     */
    public final void updateTabs() {
        Iterator iterator = this.tabViews.entrySet().iterator();

        Map.Entry entry;
        while(iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            Weekday day = (Weekday)entry.getKey();
            TextView textView = (TextView)entry.getValue();
            View indicator = (View)this.tabIndicators.get(day);
            if(day == this.selectedDay) {
                textView.setTextColor(ColorResolver.getColor(activity, R.color.schedule_timer_week_tab_selected_color));
                indicator.setBackgroundColor(ColorResolver.getColor(activity, R.color.schedule_timer_week_bar_selected_bar_color));
            } else {
                textView.setTextColor(ColorResolver.getColor(activity, R.color.schedule_timer_week_tab_text_color));
                indicator.setBackgroundColor(ColorResolver.getColor(activity, R.color.schedule_timer_week_tab_background_color));
            }
        }

        // A selectedDay with no entry in dayLayoutMap yields null here. No layout then matches
        // below, so every day layout is hidden and the add row keeps its previous state.
        this.selectedLayout = (LinearLayout)this.dayLayoutMap.get(this.selectedDay);
        iterator = this.dayLayouts.iterator();

        while(iterator.hasNext()) {
            LinearLayout linearLayout = (LinearLayout)iterator.next();
            if(linearLayout == this.selectedLayout) {
                linearLayout.setVisibility(View.VISIBLE);
                int currentItems = linearLayout.getChildCount();
                // For example, with retryCount 5, a layout holding 5 rows grays the add row and
                // removes its touch listener, so tapping it does nothing. At 4 rows the normal
                // colors return and this fragment listens again.
                if(currentItems >= this.timerAdapter.retryCount) {
                    this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
                    this.timer_add_item_icon.setImageResource(R.drawable.icon_plus_gray);
                    this.timer_add_item_layer.setOnTouchListener(null);
                } else {
                    this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
                    this.timer_add_item_icon.setImageResource(R.drawable.icon_plus);
                    this.timer_add_item_layer.setOnTouchListener(this);
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns true for every event, including views it does not recognise, so each gesture is
     * consumed and its later MOVE and UP events keep arriving here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        int action = e.getAction();
        Iterator iterator;
        Map.Entry entry;
        // A view that is not one of the seven tab ids falls through to the add-row check; any
        // other id changes nothing.
        if(view.getId() != R.id.sunday_tab && view.getId() != R.id.monday_tab && view.getId() != R.id.tuesday_tab && view.getId() != R.id.wednesday_tab && view.getId() != R.id.thursday_tab && view.getId() != R.id.friday_tab && view.getId() != R.id.saturday_tab) {
            if(view.getId() == R.id.timer_add_item_layer) {
                LinearLayout temp = (LinearLayout)view;
                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        temp.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.touch_Layout_color_with_alpha));
                        this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
                        this.timer_add_item_icon.setImageResource(R.drawable.icon_plus_gray);
                        break;
                    case MotionEvent.ACTION_UP:
                        temp.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.background));
                        this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
                        this.timer_add_item_icon.setImageResource(R.drawable.icon_plus);
                        // The normal look is restored first, so the row appears released wherever
                        // the finger ended. Only a release inside the row's bounds stores the tag
                        // add in this fragment's arguments and hands the fragment to the activity.
                        if(ViewUtils.isTouchInside(temp, e)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("FragmentTag", "add");
                            this.setArguments(bundle);
                            this.activity.pushFragment(this);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While the finger stays inside, the pressed look is kept; sliding out of
                        // the bounds restores the normal look before release.
                        if(ViewUtils.isTouchInside(temp, e)) {
                            return true;
                        }

                        temp.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.background));
                        this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
                        this.timer_add_item_icon.setImageResource(R.drawable.icon_plus);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        temp.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.background));
                        this.timer_add_item_text.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
                        this.timer_add_item_icon.setImageResource(R.drawable.icon_plus);
                }
            }
        } else {
            TextView temp = (TextView)view;
            // Despite its name, this holds the tab of the currently selected day. It is used to
            // put back the selected color rather than the plain one.
            TextView sunday = (TextView)this.tabViews.get(this.selectedDay);
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    temp.setTextColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_week_tab_hold_color));
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing on the already selected tab only restores its color. The selection
                    // changes only when a different tab is released inside its bounds.
                    if(temp == sunday) {
                        temp.setTextColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_week_tab_selected_color));
                    } else if(ViewUtils.isTouchInside(temp, e)) {
                        // The day is found by comparing view objects, so each tab needs to be a
                        // distinct view in tabViews. updateTabs then repaints all tabs and swaps
                        // the visible layout.
                        iterator = this.tabViews.entrySet().iterator();

                        while(iterator.hasNext()) {
                            entry = (Map.Entry)iterator.next();
                            Weekday day = (Weekday)entry.getKey();
                            TextView textView = (TextView)entry.getValue();
                            if(textView == temp) {
                                this.selectedDay = day;
                            }
                        }

                        this.updateTabs();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(ViewUtils.isTouchInside(temp, e)) {
                        return true;
                    }

                    // When the finger has left the tab, its hold color is replaced by the color
                    // that matches whether it is the selected tab.
                    if(temp == sunday) {
                        temp.setTextColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_week_tab_selected_color));
                    } else {
                        temp.setTextColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_week_tab_text_color));
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    temp.setTextColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_week_tab_text_color));
            }
        }

        return true;
    }
}
