/*
 * Tracks one unit-list sync round. onRequest records each returned unit id and sends that unit a
 * sensor info request. onResult stores how many units to expect, and receivedCount, which
 * StatusRefreshTask increments, decides when refreshUnits runs. refreshUnits drops units and
 * groups not seen in this round, posts a redraw of either the demo screen or the list view, and
 * can start the session manager's repeating 60-second timer. onConnectionLost resets the round,
 * cancels that timer and reconnects.
 */
package app.control;

import app.api.ApiResult;
import app.codec.ConnectionEvent;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.model.ControlRecord;
import app.model.InfoCategory;
import protocol.RequestType;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.unitlist.DemoUnitListFragment;

import devicesync.DeferredAction;
import devicesync.DeviceManager;

import eu.peldarel.remoapp.MainActivity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class SyncListener implements devicesync.SyncListener {
    public final MainActivity activity;
    public final UnitListFragment view;
    public final DemoUnitListFragment screen;
    /**
     * Set by onResult to the number of units in the result; it is the completion threshold outside
     * demo mode.
     */
    public volatile int expectedCount;
    public volatile int receivedCount;
    /**
     * True while no refresh timer has been started by this listener. refreshUnits clears it and
     * onConnectionLost sets it back after cancelling the timer.
     */
    public boolean timerIdle = true;
    /**
     * Ids seen in the current round, without duplicates. Units and group members whose id is
     * missing here are removed by refreshUnits, and the list is cleared after each refresh and on
     * reconnect.
     */
    public final ArrayList unitIds = new ArrayList();
    /**
     * Set only by onResult and reset by onConnectionLost; the completion checks require it, so
     * units counted before the total is known cannot close the round.
     */
    public boolean responded = false;

    public SyncListener(MainActivity activity, UnitListFragment view, DemoUnitListFragment screen) {
        this.activity = activity;
        this.view = view;
        this.screen = screen;
    }

    public final void refreshUnits(ResultCode resultCode) {
        this.activity.getClass();
        boolean isDemo = MainActivity.sessionManager.demoOverride.enabled;
        InfoCategory netStatus = InfoCategory.DKNetStatus;
        if (isDemo) {
            DemoUnitListFragment unitScreen = this.screen;
            ArrayList units = unitScreen.units;
            // The walk goes backwards so that removing index i does not shift entries that have
            // not been visited yet.
            for (int i = units.size() - 1; i >= 0; i--) {
                if (this.unitIds.indexOf(((UnitView) units.get(i)).unit.unitId) == -1) {
                    ((UnitView) units.get(i)).unit.setPassword("", false);
                    try {
                        unitScreen.activity.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache productInfoCache = AppSession.productInfo;
                        UnitInfo unitInfo = ((UnitView) units.get(i)).unit;
                        productInfoCache.getClass();
                        ControlRecord record = (ControlRecord) productInfoCache.getInfo(unitInfo.unitId, netStatus);
                        record.status = "";
                    } catch (NullPointerException e) {
                    }
                    units.remove(i);
                }
            }
            Iterator groupIterator = unitScreen.unitGroups.values().iterator();
            while (groupIterator.hasNext()) {
                ((UnitGroup) groupIterator.next()).removeUnitsNotIn(this.unitIds);
            }
            Iterator groupValuesIterator = unitScreen.unitGroups.values().iterator();
            while (groupValuesIterator.hasNext()) {
                if (((UnitGroup) groupValuesIterator.next()).units.size() == 0) {
                    // Groups left with no units are removed through the iterator, so the map can
                    // change during the walk.
                    groupValuesIterator.remove();
                }
            }
            MainActivity.mainHandler.post(new StatusRefreshTask(this, 0, resultCode));
        } else {
            UnitListFragment listView = this.view;
            CopyOnWriteArrayList units = listView.units;
            for (int i = units.size() - 1; i >= 0; i--) {
                if (this.unitIds.indexOf(((UnitView) units.get(i)).unit.unitId) == -1) {
                    ((UnitView) units.get(i)).unit.setPassword("", false);
                    try {
                        listView.activity.getClass();
                        MainActivity.sessionManager.getClass();
                        ProductInfoCache productInfoCache = AppSession.productInfo;
                        UnitInfo unitInfo = ((UnitView) units.get(i)).unit;
                        productInfoCache.getClass();
                        ControlRecord record = (ControlRecord) productInfoCache.getInfo(unitInfo.unitId, netStatus);
                        record.status = "";
                    } catch (NullPointerException e) {
                    }
                    units.remove(i);
                }
            }
            Iterator groupIterator = listView.groups.values().iterator();
            while (groupIterator.hasNext()) {
                ((UnitGroup) groupIterator.next()).removeUnitsNotIn(this.unitIds);
            }
            Iterator groupValuesIterator = listView.groups.values().iterator();
            while (groupValuesIterator.hasNext()) {
                if (((UnitGroup) groupValuesIterator.next()).units.size() == 0) {
                    groupValuesIterator.remove();
                }
            }
            MainActivity.mainHandler.post(new ViewRefreshTask(this, 0));
        }
        // Cleared so the next round starts collecting ids from empty.
        this.unitIds.clear();
        // The timer is started at most once per connection, and only while the remote control
        // screen is visible. If the session manager is already stopped, no timer is created, but
        // stopped is still set and timerIdle still turns false.
        if (this.timerIdle && MainActivity.remoteControlFragment.isVisible()) {
            MainActivity.sessionManager.getClass();
            DeviceManager sessionManager = AppSession.sessionManager;
            if (!sessionManager.stopped) {
                Timer timer = sessionManager.timer;
                if (timer != null) {
                    timer.cancel();
                    sessionManager.timer = null;
                }
                sessionManager.timer = new Timer();
                DeferredAction deferred = new DeferredAction(0, sessionManager);
                // The DeferredAction first runs after 60 seconds and then repeats every 60000 ms
                // until the timer is cancelled.
                sessionManager.timer.schedule(deferred, TimeUnit.SECONDS.toMillis(60L), 60000L);
            }
            sessionManager.stopped = true;
            PrintStream out = System.out;
            out.getClass();
            this.timerIdle = false;
        }
        // Posted in both branches, so the loading dialog and progress indicator are hidden after
        // every refresh.
        MainActivity.mainHandler.post(new ViewRefreshTask(this, 1));
    }

    @Override
    public final void onRequest(ApiResult result) {
        PrintStream out = System.out;
        out.getClass();
        Iterator<UnitInfo> iterator = ((ArrayList<UnitInfo>) result.units).iterator();
        while (iterator.hasNext()) {
            UnitInfo unit = iterator.next();
            String unitId = unit.unitId;
            // Ids are recorded even when no activity is present; only the request send depends on
            // it.
            if (!this.unitIds.contains(unitId)) {
                this.unitIds.add(unitId);
            }
            RequestTask request = new RequestTask();
            request.type = RequestType.DKSensorInfo;
            // Each unit gets its own RequestTask with a RequestHandler bound to this listener, the
            // unit and the request.
            request.callback = new RequestHandler(this, unit, request, 0);
            if (this.activity != null) {
                MainActivity.sessionManager.getClass();
                AppSession.requestClient.send(unit, request);
            }
        }
    }

    @Override
    public final void onResult(ApiResult result) {
        PrintStream out = System.out;
        out.getClass();
        // The total comes from the result list size. With zero units, 0 >= 0 holds and the refresh
        // runs at once; if every response already arrived, this call closes the round instead of
        // StatusRefreshTask.
        this.expectedCount = ((ArrayList) result.units).size();
        this.responded = true;
        if (this.activity != null && this.receivedCount >= this.expectedCount) {
            this.receivedCount = 0;
            refreshUnits((ResultCode) result.code);
        }
    }

    /** Lists the units again: those of the account, or with none those at home (SyncClickListener's name). */
    public final void refresh(ConnectionEvent event) {
        onConnectionLost(event);
    }

    public final void onConnectionLost(ConnectionEvent event) {
        // Cleared first, so tasks still counting units from the previous round cannot meet the
        // completion check.
        this.responded = false;
        Objects.toString(event);
        if (this.activity != null) {
            // The timer is cancelled and stopped is reset only if this listener had started it,
            // which allows refreshUnits to schedule it again.
            if (!this.timerIdle) {
                MainActivity.sessionManager.getClass();
                DeviceManager sessionManager = AppSession.sessionManager;
                sessionManager.stopped = false;
                Timer timer = sessionManager.timer;
                if (timer != null) {
                    timer.cancel();
                    sessionManager.timer = null;
                }
                this.timerIdle = true;
            }
            this.unitIds.clear();
            this.receivedCount = 0;
            MainActivity.sessionManager.getClass();
            // The session manager is asked to connect again with this listener, which starts a new
            // round.
            AppSession.sessionManager.connect(this, event);
        }
    }
}
