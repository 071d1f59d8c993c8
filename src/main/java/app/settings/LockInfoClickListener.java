/*
 * Click listener on the PIN entry screen that opens an information dialog about keeping the lock
 * code until the app exits. The dialog has one OK button.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;

import eu.peldarel.remoapp.R;
import app.powersaving.DialogClickListener;

public final class LockInfoClickListener implements View.OnClickListener {
    public final PinEntryFragment owner;

    public LockInfoClickListener(PinEntryFragment pinEntryFragment) {

        this.owner = pinEntryFragment;
    }

    @Override
    public void onClick(View view) {
        PinEntryFragment fragment = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setMessage("if you checked this,this \napplication save lock code until \nexiting");
        // The OK button is handled by a DialogClickListener created with mode 3 and this listener.
        builder.setPositiveButton(fragment.getString(R.string.common_ok), new DialogClickListener(3, this));
        builder.show();
    }
}
