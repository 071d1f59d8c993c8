/*
 * Shows a non-cancelable error dialog over the fragment's activity when a view is clicked. Its OK
 * button hands this listener to the shared DialogClickListener with code 10.
 */
package app.setup;

import android.app.AlertDialog;
import android.view.View;

import app.powersaving.DialogClickListener;

import eu.peldarel.remoapp.R;

public final class AdapterErrorClickListener implements View.OnClickListener {
    public final ManualApConnectionFragment fragment;
    public final ManualApConnectionFragment callbackFragment;

    public AdapterErrorClickListener(ManualApConnectionFragment fragment, ManualApConnectionFragment callbackFragment) {
        this.fragment = fragment;
        this.callbackFragment = callbackFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.fragment.activity);
        alert.setTitle(R.string.common_error);
        alert.setMessage(R.string.setup_unit_msg_4);
        // Non-cancelable, so the dialog can only be closed through OK and the handler above.
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.common_ok, new DialogClickListener(10, this));
        alert.show();
    }
}
