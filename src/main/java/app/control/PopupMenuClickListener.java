/*
 * Click handler for the units menu button. It opens a PopupMenu anchored on host.menuButton, using
 * the remote menu when the session is logged in and the local menu otherwise.
 */
package app.control;

import android.view.View;
import android.widget.PopupMenu;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.unitlist.MenuItemClickListener;

public final class PopupMenuClickListener implements View.OnClickListener {

	public final UnitListFragment host;

	public PopupMenuClickListener(UnitListFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing while the host is flagged empty.
		if (!host.empty) {
			PopupMenu popupMenu = new PopupMenu(host.getActivity(), host.menuButton);

			if (MainActivity.session.isLoggedIn()) {
				popupMenu.getMenuInflater().inflate(R.menu.menu_units_remote_popup, popupMenu.getMenu());
			} else {
				popupMenu.getMenuInflater().inflate(R.menu.menu_units_popup, popupMenu.getMenu());
			}

			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
		}
	}
}
