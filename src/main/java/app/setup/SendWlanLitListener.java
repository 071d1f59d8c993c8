/*
 * Lit answer on SendWlanInformationFragment. It shows that fragment's progress dialog, created in
 * its onCreateView, and then starts AppSession.sessionManager.connect with the fragment as
 * listener; its onResult picks the next screen.
 */
package app.setup;

import android.view.View;

import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;

public final class SendWlanLitListener implements View.OnClickListener {
    public final SendWlanInformationFragment fragment;

    public SendWlanLitListener(SendWlanInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.show();
        this.fragment.activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.sessionManager.connect(this.fragment, null);
    }
}
