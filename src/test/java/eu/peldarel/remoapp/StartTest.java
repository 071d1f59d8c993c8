package eu.peldarel.remoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.control.UnitListFragment;
import app.holiday.HolidayFragment;
import app.powersaving.PowerSavingFragment;
import app.schedule.ScheduleTimerFragment;
import app.net.AppSession;
import app.settings.LoginFragment;
import app.settings.SettingsFragment;
import app.settings.TermsOfUseFragment;
import app.setup.AddAdapterFragment;
import consumption.ConsumptionListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

    @Test
    public void initializeSettingsForgetsTheSavedLogInAndAsksForTheTermsAgain() {
        // a login saved at an earlier start, signed in with at this one
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wwapp", 0);
        prefs.edit().putInt("saveCount", 1).putString("LoginId_1", "user1").putString("LoginPass_1", "password1")
                .putBoolean("isRemember_1", true).commit();
        app = AppDriver.start(true);
        app.cloud.addAccount("user1", "password1");
        app.tap(R.id.logIn_layout);
        app.await("the log in screen", () -> app.screen() instanceof LoginFragment);
        ((LoginFragment) app.screen()).loginButton.performClick();
        app.await("signed in", () -> MainActivity.sessionManager.isTermsAccepted());

        app.tap(R.id.setting_layout);
        app.tap(app.screen().getView().findViewById(R.id.initialize_settings));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.settings_initialize_settings_confirmation_msg),
                String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        assertFalse(prefs.contains("isTermsOfUse") || prefs.contains("LoginId_1") || prefs.contains("saveCount"));
        assertTrue(AppSession.instance.settings.loginList.items.isEmpty());
        assertFalse(MainActivity.sessionManager.isTermsAccepted());
        assertEquals(app.activity.getString(R.string.mainmenu_items_login), app.activity.logInText.getText().toString());

        // the next start shows the terms of use again
        app.restart(false);
        assertTrue(app.screen() instanceof TermsOfUseFragment);
    }
}
