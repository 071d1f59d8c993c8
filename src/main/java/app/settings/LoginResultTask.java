/*
 * Applies the outcome of an out-of-home login to MainActivity, with the branch chosen by mode. It
 * reaches the activity through payload.e, cast to OutOfHomeLoginClickListener, and that listener's
 * owner fragment, and it reads the login id from payload.c.
 */
package app.settings;

import android.view.View;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.analytics.AnalyticsTracker;

public final class LoginResultTask implements Runnable {

	public LoginResultTask(androidx.activity.result.c_2 payload, int mode) {
		this.mode = mode;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch(this.mode) {
		case 0:
			// Login succeeded: switch the menu to the logged-in, out-of-home state
			((OutOfHomeLoginClickListener)this.payload.e).owner.activity.showLoadingDialog(true);
			MainActivity activity = ((OutOfHomeLoginClickListener)this.payload.e).owner.activity;
			String loginId = (String)this.payload.c;
			activity.loginMenuText.setText(activity.getText(R.string.mainmenu_items_logout));
			activity.loginMenuIcon.setImageResource(R.drawable.menu_logout);
			activity.loginInfoLayout.setVisibility(View.VISIBLE);
			// The logged-in line is the mainmenu_logged_in format string with the login id filled
			// in.
			activity.loggedInUserText.setText(String.format(activity.getString(R.string.mainmenu_logged_in), loginId));
			activity.headerText.setText(activity.getString(R.string.mainmenu_header_out_of_home_operating));
			activity.localMenuLayout.setVisibility(View.GONE);
			MainActivity.refreshState();
			activity.showHome();
			break;
		// Any mode other than 0 counts as failure: the loading dialog is hidden, event 2 is
		// reported, and the owner's resumed flag is cleared so the login button accepts taps
		// again.
		default:
			((OutOfHomeLoginClickListener)this.payload.e).owner.activity.showLoadingDialog(false);
			AnalyticsTracker.getInstance().report(2);
			((OutOfHomeLoginClickListener)this.payload.e).owner.resumed = false;
		}

	}

	public final int mode;
	public final androidx.activity.result.c_2 payload;

}
