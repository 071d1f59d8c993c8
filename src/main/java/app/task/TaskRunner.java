/*
 * Runs one of many small jobs, chosen by an integer code, so that a single Runnable type can carry
 * UI updates, thread setup and API-result handling. Each branch casts the two captured objects to
 * the types it expects, so the code and the object types must match or run throws
 * ClassCastException. Most branches take an ApiError whose ResultCode decides the outcome. On
 * success they update a fragment or unit view or send a follow-up request through
 * AppSession.requestClient; on failure they report to AnalyticsTracker as an unknown, password or
 * generic error, with remote units reported apart in several branches. Other branches rebuild list
 * screens from prepared views, or adjust thread priority or StrictMode before running a wrapped
 * Runnable. Shared state lives in the captured fragments and in static MainActivity and AppSession
 * fields, which several branches read.
 */
package app.task;

import android.app.AlertDialog;
import android.app.Application;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.q_2;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.action.ActionHandler;
import app.request.BaseRequest;
import app.action.PendingAction;
import app.analytics.AnalyticsTracker;
import api.ApiError;
import app.api.ApiResult;
import app.binding.SetterBinding;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.res.ColorResolver;
import app.control.ApiResponseHandler;
import app.control.UnitListFragment;
import app.control.UnitStatus;
import app.control.UnitView;
import app.daypicker.DayItem;
import app.daypicker.DayPagerAdapter;
import timezone.DayPickerFragment;
import app.executor.ThreadTask;
import app.firmware2.RemoteTaskHandler;
import app.holiday.HolidayFragment;
import app.holiday.ScheduleItem;
import icons.IconUpdateParams;
import app.lifecycle.LifecycleListener;
import app.lifecycle.RecreationReflection;
import app.model.ControlRecord;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;
import app.model.UnitType;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.popup.ProgressVisibilityTask;
import app.popup.RemoControlFragment;
import app.popup.RemoteCallbackHandler;
import app.powersaving.DemandController;
import app.powersaving.DemandResultCallback;
import app.powersaving.PowerSavingFragment;
import app.powersaving.PowerSavingUnitView;
import app.powersaving.TimerSettings;
import app.schedule.ScheduleTimerFragment;
import app.schedule.TimerUnitView;
import app.scheduledata.ScheduleEntry;
import app.settings.DetailFragment;
import app.settings.EditUnitsFragment;
import app.settings.RequestCallback;
import app.settings.TempSettingsScreen;
import app.settings.TimeSettingsFragment;
import app.unitlist.DemoUnitListFragment;
import app.util.ViewUtils;
import consumption.ChartClickListener;
import consumption.ConsumptionListFragment;
import consumption.DetailClickListener;
import consumption.EntryComparator;
import consumption.ModeClickListener;
import consumption.TouchHighlightListener;
import consumption.UnitCardHolder;

