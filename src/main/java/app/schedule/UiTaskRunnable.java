/*
 * Carries out one of a fixed set of user-interface steps, chosen by an integer kind, on the
 * screen, listener or helper object passed as payload. Each call of run handles exactly one kind
 * and returns. Many kinds show an error dialog or message, dismiss a progress dialog, pop the back
 * stack or rebuild a layout, while kinds 13 and 27 start requests through
 * AppSession.requestClient. The Wi-Fi kinds share data through AppSession.productInfo: kind 27
 * reads the current network and then asks for a scan result, and kind 28 turns the cached scan
 * entries into list rows. The caller must pair each kind with the payload type its case casts to.
 */
package app.schedule;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.worker.DelayedTask;
import app.binding.SetterBinding;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.firmware.StartUpdateFragment;
import schedule.Weekday;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.popup.StatusBanner;
import app.powersaving.DialogClickListener;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.request.BaseRequest;
import app.settings.AddGroupClickListener;
import app.settings.EditGroupFragment;
import app.settings.LoginFragment;
import app.settings.MainHandler;
import app.settings.OutOfHomeSettingsFragment;
import app.settings.PinEntryFragment;
import app.settings.RequestCallback;
import app.settings.SaveUnitsClickListener;
import app.settings.TimeSettingsFragment;
import app.setup.AddAdapterFragment2;
import app.setup.ConfirmDialogListener;
import app.setup.ManualApConnectionFragment;
import app.setup.ScanSsidFragment;
import app.setup.SendWlanInformationFragment;
import app.setup.RunApFragment;
import app.setup.WifiConnectionsFragment;
import app.setup.WifiSettingHandler;
import app.setup.WlanInfoClickListener;
import app.task.FocusChangeListener;
import app.task.OnTouchHandler;
import app.task.TaskRunner;
import app.analytics.AnalyticsTracker;
import app.tracker.TrackerDialogListener;
import app.util.ViewUtils;
import devicesync.DeferredAction;
import network.settings.UnitListScreen;
import network.settings.WifiListItem;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both fields are final, so running the same instance again repeats the same step on the same
 * payload.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Selects the case in run; each value from 0 to 28 has its own case, and every other value,
     * negatives included, falls to the default banner case.
     */
    public final int kind;
    /**
     * Object that the selected case casts and acts on; its expected type changes with kind, for
     * example ScheduleEditFragment for 0, TimerUnitView for 2 and StatusBanner for the default
     * case.
     */
    public final Object payload;

    /**
     * Stores both values unchecked, so a kind paired with the wrong payload type only fails later,
     * with a ClassCastException thrown from run.
     */
    public UiTaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // Runs the UI step selected by kind on the object passed as payload.
    @Override
    public final void run() {
        // Info category for the product-info cache lookups in kinds 27 and 28; kind 13 sets its
        // own category on its request body instead.
        InfoCategory category = InfoCategory.DKNetNetworkInfo;
        int code = kind;
        // Scan entry count for kind 28; it stays 0 when "cnt" cannot be read or parsed, so the
        // loop adds no rows but the list is still cleared and refreshed.
        int count = 0;
        Object data = payload;
        switch (code) {
            case 0:
                {
                    // Kind 0 lists the names of the removed timers one per line, shows them
                    // through the tracker and then leaves the edit screen; units named A and B
                    // give the text "A\nB\n", and an empty list still shows an empty message
                    // before the pop.
                    StringBuffer buffer = new StringBuffer();
                    ScheduleEditFragment scheduleFragment = (ScheduleEditFragment) data;
                    for (UnitInfo unit : (ArrayList<UnitInfo>) scheduleFragment.removedTimers) {
                        buffer.append(ViewUtils.getUnitName(unit));
                        buffer.append("\n");
                    }
                    String text = buffer.toString();
                    AnalyticsTracker.getInstance().showMessage(0, text);
                    scheduleFragment.getFragmentManager().popBackStack();
                    return;
                }
            case 1:
                {
                    // Kind 1 decides what a tap on a unit leads to by checking its status flags in
                    // a fixed order: alarm opens PinEntryFragment, warn opens StartUpdateFragment,
                    // then ok, filter, charge and fault each end in an error message or dialog. A
                    // unit with both alarm and warn set therefore gets the PIN screen, and a unit
                    // with none of the flags set gets no reaction.
                    ScheduleRefreshClickListener listener = (ScheduleRefreshClickListener) data;
                    TimerUnitView unitView = listener.fragment;
                    boolean alarm = unitView.statusAlarm;
                    TimerUnitView unit = listener.fragment;
                    androidx.fragment.app.Fragment target;
                    if (alarm) {
                        // Each screen that can be pushed receives the tapped unit before
                        // pushFragment runs at the end of the case.
                        PinEntryFragment pinFragment = new PinEntryFragment();
                        target = pinFragment;
                        pinFragment.device = unit.unit;
                    } else {
                        if (!unitView.statusWarn) {
                            if (unitView.statusOk) {
                                // An ok status still reports an error; remote or local is chosen
                                // from the unit's config.remote flag.
                                if (unitView.unit.config.remote) {
                                    AnalyticsTracker.getInstance().showRemoteError(0);
                                    return;
                                }
                                AnalyticsTracker.getInstance().showError(0);
                                return;
                            }
                            // The filter and charge dialogs are non-cancelable and differ only in
                            // their message and in the last TrackerDialogListener argument, 3 here
                            // and 4 for charge.
                            if (unitView.statusFilter) {
                                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                tracker.getClass();
                                MainActivity context = tracker.activity;
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setPositiveButton(R.string.common_ok, new TrackerDialogListener(tracker, 0, 3));
                                builder.setTitle(context.getResources().getString(R.string.common_error));
                                builder.setMessage(R.string.unit_error_msg_unit_err);
                                builder.setCancelable(false);
                                builder.show();
                                return;
                            }
                            if (unitView.statusCharge) {
                                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                tracker.getClass();
                                MainActivity context = tracker.activity;
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setPositiveButton(R.string.common_ok, new TrackerDialogListener(tracker, 0, 4));
                                builder.setTitle(context.getResources().getString(R.string.common_error));
                                builder.setMessage(R.string.unit_error_msg_unit_com_err);
                                builder.setCancelable(false);
                                builder.show();
                                return;
                            }
                            // The fault dialog uses the unit view's own activity and a null OK
                            // listener, so pressing OK only closes the dialog.
                            if (unitView.statusFault) {
                                MainActivity activity = unitView.activity;
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setPositiveButton(R.string.common_ok, null);
                                builder.setMessage(R.string.schedule_not_supported_msg);
                                builder.setCancelable(false);
                                builder.show();
                            }
                            // Reached after one of the dialog flags matched or when no flag is
                            // set; neither path pushes a screen.
                            return;
                        }
                        StartUpdateFragment updateFragment = new StartUpdateFragment();
                        target = updateFragment;
                        updateFragment.deviceInfo = unit.unit;
                    }
                    // Only the alarm and warn paths get here, so target is always assigned at this
                    // point.
                    unit.activity.pushFragment(target);
                    return;
                }
            case 2:
                {
                    // Kind 2 disables every switch of the timer unit view; nothing in this class
                    // enables them again.
                    SwitchCompat[] switches = ((TimerUnitView) data).switches;
                    for (SwitchCompat switchView : switches) {
                        switchView.setEnabled(false);
                    }
                    return;
                }
            // Kind 3 leaves the current screen by popping the back stack of the listener's screen.
            case 3:
                ((TimerClickListener) data).screen.getFragmentManager().popBackStack();
                return;
            // Kind 4 reloads the schedule of a ScheduleTimerFragment that arrives wrapped in a
            // DeferredAction rather than passed directly.
            case 4:
                {
                    ((ScheduleTimerFragment) ((DeferredAction) data).payload).loadSchedule();
                    return;
                }
            case 5:
                {
                    // Kind 5 rebuilds the week header: each day tab is followed by a spacer of
                    // zero width and weight 1, so the free width is split evenly between the tabs.
                    WeekTabListener tabListener = (WeekTabListener) data;
                    tabListener.headerLayout.removeAllViews();
                    for (LinearLayout tab : (ArrayList<LinearLayout>) tabListener.dayLayouts) {
                        tabListener.headerLayout.addView(tab);
                        MainActivity activity = tabListener.activity;
                        View view = new View(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                        params.weight = 1.0F;
                        tabListener.headerLayout.addView(view, params);
                    }
                    // Child 0 is the first tab and child 13 is the spacer after the seventh tab,
                    // so this needs at least seven entries in dayLayouts; each outer end gets a 12
                    // dp margin, 24 px at a density of 2.0.
                    ViewGroup.LayoutParams layoutParams = tabListener.headerLayout.getChildAt(0).getLayoutParams();
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(layoutParams);
                    params.setMargins((int) (tabListener.density * 12.0), 0, 0, 0);
                    tabListener.headerLayout.getChildAt(0).setLayoutParams(params);
                    ViewGroup.LayoutParams layoutParams1 = tabListener.headerLayout.getChildAt(13).getLayoutParams();
                    ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(layoutParams1);
                    params1.setMargins(0, 0, (int) (tabListener.density * 12.0), 0);
                    tabListener.headerLayout.getChildAt(13).setLayoutParams(params1);
                    return;
                }
            case 6:
                {
                    // Kind 6 stores a value from the payload in tracker.remoteFragment before
                    // showing the error, then picks the remote or local error from the unit's
                    // config.remote flag.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    com.bumptech.glide.manager.u_2 pair = (com.bumptech.glide.manager.u_2) data;
                    tracker.remoteFragment = pair.c;
                    if (((UnitInfo) pair.e).config.remote) {
                        tracker.showRemoteError(0);
                    } else {
                        tracker.showError(0);
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7 finishes a save: the progress dialog is closed first, then either the
                    // names in extraUnits are reported or the screen is left.
                    DelayedTask task = (DelayedTask) data;
                    ((SaveUnitsClickListener) task.target).owner.progressDialog.dismiss();
                    Object listener = task.target;
                    // Non-empty extraUnits are joined one per line and posted to the main handler
                    // as a TaskRunner with code 19; the list is cleared afterwards so the next
                    // save starts empty and the same names are not reported twice.
                    if (((SaveUnitsClickListener) listener).owner.extraUnits.size() > 0) {
                        StringBuilder textBuilder = new StringBuilder();
                        for (String name : (ArrayList<String>) ((SaveUnitsClickListener) listener).owner.extraUnits) {
                            textBuilder.append(name);
                            textBuilder.append("\n");
                        }
                        String text = textBuilder.toString();
                        MainActivity.mainHandler.post(new TaskRunner(this, 19, text));
                        ((SaveUnitsClickListener) listener).owner.extraUnits.clear();
                    } else if (((SaveUnitsClickListener) listener).owner.fragmentManager.getBackStackEntryCount() > 0) {
                        // Pops only when there is an entry to pop; an IllegalStateException from
                        // the fragment manager is caught, leaving the current screen in place
                        // instead of ending the app.
                        try {
                            ((SaveUnitsClickListener) task.target).owner.fragmentManager.popBackStack();
                        } catch (IllegalStateException e) {
                            int flag = EditGroupFragment.defaultFlag;
                            e.toString();
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8 follows kind 7 for adding a group but builds the error dialog itself:
                    // the multiple-units message, a blank line, then the names, so names A and B
                    // make the message end in "\n\nA\nB\n".
                    DelayedTask task = (DelayedTask) data;
                    ((AddGroupClickListener) task.target).owner.progressDialog.dismiss();
                    Object listener = task.target;
                    if (((AddGroupClickListener) listener).owner.extraUnits.size() > 0) {
                        StringBuilder textBuilder = new StringBuilder();
                        for (String name : (ArrayList<String>) ((AddGroupClickListener) listener).owner.extraUnits) {
                            textBuilder.append(name);
                            textBuilder.append("\n");
                        }
                        String text = textBuilder.toString();
                        MainActivity activity = ((AddGroupClickListener) listener).owner.mainActivity;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.common_ok, new DialogClickListener(2, this));
                        builder.setTitle(R.string.common_error);
                        builder.setMessage(((AddGroupClickListener) listener).owner.getResources().getString(R.string.multiple_units_set_error_msg)
                                + "\n\n" + text);
                        // The dialog builder is posted to the main handler as a TaskRunner with
                        // code 20 rather than shown here; extraUnits is cleared after posting.
                        MainActivity.mainHandler.post(new TaskRunner(this, 20, builder));
                        ((AddGroupClickListener) listener).owner.extraUnits.clear();
                    } else if (((AddGroupClickListener) listener).owner.fragmentManager.getBackStackEntryCount() > 0) {
                        // Same guarded pop as in kind 7.
                        try {
                            ((AddGroupClickListener) task.target).owner.fragmentManager.popBackStack();
                        } catch (IllegalStateException e) {
                            int flag = EditGroupFragment.defaultFlag;
                            e.toString();
                        }
                    }
                    return;
                }
            case 9:
                // Kind 9 waits 150 ms on the calling thread before showing the delete button; an
                // interrupt only ends the wait early and the button is still shown.
                try {
                    Thread.sleep(150L);
                } catch (InterruptedException e) {
                    int flag = EditGroupFragment.defaultFlag;
                    e.toString();
                }
                ((EditGroupFragment) ((FocusChangeListener) data).target).deleteButton.setVisibility(View.VISIBLE);
                return;
            case 10:
                {
                    // Kind 10 shows a non-cancelable login error dialog whose OK button is handled
                    // by a DialogClickListener with code 6.
                    LoginFragment loginFragment = (LoginFragment) data;
                    MainActivity activity = loginFragment.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle(loginFragment.getString(R.string.common_error));
                    builder.setMessage(loginFragment.getString(R.string.login_error_msg));
                    builder.setPositiveButton(loginFragment.getString(R.string.common_ok), new DialogClickListener(6, this));
                    builder.create().show();
                    return;
                }
            case 11:
                {
                    // Kind 11 hides the loading dialog, then shows the login id and password
                    // change rows when enabled, or the off message when not. The disabled branch
                    // uses INVISIBLE, so the hidden rows keep their space in the layout, while the
                    // enabled branch removes the off message with GONE.
                    SetterBinding binding = (SetterBinding) data;
                    ((OutOfHomeSettingsFragment) binding.owner).mainActivity.showLoadingDialog(false);
                    if (binding.enabled) {
                        ((OutOfHomeSettingsFragment) binding.owner).offMessageLayout.setVisibility(View.GONE);
                        ((OutOfHomeSettingsFragment) binding.owner).loginIdLayout.setVisibility(View.VISIBLE);
                        ((OutOfHomeSettingsFragment) binding.owner).changePwLayout.setVisibility(View.VISIBLE);
                        OutOfHomeSettingsFragment fragment = (OutOfHomeSettingsFragment) binding.owner;
                        // The login id field is refilled from loginId each time the enabled state
                        // is shown.
                        fragment.loginIdText.setText(fragment.loginId);
                    } else {
                        ((OutOfHomeSettingsFragment) binding.owner).offMessageLayout.setVisibility(View.VISIBLE);
                        ((OutOfHomeSettingsFragment) binding.owner).loginIdLayout.setVisibility(View.INVISIBLE);
                        ((OutOfHomeSettingsFragment) binding.owner).changePwLayout.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            // Kind 12 hides the loading dialog and then shows the remote error with code 2.
            case 12:
                ((OutOfHomeSettingsFragment) data).mainActivity.showLoadingDialog(false);
                AnalyticsTracker.getInstance().showRemoteError(2);
                return;
            case 13:
                {
                    // Kind 13 sends the time zone setting: dst is "1" or "0" from dstEnabled and
                    // zone is the selected index as text, so DST on with index 9 gives {dst=1,
                    // zone=9}.
                    TimeSettingsFragment timeFragment = (TimeSettingsFragment) data;
                    MainHandler handler = TimeSettingsFragment.uiHandler;
                    timeFragment.getClass();
                    HashMap map = new HashMap<>();
                    if (timeFragment.dstEnabled) {
                        map.put("dst", "1");
                    } else {
                        map.put("dst", "0");
                    }
                    map.put("zone", String.valueOf(timeFragment.timeSettings.index));
                    UnitInfo unit = timeFragment.device;
                    RequestBody body = new RequestBody();
                    // The body category is DKNetFluid here, not the local category used by the
                    // Wi-Fi kinds.
                    body.category = InfoCategory.DKNetFluid;
                    body.params = map;
                    RequestTask request = new RequestTask();
                    request.body = body;
                    request.type = RequestType.DKTimezoneSetting;
                    // The reply goes to a RequestCallback created with code 0 for this fragment.
                    request.callback = new RequestCallback(timeFragment, 0);
                    timeFragment.activity.getClass();
                    MainActivity.sessionManager.getClass();
                    // The request is sent for the fragment's device through the shared request
                    // client, and run returns without waiting for the reply.
                    AppSession.requestClient.sendSetRequest(unit, request);
                    return;
                }
            case 14:
                {
                    // Kind 14 redraws the time display before hiding the progress indicator, so
                    // the indicator stays up until the new values are shown.
                    RequestCallback callback = (RequestCallback) data;
                    TimeSettingsFragment fragment = callback.owner;
                    MainHandler handler = TimeSettingsFragment.uiHandler;
                    fragment.refreshTimeDisplay();
                    callback.owner.activity.setProgressVisible(false);
                    return;
                }
            case 15:
                {
                    // Kind 15 builds an error dialog from two messages separated by a blank line
                    // and shows it only while the activity is resumed; otherwise the dialog is
                    // dropped and never shown.
                    RunApFragment fragment = (RunApFragment) data;
                    MainActivity activity = fragment.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.common_error);
                    builder.setMessage(fragment.getString(R.string.setup_unit_msg_5) + "\n\n" + fragment.getString(R.string.setup_unit_msg_6));
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.common_ok, new DialogClickListener(9, this));
                    if (fragment.activity.resumed) {
                        builder.show();
                    }
                    return;
                }
            // Kind 16 closes the progress dialog of the RunApFragment reached through the payload;
            // kind 18 does the same for a ManualApConnectionFragment.
            case 16:
                ((RunApFragment) ((androidx.fragment.app.q_2) data).c).progressDialog.dismiss();
                return;
            case 17:
                {
                    // Kind 17 asks with OK and Cancel buttons; both use a ConfirmDialogListener
                    // bound to this runnable, told apart by 0 for OK and 1 for Cancel, and
                    // setCancelable(false) stops back or outside taps from closing the dialog.
                    androidx.fragment.app.FragmentActivity activity = ((AddAdapterFragment2) data).getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.common_error);
                    builder.setMessage(R.string.refer_to_faq_msg);
                    builder.setPositiveButton(R.string.common_ok, new ConfirmDialogListener(this, 0));
                    builder.setNegativeButton(R.string.common_cancel, new ConfirmDialogListener(this, 1));
                    builder.show();
                    return;
                }
            case 18:
                ((ManualApConnectionFragment) ((androidx.fragment.app.q_2) data).c).progressDialog.dismiss();
                return;
            // Kinds 19 and 20 close the dialog held by the scan or the send fragment.
            case 19:
                ((ScanSsidFragment) data).progressDialog.dismiss();
                return;
            case 20:
                ((SendWlanInformationFragment) data).dialog.dismiss();
                return;
            case 21:
                {
                    // Kind 21 accepts any Fragment; its activity supplies the dialog context and
                    // both message strings, and OK is handled by a DialogClickListener with code
                    // 13.
                    androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) data;
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton(R.string.common_ok, new DialogClickListener(13, this));
                    builder.setTitle(R.string.setup_unit_DNL_txt_1);
                    builder.setMessage(fragment.getActivity().getResources().getString(R.string.setup_unit_DNL_txt_2) + "\n\n"
                            + fragment.getActivity().getResources().getString(R.string.setup_unit_DNL_txt_3));
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            // Kinds 22, 23, 25 and 26 all show the tracker error with code 2 and ignore the
            // payload.
            case 22:
                AnalyticsTracker.getInstance().showError(2);
                return;
            case 23:
                AnalyticsTracker.getInstance().showError(2);
                return;
            case 24:
                {
                    // Kind 24 rebuilds the Wi-Fi list: both containers are emptied, each item's
                    // root view is moved into listLayout in list order, and listLayout is put back
                    // into container.
                    UnitListScreen screen = (UnitListScreen) data;
                    screen.listLayout.removeAllViews();
                    screen.container.removeAllViews();
                    for (WifiListItem item : (ArrayList<WifiListItem>) screen.items) {
                        View view = item.root;
                        // A view can have only one parent and addView throws IllegalStateException
                        // for a child that still has one, so a root still attached elsewhere is
                        // removed first.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeView(view);
                        }
                        screen.listLayout.addView(item.root);
                    }
                    screen.container.addView(screen.listLayout);
                    return;
                }
            case 25:
                AnalyticsTracker.getInstance().showError(2);
                return;
            case 26:
                AnalyticsTracker.getInstance().showError(2);
                return;
            case 27:
                {
                    String security;
                    String ssid;
                    // Kind 27 reads the current network's ssid and security from the product info
                    // cache for the adapter unit; a NullPointerException in either lookup sets
                    // both to "".
                    try {
                        ((WifiSettingHandler) data).fragment.activity.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache infoCache = AppSession.productInfo;
                        UnitInfo unit = ((WifiSettingHandler) data).fragment.adapter;
                        infoCache.getClass();
                        ssid = (String) infoCache.getInfo(unit.unitId, category).getParams().get("ssid");
                        ((WifiSettingHandler) data).fragment.activity.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache infoCache2 = AppSession.productInfo;
                        UnitInfo unit2 = ((WifiSettingHandler) data).fragment.adapter;
                        infoCache2.getClass();
                        security = (String) infoCache2.getInfo(unit2.unitId, category).getParams().get("security");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ssid = "";
                        security = "";
                    }
                    // wepFlag is "1" only for "wep" or "mixed"; any other value, including ""
                    // after a failed lookup, gives "0".
                    if (!"wep".equals(security) && !"mixed".equals(security)) {
                        ((WifiSettingHandler) data).fragment.wepFlag = "0";
                    } else {
                        ((WifiSettingHandler) data).fragment.wepFlag = "1";
                    }
                    WifiSettingHandler listener = (WifiSettingHandler) data;
                    // The ssid is shown as read from the cache; kind 28 later compares this text
                    // with each decoded scan name.
                    listener.fragment.selectedSsidView.setText(ssid);
                    WifiConnectionsFragment fragment = listener.fragment;
                    fragment.getClass();
                    // A Wi-Fi scan result GET request is then sent for the same unit, with a
                    // WifiSettingHandler of code 2 for the reply.
                    BaseRequest request = new RequestTask();
                    request.type = RequestType.DKWifiScanResult;
                    request.callback = new WifiSettingHandler(fragment, 2);
                    fragment.activity.getClass();
                    MainActivity.sessionManager.getClass();
                    AppSession.requestClient.sendGetRequest(fragment.adapter, request);
                    return;
                }
            case 28:
                {
                    // Kind 28 rebuilds the scan list from the cache: it clears ssidItems, reads
                    // "cnt", then for each index from 1 to cnt reads "ssid", "sec" and "radio"
                    // with the index appended, so a cnt of 3 reads ssid1 to ssid3.
                    WifiSettingHandler listener = (WifiSettingHandler) data;
                    listener.fragment.ssidItems.clear();
                    try {
                        ((WifiSettingHandler) data).fragment.activity.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache infoCache = AppSession.productInfo;
                        UnitInfo unit = ((WifiSettingHandler) data).fragment.adapter;
                        infoCache.getClass();
                        count = Integer.parseInt((String) infoCache.getInfo(unit.unitId, category).getParams().get("cnt"));
                    } catch (NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Entries are numbered from 1 to match the key suffixes.
                    int index = 1;
                    WifiConnectionsFragment fragment;
                    while (true) {
                        fragment = listener.fragment;
                        if (index > count) {
                            break;
                        }
                        String security = "";
                        String ssid;
                        int rssi;
                        // The labeled blocks give each failed lookup its fallback: a failed ssid
                        // lookup leaves ssid and security "" and rssi -100, a failed security
                        // lookup leaves security "" and rssi -100, and a radio value that does not
                        // parse also gives -100. Only a completed radio lookup breaks out of
                        // signalBlock past the shared fallback below.
                        signalBlock: {
                            Throwable error;
                            fetchBlock: {
                                try {
                                    ((WifiSettingHandler) data).fragment.activity.getClass();
                                    MainActivity.sessionManager.getClass();
                                    ProductInfoCache infoCache = AppSession.productInfo;
                                    UnitInfo unit = ((WifiSettingHandler) data).fragment.adapter;
                                    infoCache.getClass();
                                    ssid = (String) infoCache.getInfo(unit.unitId, category).getParams().get("ssid" + index);
                                    security = "";
                                } catch (NullPointerException npe) {
                                    error = npe;
                                    ssid = "";
                                    break fetchBlock;
                                }
                                try {
                                    ((WifiSettingHandler) data).fragment.activity.getClass();
                                    MainActivity.sessionManager.getClass();
                                    ProductInfoCache infoCache = AppSession.productInfo;
                                    UnitInfo unit = ((WifiSettingHandler) data).fragment.adapter;
                                    infoCache.getClass();
                                    security = (String) infoCache.getInfo(unit.unitId, category).getParams().get("sec" + index);
                                } catch (NullPointerException npe) {
                                    error = npe;
                                    break fetchBlock;
                                }
                                try {
                                    try {
                                        ((WifiSettingHandler) data).fragment.activity.getClass();
                                        MainActivity.sessionManager.getClass();
                                        ProductInfoCache infoCache = AppSession.productInfo;
                                        UnitInfo unit = ((WifiSettingHandler) data).fragment.adapter;
                                        infoCache.getClass();
                                        rssi = Integer.parseInt((String) infoCache.getInfo(unit.unitId, category).getParams().get("radio" + index));
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                        rssi = -100;
                                    }
                                    break signalBlock;
                                } catch (NullPointerException npe) {
                                    error = npe;
                                }
                            }
                            // Reached only when a lookup threw NullPointerException; the stack
                            // trace is printed and the weakest level, -100, is assumed.
                            error.printStackTrace();
                            rssi = -100;
                        }
                        try {
                            // Names are URL-decoded as UTF-8 before they are compared and shown,
                            // so "My%20Net" becomes "My Net"; UTF-8 is always supported, so the
                            // catch only prints a trace.
                            ssid = URLDecoder.decode(ssid, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // When several entries match the displayed ssid, the index of the last
                        // match is kept in selectedSsid.
                        if (fragment.selectedSsidView.getText().toString().equals(ssid)) {
                            fragment.selectedSsid = String.valueOf(index);
                        }
                        LayoutInflater inflater = fragment.inflater;
                        String indexText = String.valueOf(index);
                        UnitInfo unit = fragment.adapter;
                        MainActivity activity = fragment.activity;
                        // Each row gets its own WlanInfoClickListener holding the inflated layout,
                        // the name view, the 1-based index as text, the unit, the activity and the
                        // security value; the same listener also receives the row's touches
                        // through an OnTouchHandler with code 7.
                        WlanInfoClickListener clickListener = new WlanInfoClickListener();
                        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.ssid_list_layout, null);
                        clickListener.container = layout;
                        layout.setOnClickListener(clickListener);
                        layout.setOnTouchListener(new OnTouchHandler(7, clickListener));
                        (clickListener.ssidView = (TextView) layout.findViewById(R.id.ssid_name)).setText(ssid);
                        clickListener.adapterIndex = indexText;
                        clickListener.device = unit;
                        clickListener.activity = activity;
                        // The icon below uses -65 and -80 as cut points, so -70 shows the two-bar
                        // icon and the -100 fallback shows the one-bar icon.
                        clickListener.label = security;
                        // Signal icon by RSSI level, with a lock when "sec" is "1".
                        ((ImageView) layout.findViewById(R.id.signal))
                                .setImageResource(rssi >= -65
                                ? security.equals("1") ? R.drawable.signalwifi3_3_lock : R.drawable.signalwifi3_3
                                : rssi >= -80
                                ? security.equals("1") ? R.drawable.signalwifi3_2_lock : R.drawable.signalwifi3_2
                                : security.equals("1") ? R.drawable.signalwifi3_1_lock : R.drawable.signalwifi3_1);
                        fragment.ssidItems.add(clickListener);
                        index++;
                    }
                    // initialized is set before refreshSsidList runs, even when no rows were
                    // built.
                    fragment.initialized = true;
                    fragment.refreshSsidList();
                    return;
                }
            // Any kind outside 0 to 28 re-enables the banner view of the StatusBanner payload.
            default:
                ((StatusBanner) data).bannerView.setEnabled(true);
                return;
        }
    }
}
