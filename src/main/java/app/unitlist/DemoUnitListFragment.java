/*
 * Shows the demo account's units and the two "all on" and "all off" buttons. onCreateView picks
 * the region's icon set, wires the views and cancels the session's device manager. It then either
 * hands an existing non-demo login to unitPresenter or sends a GET request for demo credentials,
 * with this fragment as the callback. onStatus stores the returned credentials and passes the
 * current login to unitPresenter, while onEvent and failed responses post a UnitListRunnable to
 * the main handler. showUnits and updateAllButtons rebuild the list from the shared units and
 * unitGroups collections, and onClick compares the buttons' current icon ids to decide whether a
 * confirm dialog is needed.
 */
package app.unitlist;

import android.app.AlertDialog;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.ViewUtils;

import api.ApiError;

import app.request.BaseRequest;

import devicesync.DeviceManager;

import app.control.SyncListener;
import app.control.UnitGroup;
import app.control.UnitView;

import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;

import app.codec.AdapterSetup;
import app.codec.ApiResponse;
import app.codec.ConnectionEvent;
import app.codec.Region;
import app.codec.RequestConfig;
import app.codec.RequestTask;
import app.codec.UnitInfo;

import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TreeMap;

import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;

import app.binding.SetterBinding;

/**
 * Implements EventHandler so the login request sent in onCreateView reports back through onStatus
 * and onEvent, and OnClickListener for the two all buttons only.
 */
public class DemoUnitListFragment extends Fragment implements EventHandler, View.OnClickListener {
    public MainActivity activity;
    public LayoutInflater inflater;
    public TextView countText, refreshTimeText, bannerText;
    public ScrollView unitScroll;
    public LinearLayout unitContainer;
    public ImageView allOnButton, allOffButton, warningIcon, bannerIcon;
    /**
     * Drawable ids set per region in onCreateView; allOnCurrentIcon and allOffCurrentIcon hold
     * what updateAllButtons last put on each button, and onClick compares them with onSelectIcon
     * and offSelectIcon.
     */
    public int
            onHoldIcon, allOnIcon, allOffIcon, offHoldIcon, onSelectIcon,
            offSelectIcon, allOnCurrentIcon, allOffCurrentIcon,
            mixIcon, mixHoldIcon;
    public SyncListener unitPresenter;
    public ImageButton menuButton;
    public FrameLayout bannerLayout;
    /**
     * units holds every unit view; pendingUnits is rebuilt by showUnits with the units that are
     * not grouped; unitGroups is a TreeMap keyed by unit name, so group views are appended in name
     * order; pendingPosts is only checked by waitForUnits.
     */
    public final ArrayList<UnitView> units = new ArrayList<UnitView>();
    public final ArrayList<UnitView> pendingUnits = new ArrayList<UnitView>();
    public final TreeMap<String, UnitGroup> unitGroups = new TreeMap<String, UnitGroup>();
    public final ArrayList<UnitView> pendingPosts = new ArrayList<UnitView>();

