package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static eu.peldarel.remoapp.AppDriver.settle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.peldarel.wwapp.view.common.GifImageView;
import stubs.AdapterStub;

/** Setting up a unit, from the drawer's "Set up unit", against the adapter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetupJobTest {
    // the app keeps its session (and the adapter's address) in statics: every test uses the same port
    private static int port;
    private final AdapterStub adapter = AdapterStub.start(port);
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        port = adapter.port();
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", Context.MODE_PRIVATE).edit()
                .putBoolean("isTermsOfUse", true).putString("adapter_hosts", "127.0.0.1:" + adapter.port()).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && MainActivity.remoteControlFragment.units.isEmpty(); i++) {
            settle(100);
        }
        while (app.net.AppSession.sessionManager.isBusy()) {
            settle(100);
        }
        settle(500);
    }

    @After
    public void stop() {
        adapter.stop();
    }


    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void click(int id, long wait) throws Exception {
        shown().getView().findViewById(id).performClick();
        settle(wait);
    }

    private void okDialog() throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    /** AP mode guide, the network picked from the adapter's scan, its password: the adapter holds them. */
    private UnitDetailFragment openNetwork(String ssid) throws Exception {
        AppDriver.tap(activity.findViewById(R.id.setUp_unit_layout)); // the drawer's "Set up unit"
        settle(300);
        click(R.id.BRP069A, 300);
        // the guide's picture of the adapter's lamp: an image that decodes
        GifImageView lamp = shown().getView().findViewById(R.id.gif_image);
        assertTrue(lamp.gifDecoder.frameCount > 0 && lamp.gifDecoder.frames.get(0).image.getWidth() > 1);
        click(R.id.button_lit, 300);
        click(R.id.button_no, 300);
        click(R.id.button_lit, 300);
        click(R.id.button_continue, 300);
        while (app.net.AppSession.sessionManager.isBusy()) {
            settle(100);
        }
        click(R.id.button_continue, 4000);
        WifiConnectionsFragment networks = (WifiConnectionsFragment) shown();
        click(R.id.scan_ssid, 1500);
        adapter.set("basic.adp_mode", "ap");
        click(R.id.button_ok, 4000);
        networks = (WifiConnectionsFragment) shown();
        for (Object item : networks.ssidItems) {
            WlanInfoClickListener entry = (WlanInfoClickListener) item;
            if (entry.ssidView.getText().toString().equals(ssid)) {
                entry.container.performClick();
                settle(300);
            }
        }
        return (UnitDetailFragment) shown();
    }

    @Test
    public void apGuideSendsTheChosenNetworkToTheAdapter() throws Exception {
        UnitDetailFragment detail = openNetwork("office");
        ((EditText) detail.getView().findViewById(R.id.ssid_pw)).setText("office-key");
        detail.saveButton.performClick();
        settle(5000);
        assertEquals("office", adapter.get("wifi.ssid"));
        assertEquals("office-key", adapter.get("wifi.key"));
        assertTrue(shown() instanceof SendWlanInformationFragment);
    }

    /** The adapter's IP settings, opened from the chosen network: a bad fixed address stays, DHCP reaches the adapter. */
    @Test
    public void ipSettingsReachTheAdapter() throws Exception {
        adapter.set("network.auto_ip", "0");
        UnitDetailFragment detail = openNetwork("office");
        click(R.id.network_detail_settings, 300);
        NetworkSettingsFragment settings = (NetworkSettingsFragment) shown();
        assertFalse("the adapter has a fixed address", settings.dhcpSwitch.isChecked());
        settings.ipAddressField.setText("192.168.10.300");
        AppDriver.save(activity);
        settle(300);
        assertTrue("an invalid address is refused", shown() == settings);
        settings.dhcpSwitch.performClick();
        AppDriver.save(activity);
        settle(300);
        ((EditText) detail.getView().findViewById(R.id.ssid_pw)).setText("office-key");
        detail.saveButton.performClick();
        settle(5000);
        assertEquals("1", adapter.get("network.auto_ip"));
        assertEquals("1", adapter.get("network.auto_dns"));
    }

    @Test
    public void wpsGuideEndsInSuccessOrInTheApGuide() throws Exception {
        activity.pushFragment(new WpsGuideStep1Fragment());
        settle(300);
        for (int step = 1; step <= 3; step++) {
            click(R.id.button_continue, 300);
            click(R.id.button_blinking, 300);
        }
        okDialog();
        assertTrue(shown() instanceof ApConnectionFragment);
        activity.pushFragment(new WpsGuideStep1Fragment());
        settle(300);
        click(R.id.button_continue, 300);
        click(R.id.button_lit, 300);
        okDialog();
        assertTrue(shown() == MainActivity.remoteControlFragment);
    }

    @Test
    public void passwordAndUnansweredSend() throws Exception {
        UnitDetailFragment detail = openNetwork("office");
        assertFalse("a secured network needs its password", detail.saveButton.isEnabled());
        ((EditText) detail.getView().findViewById(R.id.ssid_pw)).setText("x");
        assertTrue(detail.saveButton.isEnabled());
        String before = adapter.get("wifi.ssid");
        adapter.stop();
        detail.saveButton.performClick();
        settle(5000);
        assertEquals(before, adapter.get("wifi.ssid"));
        assertNotNull("the adapter's silence is shown", ShadowAlertDialog.getLatestDialog());
        assertTrue(shown() instanceof UnitDetailFragment);
    }
}
