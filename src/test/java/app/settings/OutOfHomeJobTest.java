package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.codec.ConnectionEvent;
import app.net.AppSession;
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

import stubs.AdapterStub;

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

    /** The unit at home: its remote control, settings, out of home on, the account's id and password. */
    private OutOfHomeSettingsFragment registerTheUnitAtHome() {
        return registerTheUnitAtHome(1);
    }

    private OutOfHomeSettingsFragment registerTheUnitAtHome(int units) {
        app = AppDriver.start(true, units);
        app.cloud.addAccount("user1", "password1");
        OutOfHomeSettingsFragment settings = outOfHome("Unit 1");
        settings.outOfHomeSwitch.performClick();
        app.await("the login id", () -> app.screen() instanceof OutOfHomeLoginFragment && app.screen().isResumed());
        ((OutOfHomeLoginFragment) app.screen()).passwordField.setText("user1");
        AppDriver.save(app.activity);
        app.await("the password", () -> app.screen() instanceof ChangePasswordFragment && app.screen().isResumed());
        ((ChangePasswordFragment) app.screen()).passwordField.setText("password1");
        AppDriver.save(app.activity);
        app.await("back at out of home", () -> app.screen() == settings && settings.isResumed());
        assertEquals("user1", app.adapter.get("basic.id"));
        assertEquals(View.VISIBLE, settings.changePwLayout.getVisibility());
        assertEquals("user1", settings.loginIdText.getText().toString());
        return settings;
    }

    /** The unit in the list: its remote control, its settings, Out of home. */
    private OutOfHomeSettingsFragment outOfHome(String name) {
        app.unitSettings(name).outOfHomeItem.performClick();
        app.await("out of home", () -> app.screen() instanceof OutOfHomeSettingsFragment && app.screen().isResumed());
        return (OutOfHomeSettingsFragment) app.screen();
    }

    private void changePassword(OutOfHomeSettingsFragment settings, String password) {
        settings.changePwLayout.performClick();
        app.await("the new password", () -> app.screen() instanceof ChangePasswordFragment && app.screen().isResumed());
        ((ChangePasswordFragment) app.screen()).passwordField.setText(password);
        AppDriver.save(app.activity);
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

        AppDriver.named(MainActivity.remoteControlFragment, "Cloud room").onButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("the unit on in the cloud", () -> "1".equals(app.cloud.get("user1", room, "control_info.pow")));

        app.tap(R.id.logIn_layout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("signed out", () -> !MainActivity.sessionManager.isTermsAccepted());
        assertEquals(app.activity.getString(R.string.mainmenu_items_login), app.activity.logInText.getText().toString());
    }

    @Test
    public void rememberMeFillsInTheLogInAtTheNextStart() {
        LoginFragment login = openLogin();
        login.loginIdInput.setText("user1");
        login.passwordInput.setText("password1");
        login.rememberCheckBox.performClick();
        login.loginButton.performClick();
        app.await("signed in", () -> MainActivity.sessionManager.isTermsAccepted() && app.screen() == MainActivity.remoteControlFragment);

        // the next start is signed out and offers the remembered id and password
        app.restart(true);
        assertFalse(MainActivity.sessionManager.isTermsAccepted());
        LoginFragment again = openLogin();
        assertEquals("user1", again.loginIdInput.getText().toString());
        assertEquals("password1", again.passwordInput.getText().toString());
        assertTrue(again.rememberChecked && again.loginButton.isEnabled());
        // remember me off: the log in is not kept
        again.rememberCheckBox.performClick();
        again.loginButton.performClick();
        app.await("signed in again", () -> MainActivity.sessionManager.isTermsAccepted() && app.screen() == MainActivity.remoteControlFragment);
        app.restart(true);
        assertEquals("", openLogin().loginIdInput.getText().toString());
    }

    @Test
    public void switchingOutOfHomeOffAndASecondUnitsRegistration() {
        registerTheUnitAtHome(2);
        AdapterStub second = app.adapter.units().get(1);
        // another unit is registered: its login id is offered, and OK registers this one with its password
        OutOfHomeSettingsFragment settings = outOfHome("Unit 2");
        settings.outOfHomeSwitch.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.out_of_home_msg_1), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("the second unit registered", () -> "user1".equals(second.get("basic.id"))
                && settings.loginIdLayout.getVisibility() == View.VISIBLE);
        assertEquals(app.adapter.get("basic.pw"), second.get("basic.pw"));
        assertEquals("polling", second.get("remote.method"));
        assertEquals("user1", settings.loginIdText.getText().toString());

        // the first unit switched off: the adapter is for home only, the screen says so
        OutOfHomeSettingsFragment first = outOfHome("Unit 1");
        assertTrue(first.outOfHomeSwitch.isChecked());
        first.outOfHomeSwitch.performClick();
        app.await("out of home off", () -> "home only".equals(app.adapter.get("remote.method"))
                && first.offMessageLayout.getVisibility() == View.VISIBLE);
        assertEquals("", app.adapter.get("basic.id"));
        assertEquals(View.INVISIBLE, first.changePwLayout.getVisibility());
        assertEquals("user1", second.get("basic.id"));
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
