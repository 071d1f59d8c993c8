package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static eu.peldarel.remoapp.AppDriver.settle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import app.control.UnitListFragment;
import app.control.UnitView;
import app.net.AppSession;
import app.net.ProductInfoCache;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdapterStub;

/** The remote control of a unit, opened from the unit list against the adapter stand-in (cool, 24.0 set). */
@RunWith(RobolectricTestRunner.class)
public class RemoControlFragmentTest {
    private final AdapterStub adapter = AdapterStub.start(0);
    private ActivityController<MainActivity> app;

    @After
    public void stop() {
        app.pause().stop().destroy();
        adapter.stop();
    }

    @Test
    public void temperatureModeAndFanSpeedReachTheUnitAndShow() throws Exception {
        RemoControlFragment remo = openUnit();
        assertEquals("24", remo.circleTempValueText.getText().toString());
        assertNull(remo.rootView.findViewById(R.id.optional_button_humid_eu)); // a unit with no humidity setting

        tap(remo.plusButton);
        settle(2500);
        assertEquals("25.0", adapter.get("control.stemp"));
        assertEquals("25", remo.circleTempValueText.getText().toString());

        int selectedCool = fill(remo.coolButton);
        tap(remo.heatButton);
        settle(2500);
        assertEquals("4", adapter.get("control.mode"));
        assertTrue(fill(remo.coolButton) != selectedCool); // the mode left no longer looks selected
        assertEquals("21.0", adapter.get("control.stemp"));
        assertEquals("21", remo.circleTempValueText.getText().toString());
        assertEquals("Heat", remo.circleUnderText.getText().toString());

        remo.rootView.findViewById(R.id.optional_button_frate_eu).performClick();
        settle(300);
        tap(BasePopup.currentPopup.getContentView().findViewById(R.id.fan_speed_middle));
        settle(2500);
        assertEquals("3", adapter.get("control.f_rate"));
    }

    /** Each mode button shows a shape big enough to see, with its word under it. */
    @Test
    public void theModeButtonsShowAShapeAndTheirWord() throws Exception {
        RemoControlFragment remo = openUnit();
        float dp = remo.rootView.getResources().getDisplayMetrics().density;
        for (ImageButton button : new ImageButton[] {remo.coolButton, remo.heatButton}) {
            assertTrue(button.getDrawable().getIntrinsicWidth() >= 24 * dp);
        }
        assertTrue(AppDriver.texts(remo.rootView).containsAll(List.of("ON", "OFF", "Auto", "Cool", "Heat", "Fan", "Dry")));
    }

    @Test
    public void directionHumiditySpecialFunctionReachTheUnitAndAUnitErrorIsBannered() throws Exception {
        adapter.set("control.pow", "1");
        adapter.set("model.s_humd", "2"); // a humidity set point in cool
        RemoControlFragment remo = openUnit();

        remo.rootView.findViewById(R.id.optional_button_fdir_eu).performClick();
        settle(300);
        tap(BasePopup.currentPopup.getContentView().findViewById(R.id.fan_dir_vertical));
        settle(2500);
        assertEquals("1", adapter.get("control.f_dir"));

        tap(BasePopup.currentPopup.getContentView().findViewById(R.id.popup_item_fan_dir_close_layer));
        remo.rootView.findViewById(R.id.optional_button_humid_eu).performClick();
        settle(300);
        ViewGroup items = (ViewGroup) BasePopup.currentPopup.getContentView();
        String auto = remo.getString(R.string.common_humidity_auto_s);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(auto)) {
                items.getChildAt(i).performClick();
            }
        }
        settle(2500);
        assertEquals("110", adapter.get("control.shum"));

        remo.rootView.findViewById(R.id.optional_button_special_function_eu).performClick();
        settle(300);
        tap(BasePopup.currentPopup.getContentView().findViewById(R.id.special_function_powerful));
        settle(2500);
        assertEquals("2", adapter.get("control.adv"));

        adapter.set("basic.err", "17"); // 0x11: shown as A1
        TextView banner = (TextView) remo.rootView.findViewById(R.id.banner_info);
        String unitError = remo.getString(R.string.banner_unit_error);
        // the next reload (every 10 s) reads it
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !unitError.equals(banner.getText().toString()); ) {
            settle(200);
        }
        assertEquals(unitError, banner.getText().toString());
        assertEquals("A1", remo.bannerController.unitCodeText.getText().toString());
    }

    @Test
    public void temperatureStaysWithinTheRangeOfItsMode() throws Exception {
        adapter.set("control.stemp", "32.0");
        adapter.set("control.dt3", "32.0");
        adapter.set("control.dt4", "30.0");
        RemoControlFragment remo = openUnit();

        tap(remo.plusButton);
        settle(2500);
        assertEquals("32", remo.circleTempValueText.getText().toString());
        assertEquals("32.0", adapter.get("control.stemp"));

        tap(remo.heatButton);
        settle(2500);
        tap(remo.plusButton);
        settle(2500);
        assertEquals("30", remo.circleTempValueText.getText().toString());
        assertEquals("30.0", adapter.get("control.stemp"));
    }

    @Test
    public void aSendTheUnitDoesNotAnswerShowsTheCommunicationError() throws Exception {
        RemoControlFragment remo = openUnit();
        adapter.stop();

        tap(remo.plusButton);
        settle(4000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(remo.getString(R.string.adapter_comm_error_msg), message.getText().toString());
    }

    /** Starts the app with the stand-in as the adapter at home and taps the unit the list shows. */
    private RemoControlFragment openUnit() throws InterruptedException {
        // a new start: the session and the unit list of an earlier test are gone
        MainActivity.sessionManager = null;
        AppSession.instance = null;
        MainActivity.remoteControlFragment = new UnitListFragment();
        ProductInfoCache.cache.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", Context.MODE_PRIVATE).edit()
                .putBoolean("isTermsOfUse", true).putString("adapter_hosts", "127.0.0.1:" + adapter.port()).commit();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        UnitView unit = null;
        for (int i = 0; i < 100 && unit == null; i++) {
            settle(100);
            if (!MainActivity.remoteControlFragment.units.isEmpty()) {
                unit = MainActivity.remoteControlFragment.units.get(0);
            }
        }
        assertNotNull("the unit list shows the unit", unit);
        settle(1000);
        unit.onClick(unit.mainFrame);
        settle(3000);
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof RemoControlFragment);
        return (RemoControlFragment) shown;
    }


    private static int fill(ImageButton button) {
        return ((GradientDrawable) button.getDrawable()).getColor().getDefaultColor();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
