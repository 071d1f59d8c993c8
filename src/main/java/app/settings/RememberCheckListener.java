/*
 * Copies the remember-code checkbox into the static MainActivity.sessionManager.firstRun,
 * inverted: checked sets it false and unchecked sets it true. The state is read after the click
 * has already toggled the box.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;

import eu.peldarel.remoapp.MainActivity;

public final class RememberCheckListener implements View.OnClickListener {

    public final PinInputFragment owner;
    public final CheckBox checkBox;

    public RememberCheckListener(PinInputFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (this.checkBox.isChecked()) {
            // getClass only dereferences the owner's activity, so it throws if the activity is
            // null.
            this.owner.activity.getClass();
            MainActivity.sessionManager.firstRun = false;
        } else {
            this.owner.activity.getClass();
            MainActivity.sessionManager.firstRun = true;
        }
    }
}
