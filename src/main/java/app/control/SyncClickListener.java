package app.control;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

import app.sync.SyncManager;

public final class SyncClickListener implements View.OnClickListener {

	public final CommandSender host;

	public SyncClickListener(CommandSender host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.activity.setProgressVisible(true);

		if (SyncManager.instance.isRunning()) {
			return;
		}

		if (MainActivity.session.isLoggedIn()) {
			host.statusHolder.refresh(MainActivity.session.getAccount());
		} else {
			host.statusHolder.refresh(null);
		}
	}
}
