/*
 * Toggles an enabled check box when its row is clicked and ignores disabled boxes; checking a box
 * also clears the owner's noCheckedUnits flag, while unchecking leaves that flag as it is.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxToggleListener2
		implements View.OnClickListener {
	public final EditGroupFragment owner;
	public final CheckBox checkBox;

	public CheckBoxToggleListener2(
			EditGroupFragment owner, CheckBox checkBox
	) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		CheckBox checkBox = this.checkBox;
		if(checkBox.isEnabled()) {
			if(checkBox.isChecked()) {
				checkBox.setChecked(false);
			}
			else {
				checkBox.setChecked(true);
				this.owner.noCheckedUnits = false;
			}
		}
	}
}
