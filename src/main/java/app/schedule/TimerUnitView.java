/*
 * Builds and runs one unit's block in a weekly schedule-timer list. The block has up to six timer
 * rows, a 24-hour time-line bar, and add and accordion controls. showSchedule reads the newest
 * schedule from scheduleHolder, so scheduleHolder must be set before it is called. For the chosen
 * weekday it fills the rows and then calls drawTimeLine, which colors the bar from the enabled
 * entries and carries over state from earlier days. Switch toggles go through onCheckedChanged to
 * setTimerChecked, which edits entry flags and records the changes. Touches on rows, the add zone
 * and the accordion zone open edit or add fragments, or fold the block.
 */
package app.schedule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.util.ViewUtils;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import i.GlobalLayoutCallback;
import devicesync.DeferredAction;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.net.ValueHolder;
import app.control.UnitStatus;
import app.res.ColorResolver;
import app.model.InfoCategory;
import app.model.UnitType;
import app.sensor.TimerSetting;
import app.timer.ScheduleData;
import app.scheduledata.ScheduleEntry;
import timer.ScheduleHolder;
import schedule.Weekday;
import u.StatusUiTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import time.TimeOfDay;
import app.firmware2.RemoteTaskHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import jp.co.peldarel.wwapp.view.schedule.TimeLineCustomViewLeft;
import jp.co.peldarel.wwapp.view.schedule.TimeLineCustomViewRight;

/**
 * Acts as the touch listener for the six rows and both zones, and as the checked-change listener
 * for the six switches. Most fields are public so that other classes in the program can read and
 * set them between calls.
 */
