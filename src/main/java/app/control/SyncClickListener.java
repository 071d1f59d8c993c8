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

		if (MainActivity.sessionManager.isTermsAccepted()) {
			host.statusHolder.onConnectionLost(MainActivity.sessionManager.getCurrentLogin());
		} else {
			host.statusHolder.onConnectionLost(null);
		}
	}
}
