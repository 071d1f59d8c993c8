package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.AppSession;
import eu.peldarel.remoapp.AppDriver;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        app = AppDriver.start(true);
        app.cloud.addAccount("user1", "password1");
        app.await("the unit list", () -> app.screen() != null && app.screen().getView() != null);
        app.tap(R.id.logIn_layout);
        app.await("the log in screen", () -> app.screen() instanceof LoginFragment);
        return (LoginFragment) app.screen();
    }

    @Test
    public void logInListTheAccountsUnitsAndLogOut() {
        LoginFragment login = openLogin();
        java.util.HashMap<String, String> unit = new java.util.HashMap<>();
        unit.put("basic_info.name", "Cloud room");
        app.cloud.addUnit("user1", unit);
        login.loginIdInput.setText("user1");
        login.passwordInput.setText("password1");
        login.loginButton.performClick();

        app.await("signed in", () -> MainActivity.sessionManager.isTermsAccepted());
        app.await("the menu in the signed-in state", () ->
                app.activity.getString(R.string.mainmenu_items_logout).equals(app.activity.logInText.getText().toString()));
        assertEquals("user1", MainActivity.sessionManager.getCurrentLogin().loginId);
        assertEquals("user1", ((app.codec.ConnectionEvent) AppSession.instance.settings.loginList.items.get(0)).loginId);
        app.await("the account's unit", () -> app.screen() != null && app.screen().getView() != null
                && AppDriver.texts(app.screen().getView()).contains("Cloud room"));

        app.tap(R.id.logIn_layout);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.await("signed out", () -> !MainActivity.sessionManager.isTermsAccepted());
        assertEquals(app.activity.getString(R.string.mainmenu_items_login), app.activity.logInText.getText().toString());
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
