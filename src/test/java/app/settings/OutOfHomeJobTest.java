package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.codec.ConnectionEvent;
import app.control.UnitView;
import app.net.AppSession;
import app.popup.RemoControlFragment;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OutOfHomeJobTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    private LoginFragment openLogin() {
        if (app == null) {
            app = AppDriver.start(true);
            app.cloud.addAccount("user1", "password1");
        }
        app.tap(R.id.logIn_layout);
        app.await("the log in screen", () -> app.screen() instanceof LoginFragment);
        return (LoginFragment) app.screen();
    }

    private void save() {
        shadowOf(app.activity).getOptionsMenu().findItem(R.id.save).getActionView().performClick();
    }

    /** The unit at home: its remote control, settings, out of home on, the account's id and password. */
    private OutOfHomeSettingsFragment registerTheUnitAtHome() {
        app = AppDriver.start(true);
        app.cloud.addAccount("user1", "password1");
        UnitView home = MainActivity.remoteControlFragment.units.get(0);
        home.onClick(home.mainFrame);
        app.await("the remote control", () -> app.screen() instanceof RemoControlFragment);
        shadowOf(app.activity).getOptionsMenu().findItem(R.id.setting).getActionView().performClick();
        app.await("the unit's settings", () -> app.screen() instanceof TempSettingsScreen);
        ((TempSettingsScreen) app.screen()).outOfHomeItem.performClick();
        app.await("out of home", () -> app.screen() instanceof OutOfHomeSettingsFragment && app.screen().isResumed());
        OutOfHomeSettingsFragment settings = (OutOfHomeSettingsFragment) app.screen();
        settings.outOfHomeSwitch.performClick();
        app.await("the login id", () -> app.screen() instanceof OutOfHomeLoginFragment && app.screen().isResumed());
        ((OutOfHomeLoginFragment) app.screen()).passwordField.setText("user1");
        save();
        app.await("the password", () -> app.screen() instanceof ChangePasswordFragment && app.screen().isResumed());
        ((ChangePasswordFragment) app.screen()).passwordField.setText("password1");
        save();
        app.await("back at out of home", () -> app.screen() == settings && settings.isResumed());
        assertEquals("user1", app.adapter.get("basic.id"));
        assertEquals(View.VISIBLE, settings.changePwLayout.getVisibility());
        assertEquals("user1", settings.loginIdText.getText().toString());
        return settings;
    }

    private void changePassword(OutOfHomeSettingsFragment settings, String password) {
        settings.changePwLayout.performClick();
        app.await("the new password", () -> app.screen() instanceof ChangePasswordFragment && app.screen().isResumed());
        ((ChangePasswordFragment) app.screen()).passwordField.setText(password);
        save();
    }

    @Test
    public void registerAUnitChangeThePasswordLogInTurnAUnitOnAndLogOut() {
        OutOfHomeSettingsFragment settings = registerTheUnitAtHome();
        // the adapter told the cloud its own password; the account has one more unit elsewhere
        HashMap<String, String> values = new HashMap<>();
        values.put("adapter", "127.0.0.1:" + app.adapter.port());
        values.put("apw", app.adapter.get("basic.pw"));
        app.cloud.addUnit("user1", values);
        values.clear();
        values.put("basic_info.name", "Cloud room");
        String room = app.cloud.addUnit("user1", values);

        changePassword(settings, "newpass12");
        app.await("the new password in the cloud", () -> "newpass12".equals(app.cloud.password("user1")));
        app.await("back at out of home", () -> app.screen() == settings && settings.isResumed());

        LoginFragment login = openLogin();
        login.loginIdInput.setText("user1");
        login.passwordInput.setText("newpass12");
        login.loginButton.performClick();
        app.await("the account's units", () -> MainActivity.sessionManager.isTermsAccepted()
                && app.screen() == MainActivity.remoteControlFragment && MainActivity.remoteControlFragment.units.size() == 2
                && AppDriver.texts(app.screen().getView()).containsAll(List.of("Unit 1", "Cloud room")));
        assertEquals(app.activity.getString(R.string.mainmenu_items_logout), app.activity.logInText.getText().toString());
        assertEquals("user1", ((ConnectionEvent) AppSession.instance.settings.loginList.items.get(0)).loginId);

        UnitView unit = MainActivity.remoteControlFragment.units.stream().filter(u -> "Cloud room".equals(u.statusText))
                .findFirst().get();
        unit.onButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("the unit on in the cloud", () -> "1".equals(app.cloud.get("user1", room, "control_info.pow")));

        app.tap(R.id.logIn_layout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("signed out", () -> !MainActivity.sessionManager.isTermsAccepted());
        assertEquals(app.activity.getString(R.string.mainmenu_items_login), app.activity.logInText.getText().toString());
    }

    @Test
    public void aPasswordChangeTheCloudRefusesSaysSo() {
        // the cloud does not know the adapter's password: it will not give the account's
        OutOfHomeSettingsFragment settings = registerTheUnitAtHome();
        changePassword(settings, "newpass12");
        String error = app.activity.getString(R.string.server_comm_error_msg);
        app.await("the error", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && error.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        assertEquals("password1", app.cloud.password("user1"));
        assertTrue(app.screen() instanceof ChangePasswordFragment);
    }

    @Test
    public void aRefusedLogInStaysSignedOut() {
        LoginFragment login = openLogin();
        login.loginIdInput.setText("user1");
        login.passwordInput.setText("wrongpass");
        login.loginButton.performClick();

        app.await("the answer", () -> !login.resumed);
        assertFalse(MainActivity.sessionManager.isTermsAccepted());
        assertTrue(app.screen() instanceof LoginFragment);
    }

    @Test
    public void theLogInButtonNeedsFourCharactersOfIdAndEightOfPassword() {
        LoginFragment login = openLogin();
        login.loginIdInput.setText("use");
        login.passwordInput.setText("password1");
        assertFalse(login.loginButton.isEnabled());
        login.loginIdInput.setText("user");
        assertTrue(login.loginButton.isEnabled());
        login.passwordInput.setText("passwor");
        assertFalse(login.loginButton.isEnabled());
    }
}
