package app.unitlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.control.UnitListFragment;
import app.control.UnitView;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import stubs.CloudStub;

/** The demo: the demo account's units from the cloud, one of them switched on there, and back to the units at home. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void startTheDemoSwitchAUnitOnAndEndTheDemo() {
        app = AppDriver.start(true);
        app.await("the unit at home", () -> MainActivity.remoteControlFragment.units.size() == 1);

        app.tap(R.id.startDemo_layout);
        DemoUnitListFragment demo = MainActivity.demoRemoteControlFragment;
        app.await("the demo units", () -> app.screen() == demo && demo.units.size() == 3
                && !app.activity.demoLoginDialog.isShowing());
        UnitView bedroom = null;
        for (UnitView unit : demo.units) {
            if (unit.statusText.equals("Bedroom")) {
                bedroom = unit;
            }
        }
        assertEquals("0", bedroom.powerState);

        // a unit away from home asks before it is switched
        bedroom.onButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnitView switched = bedroom;
        app.await("the demo unit switched on", () -> !switched.pending && "1".equals(switched.getPowerState()));
        assertEquals("1", app.cloud.get(CloudStub.DEMO_ID, bedroom.unit.unitId, "control_info.pow"));

        app.tap(R.id.startDemo_layout);
        app.await("the units at home again", () -> app.screen() instanceof UnitListFragment
                && MainActivity.remoteControlFragment.units.size() == 1);
        assertEquals(app.activity.getString(R.string.mainmenu_items_start_demo), app.activity.startDemoText.getText().toString());
    }

    @Test
    public void aDemoSignInThatFailsSaysSoAndReturnsToTheUnitsAtHome() {
        app = AppDriver.start(true);
        app.await("the unit at home", () -> MainActivity.remoteControlFragment.units.size() == 1);
        app.cloud.stop();

        app.tap(R.id.startDemo_layout);
        String failed = app.activity.getString(R.string.demo_login_failed_msg);
        app.await("the demo sign-in error", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing()
                && failed.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("the units at home again", () -> app.screen() instanceof UnitListFragment
                && MainActivity.remoteControlFragment.units.size() == 1);
        assertEquals(app.activity.getString(R.string.mainmenu_items_start_demo), app.activity.startDemoText.getText().toString());
    }
}
