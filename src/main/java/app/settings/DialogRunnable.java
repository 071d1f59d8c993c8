/*
 * Hides the owner's loading dialog and then reports a failure chosen by mode. Mode 0 shows a
 * dialog about a duplicate name that can only be closed with its OK button. Any other mode reports
 * a remote error to AnalyticsTracker.
 */
package app.settings;

import android.app.AlertDialog;

import eu.peldarel.remoapp.R;

import app.analytics.AnalyticsTracker;
import app.powersaving.DialogClickListener;

public final class DialogRunnable implements Runnable {
	public final int mode;
	public final OutOfHomeSettingFragment owner;

	public DialogRunnable(OutOfHomeSettingFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		final OutOfHomeSettingFragment owner = this.owner;
		// The event type sent to the tracker is 2 by default and 1 when the owner is in its
		// retrieving state.
		byte eventType = 2;
		switch(mode) {
			case 0:
				owner.activity.showLoadingDialog(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.common_ok,
						new DialogClickListener(7, this));
				builder.setTitle(owner.activity.getResources()
						.getString(R.string.common_error));
				builder.setMessage(owner
						.getString(R.string.out_of_home_err_msg_dup_name));
				builder.setCancelable(false);
				builder.show();
				break;
			default:
				owner.activity.showLoadingDialog(false);
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				if(owner.retrieving) {
					eventType = 1;
				}

				tracker.showRemoteError(eventType);
		}

	}
}
