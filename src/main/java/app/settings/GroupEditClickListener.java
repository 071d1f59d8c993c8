/*
 * Click handler for an existing group row. It builds an EditGroupFragment in edit mode, seeds it
 * with the entry's key as the original name and with the list fragment's groups, then pushes it
 * onto the activity.
 */
package app.settings;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

import java.util.Map;

public final class GroupEditClickListener implements View.OnClickListener {

	public GroupEditClickListener(EditGroupsFragment fragment, Map.Entry entry, MainActivity activity) {
		this.fragment = fragment;
		this.entry = entry;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditGroupFragment editFragment = new EditGroupFragment();
		editFragment.isNewGroup = false;
		editFragment.originalName = (String)this.entry.getKey();
		// Only the reference is assigned, so both fragments share the same groups object.
		editFragment.groupNames = this.fragment.groups;
		this.activity.pushFragment(editFragment);
	}

	public final MainActivity activity;
	public final Map.Entry entry;
	public final EditGroupsFragment fragment;
}