    /**
     * Blocks the calling thread, polling every 100 ms until no unit has pending set, so calling it
     * on the main thread would freeze the UI. Example: units A (not pending) and B (pending): A
     * sets loop false, B sets it true and breaks, so it sleeps and checks again. Even when nothing
     * is pending it sleeps once more before leaving, and with an empty list it exits at once.
     */
    public static void waitForUnits(DemoUnitListFragment manager) {
        boolean loop = true;
        while (loop) {
            for (UnitView unit : manager.units) {
                if (unit.pending) {
                    loop = true;
                    break;
                } else loop = false;
            }
            if (manager.units.size() > 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException err) {
                    err.printStackTrace();
                }
            } else {
                break;
            }
        }
        // Once waiting is over, queued posts are handed to the main thread as UnitListRunnable
        // mode 1.
        if (manager.pendingPosts.size() > 0) {
            MainActivity.mainHandler.post(new UnitListRunnable(manager, 1));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu items use action views, so their icons, transparent backgrounds (argb alpha 0)
        // and listeners are set here rather than by menu callbacks.
        inflater.inflate(R.menu.menu_units, menu);
        final ImageButton menuReload = (ImageButton)
                menu.findItem(R.id.reload).getActionView();
        menuReload.setImageResource(R.drawable.icon_reload);
        menuReload.setBackgroundColor(Color.argb(0, 0, 0, 0));
        menuReload.setOnTouchListener(new ButtonTouchListener(this, menuReload, 2));
        menuReload.setOnClickListener(new TimerClickListener(this));
        menuButton = (ImageButton) menu.findItem(R.id.menu_group).getActionView();
        menuButton.setImageResource(R.drawable.icon_more);
        menuButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The more button's touch feedback uses RefreshRunnable mode 2, the same class the all
        // buttons use with modes 0 and 1.
        menuButton.setOnTouchListener(new RefreshRunnable(this, 2));
        menuButton.setOnClickListener(new TemperatureClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                  ViewGroup      container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        inflater = layoutInflater; // Remember inflater to create view items
        // Only the region string "jp" selects the jp icons; every other region gets the eu set.
        if (MainActivity.sessionManager.region.toString().equals("jp")) {
            allOnIcon = R.drawable.icon_on_jp;
            onHoldIcon = R.drawable.icon_on_hld_jp;
            onSelectIcon = R.drawable.icon_on_slct_jp;
            mixIcon = R.drawable.icon_mix_jp;
            mixHoldIcon = R.drawable.icon_mix_hld_jp;
            allOffIcon = R.drawable.icon_off_jp;
            offHoldIcon = R.drawable.icon_off_hld_jp;
            offSelectIcon = R.drawable.icon_off_slct_jp;
        } else {
            allOnIcon = R.drawable.icon_on_eu;
            onHoldIcon = R.drawable.icon_on_hld_eu;
            onSelectIcon = R.drawable.icon_on_slct_eu;
            mixIcon = R.drawable.icon_mix_eu;
            mixHoldIcon = R.drawable.icon_mix_hld_eu;
            allOffIcon = R.drawable.icon_off_eu;
            offHoldIcon = R.drawable.icon_off_hld_eu;
            offSelectIcon = R.drawable.icon_off_slct_eu;
        } // if

        final View view = inflater.inflate(R.layout.unit_list_main, container, false);
        bannerLayout = (FrameLayout) view.findViewById(R.id.banner);
        bannerIcon = (ImageView) view.findViewById(R.id.banner_icon);
        bannerText = (TextView) view.findViewById(R.id.banner_text);
        unitScroll = (ScrollView) view.findViewById(R.id.scrollView);
        // The container is built in code and is added to unitScroll only at the end of a
        // successful showUnits, after all rows are in it.
        unitContainer = new LinearLayout(view.getContext());
        unitContainer.setOrientation(LinearLayout.VERTICAL);
        countText = (TextView) view.findViewById(R.id.topText);
        refreshTimeText = (TextView) view.findViewById(R.id.refresh_time);
        warningIcon = (ImageView) view.findViewById(R.id.warning);
        warningIcon.setImageResource(R.drawable.icon_warning);
        warningIcon.setVisibility(View.INVISIBLE);

        allOnButton = (ImageView) view.findViewById(R.id.all_on);
        allOnButton.setImageResource(allOnIcon);
        allOnButton.setOnClickListener(this);
        allOnButton.setOnTouchListener(new RefreshRunnable(this, 0));

        allOffButton = (ImageView) view.findViewById(R.id.all_off);
        // Starts in the "nothing on" look, the same pair that the last branch of updateAllButtons
        // sets.
        allOffButton.setImageResource(offSelectIcon);
        allOffButton.setOnClickListener(this);
        allOffButton.setOnTouchListener(new RefreshRunnable(this, 1));
        // unitPresenter receives the login through onConnectionLost, both here and from onStatus.
        unitPresenter = activity.pageNavigator;

        // Restart the device manager and log in
        try {
            // Any running device manager work is cancelled before logging in again; a
            // NullPointerException anywhere in this block is caught and only prints an empty line,
            // so the login step is skipped silently.
            AppSession.sessionManager.cancel();
            final ConnectionEvent demoCons =
                    MainActivity.sessionManager.getCurrentLogin();
            // A stored login counts as real only when both id and password are non-null and differ
            // from the fixed demo literals; otherwise demo credentials are requested.
            if (demoCons.loginId != null && !demoCons.loginId.equals("DEMO") &&
                demoCons.password != null && !demoCons.password.equals("12345678")) {
                // Login data already exists
                activity.setProgressVisible(true);
                unitPresenter.onConnectionLost(demoCons);
            } else {
                // Establish login credentials
                final BaseRequest request = new RequestTask();
                // Request parameters carry the stored id and password; for the EU region the
                // device keys are removed and demoreg is added instead, so EU requests have three
                // keys and others four.
                request.type = RequestType.DKNetOutOfHomeOn;
                final RequestBody requestBody = new RequestBody();
                final HashMap<String, String> values = new HashMap<>();
                values.put("id", demoCons.loginId);
                values.put("spw", demoCons.password);
                values.put("device", "A");
                values.put("device_token", "");
                if (MainActivity.sessionManager.region == Region.eu) {
                    values.put("demoreg", "eu");
                    values.remove("device");
                    values.remove("device_token");
                }
                requestBody.params = values;
                request.body = requestBody;
                // With this fragment as callback, the reply reaches onStatus or onEvent.
                request.callback = this;
                final UnitInfo unitInfo = new UnitInfo(
                        new RequestConfig(new AdapterSetup(), null, null, 0, 0, false));
                AppSession.requestClient.dispatchGet(unitInfo, request);
            }
        } catch (NullPointerException e) {
            System.out.println();
        } // try-catch

        // Redraws at once when units already holds entries.
        if (units.size() != 0) showUnits(ResultCode.OK);

        ((MainActivity) getActivity()).setMenuMode(1, getString(R.string.units_title_demo));
        setHasOptionsMenu(true);
        ViewUtils.setUpdateTime(refreshTimeText);
        return view;
    } // create view

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views and the unit and group collections so the next onCreateView starts
        // empty.
        unitContainer.removeAllViews();
        unitScroll.removeAllViews();
        units.clear();
        unitGroups.clear();
        final DeviceManager deviceManager = AppSession.sessionManager;
        // The device manager's stopped flag is reset and its timer cancelled and set to null, so
        // nothing keeps firing after the view is gone.
        deviceManager.stopped = false;
        final Timer timer = deviceManager.timer;
        if (timer != null) {
            timer.cancel();
            deviceManager.timer = null;
        }
        activity.setProgressVisible(false);
    }

