/*
 * Click handler that shows progress and, unless the session manager is busy, refreshes the host's
 * statusHolder with the logged-in account, or with null when not logged in.
 */
package app.control;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

import app.net.AppSession;

public final class SyncClickListener implements View.OnClickListener {

	public final UnitListFragment host;

	public SyncClickListener(UnitListFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.activity.setProgressVisible(true);

		if (AppSession.sessionManager.isBusy()) {
			return;
		}

		if (MainActivity.session.isLoggedIn()) {
			host.statusHolder.refresh(MainActivity.session.getAccount());
		} else {
			host.statusHolder.refresh(null);
		}
	}
}
