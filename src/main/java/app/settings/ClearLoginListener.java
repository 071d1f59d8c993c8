/*
 * Answers the dialog that confirms resetting settings. Mode 0 wipes the saved logins and the
 * terms-of-use acceptance from preferences and memory, and logs out an active session. Any other
 * mode leaves everything as it is, so the dialog simply closes.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import eu.peldarel.remoapp.MainActivity;
import app.codec.LoginStore;

public final class ClearLoginListener implements DialogInterface.OnClickListener {
    /**
     * Chosen by the caller per button: 0 for the confirming button, any other value for the
     * declining one.
     */
    public final int mode;
    public final SettingsFragment owner;

    public ClearLoginListener(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.owner = settingsFragment;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment fragment = this.owner;
        switch (this.mode) {
            case 0:
                LoginStore store = MainActivity.appSession.settings;
                // The "wwapp" preferences file opened in private mode (0) holds the saved-login
                // keys; edits are batched and written together by apply() below.
                SharedPreferences.Editor editor = store.context.getSharedPreferences("wwapp", 0).edit();
                // saved logins are stored under 1-based keys
                for (int index = 0; index < store.loginList.size(); ++index) {
                    // Index 0 maps to suffix 1, so with three saved logins the keys ending _1, _2
                    // and _3 are removed.
                    int number = index + 1;
                    editor.remove("LoginId_" + String.valueOf(number));
                    editor.remove("LoginPass_" + String.valueOf(number));
                    editor.remove("isAutoLogin_" + String.valueOf(number));
                    editor.remove("isRemember_" + String.valueOf(number));
                }

                editor.remove("saveCount");
                store.termsAccepted = false;
                editor.remove("isTermsOfUse");
                editor.apply();
                // The in-memory list is cleared only after the loop, because the loop's bound
                // reads its size; clearing it first would remove no keys.
                store.loginList.items.clear();
                // Logging out also turns off demo mode, switches the header to its logged-out look
                // and flags the remote control screen to reload its data the next time it is
                // shown.
                if (MainActivity.appSession.isLoggedIn()) {
                    MainActivity.appSession.setLoggedIn(false);
                    MainActivity.appSession.setDemoMode(false);
                    fragment.mainActivity.showLoggedOutHeader();
                    MainActivity.remoteControlFragment.needsRefresh = true;
                }
                break;

            default:
                break;
        }

    }
}
