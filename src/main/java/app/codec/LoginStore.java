package app.codec;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.LoginList;

/** The saved sign-ins (newest first) and the acceptance of the terms of use, kept in the "wwapp" preferences. */
public final class LoginStore {
    public Context context;
    public LoginList loginList;
    public boolean termsAccepted;

    /** Writes the logins to keep (1 is the newest) and the terms' acceptance, as AppSession reads them back. */
    public final void save() {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("wwapp", 0).edit();
        int count = 0;
        for (Object item : this.loginList.items) {
            ConnectionEvent login = (ConnectionEvent) item;
            if (!login.remember) {
                continue;
            }
            count++;
            editor.putString("LoginId_" + count, login.loginId);
            editor.putString("LoginPass_" + count, login.password);
            editor.putBoolean("isRemember_" + count, true);
        }
        editor.putInt("saveCount", count);
        editor.putBoolean("isTermsOfUse", this.termsAccepted);
        editor.apply();
    }
}
