/*
 * Runnable with two jobs chosen by mode. Mode 0 shows a login alert that cannot be cancelled, and
 * its OK button is handled by a DialogClickListener built with this runnable. Any other mode joins
 * the status text of the host's pending units and passes it to AnalyticsTracker.showMessage.
 */
package app.control;

import android.app.AlertDialog;

import eu.peldarel.remoapp.R;

import app.analytics.AnalyticsTracker;
import app.powersaving.DialogClickListener;

public final class LoginAlertRunnable implements Runnable {

	public final UnitListFragment host;
	public final int mode;

	public LoginAlertRunnable(UnitListFragment host, int mode) {
		this.mode = mode;
		this.host = host;
	}

	@Override
	public final void run() {

		switch (mode) {
			case EXPIRED:
				AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
				builder.setCancelable(false);
				builder.setTitle(R.string.login_auto_title);
				builder.setMessage(R.string.login_auto_msg);
				builder.setPositiveButton(R.string.common_ok, new DialogClickListener(18, this));
				builder.show();

				break;
			default:
				StringBuilder errors = new StringBuilder();

				for (UnitView unitView: host.pendingUnits) {
					// Each line ends in a newline, so units with status "A" and "B" give "A\nB\n",
					// and no pending units give an empty string.
					errors.append(unitView.statusText).append("\n");
				}

				String errorString = errors.toString();
				AnalyticsTracker.getInstance().showMessage(0, errorString);
				break;
		}
	}

	private static final int EXPIRED = 0;
}
