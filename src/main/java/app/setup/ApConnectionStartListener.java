/*
 * On click, shows the fragment's progress dialog and then asks the shared session manager to
 * connect, passing the fragment itself and null.
 */
package app.setup;

import android.view.View;

import app.net.AppSession;

public final class ApConnectionStartListener implements View.OnClickListener {
    public final ManualApConnectionFragment fragment;

    public ApConnectionStartListener(ManualApConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ManualApConnectionFragment manualApConnectionFragment = this.fragment;
        // The dialog is shown before the connect call is made.
        manualApConnectionFragment.progressDialog.show();
        AppSession.sessionManager.connect(manualApConnectionFragment, null);
    }
}
