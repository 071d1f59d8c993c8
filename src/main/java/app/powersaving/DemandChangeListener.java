/*
 * Passes a toggle's checked state to one of three targets. The target is chosen by a mode code
 * fixed at construction: a timer row's program entry, or one of two network settings fragments.
 */
package app.powersaving;

import android.widget.CompoundButton;

import app.program.ProgramEntry;
import app.setup.NetworkSettingsFragment;
import app.task.TimerUnitViewHolder;

public final class DemandChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final Object target;

    public DemandChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mode 0 expects a TimerUnitViewHolder and mode 1 an app.setup NetworkSettingsFragment.
        // Any other mode expects a network.settings NetworkSettingsFragment. A target of the wrong
        // type fails with ClassCastException.
        switch (mode) {
            case 0:
                // The checked state goes straight into the entry's enabled flag, so unchecking
                // sets enabled to false.
                if (isChecked) {
                    ((ProgramEntry) ((TimerUnitViewHolder) target).entry).enabled = true;
                    return;
                } else {
                    ((ProgramEntry) ((TimerUnitViewHolder) target).entry).enabled = false;
                    return;
                }
            case 1: {
                NetworkSettingsFragment fragment = (NetworkSettingsFragment) target;
                int state = NetworkSettingsFragment.defaultMode;
                // The fragment's input fields follow the toggle: checked enables them, unchecked
                // disables them.
                fragment.setFieldsEnabled(isChecked);
                return;
            }
            default: {
                network.settings.NetworkSettingsFragment fragment = (network.settings.NetworkSettingsFragment) target;
                int state = network.settings.NetworkSettingsFragment.initialValue;
                // Same behaviour as mode 1, but for the other fragment class.
                fragment.setFieldsEnabled(isChecked);
                return;
            }
        }
    }
}
