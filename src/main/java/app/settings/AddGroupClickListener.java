/*
 * Handles taps that either open a blank group editor from the group list or save a new group from
 * the group editor. In list mode it pushes a fresh EditGroupFragment marked new, handing it the
 * list's group names for the duplicate check. In editor mode it ignores an empty name or empty
 * selection, shows an error dialog for a duplicate name, and otherwise calls saveGroup once per
 * selected unit with the typed name and "1" and once per pending unit with an empty name and "0".
 * A background thread then polls owner.counter until it covers every call, resets it and starts
 * DelayedTask 7.
 */
package app.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.codec.UnitInfo;
import app.powersaving.DialogClickListener;
import app.worker.DelayedTask;

import java.util.Iterator;

public final class AddGroupClickListener
		implements View.OnClickListener {
	/**
	 * Null when built for the group list; onClick picks its branch by which of owner and
	 * groupsFragment is set.
	 */
	public final EditGroupFragment owner;

	public AddGroupClickListener(EditGroupFragment owner) {
		this.owner = owner;
		this.groupsFragment = null;
		this.activity = null;
	}

	// the add button of the group list: opens an empty group
	public final EditGroupsFragment groupsFragment;
	public final MainActivity activity;

	public AddGroupClickListener(EditGroupsFragment groupsFragment, MainActivity activity) {
		this.owner = null;
		this.groupsFragment = groupsFragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// List mode relies on activity being set together with groupsFragment by the second
		// constructor.
		if (this.groupsFragment != null) {
			EditGroupFragment newGroup = new EditGroupFragment();
			newGroup.isNewGroup = true;
			newGroup.originalName = "";
			newGroup.groupNames = this.groupsFragment.groups;
			this.activity.pushFragment(newGroup);
			return;
		}
		EditGroupFragment owner = this.owner;
		String emptyName = "";
		// pendingFlag is raised before any save request, so taps during a save fall through
		// without effect; it is not lowered here.
		if(!owner.pendingFlag) {
			((InputMethodManager)owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(owner.nameInput
					.getWindowToken(), 2);
			if(owner.selectedUnits.size() != 0 && owner.nameInput
					.getText().length() != 0) {
				// The name typed is compared against the names handed over from the group list, so
				// an existing group cannot be created twice.
				if(owner.groupNames.contains(owner.nameInput.getText().toString())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
					builder.setTitle(R.string.common_error);
					builder.setMessage(R.string.addgroup_err_msg_same_group_name);
					builder.setPositiveButton(R.string.common_ok,
							new DialogClickListener(1, this));
					builder.show();
				}
				else {
					owner.pendingFlag = true;
					owner.progressDialog.show();
					Iterator unitIterator = owner.selectedUnits.iterator();

					while(unitIterator.hasNext()) {
						UnitInfo unit = (UnitInfo)unitIterator.next();
						EditGroupFragment.saveGroup(owner, unit, owner.nameInput.getText().toString(), "1");
					}

					unitIterator = owner.pendingUnits.iterator();

					while(unitIterator.hasNext()) {
						UnitInfo unit = (UnitInfo)unitIterator.next();
						EditGroupFragment.saveGroup(owner, unit, emptyName, "0");
					}

					// 全ユニットの応答が揃うまで待つ
					// on a thread of its own: the main thread stays free and the progress dialog shows
					new Thread(() -> {
						while(true) {
							int counter = owner.counter;
							int selectedCount = owner.selectedUnits.size();
							int pendingCount = owner.pendingUnits.size();
							// Sizes are re-read on each poll; with 3 selected and 2 pending units
							// the loop ends once counter reaches 5.
							if(counter >= selectedCount + pendingCount) {
								break;
							}

							try {
								Thread.sleep(100L);
							}
							catch(InterruptedException x) {
								int defaultFlag = EditGroupFragment.defaultFlag;
								x.toString();
							}
						}

						// Reset so the next save counts its replies from zero.
						owner.counter = 0;
						(new DelayedTask(7, this)).start();
					}).start();
				}
			}

		}
	}
}
