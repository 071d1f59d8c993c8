package app.powersaving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import stubs.AdapterStub;

/** Power saving: a unit's demand limit, set on its screen and sent to the adapter. */
@RunWith(RobolectricTestRunner.class)
public class PowerSavingTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** From the start with that many adapters, "Power saving" in the drawer, then its settings row: the units' demand
     *  control screen. */
    private PowerSavingEditFragment openSettings(int units) {
        if (app == null) {
            app = AppDriver.start(true, units);
            app.await("the unit list", () -> MainActivity.remoteControlFragment.units.size() == units);
            app.tap(R.id.power_saving_layout);
        }
        PowerSavingFragment saving = MainActivity.powerSavingFragment;
        app.await("the units' demand control", () -> app.screen() == saving && saving.units.size() == units
                && saving.controlSwitch.getVisibility() == 0);
        saving.settingsLayout.performClick();
        app.await("the edit screen", () -> app.screen() instanceof PowerSavingEditFragment);
        return (PowerSavingEditFragment) app.screen();
    }

    /** A manual limit (low) is sent; the adapter holds it and the list shows it. */
    @Test
    public void aManualLimitIsSentAndShown() {
        PowerSavingEditFragment edit = openSettings(1);
        PowerSavingFragment saving = MainActivity.powerSavingFragment;
        edit.upRadioGroup.check(R.id.radioButton_manual);
        edit.bottomRadioGroup.check(R.id.radioButton_L);
        new BackClickListener(edit).onClick(null);

        app.await("the adapter's limit", () -> "40".equals(app.adapter.get("demand.max_pow")));
        assertEquals("0", app.adapter.get("demand.mode"));
        app.await("the list again", () -> app.screen() == saving && saving.units.size() == 1
                && "40".equals(((PowerSavingUnitView) saving.units.values().iterator().next()).maxPower));
        PowerSavingUnitView unit = (PowerSavingUnitView) saving.units.values().iterator().next();
        assertEquals(app.activity.getString(R.string.demand_max_power_l), unit.maxPowerText.getText().toString());
        assertEquals(app.activity.getString(R.string.demand_manual), saving.settingsTextBottom.getText().toString());
    }

    /** In schedule mode a timer is added for a day and edited, each with the save button; sent, both adapters hold it
     *  and the screen lists it. */
    @Test
    public void aTimerIsAddedEditedSentAndShown() {
        PowerSavingEditFragment edit = openSettings(2);
        edit.upRadioGroup.check(R.id.radioButton_schedule);
        ScheduleEditFragment add = edit.timerView;
        app.idle();
        app.tap(add.timer_add_item_layer);
        app.await("the new timer screen", () -> app.screen() == add);
        add.getView().findViewById(R.id.timer_layout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) add.getView().findViewById(R.id.add_timer_radioGroup)).check(R.id.add_timer_radioButton_low);
        AppDriver.save(app.activity);
        app.await("the settings again", () -> app.screen() == edit);

        // a tap on the timer: middle instead of low, saved
        AppDriver.tap(((LinearLayout) add.dayLayoutMap.get(add.selectedDay)).getChildAt(0));
        app.await("the timer's edit screen", () -> app.screen() == add && add.getView() != null);
        ((RadioGroup) add.getView().findViewById(R.id.add_timer_radioGroup)).check(R.id.add_timer_radioButton_middle);
        AppDriver.save(app.activity);
        app.await("the settings again", () -> app.screen() == edit);
        AppDriver.save(app.activity);

        // the timer is for the day shown first: the first day of the locale's week
        String day = edit.timerSettings.dayPrefixes.get(add.selectedDay);
        for (AdapterStub adapter : app.adapter.units()) {
            app.await("the adapter's timer", () -> "1".equals(adapter.get("demand." + day + "c")));
            assertEquals("1", adapter.get("demand.mode"));
            assertEquals("450", adapter.get("demand." + day + "1_t"));
            assertEquals("50", adapter.get("demand." + day + "1_p"));
            assertEquals("1", adapter.get("demand." + day + "1_en"));
        }
        PowerSavingEditFragment again = openSettings(2);
        View shown = (View) again.timerView.dayLayoutMap.get(add.selectedDay);
        assertTrue(AppDriver.texts(shown).contains("07:30"));
        assertTrue(AppDriver.texts(shown).contains(app.activity.getString(R.string.demand_max_power_m)));
    }

    /** A send that the adapter does not answer names the unit in an error; the adapter keeps its limit. */
    @Test
    public void aFailedSendNamesTheUnit() {
        PowerSavingEditFragment edit = openSettings(1);
        PowerSavingUnitView unit = (PowerSavingUnitView) MainActivity.powerSavingFragment.units.values().iterator().next();
        edit.upRadioGroup.check(R.id.radioButton_manual);
        edit.bottomRadioGroup.check(R.id.radioButton_M);
        app.adapter.stop();
        new BackClickListener(edit).onClick(null);

        app.await("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.startsWith(app.activity.getString(R.string.multiple_units_set_error_msg)));
        assertTrue(message.contains(unit.nameView.getText().toString()));
        assertEquals("100", app.adapter.get("demand.max_pow"));
    }
}
