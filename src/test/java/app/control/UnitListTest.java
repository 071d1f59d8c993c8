package app.control;

import static eu.peldarel.remoapp.AppDriver.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.AppSession;
import app.schedule.ScheduleTimerFragment;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import stubs.AdapterStub;

/** The unit list at home: the units on the local network with their state, and a power tap. */
@RunWith(RobolectricTestRunner.class)
public class UnitListTest {
    private AppDriver app;
    private AdapterStub second;

    @After
    public void stop() {
        if (second != null) {
            second.stop();
        }
        if (app != null) {
            app.stop();
        }
    }

    /** A second adapter joins the network; the reload lists both. */
    private UnitListFragment listTwoUnits() {
        app = AppDriver.start(true);
        UnitListFragment list = MainActivity.remoteControlFragment;
        app.await("the first unit", () -> list.units.size() == 1);
        second = AdapterStub.start(0);
        second.set("basic.name", "Bedroom");
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", 0).edit()
                .putString("adapter_hosts", "127.0.0.1:" + app.adapter.port() + ",127.0.0.1:" + second.port()).commit();
        list.statusHolder.refresh(null);
        app.await("both units", () -> list.units.size() == 2 && list.topText.getText().toString().equals("(2)"));
        return list;
    }

    @Test
    public void twoUnitsAreListedAndAPowerTapTurnsOneOn() {
        UnitListFragment list = listTwoUnits();
        UnitView bedroom = named(list, "Bedroom");
        assertEquals("0", bedroom.powerState);
        assertEquals(bedroom.iconOffSelected, bedroom.currentOffIcon);

        bedroom.onButton.performClick();
        app.await("the adapter switched on", () -> "1".equals(second.get("control.pow")));
        app.await("the row shown on", () -> !bedroom.pending && bedroom.currentPowerIcon == bedroom.iconOnSelected);
        assertEquals("0", app.adapter.get("control.pow"));
    }

    /** Two units of one group: listed under it; the group's power turns both on, all units' power both off. */
    @Test
    public void aGroupsUnitsAreListedUnderItAndItsPowerReachesBoth() {
        app = AppDriver.start(true, 2);
        for (AdapterStub adapter : app.adapter.units()) {
            adapter.set("basic.grp_name", "Living");
            adapter.set("basic.en_grp", "1");
        }
        UnitListFragment list = MainActivity.remoteControlFragment;
        list.statusHolder.refresh(null);
        app.await("the group", () -> list.groups.containsKey("Living") && list.groups.get("Living").units.size() == 2);
        UnitGroup group = list.groups.get("Living");
        assertTrue(AppDriver.texts(group.root).containsAll(List.of("Living", "(2)")));
        assertTrue(AppDriver.texts(group.unitList).containsAll(List.of("Unit 1", "Unit 2")));
        assertEquals(list.unitContainer, group.root.getParent());

        app.tap(group.powerOnButton);
        for (AdapterStub adapter : app.adapter.units()) {
            app.await("the group switched on", () -> "1".equals(adapter.get("control.pow")));
        }
        app.await("the group shown on", () -> group.currentPowerIcon == group.iconOnSelect
                && list.units.stream().allMatch(u -> !u.pending && u.currentPowerIcon == u.iconOnSelected));

        app.tap(list.allOffIcon);
        for (AdapterStub adapter : app.adapter.units()) {
            app.await("all units switched off", () -> "0".equals(adapter.get("control.pow")));
        }
    }

    @Test
    public void aUnitThatNoLongerAnswersLeavesTheList() {
        UnitListFragment list = listTwoUnits();
        second.stop();
        list.statusHolder.refresh(null);
        app.await("one unit left", () -> list.units.size() == 1 && list.topText.getText().toString().equals("(1)"));
        assertEquals(app.adapter.get("basic.name"), list.units.get(0).statusText);
    }

    /**
     * A drawer item tapped while the first search still runs (addresses that don't answer hold it): the screen's own
     * search (by then one such address is left) lists the unit there, not the screen's poll a minute later.
     */
    @Test
    public void aScreenOpenedDuringTheFirstSearchListsTheUnit() throws IOException {
        app = AppDriver.start(false);
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String none = "127.0.0.1:" + silent.getLocalPort() + ",";
            String adapter = "127.0.0.1:" + app.adapter.port();
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", 0);
            prefs.edit().putString("adapter_hosts", none + none + none + none + none + none + adapter).commit();
            app.activity.findViewById(R.id.accept).performClick();
            app.idle();
            assertTrue(app.screen() instanceof UnitListFragment && AppSession.sessionManager.isBusy());

            prefs.edit().putString("adapter_hosts", none + adapter).commit();
            app.tap(R.id.scheduleTimer_layout);
            ScheduleTimerFragment schedule = MainActivity.scheduleTimerFragment;
            // well before the next poll (60 s)
            app.await("the unit on the schedule screen", () -> app.screen() == schedule && schedule.rows.size() == 1);
        }
    }
}
