package app.unitlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.control.PopupMenuClickListener;
import app.settings.EditGroupsFragment;
import app.settings.EditUnitsFragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * The items of the unit list's popup menu, which lead to the unit and group settings: 1 — the popup of the
 * unit list (a PopupMenuClickListener), 0 — that of the demo list (a TemperatureClickListener).
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int mode;

    public MenuItemClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity activity;
        switch (this.mode) {
            case 0:
                activity = ((TemperatureClickListener) this.owner).fragment.activity;
                break;
            default:
                activity = ((PopupMenuClickListener) this.owner).host.activity;
                break;
        }
        if (item.getItemId() == R.id.action_settings1) {
            activity.pushFragment(new EditUnitsFragment());
        } else if (item.getItemId() == R.id.action_settings2) {
            activity.pushFragment(new EditGroupsFragment());
        } else {
            return false;
        }
        return true;
    }
}
