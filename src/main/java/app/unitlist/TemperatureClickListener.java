package app.unitlist;

import android.view.View;
import android.widget.PopupMenu;

import eu.peldarel.remoapp.R;

/** The menu button of the demo list: the demo account is used away from home, so its popup is the remote one. */
public final class TemperatureClickListener implements View.OnClickListener {
    public final DemoUnitListFragment fragment;

    public TemperatureClickListener(DemoUnitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.fragment.activity, this.fragment.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_units_remote_popup, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
    }
}