    public void showUnits(ResultCode result) {
        // Sorted with the comparator DialogClickListener(1) before counting and drawing, and the
        // all buttons are refreshed whether or not the result is OK.
        Collections.sort(units, new DialogClickListener(1));
        countText.setText("("+units.size()+")");
        updateAllButtons();

        if (result == ResultCode.OK) {
            if (units.size() != 0) {
                // Each unit is detached from any previous parent before being appended, since a
                // view can have only one parent and addView would throw otherwise.
                for (int i = 0; i < units.size(); i++) {
                    units.get(i).detachView();
                    unitContainer.addView(units.get(i).view);
                }

                // Process Main Units first
                pendingUnits.clear();
                for (UnitView unit : units) {
                    // Only units with grouping enabled, not locked, not faulted and with a
                    // non-empty name join a group keyed by that name. Example: two eligible units
                    // named "Office" share one group; a locked "Office" unit goes to pendingUnits.
                    // A unit whose id the group already has replaces the old entry instead of
                    // being added twice.
                    if (unit.unit.groupEnabled &&
                            !unit.locked && !unit.faulted && !unit.getUnitName().equals("")) {
                        if (unitGroups.containsKey(unit.getUnitName())) {
                            if (unitGroups.get(unit.getUnitName()).hasUnit(unit.unit.unitId)) {
                                unitGroups.get(unit.getUnitName()).replaceUnit(unit);
                            } else {
                                unitGroups.get(unit.getUnitName()).units.add(unit);
                            }
                        } else {
                            final UnitGroup group = new UnitGroup(
                                    unit.getUnitName(), inflater, activity);
                            group.units.add(unit);
                            unitGroups.put(unit.getUnitName(), group);
                        }
                    } else {
                        // The contains check keeps a unit from being listed twice.
                        if (!pendingUnits.contains(unit)) pendingUnits.add(unit);
                    }
                }

                // Then add the units that are not grouped
                Collections.sort(pendingUnits, new DialogClickListener(0));
                for (UnitView unit : pendingUnits) {
                    unit.detachView();
                    unitContainer.addView(unit.view);
                }

                // After removeMatchingUnit runs on each group, empty groups are dropped through
                // the iterator, because removing from the map inside a for-each would throw
                // ConcurrentModificationException.
                for (UnitGroup group : unitGroups.values()) group.removeMatchingUnit();

                final Iterator<UnitGroup> iterator = unitGroups.values().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().units.size() == 0) iterator.remove();
                }

                for (UnitGroup group : unitGroups.values()) {
                    final View view = group.view;
                    // A group view kept from an earlier call is removed from its old parent before
                    // refreshView and re-adding, for the same single-parent rule.
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) parent.removeView(view);

                    group.refreshView();
                    unitContainer.addView(group.view);
                }

