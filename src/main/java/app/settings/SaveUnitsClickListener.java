/*
 * Writes each initial unit back with the group name of its first entry and "0", then waits off the
 * main thread until owner.counter reaches the number of initial units, resets the counter and
 * starts DelayedTask 6.
 */
package app.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.worker.DelayedTask;

import java.util.Iterator;

public final class SaveUnitsClickListener
		implements View.OnClickListener {
	public final EditGroupFragment owner;

	public SaveUnitsClickListener(EditGroupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		final EditGroupFragment owner = this.owner;
		// A tap while a save is pending does nothing, because the flag is raised before requests
		// go out.
		if(!owner.pendingFlag) {
			owner.pendingFlag = true;
			((InputMethodManager)owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(owner.nameInput
					.getWindowToken(), 2);
			owner.progressDialog.show();
			Iterator unitIterator = owner.initialUnits.iterator();

			while(unitIterator.hasNext()) {
				UnitInfo unit = (UnitInfo)unitIterator.next();
				EditGroupFragment.saveGroup(owner, unit,
						((UnitEntry)unit.entries.get(0)).groupName, "0");
			}

			// 全ユニットの応答が揃うまで待つ
			// on a thread of its own: the main thread stays free and the progress dialog shows
			new Thread(() -> {
				while(owner.counter < owner.initialUnits
						.size()) {
					try {
						Thread.sleep(100L);
					}
					catch(InterruptedException x) {
						int defaultFlag = EditGroupFragment.defaultFlag;
						x.toString();
					}
				}

				owner.counter = 0;
				(new DelayedTask(6, this)).start();
			}).start();
		}
	}
}
