package app.firmware;

import static org.junit.Assert.assertEquals;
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

/** Issue 18: an adapter older than the app's firmware is offered the update, which reaches it whole. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest {
    private final AdapterStub adapter = AdapterStub.start(0);

    @After
    public void stop() {
        adapter.stop();
    }


    @Test
    public void olderAdapterGetsTheFirmware() throws Exception {
        adapter.set("basic.adp_kind", "2");
        adapter.set("basic.ver", "4_0_1");
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", Context.MODE_PRIVATE).edit()
                .putBoolean("isTermsOfUse", true).putString("adapter_hosts", "127.0.0.1:" + adapter.port()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && MainActivity.remoteControlFragment.units.isEmpty(); i++) {
            settle(100);
        }
        settle(1500);
        UnitView unit = MainActivity.remoteControlFragment.units.get(0);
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
}
