/*
 * Handles touches on the seven weekday tabs of the schedule screen. onTouch maps the touched
 * view's id to a weekday, a label, an underline bar and a slot index, then hands these to
 * handleTabTouch. The slot index depends on `mode`: with mode 2 the order starts on Monday and
 * Sunday goes last, otherwise Sunday is slot 0. On a release inside a tab, handleTabTouch makes it
 * the only selected tab, stores the weekday in the schedule fragment and asks weekNavigator to
 * slide the shorter way around the seven-day cycle.
 */
package app.schedule;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.util.ViewUtils;

import app.res.ColorResolver;

import schedule.Weekday;

import java.util.ArrayList;

public final class WeekTabListener implements View.OnTouchListener {
	public int mode;
	public MainActivity activity;
	public ArrayList dayLayouts;
	public TextView sundayLabel;
	public TextView mondayLabel;
	public TextView tuesdayLabel;
	public TextView wednesdayLabel;
	public TextView thursdayLabel;
	public TextView fridayLabel;
	public TextView saturdayLabel;
	public ArrayList<TextView> labels;
	public View sundayBar;
	public View mondayBar;
	public View tuesdayBar;
	public View wednesdayBar;
	public View thursdayBar;
	public View fridayBar;
	public View saturdayBar;
	public ArrayList<View> bars;
	public LinearLayout headerLayout;
	public ScrollView scrollView;
	public double density;
	public SlideAnimator weekNavigator;
	/**
	 * Selected flag per slot. It runs parallel to `labels` and `bars` and must be at least as long
	 * as `labels`, since the reset loop indexes all three with the same i.
	 */
	public boolean[] tabEnabled;

	public final void handleTabTouch(MotionEvent e, TextView tab, View bar,
			Weekday r, int afterOffset, int flgIndex) {
		boolean contains = ViewUtils.isTouchInside(tab, e);

		// When the finger leaves the tab, the tab falls back to its stored selected or unselected
		// style.
		if (!contains) {
			if (tabEnabled[flgIndex]) {
				applyTabStyle(tab, bar, true);
			} else {
				applyTabStyle(tab, bar, false);
			}
		}
		int action = e.getAction();
		if (action == 0) {
			int color = R.color.schedule_timer_week_tab_hold_color;
			color = ColorResolver.getColor(activity, color);
			tab.setTextColor(color);
		}

		action = e.getAction();
		if (action == 3) {
			if (tabEnabled[flgIndex]) {
				applyTabStyle(tab, bar, true);
			} else {
				applyTabStyle(tab, bar, false);
			}
		}

		action = e.getAction();
		// The reset loop clears every tab before the touched one is selected, so exactly one slot
		// stays true.
		if (action == 1 && contains) {
			for (int i = 0; i < labels.size(); i++) {
				applyTabStyle(labels.get(i), bars.get(i), false);
				tabEnabled[i] = false;
			}
			applyTabStyle(tab, bar, true);
			tabEnabled[flgIndex] = true;

			MainActivity.scheduleTimerFragment.weekType = r;
			SlideAnimator navigator = this.weekNavigator;
			int i = afterOffset - navigator.offsetX;
			// If the target slot is already current, nothing slides, and offsetX and offsetY are
			// left unchanged.
			if (Math.abs(i) == 0) {
				return;
			}
			navigator.offsetY = 0;
			int diff = navigator.offsetX - afterOffset;
			int moveCount = 0;
			// Going forward (target above current) takes |i| steps one way or 7 - |i| the other; a
			// move of 3 slots or fewer goes direct. For example, from slot 1 to slot 6, i is 5 and
			// moveCount is 2, so it slides left by 2. From slot 5 to slot 3, i is -2 and moveCount
			// is 5, so it slides left by 2 directly.
			if (diff < 0) {
				moveCount = 7 - Math.abs(i);
				if (moveCount > 3) {
					navigator.slideRight(afterOffset, Math.abs(i), r, this.scrollView);
				} else {
					navigator.slideLeft(afterOffset, moveCount, r, this.scrollView);
				}
			} else {
				moveCount = 7 - Math.abs(i);
				if (moveCount > 3) {
					navigator.slideLeft(afterOffset, Math.abs(i), r, this.scrollView);
				} else {
					navigator.slideRight(afterOffset, moveCount, r, this.scrollView);
				}
			}
			// The new offset is stored only after the slide is requested, so the next tap measures
			// from this tab.
			navigator.offsetX = afterOffset;
		}
	}