// Runnable that selects its work by a task code; the two object fields hold the data captured
// when the task was created.
public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run(); any value without its own case, negatives included, falls to
     * the final default branch, which expects a list of UnitView in secondary.
     */
    public final int taskCode;
    /**
     * First captured object; its type depends on taskCode, for example an ItemHolder, a fragment
     * or a callback handler, and a mismatch fails with ClassCastException inside run().
     */
    public final Object primary;
    /**
     * Second captured object; in most result-handling branches it is the ApiError whose code field
     * carries the ResultCode, elsewhere a list, a unit, a Runnable, an Application or a dialog
     * builder.
     */
    public final Object secondary;

    /**
     * Takes primary first and the code in the middle; the other constructor takes secondary,
     * primary, then the code, so argument order decides which field each object lands in.
     */
    public TaskRunner(Object primary, int taskCode, Object secondary) {
        this.taskCode = taskCode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        // These enum constants are read once for the branches that need them; ResultCode values
        // are compared with ==, which is identity for enum constants, and case 14's equals has the
        // same effect when code holds a ResultCode.
        RequestType basicInfoType = RequestType.DKBasicInfo;
        InfoCategory networkCategory = InfoCategory.DKNetStatus;
        ResultCode unknownCode = ResultCode.UNKNOWN;
        ResultCode lpwErrorCode = ResultCode.LPW_NG;
        ResultCode successCode = ResultCode.OK;
        switch (taskCode) {
            case 0: {
                // Case 0 first lets the pending action run through its handler, skipping when
                // either is null, then attaches the transition state only if the target view is
                // still in a window.
                ItemHolder item = (ItemHolder) primary;
                PendingAction pending = item.pendingAction;
                if (pending != null) {
                    ActionHandler handler = pending.handler;
                    if (handler != null) {
                        handler.handle(pending);
                    }
                }
                View v = (View) item.targetView;
                // A null window token means the view is detached, so the state is neither shown
                // nor stored and the item keeps whatever activeState it had.
                if (v != null && v.getWindowToken() != null) {
                    TransitionState state = (TransitionState) secondary;
                    // A state that is not yet ready is shown at offset 0,0 and recorded, but only
                    // when it has an anchor; a ready state is recorded without being shown again.
                    if (!state.isReady()) {
                        if (state.anchor != null) {
                            state.show(0, 0, false, false);
                            item.activeState = state;
                        }
                    } else {
                        item.activeState = state;
                    }
                }
                // Cleared on every path through case 0, attached or not, so the item no longer
                // refers to this runnable after it has run.
                item.postedRunnable = null;
                break;
            }
            // Case 1 hands primary to the listener as its target; case 2 detaches the listener in
            // primary from the Application in secondary so it stops receiving activity callbacks.
            case 1:
                ((LifecycleListener) secondary).target = primary;
                break;
            case 2:
                ((Application) secondary).unregisterActivityLifecycleCallbacks((LifecycleListener) primary);
                break;
            case 3:
                // Only a plain RuntimeException starting with "Unable to stop" is passed on; other failures are ignored.
                try {
                    // The invoke target is secondary and primary is the first argument; when the
                    // four-argument variant with a reason string was not found, the three-argument
                    // variant is called instead.
                    Method stopMethod = RecreationReflection.stopWithReason;
                    if (stopMethod != null) {
                        stopMethod.invoke(secondary, primary, false, "AppCompat recreation");
                    } else {
                        RecreationReflection.stopWithoutReason.invoke(secondary, primary, false);
                    }
                } catch (RuntimeException x) {
                    if (x.getClass() == RuntimeException.class && x.getMessage() != null && x.getMessage().startsWith("Unable to stop")) {
                        throw x;
                    }
                } catch (Throwable ignored) {

                }
                break;
            case 4:
                // Case 4 hides every view in the list but keeps its layout space, since INVISIBLE,
                // unlike GONE, still takes part in layout.
                for (Object view : (ArrayList) secondary) {
                    ((View) view).setVisibility(View.INVISIBLE);
                }
                break;
            // Codes 5 and 6 ran fragment-library internals that the shrinker had merged in here; the real
            // androidx.fragment runs its own, and no caller posts these codes.
            case 7:
                // Case 7 lowers the current thread to Android's background priority, 10 on the
                // nice scale where 0 is the default, before running the wrapped Runnable; the
                // priority stays on the thread afterwards.
                android.os.Process.setThreadPriority(10);
                ((Runnable) secondary).run();
                break;
            case 8: {
                ThreadTask task = (ThreadTask) primary;
                // With detectNetwork set, any network access on this thread from then on kills the
                // process through penaltyDeath, so such calls fail loudly.
                if (task.detectNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Any Throwable from the wrapped Runnable, errors included, goes to the task's
                // uncaught-throwable strategy instead of propagating and ending the thread.
                try {
                    ((Runnable) secondary).run();
                } catch (Throwable uncaught) {
                    ((GlideExecutor.UncaughtThrowableStrategy) task.uncaughtHandler).handle(uncaught);
                }
                break;
            }
            case 9: {
                ConsumptionListFragment list = (ConsumptionListFragment) primary;
                // Case 9 adds one unit card to the consumption list and rebuilds the whole list;
                // nothing happens once the fragment is detached, while a null unit skips the card
                // but still rebuilds.
                if (list.isAdded()) {
                    UnitInfo unit = (UnitInfo) secondary;
                    if (unit != null) {
                        MainActivity mainActivity = list.activity;
                        LayoutInflater inflater = list.layoutInflater;
                        UnitCardHolder holder = new UnitCardHolder();
                        holder.selected = false;
                        holder.hasIssue = false;
                        holder.activity = mainActivity;
                        RemoteTaskHandler iconProvider = new RemoteTaskHandler();
                        holder.iconProvider = iconProvider;
                        holder.unit = unit;
                        // The card layout is inflated without a parent so it can be moved into
                        // listLayout below; the try block then fills it and may stop early,
                        // leaving a partly filled card that is still stored.
                        holder.layout = (LinearLayout) inflater.inflate(R.layout.consumption_unit_layout, null);
                        try {
                            holder.hasIssue = false;
                            mainActivity.getClass();
                            MainActivity.appState.getClass();
                            ProductInfoCache products = AppSession.productInfo;
                            // Only the first entry supplies the key for the cached basic info, so
                            // entries must hold at least one item; IndexOutOfBoundsException is
                            // not among the caught types.
                            UnitEntry entry = (UnitEntry) unit.entries.get(0);
                            InfoCategory category = InfoCategory.DKBasicInfo;
                            products.getClass();
                            holder.basicInfo = products.getInfo(entry.key, category).toMap();
                            holder.iconView = (ImageView) holder.layout.findViewById(R.id.unitIcon);
                            holder.iconView.setImageResource(iconProvider.getIconRes(holder.getContext(), unit));
                            holder.nameView = (TextView) holder.layout.findViewById(R.id.name);
                            holder.nameView.setText(ViewUtils.getDisplayName(unit));
                            holder.stateView = (ImageView) holder.layout.findViewById(R.id.state_right);
                            holder.authorizedView = (ImageView) holder.layout.findViewById(R.id.authorized);
                            // Aircon units get their status from resolveStatus and every other
                            // type from resolveLockStatus; the ordinal of the result picks how the
                            // card is marked below.
                            UnitStatus status = unit.getType() == UnitType.Aircon ? UnitStatus.resolveStatus(mainActivity, unit) : UnitStatus.resolveLockStatus(mainActivity, unit);
                            switch (status.ordinal()) {
                                // Ordinal 1 marks the card as having an issue, shows the lock icon
                                // and opens the chart listener on click.
                                case 1:
                                    holder.hasIssue = true;
                                    holder.stateView.setImageResource(R.drawable.icon_lock);
                                    holder.stateView.setVisibility(View.VISIBLE);
                                    holder.layout.setOnTouchListener(new TouchHighlightListener(holder, holder.layout, false, 0));
                                    holder.layout.setOnClickListener(new ChartClickListener(holder, unit));
                                    break;
                                // Ordinal 2 also counts as an issue but shows the info icon and
                                // opens the detail listener.
                                case 2:
                                    holder.hasIssue = true;
                                    holder.stateView.setImageResource(R.drawable.icon_info);
                                    holder.stateView.setVisibility(View.VISIBLE);
                                    holder.layout.setOnTouchListener(new TouchHighlightListener(holder, holder.layout, false, 0));
                                    holder.layout.setOnClickListener(new DetailClickListener(holder, unit));
                                    break;
                                // These four ordinals gray out the icon and name, show the error
                                // icon and pass the status to ModeClickListener so a click can
                                // react to it.
                                case 0:
                                case 3:
                                case 4:
                                case 9:
                                    holder.hasIssue = true;
                                    holder.layout.setOnTouchListener(new TouchHighlightListener(holder, holder.layout, false, 0));
                                    holder.iconView.setImageResource(iconProvider.getGrayIconRes(holder.getContext(), unit));
                                    holder.nameView.setTextColor(ColorResolver.getColor(mainActivity, R.color.grayOut));
                                    holder.stateView.setImageResource(R.drawable.icon_error);
                                    holder.stateView.setVisibility(View.VISIBLE);
                                    holder.layout.setOnClickListener(new ModeClickListener(holder, status));
                                    break;
                                // Any other ordinal leaves hasIssue false and lets the holder draw
                                // its normal state.
                                default:
                                    holder.showNormal();
                                    break;
                            }
                        } catch (NullPointerException | IllegalStateException e) {
                            // A NullPointerException or IllegalStateException while filling the
                            // card is dropped; the card is still registered with the views set so
                            // far.
                            e.toString();
                        }
                        // rootView is what the rebuild below moves into listLayout; it is the same
                        // layout object that was just filled.
                        holder.rootView = holder.layout;
                        // Keyed by unitId, so a repeat call for the same unit replaces its earlier
                        // card instead of adding a second one.
                        list.deviceInfoMap.put(unit.unitId, holder);
                        // The contains check keeps a unit from entering selectedUnits twice when
                        // this runs again for it.
                        if (holder.selected && !list.selectedUnits.contains(unit)) {
                            list.selectedUnits.add(unit);
                        }
                    }
                    // Both containers are emptied before rebuilding, and the name text is grayed
                    // first, to get the main color back below only when some unit is selected.
                    list.scrollView.removeAllViews();
                    list.nameText.setTextColor(ColorResolver.getColor(list.activity, R.color.grayOut));
                    list.listLayout.removeAllViews();
                    ArrayList<Map.Entry> entries = new ArrayList<Map.Entry>(list.deviceInfoMap.entrySet());
                    // Cards appear in the order EntryComparator gives rather than the HashMap's
                    // iteration order, which is not fixed.
                    Collections.sort(entries, new EntryComparator(0, this));
                    for (Map.Entry entry : entries) {
                        // A view can have only one parent, so each card is detached from its old
                        // container first; addView would throw IllegalStateException otherwise.
                        ViewGroup parent = (ViewGroup) ((UnitCardHolder) entry.getValue()).rootView.getParent();
                        if (parent != null) {
                            parent.removeView(((UnitCardHolder) entry.getValue()).rootView);
                        }
                        // reloadRequested turns true when any card has an issue, and nothing in
                        // this branch resets it, so once set the warning icon keeps showing.
                        if (((UnitCardHolder) entry.getValue()).hasIssue) {
                            list.reloadRequested = true;
                        }
                        list.listLayout.addView(((UnitCardHolder) entry.getValue()).rootView);
                    }
                    // The warning icon shows when any card, old or new, has an issue; otherwise
                    // GONE removes the icon from layout.
                    if (list.reloadRequested) {
                        list.stateIcon.setImageResource(R.drawable.icon_warning);
                        list.stateIcon.setVisibility(View.VISIBLE);
                    } else {
                        list.stateIcon.setVisibility(View.GONE);
                    }
                    // Example: with two cards and one of them in selectedUnits the name text gets
                    // the main color; with none selected it stays gray.
                    if (list.selectedUnits.size() > 0) {
                        list.nameText.setTextColor(ColorResolver.getColor(list.activity, R.color.consumption_common_maintext));
                    }
                    list.scrollView.addView(list.listLayout);
                }
                break;
            }
            case 10:
                // Case 10 rebuilds the holiday list from secondary, a list of map entries whose
                // ScheduleItem values are shown in list order; the switch reflects unitsSynced
                // only when some holiday unit exists.
                if (((HolidayFragment) primary).holidayUnitMap.size() > 0) {
                    ((HolidayFragment) primary).holidaySwitch.setChecked(((HolidayFragment) primary).unitsSynced);
                }
                ((HolidayFragment) primary).nodeScroll.removeAllViews();
                ((HolidayFragment) primary).rootLayout.removeAllViews();
                // mapLoaded acts as a one-time flag: the first rebuild after it is set shows the
                // switch and hides the no-holiday text, then clears it so later rebuilds skip this
                // step.
                if (((HolidayFragment) primary).mapLoaded) {
                    ((HolidayFragment) primary).nonHolidayText.setVisibility(View.GONE);
                    ((HolidayFragment) primary).holidaySwitch.setVisibility(View.VISIBLE);
                    ((HolidayFragment) primary).mapLoaded = false;
                }
                // Each item view is detached from its old parent before being added, because
                // rootLayout was just emptied but the view may still sit in another container.
                for (int i = 0; i < ((ArrayList) secondary).size(); i++) {
                    View scheduleItemView = ((ScheduleItem) ((Map.Entry) ((ArrayList) secondary).get(i)).getValue()).itemView;
                    ViewGroup parent = (ViewGroup) scheduleItemView.getParent();
                    if (parent != null) {
                        parent.removeView(scheduleItemView);
                    }
                    ((HolidayFragment) primary).rootLayout.addView(((ScheduleItem) ((Map.Entry) ((ArrayList) secondary).get(i)).getValue()).itemView);
                }
                // If rootLayout still has a parent, addView throws IllegalStateException; it is
                // only printed, so nodeScroll stays empty in that case.
                try {
                    ((HolidayFragment) primary).nodeScroll.addView(((HolidayFragment) primary).rootLayout);
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                break;
            case 11:
                // Case 11 handles one unit's demand settings; a null unit skips everything, the
                // loaded count included, so the count only moves for real units.
                if ((UnitInfo) secondary != null) {
                    // The getClass calls below throw NullPointerException for a null activity or
                    // app state, and the catch turns that into a printed trace.
                    try {
                        ((DemandController) primary).activity.getClass();
                        MainActivity.appState.getClass();
                        ProductInfoCache products = AppSession.productInfo;
                        UnitInfo unit = (UnitInfo) secondary;
                        InfoCategory category = InfoCategory.DKDemandSetting;
                        products.getClass();
                        // getData reads the demand-setting record cached under this unit's id; its
                        // scdl_per_day value gives the number of schedule slots per day.
                        HashMap<String, String> info = products.getInfo(unit.unitId, category).getData();
                        info.toString();
                        // Defaults to 4 when the key is missing or not a number, since parseInt
                        // throws NumberFormatException for both null and bad text.
                        int slots = 4;
                        try {
                            slots = Integer.parseInt(info.get("scdl_per_day"));
                        } catch (NumberFormatException ignored) {

                        }
                        // Clamps owner.retryCount to the slot count: with slots 4, a count of 0
                        // becomes 4, 6 becomes 4 and 2 stays 2.
                        if (((DemandController) primary).owner.retryCount == 0) {
                            ((DemandController) primary).owner.retryCount = slots;
                        } else if (((DemandController) primary).owner.retryCount > slots) {
                            ((DemandController) primary).owner.retryCount = slots;
                        }
                        ((DemandController) primary).listener = new TimerSettings(((DemandController) primary).activity, (UnitInfo) secondary);
                        // A new TimerSettings listener replaces the controller's previous one for
                        // each unit and is handed to that unit's view.
                        PowerSavingUnitView powerView = new PowerSavingUnitView(((DemandController) primary).activity, ((DemandController) primary).inflater, (UnitInfo) secondary, ((DemandController) primary).listener);
                        // Only a view whose content loaded is stored by unitId and triggers a list
                        // refresh; otherwise the view is dropped.
                        if (powerView.loadedView != null) {
                            ((DemandController) primary).owner.units.put(unit.unitId, powerView);
                            ((DemandController) primary).owner.refreshUnitList();
                            // When the owner has an update waiting, a follow-up task is posted to
                            // the main handler rather than run inline.
                            if (((DemandController) primary).owner.pendingUpdate) {
                                MainActivity.mainHandler.post(new androidx.activity.e_2(26, this));
                            }
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    // Counted after the try block, so a unit whose setup threw still counts as
                    // loaded.
                    DemandController controller = (DemandController) primary;
                    controller.loadedCount++;
                    // Uses == so updateViews runs once, on the call that brings loadedCount level
                    // with unitCount; with 3 units it fires on the third counted call.
                    if (controller.loadedCount == controller.owner.unitCount) {
                        controller.owner.updateViews();
                    }
                }
                break;
            case 12: {
                // Case 12 builds one line per unit from the text of its power-saving view's name,
                // looked up by unitId in secondary; a unit with no view there throws
                // NullPointerException.
                StringBuilder unitNames = new StringBuilder();
                for (UnitInfo info : (ArrayList<UnitInfo>) ((DemandController) primary).units) {
                    String unitName = ((PowerSavingUnitView) ((HashMap) secondary).get(info.unitId)).nameView.getText().toString();
                    unitNames.append(unitName);
                    unitNames.append("\n");
                }
                String str = unitNames.toString();
                AnalyticsTracker.getInstance().reportMessage(0, str);
                break;
            }
            case 13: {
                PowerSavingFragment pow = (PowerSavingFragment) primary;
                // Case 13: with no units the progress indicator is hidden and the unit list's
                // content replaces the main layout inside the empty-state scroll view.
                if (pow.unitCount == 0) {
                    pow.mainActivity.setProgressVisible(false);
                    pow.mainLinearLayout.setVisibility(View.GONE);
                    pow.nonUnitsScroll.setVisibility(View.VISIBLE);
                    pow.nonUnitsScroll.removeAllViews();
                    pow.nonUnitsScroll.addView(pow.unitListView.getContentView());
                } else {
                    // Otherwise one basic-info request is sent per unit in the result, each with
                    // its own DemandResultCallback bound to the shared demand state.
                    for (UnitInfo info : (ArrayList<UnitInfo>) ((ApiResult) secondary).units) {
                        DemandController dc = pow.demandState;
                        int count = dc.loadedCount;
                        String.valueOf(count);
                        BaseRequest request = new RequestTask();
                        request.type = basicInfoType;
                        request.callback = new DemandResultCallback(dc, info, 0);
                        // When the controller has no activity, no request is sent for that unit.
                        if (dc.activity != null) {
                            MainActivity.appState.getClass();
                            AppSession.requestClient.send(info, request);
                        }
                    }
                }
                break;
            }
            case 14: {
                ApiError com2 = (ApiError) secondary;
                // Case 14 handles a timer change result; on failure it reports by error kind and
                // then rolls the schedule back.
                if (!com2.code.equals(successCode)) {
                    if (com2.code.equals(unknownCode)) {
                        if (((TimerUnitView) ((q_2) primary).c).unit.config.remote) {
                            AnalyticsTracker.getInstance().reportRemoteUnknownError(0);
                        } else {
                            AnalyticsTracker.getInstance().reportUnknownError(0);
                        }
                    } else if (com2.code.equals(lpwErrorCode)) {
                        AnalyticsTracker.getInstance().reportPasswordError(0);
                    } else {
                        AnalyticsTracker.getInstance().reportError(0);
                    }
                    q_2 qVar = (q_2) primary;
                    // Each key saved in timerKeys gets its previous enabled value back from
                    // timerValues, undoing the change that failed.
                    for (String str2 : (ArrayList<String>) ((TimerUnitView) qVar.c).timerKeys) {
                        ((ScheduleEntry) ((TimerUnitView) qVar.c).daySchedule.entries.get(str2)).enabled = (Boolean) ((TimerUnitView) qVar.c).timerValues.get(str2);
                    }
                    // changedTimers maps a schedule key to a switch index; each listed switch is
                    // set to the restored value so the UI matches the schedule again, reading a
                    // copied snapshot of the entry set.
                    if (((TimerUnitView) qVar.c).changedTimers.size() > 0) {
                        for (Map.Entry record : new ArrayList<Map.Entry>(((TimerUnitView) qVar.c).changedTimers.entrySet())) {
                            ((TimerUnitView) qVar.c).switches[((Integer) record.getValue()).intValue()].setChecked(((ScheduleEntry) ((TimerUnitView) qVar.c).daySchedule.entries.get((String) record.getKey())).enabled);
                        }
                    }
                }
                // This runs for success and failure alike: switches are re-enabled and the
                // timeline redrawn. The whole loop body repeats per switch, so with no switches
                // nothing is redrawn.
                q_2 qVar = (q_2) primary;
                for (SwitchCompat sw : ((TimerUnitView) qVar.c).switches) {
                    sw.setEnabled(true);
                    ((TimerUnitView) qVar.c).showSwitchState = true;
                    ((TimerUnitView) qVar.c).changeTimeLine.removeAllViews();
                    ((TimerUnitView) qVar.c).rightTimeLineView.indicator.clearColorFilter();
                    ((TimerUnitView) qVar.c).rightTimeLineView.invalidate();
                    ((TimerUnitView) qVar.c).leftTimeLineView.indicator.clearColorFilter();
                    ((TimerUnitView) qVar.c).leftTimeLineView.invalidate();
                    ((TimerUnitView) qVar.c).drawTimeLine();
                }
                ((TimerUnitView) qVar.c).initCounter = 0;
                ((TimerUnitView) qVar.c).timerKeys.clear();
                ((TimerUnitView) qVar.c).timerValues.clear();
                break;
            }
            case 15: {
                // Case 15 rebuilds the schedule timer list: both containers are emptied, the week
                // bar shows once after a refresh request, then each TimerUnitView root moves into
                // contentLayout in list order.
                ScheduleTimerFragment unitsFrag = (ScheduleTimerFragment) primary;
                unitsFrag.scrollView.removeAllViews();
                unitsFrag.contentLayout.removeAllViews();
                if (unitsFrag.refreshRequested) {
                    unitsFrag.weekBarLayout.setVisibility(View.VISIBLE);
                    unitsFrag.refreshRequested = false;
                }
                for (int i = 0; i < ((ArrayList) secondary).size(); i++) {
                    View view = ((TimerUnitView) ((Map.Entry) ((ArrayList) secondary).get(i)).getValue()).rootView;
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    unitsFrag.contentLayout.addView(((TimerUnitView) ((Map.Entry) ((ArrayList) secondary).get(i)).getValue()).rootView);
                }
                // A contentLayout that still has a parent makes addView throw
                // IllegalStateException; the error is only printed.
                try {
                    unitsFrag.scrollView.addView(unitsFrag.contentLayout);
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                break;
            }
            case 16: {
                // Case 16 only reports failures, with category 1; success needs no further work
                // here.
                ResultCode registerCode = (ResultCode) ((ApiError) secondary).code;
                if (registerCode != successCode) {
                    if (registerCode == unknownCode) {
                        if (((DetailFragment) ((q_2) primary).c).unit.config.remote) {
                            AnalyticsTracker.getInstance().reportRemoteUnknownError(1);
                        } else {
                            AnalyticsTracker.getInstance().reportUnknownError(1);
                        }
                    } else if (registerCode == lpwErrorCode) {
                        AnalyticsTracker.getInstance().reportPasswordError(1);
                    } else {
                        AnalyticsTracker.getInstance().reportError(1);
                    }
                }
                break;
            }
            case 17: {
                // Case 17: on success the icon view shows the icon for the new iconId; failures
                // are only reported, leaving the old icon in place.
                ResultCode iconCode = (ResultCode) ((ApiError) secondary).code;
                if (iconCode == successCode) {
                    IconUpdateParams params = (IconUpdateParams) primary;
                    ((ImageView) params.iconView).setImageResource(((EditUnitsFragment) params.fragment).iconProvider.getIconRes(params.iconId, (UnitInfo) params.unit));
                } else if (iconCode == unknownCode) {
                    if (((UnitInfo) ((IconUpdateParams) primary).unit).config.remote) {
                        AnalyticsTracker.getInstance().reportRemoteUnknownError(0);
                    } else {
                        AnalyticsTracker.getInstance().reportUnknownError(0);
                    }
                } else if (iconCode == lpwErrorCode) {
                    AnalyticsTracker.getInstance().reportPasswordError(0);
                } else {
                    AnalyticsTracker.getInstance().reportError(0);
                }
                break;
            }
            case 18: {
                // Case 18 reports failures for the unit held in the handler's value; success does
                // nothing.
                ResultCode handlerCode = (ResultCode) ((ApiError) secondary).code;
                if (handlerCode != successCode) {
                    if (handlerCode == unknownCode) {
                        if (((UnitInfo) ((RemoteTaskHandler) primary).value).config.remote) {
                            AnalyticsTracker.getInstance().reportRemoteUnknownError(0);
                        } else {
                            AnalyticsTracker.getInstance().reportUnknownError(0);
                        }
                    } else if (handlerCode == lpwErrorCode) {
                        AnalyticsTracker.getInstance().reportPasswordError(0);
                    } else {
                        AnalyticsTracker.getInstance().reportError(0);
                    }
                }
                break;
            }
            // Case 19 reports the text in secondary with first argument 1; case 20 shows the
            // prepared dialog.
            case 19:
                AnalyticsTracker.getInstance().reportMessage(1, (String) secondary);
                break;
            case 20:
                ((AlertDialog.Builder) secondary).show();
                break;
            case 21: {
                // Case 21: after a successful time setting, a local unit is asked again for its
                // date-time info through the fragment's own sender with a RequestCallback carrying
                // 1; remote units get no follow-up, and failures use category 2 without a remote
                // split.
                ResultCode timeCode = (ResultCode) ((ApiError) secondary).code;
                if (timeCode == successCode) {
                    TimeSettingsFragment timeFragment = ((RequestCallback) primary).owner;
                    UnitInfo unit = timeFragment.device;
                    if (!unit.config.remote) {
                        BaseRequest request = new RequestTask();
                        request.type = RequestType.DKDateTimeInfo;
                        request.callback = new RequestCallback(timeFragment, 1);
                        RequestBody body = new RequestBody();
                        body.category = InfoCategory.DKDateTimeInfo;
                        request.body = body;
                        timeFragment.settings.send(unit, request);
                    }
                } else if (timeCode == unknownCode) {
                    AnalyticsTracker.getInstance().reportUnknownError(2);
                } else if (timeCode == lpwErrorCode) {
                    AnalyticsTracker.getInstance().reportPasswordError(2);
                } else {
                    AnalyticsTracker.getInstance().reportError(2);
                }
                break;
            }
            case 22: {
                // Case 22 reports failures for the settings screen's unit with category 2,
                // splitting unknown errors into remote and local.
                ResultCode bindingCode = (ResultCode) ((ApiError) secondary).code;
                if (bindingCode == successCode) {
                    SetterBinding binding = (SetterBinding) primary;
                    // the unit keeps no such value: nothing reads it, and no caller posts this code
                } else if (bindingCode == unknownCode) {
                    if (((TempSettingsScreen) ((SetterBinding) primary).screen).unit.config.remote) {
                        AnalyticsTracker.getInstance().reportRemoteUnknownError(2);
                    } else {
                        AnalyticsTracker.getInstance().reportUnknownError(2);
                    }
                } else if (bindingCode == lpwErrorCode) {
                    AnalyticsTracker.getInstance().reportPasswordError(2);
                } else {
                    AnalyticsTracker.getInstance().reportError(2);
                }
                break;
            }
            case 23: {
                ResultCode dayCode = (ResultCode) ((ApiError) secondary).code;
                // Case 23: on success the pending day becomes the selected one and
                // timeSettings.index is set one-based, so pendingIndex 0 gives 1 and 6 gives 7.
                if (dayCode == successCode) {
                    q_2 qDay = (q_2) primary;
                    ((DayPickerFragment) qDay.c).adapter = (DayPagerAdapter) ((DayPickerFragment) qDay.c).listView.getAdapter();
                    ((DayPickerFragment) qDay.c).selectedIndex = ((DayPickerFragment) qDay.c).pendingIndex;
                    // Every item is cleared first so exactly one day stays checked; pendingIndex
                    // must lie within the adapter's range.
                    for (int d = 0; d < ((DayPickerFragment) qDay.c).adapter.getCount(); d++) {
                        ((DayItem) ((DayPickerFragment) qDay.c).adapter.getItem(d)).checked = false;
                    }
                    ((DayItem) ((DayPickerFragment) qDay.c).adapter.getItem(((DayPickerFragment) qDay.c).pendingIndex)).checked = true;
                    ((DayPickerFragment) qDay.c).adapter.notifyDataSetChanged();
                    ((DayPickerFragment) qDay.c).timeSettings.index = ((DayPickerFragment) qDay.c).selectedIndex + 1;
                } else if (dayCode == unknownCode) {
                    AnalyticsTracker.getInstance().reportUnknownError(2);
                } else if (dayCode == lpwErrorCode) {
                    AnalyticsTracker.getInstance().reportPasswordError(2);
                } else {
                    AnalyticsTracker.getInstance().reportError(2);
                }
                break;
            }
            case 24: {
                // Case 24 branches on the result code's ordinal, then always schedules the
                // progress task, reloads unit parameters and refreshes.
                switch (((ResultCode) ((ApiError) secondary).code).ordinal()) {
                    // Ordinal 0 shows the communication error, ordinal 1 does nothing and ordinal
                    // 17 only reports an error.
                    case 0:
                        ((RemoControlFragment) ((RemoteCallbackHandler) primary).owner.fragment).showCommError();
                        break;
                    case 1:
                        break;
                    // Ordinal 16 clears the saved password and empties the cached network status
                    // before showing the authentication error; a NullPointerException while
                    // clearing the status is ignored so the error is still shown.
                    case 16:
                        RemoteCallbackHandler callbackHandler = (RemoteCallbackHandler) primary;
                        ((UnitInfo) callbackHandler.owner.unit).setPassword("", true);
                        try {
                            ((MainActivity) callbackHandler.owner.activity).getClass();
                            MainActivity.appState.getClass();
                            ProductInfoCache cachedInfo = AppSession.productInfo;
                            UnitInfo unit = (UnitInfo) callbackHandler.owner.unit;
                            cachedInfo.getClass();
                            ((ControlRecord) cachedInfo.getInfo(unit.unitId, networkCategory)).status = "";
                        } catch (NullPointerException ignored) {

                        }
                        ((RemoControlFragment) callbackHandler.owner.fragment).showAuthError();
                        break;
                    case 17:
                        AnalyticsTracker.getInstance().reportError(0);
                        break;
                    // Any other ordinal redraws the status banner from the fragment's current
                    // unitState.
                    default:
                        RemoteCallbackHandler callbackHandler2 = (RemoteCallbackHandler) primary;
                        RemoControlFragment bannerFragment = (RemoControlFragment) callbackHandler2.owner.fragment;
                        bannerFragment.updateStatusBanner(bannerFragment.unitState);
                        break;
                }
                RemoteCallbackHandler handler2 = (RemoteCallbackHandler) primary;
                RemoControlTaskSetup setup = handler2.owner;
                setup.getClass();
                // postDelayed takes milliseconds, so the progress task runs two seconds after this
                // result is handled.
                MainActivity.mainHandler.postDelayed(new ProgressVisibilityTask(setup, 1), 2000);
                ((RemoControlFragment) handler2.owner.fragment).loadUnitParams();
                com.bumptech.glide.k_2 refresher = (com.bumptech.glide.k_2) handler2.owner.refresher;
                if (refresher.b) {
                    refresher.h();
                }
                break;
            }
            case 25: {
                ResultCode loadCode = (ResultCode) ((ApiError) secondary).code;
                // Case 25: success reloads parameters, the password error clears the password and
                // cached network status, unknown shows the communication error, anything else
                // redraws the banner.
                if (loadCode == successCode) {
                    ((RemoControlFragment) ((RemoteCallbackHandler) primary).owner.fragment).loadUnitParams();
                } else if (loadCode == lpwErrorCode) {
                    RemoteCallbackHandler h = (RemoteCallbackHandler) primary;
                    ((UnitInfo) h.owner.unit).setPassword("", true);
                    try {
                        ((MainActivity) h.owner.activity).getClass();
                        MainActivity.appState.getClass();
                        ProductInfoCache cachedInfo = AppSession.productInfo;
                        UnitInfo unit = (UnitInfo) h.owner.unit;
                        cachedInfo.getClass();
                        ((ControlRecord) cachedInfo.getInfo(unit.unitId, networkCategory)).status = "";
                    } catch (NullPointerException ignored) {

                    }
                    ((RemoControlFragment) h.owner.fragment).showAuthError();
                } else {
                    RemoControlFragment remoFrag = (RemoControlFragment) ((RemoteCallbackHandler) primary).owner.fragment;
                    if (loadCode == unknownCode) {
                        remoFrag.showCommError();
                    } else {
                        remoFrag.updateStatusBanner(remoFrag.unitState);
                    }
                }
                // Whatever the outcome, a fresh basic-info request goes out with a
                // RemoteCallbackHandler carrying 7, so its result comes back through that handler.
                RemoControlTaskSetup fetch = ((RemoteCallbackHandler) primary).owner;
                fetch.getClass();
                BaseRequest request = new RequestTask();
                request.type = basicInfoType;
                request.callback = new RemoteCallbackHandler(fetch, 7);
                ((MainActivity) fetch.activity).getClass();
                MainActivity.appState.getClass();
                AppSession.requestClient.send((UnitInfo) fetch.unit, request);
                break;
            }
            case 26: {
                // Case 26: on success the first entry's error code comes from the response's err
                // field, 0 when absent or not a number; err "3" stores 3.
                if ((ResultCode) ((ApiError) secondary).code == successCode) {
                    int d = 0;
                    try {
                        d = Integer.parseInt((String) ((HashMap) ((RemoteCallbackHandler) primary).owner.response).get("err"));
                    } catch (NumberFormatException ignored) {

                    }
                    RemoteCallbackHandler callbackHandler = (RemoteCallbackHandler) primary;
                    ((UnitEntry) ((UnitInfo) callbackHandler.owner.unit).entries.get(0)).errorCode = d;
                    RemoControlTaskSetup setup = callbackHandler.owner;
                    // en_hol sets the holiday flag: "1" turns it on, any other value off, and a
                    // missing key leaves it unchanged.
                    if (((HashMap) setup.response).containsKey("en_hol")) {
                        boolean enHol = ((String) ((HashMap) setup.response).get("en_hol")).equals("1");
                        ((UnitInfo) setup.unit).config.holiday = enHol;
                    }
                    com.bumptech.glide.k_2 refresher = (com.bumptech.glide.k_2) setup.refresher;
                    if (refresher.b) {
                        refresher.h();
                    }
                }
                // The progress bar is hidden and the unit state refreshed on every outcome,
                // success or not.
                RemoteCallbackHandler fetch2 = (RemoteCallbackHandler) primary;
                ((ProgressBar) fetch2.owner.progressBar).setVisibility(View.GONE);
                ((RemoControlFragment) fetch2.owner.fragment).refreshUnitState();
                break;
            }
            case 27: {
                // Case 27 applies the cached control and basic info for the unit to its view, then
                // rebuilds the demo list or the legacy list depending on the demo override.
                try {
                    UnitView unitView = ((ApiResponseHandler) primary).unit;
                    ((ApiResponseHandler) primary).unit.activity.getClass();
                    MainActivity.appState.getClass();
                    ProductInfoCache cachedInfo = AppSession.productInfo;
                    UnitInfo unit = ((ApiResponseHandler) primary).unit.unit;
                    InfoCategory controlInfo = InfoCategory.DKControlInfo;
                    cachedInfo.getClass();
                    unitView.applyControlState(cachedInfo.getInfo(unit.unitId, controlInfo).getData());
                    UnitView unitView2_status = ((ApiResponseHandler) primary).unit;
                    InfoCategory basicInfo = InfoCategory.DKBasicInfo;
                    ((ApiResponseHandler) primary).unit.activity.getClass();
                    MainActivity.appState.getClass();
                    unitView2_status.applyStatus(AppSession.productInfo.getInfo(((ApiResponseHandler) primary).unit.unit.unitId, basicInfo).getData());
                    ((ApiResponseHandler) primary).unit.activity.getClass();
                    if (MainActivity.sessionManager.demoOverride.enabled) {
                        DemoUnitListFragment list = MainActivity.demoRemoteControlFragment;
                        list.unitContainer.removeAllViews();
                        list.unitScroll.removeAllViews();
                        MainActivity.demoRemoteControlFragment.showUnits((ResultCode) ((ApiError) secondary).code);
                    } else {
                        MainActivity.legacyUnitList.clearViews();
                        MainActivity.legacyUnitList.rebuildList();
                    }
                } catch (NullPointerException e) {
                    // On a NullPointerException anywhere above, the view gets empty control and
                    // status maps and the legacy list is rebuilt, even when the demo override is
                    // on.
                    e.printStackTrace();
                    ApiResponseHandler handler3 = (ApiResponseHandler) primary;
                    handler3.unit.applyControlState(new HashMap<>());
                    HashMap<String, String> emptyStatus = new HashMap<>();
                    handler3.unit.applyStatus(emptyStatus);
                    MainActivity.legacyUnitList.clearViews();
                    MainActivity.legacyUnitList.rebuildList();
                }
                // Buttons are updated only when there are units and none of them is still pending.
                ((ApiResponseHandler) primary).unit.activity.getClass();
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    DemoUnitListFragment list = MainActivity.demoRemoteControlFragment;
                    // allIdle becomes true after each idle view and stays false only when the loop
                    // breaks on a pending one or has nothing to iterate.
                    boolean allIdle = false;
                    for (UnitView view : (ArrayList<UnitView>) list.units) {
                        if (view.pending) {
                            allIdle = false;
                            break;
                        }
                        allIdle = true;
                    }
                    if (allIdle) {
                        list.updateAllButtons();
                    }
                } else {
                    UnitListFragment oldList = MainActivity.remoteControlFragment;
                    boolean allIdle = false;
                    for (Object view : oldList.units) {
                        if (((UnitView) view).pending) {
                            allIdle = false;
                            break;
                        }
                        allIdle = true;
                    }
                    if (allIdle) {
                        oldList.updateAllButtons();
                    }
                }
                break;
            }
            case 28:
                // Case 28 gets the ResultCode directly in secondary, not inside an ApiError;
                // ordinals 5, 8, 11, 12 and 17 report a generic error and 16 a password error.
                switch (((ResultCode) secondary).ordinal()) {
                    case 5:
                    case 8:
                    case 11:
                    case 12:
                        AnalyticsTracker.getInstance().reportError(0);
                        break;
                    case 16:
                        AnalyticsTracker.getInstance().reportPasswordError(0);
                        break;
                    case 17:
                        AnalyticsTracker.getInstance().reportError(0);
                        break;
                    // Every other ordinal is reported as an unknown error, remote or local by the
                    // unit's config.
                    default:
                        if (((UnitView) primary).unit.config.remote) {
                            AnalyticsTracker.getInstance().reportRemoteUnknownError(0);
                        } else {
                            AnalyticsTracker.getInstance().reportUnknownError(0);
                        }
                        break;
                }
                break;
            // Any taskCode without its own case lands here and expects a list of UnitView; their
            // status texts are joined one per line and reported with first argument 0.
            default: {
                StringBuilder numText = new StringBuilder();
                for (UnitView view : (ArrayList<UnitView>) secondary) {
                    String text = view.statusText;
                    numText.append(text);
                    numText.append("\n");
                }
                String str3 = numText.toString();
                AnalyticsTracker.getInstance().reportMessage(0, str3);
                break;
            }
        }
    }

    /**
     * Takes secondary first and taskCode last; both constructors set the same three fields, so
     * only the argument order differs.
     */
    public TaskRunner(Object secondary, Object primary, int taskCode) {
        this.taskCode = taskCode;
        this.secondary = secondary;
        this.primary = primary;
    }
}
