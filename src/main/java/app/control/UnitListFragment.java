/*
 * Shows the units as a scrollable list, one UnitView per unitId in units. Units that qualify are
 * gathered into UnitGroup blocks keyed by name; the rest are standalone rows sorted by
 * EntryComparator. updateUnit takes incoming data, binds it to the matching view or adds a new
 * one, then clears the views and calls rebuildList. rebuildList derives the unit count, the Wi-Fi
 * shortcut, the banner, the all on/off icons and the rows from the current units. The all on/off
 * icons ask for confirmation in remote mode; otherwise they switch every unit locally and schedule
 * a BlinkTask. rebuildList reads views that onCreateView looks up, so it has to run after
 * onCreateView.
 */
package app.control;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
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

import app.util.ViewUtils;
import compat.ReceiverCompat;
import common.ScreenEventReceiver;
import common.PowerSavingListView;

import app.setup.WifiConnectionsFragment;

import consumption.EntryComparator;

import devicesync.DeviceManager;

import app.net.AppSession;

import app.codec.ConnectionEvent;
import app.codec.UnitInfo;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.res.ColorResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also the click listener for the Wi-Fi button and both all on/off icons; onClick tells them apart
 * by identity.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UnitListFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * activity and inflater are set in onCreateView and handed to every UnitView and UnitGroup
     * built later.
     */
    public MainActivity activity;
    public LayoutInflater inflater;
    public LinearLayout unitContainer;
    public ScrollView scrollView;
    public FrameLayout wlanButton;
    public FrameLayout unitNumView;
    public TextView topText;
    public TextView refreshTimeText;
    public ImageView warningIcon;
    public ImageView allOnIcon;
    public ImageView allOffIcon;
    public FrameLayout bannerView;
    public ImageView bannerIcon;
    public TextView bannerText;
    public TextView wlanText;

    /**
     * Iterators over this copy-on-write list walk a snapshot, so the loops in updateAllButtons,
     * onClick and finishLoading don't throw ConcurrentModificationException if updateUnit adds a
     * view meanwhile; updateUnit caps the list at 50, so each copying add stays small.
     */
    public final CopyOnWriteArrayList<UnitView> units = new CopyOnWriteArrayList<>();
    /**
     * Cleared by clearPending and read only in finishLoading, where a non-empty list after the
     * wait posts a LoginAlertRunnable.
     */
    public final ArrayList<UnitView> pendingUnits = new ArrayList<>();
    /**
     * The TreeMap keeps names in ascending String order, so group blocks appear sorted, e.g.
     * Bedroom before Kitchen. Entries survive rebuilds; only clearUnits or a group left with no
     * units removes them.
     */
    public final TreeMap<String, UnitGroup> groups = new TreeMap<>();
    /**
     * Refilled on every rebuildList, inside its lock, with the units that don't qualify for a
     * group.
     */
    public final ArrayList<UnitView> standaloneUnits = new ArrayList<>();
    /**
     * Set by rebuildList; onCreateOptionsMenu reads it, so a menu created after an empty rebuild
     * starts with the overflow button disabled and gray.
     */
    public boolean empty = false;

    /**
     * Drawable resource ids, chosen once in onCreateView from the region: the jp set or the eu
     * set.
     */
    public int iconOn;
    public int iconOff;
    public int iconOnHold;
    public int iconMix;
    public int iconMixHold;
    public int iconOnSelect;
    public int iconOffSelect;
    public int iconOffHold;
    /**
     * The drawables last put on the all-on and all-off icons; onClick compares them with
     * iconOnSelect and iconOffSelect to ignore a tap on a button that is already selected.
     */
    public int currentAllOnIcon;
    public int currentAllOffIcon;

    /**
     * The activity's pageNavigator; onCreateView and onResume call onConnectionLost on it, passing
     * an account in remote mode and null otherwise.
     */
    public SyncListener statusHolder;
    public IntentFilter receiverFilter;
    public ScreenEventReceiver receiver;
    public PowerSavingListView emptyListView;
    public ImageButton menuButton;
    /**
     * When true, the next onResume requests data once through statusHolder and then resets it.
     */
    public boolean needsRefresh = false;
    /**
     * Replaced rather than reused after cancel in onClick, because a cancelled java.util.Timer
     * throws IllegalStateException on schedule.
     */
    public Timer refreshTimer;

    public UnitListFragment() {
        // Leaves receiver null, so the first onResume has nothing to unregister.
        this.receiver = null;
    }

    /**
     * Builds the action bar from menu_units; the reload and menu_group items carry ImageButton
     * action views that get a transparent background and their own touch and click listeners.
     */
    @Override
    public final void onCreateOptionsMenu(Menu oMenu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_units, oMenu);
        ImageButton refreshButton = (ImageButton) oMenu.findItem(R.id.reload).getActionView();
        refreshButton.setImageResource(R.drawable.icon_reload);
        refreshButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        refreshButton.setOnTouchListener(new ButtonTouchListener(this, refreshButton, 0));
        refreshButton.setOnClickListener(new SyncClickListener(this));
        menuButton = (ImageButton) oMenu.findItem(R.id.menu_group).getActionView();
        // The button state follows empty here because the menu can be created after the first
        // rebuild; later rebuilds set it directly once menuButton is non-null.
        if (empty) {
            menuButton.setEnabled(false);
            menuButton.setImageResource(R.drawable.icon_more_gray);
        } else {
            menuButton.setImageResource(R.drawable.icon_more);
        }
        menuButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        menuButton.setOnTouchListener(new TouchFeedbackListener(this, 3));
        menuButton.setOnClickListener(new PopupMenuClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = (MainActivity) getActivity();

        // ViewUtils keeps these in static fields shared by every user of that class; they are set
        // here before setUpdateTime is called below.
        ViewUtils.activity = activity;
        ViewUtils.density = activity.getResources().getDisplayMetrics().density;
        refreshTimer = new Timer();

        MainActivity.sessionManager.region.toString();

        View view = this.inflater.inflate(R.layout.unit_list_main, container, false);
        // A region of jp selects the _jp drawables; every other region gets the _eu set.
        if (MainActivity.sessionManager.region.toString().equals("jp")) {
            iconOn = R.drawable.icon_on_jp;
            iconOnHold = R.drawable.icon_on_hld_jp;
            iconOnSelect = R.drawable.icon_on_slct_jp;
            iconMix = R.drawable.icon_mix_jp;
            iconMixHold = R.drawable.icon_mix_hld_jp;
            iconOff = R.drawable.icon_off_jp;
            iconOffHold = R.drawable.icon_off_hld_jp;
            iconOffSelect = R.drawable.icon_off_slct_jp;
        } else {
            iconOn = R.drawable.icon_on_eu;
            iconOnHold = R.drawable.icon_on_hld_eu;
            iconOnSelect = R.drawable.icon_on_slct_eu;
            iconMix = R.drawable.icon_mix_eu;
            iconMixHold = R.drawable.icon_mix_hld_eu;
            iconOff = R.drawable.icon_off_eu;
            iconOffHold = R.drawable.icon_off_hld_eu;
            iconOffSelect = R.drawable.icon_off_slct_eu;
        }
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The container is built in code rather than taken from the layout; rebuildList fills it
        // and places it in scrollView.
        unitContainer = new LinearLayout(view.getContext());
        unitContainer.setOrientation(LinearLayout.VERTICAL);
        topText = (TextView) view.findViewById(R.id.topText);
        unitNumView = (FrameLayout) view.findViewById(R.id.unitNum);
        refreshTimeText = (TextView) view.findViewById(R.id.refresh_time);
        warningIcon = (ImageView) view.findViewById(R.id.warning);

        warningIcon.setImageResource(R.drawable.icon_warning);
        // Hidden at start; updateAllButtons shows it while any unit is unavailable.
        warningIcon.setVisibility(View.INVISIBLE);
        bannerView = (FrameLayout) view.findViewById(R.id.banner);
        bannerIcon = (ImageView) view.findViewById(R.id.banner_icon);
        bannerText = (TextView) view.findViewById(R.id.banner_text);
        allOnIcon = (ImageView) view.findViewById(R.id.all_on);
        wlanButton = (FrameLayout) view.findViewById(R.id.wlan_button);
        wlanButton.setOnTouchListener(new TouchFeedbackListener(this, 0));
        wlanButton.setOnClickListener(this);
        wlanText = (TextView) view.findViewById(R.id.wlan_text);
        allOnIcon.setImageResource(iconOn);
        allOnIcon.setOnClickListener(this);
        allOnIcon.setOnTouchListener(new TouchFeedbackListener(this, 1));
        allOffIcon = (ImageView) view.findViewById(R.id.all_off);
        // Before any data arrives, the all-off icon shows as selected, which is what
        // updateAllButtons also picks for a list with no unit on.
        allOffIcon.setImageResource(iconOffSelect);
        allOffIcon.setOnClickListener(this);
        allOffIcon.setOnTouchListener(new TouchFeedbackListener(this, 2));
        ViewUtils.setUpdateTime(refreshTimeText);

        statusHolder = activity.pageNavigator;
        statusHolder.timerIdle = true;
        activity.setProgressVisible(true);
        ConnectionEvent account;
        // An account is passed only in remote mode while the session manager isn't busy; in every
        // other case onConnectionLost receives null.
        if (MainActivity.sessionManager.isRemote() && !AppSession.sessionManager.isBusy()) {
            account = MainActivity.sessionManager.getAccount();
        } else {
            account = null;
        }
        statusHolder.onConnectionLost(account);

        // When the fragment instance outlives its view, units still holds the old rows; each is
        // given the new activity, and the list is rebuilt at once instead of waiting for
        // updateUnit.
        if (this.units.size() != 0) {
            Iterator<UnitView> iterator = this.units.iterator();

            while (iterator.hasNext()) {
                UnitView unitView = iterator.next();
                unitView.activity = this.activity;
            }
            this.rebuildList();
        }
        // Created after the rebuild above, which would only need it for an empty list and does not
        // run in that case.
        this.emptyListView = new PowerSavingListView(this.activity, inflater, container);
        this.activity.setMenuMode(1, getString(R.string.units_title));
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Tears down in order: clears the session, unregisters the screen receiver, resets the session
     * manager's stopped flag, cancels its timer and hides the progress indicator.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.activity != null) {
            this.activity.clearSession();
        }

        try {
            // Any exception in this block is printed and skips the steps after it; for example,
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered.
            this.activity.unregisterReceiver(this.receiver);
            this.receiver = null;
            super.onDestroyView();
            DeviceManager manager = AppSession.sessionManager;

            manager.stopped = false;
            Timer timer = manager.timer;
            // The timer is cancelled and its field nulled, so a later reader finds no timer rather
            // than a cancelled one.
            if (timer != null) {
                timer.cancel();
                manager.timer = null;
            }
            this.activity.setProgressVisible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a fresh screen event receiver on every resume for CLOSE_SYSTEM_DIALOGS and
     * SCREEN_OFF, first unregistering the previous one, so this fragment holds at most one
     * registration.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (this.receiver != null) {
            this.activity.unregisterReceiver(this.receiver);
        }
        this.receiver = ScreenEventReceiver.create(1);
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.receiverFilter.addAction("android.intent.action.SCREEN_OFF");
        // API 34 and above register through ReceiverCompat; lower levels use the two-argument
        // registerReceiver.
        if (Build.VERSION.SDK_INT >= 34) {
            ReceiverCompat.register(this.activity, this.receiver, this.receiverFilter);
        } else {
            this.activity.registerReceiver(this.receiver, this.receiverFilter);
        }

        // Remote mode shows the loading dialog and passes the current login; local mode shows the
        // progress indicator and passes null. The flag is then cleared, so one request is made
        // each time it is set.
        if (this.needsRefresh) {
            ConnectionEvent account;
            if (MainActivity.sessionManager.isRemote()) {
                this.activity.showLoadingDialog(true);
                account = MainActivity.sessionManager.getCurrentLogin();
            } else {
                this.activity.setProgressVisible(true);
                account = null;
            }

            this.statusHolder.onConnectionLost(account);
            this.needsRefresh = false;
        }
    }

    /**
     * Only adds views and never removes them, so the container and scrollView have to be empty
     * first, as updateUnit ensures through clearViews.
     */
    public final void rebuildList() {
        // Width follows the digit count: fewer than 10 units, e.g. (7), uses unit_count_width_20;
        // 10 or more, e.g. (12), uses the wider unit_count_width_28.
        if (this.units.size() < 10) {
            this.topText.setWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.unit_count_width_20));
        } else {
            this.topText.setWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.unit_count_width_28));
        }

        this.topText.setText("(" + this.units.size() + ")");
        this.updateAllButtons();
        // The Wi-Fi shortcut replaces the count only when there is exactly one unit and its
        // adpMode is ap; it is disabled, with grayed text, while that unit is locked or infoState
        // is set.
        if (this.units.size() == 1 && this.units.get(0).adpMode.equals("ap")) {
            this.wlanButton.setVisibility(View.VISIBLE);
            this.wlanButton.setEnabled(!this.units.get(0).locked && !this.units.get(0).infoState);
            if (this.wlanButton.isEnabled()) {
                this.wlanText.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
            } else {
                this.wlanText.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
            }

            this.unitNumView.setVisibility(View.GONE);
        } else {
            this.wlanButton.setVisibility(View.GONE);
            this.unitNumView.setVisibility(View.VISIBLE);
        }

        // The holiday banner has priority; the power saving banner is only checked when no unit is on holiday.
        boolean holidayShown = false;
        Iterator<UnitView> iterator = this.units.iterator();

        // Each loop sets the banner gone for every non-matching unit and breaks on the first
        // match, so it ends visible exactly when some unit matches. With no units neither loop
        // runs, and the empty branch below hides the banner.
        while (iterator.hasNext()) {
            if (iterator.next().holiday) {
                this.bannerView.setVisibility(View.VISIBLE);
                this.bannerIcon.setImageResource(R.drawable.icon_holiday_2);
                this.bannerText.setText(R.string.banner_holiday);
                holidayShown = true;
                break;
            }

            this.bannerView.setVisibility(View.GONE);
        }

        if (!holidayShown) {
            iterator = this.units.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().demandRun) {
                    this.bannerView.setVisibility(View.VISIBLE);
                    this.bannerIcon.setImageResource(R.drawable.icon_demand_2);
                    this.bannerText.setText(R.string.banner_saving_power);
                    break;
                }

                this.bannerView.setVisibility(View.GONE);
            }
        }

        if (this.units.size() != 0) {
            if (this.menuButton != null) {
                this.menuButton.setEnabled(true);
                this.menuButton.setImageResource(R.drawable.icon_more);
            }

            this.empty = false;
            // Locks the same monitor as the synchronized updateUnit, so a rebuild started
            // elsewhere can't interleave with one inside updateUnit; the lock is reentrant, so
            // updateUnit's own call goes straight in.
            synchronized (this) {
                this.standaloneUnits.clear();
                for (UnitView unitView : this.units) {
                    // A unit joins the group for its name only if groupEnabled, not locked, not
                    // faulted and its name is non-empty. For example, two group-enabled units
                    // named Hall form one group, while a third Hall unit that is locked stays a
                    // standalone row.
                    if (unitView.unit.groupEnabled && !unitView.locked && !unitView.faulted && !unitView.getUnitName().equals("")) {
                        if (this.groups.containsKey(unitView.getUnitName())) {
                            // A unitId already in the group has its entry replaced by the current
                            // view instead of being added a second time.
                            if (this.groups.get(unitView.getUnitName()).hasUnit(unitView.unit.unitId)) {
                                this.groups.get(unitView.getUnitName()).replaceUnit(unitView);
                                continue;
                            }

                            this.groups.get(unitView.getUnitName()).units.add(unitView);
                            continue;
                        }

                        UnitGroup group = new UnitGroup(unitView.getUnitName(), this.inflater, this.activity);
                        group.units.add(unitView);
                        this.groups.put(unitView.getUnitName(), group);
                        continue;
                    }

                    // contains keeps the same view from being listed twice within one pass.
                    if (!this.standaloneUnits.contains(unitView)) {
                        this.standaloneUnits.add(unitView);
                    }
                }

                // Standalone rows are sorted and added before any group, so they sit at the top of
                // the container.
                Collections.sort(this.standaloneUnits, new EntryComparator(8, this));
                for (UnitView unitView : this.standaloneUnits) {
                    unitView.detachView();
                    this.unitContainer.addView(unitView.rootView);
                }

                // Each group trims its units through removeMatchingUnit; groups left with no units
                // are then dropped through the iterator's remove, which avoids
                // ConcurrentModificationException on the TreeMap's value view.
                for (UnitGroup group : this.groups.values()) {
                    group.removeMatchingUnit();
                }

                Iterator<UnitGroup> groupIterator = this.groups.values().iterator();
                while (groupIterator.hasNext()) {
                    if (groupIterator.next().units.size() == 0) {
                        groupIterator.remove();
                    }
                }

                for (UnitGroup group : this.groups.values()) {
                    View root = group.root;
                    // A group root still attached to the previous container is detached first,
                    // because ViewGroup.addView throws IllegalStateException for a child that
                    // already has a parent.
                    ViewGroup parent = (ViewGroup) root.getParent();
                    if (parent != null) {
                        parent.removeView(root);
                    }
                    group.refreshView();
                    this.unitContainer.addView(group.root);
                }
            }

            // ScrollView hosts only one direct child and throws IllegalStateException on a second,
            // which is why its callers empty it first.
            this.scrollView.addView(this.unitContainer);
        } else {
            // With no units, the empty list view takes the scrollView's only slot, the count,
            // banner and Wi-Fi shortcut are hidden, and the menu button is grayed out if it exists
            // yet.
            if (!MainActivity.sessionManager.isRemote()) {
                if (MainActivity.sessionManager.getCurrentLogin() != null) {
                    MainActivity.sessionManager.getCurrentLogin();
                }
            }

            this.wlanButton.setVisibility(View.GONE);
            this.bannerView.setVisibility(View.GONE);
            this.empty = true;

            this.unitNumView.setVisibility(View.GONE);
            this.scrollView.addView(this.emptyListView.getView());
            if (this.menuButton != null) {
                this.menuButton.setEnabled(false);
                this.menuButton.setImageResource(R.drawable.icon_more_gray);
            }
        }
    }

    /** The all on/off buttons after a row's power tap (UnitView's name). */
    public final void refreshPowerIcons() {
        updateAllButtons();
    }

    public final void clearPending() {
        this.pendingUnits.clear();
    }

    /**
     * Empties the screen and forgets every unit and group, so the next updateUnit starts from
     * nothing.
     */
    public final void clearUnits() {
        // Before onCreateView, topText is null; the NullPointerException is swallowed here, so
        // units and groups are left as they were.
        try {
            this.clearViews();
            this.topText.setText("(0)");
            this.units.clear();

            this.groups.clear();
        } catch (NullPointerException e) {
        }

    }

    /**
     * Empties both levels before a rebuild, so rebuildList can add the views again; a
     * NullPointerException from views not yet created is ignored.
     */
    public final void clearViews() {
        try {
            this.unitContainer.removeAllViews();
            this.scrollView.removeAllViews();
        } catch (NullPointerException e) {
        }

    }

    /**
     * Merges one unit's data. A view with the same unitId is rebound; otherwise a new UnitView is
     * added while fewer than 50 exist. The whole list is then cleared and rebuilt. The four maps
     * go straight to bindUnit.
     */
    public final synchronized void updateUnit(final HashMap certificates, HashMap streams, HashMap uploads, HashMap accessTokens, UnitInfo unit) {

        if (this.units.size() > 0) {
            boolean found = false;
            Iterator<UnitView> iterator = this.units.iterator();

            while (iterator.hasNext()) {
                UnitView unitView = iterator.next();

                // A NullPointerException during the comparison, e.g. from a view whose unit or
                // unitId is null, skips only that view.
                try {
                    if (unitView.unit.unitId.equals(unit.unitId)) {
                        // A view with a pending power change keeps its state: the incoming data is
                        // not bound, but the view still counts as found, so no duplicate is added.
                        if (!unitView.pending) {
                            unitView.bindUnit(certificates, streams, uploads, accessTokens, unit);
                        }

                        found = true;
                    }
                } catch (NullPointerException e) {
                }
            }

            // At most 50 units are listed.
            if (!found && this.units.size() < 50) {
                // With no activity no view can be built, and the method returns before any
                // rebuild. Past the limit, e.g. a 51st unitId, the data is dropped but the list is
                // still rebuilt.
                if (this.activity == null) {
                    return;
                }

                UnitView unitView = new UnitView(this.inflater, this.activity);
                unitView.bindUnit(certificates, streams, uploads, accessTokens, unit);
                this.units.add(unitView);
            }
        } else {
            // The first unit skips the search because there is nothing to match against.
            if (this.activity == null) {
                return;
            }

            UnitView unitView = new UnitView(this.inflater, this.activity);
            unitView.bindUnit(certificates, streams, uploads, accessTokens, unit);
            this.units.add(unitView);
        }


        // Every update rebuilds the whole list, so the old views have to be removed first.
        this.clearViews();
        this.rebuildList();

    }

    /**
     * Groups refresh their own buttons first. A single unavailable unit then shows the warning
     * icon, hides both all buttons and returns, leaving currentAllOnIcon and currentAllOffIcon at
     * their previous values.
     */
    public final void updateAllButtons() {
        for (UnitGroup group : this.groups.values()) {
            group.updateButtonVisibility();
        }

        for (UnitView unitView : this.units) {
            if (unitView.unavailable) {
                this.warningIcon.setVisibility(View.VISIBLE);
                this.allOnIcon.setVisibility(View.INVISIBLE);
                this.allOffIcon.setVisibility(View.INVISIBLE);
                return;
            }
        }

        this.warningIcon.setVisibility(View.INVISIBLE);
        this.allOnIcon.setVisibility(View.VISIBLE);
        this.allOffIcon.setVisibility(View.VISIBLE);

        // All units count as on when none of them is off.
        boolean allOn = false;
        // Traced: states 1,1 set allOn; 0,0 leave both flags false; 1,0 set only anyOn. With no
        // units, allOn stays false.
        for (UnitView unitView : this.units) {
            if (unitView.powerState.equals("0")) {
                allOn = false;
                break;
            }
            allOn = true;
        }

        boolean anyOn = false;
        for (UnitView unitView : this.units) {
            if (unitView.powerState.equals("1")) {
                anyOn = true;
            }
        }

        // Three outcomes: all on selects the on icon; none on selects the off icon, which also
        // covers an empty list; a mix shows iconMix next to an unselected off icon.
        if (allOn) {
            this.allOnIcon.setImageResource(this.iconOnSelect);
            this.allOffIcon.setImageResource(this.iconOff);
            this.currentAllOnIcon = this.iconOnSelect;
            this.currentAllOffIcon = this.iconOff;
        } else if (!anyOn) {
            this.allOnIcon.setImageResource(this.iconOn);
            this.allOffIcon.setImageResource(this.iconOffSelect);
            this.currentAllOnIcon = this.iconOn;
            this.currentAllOffIcon = this.iconOffSelect;
        } else {
            this.allOnIcon.setImageResource(this.iconMix);
            this.allOffIcon.setImageResource(this.iconOff);
            this.currentAllOnIcon = this.iconMix;
            this.currentAllOffIcon = this.iconOff;
        }
    }

    @Override
    public void onClick(final View view) {
        // The Wi-Fi button is visible only with exactly one unit, so units.get(0) is that unit,
        // and its data is handed to the new fragment.
        if (view == this.wlanButton) {
            WifiConnectionsFragment fragment = new WifiConnectionsFragment();
            fragment.adapter = this.units.get(0).unit;
            this.activity.pushFragment(fragment);
        }

        // A tap on the all-on icon while it is already selected does nothing. In remote mode a
        // confirmation dialog decides; locally the change is applied at once.
        if (view == this.allOnIcon && this.currentAllOnIcon != this.iconOnSelect) {
            if (MainActivity.sessionManager.isRemote()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this.activity);
                adb.setMessage(R.string.unit_control_start_all_units_dialog_msg);
                adb.setPositiveButton(R.string.common_yes, new ListDialogListener(this, 3));

                adb.setNegativeButton(R.string.common_no, new ListDialogListener(this, 0));

                adb.show();
            } else {
                // Cancels any blink still waiting; a new Timer is created below because a
                // cancelled one can't schedule.
                this.refreshTimer.cancel();
                this.currentAllOnIcon = this.iconOnSelect;
                this.allOnIcon.setImageResource(this.iconOnSelect);
                this.allOffIcon.setImageResource(this.iconOff);
                Iterator<UnitView> iterator = this.units.iterator();

                while (iterator.hasNext()) {
                    UnitView unitView = iterator.next();
                    // pending is decided from getPowerState() after the field has been set to "1":
                    // a unit for which it still returns "0" is marked pending, which makes
                    // updateUnit skip rebinding it and makes finishLoading wait for it.
                    unitView.applyPowerState("1");
                    unitView.powerState = "1";
                    if (unitView.getPowerState().equals("0")) {
                        unitView.pending = true;
                    } else {
                        unitView.pending = false;
                    }
                }

                // BlinkTask runs once, 1000 ms later, on the new timer's background thread.
                BlinkTask task = new BlinkTask(this, 0);
                this.refreshTimer = new Timer();
                this.refreshTimer.schedule(task, 1000L);
                Iterator<UnitGroup> groupIterator = this.groups.values().iterator();

                while (groupIterator.hasNext()) {
                    UnitGroup group = groupIterator.next();
                    group.updatePowerIcons("1");
                }

                // Every powerState is now "1", so unless some unit is unavailable this keeps the
                // on icon selected, as set above.
                this.updateAllButtons();
            }
        }

        // Mirrors the all-on branch for off, with its own ListDialogListener and BlinkTask
        // arguments.
        if (view == this.allOffIcon && this.currentAllOffIcon != this.iconOffSelect) {
            if (MainActivity.sessionManager.isRemote()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this.activity);
                adb.setMessage(R.string.unit_control_stop_all_units_dialog_msg);
                adb.setPositiveButton(R.string.common_yes, new ListDialogListener(this, 1));

                adb.setNegativeButton(R.string.common_no, new ListDialogListener(this, 2));

                adb.show();
            } else {
                this.refreshTimer.cancel();
                this.currentAllOffIcon = this.iconOffSelect;
                this.allOnIcon.setImageResource(this.iconOn);
                this.allOffIcon.setImageResource(this.iconOffSelect);
                Iterator<UnitView> iterator = this.units.iterator();

                while (iterator.hasNext()) {
                    UnitView unitView = iterator.next();
                    unitView.applyPowerState("0");
                    unitView.powerState = "0";
                    // Here a unit counts as pending when getPowerState() still returns "1".
                    if (unitView.getPowerState().equals("1")) {
                        unitView.pending = true;
                    } else {
                        unitView.pending = false;
                    }
                }

                BlinkTask task = new BlinkTask(this, 1);
                this.refreshTimer = new Timer();
                this.refreshTimer.schedule(task, 1000L);
                Iterator<UnitGroup> groupIterator = this.groups.values().iterator();

                while (groupIterator.hasNext()) {
                    UnitGroup group = groupIterator.next();
                    group.updatePowerIcons("0");
                }

                // With every powerState at "0", anyOn is false and the off icon ends up selected.
                this.updateAllButtons();
            }
        }
    }

    // Waits until no unit has a pending power change, then posts the follow-up for pending units.
    public static void finishLoading(final UnitListFragment fragment) {
        // Blocks its calling thread. Each pass scans units for a pending view, then sleeps 100 ms
        // whenever the list is non-empty, so the pass that finds nothing pending still sleeps once
        // more before leaving. With no units it returns at once. An interrupt is printed and
        // polling continues.
        boolean waiting = true;

        while (waiting) {
            waiting = false;
            Iterator<UnitView> iterator = fragment.units.iterator();

            while (iterator.hasNext()) {
                UnitView unitView = iterator.next();
                if (unitView.pending) {
                    waiting = true;
                    break;
                }
            }

            if (fragment.units.size() > 0) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only pendingUnits decides whether the follow-up runs; it is posted to
        // MainActivity.mainHandler instead of being called from this thread.
        if (fragment.pendingUnits.size() > 0) {
            MainActivity.mainHandler.post(new LoginAlertRunnable(fragment, 1));
        }
    }
}