public final class TimerUnitView implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Drawable for mode "5". showSchedule sets it along with the other five mode icons, choosing
     * one locale-dependent set.
     */
    public int iconHumid;
    /**
     * Handed unchanged to the edit and add fragments as their settingsMap.
     */
    public HashMap extraParams;
    /**
     * Must be set before showSchedule or any touch handling. Every read uses its last schedule, at
     * index count - 1.
     */
    public ScheduleHolder scheduleHolder;
    /**
     * The newest schedule. Set by showSchedule. Its entryMap is keyed "day_time", and
     * setTimerChecked writes enabled flags through that key.
     */
    public ScheduleData daySchedule;
    public int autoIconRes;
    public int coolIconRes;
    public int heatIconRes;
    public int fanIconRes;
    public int dryIconRes;

    /**
     * Row containers. Index 0..5 matches the layout ids timer1..timer6. Every other six-slot array
     * below is indexed the same way.
     */
    public final LinearLayout[] timerLayouts = new LinearLayout[6];

    public final TextView[] timeSettingTexts = new TextView[6];

    public final LinearLayout[] modeLayouts = new LinearLayout[6];

    public final ImageView[] modeIcons = new ImageView[6];

    public final ImageView[] tempUnitIcons = new ImageView[6];

    public final TextView[] tempTexts = new TextView[6];

    public final SwitchCompat[] switches = new SwitchCompat[6];

    public final TextView[] offTexts = new TextView[6];

    /**
     * Once the selected day has this many entries, the add button turns gray and the add zone
     * stops reacting to presses.
     */
    public int maxTimers = 6;

    /**
     * "day_time" keys of the selected day's entries, captured on the first switch toggle only.
     */
    public final ArrayList timerKeys = new ArrayList();

    /**
     * Maps each captured key to its enabled flag as it was before any toggle.
     */
    public final HashMap timerValues = new HashMap();

    /**
     * Maps the key of every toggled entry to its row index. Toggling the same row again overwrites
     * its single entry.
     */
    public final HashMap changedTimers = new HashMap();

    /**
     * Entries of the selected day. showSchedule sorts this list in place, and drawTimeLine sorts
     * it again with the same comparator.
     */
    public ArrayList schedules = new ArrayList();

    /**
     * When false, showSchedule shows every switch unchecked and skips drawTimeLine, painting both
     * bar ends in the default color instead.
     */
    public boolean showSwitchState = true;

    /**
     * Whether the rows or the empty-day panel are expanded. Toggled by the accordion zone.
     */
    public boolean accordionOpen = true;

    /**
     * While true, the add zone ignores touches. showSchedule sets it back to false as its last
     * step.
     */
    public boolean busy = false;

    /**
     * Starts as Unknown. drawTimeLine's default switch branch treats Unknown like Sunday.
     */
    public Weekday selectedDay = Weekday.Unknown;

    /**
     * Marks which row slots showSchedule filled. clearTimers resets every slot to false.
     */
    public final boolean[] timerFilled = new boolean[6];

    /**
     * Gate checked by onCheckedChanged. clearTimers turns it off and showSchedule turns it on, so
     * toggles are only acted on after rows have been filled.
     */
    public boolean listeningToSwitches = false;

    /**
     * Set when showSchedule cannot read a schedule, or by refreshStatus to its result.
     * refreshStatus restores the normal icon and text color when it finds this set.
     */
    public boolean errorState = false;

    /**
     * Status flags written by refreshStatus from the resolved unit status ordinal.
     */
    public boolean statusOk = false;
    public boolean statusWarn = false;
    public boolean statusAlarm = false;
    public boolean statusFilter = false;
    public boolean statusCharge = false;
    public boolean statusHoliday = false;
    public boolean timeLineChanged = false;
    public boolean frateAvailable = false;

    /**
     * Passed to the pushed fragments as errorCodes, next to timeLineChanged, humidityEnabled and
     * optionAvailable.
     */
    public ValueHolder powerOptions = new ValueHolder();
    public boolean humidityEnabled = false;
    public boolean optionAvailable = false;
    /**
     * When either touchLocked or navigating is true, onTouch returns false at once.
     */
    public boolean touchLocked = false;
    /**
     * Set after a fragment is pushed, so a second tap cannot push another fragment.
     */
    public boolean navigating = false;

    /**
     * clearTimers reopens a folded accordion only when this equals 2.
     */
    public int accordionState = 0;
    /**
     * Zero until the first switch toggle. setTimerChecked takes its snapshot and schedules its
     * deferred action only at zero.
     */
    public int initCounter = 0;

    public boolean statusFault = false;
    public final MainActivity activity;
    /**
     * Replaced on the first toggle, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    public Timer timer;
    public final double density;
    public final LinearLayout rootView;
    public final LinearLayout timeLineLayout;
    public final LinearLayout notTimerLayout;
    public final LinearLayout timerViewLayout;
    public final TextView unitNameText;
    public final ImageView unitIcon;
    public final UnitInfo unit;
    public HashMap unitInfo;
    public final String unitName;
    public int iconId;
    public final ImageView addButton;
    public final RelativeLayout addZone;
    public final RelativeLayout accordionZone;
    public final ImageView accordionButton;
    public final ImageView statusIcon;
    public final ImageView authorizedIcon;
    public final ImageView holidayIcon;
    /**
     * Content frame width minus 20dp on each side. Example: a 1080px frame at density 3 gives 1080
     * - 120 = 960px.
     */
    public final int timeLineWidth;
    /**
     * The time-line width minus the two 16dp end caps. The same example gives 960 - 96 = 864px for
     * the colored middle.
     */
    public final int baseWidth;
    public final LinearLayout baseTimeLine;
    public final LinearLayout changeTimeLine;
    public final TimeLineCustomViewLeft leftTimeLineView;
    public final TimeLineCustomViewRight rightTimeLineView;

    /**
     * Looks up every child view once and keeps it in the arrays, hiding the rows and the off
     * labels. It reads the unit's icon id from the cached basic info and builds the hour labels
     * and the bar with its tick lines in code. The inflated change-line overlay is stacked on top
     * of the bar. Pixel sizes come from the display density and from the content frame's width at
     * the moment of construction.
     */
    public TimerUnitView(LayoutInflater layoutInflater, MainActivity mainActivity, UnitInfo unitInfo2) {
        this.activity = mainActivity;
        this.timer = new Timer();
        this.density = mainActivity.getResources().getDisplayMetrics().density;
        // Inflated with no parent. The caller attaches rootView wherever the unit list lives.
        this.rootView = (LinearLayout) layoutInflater.inflate(R.layout.schedule_timer_unit_list, (ViewGroup) null);
        this.timeLineLayout = (LinearLayout) this.rootView.findViewById(R.id.time_line_layout);
        this.notTimerLayout = (LinearLayout) this.rootView.findViewById(R.id.not_timer_layout);
        this.notTimerLayout.setVisibility(View.GONE);
        this.timerViewLayout = (LinearLayout) this.rootView.findViewById(R.id.timer_view_layout);
        // Each row starts hidden and routes its touches to onTouch. showSchedule makes visible
        // only the rows it fills.
        this.timerLayouts[0] = (LinearLayout) this.rootView.findViewById(R.id.timer1);
        this.timerLayouts[0].setVisibility(View.GONE);
        this.timerLayouts[0].setOnTouchListener(this);
        this.timerLayouts[1] = (LinearLayout) this.rootView.findViewById(R.id.timer2);
        this.timerLayouts[1].setVisibility(View.GONE);
        this.timerLayouts[1].setOnTouchListener(this);
        this.timerLayouts[2] = (LinearLayout) this.rootView.findViewById(R.id.timer3);
        this.timerLayouts[2].setVisibility(View.GONE);
        this.timerLayouts[2].setOnTouchListener(this);
        this.timerLayouts[3] = (LinearLayout) this.rootView.findViewById(R.id.timer4);
        this.timerLayouts[3].setVisibility(View.GONE);
        this.timerLayouts[3].setOnTouchListener(this);
        this.timerLayouts[4] = (LinearLayout) this.rootView.findViewById(R.id.timer5);
        this.timerLayouts[4].setVisibility(View.GONE);
        this.timerLayouts[4].setOnTouchListener(this);
        this.timerLayouts[5] = (LinearLayout) this.rootView.findViewById(R.id.timer6);
        this.timerLayouts[5].setVisibility(View.GONE);
        this.timerLayouts[5].setOnTouchListener(this);
        this.unitNameText = (TextView) this.rootView.findViewById(R.id.unitName);
        this.unitIcon = (ImageView) this.rootView.findViewById(R.id.timer_unitIcon);
        this.unit = unitInfo2;
        // Any null along the session, cache or info chain raises NullPointerException, which is
        // dropped here. unitInfo then stays null, and the icon parsing below falls back to 0.
        try {
            MainActivity.sessionManager.getClass();
            ProductInfoCache productInfoCache = AppSession.productInfo;
            InfoCategory infoCategory = InfoCategory.DKBasicInfo;
            this.unitInfo = productInfoCache.getInfo(unitInfo2.unitId, infoCategory).getData();
        } catch (NullPointerException unused) {
        }
        this.unitName = ViewUtils.getUnitName(this.unit);
        this.unitNameText.setText(this.unitName);
        try {
            // Missing key, null or empty string give icon id 0. A non-numeric string is caught
            // below and also gives 0. Example: "12" gives icon id 12.
            int i = 0;
            if (this.unitInfo != null && this.unitInfo.containsKey("icon")) {
                String str = (String) this.unitInfo.get("icon");
                if (!(str == null || str.isEmpty())) {
                    i = Integer.parseInt((String) this.unitInfo.get("icon"));
                }
            }
            this.iconId = i;
        } catch (NumberFormatException e2) {
            e2.toString();
            this.iconId = 0;
        }
        // RemoteTaskHandler maps the icon id and the unit to a drawable. refreshStatus and
        // showSchedule use the same id for the normal and gray variants.
        this.unitIcon.setImageResource(new RemoteTaskHandler().getIconRes(this.iconId, this.unit));
        this.timeSettingTexts[0] = (TextView) this.rootView.findViewById(R.id.time_setting_1);
        this.timeSettingTexts[1] = (TextView) this.rootView.findViewById(R.id.time_setting_2);
        this.timeSettingTexts[2] = (TextView) this.rootView.findViewById(R.id.time_setting_3);
        this.timeSettingTexts[3] = (TextView) this.rootView.findViewById(R.id.time_setting_4);
        this.timeSettingTexts[4] = (TextView) this.rootView.findViewById(R.id.time_setting_5);
        this.timeSettingTexts[5] = (TextView) this.rootView.findViewById(R.id.time_setting_6);
        this.modeLayouts[0] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout1);
        this.modeLayouts[1] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout2);
        this.modeLayouts[2] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout3);
        this.modeLayouts[3] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout4);
        this.modeLayouts[4] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout5);
        this.modeLayouts[5] = (LinearLayout) this.rootView.findViewById(R.id.mode_layout6);
        this.modeIcons[0] = (ImageView) this.rootView.findViewById(R.id.mode1);
        this.modeIcons[1] = (ImageView) this.rootView.findViewById(R.id.mode2);
        this.modeIcons[2] = (ImageView) this.rootView.findViewById(R.id.mode3);
        this.modeIcons[3] = (ImageView) this.rootView.findViewById(R.id.mode4);
        this.modeIcons[4] = (ImageView) this.rootView.findViewById(R.id.mode5);
        this.modeIcons[5] = (ImageView) this.rootView.findViewById(R.id.mode6);
        this.tempTexts[0] = (TextView) this.rootView.findViewById(R.id.temp_setting_1);
        this.tempTexts[1] = (TextView) this.rootView.findViewById(R.id.temp_setting_2);
        this.tempTexts[2] = (TextView) this.rootView.findViewById(R.id.temp_setting_3);
        this.tempTexts[3] = (TextView) this.rootView.findViewById(R.id.temp_setting_4);
        this.tempTexts[4] = (TextView) this.rootView.findViewById(R.id.temp_setting_5);
        this.tempTexts[5] = (TextView) this.rootView.findViewById(R.id.temp_setting_6);
        this.tempUnitIcons[0] = (ImageView) this.rootView.findViewById(R.id.temp_c1);
        // The degree icons stay invisible until setTemperatureText shows one for a numeric
        // temperature. INVISIBLE keeps their space, so the row layout does not shift.
        this.tempUnitIcons[0].setVisibility(View.INVISIBLE);
        this.tempUnitIcons[1] = (ImageView) this.rootView.findViewById(R.id.temp_c2);
        this.tempUnitIcons[1].setVisibility(View.INVISIBLE);
        this.tempUnitIcons[2] = (ImageView) this.rootView.findViewById(R.id.temp_c3);
        this.tempUnitIcons[2].setVisibility(View.INVISIBLE);
        this.tempUnitIcons[3] = (ImageView) this.rootView.findViewById(R.id.temp_c4);
        this.tempUnitIcons[3].setVisibility(View.INVISIBLE);
        this.tempUnitIcons[4] = (ImageView) this.rootView.findViewById(R.id.temp_c5);
        this.tempUnitIcons[4].setVisibility(View.INVISIBLE);
        this.tempUnitIcons[5] = (ImageView) this.rootView.findViewById(R.id.temp_c6);
        this.tempUnitIcons[5].setVisibility(View.INVISIBLE);
        this.switches[0] = (SwitchCompat) this.rootView.findViewById(R.id.switch_1);
        this.switches[1] = (SwitchCompat) this.rootView.findViewById(R.id.switch_2);
        this.switches[2] = (SwitchCompat) this.rootView.findViewById(R.id.switch_3);
        this.switches[3] = (SwitchCompat) this.rootView.findViewById(R.id.switch_4);
        this.switches[4] = (SwitchCompat) this.rootView.findViewById(R.id.switch_5);
        this.switches[5] = (SwitchCompat) this.rootView.findViewById(R.id.switch_6);
        this.offTexts[0] = (TextView) this.rootView.findViewById(R.id.off_text1);
        // Off labels are shown only for entries whose setting has power off.
        this.offTexts[0].setVisibility(View.GONE);
        this.offTexts[1] = (TextView) this.rootView.findViewById(R.id.off_text2);
        this.offTexts[1].setVisibility(View.GONE);
        this.offTexts[2] = (TextView) this.rootView.findViewById(R.id.off_text3);
        this.offTexts[2].setVisibility(View.GONE);
        this.offTexts[3] = (TextView) this.rootView.findViewById(R.id.off_text4);
        this.offTexts[3].setVisibility(View.GONE);
        this.offTexts[4] = (TextView) this.rootView.findViewById(R.id.off_text5);
        this.offTexts[4].setVisibility(View.GONE);
        this.offTexts[5] = (TextView) this.rootView.findViewById(R.id.off_text6);
        this.offTexts[5].setVisibility(View.GONE);
        this.addButton = (ImageView) this.rootView.findViewById(R.id.add_button);
        // icon_plus is the enabled look. showSchedule switches it to the gray variant when the day
        // is full.
        this.addButton.setImageResource(R.drawable.icon_plus);
        this.addZone = (RelativeLayout) this.rootView.findViewById(R.id.addZone);
        // The add and accordion zones share onTouch, which tells them apart by view id.
        this.addZone.setOnTouchListener(this);
        this.accordionZone = (RelativeLayout) this.rootView.findViewById(R.id.accordionZone);
        this.accordionZone.setOnTouchListener(this);
        this.accordionButton = (ImageView) this.rootView.findViewById(R.id.accordion_button);
        this.accordionButton.setImageResource(R.drawable.icon_accordion_open);
        this.statusIcon = (ImageView) this.rootView.findViewById(R.id.status_icon);
        this.authorizedIcon = (ImageView) this.rootView.findViewById(R.id.authorized);
        this.holidayIcon = (ImageView) this.rootView.findViewById(R.id.holiday_icon);
        // The content frame must already have a measured width here. Every pixel size in the bar
        // below is derived from it.
        double frameWidth = this.activity.findViewById(R.id.content_frame).getWidth();
        double d3 = this.density;
        double sidePadding = 40.0d * d3;
        this.timeLineWidth = (int) (frameWidth - sidePadding);
        this.baseWidth = (int) (frameWidth - 32.0d * d3 - sidePadding);

        // hour labels above the bar
        MainActivity mainActivity2 = this.activity;
        // Four weight-1 spacers sit between the five labels 00, 06, 12, 18 and 24. They take equal
        // shares of the leftover width, so the labels spread evenly over the bar.
        ArrayList arrayList3 = new ArrayList();
        LinearLayout linearLayout2 = new LinearLayout(mainActivity2);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(this.timeLineWidth, -2);
        // The label row is 16dp below the content above it and 2dp above the bar.
        marginLayoutParams.setMargins(0, (int) (d3 * 16.0d), 0, (int) (d3 * 2.0d));
        linearLayout2.setLayoutParams(marginLayoutParams);
        // 17 is Gravity.CENTER and 0 is LinearLayout.HORIZONTAL. -2 in the layout params is
        // WRAP_CONTENT.
        linearLayout2.setGravity(17);
        linearLayout2.setOrientation(0);
        for (int i4 = 0; i4 < 4; i4++) {
            View view2 = new View(mainActivity2);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1);
            layoutParams2.weight = 1.0f;
            view2.setLayoutParams(layoutParams2);
            arrayList3.add(view2);
        }
        // Labels are 12dp tall. On densities below 1 that can fall under 12px, so each params
        // object is replaced by a fixed 12px height.
        int labelHeight = (int) (12.0d * d3);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, labelHeight);
        if (layoutParams3.height < 12) {
            layoutParams3 = new LinearLayout.LayoutParams(-2, 12);
        }
        TextView textView = new TextView(mainActivity2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, labelHeight);
        if (layoutParams4.height < 12) {
            layoutParams4 = new LinearLayout.LayoutParams(-2, 12);
        }
        // The first label is pushed 10dp in from the left and the last one 10dp from the right, so
        // the end labels sit over the first and last tick rather than at the frame edges.
        int labelMargin = (int) (d3 * 10.0d);
        layoutParams4.setMargins(labelMargin, 0, 0, 0);
        textView.setLayoutParams(layoutParams4);
        // The middle labels share layoutParams3. The two end labels get their own params because
        // they carry the side margins.
        textView.setText("00");
        textView.setTextSize(12.0f);
        textView.setTextColor(ColorResolver.getColor(mainActivity2, R.color.schedule_timer_timerBar_numberColor));
        textView.setIncludeFontPadding(false);
        linearLayout2.addView(textView);
        linearLayout2.addView((View) arrayList3.get(0));
        TextView textView2 = new TextView(mainActivity2);
        textView2.setLayoutParams(layoutParams3);
        textView2.setText("06");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(ColorResolver.getColor(mainActivity2, R.color.schedule_timer_timerBar_numberColor));
        textView2.setIncludeFontPadding(false);
        linearLayout2.addView(textView2);
        linearLayout2.addView((View) arrayList3.get(1));
        TextView textView3 = new TextView(mainActivity2);
        textView3.setLayoutParams(layoutParams3);
        textView3.setText("12");
        textView3.setTextSize(12.0f);
        textView3.setTextColor(ColorResolver.getColor(mainActivity2, R.color.schedule_timer_timerBar_numberColor));
        textView3.setIncludeFontPadding(false);
        linearLayout2.addView(textView3);
        linearLayout2.addView((View) arrayList3.get(2));
        TextView textView4 = new TextView(mainActivity2);
        textView4.setLayoutParams(layoutParams3);
        textView4.setText("18");
        textView4.setTextSize(12.0f);
        textView4.setTextColor(ColorResolver.getColor(mainActivity2, R.color.schedule_timer_timerBar_numberColor));
        textView4.setIncludeFontPadding(false);
        linearLayout2.addView(textView4);
        linearLayout2.addView((View) arrayList3.get(3));
        TextView textView5 = new TextView(mainActivity2);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, labelHeight);
        if (layoutParams5.height < 12) {
            layoutParams5 = new LinearLayout.LayoutParams(-2, 12);
        }
        layoutParams5.setMargins(0, 0, labelMargin, 0);
        textView5.setLayoutParams(layoutParams5);
        textView5.setText("24");
        textView5.setTextSize(12.0f);
        textView5.setTextColor(ColorResolver.getColor(mainActivity2, R.color.schedule_timer_timerBar_numberColor));
        textView5.setIncludeFontPadding(false);
        linearLayout2.addView(textView5);
        this.timeLineLayout.addView(linearLayout2);

        // the bar itself with its tick lines
        MainActivity mainActivity3 = this.activity;
        int i6 = this.timeLineWidth;
        int i7 = this.baseWidth;
        double d4 = this.density;
        // The bar is built in three layers of one FrameLayout: the base strip with end caps, the
        // tick lines, and the inflated change line added last so that it draws on top.
        FrameLayout frameLayout = new FrameLayout(mainActivity3);
        // The bar is 16dp tall with 24dp of space below it. Each end cap is a 16dp square, which
        // is why baseWidth is 32dp less than timeLineWidth.
        int barHeight = (int) (d4 * 16.0d);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(i6, barHeight);
        marginLayoutParams2.setMargins(0, 0, 0, (int) (24.0d * d4));
        frameLayout.setLayoutParams(marginLayoutParams2);
        LinearLayout linearLayout3 = new LinearLayout(mainActivity3);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(i6, -2));
        linearLayout3.setOrientation(0);
        linearLayout3.setGravity(17);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(barHeight, barHeight);
        ImageView imageView = new ImageView(mainActivity3);
        imageView.setImageResource(R.drawable.scheduletimer_state_bar_view_left);
        linearLayout3.addView(imageView, layoutParams6);
        View view3 = new View(mainActivity3);
        view3.setBackgroundColor(ColorResolver.getColor(mainActivity3, R.color.schedule_timer_timerBar_baseColor));
        // The gray middle strip is exactly baseWidth wide, between the two caps.
        linearLayout3.addView(view3, new LinearLayout.LayoutParams(i7, -2));
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(barHeight, barHeight);
        ImageView imageView2 = new ImageView(mainActivity3);
        imageView2.setImageResource(R.drawable.scheduletimer_state_bar_view_right);
        linearLayout3.addView(imageView2, layoutParams7);
        frameLayout.addView(linearLayout3);
        // The tick row has the same size as the bar. 1 is Gravity.CENTER_HORIZONTAL.
        LinearLayout linearLayout4 = new LinearLayout(mainActivity3);
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(i6, barHeight));
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(1);
        // Adds five tick lines with four weight-1 gaps between them. Lines land at child indices
        // 0, 2, 4, 6 and 8, and gaps at 1, 3, 5 and 7. The ticks mark 0, 6, 12, 18 and 24 hours.
        for (int i8 = 0; i8 < 5; i8++) {
            View view4 = new View(mainActivity3);
            // A line is at least 1px wide, even on densities below 1.
            int lineWidth = (int) (1.0d * d4);
            if (lineWidth < 1) {
                lineWidth = 1;
            }
            view4.setLayoutParams(new LinearLayout.LayoutParams(lineWidth, -1));
            view4.setBackgroundColor(ColorResolver.getColor(mainActivity3, R.color.schedule_timer_timerLineColor));
            linearLayout4.addView(view4);
            if (i8 != 4) {
                View view5 = new View(mainActivity3);
                LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(0, -1);
                layoutParams9.weight = 1.0f;
                view5.setLayoutParams(layoutParams9);
                linearLayout4.addView(view5);
            }
        }
        // The first tick is moved 16dp right and the last one, child 8, 16dp left, so the ticks
        // line up with the ends of the middle strip instead of the caps. New params are built from
        // the old ones because the originals carry no margins.
        ViewGroup.LayoutParams layoutParams10 = linearLayout4.getChildAt(0).getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams3 = new LinearLayout.LayoutParams(layoutParams10);
        int edgeMargin = (int) (d4 * 16.0d);
        marginLayoutParams3.setMargins(edgeMargin, 0, 0, 0);
        linearLayout4.getChildAt(0).setLayoutParams(marginLayoutParams3);
        ViewGroup.LayoutParams layoutParams11 = linearLayout4.getChildAt(8).getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams4 = new LinearLayout.LayoutParams(layoutParams11);
        marginLayoutParams4.setMargins(0, 0, edgeMargin, 0);
        linearLayout4.getChildAt(8).setLayoutParams(marginLayoutParams4);
        frameLayout.addView(linearLayout4);
        this.timeLineLayout.addView(frameLayout);
        // This layout supplies the base line, the change line that drawTimeLine fills, and the
        // left and right end indicators that it colors.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.schedule_timer_change_time_line, (ViewGroup) null);
        this.baseTimeLine = (LinearLayout) inflate.findViewById(R.id.base_timeLine);
        this.changeTimeLine = (LinearLayout) inflate.findViewById(R.id.changeTimeLine);
        this.leftTimeLineView = (TimeLineCustomViewLeft) inflate.findViewById(R.id.timeline_left);
        this.rightTimeLineView = (TimeLineCustomViewRight) inflate.findViewById(R.id.timeline_right);
        // Registers a global-layout listener on the base time line, passing this view to it.
        this.baseTimeLine.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(4, this));
        // The change line is 2dp wider than the base strip. drawTimeLine sizes its segments inside
        // this width.
        this.changeTimeLine.setLayoutParams(new LinearLayout.LayoutParams(this.baseWidth + ((int) (this.density * 2.0d)), -2));
        // The overlay goes into the same FrameLayout as the bar, so its segments draw on top of
        // the base strip and the ticks.
        frameLayout.addView(inflate);
        ((LinearLayout) this.rootView.findViewById(R.id.unit_info_layout)).setOnClickListener(new ScheduleRefreshClickListener(this));
    }

    /**
     * Turns a setting's temperature into the row text. 0, 1, -1 and -9 map to "M", "H", "L" and
     * "--". Any other value is tenths of a degree, divided with integer division: 235 shows "23"
     * and -55 shows "-5". Only the numeric case makes the degree icon visible; the other cases
     * leave it as it was. The value goes through String.valueOf and Integer.parseInt, so it must
     * print as a plain integer.
     */
    public static void setTemperatureText(TimerSetting setting, TextView textView, ImageView imageView) {
        String valueOf;
        int parseInt = Integer.parseInt(String.valueOf(setting.temperature));
        if (parseInt == 0) {
            valueOf = "M";
        } else if (parseInt == 1) {
            valueOf = "H";
        } else if (parseInt == -1) {
            valueOf = "L";
        } else if (parseInt == -9) {
            valueOf = "--";
        } else {
            // Integer division drops the tenth digit without rounding: 239 becomes "23".
            valueOf = String.valueOf(parseInt / 10);
            imageView.setVisibility(View.VISIBLE);
        }
        textView.setText(valueOf);
    }

    /**
     * Applies a switch change for row index to the matching entry in daySchedule. The entry is
     * found through entryMap under the key "day_time", built from schedules[index], and that key
     * must exist. The row index is stored in changedTimers under the same key. The first call per
     * instance also snapshots the day's keys and flags and starts a 2-second deferred action.
     * Nothing changes when daySchedule is null.
     */
    public final void setTimerChecked(int index, boolean checked) {
        // Happens once: initCounter is raised right after, so the snapshot holds the flags from
        // before the first toggle.
        if (this.initCounter == 0) {
            ArrayList dayEntries = this.daySchedule.getEntries(this.selectedDay);
            for (int i3 = 0; i3 < dayEntries.size(); i3++) {
                if (dayEntries.size() <= i3) {
                    return;
                }
                try {
                    // The key takes its day from dayEntries and its time from schedules at the
                    // same position. An IndexOutOfBoundsException from either list skips that
                    // position.
                    this.timerKeys.add(((ScheduleEntry) dayEntries.get(i3)).day.toString() + "_"
                            + ((ScheduleEntry) this.schedules.get(i3)).time.toString());
                    this.timerValues.put(((ScheduleEntry) dayEntries.get(i3)).day.toString() + "_"
                            + ((ScheduleEntry) this.schedules.get(i3)).time.toString(),
                            ((ScheduleEntry) dayEntries.get(i3)).enabled);
                } catch (IndexOutOfBoundsException e2) {
                    e2.getClass().toString();
                }
            }
            // Raising the counter before scheduling means later toggles go straight to the update
            // below without rescheduling.
            this.initCounter++;
            // Any earlier pending task is cancelled together with the old Timer. The
            // DeferredAction then runs 2000 ms after this first toggle on the new Timer's thread.
            this.timer.cancel();
            DeferredAction deferredAction = new DeferredAction(3, this);
            (this.timer = new Timer()).schedule(deferredAction, 2000L);
        }
        // schedules was sorted by showSchedule, so index here is the row position the switch
        // belongs to.
        String day = ((ScheduleEntry) this.schedules.get(index)).day.toString();
        String time = ((ScheduleEntry) this.schedules.get(index)).time.toString();
        HashMap hashMap = this.changedTimers;
        // Both branches write the new flag into the shared entry object and record the row.
        // daySchedule therefore reflects the toggle immediately, and drawTimeLine sees it on its
        // next call.
        if (checked) {
            ScheduleData scheduleData2 = this.daySchedule;
            if (scheduleData2 != null) {
                ((ScheduleEntry) scheduleData2.entryMap.get(day + "_" + time)).enabled = true;
                hashMap.put(day + "_" + time, Integer.valueOf(index));
                return;
            }
        } else {
            ScheduleData scheduleData3 = this.daySchedule;
            if (scheduleData3 != null) {
                ((ScheduleEntry) scheduleData3.entryMap.get(day + "_" + time)).enabled = false;
                hashMap.put(day + "_" + time, Integer.valueOf(index));
                return;
            }
        }
    }

    /** The same under the name other callers use. */
    public final void resetViews() {
        clearTimers();
    }

    /**
     * Returns every row to its empty, hidden state and detaches the switch listeners, so later
     * setChecked calls do not reach setTimerChecked. It empties the change line and clears the
     * indicator tints. Calling it twice is harmless: each step just sets a fixed state.
     */
    public final void clearTimers() {
        for (int i1 = 0; i1 < this.timerLayouts.length; i1++) {
            View view = this.timerLayouts[i1];
            // The row background is reset here too, because handleTimerTouch can leave a row in
            // the hold color when it pushes a fragment.
            view.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.schedule_timer_background));
            view.setVisibility(View.GONE);
        }
        for (int i2 = 0; i2 < this.tempTexts.length; i2++) {
            TextView textView = this.tempTexts[i2];
            this.tempUnitIcons[i2].setVisibility(View.INVISIBLE);
            textView.setText("");
        }
        for (int i3 = 0; i3 < this.timeSettingTexts.length; i3++) {
            this.timeSettingTexts[i3].setText("");
        }
        for (int i4 = 0; i4 < this.timerFilled.length; i4++) {
            this.timerFilled[i4] = false;
        }
        this.notTimerLayout.setVisibility(View.GONE);
        this.addButton.setImageResource(R.drawable.icon_plus);
        // Only in accordion state 2 does clearing also unfold a folded block, showing the time
        // line and the rows again.
        if (this.accordionState == 2 && !this.accordionOpen) {
            this.accordionButton.setImageResource(R.drawable.icon_accordion_open);
            this.accordionOpen = true;
            this.timeLineLayout.setVisibility(View.VISIBLE);
            this.timerViewLayout.setVisibility(View.VISIBLE);
        }
        // Detaching before listeningToSwitches is turned off means neither a listener nor the gate
        // can pass a programmatic change to setTimerChecked.
        for (int i5 = 0; i5 < this.switches.length; i5++) {
            this.switches[i5].setOnCheckedChangeListener(null);
        }
        // Removes the segments drawTimeLine added. Without this, a redraw would append new
        // segments after the old ones.
        this.changeTimeLine.removeAllViews();
        TimeLineCustomViewRight rightView = this.rightTimeLineView;
        // Drops the color filter that setColor put on each end indicator, then invalidates so the
        // plain drawable is redrawn.
        rightView.indicator.clearColorFilter();
        rightView.invalidate();
        TimeLineCustomViewLeft leftView = this.leftTimeLineView;
        leftView.indicator.clearColorFilter();
        leftView.invalidate();
        this.listeningToSwitches = false;
    }

    /**
     * Rebuilds the colored change line for selectedDay. Enabled entries become x positions in dp.
     * A lead segment shows the state carried in from the previous day's last enabled entry, or
     * from an earlier day if needed. Then each entry adds a mode bar through addModeBar or a thin
     * off marker with a spacer. The left and right indicators are tinted to match. The change line
     * must be empty first (clearTimers does that), since views are only appended here or replaced
     * in the no-entry case.
     */
    public final void drawTimeLine() {
        ScheduleData scheduleData = this.daySchedule;
        ArrayList shownEntriesList = this.schedules;
        Weekday weekday = this.selectedDay;
        // Fresh builder state per call: preferredTimerKey holds the index of the first drawn off
        // marker, dayFound tells whether a visible lead segment was drawn, and firstTimerFound
        // tells whether the start color was already decided.
        TimeLineBuilder timeLineBuilder = new TimeLineBuilder();
        timeLineBuilder.preferredTimerKey = "";
        timeLineBuilder.shownEntries = new ArrayList();
        timeLineBuilder.firstTimerFound = false;
        timeLineBuilder.dayFound = false;
        MainActivity mainActivity = this.activity;
        timeLineBuilder.activity = mainActivity;
        timeLineBuilder.dayOutline = scheduleData;
        // Sorts this.schedules itself, not a copy, so the row order and the time-line order stay
        // the same.
        Collections.sort(shownEntriesList, new ScheduleEntryComparator());
        timeLineBuilder.shownEntriesList = shownEntriesList;
        timeLineBuilder.density = (timeLineBuilder.resources = mainActivity.getResources()).getDisplayMetrics().density;
        timeLineBuilder.weekday = weekday;
        // the previous day and the index of the shown day
        switch (weekday) {
            // weekdayIndex runs Sun=0 to Sat=6. exportOutcome holds the day before the shown one,
            // used for the lead segment.
            case Mon:
                timeLineBuilder.exportOutcome = Weekday.Sun;
                timeLineBuilder.weekdayIndex = 1;
                break;
            case Tue:
                timeLineBuilder.exportOutcome = Weekday.Mon;
                timeLineBuilder.weekdayIndex = 2;
                break;
            case Wed:
                timeLineBuilder.exportOutcome = Weekday.Tue;
                timeLineBuilder.weekdayIndex = 3;
                break;
            case Thu:
                timeLineBuilder.exportOutcome = Weekday.Wed;
                timeLineBuilder.weekdayIndex = 4;
                break;
            case Fri:
                timeLineBuilder.exportOutcome = Weekday.Thu;
                timeLineBuilder.weekdayIndex = 5;
                break;
            case Sat:
                timeLineBuilder.exportOutcome = Weekday.Fri;
                timeLineBuilder.weekdayIndex = 6;
                break;
            // Sunday, and also Unknown, take this branch: the previous day is Saturday and the
            // index is 0.
            default:
                timeLineBuilder.exportOutcome = Weekday.Sat;
                timeLineBuilder.weekdayIndex = 0;
                break;
        }

        // Only enabled entries are drawn. Disabled ones are skipped entirely, leaving no marker or
        // gap.
        ArrayList shownEntries = timeLineBuilder.shownEntries;
        if (shownEntriesList.size() > 0) {
            for (int i5 = 0; i5 < timeLineBuilder.shownEntriesList.size(); i5++) {
                ScheduleEntry scheduleEntry = (ScheduleEntry) timeLineBuilder.shownEntriesList.get(i5);
                if (scheduleEntry.enabled) {
                    shownEntries.add(scheduleEntry);
                }
            }
        }
        // One x position per drawn entry, in dp measured from the left end of the change line.
        timeLineBuilder.binIndexes = new int[shownEntries.size()];
        LinearLayout changeLine = this.changeTimeLine;
        TimeLineCustomViewRight rightView = this.rightTimeLineView;
        TimeLineCustomViewLeft timerView = this.leftTimeLineView;
        ScheduleData dayOutline = timeLineBuilder.dayOutline;
        Activity builderActivity = timeLineBuilder.activity;
        ScheduleEntry lastEntry = null;
        if (shownEntries.size() > 0) {
            int[] binIndexes = timeLineBuilder.binIndexes;
            double density = timeLineBuilder.density;
            for (int i6 = 0; i6 < shownEntries.size(); i6++) {
                TimeOfDay time = ((ScheduleEntry) shownEntries.get(i6)).time;
                int hour = time.getHour();
                int minute = time.getMinute();
                // Width per hour in dp: the display width in dp, minus 72dp, spread over 24 hours.
                // Example: 1080px at density 3 is 360dp, and (360 - 72) / 24 = 12dp per hour.
                double perHour = (timeLineBuilder.resources.getDisplayMetrics().widthPixels / density - 72.0d) / 24.0d;
                // Hours plus a minute fraction, truncated to whole dp. Continuing the example,
                // 06:30 gives 6*12 + 12/60*30 = 72 + 6 = 78dp.
                binIndexes[i6] = (int) (hour * perHour + perHour / 60.0d * minute);
            }
            Weekday previousDay = timeLineBuilder.exportOutcome;
            int firstIndex;
            // The lead segment normally ends at the first entry. When the second entry lies less
            // than 4dp after the first, it ends at the second instead. Example: positions 78 and
            // 79 dp give a gap of 1dp times density, under 4dp, so firstIndex is 1.
            if (binIndexes.length > 1 && binIndexes.length > 0 && binIndexes.length - 1 > 0
                    && binIndexes[1] * density - binIndexes[0] * density < density * 4.0d) {
                firstIndex = 1;
            } else {
                firstIndex = 0;
            }
            // If the previous day has any enabled entry, its last enabled entry decides how the
            // day starts. Otherwise the else branch searches further back.
            ArrayList dayEntries = dayOutline.getEntries(previousDay);
            boolean anyEnabled = false;
            for (int i7 = 0; i7 < dayEntries.size(); i7++) {
                if (((ScheduleEntry) dayEntries.get(i7)).enabled) {
                    anyEnabled = true;
                }
            }
            // Labeled block, so that either outcome of the backward scan can leave without running
            // the rest.
            previous:
            {
                // Scans the previous day's entries from latest to earliest. The first enabled
                // entry found decides the outcome.
                if (dayEntries.size() != 0 && anyEnabled) {
                    Collections.sort(dayEntries, new ScheduleEntryComparator());
                    int size = dayEntries.size();
                    while (true) {
                        if (size <= 0) {
                            break previous;
                        }
                        ScheduleEntry entry = (ScheduleEntry) dayEntries.get(size - 1);
                        // The latest enabled entry turns power off: the day starts off, so the
                        // left indicator gets the default color and no lead segment is added.
                        if (entry.enabled && !entry.setting.powerOn) {
                            timerView.setColor(ColorResolver.getColor(builderActivity, R.color.timeline_change_color_default));
                            timeLineBuilder.dayFound = false;
                            break previous;
                        }
                        if (entry.enabled && entry.setting.powerOn) {
                            // The lead segment runs from the left edge to the chosen entry, minus
                            // 2dp. Example: 78dp at density 3 gives 234 - 6 = 228px. A zero or
                            // negative width adds an empty view and leaves dayFound false.
                            int width = (int) (binIndexes[firstIndex] * density) - (int) (2.0d * density);
                            if (width <= 0) {
                                timeLineBuilder.dayFound = false;
                                width = 0;
                            } else {
                                timeLineBuilder.dayFound = true;
                            }
                            View view = new View(builderActivity);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -1);
                            int modeColor = TimeLineBuilder.getModeColor(String.valueOf(entry.setting.mode));
                            view.setBackgroundColor(ColorResolver.getColor(builderActivity, modeColor));
                            changeLine.addView(view, layoutParams);
                            timeLineBuilder.applyStartColor(timerView);
                            break;
                        }
                        // Disabled entries are skipped, moving one step earlier in the day.
                        size--;
                    }
                    // Set after either outcome of the scan, so the final applyStartColor below is
                    // skipped.
                    timeLineBuilder.firstTimerFound = true;
                } else {
                    // The previous day had no enabled entries, so the search starts two days back.
                    // -2 wraps to 5 and -1 wraps to 6. Example: Monday (1) starts at 6, Saturday.
                    // Wednesday (3) starts at 1, Monday.
                    int dayIndex = timeLineBuilder.weekdayIndex - 2;
                    if (dayIndex < 0) {
                        if (dayIndex != -2) {
                            if (dayIndex == -1) {
                                dayIndex = 6;
                            }
                        } else {
                            dayIndex = 5;
                        }
                    }
                    boolean found = false;
                    // Looks back at most six more days, one per pass, and stops at the first day
                    // holding an enabled entry. That day's last enabled entry is kept in
                    // lastEntry.
                    for (int i12 = 0; i12 < 6; i12++) {
                        Weekday day;
                        switch (dayIndex) {
                            case 1:
                                day = Weekday.Mon;
                                break;
                            case 2:
                                day = Weekday.Tue;
                                break;
                            case 3:
                                day = Weekday.Wed;
                                break;
                            case 4:
                                day = Weekday.Thu;
                                break;
                            case 5:
                                day = Weekday.Fri;
                                break;
                            case 6:
                                day = Weekday.Sat;
                                break;
                            default:
                                day = Weekday.Sun;
                                break;
                        }
                        ArrayList otherDayEntries = dayOutline.getEntries(day);
                        if (otherDayEntries.size() != 0) {
                            Collections.sort(otherDayEntries, new ScheduleEntryComparator());
                            for (int size = otherDayEntries.size(); size > 0; size--) {
                                if (((ScheduleEntry) otherDayEntries.get(size - 1)).enabled) {
                                    lastEntry = (ScheduleEntry) otherDayEntries.get(size - 1);
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // Steps one day earlier, wrapping Sunday (0) to Saturday (6).
                        if (dayIndex <= 0) {
                            dayIndex = 6;
                        } else {
                            dayIndex--;
                        }
                        if (found) {
                            break;
                        }
                    }
                    // If nothing was found, no lead segment is drawn and firstTimerFound stays
                    // false, so applyStartColor runs after the entry loop.
                    if (found) {
                        int color;
                        // Power on carries that entry's mode color into the lead segment and the
                        // left indicator. Power off tints the left indicator in the default color
                        // with no segment.
                        if (lastEntry.setting.powerOn) {
                            int width = (int) (binIndexes[firstIndex] * density) - (int) (2.0d * density);
                            if (width <= 0) {
                                timeLineBuilder.dayFound = false;
                                width = 0;
                            } else {
                                timeLineBuilder.dayFound = true;
                            }
                            View view2 = new View(builderActivity);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, -1);
                            TimerSetting setting = lastEntry.setting;
                            int modeColor = TimeLineBuilder.getModeColor(String.valueOf(setting.mode));
                            view2.setBackgroundColor(ColorResolver.getColor(builderActivity, modeColor));
                            changeLine.addView(view2, layoutParams2);
                            color = TimeLineBuilder.getModeColor(String.valueOf(setting.mode));
                        } else {
                            timeLineBuilder.dayFound = false;
                            color = R.color.timeline_change_color_default;
                        }
                        timerView.setColor(ColorResolver.getColor(builderActivity, color));
                        timeLineBuilder.firstTimerFound = true;
                    }
                }
            }

            // Adds the parts for each drawn entry, in time order, one after another in the
            // horizontal change line.
            for (int i16 = 0; i16 < binIndexes.length; i16++) {
                TimerSetting setting = ((ScheduleEntry) shownEntries.get(i16)).setting;
                String mode = String.valueOf(setting.mode);
                boolean powerOn = setting.powerOn;
                View view = new View(builderActivity);
                if (powerOn) {
                    // Power-on entries with modes "0" to "5" are drawn by addModeBar. Any other
                    // mode adds nothing for that entry.
                    switch (mode) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                            timeLineBuilder.addModeBar(i16, mode, view, changeLine, rightView);
                            break;
                        default:
                            break;
                    }
                } else {
                    // An off entry gets a marker only if it is the last entry, or the next entry
                    // is at least 4dp away. Closer pairs would overlap, so the earlier one is left
                    // out.
                    if (i16 == binIndexes.length - 1 || !(binIndexes[i16 + 1] * density - binIndexes[i16] * density < density * 4.0d)) {
                        // Records the index of the first drawn off marker. That index also
                        // supplies the left margin below.
                        if (timeLineBuilder.preferredTimerKey.equals("")) {
                            timeLineBuilder.preferredTimerKey = String.valueOf(i16);
                        }
                        View view6 = new View(builderActivity);
                        // Off markers are 4dp wide. Example: density 3 gives 12px.
                        int offWidth = (int) (density * 4.0d);
                        ViewGroup.MarginLayoutParams layoutParams5 = new LinearLayout.LayoutParams(offWidth, -1);
                        // When the off marker is the first view on the line, nothing before it
                        // fills the space. A left margin of its own position in px, minus 2px,
                        // puts it in place.
                        if (changeLine.getChildCount() == 0) {
                            layoutParams5.setMargins((int) (binIndexes[Integer.parseInt(timeLineBuilder.preferredTimerKey)] * density) - 2, 0, 0, 0);
                            view6.setLayoutParams(layoutParams5);
                        }
                        view6.setBackgroundColor(ColorResolver.getColor(builderActivity, R.color.timeline_color_power_off));
                        changeLine.addView(view6, layoutParams5);
                        int position = binIndexes[i16];
                        // Compares values, not indices. An off entry that shares the last entry's
                        // position is treated as the last one.
                        if (position != binIndexes[binIndexes.length - 1]) {
                            // The spacer fills up to the next entry. Example: positions 78 and 150
                            // dp at density 3 give 450 - 234 - 12 = 204px.
                            int gap = (int) (binIndexes[i16 + 1] * density) - (int) (position * density) - offWidth;
                            changeLine.addView(new View(builderActivity), new LinearLayout.LayoutParams(gap, -1));
                        } else if (binIndexes.length >= 1 && position == binIndexes[binIndexes.length - 1]) {
                            changeLine.addView(new View(builderActivity), new LinearLayout.LayoutParams(-1, -1));
                            rightView.setColor(ColorResolver.getColor(builderActivity, R.color.timeline_change_color_default));
                        }
                    }
                    // Any off entry also counts as deciding the start color.
                    timeLineBuilder.firstTimerFound = true;
                }
            }
            // Used only when neither the lead scan nor an off entry decided the left color.
            if (!timeLineBuilder.firstTimerFound) {
                timeLineBuilder.applyStartColor(timerView);
            }
        } else {
            // With no enabled entries shown, both ends start in their defaults. The only thing
            // drawn is a full-width bar when the state carried in from an earlier day is power on.
            rightView.setColor(ColorResolver.getColor(builderActivity, R.color.timeline_change_color_default));
            timeLineBuilder.applyStartColor(timerView);
            Weekday previousDay = timeLineBuilder.exportOutcome;
            new LinearLayout(builderActivity).setOrientation(0);
            // Same previous-day check as above, but here the winning entry fills the whole line
            // rather than a lead segment.
            ArrayList dayEntries = dayOutline.getEntries(previousDay);
            boolean anyEnabled = false;
            for (int i3 = 0; i3 < dayEntries.size(); i3++) {
                if (((ScheduleEntry) dayEntries.get(i3)).enabled) {
                    anyEnabled = true;
                }
            }
            int color;
            // The latest enabled entry on the previous day wins. Power on replaces the line's
            // contents with one MATCH_PARENT view in its mode color and tints the right indicator
            // to match. Power off returns early with nothing drawn.
            if (dayEntries.size() != 0 && anyEnabled) {
                Collections.sort(dayEntries, new ScheduleEntryComparator());
                int size = dayEntries.size();
                // The loop only ends by breaking on a power-on entry or by returning. So color is
                // always set before the right indicator uses it.
                while (true) {
                    if (size <= 0) {
                        timeLineBuilder.firstTimerFound = false;
                        return;
                    }
                    ScheduleEntry entry = (ScheduleEntry) dayEntries.get(size - 1);
                    if (entry.enabled && entry.setting.powerOn) {
                        View view = new View(builderActivity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        int modeColor = TimeLineBuilder.getModeColor(String.valueOf(entry.setting.mode));
                        view.setBackgroundColor(ColorResolver.getColor(builderActivity, modeColor));
                        changeLine.removeAllViews();
                        changeLine.addView(view, layoutParams);
                        timeLineBuilder.applyStartColor(timerView);
                        color = TimeLineBuilder.getModeColor(String.valueOf(entry.setting.mode));
                        break;
                    }
                    // Power off from the previous day leaves the line empty and both ends at their
                    // defaults.
                    if (entry.enabled && !entry.setting.powerOn) {
                        timeLineBuilder.firstTimerFound = false;
                        return;
                    }
                    size--;
                }
                rightView.setColor(ColorResolver.getColor(builderActivity, color));
            } else {
                // Same wrapped start two days back as in the branch above. This search covers at
                // most five days.
                int dayIndex = timeLineBuilder.weekdayIndex - 2;
                if (dayIndex < 0) {
                    if (dayIndex != -2) {
                        if (dayIndex == -1) {
                            dayIndex = 6;
                        }
                    } else {
                        dayIndex = 5;
                    }
                }
                boolean found = false;
                // Each pass checks one earlier day and keeps its last enabled entry. A day with no
                // enabled entries moves the search one day back.
                for (int i5 = 0; i5 < 5; i5++) {
                    Weekday day;
                    switch (dayIndex) {
                        case 1:
                            day = Weekday.Mon;
                            break;
                        case 2:
                            day = Weekday.Tue;
                            break;
                        case 3:
                            day = Weekday.Wed;
                            break;
                        case 4:
                            day = Weekday.Thu;
                            break;
                        case 5:
                            day = Weekday.Fri;
                            break;
                        case 6:
                            day = Weekday.Sat;
                            break;
                        default:
                            day = Weekday.Sun;
                            break;
                    }
                    ArrayList otherDayEntries = dayOutline.getEntries(day);
                    if (otherDayEntries.size() != 0) {
                        Collections.sort(otherDayEntries, new ScheduleEntryComparator());
                        for (int size = otherDayEntries.size(); size > 0; size--) {
                            if (((ScheduleEntry) otherDayEntries.get(size - 1)).enabled) {
                                lastEntry = (ScheduleEntry) otherDayEntries.get(size - 1);
                                found = true;
                                break;
                            }
                        }
                    }
                    if (dayIndex <= 0) {
                        dayIndex = 6;
                    } else {
                        dayIndex--;
                    }
                    if (found) {
                        break;
                    }
                }
                // Only a power-on result draws here. It fills the whole line and tints both
                // indicators in its mode color. A power-off result, or none, leaves the defaults
                // set above.
                if (found && lastEntry.setting.powerOn) {
                    View view = new View(builderActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    TimerSetting setting = lastEntry.setting;
                    int modeColor = TimeLineBuilder.getModeColor(String.valueOf(setting.mode));
                    view.setBackgroundColor(ColorResolver.getColor(builderActivity, modeColor));
                    changeLine.removeAllViews();
                    changeLine.addView(view, layoutParams);
                    timerView.setColor(ColorResolver.getColor(builderActivity, TimeLineBuilder.getModeColor(String.valueOf(setting.mode))));
                    color = TimeLineBuilder.getModeColor(String.valueOf(setting.mode));
                    rightView.setColor(ColorResolver.getColor(builderActivity, color));
                }
            }
        }
        // Left false so that builder state does not appear set after the call, even though each
        // call creates a new builder.
        timeLineBuilder.firstTimerFound = false;
    }

    /**
     * Shows weekday's entries from the newest schedule. If the holder is missing, it switches the
     * block to an error look. Otherwise it fills one row per entry, in time order, sets the
     * empty-day panel and the accordion visibility, updates the add button, and redraws the time
     * line. It clears busy as its final step, except on the error path, which returns early.
     */
    public final void showSchedule(Weekday weekday) {
        int i;
        MainActivity mainActivity = this.activity;
        ArrayList entries;
        try {
            ScheduleHolder scheduleHolder2 = this.scheduleHolder;
            // Both fields come from index count - 1, the newest schedule. daySchedule and
            // schedules therefore always refer to the same schedule.
            this.daySchedule = scheduleHolder2.getSchedule(scheduleHolder2.count - 1);
            ScheduleHolder scheduleHolder3 = this.scheduleHolder;
            entries = this.schedules = scheduleHolder3.getSchedule(scheduleHolder3.count - 1).getEntries(weekday);
        } catch (NullPointerException e2) {
            // The error path grays the icon and name, shows the error icon, hides every zone, and
            // clears the rows. selectedDay and busy keep their old values.
            this.statusCharge = true;
            this.errorState = true;
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(R.drawable.icon_error);
            this.unitIcon.setImageResource(new RemoteTaskHandler().getGrayIconRes(this.iconId, this.unit));
            this.unitNameText.setTextColor(ColorResolver.getColor(mainActivity, R.color.grayOut));
            this.addZone.setVisibility(View.GONE);
            this.accordionZone.setVisibility(View.GONE);
            this.timeLineLayout.setVisibility(View.GONE);
            this.notTimerLayout.setVisibility(View.GONE);
            this.timerViewLayout.setVisibility(View.GONE);
            clearTimers();
            e2.getClass().toString();
            return;
        }
        // Set only after the schedule was read, so onTouch and setTimerChecked never use a day
        // whose entries failed to load.
        this.selectedDay = weekday;

        // An empty day shows the "no timer" panel instead of rows, but only while the accordion is
        // open.
        if (entries.size() == 0) {
            if (this.accordionOpen) {
                this.timeLineLayout.setVisibility(View.VISIBLE);
                this.notTimerLayout.setVisibility(View.VISIBLE);
            } else {
                this.notTimerLayout.setVisibility(View.GONE);
            }
        } else {
            this.notTimerLayout.setVisibility(View.GONE);
            if (this.accordionOpen) {
                this.timeLineLayout.setVisibility(View.VISIBLE);
                this.timerViewLayout.setVisibility(View.VISIBLE);
            } else {
                this.timerViewLayout.setVisibility(View.GONE);
            }
            // After sorting, row r3 holds the r3-th entry by time. Each index must fit the six row
            // arrays.
            Collections.sort(this.schedules, new ScheduleEntryComparator());
            for (int r3 = 0; r3 < this.schedules.size(); r3++) {
                ScheduleEntry scheduleEntry = (ScheduleEntry) this.schedules.get(r3);
                // setChecked runs before this pass attaches this as the listener, so the initial
                // state is not treated as a user toggle.
                if (!this.showSwitchState) {
                    this.switches[r3].setChecked(false);
                } else {
                    this.switches[r3].setChecked(scheduleEntry.enabled);
                }
                // The gate opens as soon as the first row is filled. From then on, user toggles
                // reach setTimerChecked.
                this.listeningToSwitches = true;
                this.switches[r3].setOnCheckedChangeListener(this);
                TimeOfDay time = scheduleEntry.time;
                // Zero-padded 24-hour time: 7:05 shows "07:05".
                this.timeSettingTexts[r3].setText(String.format("%02d:%02d", Integer.valueOf(time.getHour()), Integer.valueOf(time.getMinute())));
                TimerSetting timerSetting = scheduleEntry.setting;
                if (timerSetting.powerOn) {
                    this.offTexts[r3].setVisibility(View.GONE);
                    this.modeLayouts[r3].setVisibility(View.VISIBLE);
                    this.modeIcons[r3].setVisibility(View.VISIBLE);
                    // Maps the mode string to 0..5, in the order auto, cool, heat, fan, dry,
                    // humid. Anything else gives -1, which leaves the icon and temperature
                    // unchanged.
                    switch (String.valueOf(timerSetting.mode)) {
                        case "0":
                            i = 0;
                            break;
                        case "1":
                            i = 1;
                            break;
                        case "2":
                            i = 2;
                            break;
                        case "3":
                            i = 3;
                            break;
                        case "4":
                            i = 4;
                            break;
                        case "5":
                            i = 5;
                            break;
                        default:
                            i = -1;
                            break;
                    }
                    // The icon set depends on the default locale: the Japanese drawables when its
                    // string equals Locale.JAPANESE's, the other set for every other locale. The
                    // choice is made again for each power-on row.
                    if (Locale.getDefault().toString().equals(Locale.JAPANESE.toString())) {
                        this.autoIconRes = R.drawable.icon_auto_jp;
                        this.coolIconRes = R.drawable.icon_cool_jp;
                        this.heatIconRes = R.drawable.icon_heat_jp;
                        this.fanIconRes = R.drawable.icon_fan_jp;
                        this.dryIconRes = R.drawable.icon_dry_jp;
                        this.iconHumid = R.drawable.icon_humid_jp;
                    } else {
                        this.autoIconRes = R.drawable.icon_auto_eu;
                        this.coolIconRes = R.drawable.icon_cool_eu;
                        this.heatIconRes = R.drawable.icon_heat_eu;
                        this.fanIconRes = R.drawable.icon_fan_eu;
                        this.dryIconRes = R.drawable.icon_dry_eu;
                        this.iconHumid = R.drawable.icon_humid_eu;
                    }
                    // Auto, cool and heat show a temperature through setTemperatureText. Fan, dry
                    // and humid always show "--" with the degree icon hidden.
                    switch (i) {
                        case 0:
                            this.modeIcons[r3].setImageResource(this.autoIconRes);
                            setTemperatureText(timerSetting, this.tempTexts[r3], this.tempUnitIcons[r3]);
                            break;
                        case 1:
                            this.modeIcons[r3].setImageResource(this.coolIconRes);
                            setTemperatureText(timerSetting, this.tempTexts[r3], this.tempUnitIcons[r3]);
                            break;
                        case 2:
                            this.modeIcons[r3].setImageResource(this.heatIconRes);
                            setTemperatureText(timerSetting, this.tempTexts[r3], this.tempUnitIcons[r3]);
                            break;
                        case 3:
                            this.modeIcons[r3].setImageResource(this.fanIconRes);
                            this.tempTexts[r3].setText("--");
                            this.tempUnitIcons[r3].setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            this.modeIcons[r3].setImageResource(this.dryIconRes);
                            this.tempTexts[r3].setText("--");
                            this.tempUnitIcons[r3].setVisibility(View.INVISIBLE);
                            break;
                        case 5:
                            this.modeIcons[r3].setImageResource(this.iconHumid);
                            this.tempTexts[r3].setText("--");
                            this.tempUnitIcons[r3].setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Power-off rows hide the mode area and show the off label. The degree icon
                    // becomes GONE rather than INVISIBLE, so it takes no space.
                    this.modeLayouts[r3].setVisibility(View.GONE);
                    this.modeIcons[r3].setVisibility(View.GONE);
                    this.offTexts[r3].setVisibility(View.VISIBLE);
                    this.tempUnitIcons[r3].setVisibility(View.GONE);
                }
                // Shows the row only after it is fully filled.
                this.timerLayouts[r3].setVisibility(View.VISIBLE);
                this.timerFilled[r3] = true;
            }
            // Counts the selected day's entries in the newest schedule. The add button turns gray
            // once there are maxTimers of them: 6 entries with maxTimers 6 gives icon_plus_gray.
            ScheduleHolder scheduleHolder4 = this.scheduleHolder;
            int size = scheduleHolder4.getSchedule(scheduleHolder4.count - 1).getEntries(this.selectedDay).size();
            this.addButton.setImageResource(size < this.maxTimers ? R.drawable.icon_plus : R.drawable.icon_plus_gray);
        }
        // The zones come back here after the error path hid them, so a successful reload restores
        // them.
        this.addZone.setEnabled(true);
        this.addZone.setVisibility(View.VISIBLE);
        this.accordionZone.setVisibility(View.VISIBLE);
        // With showSwitchState off, the bar shows only default end colors, matching the switches
        // that were shown unchecked.
        if (mainActivity != null) {
            if (this.showSwitchState) {
                drawTimeLine();
            } else {
                int r4 = ColorResolver.getColor(mainActivity, R.color.timeline_change_color_default);
                this.leftTimeLineView.setColor(r4);
                int r42 = ColorResolver.getColor(mainActivity, R.color.timeline_change_color_default);
                this.rightTimeLineView.setColor(r42);
            }
        }
        this.busy = false;
    }

    /**
     * Resets the status flags and icons, and resolves the unit's current status: the aircon rule
     * for aircon units and the lock rule for all others. The status ordinal sets one flag, and the
     * UI update is posted to the main handler. Returns true, and stores it in errorState, for
     * ordinals 0 to 5 and 9. Any other ordinal returns false.
     */
    public final boolean refreshStatus() {
        boolean wasError = this.errorState;
        MainActivity mainActivity = this.activity;
        UnitInfo unitInfo2 = this.unit;
        boolean hasStatus = false;
        // Leaving the error state restores the normal icon and the normal text color that
        // showSchedule's error path grayed out.
        if (wasError) {
            this.unitIcon.setImageResource(new RemoteTaskHandler().getIconRes(this.iconId, unitInfo2));
            this.unitNameText.setTextColor(ColorResolver.getColor(mainActivity, R.color.schedule_timer_text_color));
            this.errorState = false;
        }
        // These flags start over on every call. statusHoliday is cleared together with its icon,
        // and statusFault is not touched by this reset.
        this.statusOk = false;
        this.statusWarn = false;
        this.statusAlarm = false;
        this.statusCharge = false;
        this.statusFilter = false;
        this.statusIcon.setVisibility(View.GONE);
        this.authorizedIcon.setVisibility(View.GONE);
        if (this.statusHoliday) {
            this.holidayIcon.setVisibility(View.GONE);
            this.statusHoliday = false;
        }
        mainActivity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache productInfoCache = AppSession.productInfo;
        InfoCategory infoCategory = InfoCategory.DKBasicInfo;
        // Fetched again on every call, so the posted task gets current values. A missing cache
        // entry here throws, with no catch.
        HashMap values = productInfoCache.getInfo(unitInfo2.unitId, infoCategory).getData();
        UnitStatus status;
        if (unitInfo2.getType() == UnitType.Aircon) {
            status = UnitStatus.resolveStatus(mainActivity, unitInfo2);
        } else {
            status = UnitStatus.resolveLockStatus(mainActivity, unitInfo2);
        }
        // The flag is chosen by enum position, so the mapping depends on UnitStatus's declaration
        // order.
        switch (status.ordinal()) {
            case 0:
                this.statusOk = true;
                hasStatus = true;
                break;
            case 1:
                this.statusAlarm = true;
                hasStatus = true;
                break;
            case 2:
                this.statusWarn = true;
                hasStatus = true;
                break;
            case 3:
                this.statusFilter = true;
                hasStatus = true;
                break;
            case 4:
                this.statusCharge = true;
                hasStatus = true;
                break;
            case 5:
                this.statusHoliday = true;
                hasStatus = true;
                break;
            case 9:
                this.statusFault = true;
                hasStatus = true;
                break;
            default:
                break;
        }
        // The icon changes are queued through MainActivity.mainHandler, so they take effect after
        // this method returns, not inline.
        MainActivity.mainHandler.post(new StatusUiTask(this, status, values, 3));
        this.errorState = hasStatus;
        status.toString();
        return hasStatus;
    }

    /**
     * Gives row touch feedback and, on release inside the row, opens the edit screen. DOWN paints
     * the hold color and CANCEL restores the background. UP opens the editor only inside a 10px
     * inset on the left and right: a 300px-wide row accepts x from 10 to 290 (both excluded) and y
     * from 0 to its height (both excluded). Any other release restores the background. timerIndex
     * is passed to the fragment unchanged.
     */
    public final void handleTimerTouch(int timerIndex, MotionEvent event, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        int action = event.getAction();
        MainActivity mainActivity = this.activity;
        // Each action is checked separately. Other actions, such as MOVE, change nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(ColorResolver.getColor(mainActivity, R.color.schedule_timer_timer_hold_color));
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(ColorResolver.getColor(mainActivity, R.color.schedule_timer_background));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x2 = event.getX();
            float y = event.getY();
            // Releases in the 10px edge bands are treated as misses.
            if (10.0f < x2) {
                width -= 10;
                if (x2 < width && 0.0f < y && y < height) {
                    // The edit fragment gets mode 2, the row index, the day and the unit, plus the
                    // holder and the newest schedule. It also gets the day's entry list itself, so
                    // edits it makes reach the shared schedule.
                    ScheduleEditFragment2 fragment = new ScheduleEditFragment2();
                    ScheduleHolder scheduleHolder2 = this.scheduleHolder;
                    ScheduleData scheduleData = scheduleHolder2.getSchedule(scheduleHolder2.count - 1);
                    Weekday selectedWeekday = this.selectedDay;
                    HashMap hashMap = this.extraParams;
                    fragment.mode = 2;
                    fragment.selectedIndex = timerIndex;
                    fragment.selectedDay = selectedWeekday;
                    fragment.days.add(selectedWeekday);
                    UnitInfo unitInfo2 = fragment.device = this.unit;
                    fragment.weekSchedule = scheduleHolder2;
                    fragment.timerSetting = scheduleData;
                    try {
                        fragment.settingsMap = hashMap;
                    } catch (NullPointerException unused) {
                        fragment.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache productInfoCache = AppSession.productInfo;
                        UnitEntry unitEntry = (UnitEntry) unitInfo2.entries.get(0);
                        InfoCategory infoCategory = InfoCategory.DKModelInfo;
                        fragment.settingsMap = productInfoCache.getInfo(unitEntry.key, infoCategory).getData();
                    }
                    // Picks the entry list of the selected day. An Unknown day sets no list.
                    switch (fragment.selectedDay) {
                        case Sun:
                            fragment.timers = scheduleData.getEntries(Weekday.Sun);
                            break;
                        case Mon:
                            fragment.timers = scheduleData.getEntries(Weekday.Mon);
                            break;
                        case Tue:
                            fragment.timers = scheduleData.getEntries(Weekday.Tue);
                            break;
                        case Wed:
                            fragment.timers = scheduleData.getEntries(Weekday.Wed);
                            break;
                        case Thu:
                            fragment.timers = scheduleData.getEntries(Weekday.Thu);
                            break;
                        case Fri:
                            fragment.timers = scheduleData.getEntries(Weekday.Fri);
                            break;
                        case Sat:
                            fragment.timers = scheduleData.getEntries(Weekday.Sat);
                            break;
                        default:
                            break;
                    }
                    // Set on the shared schedule fragment before pushing.
                    MainActivity.scheduleTimerFragment.skipClear = true;
                    boolean z = this.timeLineChanged;
                    boolean z2 = this.humidityEnabled;
                    boolean z3 = this.optionAvailable;
                    ValueHolder valueHolder = this.powerOptions;
                    // Copies this view's flags into the fragment before it is shown. The fragment
                    // does not read them back from here.
                    fragment.fanSupported = z;
                    fragment.humidifierSupported = z2;
                    fragment.needsRefresh = z3;
                    fragment.errorCodes = valueHolder;
                    // Returns right after pushing, so the row keeps its hold color. navigating
                    // then blocks any further touches here.
                    mainActivity.pushFragment(fragment);
                    this.navigating = true;
                    return;
                }
            }
            view.setBackgroundColor(ColorResolver.getColor(mainActivity, R.color.schedule_timer_background));
        }
    }

    /**
     * Maps a switch id to row index 0..5 and forwards the change to setTimerChecked. Changes
     * arriving while listeningToSwitches is false, or from any other button, are ignored.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (this.listeningToSwitches) {
            int i = -1;
            if (compoundButton.getId() == R.id.switch_1) {
                i = 0;
            } else if (compoundButton.getId() == R.id.switch_2) {
                i = 1;
            } else if (compoundButton.getId() == R.id.switch_3) {
                i = 2;
            } else if (compoundButton.getId() == R.id.switch_4) {
                i = 3;
            } else if (compoundButton.getId() == R.id.switch_5) {
                i = 4;
            } else if (compoundButton.getId() == R.id.switch_6) {
                i = 5;
            }
            // A button with none of the six switch ids leaves i at -1 and does nothing.
            if (i != -1) {
                setTimerChecked(i, checked);
                return;
            }
            return;
        }
    }

    /**
     * Routes touches by view id to rows, the add zone or the accordion zone. It returns false
     * while touchLocked or navigating is set, or while the add zone is busy or the accordion has
     * no data. All other handled cases return true and consume the event.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false does not consume the event, so neither zone nor any row reacts while a
        // fragment is being pushed.
        if (this.touchLocked || this.navigating) {
            return false;
        }
        // Rows pass 1..6 to handleTimerTouch, while onCheckedChanged passes 0..5 to
        // setTimerChecked.
        if (view.getId() == R.id.timer1) {
            handleTimerTouch(1, event, view);
        } else if (view.getId() == R.id.timer2) {
            handleTimerTouch(2, event, view);
        } else if (view.getId() == R.id.timer3) {
            handleTimerTouch(3, event, view);
        } else if (view.getId() == R.id.timer4) {
            handleTimerTouch(4, event, view);
        } else if (view.getId() == R.id.timer5) {
            handleTimerTouch(5, event, view);
        } else if (view.getId() == R.id.timer6) {
            handleTimerTouch(6, event, view);
        } else if (view.getId() == R.id.addZone) {
            // Touches are refused until showSchedule clears busy.
            if (this.busy) {
                return false;
            }
            // Dragging out of the zone cancels the press: the held icon goes back to plain when
            // the day still has room, and a later UP does not open the add screen.
            boolean inside = ViewUtils.isTouchInside(view, event);
            boolean z2;
            if (inside) {
                z2 = true;
            } else {
                // Reads the day's count from daySchedule, so showSchedule must have run at least
                // once.
                if (this.daySchedule.getEntries(this.selectedDay).size() < this.maxTimers) {
                    this.addButton.setImageResource(R.drawable.icon_plus);
                }
                z2 = false;
            }
            // A full day (maxTimers entries) gets no press feedback and opens nothing, but the
            // event is still consumed.
            if (this.schedules.size() < this.maxTimers) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.addButton.setImageResource(R.drawable.icon_plus_hld);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL && this.daySchedule.getEntries(this.selectedDay).size() < this.maxTimers) {
                    this.addButton.setImageResource(R.drawable.icon_plus);
                }
                // Opens the add screen in mode 1 with the holder, day, unit and maxTimers as
                // unitCount. navigating is then set, so repeated taps push only one fragment.
                if (event.getAction() == MotionEvent.ACTION_UP && z2) {
                    AddScheduleFragment addScheduleFragment = new AddScheduleFragment();
                    ScheduleHolder scheduleHolder2 = this.scheduleHolder;
                    Weekday weekday2 = this.selectedDay;
                    HashMap hashMap = this.extraParams;
                    int i5 = this.maxTimers;
                    addScheduleFragment.weekSchedule = scheduleHolder2;
                    UnitInfo unitInfo2 = addScheduleFragment.device = this.unit;
                    addScheduleFragment.selectedDay = weekday2;
                    addScheduleFragment.unitCount = i5;
                    try {
                        addScheduleFragment.settingsMap = hashMap;
                    } catch (NullPointerException unused) {
                        addScheduleFragment.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache productInfoCache = AppSession.productInfo;
                        UnitEntry unitEntry = (UnitEntry) unitInfo2.entries.get(0);
                        InfoCategory infoCategory = InfoCategory.DKModelInfo;
                        addScheduleFragment.settingsMap = productInfoCache.getInfo(unitEntry.key, infoCategory).getData();
                    }
                    addScheduleFragment.mode = 1;
                    MainActivity.scheduleTimerFragment.skipClear = true;
                    boolean z3 = this.timeLineChanged;
                    boolean z4 = this.humidityEnabled;
                    boolean z5 = this.optionAvailable;
                    ValueHolder valueHolder = this.powerOptions;
                    addScheduleFragment.fanSupported = z3;
                    addScheduleFragment.humidifierSupported = z4;
                    addScheduleFragment.needsRefresh = z5;
                    addScheduleFragment.errorCodes = valueHolder;
                    this.activity.pushFragment(addScheduleFragment);
                    this.navigating = true;
                    return true;
                }
            }
            return true;
        } else if (view.getId() == R.id.accordionZone) {
            // Without daySchedule there is no count to choose which panel to fold, so the touch is
            // declined.
            if (this.daySchedule == null || this.timeLineLayout == null || this.notTimerLayout == null || this.timerViewLayout == null) {
                return false;
            }
            boolean inside = ViewUtils.isTouchInside(view, event);
            boolean z2;
            if (inside) {
                z2 = true;
            } else {
                // Sliding out of the zone restores the plain icon for the current fold state, and
                // a later UP will not toggle.
                this.accordionButton.setImageResource(this.accordionOpen ? R.drawable.icon_accordion_open : R.drawable.icon_accordion_close);
                z2 = false;
            }
            // The held icon matches the current fold state: open shows the held open icon, closed
            // shows the held closed icon.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.accordionButton.setImageResource(this.accordionOpen ? R.drawable.icon_accordion_open_hld : R.drawable.icon_accordion_close_hld);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.accordionButton.setImageResource(this.accordionOpen ? R.drawable.icon_accordion_open : R.drawable.icon_accordion_close);
            }
            // Only a release inside the zone toggles, so a cancelled or dragged-out press changes
            // nothing.
            if (event.getAction() == MotionEvent.ACTION_UP && z2) {
                // Folding hides the panel that is showing, the empty-day panel or the rows,
                // depending on the day's entry count. The time line stays visible either way.
                if (this.accordionOpen) {
                    if (this.daySchedule.getEntries(this.selectedDay).size() == 0) {
                        this.notTimerLayout.setVisibility(View.GONE);
                    } else {
                        this.timerViewLayout.setVisibility(View.GONE);
                    }
                    this.accordionButton.setImageResource(R.drawable.icon_accordion_close);
                    this.accordionOpen = false;
                    return true;
                }
                // Unfolding shows the same panel, again chosen by whether the day has entries.
                if (this.daySchedule.getEntries(this.selectedDay).size() == 0) {
                    this.notTimerLayout.setVisibility(View.VISIBLE);
                } else {
                    this.timerViewLayout.setVisibility(View.VISIBLE);
                }
                this.accordionButton.setImageResource(R.drawable.icon_accordion_open);
                this.accordionOpen = true;
            }
            return true;
        }
        // Views with any other id still consume the event without doing anything.
        return true;
    }
}
