package app.settings;

import android.widget.CompoundButton;

import app.codec.UnitInfo;

import eu.peldarel.remoapp.R;

/**
 * The check box of one unit in a group's screen: a checked unit joins the group on save; a unit of the group that is
 * unchecked leaves it (pendingUnits). The save button is gray while no unit is checked or the name is empty.
 */
public final class UnitCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EditGroupFragment fragment;
    public final UnitInfo unit;

    public UnitCheckedListener(EditGroupFragment fragment, UnitInfo unit) {
        this.fragment = fragment;
        this.unit = unit;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        EditGroupFragment fragment = this.fragment;
        if (isChecked) {
            if (!fragment.selectedUnits.contains(this.unit)) {
                fragment.selectedUnits.add(this.unit);
            }
            fragment.pendingUnits.remove(this.unit);
        } else {
            fragment.selectedUnits.remove(this.unit);
            if (fragment.initialUnits.contains(this.unit) && !fragment.pendingUnits.contains(this.unit)) {
                fragment.pendingUnits.add(this.unit);
            }
        }
        fragment.noCheckedUnits = fragment.selectedUnits.isEmpty();
        if (fragment.saveButton != null) {
            fragment.saveButton.setImageResource(!fragment.noCheckedUnits && !fragment.nameEmpty
                    ? R.drawable.icon_save : R.drawable.icon_save_gray);
        }
    }
}