	// タブをONまたOFFにする
	public final void applyTabStyle(TextView tab, View bar, boolean isSelected) {
		if (isSelected) {
			int color = R.color.schedule_timer_week_tab_selected_color;
			color = ColorResolver.getColor(activity, color);
			tab.setTextColor(color);
			int bar_color = R.color.schedule_timer_week_bar_selected_bar_color;
			color = ColorResolver.getColor(activity, bar_color);
			bar.setBackgroundColor(color);
		} else {
			int color = R.color.schedule_timer_week_tab_text_color;
			color = ColorResolver.getColor(activity, color);
			tab.setTextColor(color);
			int bar_color = R.color.schedule_timer_week_tab_background_color;
			color = ColorResolver.getColor(activity, bar_color);
			bar.setBackgroundColor(color);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		// スライド中はonTouch無効
		if (weekNavigator.animating) {
			return false;
		} else {
			Weekday l;
			int afterOffset;
			
			TextView tab;
			View bar;
			int flgIndex;
			// タッチされたタブ設定
			if (v.getId() == R.id.sunday_tab) {
				l = Weekday.Sun;
				tab = sundayLabel;
				bar = sundayBar;
				// With mode 2, Monday to Saturday take slots 0 to 5 and Sunday takes slot 6;
				// otherwise Sunday to Saturday take slots 0 to 6.
				if (mode == 2) {
					afterOffset = 6;
					flgIndex = 6;
				} else {
					afterOffset = 0;
					flgIndex = 0;
				}

			} else if (v.getId() == R.id.monday_tab) {
				l = Weekday.Mon;
				tab = mondayLabel;
				bar = mondayBar;
				if (mode == 2) {
					afterOffset = 0;
					flgIndex = 0;
				} else {
					afterOffset = 1;
					flgIndex = 1;
				}
			} else if (v.getId() == R.id.tuesday_tab) {
				l = Weekday.Tue;
				tab = tuesdayLabel;
				bar = tuesdayBar;
				if (mode == 2) {
					afterOffset = 1;
					flgIndex = 1;
				} else {
					afterOffset = 2;
					flgIndex = 2;
				}
			} else if (v.getId() == R.id.wednesday_tab) {
				l = Weekday.Wed;
				tab = wednesdayLabel;
				bar = wednesdayBar;
				if (mode == 2) {
					afterOffset = 2;
					flgIndex = 2;
				} else {
					afterOffset = 3;
					flgIndex = 3;
				}
			} else if (v.getId() == R.id.thursday_tab) {
				l = Weekday.Thu;
				tab = thursdayLabel;
				bar = thursdayBar;
				if (mode == 2) {
					afterOffset = 3;
					flgIndex = 3;
				} else {
					afterOffset = 4;
					flgIndex = 4;
				}
			} else if (v.getId() == R.id.friday_tab) {
				l = Weekday.Fri;
				tab = fridayLabel;
				bar = fridayBar;
				if (mode == 2) {
					afterOffset = 4;
					flgIndex = 4;
				} else {
					afterOffset = 5;
					flgIndex = 5;
				}
			} else if (v.getId() == R.id.saturday_tab) {
				l = Weekday.Sat;
				tab = saturdayLabel;
				bar = saturdayBar;
				if (mode != 2) {
					afterOffset = 6;
					flgIndex = 6;
				} else {
					afterOffset = 5;
					flgIndex = 5;
				}
			} else {
				// A view with any other id is consumed without changing any tab.
				return true;
			}

			// タッチ後の処理
			handleTabTouch(e, tab, bar, l, afterOffset, flgIndex);
			return true;
		}
	}

}
