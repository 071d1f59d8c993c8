/*
 * Builds the schedule timeline. For each change point, addModeBar appends a thin marker in the
 * mode's change color and a fill bar in the mode color to a horizontal bar layout. Each call
 * builds on the children already in that layout, so calls run in change-point order. Positions
 * come from the shared binIndexes array and are multiplied by density to get pixel widths.
 * applyStartColor turns the current weekday into another Weekday and hands it to drawDayBar, which
 * sets the line color of the left end view from that day's enabled entries.
 */
package app.schedule;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import eu.peldarel.remoapp.R;

import app.sensor.TimerSetting;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.peldarel.wwapp.view.schedule.TimeLineCustomViewLeft;
import jp.co.peldarel.wwapp.view.schedule.TimeLineCustomViewRight;

import app.res.ColorResolver;

import app.timer.ScheduleData;
import app.scheduledata.ScheduleEntry;
import schedule.Weekday;

public final class TimeLineBuilder {

	public Activity activity;
	public Resources resources;
	public double density;
	/**
	 * Change-point positions in bin units; entry i is the start of bar i, and the gap to entry i+1
	 * sets that bar's width.
	 */
	public int[] binIndexes;
	public boolean dayFound;
	/**
	 * Holds the index, as a decimal string, of the first bar that was drawn in color, with ""
	 * meaning none yet; it must not be null before addModeBar runs.
	 */
	public String preferredTimerKey;
	public int weekdayIndex;
	public ScheduleData dayOutline;
	public ArrayList shownEntriesList;
	public Weekday weekday;
	public Weekday exportOutcome;
	public ArrayList shownEntries;
	public boolean firstTimerFound;

	/**
	 * Returns a color resource id, not a resolved color; mode "3" gives the fan color, and any
	 * string outside "0" to "5" falls back to the auto color.
	 */
	public static int getModeColor(String mode) {
		int color;
		switch (mode) {
		case "0":
			color = R.color.timeline_color_auto;
			break;
		case "1":
			color = R.color.timeline_color_cool;
			break;
		case "2":
			color = R.color.timeline_color_heat;
			break;
		case "3":
			color = R.color.timeline_color_fan;
			break;
		case "4":
			color = R.color.timeline_color_dry;
			break;
		case "5":
			color = R.color.timeline_color_hum;
			break;
		default:
			color = R.color.timeline_color_auto;
		}
		return color;
	}

