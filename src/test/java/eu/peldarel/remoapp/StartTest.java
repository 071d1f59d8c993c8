package eu.peldarel.remoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.control.UnitListFragment;
import app.holiday.HolidayFragment;
import app.powersaving.PowerSavingFragment;
import app.schedule.ScheduleTimerFragment;
import app.settings.SettingsFragment;
import app.settings.TermsOfUseFragment;
import app.setup.AddAdapterFragment;
import consumption.ConsumptionListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void freshInstallShowsTheTermsThenTheUnitsAndTheDrawerOpensEachScreen() {
        app = AppDriver.start(false);
        assertTrue(app.screen() instanceof TermsOfUseFragment);

        app.activity.findViewById(R.id.accept).performClick();
        app.await("the unit list", () -> app.screen() instanceof UnitListFragment);
        app.await("the unit of the adapter", () -> AppDriver.texts(app.screen().getView()).contains("Unit 1"));

        Object[][] items = {
                {R.id.scheduleTimer_layout, ScheduleTimerFragment.class},
                {R.id.consumption_layout, ConsumptionListFragment.class},
                {R.id.power_saving_layout, PowerSavingFragment.class},
                {R.id.holiday_layout, HolidayFragment.class},
                {R.id.setting_layout, SettingsFragment.class},
                {R.id.setUp_unit_layout, AddAdapterFragment.class},
                {R.id.remoteControl_layout, UnitListFragment.class},
        };
        for (Object[] item : items) {
            app.tap((Integer) item[0]);
            Fragment screen = app.screen();
            assertEquals(item[1], screen == null ? null : screen.getClass());
        }

        app.tap(R.id.faq_layout);
        Intent page = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("faq"));
    }

    /** Also the README's start command: it prints what the first screen shows. */
    @Test
    public void laterStartGoesStraightToTheUnits() {
        app = AppDriver.start(true);
        app.await("the unit list", () -> app.screen() instanceof UnitListFragment);
        app.await("the unit of the adapter", () -> AppDriver.texts(app.screen().getView()).contains("Unit 1"));
        System.out.println("title:  " + app.activity.actionBarTitle.getText());
        System.out.println("drawer: " + AppDriver.texts(app.activity.leftDrawer));
        System.out.println("units:  " + AppDriver.texts(app.screen().getView()));
    }
}
