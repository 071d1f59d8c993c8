/*
 * Click listener for a checkbox on the PIN entry screen that stores the inverse of the box's
 * checked state in the global session's firstRun flag.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;

import app.net.AppSession;
import eu.peldarel.remoapp.MainActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final PinEntryFragment owner;
    public final CheckBox checkBox;

    public CheckBoxToggleListener(PinEntryFragment pinEntryFragment, CheckBox checkBox) {
        this.owner = pinEntryFragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Android toggles a CheckBox before calling its click listener, so this is the new state:
        // checking the box stores false and unchecking it stores true.
        boolean checked = this.checkBox.isChecked();
        AppSession session;
        boolean value;

        if (checked) {
            session = MainActivity.appSession;
            value = false;
        } else {
            session = MainActivity.appSession;
            value = true;
        }
        session.firstRun = value;
    }
}
