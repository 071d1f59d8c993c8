/*
 * Opens an info dialog about remembering the lock code. It uses the owning PinInputFragment's
 * activity as context, so that field must be set before a click.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;

import app.powersaving.DialogClickListener;
import eu.peldarel.remoapp.R;

public final class LockInfoClickListener2 implements View.OnClickListener {

    public final PinInputFragment owner;

    public LockInfoClickListener2(PinInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setMessage("if you checked this,this \napplication save lock code until \nexiting");
        // The dialog is shown straight from the builder, so it keeps the builder's default
        // cancelability.
        builder.setPositiveButton(R.string.common_ok, new DialogClickListener(4, this));
        builder.show();
    }
}
