package app.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static eu.peldarel.remoapp.AppDriver.settle;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.control.UnitView;
import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdapterStub;

/** An adapter older than the app's firmware is offered the update, which reaches it whole; a newer one is not. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest {
    private final AdapterStub adapter = AdapterStub.start(0);
    private MainActivity activity;

    @After
    public void stop() {
        adapter.stop();
    }


    /** The app started on the adapter of that kind and version: its unit, once listed. */
    private UnitView listedUnit(String kind, String version) throws Exception {
        adapter.set("basic.adp_kind", kind);
        adapter.set("basic.ver", version);
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", Context.MODE_PRIVATE).edit()
                .putBoolean("isTermsOfUse", true).putString("adapter_hosts", "127.0.0.1:" + adapter.port()).commit();
        // a fresh start of the process: the session is made anew from the preferences
        MainActivity.sessionManager = null;
        AppSession.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && MainActivity.remoteControlFragment.units.isEmpty(); i++) {
            settle(100);
        }
        settle(1500);
        return MainActivity.remoteControlFragment.units.get(0);
    }

    @Test
    public void olderAdapterGetsTheFirmware() throws Exception {
        UnitView unit = listedUnit("2", "4_0_1");
        assertTrue(AppSession.getInstance().isUpdateRequired(unit.unit));
        StartUpdateFragment start = new StartUpdateFragment();
        start.deviceInfo = unit.unit;
        activity.pushFragment(start);
        settle(500);
        start.getView().findViewById(R.id.start_update).performClick();
        settle(15000);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof SucceedRunFragment);
        // the placeholder image (94 bytes) inside the multipart body
        assertTrue(Long.parseLong(adapter.get("firmware.bytes")) >= 94);
        assertEquals("4_0_3", ((SucceedRunFragment) shown).version);
    }

    /** Versions compare part by part: 2_10_0 is newer than the app's 2_2_6. */
    @Test
    public void newerAdapterWithATwoDigitPartIsNotOffered() throws Exception {
        UnitView unit = listedUnit("0", "2_10_0");
        assertFalse(AppSession.getInstance().isUpdateRequired(unit.unit));
    }
}
