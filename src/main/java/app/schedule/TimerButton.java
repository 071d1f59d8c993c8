/*
 * Builds and drives one selectable row with an icon, a name label and a check mark, laid out
 * horizontally with padding scaled by density. The constructor builds the views and calls
 * updateDisplay(true). updateDisplay switches between a colored, checkable look and a grayed,
 * locked look. onTouch handles press feedback and toggles `checked` on release inside the row
 * unless the row is disabled. onClick toggles `checked` in the same way without looking at
 * `disabled`.
 */
package app.schedule;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.util.ViewUtils;

import app.res.ColorResolver;

import schedule.Weekday;

import java.util.HashMap;

public final class TimerButton implements View.OnClickListener, View.OnTouchListener
{

	// A row of the units that a new timer is also set on: the unit's icon, its name and a check mark.
	public TimerButton(LayoutInflater inflater, MainActivity activity, TimerUnitView controller, Weekday day, UnitInfo device)
	{
		this.controller = controller;
		this.activity = activity;
		this.day = day;
		this.mode = controller.unit;
		// The icon id is kept as a string and parsed back to an int in updateDisplay, so it must
		// hold a plain decimal number.
		this.timerIndex = String.valueOf(controller.iconId);
		this.resolver = new RemoteTaskHandler();
		int padding = (int) (12 * controller.density);
		this.headerLayout = new LinearLayout(activity);
		this.headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.headerLayout.setPadding(padding, padding, padding, padding);
		this.iconView = new ImageView(activity);
		// The icon is fixed at 40 by 40 density-scaled pixels.
		this.headerLayout.addView(this.iconView, new LinearLayout.LayoutParams((int) (40 * controller.density), (int) (40 * controller.density)));
		this.labelView = new TextView(activity);
		this.labelView.setText(controller.unitName);
		this.labelView.setPadding(padding, 0, padding, 0);
		// A width of 0 with weight 1 makes the label take all the free width, which pushes the
		// check icon to the right edge.
		this.headerLayout.addView(this.labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		this.checkIcon = new ImageView(activity);
		this.headerLayout.addView(this.checkIcon);
		this.headerLayout.setOnClickListener(this);
		// onTouch returns true for every event, so touches are consumed here and toggling through
		// touch happens in onTouch's release branch rather than through onClick.
		this.headerLayout.setOnTouchListener(this);
		updateDisplay(true);
	}

	public final void updateDisplay(boolean enabled)
	{
		MainActivity activity = this.activity;
		final TextView label = this.labelView;
		UnitInfo mode = this.mode;
		String index = this.timerIndex;
		ImageView icon = this.iconView;
		ImageView checkIcon = this.checkIcon;
		boolean disabled;
		int resource;
		// When enabled, the check icon shows the current `checked` state, so calling this again
		// after toggling keeps the two in step.
		if (enabled)
		{
			RemoteTaskHandler resolver = new RemoteTaskHandler();
			resource = resolver.getIconRes(Integer.parseInt(index), mode);
			icon.setImageResource(resource);
			resource = ColorResolver.getColor(activity, R.color.schedule_timer_text_color);
			label.setTextColor(resource);
			checkIcon.setVisibility(View.VISIBLE);
			resource = this.checked ? R.drawable.icon_selected : R.drawable.icon_select;
			checkIcon.setImageResource(resource);
			disabled = false;
			this.disabled = disabled;
		} else
		{
			RemoteTaskHandler resolver = new RemoteTaskHandler();
			resource = resolver.getGrayIconRes(Integer.parseInt(index), mode);
			icon.setImageResource(resource);
			resource = R.color.grayout_textcolor;
			resource = ColorResolver.getColor(activity, resource);
			label.setTextColor(resource);
			checkIcon.setVisibility(View.GONE);
			// `disabled` is what onTouch reads to refuse toggling, and the hidden check icon makes
			// that visible.
			disabled = true;
			this.disabled = disabled;
		}
	}

	@Override
	public void onClick(View v)
	{

		if (!checked) {
			checkIcon.setImageResource(R.drawable.icon_selected);
			checked = true;
		} else {
			checkIcon.setImageResource(R.drawable.icon_select);
			checked = false;
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean contains = ViewUtils.isTouchInside(v, event);
		MainActivity activity = this.activity;
		int color;
		// When the finger leaves the row, the normal background returns even though the gesture
		// goes on.
		if (!contains)
		{
			int r = R.color.schedule_timer_background;

			color = ColorResolver.getColor(activity, r);
			v.setBackgroundColor(color);
		}
		int action = event.getAction();
		// Action codes 0, 3 and 1 are MotionEvent's down, cancel and up. Down shows the hold color
		// and cancel restores the normal background.
		if (action == 0)
		{
			color = R.color.schedule_timer_timer_hold_color;
			color = ColorResolver.getColor(activity, color);
			v.setBackgroundColor(color);
		}

		action = event.getAction();
		if (action == 3)
		{
			color = R.color.schedule_timer_background;
			color = ColorResolver.getColor(activity, color);
			v.setBackgroundColor(color);
		}

		action = event.getAction();
		if (action == 1)
		{
			// A release counts only when it lands inside the row and the row is not disabled. The
			// background is reset either way.
			if ((contains != false) && !(this.disabled != false))
			{
				contains = this.checked;
				ImageView checkIcon = this.checkIcon;
				if (contains)
				{
					int resource = R.drawable.icon_select;
					checkIcon.setImageResource(resource);
					this.checked = false;
				} else
				{
					int resource = R.drawable.icon_selected;
					checkIcon.setImageResource(resource);
					this.checked = true;
				}
			}
			color = R.color.schedule_timer_background;
			color = ColorResolver.getColor(activity, color);
			v.setBackgroundColor(color);
		}

		return true;
	}

	public TimerUnitView controller;
	public MainActivity activity;
	public RemoteTaskHandler resolver;
	public UnitInfo mode;
	/**
	 * Selection state, flipped by onClick and onTouch and read by updateDisplay.
	 */
	public boolean checked;
	public boolean touched;
	public String timerIndex;
	public boolean enabled;
	public boolean pressed;
	public boolean disabled;
	public boolean dragging;
	public boolean locked;
	public Weekday day;
	public HashMap stateMap;
	public LinearLayout bodyLayout;
	public LinearLayout headerLayout;
	public ImageView iconView;
	public TextView labelView;
	public ImageView checkIcon;
	public boolean highlighted;
}