	/**
	 * Unknown modes leave both colors at 0, which is a transparent color int, so the bar is still
	 * laid out but shows nothing.
	 */
	public final void addModeBar(int i, String mode, View bar_linear_two,
			LinearLayout barLayout, TimeLineCustomViewRight right) {

		int mode_color = 0;
		int mode_change_color = 0;
		// モードに色を設定
		switch (mode) {
		case "0":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_auto);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_auto);
			break;
		case "1":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_cool);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_cool);
			break;
		case "2":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_heat);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_heat);
			break;
		case "3":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_fan);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_fan);
			break;
		case "4":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_dry);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_dry);
			break;
		case "5":
			mode_color = ColorResolver.getColor(activity, R.color.timeline_color_hum);
			mode_change_color = ColorResolver.getColor(activity, R.color.timeline_change_point_color_hum);
			break;
		}

		// Narrow-gap rule: unless i is the last index, a gap under 4 bins skips drawing and widens
		// the last child instead. With pitch 2 and bins 10 then 13, the gap is 6 px, which is
		// under 8, so the last child grows by 6 px; with no child yet, nothing happens.
		double pitch = density;
		// 次の変更点までの間隔が狭い場合、直前のバーを延ばして終了
		if (i != binIndexes.length - 1
				&& binIndexes[i + 1] * pitch - binIndexes[i] * pitch < 4 * pitch) {
			if (barLayout.getChildCount() != 0) {
				// バーの無い部分
				int disue_margin = (int) (binIndexes[i + 1] * pitch)
						- (int) (binIndexes[i] * pitch);
				// すでにバーが表示されている部分
				ViewGroup.LayoutParams parent_params = barLayout
						.getChildAt(barLayout.getChildCount() - 1)
						.getLayoutParams();
				// 新しいパラメーター定義
				LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
						parent_params.width + disue_margin,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// 新しいパラメーター設定
				barLayout.getChildAt(barLayout.getChildCount() - 1)
						.setLayoutParams(newParams);
			}
			return;
		}

		// 色がついた時にマージン表示を行う
		if (preferredTimerKey.equals("")) {
			// Only the first call that reaches this point stores its index; later calls leave it
			// unchanged.
			preferredTimerKey = String.valueOf(i);
		}
		bar_linear_two.setBackgroundColor(mode_change_color);
		// The marker is always 4 bins wide, whatever the gap.
		LinearLayout.LayoutParams bar_linear_two_Params = new LinearLayout.LayoutParams(
				(int) (4 * pitch), LinearLayout.LayoutParams.MATCH_PARENT);
		// 最初の色付だけパラメーター定義し、欠けた部分を表示
		if (barLayout.getChildCount() == 0) {
			// For the very first child, a left margin of (bin - 2) bins places the 4-bin marker so
			// it is centered on its bin. For example, bin 10 at pitch 2 gives a 16 px margin, and
			// the marker spans 16 to 24 px, centered on 20. Bin 0 gets no margin.
			if (binIndexes[Integer.parseInt(preferredTimerKey)] != 0) {
				bar_linear_two_Params.setMargins(
						(int) ((binIndexes[Integer.parseInt(preferredTimerKey)] - 2)
								* pitch), 0, 0, 0);
			}
			bar_linear_two.setLayoutParams(bar_linear_two_Params);
		}
		barLayout.addView(bar_linear_two, bar_linear_two_Params);

		// マージン用にViewを作りパラメーター設定
		View bar_line_new = new View(activity);
		bar_line_new.setBackgroundColor(mode_color);
		// The fill bar after the marker covers the rest of the gap, so marker plus fill equals the
		// distance to the next change point.
		LinearLayout.LayoutParams bar_line_new_Params;
		// 最後の時だけMATCH_PARENT
		if (binIndexes[i] == binIndexes[binIndexes.length - 1]) {
			// This compares values, not indexes, so an entry whose bin equals the last bin also
			// counts as last. Its fill stretches to the end, and the right end view takes the same
			// color.
			right.setLineColor(mode_color);
			bar_line_new_Params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			// 最後以外は、次の端と現在の端を引いたものを設定
			int time_margin;
			if (dayFound) {
				// For example, bins 10 and 30 at pitch 2 give 60 - 20 - 8 = 32 px of fill.
				time_margin = (int) (binIndexes[i + 1] * pitch
						- binIndexes[i] * pitch - 4 * pitch);
			} else {
				time_margin = (int) (binIndexes[i + 1] * pitch
						- binIndexes[i] * pitch - 4 * pitch);
			}

			// マイナスだった場合、ちょっとマージン残るので0にする
			if (time_margin < 0) {
				// A gap of exactly 4 bins or less would leave a negative width, which is clamped
				// to 0 here.
				time_margin = 0;
			}

			bar_line_new_Params = new LinearLayout.LayoutParams(time_margin,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}

		// 表示する
		barLayout.addView(bar_line_new, bar_line_new_Params);
	}

	/**
	 * Ordinals 1 to 7 map to Sat, Sun, Mon, Tue, Wed, Thu and Fri in turn. Any other ordinal,
	 * including 0, returns without touching the left view.
	 */
	public final void applyStartColor(TimeLineCustomViewLeft left) {
		Weekday sub_weekFlag;
		switch (weekday.ordinal()) {
		case 1:
			sub_weekFlag = Weekday.Sat;
			break;
		case 2:
			sub_weekFlag = Weekday.Sun;
			break;
		case 3:
			sub_weekFlag = Weekday.Mon;
			break;
		case 4:
			sub_weekFlag = Weekday.Tue;
			break;
		case 5:
			sub_weekFlag = Weekday.Wed;
			break;
		case 6:
			sub_weekFlag = Weekday.Thu;
			break;
		case 7:
			sub_weekFlag = Weekday.Fri;
			break;
		default:
			return;
		}
		drawDayBar(sub_weekFlag, left);
	}

	public final void drawDayBar(Weekday weekFlag, TimeLineCustomViewLeft left) {
		int color;
		boolean line_left_flg = false;
		// Entries are sorted and then walked from the end, so the last enabled entry in comparator
		// order decides the color. Disabled entries are skipped.
		ArrayList<ScheduleEntry> sub_flow = dayOutline.getEntriesForDay(weekFlag);
		Collections.sort(sub_flow, new ScheduleEntryComparator());
		for (int ii = sub_flow.size(); ii > 0; ii--) {
			if (sub_flow.get(ii - 1).enabled) {
				TimerSetting setting = sub_flow.get(ii - 1).setting;
				int on = setting.powerOn ? 1 : 0;
				String mode = String.valueOf(setting.mode);
				if (!(on == 0)) {
					// A second enabled entry with power on, found after a color was already set,
					// ends the method at once. An enabled entry with power off after that point
					// changes nothing.
					if (line_left_flg) {
						return;
					}
					line_left_flg = true;
					// A powered-on entry whose mode is outside "0" to "5" sets the flag without
					// setting a color, so the fallback below is skipped as well.
					switch (mode) {
					case "0":
						color = R.color.timeline_color_auto;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					case "1":
						color = R.color.timeline_color_cool;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					case "2":
						color = R.color.timeline_color_heat;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					case "3":
						color = R.color.timeline_color_fan;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					case "4":
						color = R.color.timeline_color_dry;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					case "5":
						color = R.color.timeline_color_hum;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
						break;
					}
				} else {
					if (line_left_flg == false) {
						line_left_flg = true;
						color = R.color.timeline_change_color_default;
						color = ColorResolver.getColor(activity, color);
						left.setLineColor(color);
					}
				}
			}
		}

		// 色が設定されなかった場合はデフォルト色
		int mode_change_color;
		// This branch runs only when the day has no enabled entries, including when the list is
		// empty.
		if (line_left_flg == false) {
			mode_change_color = R.color.timeline_change_color_default;
			mode_change_color = ColorResolver.getColor(activity, mode_change_color);
			left.setLineColor(mode_change_color);
		}
	}
}