                // The banner is hidden first and shown only if a unit needs it; a holiday unit
                // wins, and demandRun is checked only when no unit is on holiday.
                bannerLayout.setVisibility(View.GONE);
                boolean holidayShown = false;
                for (UnitView unit : units) {
                    if (unit.holiday) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        bannerIcon.setImageResource(R.drawable.icon_holiday_2);
                        bannerText.setText(R.string.banner_holiday);
                        holidayShown = true;
                        break;
                    } // if
                }
                // The holiday banner takes precedence over the power saving one
                if (!holidayShown) {
                    for (UnitView unit : units) {
                        if (unit.demandRun) {
                            bannerLayout.setVisibility(View.VISIBLE);
                            bannerIcon.setImageResource(R.drawable.icon_demand_2);
                            bannerText.setText(R.string.banner_saving_power);
                            break;
                        } // if
                    } // for-units
                }

                unitScroll.addView(unitContainer);
            } // if
        } else {
            // Any result other than OK shows the login error dialog instead of the list.
            showLoginError();
        } // if-result
    } // showUnits

    public void updateAllButtons() {

        // Groups update their own buttons first; then any unavailable unit shows the warning and
        // hides both all buttons, returning before the icons change, so the current icon fields
        // keep their earlier values.
        for (UnitGroup group : unitGroups.values()) group.updateButtonVisibility();

        for (UnitView unit : units) {
            if (unit.unavailable) {
                warningIcon.setVisibility(View.VISIBLE);
                allOnButton.setVisibility(View.INVISIBLE);
                allOffButton.setVisibility(View.INVISIBLE);
                return;
            } // if
        }
        warningIcon.setVisibility(View.INVISIBLE);
        allOnButton.setVisibility(View.VISIBLE);
        allOffButton.setVisibility(View.VISIBLE);

        // Check to see if all units are ON or ONLY some are ON
        boolean allIsOn = false, someIsOn = false;
        for (UnitView unit : units) {
            if (unit.powerState.equals("0")) {
                allIsOn = false;
                break;
            } else {
                allIsOn = true;
            } // if
        } // for-all
        for (UnitView unit : units) {
            if (unit.powerState.equals("1")) {
                someIsOn = true;
            } //if
        } // for-some

        // Update the ALL button images as appropriate
        if (allIsOn) {
            allOnButton.setImageResource(onSelectIcon);
            allOffButton.setImageResource(allOffIcon);
            allOnCurrentIcon = onSelectIcon;
            allOffCurrentIcon = allOffIcon;
        } else if (someIsOn) {
            allOnButton.setImageResource(mixIcon);
            allOnCurrentIcon = mixIcon;
            allOffButton.setImageResource(allOffIcon);
            allOffCurrentIcon = allOffIcon;
        } else {
            allOnButton.setImageResource(allOnIcon);
            allOnCurrentIcon = allOnIcon;
            allOffButton.setImageResource(offSelectIcon);
            allOffCurrentIcon = offSelectIcon;
        } // if-all-is-on
    } // method

    public void showLoginError() {
        // Not cancelable, so the dialog closes only through its OK button, handled by
        // RemoteController mode 4.
        final AlertDialog.Builder alertDialog_Builder;
        alertDialog_Builder = new AlertDialog.Builder(activity);
        alertDialog_Builder.setTitle(R.string.common_error);
        alertDialog_Builder.setMessage(getString(R.string.demo_login_failed_msg));
        alertDialog_Builder.setPositiveButton(getString(R.string.common_ok),
                new RemoteController(this, 4));
        alertDialog_Builder.setCancelable(false);
        final AlertDialog alertDialog = alertDialog_Builder.create();
        alertDialog.show();
    }

    @Override
    public void onEvent(RequestData event, ApiError error) {
        // Every error callback, whatever the error, leads to the same UnitListRunnable mode 0
        // posted to the main handler.
        MainActivity.mainHandler.post(new UnitListRunnable(this, 0));
    }

    @Override
    public void onClick(View view) {
        // A tap does nothing when the button already shows its selected icon or the terms are not
        // accepted; a mixed state still differs from onSelectIcon, so it asks. Yes and No go to
        // RemoteController modes 0 and 1 here, and 2 and 3 for the off button.
        if (view == allOnButton) {
            if (allOnCurrentIcon != onSelectIcon) {
                if (MainActivity.sessionManager.isTermsAccepted()) {
                    final AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(activity);
                    alertDialog_Builder.setMessage(R.string.unit_control_start_all_units_dialog_msg);
                    alertDialog_Builder.setPositiveButton(R.string.common_yes,
                            new RemoteController(this, 0));
                    alertDialog_Builder.setNegativeButton(R.string.common_no,
                            new RemoteController(this, 1));
                    alertDialog_Builder.show();
                } // if
            } // if-current
        } // if-on
        if (view == allOffButton) {
            if (allOffCurrentIcon != offSelectIcon) {
                if (MainActivity.sessionManager.isTermsAccepted()) {
                    final AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(activity);
                    alertDialog_Builder.setMessage(R.string.unit_control_stop_all_units_dialog_msg);
                    alertDialog_Builder.setPositiveButton(R.string.common_yes,
                            new RemoteController(this, 2));
                    alertDialog_Builder.setNegativeButton(R.string.common_no,
                            new RemoteController(this, 3));
                    alertDialog_Builder.show();
                } // if
            } // if-current
        } // if-off button
    }

    @Override
    public void onStatus(RequestData event, ApiResponse response) {
        // On OK the demo id and password are read from the response data into a login with
        // remember off. When the demo override binding is enabled the login goes into it;
        // otherwise it is inserted at the head of the saved login list. The session's current
        // login is then passed to unitPresenter. Any other code takes the same path as onEvent.
        final ResultCode result = (ResultCode) response.code;
        if (result == ResultCode.OK) {
            final String user = (String) ((InfoEntry) response.result).getData().get("demoid");
            final String pass = (String) ((InfoEntry) response.result).getData().get("demopw");
            final AppSession session = MainActivity.sessionManager;
            final ConnectionEvent login = new ConnectionEvent();
            login.loginId = user;
            login.password = pass;
            login.remember = false;
            final SetterBinding binding = session.demoOverride;
            if (binding.enabled) {
                binding.value = login;
            } else {
                session.settings.loginList.items.add(0, login);
            }
            unitPresenter.onConnectionLost(MainActivity.sessionManager.getCurrentLogin());
        } else {
            MainActivity.mainHandler.post(new UnitListRunnable(this, 0));
        }
    }
}
