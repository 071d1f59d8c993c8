/*
 * Shows one timer row per unit under a seven-day tab bar and keeps those rows loaded. onCreateView
 * builds the tabs from the locale's first weekday, selects the stored or default day and calls
 * loadSchedule, which asks the session for units. onResult records the expected unit list, and
 * onRequest sends one info request per new unit. bindRow and ScheduleRequestCallback report each
 * finished row to updateRows, which counts it; once the count reaches the expected list size, it
 * calls rebuildRows to drop stale rows and start a 60-second poll timer. onPause stops polling,
 * and onResume re-registers the screen receiver.
 */
package app.schedule;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import compat.ReceiverCompat;
import common.PowerSavingListView;
import common.ScreenEventReceiver;
import app.net.AppSession;
import app.codec.ConnectionEvent;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.task.TaskRunner;
import app.ui.ButtonTouchListener;
import consumption.EntryComparator;
import app.api.ApiResult;
import devicesync.DeferredAction;
import devicesync.SyncListener;
import app.res.ColorResolver;
import protocol.RequestType;
import app.model.ResultCode;
import app.timer.ScheduleData;
import schedule.Weekday;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class ScheduleTimerFragment extends Fragment implements SyncListener {
    public static final int DEFAULT_MODE = 0;
    public MainActivity activity;
    public View rootView;
    public PowerSavingListView rowFactory;
    public LayoutInflater inflater;
    public boolean needsReload;
    public IntentFilter receiverFilter;
    public ScreenEventReceiver screenOffReceiver;
    /**
     * This is the repeating poll timer; it is null whenever polling is stopped, which is how
     * startPolling avoids starting a second one.
     */
    public Timer refreshTimer = null;
    /**
     * Maps unitId to UnitInfo for each unit already sent a sensor info request in the current load
     * cycle; loadSchedule and stopPolling empty it.
     */
    public final HashMap requestedUnits;
    /**
     * Maps unitId to row view; rebuildRows replaces the whole map with one that holds only units
     * from expectedEntries.
     */
    public HashMap rows;
    /**
     * Day whose schedule the rows show. It survives view recreation, and null makes onCreateView
     * select the locale's first weekday.
     */
    public Weekday weekType;
    public final HashMap itemMap;
    public long lastRefresh;
    public ConnectionEvent currentDevice;
    public boolean refreshRequested;
    public boolean active;
    /**
     * Counts rows reported through updateRows since the last reset; it is compared with
     * expectedEntries.size() to detect the end of a load.
     */
    public int loadedCount;
    /**
     * rebuildRows sets this just before its updateRows(3, null) call, so that call does not
     * re-enter rebuildRows; startPolling clears it again.
     */
    public boolean loadComplete;
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    public FrameLayout weekBarLayout;
    public WeekTabListener weekBar;
    /**
     * One-shot flag: when set, the next onCreateView keeps the existing rows instead of clearing
     * them, then resets the flag.
     */
    public boolean skipClear;
    /**
     * Holds the unit list from the latest non-empty onResult; its size is how many rows a load
     * must report before rebuildRows runs.
     */
    public ArrayList expectedEntries;
    public boolean needsRefresh;
    /**
     * When needsRefresh is set, onCreateView redraws each row named here for the row's own
     * selected day.
     */
    public final ArrayList rowKeys;
    /**
     * Lets startPolling create the timer; loadSchedule sets it and onPause clears it.
     */
    public boolean pollingEnabled;

    public ScheduleTimerFragment() {
        this.requestedUnits = new HashMap();
        this.rows = new HashMap();
        this.weekType = null;
        this.itemMap = new HashMap();
        this.lastRefresh = 0L;
        this.currentDevice = null;
        this.refreshRequested = false;
        this.active = false;
        this.loadedCount = 0;
        this.loadComplete = false;
        this.skipClear = false;
        this.expectedEntries = new ArrayList();
        this.needsRefresh = false;
        this.rowKeys = new ArrayList();
        this.needsReload = false;
        this.pollingEnabled = false;
        this.screenOffReceiver = null;
    }

    /**
     * The reload item's action view is used as an ImageButton with a fully transparent background
     * (alpha 0), and the option item is hidden. Both the touch feedback and the debounced click
     * handler receive this fragment.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_schedule_top, menu);
        MenuItem icon = menu.findItem(R.id.reload);
        menu.findItem(R.id.option).setVisible(false);
        ImageButton imageButton = (ImageButton) icon.getActionView();
        imageButton.setImageResource(R.drawable.icon_reload);
        imageButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

        imageButton.setOnTouchListener(new ButtonTouchListener(this, imageButton, 9));

        imageButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = layoutInflater;
        this.activity = (MainActivity) getActivity();
        this.rootView = this.inflater.inflate(R.layout.schedule_timer_main, container, false);
        this.scrollView = this.rootView.findViewById(R.id.scrollView);
        View view = this.rootView;
        Context context = view.getContext();
        this.contentLayout = new LinearLayout(context);
        // Orientation 1 is LinearLayout.VERTICAL.
        this.contentLayout.setOrientation(1);
        this.weekBarLayout = this.rootView.findViewById(R.id.week_bar_layout);
        LinearLayout headerLayout = this.rootView.findViewById(R.id.week);
        this.active = true;
        View rootView = this.rootView;
        MainActivity activity = this.activity;
        ScrollView weekScroll = this.scrollView;
        WeekTabListener weekTabListener = new WeekTabListener();
        ArrayList dayLayouts = new ArrayList();
        weekTabListener.dayLayouts = dayLayouts;
        ArrayList labels = new ArrayList();
        weekTabListener.labels = labels;
        ArrayList bars = new ArrayList();
        weekTabListener.bars = bars;
        // There is one selected flag per tab slot, indexed in dayLayouts order rather than by
        // weekday.
        weekTabListener.tabEnabled = new boolean[7];
        weekTabListener.activity = activity;
        weekTabListener.density = activity.getResources().getDisplayMetrics().density;
        // mode keeps Calendar's first weekday, where 1 is SUNDAY and 2 is MONDAY; the selection
        // code below acts only on these two values.
        int firstDayOfWeek = weekTabListener.mode = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
        weekTabListener.headerLayout = headerLayout;
        weekTabListener.scrollView = weekScroll;
        // Day columns start on Monday when the locale's week does, otherwise on Sunday
        int lastDayId;
        if (firstDayOfWeek != 2) {
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_sunday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_monday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_tuesday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_wednesday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_thursday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_friday));
            lastDayId = R.id.week_saturday;
        } else {
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_monday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_tuesday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_wednesday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_thursday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_friday));
            dayLayouts.add((LinearLayout) rootView.findViewById(R.id.week_saturday));
            lastDayId = R.id.week_sunday;
        }
        // The seventh column is added after the branch: Saturday for a Sunday-first week, Sunday
        // for a Monday-first one.
        dayLayouts.add((LinearLayout) rootView.findViewById(lastDayId));
        // Labels and bars are always listed Sunday to Saturday, so their index follows the
        // weekday, while dayLayouts may start on Monday.
        TextView sundayTab = (TextView) rootView.findViewById(R.id.sunday_tab);
        weekTabListener.sundayLabel = sundayTab;
        sundayTab.setOnTouchListener(weekTabListener);
        labels.add(sundayTab);
        TextView mondayTab = (TextView) rootView.findViewById(R.id.monday_tab);
        weekTabListener.mondayLabel = mondayTab;
        mondayTab.setOnTouchListener(weekTabListener);
        labels.add(mondayTab);
        TextView tuesdayTab = (TextView) rootView.findViewById(R.id.tuesday_tab);
        weekTabListener.tuesdayLabel = tuesdayTab;
        tuesdayTab.setOnTouchListener(weekTabListener);
        labels.add(tuesdayTab);
        TextView wednesdayTab = (TextView) rootView.findViewById(R.id.wednesday_tab);
        weekTabListener.wednesdayLabel = wednesdayTab;
        wednesdayTab.setOnTouchListener(weekTabListener);
        labels.add(wednesdayTab);
        TextView thursdayTab = (TextView) rootView.findViewById(R.id.thursday_tab);
        weekTabListener.thursdayLabel = thursdayTab;
        thursdayTab.setOnTouchListener(weekTabListener);
        labels.add(thursdayTab);
        TextView fridayTab = (TextView) rootView.findViewById(R.id.friday_tab);
        weekTabListener.fridayLabel = fridayTab;
        fridayTab.setOnTouchListener(weekTabListener);
        labels.add(fridayTab);
        TextView saturdayTab = (TextView) rootView.findViewById(R.id.saturday_tab);
        weekTabListener.saturdayLabel = saturdayTab;
        saturdayTab.setOnTouchListener(weekTabListener);
        labels.add(saturdayTab);
        bars.add(weekTabListener.sundayBar = rootView.findViewById(R.id.sunday_bar));
        bars.add(weekTabListener.mondayBar = rootView.findViewById(R.id.monday_bar));
        bars.add(weekTabListener.tuesdayBar = rootView.findViewById(R.id.tuesday_bar));
        bars.add(weekTabListener.wednesdayBar = rootView.findViewById(R.id.wednesday_bar));
        bars.add(weekTabListener.thursdayBar = rootView.findViewById(R.id.thursday_bar));
        bars.add(weekTabListener.fridayBar = rootView.findViewById(R.id.friday_bar));
        bars.add(weekTabListener.saturdayBar = rootView.findViewById(R.id.saturday_bar));
        // Slide offsets start at zero; the tab selection further down sets offsetX to the chosen
        // slot.
        SlideAnimator weekNavigator = new SlideAnimator();
        weekNavigator.offsetX = 0;
        weekNavigator.offsetY = 0;
        weekNavigator.animating = false;
        weekTabListener.weekNavigator = weekNavigator;
        // UiTaskRunnable is queued on mainHandler, so it runs on the main thread after this method
        // has returned the view.
        MainActivity.mainHandler.post(new UiTaskRunnable(5, weekTabListener));
        this.weekBar = weekTabListener;
        MainActivity mainActivity = this.activity;
        LayoutInflater layoutInflater2 = this.inflater;
        this.rowFactory = new PowerSavingListView(mainActivity, layoutInflater2, container);
        try {
            // The WeekType argument is read once and the bundle is cleared, so a later view
            // recreation keeps the current weekType. A NullPointerException here leaves weekType
            // at its previous value.
            this.weekType = Weekday.fromKey(getArguments().getString("WeekType"));
            getArguments().clear();
        } catch (NullPointerException e) {
        }
        if (!this.skipClear) {
            rows.clear();
        } else {
            this.skipClear = false;
        }
        // With no stored day, every tab is reset to its default colours, then the locale's first
        // weekday is selected in slot 0. weekType is written through
        // MainActivity.scheduleTimerFragment.
        if (this.weekType == null) {
            WeekTabListener appWeekTabListener = this.weekBar;
            for (int i = 0; i < appWeekTabListener.labels.size(); i++) {
                TextView textView = (TextView) appWeekTabListener.labels.get(i);
                MainActivity mainActivity2 = appWeekTabListener.activity;
                int i2 = R.color.schedule_timer_week_tab_text_color;
                textView.setTextColor(ColorResolver.getColor(mainActivity2, i2));
                ((View) appWeekTabListener.bars.get(i)).setBackgroundColor(ColorResolver.getColor(appWeekTabListener.activity, R.color.schedule_timer_week_tab_background_color));
            }
            boolean[] zArr = appWeekTabListener.tabEnabled;
            // A Sunday-first locale selects Sunday and a Monday-first one selects Monday. Any
            // other first weekday selects no tab and leaves weekType null.
            if (appWeekTabListener.mode == 1) {
                MainActivity mainActivity3 = appWeekTabListener.activity;
                int i3 = R.color.schedule_timer_week_tab_selected_color;
                appWeekTabListener.sundayLabel.setTextColor(ColorResolver.getColor(mainActivity3, i3));
                appWeekTabListener.sundayBar.setBackgroundColor(ColorResolver.getColor(appWeekTabListener.activity, R.color.schedule_timer_week_bar_selected_bar_color));
                MainActivity.scheduleTimerFragment.weekType = Weekday.Sun;
                zArr[0] = true;
            } else if (appWeekTabListener.mode == 2) {
                MainActivity mainActivity4 = appWeekTabListener.activity;
                int i4 = R.color.schedule_timer_week_tab_selected_color;
                appWeekTabListener.mondayLabel.setTextColor(ColorResolver.getColor(mainActivity4, i4));
                appWeekTabListener.mondayBar.setBackgroundColor(ColorResolver.getColor(appWeekTabListener.activity, R.color.schedule_timer_week_bar_selected_bar_color));
                MainActivity.scheduleTimerFragment.weekType = Weekday.Mon;
                zArr[0] = true;
            } else {
            }
        } else {
            // Rows kept from an earlier view get back their unselected look before the stored day
            // is applied. updateRows(2, null) then re-sorts them and counts one loaded entry.
            if (rows.size() > 0) {
                Iterator it = new ArrayList(this.rows.entrySet()).iterator();
                while (it.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it.next();
                    TimerUnitView timerView = (TimerUnitView) entry2.getValue();
                    for (LinearLayout layout : timerView.timerLayouts) {
                        layout.setBackgroundColor(ColorResolver.getColor(timerView.activity, R.color.schedule_timer_background));
                    }
                    timerView.addButton.setImageResource(R.drawable.icon_plus);
                    ((TimerUnitView) entry2.getValue()).navigating = false;
                }
                updateRows(2, null);
            }
            WeekTabListener appWeekTabListener2 = this.weekBar;
            Weekday weekday = this.weekType;
            appWeekTabListener2.getClass();
            // Ordinals 1 to 7 run Sunday to Saturday here. The tab slot is ordinal - 1 for a
            // Sunday-first week and (ordinal + 5) % 7 for a Monday-first week, so Wednesday
            // (ordinal 4) lands in slot 3 or slot 2. Any other ordinal selects nothing.
            int ordinal = weekday.ordinal();
            if (ordinal == 1) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.sundayLabel, appWeekTabListener2.sundayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 6;
                    appWeekTabListener2.tabEnabled[6] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 0;
                    appWeekTabListener2.tabEnabled[0] = true;
                }
            } else if (ordinal == 2) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.mondayLabel, appWeekTabListener2.mondayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 0;
                    appWeekTabListener2.tabEnabled[0] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 1;
                    appWeekTabListener2.tabEnabled[1] = true;
                }
            } else if (ordinal == 3) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.tuesdayLabel, appWeekTabListener2.tuesdayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 1;
                    appWeekTabListener2.tabEnabled[1] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 2;
                    appWeekTabListener2.tabEnabled[2] = true;
                }
            } else if (ordinal == 4) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.wednesdayLabel, appWeekTabListener2.wednesdayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 2;
                    appWeekTabListener2.tabEnabled[2] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 3;
                    appWeekTabListener2.tabEnabled[3] = true;
                }
            } else if (ordinal == 5) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.thursdayLabel, appWeekTabListener2.thursdayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 3;
                    appWeekTabListener2.tabEnabled[3] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 4;
                    appWeekTabListener2.tabEnabled[4] = true;
                }
            } else if (ordinal == 6) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.fridayLabel, appWeekTabListener2.fridayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 4;
                    appWeekTabListener2.tabEnabled[4] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 5;
                    appWeekTabListener2.tabEnabled[5] = true;
                }
            } else if (ordinal == 7) {
                appWeekTabListener2.applyTabStyle(appWeekTabListener2.saturdayLabel, appWeekTabListener2.saturdayBar, true);
                if (appWeekTabListener2.mode == 2) {
                    appWeekTabListener2.weekNavigator.offsetX = 5;
                    appWeekTabListener2.tabEnabled[5] = true;
                } else {
                    appWeekTabListener2.weekNavigator.offsetX = 6;
                    appWeekTabListener2.tabEnabled[6] = true;
                }
            }
        }
        // Each listed row is redrawn for its own selectedDay. A key with no row makes rows.get
        // return null, and the NullPointerException ends the loop for the remaining keys.
        if (this.needsRefresh) {
            ArrayList arrayList = this.rowKeys;
            if (arrayList.size() != 0) {
                int i7 = 0;
                try {
                    while (i7 < arrayList.size()) {
                        TimerUnitView timerView2 = (TimerUnitView) this.rows.get(arrayList.get(i7));
                        timerView2.resetViews();
                        timerView2.showSchedule(timerView2.selectedDay);
                        i7++;
                    }
                } catch (NullPointerException e2) {
                    e2.getClass().toString();
                }
            }
            this.needsRefresh = false;
        }
        // The progress indicator goes on before loading starts; onDestroyView turns it off.
        this.activity.setProgressVisible(true);
        loadSchedule();
        this.activity.setMenuMode(1, getString(R.string.schedule_title));
        setHasOptionsMenu(true);
        return this.rootView;
    }

    /**
     * Clears the activity session, unregisters the screen receiver and stops polling. Every step
     * after clearSession shares one try block, so an exception from unregisterReceiver skips
     * super.onDestroyView, stopPolling and the progress reset.
     */
    @Override
    public final void onDestroyView() {
        MainActivity mainActivity = this.activity;
        if (mainActivity != null) {
            mainActivity.clearSession();
        }
        try {
            activity.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
            super.onDestroyView();
            if (refreshTimer != null) {
                stopPolling();
            }
            this.active = false;
            this.activity.setProgressVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, polling stays off: with pollingEnabled false, startPolling creates no timer
     * until loadSchedule sets the flag again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        stopPolling();
        this.pollingEnabled = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The previous receiver is unregistered first, so only one instance listens for screen-off
        // and system-dialog-close broadcasts.
        if (this.screenOffReceiver != null) {
            this.activity.unregisterReceiver(this.screenOffReceiver);
        }
        this.screenOffReceiver = ScreenEventReceiver.create(2);
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.receiverFilter.addAction("android.intent.action.SCREEN_OFF");

        // From API level 34 on, registration goes through ReceiverCompat; below that, the activity
        // registers the receiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverCompat.registerReceiver(this.activity, this.screenOffReceiver, this.receiverFilter);
        } else {
            this.activity.registerReceiver(this.screenOffReceiver, this.receiverFilter);
        }
        // needsReload forces a full reload that starts from an empty row map, and the flag is then
        // cleared.
        if (this.needsReload) {
            this.rows.clear();
            loadSchedule();
            this.needsReload = false;
        }
    }

    /**
     * Shows weekday on every row after collapsing its accordion (state 1) and resetting its views.
     * Rows in errorState, the grayed-out units from bindRow, stay reset and blank.
     */
    public final void applyWeekType(Weekday weekday) {
        ArrayList arrayList = new ArrayList(this.rows.entrySet());
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            TimerUnitView timerUnitView = (TimerUnitView) ((Map.Entry) arrayList.get(i2)).getValue();
            timerUnitView.accordionState = 1;
            timerUnitView.resetViews();
            if (!timerUnitView.errorState) {
                timerUnitView.showSchedule(weekday);
            }
        }
    }

    /**
     * Posts view swap 0 and clears loadComplete so the next load cycle can reach rebuildRows. The
     * poll timer starts only if polling is enabled and none is running: the first DeferredAction
     * runs after 60 s (60000 ms) and then every 60000 ms.
     */
    public final void startPolling() {
        MainActivity.mainHandler.post(new ViewSwapTask(this, 0));
        this.loadComplete = false;
        if (this.pollingEnabled && this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new DeferredAction(4, this), TimeUnit.SECONDS.toMillis(60L), 60000L);
        }
        this.requestedUnits.size();
    }

    /**
     * Starts a load cycle. The expected list, the requested-unit map and loadedCount are reset, so
     * counting in updateRows starts at zero. currentDevice is taken from the session only when one
     * is selected; otherwise null goes to loadUnits. Setting pollingEnabled here lets the
     * startPolling at the end of the cycle create the timer.
     */
    public final void loadSchedule() {
        this.expectedEntries.clear();
        this.requestedUnits.clear();
        this.loadedCount = 0;
        this.currentDevice = null;
        this.activity.getClass();
        if (MainActivity.sessionManager.hasCurrentDevice()) {
            this.activity.getClass();
            this.currentDevice = MainActivity.sessionManager.getCurrentDevice();
        }
        this.pollingEnabled = true;
        ConnectionEvent connectionEvent = this.currentDevice;
        this.activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.sessionManager.loadUnits(this, this.currentDevice);
    }

    /**
     * Sets touchLocked on every row to the given value.
     */
    public final void setRowsLoading(boolean locked) {
        ArrayList arrayList = new ArrayList(this.rows.entrySet());
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            TimerUnitView timerUnitView = (TimerUnitView) ((Map.Entry) arrayList.get(i2)).getValue();
            timerUnitView.touchLocked = locked;
        }
    }

    /**
     * Central sink for row results. Mode 0 redraws the row for weekType, mode 1 refreshes its
     * status and mode 2 only records it. Any non-null row is stored under its unitId and counted;
     * a null row is counted only in mode 2, and mode 3 never counts but starts polling at the end.
     * The rows, sorted with EntryComparator, are posted to mainHandler in a TaskRunner. With three
     * expected units, the third counted call makes loadedCount 3 and calls rebuildRows.
     */
    public final void updateRows(int mode, TimerUnitView timerUnitView) {
        if (timerUnitView != null) {
            if (mode == 0) {
                timerUnitView.showSchedule(this.weekType);
            } else if (mode == 1) {
                timerUnitView.refreshStatus();
            }
            String str2 = ((UnitEntry) timerUnitView.unit.entries.get(0)).name;
            this.rows.put(timerUnitView.unit.unitId, timerUnitView);
            this.loadedCount++;
        }
        if (timerUnitView == null && mode == 2) {
            this.loadedCount++;
        }
        ArrayList arrayList = new ArrayList(this.rows.entrySet());
        if (this.rows.size() > 0) {
            Collections.sort(arrayList, new EntryComparator(5, this));
        }
        MainActivity.mainHandler.post(new TaskRunner(this, 15, arrayList));
        // rebuildRows sets loadComplete before calling back here with mode 3, so this check does
        // not recurse.
        if (!this.loadComplete && this.expectedEntries.size() == this.loadedCount) {
            rebuildRows();
        }
        if (mode == 3) {
            startPolling();
        }
    }

    /**
     * If refreshStatus returns true, the row is stored and reported with mode 1 at once. Otherwise
     * the row is marked busy and the unit's readiness is checked in the cache, where a lookup that
     * throws NullPointerException counts as not ready.
     */
    public final void bindRow(UnitInfo unitInfo, TimerUnitView timerUnitView) {
        boolean timerStatus = timerUnitView.refreshStatus();
        if (!timerStatus) {
            timerUnitView.busy = true;
            UnitInfo unit = timerUnitView.unit;
            boolean unitMissing = false;
            try {
                this.activity.getClass();
                MainActivity.sessionManager.getClass();
                unitMissing = !AppSession.cacheManager.findUnit((UnitEntry) unitInfo.entries.get(0))
                        .isReady();
            } catch (NullPointerException ignored) {
                unitMissing = true;
            }
            // A unit that is not ready is shown grayed out, with its timeline, add and accordion
            // areas hidden. It is marked errorState and counted through updateRows(2, null)
            // without sending any request.
            if (unitMissing) {
                ImageView unitIcon = timerUnitView.unitIcon;
                timerUnitView.errorState = true;
                try {
                    RemoteTaskHandler remoteTaskHandler = new RemoteTaskHandler();
                    unitIcon.setImageResource(remoteTaskHandler.getGrayIconRes(timerUnitView.iconId, unit));
                } catch (NumberFormatException nfe) {
                    unitIcon.setImageResource(R.drawable.icon_u_001);
                }
                int i2 = R.color.grayOut;
                int color = ColorResolver.getColor(timerUnitView.activity, i2);
                timerUnitView.unitNameText.setTextColor(color);
                timerUnitView.timeLineLayout.setVisibility(View.GONE);
                timerUnitView.addZone.setVisibility(View.GONE);
                timerUnitView.accordionZone.setVisibility(View.GONE);
                this.rows.put(unit.unitId, timerUnitView);
                updateRows(2, null);
                return;
            }
            // A ready unit gets a schedule info request, and ScheduleRequestCallback in mode 0
            // carries on from its reply.
            RequestTask requestTask = new RequestTask();
            requestTask.type = RequestType.DKScheduleTimerInfoSetting;
            requestTask.callback = new ScheduleRequestCallback(this, unitInfo, timerUnitView, 0);
            this.activity.getClass();
            MainActivity.sessionManager.getClass();
            AppSession.requestClient.send(unitInfo, requestTask);
            return;
        }
        this.rows.put(unitInfo.unitId, timerUnitView);
        updateRows(1, timerUnitView);
    }

    /**
     * Only the first unit in apiResult.units is handled. Each unitId is recorded in requestedUnits
     * once per load cycle, and only then is a DKSensorInfo request sent. The request is skipped
     * while activity is null, but the unit still counts as requested. After an empty onResult has
     * set refreshRequested, any recorded unit posts view swap 1.
     */
    @Override
    public final void onRequest(ApiResult apiResult) {
        HashMap hashMap = this.requestedUnits;
        if (!hashMap.containsKey(((UnitInfo) ((ArrayList) apiResult.units).get(0)).unitId)) {
            hashMap.put(((UnitInfo) ((ArrayList) apiResult.units).get(0)).unitId, (UnitInfo) ((ArrayList) apiResult.units).get(0));
            String str = ((UnitEntry) ((UnitInfo) ((ArrayList) apiResult.units).get(0)).entries.get(0)).name;
            hashMap.size();
            UnitInfo unit = (UnitInfo) ((ArrayList) apiResult.units).get(0);
            RequestTask requestTask = new RequestTask();
            requestTask.type = RequestType.DKSensorInfo;
            requestTask.callback = new InfoFetchCallback(this, unit, requestTask, 0);
            MainActivity mainActivity = this.activity;
            if (mainActivity != null) {
                MainActivity.sessionManager.getClass();
                AppSession.requestClient.send(unit, requestTask);
            }
        }
        if (hashMap.size() > 0 && this.refreshRequested) {
            MainActivity.mainHandler.post(new ViewSwapTask(this, 1));
        }
    }

    /**
     * Does nothing when no timer is running. Otherwise it cancels the timer and resets the same
     * load counters that loadSchedule resets.
     */
    public final void stopPolling() {
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
            this.refreshTimer = null;
            this.expectedEntries.clear();
            this.requestedUnits.clear();
            this.loadedCount = 0;
        }
    }

    /**
     * An empty unit list sets refreshRequested, posts view swap 2, drops all rows and starts
     * polling. Otherwise the list itself becomes expectedEntries. When no device is selected,
     * rebuildRows runs at once instead of waiting for loadedCount to reach the list size.
     */
    @Override
    public final void onResult(ApiResult apiResult) {
        if (((ArrayList) apiResult.units).size() == 0) {
            this.refreshRequested = true;
            MainActivity.mainHandler.post(new ViewSwapTask(this, 2));
            this.rows.clear();
            startPolling();
            return;
        }
        this.expectedEntries = (ArrayList) apiResult.units;
        this.activity.getClass();
        if (!MainActivity.sessionManager.hasCurrentDevice()) {
            rebuildRows();
        }
    }

    /**
     * Keeps only rows whose unitId appears in expectedEntries, so rows for A, B and C with
     * expected A and C leave A and C. It then marks the load complete and calls updateRows(3,
     * null) to post the list and start polling.
     */
    public final void rebuildRows() {
        HashMap hashMap = new HashMap();
        for (UnitInfo unitInfo : (ArrayList<UnitInfo>) this.expectedEntries) {
            String str = unitInfo.unitId;
            if (this.rows.containsKey(str)) {
                hashMap.put(str, (TimerUnitView) this.rows.get(str));
            }
        }
        this.rows = hashMap;
        this.loadComplete = true;
        updateRows(3, null);
    }

    /**
     * A code whose ordinal is not 1 only refreshes the row's status through updateRows mode 1.
     * Ordinal 1 stores data, which may be null, as the row's day schedule, sets
     * listeningToSwitches and redraws the row for weekType through mode 0.
     */
    public static void applyRowResult(ScheduleTimerFragment fragment, TimerUnitView row, ResultCode code, ScheduleData data) {
        if (code.ordinal() != 1) {
            fragment.updateRows(1, row);
            return;
        }
        PrintStream out = System.out;
        String unitName = row.unitName;
        code.toString();
        out.getClass();
        row.daySchedule = data;
        row.listeningToSwitches = true;
        fragment.updateRows(0, row);
    }
}
